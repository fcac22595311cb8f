/*
 * Shows a form for publishing a special-price city delivery offer. On creation it loads category
 * rows from "Logistics/Logistics" (param 2) and shows them in a RecyclerView through
 * SendCityGanXianApdapter. The title bar's right button runs checkData, which validates the origin
 * address, the end time and the three values of each row. It copies them into the shared upload
 * bean and then calls sendGanxian to post it to "Logistics/Postlogistisc". The address and
 * end-time fields are filled by pickers opened from onClick. The upload bean and mAttrIds are
 * fields reused across attempts, so the list is cleared before each rebuild and after failed
 * posts.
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
import com.norsavel.baichuanhui.business.deliverycity.adapter.SendCityGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanXianBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanxianUpBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名简述：发布特价
 */
public class SendCityTeJiaActivity extends BaseActivity implements View.OnClickListener
{
    Context mContext;
    private ArrorText at_origin_address;
    private ArrorText at_end_time;
    private TitleBar titlebar_city_gan_xian_send;
    private SendCityGanXianApdapter mSendCityGanXianApdapter;
    private List<CitySendGanXianBean> mSendGanXianBeans = new ArrayList<>();
    private RecyclerView rcv_tejia_send_ganxian;
    private List<CitySendGanxianUpBean.AttrIds> mAttrIds = new ArrayList<>();
    /**
     * One upload bean is reused for every publish attempt, so values set in an earlier attempt
     * stay in it unless overwritten.
     */
    private CitySendGanxianUpBean mCitySendGanxianUpBean=new CitySendGanxianUpBean();

    public SendCityTeJiaActivity()
    {

    }

