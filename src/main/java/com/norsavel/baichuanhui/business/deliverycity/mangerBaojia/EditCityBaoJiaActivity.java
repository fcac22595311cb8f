/*
 * Edits an existing city quote identified by the "ID" extra. After the views are set up,
 * initIntent reads the id and getProDetial loads the quote from "Logistics/editoffer". The
 * response fills the origin address, the time limit and a RecyclerView that
 * EditSendCityGanXianApdapter builds over the quote's row list. The title bar's right button runs
 * checkData, which validates the form, builds attr entries from those same row objects and posts
 * them to "Logistics/posteditoffer". On success it posts "CITY_NOTIFIY_BAOJIA_LIST" on the default
 * EventBus and closes.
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
import com.norsavel.baichuanhui.business.deliverycity.adapter.EditSendCityGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.adapter.SendCityGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanXianBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanxianUpBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.EditCityBaojiaBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名简述：商家报价编辑
 */
public class EditCityBaoJiaActivity extends BaseActivity implements View.OnClickListener
{
    private static final String ID = "ID";
    private ArrorText at_origin_address;
    private TitleBar titlebar_city_gan_xian_send;
    private SendCityGanXianApdapter mSendCityGanXianApdapter;
    private List<CitySendGanXianBean> mSendGanXianBeans = new ArrayList<>();
    private RecyclerView rcv_tejia_send_ganxian;
    private List<CitySendGanxianUpBean.AttrIds> mAttrIds = new ArrayList<>();
    private CitySendGanxianUpBean mCitySendGanxianUpBean=new CitySendGanxianUpBean();
    private Context mContext;
    private UnitEditText uet_timeLimit_all;
    /**
     * Stays empty when no ID extra is given; in that case nothing is loaded and the empty value is
     * still sent as pid.
     */
    private String pid="";
    private EditCityBaojiaBean mEditCityBaojiaBean=new EditCityBaojiaBean();
    /**
     * Starts as the list of a fresh bean and is replaced when the detail arrives; until then
     * checkData iterates this initial value.
     */
    private List<EditCityBaojiaBean.ListBean> mDeatil=mEditCityBaojiaBean.getList();


