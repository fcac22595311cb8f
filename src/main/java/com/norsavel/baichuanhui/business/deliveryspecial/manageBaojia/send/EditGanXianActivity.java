/*
 * Loads an existing offer identified by the pid passed to start from "Logistics/editoffer", and
 * shows its origin, destination, time limit and two-level price list. Tapping the title bar's
 * right button runs checkData, which validates the inputs, copies them into mEditSendGanxianUpBean
 * and collects every priced inner item into attr_ids. sendGanxian then posts that bean to
 * "Logistics/posteditoffer". checkData reads prices from the same mDeatil list objects that the
 * RecyclerView adapter was given. attr_ids is cleared in every result callback, so each submit
 * starts from an empty list.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send;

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
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendGanxianUpBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.GetEditGanXianDetailBean;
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

public class EditGanXianActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;
    private UnitEditText uet_timeLimit_all;
    private ArrorText at_origin_address, at_destination_address;
    private RecyclerView rcv_send_ganxian;
    TitleBar mTitleBar;
    List<GetEditGanXianDetailBean> mWPListBean = new ArrayList<>();
    /**
     * Reused across submits; checkData and sendGanxian overwrite its fields on each attempt
     * instead of creating a new bean.
     */
    EditSendGanxianUpBean mEditSendGanxianUpBean = new EditSendGanxianUpBean();
    EditSendGanXianBean mEditSendGanXianBean = new EditSendGanXianBean();
    /**
     * Starts as the list of an empty bean and is replaced by the parsed server list in
     * getProDetial's onSuccess.
     */
    List<EditSendGanXianBean.ListBeanX> mDeatil = mEditSendGanXianBean.getList();
    /**
     * Filled by checkData with add, so it keeps growing until a sendGanxian callback clears it;
     * without those clears a second submit would send the first submit's entries twice.
     */
    private List<EditSendGanxianUpBean.AttrIds> attr_ids = new ArrayList<>();
    private String pid = "";
    private static final String ID = "ID";

    /**
     * The pid goes under the ID key, which is the only extra initIntent reads.
     */
    public static void start(Context context, String pid) {
        Intent it = new Intent(context, EditGanXianActivity.class);
        it.putExtra(ID, pid);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without the extra no request is made, pid stays "", and the views keep their layout
        // defaults.
        if (intent.getStringExtra(ID) != null) {
            pid = intent.getStringExtra(ID);
            getProDetial(pid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gan_xian);
        mContext = this;
        // initView must run before initIntent because the network callback writes into the views
        // that initView looks up.
        initView();
        initIntent();
    }

    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);

        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);

        mTitleBar = (TitleBar) findViewById(R.id.titlebar_gan_xian_send);
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onBackClick() {

            }
            @Override
            public void onRightClick() {
                checkData();

            }
        });
    }

    /**
     * Sends the fixed values param=1, p_type=3 and t_type=1, the same values sendGanxian later
     * sets on the upload bean. Each of the four callbacks dismisses the progress dialog.
     */
    private void getProDetial(String pid) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/editoffer")
                .setParams("param", "1")
                .setParams("pid", pid)
                .setParams("p_type", "3")
                .setParams("t_type", "1")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // If parsing yields null, nothing on screen changes and mDeatil keeps its earlier
                // list.
                mEditSendGanXianBean = JSON.parseObject(data, EditSendGanXianBean.class);
                if (mEditSendGanXianBean != null) {
                    mDeatil = mEditSendGanXianBean.getList();
                    // Joins the two parts with "-", so a province A and city B become "A-B".
                    // checkData splits on the same separator, taking index 0 as the province and
                    // index 1 as the city.
                    String fasongAddress = mEditSendGanXianBean.getDeliver_province() + "-" + mEditSendGanXianBean.getDeliver_city();
                    String jieshouAddress = mEditSendGanXianBean.getReceive_province() + "-" + mEditSendGanXianBean.getReceive_city();
                    String day_time = mEditSendGanXianBean.getDay_time();
                    uet_timeLimit_all.setContent(day_time);
                    at_origin_address.setContent(fasongAddress);
                    at_destination_address.setContent(jieshouAddress);
                    rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    rcv_send_ganxian.setNestedScrollingEnabled(false);
                    // The adapter receives mDeatil itself, so the price list that checkData walks
                    // is the same one the adapter shows.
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
     * Runs its checks in the order origin, destination, time limit; the first failure shows a
     * toast and stops. The origin is written into the bean before the destination is checked, so a
     * failed later check leaves partial values that the next attempt overwrites.
     */
    private void checkData() {
        String originAddress;
        originAddress = at_origin_address.getContent();
        // Rejects an empty value and also the literal prompt string the view holds before anything
        // is picked.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
        } else {
            // Needs a "province-city" value; index 1 exists only if the content contains at least
            // one "-".
            String[] temp = originAddress.split("-");
            mEditSendGanxianUpBean.setDeliver_province(temp[0]);
            mEditSendGanxianUpBean.setDeliver_city(temp[1]);
            String destinationAddress;
            destinationAddress = at_destination_address.getContent();
            if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
                ToastUtils.showMessage("目的地不能为空");
            } else {
                String timeLimit;
                timeLimit = uet_timeLimit_all.getContent();
                if (XStringUtils.isEmpty(timeLimit)) {
                    ToastUtils.showMessage("预计到货时限不能为空");
                } else {
                    mEditSendGanxianUpBean.setDay_time(timeLimit);
                    String[] temp1 = destinationAddress.split("-");
                    mEditSendGanxianUpBean.setReceive_province(temp1[0]);
                    mEditSendGanxianUpBean.setReceive_city(temp1[1]);

                    // Walks each outer item's inner list and adds one entry per inner item with a
                    // usable price. Null, empty or prompt-text prices are skipped. For example,
                    // with outer lists of 3 and 1 items of which two have no price, 2 entries are
                    // added.
                    for (int i = 0; i < mDeatil.size(); i++) {
                        for (int j = 0; j < mDeatil.get(i).getList().size(); j++) {
                            EditSendGanXianBean.ListBeanX.ListBean mSecondDeatal = mDeatil.get(i).getList().get(j);
                            EditSendGanxianUpBean.AttrIds shujugeshi = new EditSendGanxianUpBean.AttrIds();
                            String detail_id = mSecondDeatal.getDetail_id();
                            String price = mSecondDeatal.getPrice();
                            if (price == null || price.isEmpty() || price.equals("请输入价格")) {
                                continue;
                            }
                            shujugeshi.setPrice(price);
                            shujugeshi.setDetail_id(detail_id);
                            attr_ids.add(shujugeshi);
                            Logger.v("attr_ids " + attr_ids.toString());
                        }
                    }
                    mEditSendGanxianUpBean.setAttr_ids(attr_ids);
                    sendGanxian();

                }
            }

        }
    }

    /**
     * Fills in the fixed request fields and the pid, then sends the whole bean as the request body
     * through AsynPostByBean.
     */
    private void sendGanxian() {
        showprogressDialog();
        mEditSendGanxianUpBean.setParam("1");
        mEditSendGanxianUpBean.setP_type("3");
        mEditSendGanxianUpBean.setPid(pid);
        mEditSendGanxianUpBean.setT_type("1");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/posteditoffer")
                .setObjectParams(mEditSendGanxianUpBean)
                .build();

        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                // Clearing on every failure path lets the user submit again without duplicating
                // entries.
                attr_ids.clear();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // finish only schedules the activity to close, so the clear and the event post
                // below still run. The "REFLASE_GANXIAN" event is posted to every EventBus
                // subscriber.
                finish();
                attr_ids.clear();
                EventBus.getDefault().post(new EventBusBundle("REFLASE_GANXIAN", ""));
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
        // Both address views open the same two-level picker, which writes the result into the view
        // that was tapped.
        switch (v.getId()) {
            case R.id.at_origin_address:
                AddressPickerUtils.setSecondAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setSecondAddressPicker(at_destination_address, mContext);
                break;
        }
    }
}
