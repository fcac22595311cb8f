/*
 * Loads an existing special trunk-line quote by its project id, shows its route, deadline and
 * price rows for editing, then validates the edited quote and posts it back. start puts the id in
 * the launch intent, and onCreate finds the views before initIntent fetches the detail. That fetch
 * fills the address and time fields and hands the price groups to the list adapter. The title
 * bar's right button runs checkData, which copies the shown fields and each row's price into the
 * shared upload bean and only then calls sendGanxian. The price groups in mDeatil are passed to
 * the adapter and read again by checkData at submit time.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.EditMyBaojiaGanXianApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendGanXianBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.GetEditGanXianDetailBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendTeJiaGanxianUpBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑已报价项目中的  特惠 干线 页面
 */

public class PuJiaTeJiaGanXianActivity extends BaseActivity implements View.OnClickListener {


    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private ArrorText at_end_time;
    private RecyclerView rcv_send_ganxian;

    private UnitEditText uet_timeLimit_all;


    /**
     * Intent extra key used by both start and initIntent; the id arrives only if both use it.
     */
    private static final String ID = "ID";
    Context mContext;
    TitleBar mTitleBar;
    List<GetEditGanXianDetailBean> mWPListBean = new ArrayList<>();
    SendTeJiaGanxianUpBean mEditSendGanxianUpBean = new SendTeJiaGanxianUpBean();

    EditSendGanXianBean mEditSendGanXianBean = new EditSendGanXianBean();

    /**
     * Price groups shown in the list; getProDetial replaces it with the fetched list, and each
     * group's inner list gives one price row per entry.
     */
    List<EditSendGanXianBean.ListBeanX> mDeatil = mEditSendGanXianBean.getList();

    /**
     * Rebuilt from scratch on every checkData call, so a failed earlier submit leaves no stale
     * rows in the next request.
     */
    private List<SendTeJiaGanxianUpBean.AttrIds> attr_ids = new ArrayList<>();//提交价格数据


