/*
 * Lets the user edit an existing trunk-line special offer identified by a pid. The offer is
 * fetched from Logistics/editoffer, and its addresses, end time and nested price list are shown.
 * On the title bar's right button, the fields are checked and the offer is posted back to
 * Logistics/posteditoffer. The price list in mDeatil is shared: the fetch fills it and hands it to
 * the adapter, and checkData later reads prices from those same objects. After a successful post
 * the screen finishes and broadcasts NOTIFIY_LIST over EventBus.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send;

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
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EditTeJiaGanXianActivity extends BaseActivity implements View.OnClickListener {
    List<GetEditGanXianDetailBean> mWPListBean = new ArrayList();
    /**
     * Intent extra key that start writes and initIntent reads back.
     */
    private static final String ID = "ID";
    Context mContext;
    private UnitEditText uet_timeLimit_all;
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private ArrorText at_end_time;
    private RecyclerView rcv_send_ganxian;
    TitleBar mTitleBar;

    /**
     * Upload body, reused across submits; checkData fills the addresses, end time and attr_ids,
     * and sendGanxian adds the fixed request fields.
     */
    EditSendGanxianUpBean mEditSendGanxianUpBean = new EditSendGanxianUpBean();
    EditSendGanXianBean mEditSendGanXianBean = new EditSendGanXianBean();
    /**
     * Replaced with the fetched list in onSuccess, so checkData iterates the same groups shown in
     * the RecyclerView.
     */
    List<EditSendGanXianBean.ListBeanX> mDeatil = mEditSendGanXianBean.getList();


    /**
     * Built up by checkData and cleared in every sendGanxian callback, so a failed submit does not
     * leave entries that would be duplicated on the next attempt.
     */
    private List<EditSendGanxianUpBean.AttrIds> attr_ids = new ArrayList<>();
    /**
     * Stays empty when no ID extra was passed, in which case nothing is loaded.
     */
    private String pid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_tejia_gan_xian);
        mContext = this;
        // Views must exist before initIntent, because the fetch callback writes into them.
        initView();
        initIntent();
    }

    /**
     * Only entry point that supplies the offer id the screen needs.
     */
    public static void start(Context context, String id) {
        Intent it = new Intent(context, EditTeJiaGanXianActivity.class);
        it.putExtra(ID,id);
        context.startActivity(it);
    }

    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        // The time-limit field is hidden on this screen.
        uet_timeLimit_all.setVisibility(View.GONE);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        at_end_time = (ArrorText) findViewById(R.id.at_end_time);
        at_end_time.setOnClickListener(this);
        rcv_send_ganxian = (RecyclerView) findViewById(R.id.rcv_send_ganxian);

        mTitleBar = (TitleBar) findViewById(R.id.send_tejia_titlebar);
        mTitleBar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onRightClick() {
                // The right title-bar button acts as submit; validation may stop here without any
                // request.
                checkData();
            }

            @Override
            public void onRightSecondClick() {

            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without an id no detail request is made and the form stays blank.
        if (intent.getStringExtra(ID) != null) {
            pid = intent.getStringExtra(ID);
            getProDetial(pid);
        }
    }

    private void getProDetial(String pid) {
        showprogressDialog();
        // param, p_type and t_type carry the same fixed values that sendGanxian sets on the upload
        // bean.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/editoffer")
                .setParams("param", "1")//写死的
                .setParams("pid", pid)
                .setParams("p_type", "3")
                .setParams("t_type", "2")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNoData(String data) {
                dismissProgressDialog();

            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // A null parse result leaves every view and mDeatil untouched.
                mEditSendGanXianBean = JSON.parseObject(data, EditSendGanXianBean.class);
                if (mEditSendGanXianBean != null) {
                    mDeatil = mEditSendGanXianBean.getList();
                    // Writes addresses as province-city, the form that checkData later splits on
                    // "-".
                    String fasongAddress = mEditSendGanXianBean.getDeliver_province() + "-" + mEditSendGanXianBean.getDeliver_city();
                    String jieshouAddress = mEditSendGanXianBean.getReceive_province() + "-" + mEditSendGanXianBean.getReceive_city();
                    at_origin_address.setContent(fasongAddress);
                    at_destination_address.setContent(jieshouAddress);
                    at_end_time.setContent(mEditSendGanXianBean.getEnd_time());
                    // Layout manager and adapter are set only after data arrives, and again on
                    // every successful fetch.
                    rcv_send_ganxian.setLayoutManager(new LinearLayoutManager(mContext));
                    rcv_send_ganxian.setNestedScrollingEnabled(false);
                    Logger.v("mDeatil" + mDeatil);
                    rcv_send_ganxian.setAdapter(new EditMyBaojiaGanXianApdapter(mContext, mDeatil));
                }
            }

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();

            }

            @Override
            public void onServerError() {
                dismissProgressDialog();

            }
        });
    }

    private void checkData() {
        String originAddress = at_origin_address.getContent();
        // The empty case and the unchanged placeholder prompt are both rejected with a toast.
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
            return;
        }
        // Assumes province-city content: for example "A-B" gives province A and city B.
        String[] temp = originAddress.split("-");
        mEditSendGanxianUpBean.setDeliver_province(temp[0]);
        mEditSendGanxianUpBean.setDeliver_city(temp[1]);
        String destinationAddress = at_destination_address.getContent();
        if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
            ToastUtils.showMessage("目的地不能为空");
            return;
        }
        String[] temp1 = destinationAddress.split("-");
        mEditSendGanxianUpBean.setReceive_province(temp1[0]);
        mEditSendGanxianUpBean.setReceive_city(temp1[1]);
        String endTime = at_end_time.getContent();

        if (XStringUtils.isEmpty(endTime) || endTime.equals("请选择特价截止时间")) {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        }
        mEditSendGanxianUpBean.setEnd_time(endTime);

        // Flattens the two-level list into one AttrIds per priced item; groups of 3 and 2 items
        // with one blank price yield 4 entries.
        for (int i = 0; i < mDeatil.size(); i++) {
            for (int j = 0; j < mDeatil.get(i).getList().size(); j++) {
                EditSendGanXianBean.ListBeanX.ListBean mSecondDeatal = mDeatil.get(i).getList().get(j);


                EditSendGanxianUpBean.AttrIds shujugeshi = new EditSendGanxianUpBean.AttrIds();
                String detail_id = mSecondDeatal.getDetail_id();
                String price = mSecondDeatal.getPrice();

                // Items whose price is missing, empty or still the input prompt are skipped rather
                // than sent.
                if (price == null || price.isEmpty() || price.equals("请输入价格")) {
                    continue;
                }
                shujugeshi.setPrice(price);

                shujugeshi.setDetail_id(detail_id);
                // Appends to the field list, which relies on the clears in sendGanxian to start
                // empty on each submit.
                attr_ids.add(shujugeshi);
                Logger.v("attr_ids " + attr_ids.toString());
            }
        }
        // Every check has passed by this point, so sendGanxian runs exactly once per completed
        // validation.
        mEditSendGanxianUpBean.setAttr_ids(attr_ids);

        // Reaching here means the addresses and end time are set; attr_ids may still be empty if
        // no item has a price.
        sendGanxian();
    }


    private void sendGanxian() {
        showprogressDialog();
        // The fixed fields and pid are set just before each post, so they also match the values
        // used by the fetch.
        mEditSendGanxianUpBean.setParam("1");
        mEditSendGanxianUpBean.setP_type("3");
        mEditSendGanxianUpBean.setPid(pid);
        mEditSendGanxianUpBean.setT_type("2");
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/posteditoffer")
                .setObjectParams(mEditSendGanxianUpBean)
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
                // Each outcome clears attr_ids, so a retry rebuilds it from the current prices.
                attr_ids.clear();

            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // finish only schedules closing, so the clear and the EventBus post below still
                // run.
                finish();
                attr_ids.clear();
                // Sends the refresh notice under the key NOTIFIY_LIST.
                EventBus.getDefault().post(new EventBusBundle("NOTIFIY_LIST", ""));
            }

            @Override
            public void onNetWorkError() {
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
        // Each tappable field opens its own picker, bound to the ArrorText it belongs to.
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
