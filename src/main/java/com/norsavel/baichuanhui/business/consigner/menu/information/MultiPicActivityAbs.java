/*
 * Lets the user review and edit a list of picture paths passed in as a JSON array, shown in a
 * three-column grid, and sends the edited list back. initIntent parses the extra into picPaths
 * before the adapter is built, so the grid starts with the incoming list; paths delivered to
 * onGetImage are appended, entries can be dragged or deleted in delete mode, and tapping one opens
 * a viewer. A click on show_add_pic serialises picPaths, sets it as the result and also posts it
 * on the EventBus before finishing, while stv_send_pic opens the image picker with whatever room
 * is left under the limit of nine.
 */
package com.norsavel.baichuanhui.business.consigner.menu.information;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.AbsTakePhotoActivity;
import com.norsavel.baichuanhui.business.consigner.home.PicsShowActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.image.ImageSelectUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MultiPicActivityAbs extends AbsTakePhotoActivity implements View.OnClickListener {


    public static final String TITLE = "TITLE";
    public static final String PICS_JSON = "PICS_JSON";
    public static final String IS_CUT = "isCut";
    private TitleBar tb_toolbar;
    private RecyclerView rv_pics;
    private MultiPicsAdapter multiPicsAdapter;
    private View show_add_pic;
    private View stv_send_pic;
    /**
     * Holds the incoming JSON extra and is later overwritten with the outgoing one.
     */
    private String picsJson="";
    /**
     * The list the grid shows; parsePicsData replaces this object, so parsing has to happen before
     * the adapter takes it.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Request code used by both startForResult overloads; callers match onActivityResult against
     * it.
     */
    public static final int MUL_PIC_CODE=1101;
    private RelativeLayout rl_root_pic;
    private ImageSelectUtils imageSelectUtils;
    /**
     * Cropping flag handed to the picker; true unless the IS_CUT extra says otherwise.
     */
    private boolean isCut=true;
    private int maxPicNum=9;


    /**
     * Leaves IS_CUT out, so initIntent falls back to cropping on.
     */
    public static void startForResult(BaseActivity context,String title,String picsJson){
        Intent it = new Intent(context, MultiPicActivityAbs.class);
        it.putExtra(TITLE,title);
        it.putExtra(PICS_JSON,picsJson);
        context.startActivityForResult(it,MUL_PIC_CODE);
    }

    public static void startForResult(BaseActivity context, String title, String picsJson, boolean isCut){
        Intent it = new Intent(context, MultiPicActivityAbs.class);
        it.putExtra(TITLE,title);
        it.putExtra(PICS_JSON,picsJson);
        it.putExtra(IS_CUT,isCut);
        context.startActivityForResult(it,MUL_PIC_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_pic);
        init();
    }

    /**
     * Each returned path is appended to the grid and counts toward the nine-picture limit the next
     * time the picker opens.
     */
    @Override
    protected void onGetImage(String imgNetPath) {
        picPaths.add(imgNetPath);
        multiPicsAdapter.notifyDataSetChanged();
    }

    /**
     * initView must come first: initIntent sets the title on tb_toolbar, and initListener uses the
     * views and the adapter created earlier.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        rl_root_pic = (RelativeLayout) findViewById(R.id.rl_root_pic);
        tb_toolbar = (TitleBar) findViewById(R.id.tb_toolbar);
        rv_pics = (RecyclerView) findViewById(R.id.rv_pics);
        stv_send_pic = findViewById(R.id.stv_send_pic);
        show_add_pic = findViewById(R.id.show_add_pic);
        show_add_pic.setOnClickListener(this);
    }

    private void initData() {
        // initIntent must run before initMulPicList, because parsing assigns a new list to
        // picPaths and the adapter keeps whichever list it is given.
        initIntent();
        initMulPicList();
        imageSelectUtils = new ImageSelectUtils(this);
    }

    private void initMulPicList() {
        // Three pictures per row.
        rv_pics.setLayoutManager(new GridLayoutManager(this,3));
        multiPicsAdapter = new MultiPicsAdapter(R.layout.item_mul_pics, picPaths);
        multiPicsAdapter.setEnableLoadMore(false);
        multiPicsAdapter.setHeaderFooterEmpty(false,false);
        rv_pics.setAdapter(multiPicsAdapter);

        // The touch helper drives drag gestures through the adapter's own callback.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(multiPicsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv_pics);

        // Drag is set up with a toggle view id and a long-press flag; with the rl_pic_mulPics
        // call, a long press on a picture cell starts the drag.
        multiPicsAdapter.enableDragItem(itemTouchHelper,R.id.rl_addPic,false);
        multiPicsAdapter.enableDragItem(itemTouchHelper,R.id.rl_pic_mulPics,true);
        multiPicsAdapter.setOnItemDragListener(onItemDragListener);

    }

    OnItemDragListener onItemDragListener = new OnItemDragListener() {

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

    OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {

        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

        }
    };
    private void initIntent() {
        Intent intent = getIntent();
        if (intent!=null){
            // A missing IS_CUT extra keeps cropping on.
            isCut = intent.getBooleanExtra(IS_CUT, true);
            String title = intent.getStringExtra(TITLE);
            tb_toolbar.setTitle(title);
            picsJson = intent.getStringExtra(PICS_JSON);
            parsePicsData();
        }
    }

    private void parsePicsData() {
        // Without the JSON extra the user sees an error toast and picPaths stays the empty list it
        // started as.
        if (picsJson==null){
            ToastUtils.showMessage("出现错误");
        }else {
            picPaths = JSONObject.parseArray(picsJson, String.class);
        }
    }

    private void initListener() {
        stv_send_pic.setOnClickListener(this);
        // The right title button toggles delete mode; back finishes without setting any result.
        tb_toolbar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                showPicEditView();
            }

            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        multiPicsAdapter.setOnAddPicListener(new MultiPicsAdapter.onAddPicListener() {

            @Override
            public void onAddPic() {
            }
        });

        multiPicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Works on a copy, so the grid's list is untouched. Every entry is a picture, so all
                // go to the viewer, along with the tapped position as a string.
                ArrayList<String> picPathsTemp = new ArrayList<>(picPaths);
                String picsJsonTemp = JSONObject.toJSONString(picPathsTemp);
                PicsShowActivity.start(MultiPicActivityAbs.this,picsJsonTemp,String.valueOf(position));
            }
        });

    }

    private void showPicEditView() {
        multiPicsAdapter.switchDelView();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.show_add_pic:
                // Sends the list as the grid now holds it in two ways, as the activity result and
                // as a NOTIFY_MY_PIC event, then closes; e.g. two kept paths go out as a
                // two-element JSON array.
                picsJson = JSONObject.toJSONString(picPaths);
                Intent intent = new Intent();
                intent.putExtra(PICS_JSON,picsJson);
                setResult(RESULT_OK,intent);
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_MY_PIC",picsJson));
                finish();
                break;
            case R.id.stv_send_pic:
                // Every entry counts toward the limit. For example, with 4 entries, 9 -
                // 4 = 5 more can be picked; with 9 none, and the picker does not open.
                int enableSelectNum = maxPicNum - picPaths.size();
                if (enableSelectNum <= 0) {
                    ToastUtils.showMessage("最多选择" + maxPicNum + "张图片");
                    break;
                }
                // The picker is anchored on the root layout and told how many more pictures it may
                // return and whether to crop them.
                imageSelectUtils.showImagePopup(this,rl_root_pic,enableSelectNum,isCut);
                break;
            default:
                break;
        }
    }

}