    /**
     * Launches the screen with no extras; everything it shows comes from the server request made
     * in initView.
     */
    public static void start(Context mContext)
    {
        Intent it = new Intent(mContext, SendCityTeJiaActivity.class);
        mContext.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_city_te_jia);
        mContext = this;
        initView();
    }

    private void initView()
    {
        titlebar_city_gan_xian_send = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);
        rcv_tejia_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);
        // No case in onClick matches this id, so clicks on the list itself do nothing.
        rcv_tejia_send_ganxian.setOnClickListener(this);

        titlebar_city_gan_xian_send.setOnTitlebarClickListener(new TitleBar.TitlebarClick()
        {
            @Override
            public void onRightSecondClick()
            {

            }

            @Override
            public void onRightClick()
            {
                checkData();
            }

            @Override
            public void onBackClick()
            {

            }
        });

        // The request starts only after every view is looked up, because the success callback
        // installs the adapter on rcv_tejia_send_ganxian.
        getSendType();

    }

    /**
     * 获取数据并校验
     */
    private void checkData()
    {
        Logger.i("exampleco@ checkData");
        String originAddress = at_origin_address.getContent();
        // The field shows this prompt text until a place is picked, so the prompt counts the same
        // as an empty value.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地"))
        {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        String endTime = at_end_time.getContent();
        // Same pattern as the address: the picker's prompt text means no end time was chosen.
        if (XStringUtils.isEmpty(endTime) || endTime.equals("请选择特价截止时间"))
        {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        }
        mCitySendGanxianUpBean.setEnd_time(endTime);
        if (!XStringUtils.isEmpty(originAddress))
        {
            // The address is split on hyphens, e.g. "A-B-C" gives province A, city B, area C; with
            // fewer than three parts the deliver fields keep whatever the bean already held.
            String[] temp = originAddress.split("-");
            if (temp.length>2){
                mCitySendGanxianUpBean.setDeliver_province(temp[0]);
                mCitySendGanxianUpBean.setDeliver_city(temp[1]);
                mCitySendGanxianUpBean.setDeliver_area(temp[2]);
            }
        // Cleared before rebuilding so that a second tap does not append duplicate entries from
        // the previous attempt.
        mAttrIds.clear();
        // Rows are read from the same list objects handed to the adapter, in order. The first row
        // with an empty value stops everything with a toast naming that row's title, and nothing
        // is sent. With an empty list the loop adds nothing and the post still goes out.
        for (int i = 0; i < mSendGanXianBeans.size(); i++)
        {
            Logger.i("exampleco@ 循环遍历参数mSendGanXianBeans："+mSendGanXianBeans.get(i).toString());
            CitySendGanxianUpBean.AttrIds shujugeshi = new CitySendGanxianUpBean.AttrIds();
            String content1 = mSendGanXianBeans.get(i).getItem1Content();
            String content2 = mSendGanXianBeans.get(i).getItem2Content();
            String content3 = mSendGanXianBeans.get(i).getItem3Content();
            String title = mSendGanXianBeans.get(i).getTitle();
            if (!XStringUtils.isEmpty(content1))
            {

                // Category id is set only in this branch, but the else branch returns, so every
                // entry that reaches the list carries it.
                shujugeshi.setCategory_id(mSendGanXianBeans.get(i).getCategory_id());
                shujugeshi.setStart_price(content1);
            }
            else
            {
                ToastUtils.showMessage("请输入"+title+"起步价");
                return;
            }
            if (!XStringUtils.isEmpty(content2))
            {
                shujugeshi.setStart_km(content2);
            }
            else
            {
                ToastUtils.showMessage("请输入"+title+"起步公里");
                return;
            }
            if (!XStringUtils.isEmpty(content3))
            {
                shujugeshi.setContinue_price(content3);
            }
            else
            {
                ToastUtils.showMessage("请输入"+title+"续价");
                return;
            }

            mAttrIds.add(shujugeshi);
            // Each pass hands the same mAttrIds list to the bean.
            mCitySendGanxianUpBean.setAttr_ids(mAttrIds);

        }
        sendGanxian();
        }
    }


    /**
     * 获取发布特价回显类型
     */
    private void getSendType()
    {
        Logger.i("exampleco@ getSendType");
        // Each of the four callbacks dismisses this dialog, so every outcome ends with it closed.
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Logistics/Logistics")
                .setParams("param", "2")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError()
            {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data)
            {
                dismissProgressDialog();
                Logger.i("exampleco@ JSON.parseArray(data, CitySendGanXianBean.class):" + JSON.parseArray(data, CitySendGanXianBean.class));
                // Replaces the initial empty list with the parsed one; the adapter is installed
                // only when parsing yields a non-null list.
                mSendGanXianBeans = JSON.parseArray(data, CitySendGanXianBean.class);
                if (mSendGanXianBeans != null)
                {
                    rcv_tejia_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    rcv_tejia_send_ganxian.setNestedScrollingEnabled(false);
                    mSendCityGanXianApdapter = new SendCityGanXianApdapter(mContext, mSendGanXianBeans);
                    rcv_tejia_send_ganxian.setAdapter(mSendCityGanXianApdapter);
                }

            }

            @Override
            public void onNoData(String data)
            {
                dismissProgressDialog();
            }

            @Override
            public void onServerError()
            {
                dismissProgressDialog();
            }
        });
    }


    /**
     * 发布
     */
    private void sendGanxian()
    {

        Logger.i("exampleco@ mCitySendGanxianUpBean:"+mCitySendGanxianUpBean.toString());
        showprogressDialog();
        // Fixed request values are set just before every post, on top of what checkData filled in.
        mCitySendGanxianUpBean.setParam("2");
        mCitySendGanxianUpBean.setT_type("2");
        mCitySendGanxianUpBean.setDrelease("0");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Logistics/Postlogistisc")
                .setObjectParams(mCitySendGanxianUpBean)
                .build();
        // Posts the bean object itself as the request parameters, unlike the key/value AsynPost
        // used for loading.
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError()
            {
                dismissProgressDialog();
                // Cleared on network and server errors; checkData also clears it before
                // rebuilding, so a retry starts from an empty list either way.
                mAttrIds.clear();
            }

            @Override
            public void onSuccess(String data)
            {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                // Closes the screen after a successful publish; no result is passed back to the
                // caller.
                finish();
                mAttrIds.clear();
            }

            @Override
            public void onNoData(String data)
            {
                dismissProgressDialog();
            }

            @Override
            public void onServerError()
            {
                dismissProgressDialog();
                mAttrIds.clear();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.at_origin_address:
                // The picker writes the chosen address into the field, and checkData later reads
                // it back as a hyphen-separated string.
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_end_time:
                TimeUtils.showDataAndTimePicker(at_end_time, mContext);
                break;

        }
    }
}
