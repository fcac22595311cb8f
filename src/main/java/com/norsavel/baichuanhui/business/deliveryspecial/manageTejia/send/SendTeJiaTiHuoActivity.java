/*
 * Lets a user fill in and post a pickup special-price form. onCreate binds the views, reads the
 * isCheap extra and loads a vehicle-type price list into mWPListBean, which
 * SendTihuoSonghuoApdapter displays. tv_right_second and the title bar's right button both run
 * checkData. It validates origin, destination, end time and every row's price, then fills the
 * shared mSendTiSongHuoUpBean and calls sendTiHuo to post it. Until the list response arrives,
 * mWPListBean is empty and a submission sends no price entries. The activity finishes only when
 * the post succeeds.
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
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.SendTihuoSonghuoApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.CarsTypePriceBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendTiSongHuoUpBean;
import com.norsavel.baichuanhui.business.delliveryall.SpecialTejiaFragment;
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

public class SendTeJiaTiHuoActivity extends BaseActivity implements View.OnClickListener {

    TitleBar mTitleBar;
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private ArrorText at_end_time;
    private RecyclerView rcv_send_ganxian;
    private TextView tv_content;
    private TextView tv_right_second;
    private UnitEditText uet_timeLimit_all;


    /**
     * Set to this activity in onCreate and passed to the adapter, layout manager and pickers.
     */
    Context mContext;
    /**
     * Swapped for the parsed response in getShowList. The adapter receives this same instance, and
     * checkData reads price, category id and title from its rows.
     */
    List<CarsTypePriceBean> mWPListBean = new ArrayList<>();

    /**
     * Single upload bean kept for the activity's life. Every checkData run rewrites its address,
     * time and price fields, and sendTiHuo sets the type fields.
     */
    private SendTiSongHuoUpBean mSendTiSongHuoUpBean = new SendTiSongHuoUpBean();

    /**
     * Price entries for one submission. Emptied when checkData starts and after a network error,
     * server error or success.
     */
    List<SendTiSongHuoUpBean.AttrIds> attr_ids = new ArrayList<>();

    /**
     * Defaults to true; initIntent overrides it from the IS_CHEAP extra, and true hides
     * uet_timeLimit_all.
     */
    private boolean isCheap = true;//true 真便宜 ; false  真快速;

    /**
     * Stores isCheap under SpecialTejiaFragment.IS_CHEAP for initIntent to read.
     */
    public static void start(Context context, boolean isCheap) {
        Intent it = new Intent(context, SendTeJiaTiHuoActivity.class);
        it.putExtra(SpecialTejiaFragment.IS_CHEAP, isCheap);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_tejia_ti_huo);
        mContext = this;
        initView();
    }


    private void initView() {
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        tv_right_second.setVisibility(View.VISIBLE);
        // Submitting from here passes isFabu true, which adds drelease "1"; the title bar's right
        // button passes false.
        tv_right_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData(true);
            }
        });

        mTitleBar = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        mTitleBar.setTitle("提货特价");
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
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
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);

        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_t_s);
        tv_content = (TextView) findViewById(R.id.tv_content);
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        // Runs after uet_timeLimit_all is looked up, because it may set that view to GONE.
        initIntent();

        // The price list request starts right away; rows appear only once it succeeds.
        getShowList();
    }




    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isCheap = intent.getBooleanExtra(SpecialTejiaFragment.IS_CHEAP,true);
        }
        if (isCheap) {
            uet_timeLimit_all.setVisibility(View.GONE);
        }
    }

    /**
     * Posts param "1" and p_type "1" to Logistics/Logistics, the same p_type that sendTiHuo puts
     * on the bean. Each callback closes the progress dialog, and only onSuccess changes
     * mWPListBean.
     */
    private void getShowList() {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Logistics")
                .setParams("param", "1")
                .setParams("p_type", "1")
                .build();


        retrofitUtils.AsynPost(
                new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();

                        // The response must be a JSON array of CarsTypePriceBean. Assigning a new
                        // list here means both the new adapter and checkData use this instance.
                        mWPListBean = JSON.parseArray(data, CarsTypePriceBean.class);

                        rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                        rcv_send_ganxian.setAdapter(new SendTihuoSonghuoApdapter(mContext, mWPListBean));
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
     * Validates origin, destination, end time and then the rows, in that order. The first failure
     * shows a toast and returns without calling sendTiHuo. Values already copied into the bean by
     * then stay until overwritten.
     */
    private void checkData(boolean isFabu) {
        /**
         * 联网上传数据
         */
        String originAddress = at_origin_address.getContent();

        // Text that is empty or equals the prompt means no origin was picked.
        if (!XStringUtils.isEmpty(originAddress) && !originAddress.equals("请选择始发地")) {

        } else {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        // Needs at least three "-"-separated parts; "P-C-A" yields province P, city C and area A,
        // with any later parts ignored.
        String[] temp = originAddress.split("-");
        mSendTiSongHuoUpBean.setDeliver_province(temp[0]);//	是	始发地省
        mSendTiSongHuoUpBean.setDeliver_city(temp[1]);//	是	始发地市
        mSendTiSongHuoUpBean.setDeliver_area(temp[2]);//	是	始发地区县

        String destinationAddress = at_destination_address.getContent();

        if (!XStringUtils.isEmpty(destinationAddress) && !destinationAddress.equals("请选择目的地")) {

        } else {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }
        String[] temp1 = destinationAddress.split("-");
        mSendTiSongHuoUpBean.setReceive_province(temp1[0]);//	是	目的地省
        mSendTiSongHuoUpBean.setReceive_city(temp1[1]);//	是	目的地市
        mSendTiSongHuoUpBean.setReceive_area(temp1[2]);//	是	目的地区县

        // Rejected when empty or equal to its prompt; otherwise the text goes into end_time as is.
        String endTime = at_end_time.getContent();

        if (!XStringUtils.isEmpty(endTime) && !endTime.equals("请选择特价截止时间")) {

        } else {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        }

        mSendTiSongHuoUpBean.setEnd_time(endTime);//	是	特价截至时间

        // 每次提交重新收集价格，避免残留上次的条目
        attr_ids.clear();
        // Adds one AttrIds per row in list order. Any row whose price is null, empty or the prompt
        // text aborts with a toast built from its title, e.g. X gives "请填写X价格". With no rows, the
        // loop adds nothing and submission continues.
        for (int i = 0; i < mWPListBean.size(); i++) {
            SendTiSongHuoUpBean.AttrIds shujugeshi = new SendTiSongHuoUpBean.AttrIds();
            String content = mWPListBean.get(i).getPrice();
            String price_id = mWPListBean.get(i).getCategory_id();
            String title = mWPListBean.get(i).getTitle();
            if (content != null && !content.isEmpty() && !content.equals("请输入价格")) {//判断价格是否已填写
            } else {
                ToastUtils.showMessage("请填写" + title + "价格");
                return;
            }
            shujugeshi.setPrice(content);
            shujugeshi.setCategory_id(price_id);
            attr_ids.add(shujugeshi);
        }
        mSendTiSongHuoUpBean.setAttr_ids(attr_ids);//	是	特价信息（类型，价格）
        sendTiHuo(isFabu);
    }

    /**
     * Adds the fixed param, p_type and t_type values plus the drelease flag, then posts the full
     * bean to Logistics/Postlogistisc.
     */
    private void sendTiHuo(boolean isFabu) {
        showprogressDialog();
        mSendTiSongHuoUpBean.setParam("1");

        mSendTiSongHuoUpBean.setP_type("1");

        mSendTiSongHuoUpBean.setT_type("2");
        // drelease is set only when isFabu is true and is otherwise cleared.
        if (isFabu){
            mSendTiSongHuoUpBean.setDrelease("1");
        } else {
            mSendTiSongHuoUpBean.setDrelease(null);
        }


        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mSendTiSongHuoUpBean)
                .build();

        retrofitUtils.AsynPostByBean(
                new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                        attr_ids.clear();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        // The form closes only after a successful post; attr_ids is cleared
                        // afterwards on this instance.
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

    /**
     * Both address fields share one address picker helper and the end time uses a date-and-time
     * picker. Each helper receives the tapped ArrorText, whose text checkData reads back with
     * getContent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;

            case R.id.at_end_time:
                TimeUtils.showDataAndTimePicker(at_end_time, mContext);
                break;

            case R.id.at_origin_address:
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
        }
    }
}
