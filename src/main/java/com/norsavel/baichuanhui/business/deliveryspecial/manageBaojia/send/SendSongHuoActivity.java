/*
 * Lets the user publish delivery prices for each vehicle type. getShowList posts param 1 and
 * p_type 2 to "Logistics/Logistics" and shows the parsed CarsTypePriceBean list through
 * SendTihuoSonghuoApdapter. The title bar's right button runs checkData, which validates the
 * three-part addresses, the time limit and every price, filling the inherited mSendTiSongHuoUpBean
 * and attr_ids. sendSongHuo then posts that bean to "Logistics/Postlogistisc" and closes the
 * screen on success.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.SendTihuoSonghuoApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.CarsTypePriceBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendTiSongHuoUpBean;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses mSendTiSongHuoUpBean and attr_ids from SendTiHuoActivity; neither is declared in this
 * class.
 */
public class SendSongHuoActivity extends SendTiHuoActivity {

    Context mContext;
    private RecyclerView rcv_send_t_s;
    TitleBar mTitleBar;
    private ArrorText at_origin_address;//始发地
    private ArrorText at_destination_address;//目的地
    SendTihuoSonghuoApdapter mSendTihuoSonghuoApdapter;
    /**
     * Starts empty and is replaced by the parsed list. checkData reads prices from these same
     * objects, which were handed to the adapter.
     */
    List<CarsTypePriceBean> mWPListBean = new ArrayList<>();
    private UnitEditText uet_timeLimit_all;


    /**
     * super.onCreate runs first, then this class sets its own layout, binds its views and starts
     * the list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_song_huo);
        mContext = this;
        initView();
        getShowList();
    }

    public static void start(Context context) {
        Intent it = new Intent(context, SendSongHuoActivity.class);
        context.startActivity(it);
    }

    /**
     * Because initView, getShowList and checkData are private, they do not override any same-named
     * superclass methods, and the calls in this class bind to these versions.
     */
    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        rcv_send_t_s = (RecyclerView) findViewById(R.id.rcv_send_t_s);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_song_huo_send);
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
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

    /**
     * Requests the vehicle-type price list with p_type "2", matching the p_type sent on upload.
     * The dialog shown here is dismissed in each of the four callbacks.
     */
    private void getShowList() {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Logistics")
                .setParams("param", "1")
                .setParams("p_type", "2")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The parsed array replaces mWPListBean and is passed straight to a new adapter,
                // along with a fresh layout manager.
                mWPListBean = JSON.parseArray(data, CarsTypePriceBean.class);
                rcv_send_t_s.setLayoutManager(new LinearLayoutManager(mContext));
                mSendTihuoSonghuoApdapter = new SendTihuoSonghuoApdapter(mContext, mWPListBean);
                rcv_send_t_s.setAdapter(mSendTihuoSonghuoApdapter);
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
     * Overrides the superclass handler, since both address fields register this activity as their
     * listener. Both open the YY picker, whose text checkData splits into three parts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
        }
    }

    /**
     * Checks run in order: origin, destination, time limit, then prices. The first failure shows a
     * toast and returns; if all checks pass, the method fills the bean and calls sendSongHuo.
     */
    private void checkData() {
        String originAddress = at_origin_address.getContent();
        if (!XStringUtils.isEmpty(originAddress) && !originAddress.equals("请选择始发地")) {
            // "A-B-C" gives province "A", city "B" and area "C", so three dash-separated parts are
            // expected. Text equal to the prompt "请选择始发地" counts as empty.
            String[] temp = originAddress.split("-");
            mSendTiSongHuoUpBean.setDeliver_province(temp[0]);
            mSendTiSongHuoUpBean.setDeliver_city(temp[1]);
            mSendTiSongHuoUpBean.setDeliver_area(temp[2]);
        } else {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }

        String destinationAddress = at_destination_address.getContent();
        if (!XStringUtils.isEmpty(destinationAddress) && !destinationAddress.equals("请选择目的地")) {

        } else {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }
        String timeLimit = uet_timeLimit_all.getContent();
        if (!XStringUtils.isEmpty(timeLimit)) {
            mSendTiSongHuoUpBean.setDay_time(timeLimit);
        } else {
            ToastUtils.showMessage("预计到货时限不能为空");
            return;
        }

        String[] temp = destinationAddress.split("-");
        mSendTiSongHuoUpBean.setReceive_province(temp[0]);
        mSendTiSongHuoUpBean.setReceive_city(temp[1]);
        mSendTiSongHuoUpBean.setReceive_area(temp[2]);

        // drop entries left over from an earlier, aborted check
        attr_ids.clear();
        // Builds one entry per vehicle type from its price and category_id; for example, 3 types
        // give 3 entries in list order. The first price that is null, empty or the prompt text
        // stops the submit with a toast naming that type's title.
        for (int i = 0; i < mWPListBean.size(); i++) {

            SendTiSongHuoUpBean.AttrIds shujugeshi = new SendTiSongHuoUpBean.AttrIds();
            String content = mWPListBean.get(i).getPrice();
            String price_id = mWPListBean.get(i).getCategory_id();
            String title = mWPListBean.get(i).getTitle();
            if (content == null || content.isEmpty() || content.equals("请输入价格")) {
                ToastUtils.showMessage("请填写" + title + "价格");
                return;
            } else {
                shujugeshi.setPrice(content);
                shujugeshi.setCategory_id(price_id);
                attr_ids.add(shujugeshi);
            }

        }
        mSendTiSongHuoUpBean.setAttr_ids(attr_ids);

        sendSongHuo();
    }



    /**
     * Sets param "1", t_type "1" and p_type "2", then posts the bean as the request body.
     */
    private void sendSongHuo() {
        showprogressDialog();
        mSendTiSongHuoUpBean.setParam("1");
        mSendTiSongHuoUpBean.setT_type("1");
        mSendTiSongHuoUpBean.setP_type("2");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mSendTiSongHuoUpBean)

                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                attr_ids.clear();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Shows a success toast, empties attr_ids and closes the screen; the other
                // outcomes keep it open for another try.
                ToastUtils.showMessage("发布成功");
                attr_ids.clear();
                finish();
            }

            @Override
            public void onNoData(String data) {
                // Unlike the other callbacks, this one leaves attr_ids unchanged; the next
                // checkData clears it before rebuilding.
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
                attr_ids.clear();
            }
        });
    }

}
