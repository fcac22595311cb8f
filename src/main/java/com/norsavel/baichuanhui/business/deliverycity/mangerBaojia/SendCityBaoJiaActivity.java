/*
 * Lets the user publish a city delivery price list. It loads the categories with a POST to
 * Logistics/Logistics (param 2) and shows each one as a row in a RecyclerView through
 * SendCityGanXianApdapter. When the title bar's right button is pressed, it checks the origin, the
 * time limit and each row's three entries. The values that pass are copied into one reused
 * CitySendGanxianUpBean and posted as an object to Logistics/Postlogistisc. A progress dialog is
 * shown around each request and dismissed in every callback, and the screen closes on success.
 */
package com.norsavel.baichuanhui.business.deliverycity.mangerBaojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.adapter.SendCityGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanXianBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanxianUpBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import java.util.ArrayList;
import java.util.List;

public class SendCityBaoJiaActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titlebar_city_gan_xian_send;
    private RecyclerView rcv_tejia_send_ganxian;
    private ArrorText at_origin_address;
    private Context mContext;
    private SendCityGanXianApdapter mSendCityGanXianApdapter;
    /**
     * Replaced with the parsed list in getSendType. The adapter is built on that same list, so
     * checkData reads item contents from the same bean objects the adapter was given.
     */
    private List<CitySendGanXianBean> mSendGanXianBeans = new ArrayList<>();
    /**
     * Cleared at the start of each checkData pass, so a retried submission does not carry rows
     * from an earlier attempt.
     */
    private List<CitySendGanxianUpBean.AttrIds> mAttrIds = new ArrayList<>();
    /**
     * A single request bean reused across submissions, so fields set by an earlier attempt stay
     * until they are overwritten.
     */
    private CitySendGanxianUpBean mCitySendGanxianUpBean = new CitySendGanxianUpBean();
    private UnitEditText uet_timeLimit_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_send_bao_jia);
        mContext = this;
        initView();
    }

    /**
     * Launches the screen with no extras; everything it lists comes from the network load started
     * in initView.
     */
    public static void start(Context context){
        Intent it = new Intent(context,SendCityBaoJiaActivity.class);
        context.startActivity(it);
    }

    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        titlebar_city_gan_xian_send = (TitleBar) findViewById(R.id.titlebar_city_gan_xian_send);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        rcv_tejia_send_ganxian = (RecyclerView) findViewById(R.id.rcv_tejia_send_ganxian);
        rcv_tejia_send_ganxian.setOnClickListener(this);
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
        // Loads the categories right away, so the list stays empty until the POST returns.
        getSendType();

    }

    private void getSendType() {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Logistics")
                .setParams("param","2")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // fastjson parses the response as a JSON array. If that yields null, the empty
                // list stays, no adapter is attached, and the row loop in checkData runs zero
                // times.
                List<CitySendGanXianBean> beans = JSON.parseArray(data,CitySendGanXianBean.class);
                if (beans != null){
                    mSendGanXianBeans = beans;
                    // The layout manager and adapter are only attached once data arrives. Nested
                    // scrolling is turned off, which leaves scrolling to any enclosing scroll
                    // container.
                    rcv_tejia_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    rcv_tejia_send_ganxian.setNestedScrollingEnabled(false);
                    mSendCityGanXianApdapter = new SendCityGanXianApdapter(mContext, mSendGanXianBeans);
                    rcv_tejia_send_ganxian.setAdapter(mSendCityGanXianApdapter);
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
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * message at a time. Nothing is sent unless the origin, the time limit and every row pass.
     */
    private void checkData() {

        String originAddress = at_origin_address.getContent();
        // The prompt text compared here is rejected the same way as an empty address.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")){
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        String timeLimit = uet_timeLimit_all.getContent();
        if (XStringUtils.isEmpty(timeLimit)){
            ToastUtils.showMessage("预计到货时限不能为空");
            return;
        }
        mCitySendGanxianUpBean.setDay_time(timeLimit);
        // address is "province-city-area"
        String[] temp = originAddress.split("-");
        mCitySendGanxianUpBean.setDeliver_province(temp[0]);
        mCitySendGanxianUpBean.setDeliver_city(temp[1]);
        mCitySendGanxianUpBean.setDeliver_area(temp[2]);
        mAttrIds.clear();
        for (int i = 0; i < mSendGanXianBeans.size(); i++) {
            CitySendGanxianUpBean.AttrIds shujugeshi = new CitySendGanxianUpBean.AttrIds();
            String content1 = mSendGanXianBeans.get(i).getItem1Content();
            String content2 = mSendGanXianBeans.get(i).getItem2Content();
            String content3 = mSendGanXianBeans.get(i).getItem3Content();
            // Each row needs three values, and an entry equal to its hint or label text is
            // rejected like an empty one. A row whose first entry still reads as the start-price
            // label stops the whole check with that message, even if earlier rows were already
            // added.
            if (content1.isEmpty() ||
                    content1.equals("请输入价格") || content1.equals("起步价")){
                ToastUtils.showMessage("请输入价格");
                return;
            }
            // The category_id from the loaded bean ties each uploaded price row to its category.
            shujugeshi.setCategory_id(mSendGanXianBeans.get(i).getCategory_id());
            shujugeshi.setStart_price(content1);

            if (content2.isEmpty() ||
                    content2.equals("请输入公里") || content2.equals("起步公里")){
                ToastUtils.showMessage("请输入起步公里");
                return;
            }
            shujugeshi.setStart_km(content2);
            if (content3.isEmpty() ||
                    content3.equals("请输入价格") || content3.equals("续价")){
                ToastUtils.showMessage("请输入续价");
                return;
            }
            shujugeshi.setContinue_price(content3);
            mAttrIds.add(shujugeshi);
            // Set on each pass, so after the loop the bean holds the list with every checked row.
            // With zero categories it is never set, and the bean keeps its earlier value.
            mCitySendGanxianUpBean.setAttr_ids(mAttrIds);
        }

        sendGanxian();
    }

    /**
     * Fills the fixed param, t_type and drelease values just before posting, so they are present
     * whatever checkData set.
     */
    private void sendGanxian() {
        showprogressDialog();
        mCitySendGanxianUpBean.setParam("2");
        mCitySendGanxianUpBean.setT_type("1");
        mCitySendGanxianUpBean.setDrelease("1");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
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
                // finish() only schedules the activity to close, so the clear on the next line
                // still runs.
                finish();
                mAttrIds.clear();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
                // A server error also clears the rows; a retry rebuilds them in checkData.
                mAttrIds.clear();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the origin widget is handled. It opens the address picker with at_origin_address,
        // whose content checkData later splits on "-".
        switch (v.getId()){
            case R.id.at_origin_address:
                AddressPickerUtils.setYYAddressPicker(at_origin_address,mContext);
                break;
        }
    }
}
