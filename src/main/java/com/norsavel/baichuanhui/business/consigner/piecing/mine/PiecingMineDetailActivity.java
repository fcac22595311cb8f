/*
 * Shows the details of one carpool order whose id arrives in the intent extra set by start. Setup
 * reads the id, builds the destination list and then posts the id to the detail endpoint. On
 * success the answer is parsed into a PiecingDetailDataBean, and refreshView fills the text fields
 * and refills the list shared with PiecingDetailInfoAdapter. Every request outcome dismisses the
 * progress dialog, but only success changes what is shown.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.user.FullRecyclerView;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 拼车订单详情的Activity
 */

public class PiecingMineDetailActivity extends BaseActivity {
    /**
     * Extra key written by start and read back in initIntent.
     */
    public static final String PIECING_ORDER_ID = "PIECING_ORDER_ID";

    public static void start(Context context, String piecingOrderID) {
        Intent it = new Intent(context, PiecingMineDetailActivity.class);
        it.putExtra(PIECING_ORDER_ID, piecingOrderID);
        context.startActivity(it);
    }

    private FullRecyclerView frv_destinationInfo_piecingDetail;
    private TitleBar mTbToolBar;
    private TextView mTvOrderSnPiecingDetail;
    private TextView mTvPublishTimePiecingDetail;
    private TextView mTvStartAndEndTimePiecingDetail;
    private TextView mTvStartPlacePiecingDetail;
    private TextView mTvStartProvincePiecingDetail;
    private TextView mTvEndProvincePiecingDetail;
    private TextView mTvContactNamePiecingDetail;
    private TextView mTvContactPhonePiecingDetail;
    private TextView mTvContactAddressPiecingDetail;
    private TextView tv_insurance_piecingDetail;
    private TextView tv_payWay_piecingDetail;

