/*
 * Builds a new special trunk-line quote. It fetches the price items to fill in, gathers the route,
 * the deadline and one price per item, and posts them either as a plain submit or as a
 * submit-and-publish. onCreate finds the views, reads the launch flag, then requests the item list
 * and binds it to the list adapter. The title bar's right click and the second right text both
 * call checkData, each with its own publish flag; checkData validates in order and fills the
 * reused upload bean. sendGanxian then sets the fixed request type and drelease, and a successful
 * post finishes the activity.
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
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.SendGanXianApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendGanXianBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendTeJiaGanxianUpBean;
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

public class SendTeJiaGanXianActivity extends BaseActivity implements View.OnClickListener {


    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private ArrorText at_end_time;
    private RecyclerView rcv_send_ganxian;
    private TextView tv_content;

    private TextView tv_right_second;
    private UnitEditText uet_timeLimit_all;
    private ArrorText at_choose_type;
    /**
     * Upload bean kept for the whole screen, so each submit overwrites its fields rather than
     * starting fresh.
     */
    private SendTeJiaGanxianUpBean mSendTeJiaGanxianUpBean = new SendTeJiaGanxianUpBean();
    Context mContext;
    TitleBar mTitleBar;
    /**
     * Price groups from getSendType; the list is empty until that request succeeds, so a submit
     * before then sends no price rows.
     */
    List<SendGanXianBean> mWPListBean = new ArrayList<>();

    private List<SendTeJiaGanxianUpBean.AttrIds> attr_ids = new ArrayList<>();//提交价格数据

    /**
     * Defaults to true, both here and when the launch extra is absent.
     */
    private boolean isCheap = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_tejia_gan_xian);
        mContext = this;
        initView();
        // The list request starts only after initView, so rcv_send_ganxian exists when the
        // callback binds the adapter.
        getSendType();

    }

    private void getSendType() {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Logistics")
                .setParams("param", "1")
                .setParams("p_type", "3")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The response is parsed as an array of groups; the same objects go to the adapter
                // and are read back by checkData through getDetail.
                mWPListBean = JSON.parseArray(data, SendGanXianBean.class);
                rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                rcv_send_ganxian.setAdapter(new SendGanXianApdapter(mContext, mWPListBean));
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
     * The flag travels under SpecialTejiaFragment.IS_CHEAP, the key that initIntent reads.
     */
    public static void start(Context context, boolean isCheap) {
        Intent it = new Intent(context, SendTeJiaGanXianActivity.class);
        it.putExtra(SpecialTejiaFragment.IS_CHEAP, isCheap);
        context.startActivity(it);
    }

    private void initView() {

        mTitleBar = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        // The second right text is shown and wired to submit-and-publish, while the title bar's
        // right click does a plain submit.
        tv_right_second.setVisibility(View.VISIBLE);
        tv_right_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交并发布
                checkData(true);
            }
        });
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {//提交需求


                checkData(false);

            }

            @Override
            public void onRightSecondClick() {


            }

            @Override
            public void onBackClick() {

            }
        });
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_choose_type = (ArrorText) findViewById(R.id.at_choose_type);
        at_choose_type.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);
        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);
        tv_content = (TextView) findViewById(R.id.tv_content);
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        // Called last because it may hide uet_timeLimit_all, which must already be found.
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isCheap = intent.getBooleanExtra(SpecialTejiaFragment.IS_CHEAP, true);
        }
        // For the cheap variant the time limit input is hidden; otherwise it stays as the layout
        // declares it.
        if (isCheap) {
            uet_timeLimit_all.setVisibility(View.GONE);
        }
    }

    private void checkData(boolean isFabu) {

        // Checks run in this order: origin, destination, end time, then prices. The first failure
        // shows a toast and returns, and fields already set on the bean stay set.
        String originAddress = at_origin_address.getContent();
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        // Index 0 of the "province-city" field text is taken as the province and index 1 as the
        // city.
        String[] temp = originAddress.split("-");//分割  省 市
        mSendTeJiaGanxianUpBean.setDeliver_province(temp[0]);
        mSendTeJiaGanxianUpBean.setDeliver_city(temp[1]);


        String destinationAddress = at_destination_address.getContent();
        if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }
        String[] temp1 = destinationAddress.split("-");
        mSendTeJiaGanxianUpBean.setReceive_province(temp1[0]);
        mSendTeJiaGanxianUpBean.setReceive_city(temp1[1]);
        String endTime = at_end_time.getContent();
        if (XStringUtils.isEmpty(endTime) || endTime.equals("请选择特价截止时间")) {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        }
        mSendTeJiaGanxianUpBean.setEnd_time(endTime);

        // Emptied first so repeated taps rebuild the rows instead of appending to them.
        attr_ids.clear();
        for (int i = 0; i < mWPListBean.size(); i++) {

            // One AttrIds per detail across all groups, in order. Groups with 1 and 2 details send
            // 3 rows; a blank second detail stops the submit with a toast naming it.
            for (int j = 0; j < mWPListBean.get(i).getDetail().size(); j++) {

                SendTeJiaGanxianUpBean.AttrIds shujugeshi = new SendTeJiaGanxianUpBean.AttrIds();
                String content = mWPListBean.get(i).getDetail().get(j).getContent();
                String price_id = mWPListBean.get(i).getDetail().get(j).getCd_id();
                String name = mWPListBean.get(i).getDetail().get(j).getName();
                // A null, empty or placeholder content value blocks the whole submit.
                if (content == null || content.isEmpty() || content.equals("请输入价格")) {
                    ToastUtils.showMessage("请填写" + name + "价格");
                    return;
                }
                // The entered content becomes the price, paired with that detail's cd_id.
                shujugeshi.setPrice(content);
                shujugeshi.setCd_id(price_id);
                attr_ids.add(shujugeshi);
                Logger.v("提交" + attr_ids.toString());

            }
        }


        mSendTeJiaGanxianUpBean.setAttr_ids(attr_ids);
        sendGanxian(isFabu);

    }


    private void sendGanxian(boolean isFabu) {

        showprogressDialog();
        // The same param and p_type values that getSendType sends, plus t_type.
        mSendTeJiaGanxianUpBean.setParam("1");
        mSendTeJiaGanxianUpBean.setP_type("3");
        mSendTeJiaGanxianUpBean.setT_type("2");
        // drelease is only ever set here, and it is reset to its unset state for a plain submit
        // because the bean is reused across submits on this screen.
        if (isFabu) {
            mSendTeJiaGanxianUpBean.setDrelease("1");
        } else {
            mSendTeJiaGanxianUpBean.setDrelease(null);
        }
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mSendTeJiaGanxianUpBean)
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                // Failures drop the collected rows, and the next tap rebuilds them in checkData.
                attr_ids.clear();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // On success the screen closes.
                finish();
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

    @Override
    public void onClick(View v) {
        // Each case opens a picker bound to the tapped field, which checkData reads later; views
        // without a case, such as at_choose_type, do nothing here.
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