    public EditCityBaoJiaActivity()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_send_bao_jia);
        mContext = this;
        initView();
        // Runs after initView so every view the load callback fills has already been found.
        initIntent();
    }

    /**
     * The id passed here becomes pid, used both to load the quote and to say which quote the edit
     * updates.
     */
    public static void start(Context mContext,String id)
    {
        Intent it = new Intent(mContext, EditCityBaoJiaActivity.class);
        it.putExtra(ID,id);
        mContext.startActivity(it);
    }

    private void initView()
    {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        titlebar_city_gan_xian_send = (TitleBar) findViewById(R.id.titlebar_city_gan_xian_send);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        rcv_tejia_send_ganxian = (RecyclerView) findViewById(R.id.rcv_tejia_send_ganxian);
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

    }

    /**
     * 从Intent中拿ID,作为请求数据参数
     */
    private void initIntent()
    {
        Intent intent = getIntent();
        // Without an ID extra no request is made, so the address, time limit and rows stay empty.
        if (intent.getStringExtra(ID)!=null){
            pid =intent.getStringExtra(ID);
            getProDetial(pid);
        }
    }

    private void getProDetial(String pid)
    {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Logistics/editoffer")
                .setParams("param", "2")
                .setParams("pid",pid)
                .setParams("t_type","1")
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
                mEditCityBaojiaBean = JSON.parseObject(data,EditCityBaojiaBean.class);
                if (mEditCityBaojiaBean!=null){
                    mDeatil = mEditCityBaojiaBean.getList();
                    // Joined as "province-city-area", the same hyphen format that checkData splits
                    // back into three parts.
                    String fasongAddress = mEditCityBaojiaBean.getDeliver_province()+"-"+mEditCityBaojiaBean.getDeliver_city()+"-"+mEditCityBaojiaBean.getDeliver_area();
                    at_origin_address.setContent(fasongAddress);
                    String day_time = mEditCityBaojiaBean.getDay_time();
                    uet_timeLimit_all.setContent(day_time);
                    rcv_tejia_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    rcv_tejia_send_ganxian.setNestedScrollingEnabled(false);
                    // The adapter gets the same mDeatil list objects that checkData later reads
                    // the edited values from.
                    rcv_tejia_send_ganxian.setAdapter(new EditSendCityGanXianApdapter(mContext, mDeatil));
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
     * 获取数据并校验
     */
    private void checkData()
    {
        String originAddress = at_origin_address.getContent();
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地"))
        {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        String timeLimit = uet_timeLimit_all.getContent();
        // The time limit goes into the bean before the empty check; on empty input the method
        // returns and nothing is sent.
        mCitySendGanxianUpBean.setDay_time(timeLimit);
        if (XStringUtils.isEmpty(timeLimit))
        {
            ToastUtils.showMessage("预计到货时限不能为空");
            return;
        }
        // A limit of -1 keeps trailing empty parts, e.g. "A-B-" gives ["A","B",""], so temp[2]
        // exists. Reading temp[2] still needs at least two hyphens, as the address built in
        // getProDetial has.
        String[] temp = originAddress.split("-", -1);
        mCitySendGanxianUpBean.setDeliver_province(temp[0]);
        mCitySendGanxianUpBean.setDeliver_city(temp[1]);
        mCitySendGanxianUpBean.setDeliver_area(temp[2]);
        mAttrIds.clear();
        // Each row's item list must hold at least three entries: start price comes from index 0,
        // start km from index 1 and continue price from index 2.
        for (int i = 0; i < mDeatil.size(); i++)
        {
            CitySendGanxianUpBean.AttrIds shujugeshi = new CitySendGanxianUpBean.AttrIds();
            String content1 = mDeatil.get(i).getItem().get(0).getStart_price();
            String content2 = mDeatil.get(i).getItem().get(1).getStart_km();
            String content3 = mDeatil.get(i).getItem().get(2).getContinue_price();
            // A row whose start price is empty or still shows prompt text is skipped and not sent
            // at all. A row with a start price but a missing km or continue price aborts the whole
            // save with a toast. For example, start price "10" with km "起步公里" stops at the km
            // check.
            if (!content1.isEmpty() && !content1.equals("请输入价格") && !content1.equals("起步价"))
            {

                // Rows are identified by detail_id here, where the publish screen sends
                // category_id instead.
                shujugeshi.setDetail_id(mDeatil.get(i).getDetail_id());
                shujugeshi.setStart_price(content1);
            }
            else
            {
                //如果不打算赋值 也可以不走此循环
                continue;
            }
            if (!content2.isEmpty() && !content2.equals("请输入公里") && !content2.equals("起步公里"))
            {
                shujugeshi.setStart_km(content2);
            }
            else
            {
                ToastUtils.showMessage("请输入起步公里");
                return;
            }
            if (!content3.isEmpty() && !content3.equals("请输入价格") && !content3.equals("续价"))
            {
                shujugeshi.setContinue_price(content3);
            }
            else
            {
                ToastUtils.showMessage("请输入续价");
                return;
            }

            mAttrIds.add(shujugeshi);
            // Each pass hands the same mAttrIds list to the bean; if every row is skipped, the
            // bean keeps whatever attr list it already held.
            mCitySendGanxianUpBean.setAttr_ids(mAttrIds);

        }
        sendGanxian();
    }

    /**
     * 发布
     */
    private void sendGanxian()
    {

        showprogressDialog();
        mCitySendGanxianUpBean.setParam("2");
        // pid tells the server which quote to update, and t_type "1" matches the value used when
        // loading it.
        mCitySendGanxianUpBean.setPid(pid);
        mCitySendGanxianUpBean.setT_type("1");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Logistics/posteditoffer")
                .setObjectParams(mCitySendGanxianUpBean)
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError()
            {
                dismissProgressDialog();
                mAttrIds.clear();
            }

            @Override
            public void onSuccess(String data)
            {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                // Broadcast before finishing, with an empty payload, so any subscriber to this key
                // on the default EventBus can refresh its quote list.
                EventBus.getDefault().post(new EventBusBundle("CITY_NOTIFIY_BAOJIA_LIST", ""));
                mAttrIds.clear();
                finish();

            }

            @Override
            public void onNoData(String data)
            {
                dismissProgressDialog();
                // Every non-success outcome clears the list, and checkData also clears it before
                // rebuilding.
                mAttrIds.clear();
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
                // Only the address has a picker here; the time limit is typed straight into the
                // UnitEditText.
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;

        }
    }
}