    /**
     * Replaced by the extra in initIntent. Intent.getStringExtra returns null when the extra is
     * absent, so orderID can end up null.
     */
    private String orderID = "";
    private ArrayList<PiecingDetailDataBean.AddressBean> addressBeans;
    private PiecingDetailInfoAdapter piecingDetailInfoAdapter;
    private PiecingDetailDataBean piecingDetailDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piecing_mine_detail);
        initView();
        init();
    }

    /**
     * initData must run before requestOrderDetail. That way orderID is set when it is posted, and
     * addressBeans and the adapter exist before the answer arrives.
     */
    private void init() {
        initView();
        initData();
        initListener();
        requestOrderDetail();
    }

    /**
     * Only onSuccess updates the screen. The other three outcomes just dismiss the dialog, leaving
     * the fields as laid out.
     */
    private void requestOrderDetail() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.SPELL_DETAIL)
                .setParams("id", orderID)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                piecingDetailDataBean = JSONObject.parseObject(data, PiecingDetailDataBean.class);
                refreshView();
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

    private void refreshView() {
        String start = piecingDetailDataBean.getStart();
        String end = piecingDetailDataBean.getEnd();
        // A start of "A" and an end of "B" display as "A - B".
        mTvStartAndEndTimePiecingDetail.setText(start.concat(" - ").concat(end));
        String sn = piecingDetailDataBean.getSn();
        mTvOrderSnPiecingDetail.setText(sn);
        String contact_name = piecingDetailDataBean.getContact_name();
        mTvContactNamePiecingDetail.setText(contact_name);
        String contact_phone = piecingDetailDataBean.getContact_phone();
        mTvContactPhonePiecingDetail.setText(contact_phone);
        String contact_address = piecingDetailDataBean.getContact_address();
        mTvContactAddressPiecingDetail.setText(contact_address);
        String pay_type = piecingDetailDataBean.getPay_type();
        // Codes "1" to "4" each map to a string resource. Any other code leaves the label as an
        // empty string.
        String pay_type_string = "";
        if (pay_type.equals("1")) {
            pay_type_string = getString(R.string.payFirstWay);
        }
        if (pay_type.equals("2")) {
            pay_type_string = getString(R.string.paySecondWay);
        }
        if (pay_type.equals("3")) {
            pay_type_string = getString(R.string.payThirdWay);
        }
        if (pay_type.equals("4")) {
            pay_type_string = getString(R.string.payFourWay);
        }
        tv_payWay_piecingDetail.setText(pay_type_string);
        String instrument = piecingDetailDataBean.getInstrument();
        // Only "0" and "1" are handled; any other value leaves the view's existing text unchanged.
        if (instrument.equals("0")) {
            tv_insurance_piecingDetail.setText("未购买");
        } else if (instrument.equals("1")) {
            tv_insurance_piecingDetail.setText("已购买");
        }
        String deliver_province = piecingDetailDataBean.getDeliver_province();
        String deliver_city = piecingDetailDataBean.getDeliver_city();
        // The short field shows only the city, while the full start place joins province and city
        // with two spaces.
        mTvStartProvincePiecingDetail.setText(deliver_city);
        mTvStartPlacePiecingDetail.setText(deliver_province.concat("  ").concat(deliver_city));
        piecingDetailDataBean.getDeliver_area();
        String s_time = piecingDetailDataBean.getS_time();
        mTvPublishTimePiecingDetail.setText(s_time);
        List<PiecingDetailDataBean.AddressBean> address = piecingDetailDataBean.getAddress();
        // Cleared and refilled in place because the adapter holds this same list instance.
        addressBeans.clear();
        addressBeans.addAll(address);
        piecingDetailInfoAdapter.notifyDataSetChanged();
        //设置目的地
        StringBuilder endCities = new StringBuilder();
        for (int i = 0; i < addressBeans.size(); i++) {
            String receive_city = addressBeans.get(i).getReceive_city();
            endCities.append(receive_city).append("、");
        }
        String endCitiesString = endCities.toString();
        if (endCitiesString.length() > 0) {
            endCitiesString = endCitiesString.substring(0, endCitiesString.length() - 1);
        }
        mTvEndProvincePiecingDetail.setText(endCitiesString);
    }

    private void initView() {
        frv_destinationInfo_piecingDetail = (FullRecyclerView) findViewById(R.id.frv_destinationInfo_piecingDetail);
        mTbToolBar = (TitleBar) findViewById(R.id.tb_toolBar);
        mTvOrderSnPiecingDetail = (TextView) findViewById(R.id.tv_orderSn_piecingDetail);
        mTvPublishTimePiecingDetail = (TextView) findViewById(R.id.tv_publishTime_piecingDetail);
        mTvStartAndEndTimePiecingDetail = (TextView) findViewById(R.id.tv_startAndEndTime_piecingDetail);
        mTvStartPlacePiecingDetail = (TextView) findViewById(R.id.tv_startPlace_piecingDetail);
        mTvStartProvincePiecingDetail = (TextView) findViewById(R.id.tv_startProvince_piecingDetail);
        mTvEndProvincePiecingDetail = (TextView) findViewById(R.id.tv_endProvince_piecingDetail);
        mTvContactNamePiecingDetail = (TextView) findViewById(R.id.tv_contactName_piecingDetail);
        mTvContactPhonePiecingDetail = (TextView) findViewById(R.id.tv_contactPhone_piecingDetail);
        mTvContactAddressPiecingDetail = (TextView) findViewById(R.id.tv_contactAddress_piecingDetail);
        tv_insurance_piecingDetail = (TextView) findViewById(R.id.tv_insurance_piecingDetail);
        tv_payWay_piecingDetail = (TextView) findViewById(R.id.tv_payWay_piecingDetail);
    }

    private void initData() {
        initIntent();
        initDestinationInfoList();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The null check keeps orderID at its "" default when no intent is available.
        if (intent != null) {
            orderID = intent.getStringExtra(PIECING_ORDER_ID);
        }
    }

    private void initDestinationInfoList() {
        addressBeans = new ArrayList<>();
        // This layout manager refuses vertical scrolling, so the destination list never scrolls
        // itself.
        frv_destinationInfo_piecingDetail.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter receives addressBeans itself, which is why refreshView refills that list
        // instead of creating a new one.
        piecingDetailInfoAdapter = new PiecingDetailInfoAdapter(R.layout.item_info_detail_piecing, addressBeans);
        frv_destinationInfo_piecingDetail.setAdapter(piecingDetailInfoAdapter);
    }

    private void initListener() {

    }
}
