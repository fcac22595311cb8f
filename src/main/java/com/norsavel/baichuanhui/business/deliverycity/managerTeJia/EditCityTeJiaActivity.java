/*
 * Lets the user review and submit a special-price offer. start(context, id, isEdit) passes the
 * offer id and the mode. onCreate builds the views and then, only when an id is present, loads the
 * offer from Logistics/editoffer and fills in the end time, the origin address and the price-row
 * list. The right title-bar button runs checkData, which validates the origin and end time, copies
 * them into the shared request bean and rebuilds mAttrIds from the rows. It then posts to
 * Logistics/posteditoffer with pid when isEdit is true, or to Logistics/Postlogistisc otherwise,
 * and on success broadcasts CITY_NOTIFIY_LIST and closes the screen.
 */
package com.norsavel.baichuanhui.business.deliverycity.managerTeJia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.adapter.EditSendCityGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.adapter.SendCityGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanXianBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanxianUpBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.EditCityBaojiaBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑特价
 */

public class EditCityTeJiaActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titlebar_city_gan_xian_send;
    private ArrorText at_origin_address;
    private RecyclerView rcv_tejia_send_ganxian;
    private ArrorText at_end_time;
    Context mContext;
    private SendCityGanXianApdapter mSendCityGanXianApdapter;
    /**
     * Offer id from the intent. It stays "" when no ID extra is given, and it is written into the
     * request only on the edit path.
     */
    private String pid = "";
    /**
     * Picks the upload endpoint in checkData. It is read from IS_EDIT only when an ID extra
     * exists, so otherwise it stays false.
     */
    private boolean isEdit =false;
    private static final String ID = "ID";
    private static final String IS_EDIT = "IS_EDIT";
    private List<CitySendGanXianBean> mSendGanXianBeans = new ArrayList<>();
    /**
     * Price rows built by checkData. After setAttr_ids the request bean holds this same list
     * object, so clearing this list also empties attr_ids in the bean.
     */
    private List<CitySendGanxianUpBean.AttrIds> mAttrIds = new ArrayList<>();
    /**
     * Reused across submit attempts, so fields set by an earlier checkData call stay in place
     * unless they are overwritten.
     */
    private CitySendGanxianUpBean mCitySendGanxianUpBean = new CitySendGanxianUpBean();//干线参数类
    private EditCityBaojiaBean mEditCityBaojiaBean = new EditCityBaojiaBean();
    /**
     * The rows that checkData reads. When the detail load succeeds, this is replaced by the parsed
     * list, and that same list is handed to the adapter.
     */
    private List<EditCityBaojiaBean.ListBean> mDeatil = mEditCityBaojiaBean.getList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_city_te_jia);
        mContext = this;
        // initView has to run before initIntent, because the detail callback writes into
        // at_end_time, at_origin_address and the RecyclerView.
        initView();
        initIntent();
    }

    /**
     * Opens the screen with an offer id and a flag for whether to submit as an edit. A null id
     * skips the detail load.
     */
    public static void start(Context context, String id, boolean isEdit) {
        Intent it = new Intent(context, EditCityTeJiaActivity.class);
        it.putExtra(ID, id);
        it.putExtra(IS_EDIT, isEdit);
        context.startActivity(it);
    }

    private void initView() {
        titlebar_city_gan_xian_send = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        rcv_tejia_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);
        rcv_tejia_send_ganxian.setOnClickListener(this);
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);

        // The right title-bar click is the submit action, and nothing is sent unless checkData
        // passes every check.
        titlebar_city_gan_xian_send.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                checkData();
            }

            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onBackClick() {
            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without an ID extra nothing is loaded: pid stays "" and isEdit stays false, so
        // submitting takes the add path.
        if (intent.getStringExtra(ID) != null) {
            pid = intent.getStringExtra(ID);
            isEdit = intent.getBooleanExtra(IS_EDIT,false);
            Logger.i("norsavel@ isEdit: " + isEdit);
            getProDetial(pid);
        }
    }


    private void getProDetial(String pid) {
        showprogressDialog();
        // Requests offer pid with param and t_type both set to "2", the same values the upload
        // methods write into the request bean.
        final XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/editoffer")
                .setParams("param", "2")
                .setParams("pid", pid)
                .setParams("t_type", "2")
                .build();
        // Every outcome dismisses the progress dialog opened above. Only onSuccess changes any
        // state.
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Replaces both the bean and mDeatil. On a network error, a server error or a
                // no-data result, the earlier values stay as they were.
                mEditCityBaojiaBean = JSON.parseObject(data, EditCityBaojiaBean.class);
                if (mEditCityBaojiaBean!=null){
                    at_end_time.setContent(mEditCityBaojiaBean.getEnd_time());
                    mDeatil = mEditCityBaojiaBean.getList();
                    // Builds the origin as province-city-area joined by '-', the same format
                    // checkData splits apart again; for example, parts A, B and C give "A-B-C".
                    String fasongAddress = mEditCityBaojiaBean.getDeliver_province() + "-" +
                            mEditCityBaojiaBean.getDeliver_city() +"-"+
                            mEditCityBaojiaBean.getDeliver_area();
                    at_origin_address.setContent(fasongAddress);
                    rcv_tejia_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    // Turns off nested scrolling so the list moves with its parent layout instead
                    // of scrolling on its own.
                    rcv_tejia_send_ganxian.setNestedScrollingEnabled(false);
                    rcv_tejia_send_ganxian.setAdapter(new EditSendCityGanXianApdapter(mContext, mDeatil));

                }
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * Checks and assembles the upload in a fixed order: origin, then end time, then each price
     * row. Any failed check shows a toast and returns before a request is made.
     */
    private void checkData() {
        String originAddress = at_origin_address.getContent();
        // The picker's placeholder text counts as empty.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }

        if (!XStringUtils.isEmpty(originAddress)){
            String[] temp = originAddress.split("-");
            // The location fields are set only when the split gives at least three parts. For
            // example, "A-B-C" sets province A, city B and area C, while "A-B" leaves the bean's
            // earlier values in place.
            if (temp.length>2){
                mCitySendGanxianUpBean.setDeliver_province(temp[0]);
                mCitySendGanxianUpBean.setDeliver_city(temp[1]);
                mCitySendGanxianUpBean.setDeliver_area(temp[2]);
            }

            String endTime = at_end_time.getContent();
            // The end time is required, and the placeholder text counts as empty; the toast ends
            // the submit.
            if (!XStringUtils.isEmpty(endTime) && !endTime.equals("请选择特价截止时间")) {
                mCitySendGanxianUpBean.setEnd_time(endTime);
            } else {
                ToastUtils.showMessage("截止时间不能为空");
                return;
            }

            // rows from an earlier, unfinished attempt are rebuilt
            mAttrIds.clear();
            // Each row must carry at least three items: index 0 gives the start price, 1 the start
            // km and 2 the continue price. A shorter item list makes get throw.
            for (int i = 0; i < mDeatil.size(); i++) {
                CitySendGanxianUpBean.AttrIds shujugeshi = new CitySendGanxianUpBean.AttrIds();
                String content1 = mDeatil.get(i).getItem().get(0).getStart_price();
                String content2 = mDeatil.get(i).getItem().get(1).getStart_km();
                String content3 = mDeatil.get(i).getItem().get(2).getContinue_price();
                // rows without a start price are skipped
                if (!content1.isEmpty() && !content1.equals("请输入价格") && !content1.equals("起步价")) {
                    shujugeshi.setCategory_id(mDeatil.get(i).getCategory_id());
                    shujugeshi.setDetail_id(mDeatil.get(i).getDetail_id());
                    shujugeshi.setStart_price(content1);
                    // Once a row has a start price, its start km and continue price are required.
                    // For example, a start price of "10" with an empty km shows the km toast and
                    // sends nothing, even if earlier rows were complete.
                    if (content2.isEmpty() || content2.equals("请输入公里")|| content2.equals("起步公里")) {
                        ToastUtils.showMessage("请输入起步公里");
                        return;
                    } else {
                        shujugeshi.setStart_km(content2);
                        if (content3.isEmpty() || content3.equals("请输入价格")|| content3.equals("续价")) {
                            ToastUtils.showMessage("请输入续价");
                            return;
                        } else {
                            shujugeshi.setContinue_price(content3);
                        }
                    }
                    mAttrIds.add(shujugeshi);
                    // setAttr_ids runs only when a row qualifies, so if every row is skipped, the
                    // bean keeps whatever attr_ids it held before.
                    mCitySendGanxianUpBean.setAttr_ids(mAttrIds);
                }
            }
            if (isEdit) {//修改
                eidtGanxian();
            } else {//新增
                sendGanxian();
            }
        }
    }


    private void sendGanxian() {//发起干线
        // The fixed values param "2", t_type "2" and drelease "0" are written before each post,
        // and no pid is set on this path.
        showprogressDialog();
        mCitySendGanxianUpBean.setParam("2");
        mCitySendGanxianUpBean.setT_type("2");
        mCitySendGanxianUpBean.setDrelease("0");

        final XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mCitySendGanxianUpBean)
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                EventBus.getDefault().post(new EventBusBundle("CITY_NOTIFIY_LIST", ""));
                // The bean may share this list through attr_ids, so clearing it empties that field
                // too.
                mAttrIds.clear();
                finish();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
                // A server error clears the rows. A network error or a no-data result only
                // dismisses the dialog.
                mAttrIds.clear();
            }
        });
    }

    // 修改特价 - posteditoffer
    private void eidtGanxian() {
        showprogressDialog();
        mCitySendGanxianUpBean.setParam("2");
        // Same request as sendGanxian, with pid added to identify the offer being changed.
        mCitySendGanxianUpBean.setPid(pid);
        mCitySendGanxianUpBean.setT_type("2");
        mCitySendGanxianUpBean.setDrelease("0");
        final XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/posteditoffer")
                .setObjectParams(mCitySendGanxianUpBean)
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                // Uses the same broadcast key as the add path, so listeners refresh the same way
                // after an edit.
                EventBus.getDefault().post(new EventBusBundle("CITY_NOTIFIY_LIST", ""));
                mAttrIds.clear();
                finish();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
                mAttrIds.clear();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_end_time:// 特价截止时间
                // Passes the view itself to the picker. checkData later reads the text shown in
                // at_end_time, so that text is the only place the chosen time is kept.
                TimeUtils.showDataAndTimePicker(at_end_time, mContext);
                break;

            case R.id.at_origin_address:// 始发地
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
        }
    }
}
