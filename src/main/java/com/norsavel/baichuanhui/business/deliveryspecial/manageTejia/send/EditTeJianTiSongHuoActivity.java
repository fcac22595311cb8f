/*
 * Loads an existing special-price offer identified by pid and p_type, shows its origin,
 * destination, deadline and per-category price rows, and posts the edited offer back. onCreate
 * wires the views first. initIntent then reads the extras, sets the title and calls getSendType,
 * whose success fills the address and time widgets and binds the rows to the RecyclerView adapter.
 * Saving from the title bar's right button and publishing from tv_right_second both go through
 * checkData, which validates the three fields, collects priced rows into attr_ids and hands off to
 * sendTiSongHuo. checkData reads prices from the same list instance that getSendType gives the
 * adapter.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.EditSendTihuoSonghuoApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendSongTiBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendTiSongHuoUpBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑特价 - 提货送货
 */
public class EditTeJianTiSongHuoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra keys written by start and read back by initIntent.
     */
    private static final java.lang.String ID = "ID";
    private static final java.lang.String TYPE = "TYPE";
    /**
     * Both stay empty strings until initIntent finds an ID extra, and sendTiSongHuo sends whatever
     * they hold at that moment.
     */
    private String pid = "";
    private String p_type = "";

    private ArrorText at_origin_address, at_destination_address, at_end_time;
    private RecyclerView rcv_send_ganxian;
    private TextView tv_right_second;
    private UnitEditText uet_timeLimit_all;
    /**
     * A single upload bean reused for every submission; checkData and sendTiSongHuo overwrite its
     * fields each time instead of building a new one.
     */
    private EditSendTiSongHuoUpBean mSendTiSongHuoUpBean = new EditSendTiSongHuoUpBean();
    Context mContext;
    EditSendTihuoSonghuoApdapter mSendTihuoSonghuoApdapter;
    TitleBar mTitleBar;
    /**
     * A placeholder until getSendType replaces it; mDeatil starts as this placeholder's list and
     * is reassigned to the loaded list on success.
     */
    EditSendSongTiBean mEditSendSongTiBean = new EditSendSongTiBean();
    List<EditSendSongTiBean.ListBean> mDeatil = mEditSendSongTiBean.getList();
    /**
     * Rows gathered for upload, shared between checkData, which appends, and the sendTiSongHuo
     * callbacks, which clear.
     */
    List<EditSendTiSongHuoUpBean.AttrIds> attr_ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_tejia_ti_huo);
        mContext = this;
        // initView must run before initIntent, because initIntent sets the title on the mTitleBar
        // that initView looks up.
        initView();
        initIntent();
    }

    /**
     * Static launcher, e.g. start(ctx, "12", "2") opens this screen with pid "12" and the pickup
     * title.
     */
    public static void start(Context context, String pid, String type) {
        Intent it = new Intent(context, EditTeJianTiSongHuoActivity.class);
        it.putExtra(ID, pid);
        it.putExtra(TYPE, type);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // With no ID extra nothing is loaded and the title keeps its layout value.
        if (intent.getStringExtra(ID) != null) {
            pid = intent.getStringExtra(ID);
            p_type = intent.getStringExtra(TYPE);
            Logger.i("applog@ initIntent pid:" + pid);
            Logger.i("applog@ initIntent p_type:" + p_type);
            // The three titles map "1" to delivery, "2" to pickup and "3" to trunk-line pricing;
            // any other value keeps the default title but still triggers the fetch.
            if (p_type.equals("1")) {
                mTitleBar.setTitle("送货特价");
            } else if (p_type.equals("2")) {
                mTitleBar.setTitle("提货特价");
            } else if (p_type.equals("3")) {
                mTitleBar.setTitle("干线特价");
            }
            getSendType(pid, p_type);
        }
    }


    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        // The overall time-limit input from the shared layout is hidden on this edit screen.
        uet_timeLimit_all.setVisibility(View.GONE);
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        // The second right button publishes, calling checkData(true), while the title bar's right
        // click below only saves, calling checkData(false).
        tv_right_second.setVisibility(View.VISIBLE);
        tv_right_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData(true);
            }
        });

        mTitleBar = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            // Back and second-right callbacks of the title bar are left empty here.
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRightSecondClick() {
            }

            @Override
            public void onRightClick() {
                checkData(false);
            }
        });
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);//始发地址
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);//目的地
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);//截止时间
        // Only the RecyclerView is looked up here; its layout manager and adapter are attached
        // after loading in getSendType.
        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_t_s);
    }

    /**
     * 分成提交和发布
     *
     * @param isFabu 是否发布
     */
    private void checkData(boolean isFabu) {
        Logger.i("applog@ 检查提交数据");
        // The address text is expected as "province-city-area", and the picker's placeholder text
        // counts as empty.
        String originAddress = at_origin_address.getContent();
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
        } else {
            // For example "A-B-C" sets province A, city B and area C; any parts past the third are
            // ignored.
            String[] temp = originAddress.split("-");
            mSendTiSongHuoUpBean.setDeliver_province(temp[0]);
            mSendTiSongHuoUpBean.setDeliver_city(temp[1]);
            mSendTiSongHuoUpBean.setDeliver_area(temp[2]);

            String destinationAddress = at_destination_address.getContent();
            // Validation is nested, so the first failing field shows its toast and returns without
            // checking the later fields or sending anything.
            if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
                ToastUtils.showMessage("目的地不能为空");
            } else {
                String[] temp1 = destinationAddress.split("-");
                mSendTiSongHuoUpBean.setReceive_province(temp1[0]);
                mSendTiSongHuoUpBean.setReceive_city(temp1[1]);
                mSendTiSongHuoUpBean.setReceive_area(temp1[2]);

                String endTime = at_end_time.getContent();
                if (XStringUtils.isEmpty(endTime) || endTime.equals("请选择特价截止时间")) {
                    ToastUtils.showMessage("截止时间不能为空");
                } else {
                    mSendTiSongHuoUpBean.setEnd_time(endTime);
                    // Rows whose price is null, empty or the input placeholder are skipped, e.g.
                    // three rows priced "10", "" and "20" add two entries with their category ids.
                    for (int i = 0; i < mDeatil.size(); i++) {
                        EditSendTiSongHuoUpBean.AttrIds shujugeshi = new EditSendTiSongHuoUpBean.AttrIds();
                        String content= mDeatil.get(i).getPrice();
                        String category_id = mDeatil.get(i).getCategory_id();
                        if (content==null|| content.isEmpty()|| content.equals("请输入价格")){
                        }else {
                            shujugeshi.setPrice(content);
                            shujugeshi.setCategory_id(category_id);
                            attr_ids.add(shujugeshi);
                        }

                    }
                    // attr_ids is a field that each check appends to. Every result of sendTiSongHuo
                    // clears it, so a second submission does not send the same rows twice.
                    mSendTiSongHuoUpBean.setAttr_ids(attr_ids);
                    sendTiSongHuo(isFabu);
                }
            }
        }

    }

    private void sendTiSongHuo(boolean isFabu) {
        Logger.i("applog@ 编辑发送接口pid：" + pid);
        showprogressDialog();
        Logger.v("提交编辑按钮需要的0102 1送货价格 2提货价格 3干线价格，传递的p_type为" + p_type);
        // param "1" and t_type "2" match the constants getSendType sends when loading, while pid
        // and p_type come from the launch intent.
        mSendTiSongHuoUpBean.setParam("1");
        mSendTiSongHuoUpBean.setPid(pid);
        mSendTiSongHuoUpBean.setP_type(p_type);
        mSendTiSongHuoUpBean.setT_type("2");
        // Drelease is set only when publishing. The upload bean is reused across submissions, so
        // a save-only submission clears it again.
        if (isFabu) {
            mSendTiSongHuoUpBean.setDrelease("1");//发布
        } else {
            mSendTiSongHuoUpBean.setDrelease(null);
        }
        // The whole bean is posted as object parameters to Logistics/Postlogistisc.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mSendTiSongHuoUpBean)
                .build();
        // Every callback dismisses the progress dialog shown above, so none leaves it on screen.
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                attr_ids.clear();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // On success the screen closes and a NOTIFIY_LIST event is posted on the default
                // EventBus so subscribers can refresh their lists.
                finish();
                attr_ids.clear();
                EventBus.getDefault().post(new EventBusBundle("NOTIFIY_LIST", ""));
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
                attr_ids.clear();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
                attr_ids.clear();
            }
        });
    }

    /**
     * Fetches the offer from Logistics/editoffer with the same param and t_type constants used
     * when submitting, plus the given pid and type.
     */
    private void getSendType(String pid, String type) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/editoffer")
                .setParams("param", "1")
                .setParams("pid", pid)
                .setParams("p_type", type)
                .setParams("t_type", "2")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Parses the response with fastjson; a null result leaves every field on its
                // placeholder.
                mEditSendSongTiBean = JSON.parseObject(data, EditSendSongTiBean.class);
                if (mEditSendSongTiBean == null) {
                } else {
                    mDeatil = mEditSendSongTiBean.getList();
                    // Rebuilt in the province-city-area form that checkData later splits on "-".
                    String fasongAddress = mEditSendSongTiBean.getDeliver_province() + "-" + mEditSendSongTiBean.getDeliver_city() + "-" + mEditSendSongTiBean.getDeliver_area();
                    String jieshouAddress = mEditSendSongTiBean.getReceive_province() + "-" + mEditSendSongTiBean.getReceive_city() + "-" + mEditSendSongTiBean.getReceive_area();
                    at_origin_address.setContent(fasongAddress);
                    at_destination_address.setContent(jieshouAddress);
                    at_end_time.setContent(mEditSendSongTiBean.getEnd_time());
                    // Each successful load creates a new layout manager and adapter bound to the
                    // freshly loaded mDeatil list.
                    rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    mSendTihuoSonghuoApdapter = new EditSendTihuoSonghuoApdapter(mContext, mDeatil);
                    rcv_send_ganxian.setAdapter(mSendTihuoSonghuoApdapter);
                }
            }

            @Override
            public void onNoData(String data) {
                // No-data and server-error results only dismiss the dialog, so the form keeps its
                // placeholders.
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Each tapped field is passed to its picker, and that same widget is what checkData later
        // reads through getContent.
        switch (v.getId()) {
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;
            case R.id.at_end_time://截止时间
                TimeUtils.showDataAndTimePicker(at_end_time, mContext);
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
        }
    }
}
