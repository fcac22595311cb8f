/*
 * Shows a three-column grid of image paths handed in through the intent, lets the user add or
 * remove photos, and hands the list back when leaving. start() puts the list under IMAGE_LIST, and
 * onCreate reads it, builds the title bar, then getShowPic binds the list to a
 * ShowStringListAdapter. The isEdit flag is toggled by the title bar's right button and switches
 * the adapter into a mode that shows delete icons. Back while editing only leaves that mode;
 * otherwise back and the send button both finish with RESULT_OK and the list under IMAGE_LIST. A
 * new photo comes through a permission check and ImageChoose, whose listener appends the path and
 * rebuilds the grid.
 */
package com.norsavel.baichuanhui.business.all.info.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.camera.ImageChoose;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtils;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True while the grid shows delete icons; it decides whether back returns the list or only
     * leaves edit mode, and whether the right button enters edit mode or runs delete.
     */
    private boolean isEdit = false;
    private ShowStringListAdapter showAdapter;
    private ImageChoose imageChoose;
    /**
     * The list shown and returned; the adapter keeps this same list object, so taps on a delete
     * icon remove entries from it directly. It stays null when the intent carries no IMAGE_LIST
     * extra.
     */
    private ArrayList<String> imageList;
    private TitleBar titlebar_show;
    protected PermissionUtils permissionUtils;
    public static final String IMAGE_LIST = "IMAGE_LIST";
    private XRecyclerView xrv_show;
    private SuperTextView show_add_pic,show_send_pic;
    /**
     * Filled from the "NAME" extra only when the list extra is present; start() never puts NAME,
     * so launches through it show an empty title.
     */
    String title = "";

    public static void start(Context context, ArrayList<String> imageList){
        Intent it = new Intent(context, ShowActivity.class);
        it.putStringArrayListExtra(IMAGE_LIST,imageList);
        context.startActivity(it);
    }

    private void initIntent(){
        Intent intent = getIntent();
        // The Parcelable read is only a presence check; the String list is then read from the same
        // key.
        ArrayList arrayList = intent.getParcelableArrayListExtra(IMAGE_LIST);
        if (arrayList != null){
            imageList = intent.getStringArrayListExtra(IMAGE_LIST);
            title = intent.getStringExtra("NAME");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        permissionUtils = new PermissionUtils(this);
        imageChoose = new ImageChoose(this);
        // Must run before initView, which sets the title, and before getShowPic, which hands
        // imageList to the adapter.
        initIntent();
        initView();
        getShowPic();
    }

    private void initView(){
        show_send_pic = (SuperTextView)findViewById(R.id.show_send_pic);
        show_add_pic = (SuperTextView)findViewById(R.id.show_add_pic);
        show_send_pic.setOnClickListener(this);
        xrv_show = (XRecyclerView)findViewById(R.id.xrv_show);
        titlebar_show = (TitleBar) findViewById(R.id.titlebar_show);
        titlebar_show.setTitle(title);
        titlebar_show.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onBackClick() {
                // Back in edit mode only restores normal mode and keeps the activity open.
                if (isEdit){
                    backToNormal();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(IMAGE_LIST,imageList);
                    Logger.v("传回去的imageList " + imageList.toString() + "RESULT_OK" + RESULT_OK);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }

            @Override
            public void onRightSecondClick() {}

            @Override
            public void onRightClick() {
                // First press enters edit mode; the next press runs delete, which ends in
                // backToNormal.
                if (isEdit){
                    delete();
                } else{
                    // 编辑
                    titlebar_show.setRightText("完成");
                    if (showAdapter!=null){
                        showAdapter.setEdit(true);
                        showAdapter.notifyDataSetChanged();
                    }
                    isEdit = true;
                }
            }
        });
    }

    /**
     * Every branch that has an adapter ends in backToNormal, which rebuilds the grid from
     * imageList; with no adapter a toast is shown and edit mode stays on.
     */
    private void delete(){
        if (showAdapter != null){
            List<String> delete = showAdapter.getDelete();
            Logger.i("delete:"+delete.toString());
            if (delete != null && delete.size()>0){
                imageList.remove(delete);
                Logger.i("imageList:"+imageList);
                backToNormal();
            }else{
                backToNormal();
            }
        }else{
            ToastUtils.showMessage("列表初始化中，请稍后再试");
        }
    }

    /**
     * Each call builds a fresh adapter in non-edit mode and sets the add button's listener again,
     * so it is re-run after leaving edit mode and after each added image.
     */
    public void getShowPic() {
        xrv_show.setLayoutManager(new GridLayoutManager(this,3));
        showAdapter = new ShowStringListAdapter(this,imageList,false);
        xrv_show.setAdapter(showAdapter);
        xrv_show.setPullRefreshEnabled(false);
        // 添加照片
        show_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImage();
            }
        });
        showAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.show_send_pic:
                Intent intent = new Intent();
                intent.putExtra(IMAGE_LIST,imageList);
                Logger.v("传回去的imageList " + imageList.toString() + "RESULT_OK" + RESULT_OK);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    // 打开相册选照片
    private void getImage(){
        // Once the camera permission is granted the chooser is shown and a listener is registered
        // on each grant; the chosen path is appended and the grid rebuilt.
        new PermissionUtilsx(this).getPermission(PermissionUtilsx.cameraPermission, new PermissionUtilsx.OnPermissionSuccessListener() {
            @Override
            public void onPermissionSuccess() {
                imageChoose.showChooseImage(show_send_pic);
                imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                    @Override
                    public void onImageGet(String data) {
                        ShowActivity.this.imageList.add(data);
                        getShowPic();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageChoose receives every result without filtering by request code and decides what it
        // handles.
        imageChoose.onActivityResultComplexImage(requestCode,resultCode,data);
    }

    /**
     * Resets the right label and the adapter's edit flag, then getShowPic replaces the adapter
     * with a new non-edit one anyway.
     */
    private void backToNormal(){
        titlebar_show.setRightText("编辑");
        if (showAdapter!=null){
            showAdapter.setEdit(false);
            showAdapter.notifyDataSetChanged();
        }
        isEdit = false;
        getShowPic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
