/*
 * Lets the user publish a trunk-line price quote. getShowList posts param 1 and p_type 3 to
 * "Logistics/Logistics" and shows the parsed categories in the RecyclerView through
 * SendGanXianApdapter. When the title bar's right button is pressed, checkData validates the
 * origin, destination, time limit and every detail row's price, filling mSendGanXianUpBean and
 * attr_ids as it goes. If all checks pass, sendGanxian posts the bean to
 * "Logistics/Postlogistisc". attr_ids is shared between checkData and the upload callbacks, which
 * clear it.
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
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.SendGanXianApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendGanXianBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendGanxianUpBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.StrEditText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import java.util.ArrayList;
import java.util.List;

public class SendGanXianActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;
    private RecyclerView rcv_send_ganxian;
    TitleBar mTitleBar;
    private ArrorText at_origin_address;//始发地
    private ArrorText at_destination_address;//目的地
    StrEditText rcv_send_t_sChildAt;
    /**
     * Starts as an empty list and is replaced by the parsed response. checkData reads prices back
     * from these same bean objects that were handed to the adapter, so before a successful load
     * the price loop has nothing to check.
     */
    private List<SendGanXianBean> mWPListBean = new ArrayList<>();
    private SendGanXianApdapter mSendGanXianApdapter;
    private UnitEditText uet_timeLimit_all;
    /**
     * One upload bean is reused across submit attempts; each attempt overwrites its address, time
     * and price fields.
     */
    private SendGanxianUpBean mSendGanXianUpBean = new SendGanxianUpBean();
    /**
     * Price entries built by checkData and attached to the bean. They are cleared before each
     * rebuild and again in every sendGanxian callback.
     */
    private List<SendGanxianUpBean.AttrIds> attr_ids = new ArrayList<>();


    /**
     * Opens this screen with no extras; everything it shows comes from the list request.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, SendGanXianActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gan_xian);
        mContext = this;
        initView();
    }

    /**
     * Binds the views and the address click handlers, wires the title bar, then starts the list
     * request.
     */
    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_gan_xian_send);
        rcv_send_t_sChildAt = (StrEditText) findViewById(R.id.item_goods_item);
        // Only the right button acts, by running validation, which submits when every check
        // passes; the second-right and back callbacks are empty.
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
        getShowList();
    }

    /**
     * Asks the server for price categories with the same param and p_type values that sendGanxian
     * later sends. The progress dialog shown here is dismissed in each of the four callbacks.
     */
    private void getShowList() {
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
                // The response is a JSON array of SendGanXianBean. The layout manager and adapter
                // are set only when parsing gives a non-null list.
                mWPListBean = JSON.parseArray(data, SendGanXianBean.class);
                if (mWPListBean != null) {
                    rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    mSendGanXianApdapter = new SendGanXianApdapter(mContext, mWPListBean);
                    rcv_send_ganxian.setAdapter(mSendGanXianApdapter);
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
     * Checks run in a fixed order: origin, destination, time limit, then each price. The first
     * failure shows a toast and returns without sending; if every check passes, the method fills
     * mSendGanXianUpBean and calls sendGanxian.
     */
    private void checkData() {
        String originAddress = at_origin_address.getContent();
        // Text equal to the prompt "请选择始发地" counts as empty. The picker text is split on "-":
        // "A-B" gives province "A" and city "B", so at least two parts are expected.
        if (!XStringUtils.isEmpty(originAddress) && !originAddress.equals("请选择始发地")) {
            String[] temp = originAddress.split("-");
            mSendGanXianUpBean.setDeliver_province(temp[0]);
            mSendGanXianUpBean.setDeliver_city(temp[1]);
        } else {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }

        // The destination is only checked here and is stored after the time limit passes. The
        // origin, by contrast, is already written to the bean even when a later check fails.
        String destinationAddress = at_destination_address.getContent();
        if (!XStringUtils.isEmpty(destinationAddress) && !destinationAddress.equals("请选择目的地")) {

        } else {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }
        String timeLimit = uet_timeLimit_all.getContent();
        if (!XStringUtils.isEmpty(timeLimit)) {
            mSendGanXianUpBean.setDay_time(timeLimit);
        } else {
            ToastUtils.showMessage("预计到货时限不能为空");
            return;
        }

        String[] temp = destinationAddress.split("-");
        mSendGanXianUpBean.setReceive_province(temp[0]);
        mSendGanXianUpBean.setReceive_city(temp[1]);
        // drop entries left over from an earlier, aborted check
        attr_ids.clear();
        // Walks each category and then each of its detail rows; for example, categories with 3 and
        // 2 rows give 5 entries in that order. The first row whose price is null, empty or the
        // prompt text stops the submit with a toast naming that row.
        for (int i = 0; i < mWPListBean.size(); i++) {
            for (int j = 0; j < mWPListBean.get(i).getDetail().size(); j++) {
                SendGanxianUpBean.AttrIds shujugeshi = new SendGanxianUpBean.AttrIds();
                String content = mWPListBean.get(i).getDetail().get(j).getContent();
                String price_id = mWPListBean.get(i).getDetail().get(j).getCd_id();
                String name = mWPListBean.get(i).getDetail().get(j).getName();
                if (content == null || content.isEmpty() || content.equals("请输入价格")) {
                    ToastUtils.showMessage("请填写" + name + "价格");
                    return;
                } else {
                    shujugeshi.setPrice(content);
                    shujugeshi.setCd_id(price_id);
                    attr_ids.add(shujugeshi);
                }
            }
        }
        mSendGanXianUpBean.setAttr_ids(attr_ids);
        sendGanxian();
    }

    /**
     * Sets the fixed param "1", p_type "3" and t_type "1" on the bean, then posts the whole bean
     * as the request body. Every outcome dismisses the progress dialog and empties attr_ids.
     */
    private void sendGanxian() {
        showprogressDialog();
        mSendGanXianUpBean.setParam("1");
        mSendGanXianUpBean.setP_type("3");
        mSendGanXianUpBean.setT_type("1");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Postlogistisc")
                .setObjectParams(mSendGanXianUpBean)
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
                attr_ids.clear();
                // Only success closes the screen; on every other outcome it stays open so the user
                // can submit again.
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

    /**
     * Both address fields open the same two-level picker, whose text checkData later splits on
     * "-".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_destination_address:
                AddressPickerUtils.setSecondAddressPicker(at_destination_address, mContext);
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setSecondAddressPicker(at_origin_address, mContext);
                break;
        }
    }
}
