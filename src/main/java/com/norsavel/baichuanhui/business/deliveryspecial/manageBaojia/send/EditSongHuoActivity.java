/*
 * Loads an existing pickup or delivery offer from "Logistics/editoffer" and shows its three-part
 * origin and destination addresses, its time limit and a flat price list. The TYPE extra chooses
 * the screen title and the list type requested. Submitting through the title bar's right button
 * runs checkData, which validates the inputs, fills mSendTiSongHuoUpBean and collects priced items
 * into attr_ids. sendTiSongHuo then posts the bean to "Logistics/posteditoffer" with the raw TYPE
 * value as p_type. attr_ids is cleared in every result callback, so each submit starts from an
 * empty list.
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
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.EditSendTihuoSonghuoApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendSongTiBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendTiSongHuoUpBean;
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

public class EditSongHuoActivity extends BaseActivity implements View.OnClickListener {
    Context mContext;
    private UnitEditText uet_timeLimit_all;
    private ArrorText at_origin_address, at_destination_address;
    private RecyclerView rcv_send_t_s;
    TitleBar mTitleBar;
    EditSendTihuoSonghuoApdapter mSendTihuoSonghuoApdapter;
    private String pid = "";
    /**
     * Holds the raw TYPE extra, which is posted unchanged. getSendType derives a different value
     * from it for the load request.
     */
    private String p_type = "";
    EditSendSongTiBean mEditSendSongTiBean = new EditSendSongTiBean();
    /**
     * Starts as the list of an empty bean and is replaced by the server list when getSendType
     * succeeds.
     */
    List<EditSendSongTiBean.ListBean> mDeatil = mEditSendSongTiBean.getList();
    private EditSendTiSongHuoUpBean mSendTiSongHuoUpBean = new EditSendTiSongHuoUpBean();
    /**
     * Appended to by checkData and cleared only in the sendTiSongHuo callbacks, so a repeat submit
     * does not resend the old entries.
     */
    List<EditSendTiSongHuoUpBean.AttrIds> attr_ids = new ArrayList<>();
    private static final String ID = "ID";
    private static final String TYPE = "TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_song_huo);
        mContext = this;
        // initView runs first because it sets the title from the intent and finds the views the
        // load callback fills.
        initView();
        initIntent();
    }


    /**
     * Both pid and type travel as string extras; initIntent reads TYPE only when ID is present.
     */
    public static void start(Context context, String pid, String type) {
        Intent it = new Intent(context, EditSongHuoActivity.class);
        it.putExtra(ID, pid);
        it.putExtra(TYPE, type);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.getStringExtra(ID) != null) {
            pid = intent.getStringExtra(ID);
            p_type = intent.getStringExtra(TYPE);
            getSendType(pid, p_type);
        }
    }

    private void initView() {
        uet_timeLimit_all = (UnitEditText) findViewById(R.id.uet_timeLimit_all);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);

        rcv_send_t_s = (RecyclerView) findViewById(R.id.rcv_send_t_s);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_song_huo_send);
        // p_type is not read from the intent yet at this point
        if ("2".equals(getIntent().getStringExtra(TYPE))) {
            mTitleBar.setTitle("送货价格");
        } else {
            mTitleBar.setTitle("提货价格");
        }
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
     * Maps the screen type to the list type requested: p_type "1" asks for "2", and any other
     * value asks for "1". For example, TYPE "2" gives the title chosen for "2" in initView and a
     * request with p_type "1". param and t_type are fixed at "1".
     */
    private void getSendType(String pid, String type) {
        String getListType = "";
        if (p_type.equals("1")) {
            getListType = "2";
        } else {
            getListType = "1";
        }
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/editoffer")
                .setParams("param", "1")
                .setParams("pid", pid)
                .setParams("p_type", getListType)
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
                mEditSendSongTiBean = JSON.parseObject(data, EditSendSongTiBean.class);
                if (mEditSendSongTiBean != null) {
                    mDeatil = mEditSendSongTiBean.getList();
                    // Joins three parts with "-", such as "A-B-C" for province A, city B and area
                    // C; checkData splits them back by index 0, 1 and 2.
                    String fasongAddress = mEditSendSongTiBean.getDeliver_province() + "-" + mEditSendSongTiBean.getDeliver_city() + "-" + mEditSendSongTiBean.getDeliver_area();
                    String jieshouAddress = mEditSendSongTiBean.getReceive_province() + "-" +mEditSendSongTiBean.getReceive_city() + "-" + mEditSendSongTiBean.getReceive_area();
                    String day_time = mEditSendSongTiBean.getDay_time();
                    uet_timeLimit_all.setContent(day_time);
                    at_origin_address.setContent(fasongAddress);
                    at_destination_address.setContent(jieshouAddress);
                    rcv_send_t_s.setLayoutManager(new LinearLayoutManager(mContext));
                    // Kept in a field, and given mDeatil itself, so checkData reads the same list
                    // objects the adapter shows.
                    mSendTihuoSonghuoApdapter = new EditSendTihuoSonghuoApdapter(mContext, mDeatil);
                    rcv_send_t_s.setAdapter(mSendTihuoSonghuoApdapter);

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_origin_address:
                // Uses a different picker from the two-level one; its result must keep the
                // three-part "-" form that checkData splits.
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;
        }
    }

    /**
     * Checks origin, then destination, then time limit, and stops at the first failure with a
     * toast. The origin fields are set before the destination is validated, and a later attempt
     * overwrites them.
     */
    private void checkData() {
        String originAddress = at_origin_address.getContent();
        if (XStringUtils.isEmpty(originAddress) || originAddress.equals("请选择始发地")) {
            ToastUtils.showMessage("始发地不能为空");
        } else {
            // Index 2 exists only if the content has at least two "-" separators.
            String[] temp = originAddress.split("-");
            mSendTiSongHuoUpBean.setDeliver_province(temp[0]);
            mSendTiSongHuoUpBean.setDeliver_city(temp[1]);
            mSendTiSongHuoUpBean.setDeliver_area(temp[2]);
            String destinationAddress = at_destination_address.getContent();
            if (XStringUtils.isEmpty(destinationAddress) || destinationAddress.equals("请选择目的地")) {
                ToastUtils.showMessage("目的地不能为空");
            } else {
                String timeLimit = uet_timeLimit_all.getContent();
                if (XStringUtils.isEmpty(timeLimit)) {
                    ToastUtils.showMessage("预计到货时限不能为空");
                } else {

                    mSendTiSongHuoUpBean.setDay_time(timeLimit);
                    String[] temp1 = destinationAddress.split("-");
                    mSendTiSongHuoUpBean.setReceive_province(temp1[0]);
                    mSendTiSongHuoUpBean.setReceive_city(temp1[1]);
                    mSendTiSongHuoUpBean.setReceive_area(temp1[2]);
                    // Flat list: one entry per item whose price is not null, not empty and not the
                    // prompt text. Three items with one unpriced give two entries.
                    for (int i = 0; i < mDeatil.size(); i++) {
                        EditSendTiSongHuoUpBean.AttrIds shujugeshi = new EditSendTiSongHuoUpBean.AttrIds();
                        String content = mDeatil.get(i).getPrice();
                        String price_id = mDeatil.get(i).getDetail_id();
                        if (content == null || content.isEmpty() || content.equals("请输入价格")) {
                            continue;
                        }
                        shujugeshi.setPrice(content);
                        shujugeshi.setDetail_id(price_id);
                        attr_ids.add(shujugeshi);
                    }
                    mSendTiSongHuoUpBean.setAttr_ids(attr_ids);
                    sendTiSongHuo();
                }
            }

        }
    }

    /**
     * Unlike the load request, p_type here is the unmapped TYPE value, so TYPE "1" loads with "2"
     * but saves with "1".
     */
    private void sendTiSongHuo() {
        showprogressDialog();
        mSendTiSongHuoUpBean.setParam("1");
        mSendTiSongHuoUpBean.setPid(pid);
        mSendTiSongHuoUpBean.setT_type("1");
        mSendTiSongHuoUpBean.setP_type(p_type);
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/posteditoffer")
                .setObjectParams(mSendTiSongHuoUpBean)
                .build();

        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                // Clearing on failure keeps a retry from sending duplicate price entries.
                attr_ids.clear();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // After the success toast, finish schedules the close, "REFLASE_TISONG" is posted
                // to EventBus subscribers, and attr_ids is emptied.
                ToastUtils.showMessage("编辑成功");
                finish();
                EventBus.getDefault().post(new EventBusBundle("REFLASE_TISONG", ""));
                attr_ids.clear();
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
}