    /**
     * Project id from the intent; it stays empty when the launch carried no id, and then nothing
     * is fetched.
     */
    private String pid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_tejia_gan_xian);
        mContext = this;
        // initView must run first so the fields exist before the callback of initIntent's request
        // writes into them.
        initView();
        initIntent();

    }

    public static void start(Context context, String id) {
        Intent it = new Intent(context, PuJiaTeJiaGanXianActivity.class);
        it.putExtra(ID, id);
        context.startActivity(it);
    }

    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        // The time limit input is always hidden on this edit screen.
        uet_timeLimit_all.setVisibility(View.GONE);


        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);
        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);
        mTitleBar = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {//提交需求
                // Submitting goes only through this button, and validation decides whether a
                // request is sent.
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
        // Without the extra no detail request is made, and the fields keep their layout defaults.
        if (intent.getStringExtra(ID) != null) {
            pid = intent.getStringExtra(ID);
            getProDetial(pid);

        }
    }

    private void getProDetial(String pid) {
        showprogressDialog();
        // sendGanxian sets the same param, p_type and t_type values on the upload bean, so the
        // detail request and the save address the same quote kind.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/editoffer")
                .setParams("param", "1")
                .setParams("pid", pid)
                .setParams("p_type", "3")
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
                // The parsed bean replaces the field; a null parse leaves the screen as it was,
                // apart from closing the dialog.
                mEditSendGanXianBean = JSON.parseObject(data, EditSendGanXianBean.class);
                if (mEditSendGanXianBean != null) {
                    mDeatil = mEditSendGanXianBean.getList();
                    // Joined with '-' so that checkData can split the text back: province "X" and
                    // city "Y" become "X-Y", which splits to index 0 "X" and index 1 "Y".
                    String fasongAddress = mEditSendGanXianBean.getDeliver_province() + "-" + mEditSendGanXianBean.getDeliver_city();
                    String jieshouAddress = mEditSendGanXianBean.getReceive_province() + "-" + mEditSendGanXianBean.getReceive_city();

                    at_origin_address.setContent(fasongAddress);
                    at_destination_address.setContent(jieshouAddress);

                    at_end_time.setContent(mEditSendGanXianBean.getEnd_time());

                    // 展示报价项目
                    rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    rcv_send_ganxian.setNestedScrollingEnabled(false);

                    Logger.v("mDeatil" + mDeatil);
                    // The adapter gets mDeatil, the same list that checkData walks when it
                    // collects prices.
                    rcv_send_ganxian.setAdapter(new EditMyBaojiaGanXianApdapter(mContext, mDeatil));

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
     * 判断信息跟价格框有没填
     */
    private void checkData() {

        // Checks run in this order: origin, destination, end time, prices. The first failure shows
        // a toast and returns, but any values already set on the upload bean stay set.
        String originAddress = at_origin_address.getContent();
        // The placeholder text counts as empty, as does a blank value.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        // Index 0 of the "province-city" text is taken as the province and index 1 as the city.
        String[] temp = originAddress.split("-");//分割  省 市
        mEditSendGanxianUpBean.setDeliver_province(temp[0]);
        mEditSendGanxianUpBean.setDeliver_city(temp[1]);


        String destinationAddress = at_destination_address.getContent();
        if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }
        String[] temp1 = destinationAddress.split("-");
        mEditSendGanxianUpBean.setReceive_province(temp1[0]);
        mEditSendGanxianUpBean.setReceive_city(temp1[1]);
        String endTime = at_end_time.getContent();
        if (XStringUtils.isEmpty(endTime) || endTime.equals("请选择特价截止时间")) {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        }
        mEditSendGanxianUpBean.setEnd_time(endTime);


        // Cleared before the walk so a resubmit does not append to the rows from the previous try.
        attr_ids.clear();
        // Each inner entry of each group becomes one AttrIds in list order. Groups with 2 and 3
        // entries send 5 rows; if the third entry is blank, the toast names its desc and nothing
        // is sent.
        for (int i = 0; i < mDeatil.size(); i++) {

            for (int j = 0; j < mDeatil.get(i).getList().size(); j++) {


                EditSendGanXianBean.ListBeanX.ListBean mSecondDeatal = mDeatil.get(i).getList().get(j);
                SendTeJiaGanxianUpBean.AttrIds shujugeshi = new SendTeJiaGanxianUpBean.AttrIds();

                String cd_id = mSecondDeatal.getCd_id();
                String price = mSecondDeatal.getPrice();
                String desc = mSecondDeatal.getDesc();
                // A null, empty or placeholder price blocks the whole submit.
                if (price == null || price.isEmpty() || price.equals("请输入价格")) {
                    ToastUtils.showMessage("请填写" + desc + "价格");
                    return;
                }
                shujugeshi.setPrice(price);
                shujugeshi.setCd_id(cd_id);
                attr_ids.add(shujugeshi);
                Logger.v("attr_ids " + attr_ids.toString());


            }
        }


        mEditSendGanxianUpBean.setAttr_ids(attr_ids);
        sendGanxian();

    }

    private void sendGanxian() {

        showprogressDialog();
        // Fixed request type values, the same ones getProDetial sends.
        mEditSendGanxianUpBean.setParam("1");
        mEditSendGanxianUpBean.setP_type("3");
        mEditSendGanxianUpBean.setT_type("2");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mEditSendGanxianUpBean)
                .build();

        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                // After a failed post the collected rows are dropped, and checkData rebuilds them
                // on the next tap.
                attr_ids.clear();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();

                // A successful save closes the screen.
                finish();

                attr_ids.clear();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();

            }

            @Override
            public void onServerError() {
                dismissProgressDialog();


                attr_ids.clear();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Each picker writes its choice back into the tapped field, where checkData later reads
        // it.
        switch (v.getId()) {
            case R.id.at_destination_address:
                AddressPickerUtils.setSecondAddressPicker(at_destination_address, mContext);
                break;

            case R.id.at_end_time:
                TimeUtils.showDataAndTimePicker(at_end_time, mContext);
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setSecondAddressPicker(at_origin_address, mContext);
                break;

        }
    }
}
