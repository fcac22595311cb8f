/*
 * Lets a user fill in and post a delivery special-price form. onCreate binds the views, reads the
 * isCheap extra and requests a vehicle-type price list, which is parsed into mWPListBean and shown
 * through SendTihuoSonghuoApdapter. Either tv_right_second or the title bar's right button runs
 * checkData. It validates origin, destination and end time, copies them and one price entry per
 * list row into the shared mSendTiSongHuoUpBean, then calls sendSongHuo to post it. Because
 * mWPListBean starts empty, a submission made before the list response arrives carries no price
 * entries. finish is called only in the post's onSuccess.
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

public class SendTeJiaSongHuoActivity extends BaseActivity implements View.OnClickListener {

    TitleBar mTitleBar;
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private ArrorText at_end_time;
    private RecyclerView rcv_send_ganxian;
    private TextView tv_content;
    private TextView tv_right_second;
    private UnitEditText uet_timeLimit_all;

    /**
     * Read from the IS_CHEAP extra in initIntent and defaults to true; when it is true,
     * uet_timeLimit_all is hidden.
     */
    private boolean isCheap = true;//true 真便宜 ; false  真快速;
    /**
     * Replaced wholesale by the parsed list response. The same instance is handed to the adapter,
     * and checkData reads each row's price, category id and title from it.
     */
    List<CarsTypePriceBean> mWPListBean = new ArrayList<>();

    /**
     * One request bean reused across submissions. Each checkData run overwrites its address, time
     * and price fields before sendSongHuo adds the fixed type fields.
     */
    private SendTiSongHuoUpBean mSendTiSongHuoUpBean = new SendTiSongHuoUpBean();

    /**
     * Holds the price entries for the current submission. It is cleared at the start of checkData
     * and again after a network error, server error or success.
     */
    List<SendTiSongHuoUpBean.AttrIds> attr_ids = new ArrayList<>();
    private Context mContext;

    /**
     * Puts isCheap under SpecialTejiaFragment.IS_CHEAP, the key initIntent reads back.
     */
    public static void start(Context context, boolean isCheap) {
        Intent it = new Intent(context, SendTeJiaSongHuoActivity.class);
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
        // This text submits with isFabu true, so the request carries drelease "1"; the title bar's
        // right button below submits with false.
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        tv_right_second.setVisibility(View.VISIBLE);
        tv_right_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData(true);
            }
        });
        mTitleBar = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        mTitleBar.setTitle("送货特价");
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
        // Must run after uet_timeLimit_all is bound, since it may hide that view.
        initIntent();

        // Starts loading the price rows at once; until the response arrives, mWPListBean is the
        // initial empty list.
        getShowList();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isCheap = intent.getBooleanExtra(SpecialTejiaFragment.IS_CHEAP, true);
        }
        if (isCheap) {
            uet_timeLimit_all.setVisibility(View.GONE);
        }
    }

    /**
     * Posts param "1" and p_type "2" to Logistics/Logistics; sendSongHuo sets the same p_type on
     * the upload bean. Every callback dismisses the progress dialog, and only onSuccess fills the
     * list.
     */
    private void getShowList() {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Logistics")
                .setParams("param", "1")
                .setParams("p_type", "2")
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

                        // data is parsed as a JSON array of CarsTypePriceBean. The field is
                        // replaced rather than merged, so the new adapter and later checkData
                        // calls both use this instance.
                        mWPListBean = JSON.parseArray(data,CarsTypePriceBean.class);

                        rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                        rcv_send_ganxian.setAdapter(new SendTihuoSonghuoApdapter(mContext,mWPListBean));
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
     * Checks origin, destination, end time, then each price row, in that order, and stops at the
     * first failure with a toast, leaving sendSongHuo uncalled. Fields copied into the bean before
     * a failure remain until the next call overwrites them.
     */
    private void checkData(boolean isFabu) {
        /**
         * 联网上传数据
         */
        String originAddress = at_origin_address.getContent();

        // Empty text and the prompt text both count as nothing chosen.
        if (!XStringUtils.isEmpty(originAddress) && !originAddress.equals("请选择始发地")) {

        } else {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        // The address text must have at least three parts joined by "-": for "P-C-A", temp gives
        // province P, city C and area A, and any further parts are ignored.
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

        // Same rule as the addresses: empty or prompt text fails, otherwise the text is sent as
        // end_time unchanged.
        String endTime = at_end_time.getContent();

        if (!XStringUtils.isEmpty(endTime) && !endTime.equals("请选择特价截止时间")) {

        } else {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        }

        mSendTiSongHuoUpBean.setEnd_time(endTime);//	是	特价截至时间

        // 每次提交重新收集价格，避免残留上次的条目
        attr_ids.clear();
        // Builds one AttrIds per row in list order. A row whose price is null, empty or the prompt
        // text stops everything with a toast naming its title, e.g. title X gives "请填写X价格". An
        // empty list passes with no entries.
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
        sendSongHuo(isFabu);
    }

    /**
     * Sets the fixed param, p_type and t_type values and the drelease flag on the bean, then posts
     * the whole bean to Logistics/Postlogistisc.
     */
    private void sendSongHuo( boolean isFabu) {
        showprogressDialog();
        mSendTiSongHuoUpBean.setParam("1");

        mSendTiSongHuoUpBean.setP_type("2");

        mSendTiSongHuoUpBean.setT_type("2");
       // Only the tv_right_second path sets drelease. A call with false clears it.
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
                        // Closes the form once the post succeeds; the entry list is then cleared
                        // on this same instance.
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
     * Both address fields use the same address picker helper and the end time uses a date-and-time
     * picker. Each helper is given the tapped ArrorText, whose text checkData later reads with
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
