/*
 * Shows an editable list of vehicle-type prices, lets the user pick a pickup origin and
 * destination, and on the title bar's right button validates everything and posts it as one
 * request. getShowList fetches the price entries and hands that same list to the adapter.
 * checkData later reads each entry's price back from that list, fills the shared upload bean and
 * calls sendTiHuo, which posts the bean and closes the screen on success. A submit made before the
 * list loads finds no entries and sends no prices.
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

//发货 - 提货
public class SendTiHuoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as an empty list, so the price loop in checkData runs zero times until a load
     * succeeds. onSuccess then replaces it with the parsed list, and the adapter holds those same
     * objects.
     */
    List<CarsTypePriceBean> mWPListBean = new ArrayList<>();
    private UnitEditText uet_timeLimit_all;
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private RecyclerView rcv_send_t_s;
    TitleBar mTitleBar;

    Context mContext;
    SendTihuoSonghuoApdapter mSendTihuoSonghuoApdapter;
    /**
     * One bean is reused across submit attempts; every field is overwritten on each checkData, so
     * stale values from a failed attempt do not survive a later full pass.
     */
    SendTiSongHuoUpBean mSendTiSongHuoUpBean = new SendTiSongHuoUpBean();
    /**
     * Reused price list that becomes the bean's attr_ids. It is cleared before each assembly so
     * repeated taps do not stack duplicate entries.
     */
    List<SendTiSongHuoUpBean.AttrIds> attr_ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ti_huo);
        // Kept for the network callbacks, which need a Context for the layout manager, adapter and
        // address picker.
        mContext = this;
        initView();
        // Runs after initView because the success callback uses rcv_send_t_s, which must already
        // be bound.
        getShowList();
    }

    public static void start(Context context) {
        Intent it = new Intent(context, SendTiHuoActivity.class);
        context.startActivity(it);
    }

    private void initView() {
        uet_timeLimit_all = findViewById(R.id.uet_timeLimit_all);
        at_origin_address = findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        rcv_send_t_s = findViewById(R.id.rcv_send_t_s);
        mTitleBar = findViewById(R.id.titlebar_ti_huo_send);
        // Only the right button acts; it is the submit action and starts validation.
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRightClick() {
                checkData();
            }

            @Override
            public void onRightSecondClick() {

            }
        });
    }


    /**
     * 获取车型价格列表
     */

    private void getShowList() {
        // Every callback below dismisses this dialog, so no outcome leaves it on screen.
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Logistics")
                .setParams("param", "1")
                .setParams("p_type", "1")
                .build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Each successful load builds a fresh layout manager and adapter around the newly
                // parsed list.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_origin_address:
                // The picker writes the chosen address into the view; checkData reads it back with
                // getContent and splits it on "-".
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;

            default:
                break;
        }
    }

    /**
     * 检查数据格式
     */
    private void checkData() {
        String originAddress = at_origin_address.getContent();
        // The placeholder text counts as empty, because the view shows it until a place is picked.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }

        // An address such as "P-C-A" splits into {"P", "C", "A"}, which map to province, city and
        // area in that order.
        String[] temp = originAddress.split("-");
        mSendTiSongHuoUpBean.setDeliver_province(temp[0]);
        mSendTiSongHuoUpBean.setDeliver_city(temp[1]);
        mSendTiSongHuoUpBean.setDeliver_area(temp[2]);

        String destinationAddress = at_destination_address.getContent();
        if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }

        // The origin fields are already written at this point. A later failure still leaves them
        // in the bean, and the next attempt overwrites them.
        String timeLimit = uet_timeLimit_all.getContent();
        if (XStringUtils.isEmpty(timeLimit)) {
            ToastUtils.showMessage("预计到货时限不能为空");
            return;
        }
        mSendTiSongHuoUpBean.setDay_time(timeLimit);

        String[] temp1 = destinationAddress.split("-");
        mSendTiSongHuoUpBean.setReceive_province(temp1[0]);
        mSendTiSongHuoUpBean.setReceive_city(temp1[1]);
        mSendTiSongHuoUpBean.setReceive_area(temp1[2]);

        // 重新组装，避免上次未提交的条目累加
        attr_ids.clear();
        // An empty price, or one still showing its placeholder, stops the whole submit at the
        // first such entry. The toast names that entry's title.
        for (int i = 0; i < mWPListBean.size(); i++) {
            SendTiSongHuoUpBean.AttrIds shujugeshi = new SendTiSongHuoUpBean.AttrIds();
            String content = mWPListBean.get(i).getPrice();
            String price_id = mWPListBean.get(i).getCategory_id();
            String title = mWPListBean.get(i).getTitle();
            if (content == null || content.isEmpty() || content.equals("请输入价格")) {
                ToastUtils.showMessage("请填写" + title + "价格");
                return;
            }
            shujugeshi.setPrice(content);
            shujugeshi.setCategory_id(price_id);
            attr_ids.add(shujugeshi);
        }
        mSendTiSongHuoUpBean.setAttr_ids(attr_ids);

        // Reached only when the addresses, the time limit and every price pass their checks.
        sendTiHuo();
    }

    /**
     * 发送 提货 信息
     */
    private void sendTiHuo() {

        showprogressDialog();

        // The same three type flags are set on every send, so the bean always goes out marked for
        // this pickup flow.
        mSendTiSongHuoUpBean.setParam("1");
        mSendTiSongHuoUpBean.setT_type("1");
        mSendTiSongHuoUpBean.setP_type("1");

        // The whole bean is the request body, including the assembled attr_ids list.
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
                attr_ids.clear();  //如果没有就会累加
                // Closing the activity returns the user to the previous screen once the post
                // succeeds.
                finish();
            }

            @Override
            public void onNoData(String data) {
                // attr_ids keeps its entries here, but checkData clears the list before it
                // rebuilds it on the next submit.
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
