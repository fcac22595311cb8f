/*
 * Loads an existing shared-freight listing so it can be edited, then sends the changed form back
 * to the server. Start-up chains two requests: the listing detail, then the goods name and package
 * lists. Only after both succeed does refreshAllView copy the detail into the form fields and the
 * destination list. Pickers and EditResultActivity results update the fields and the matching
 * member variables. The title bar's right button validates everything, serializes the destinations
 * and posts the edit, then broadcasts a refresh event and closes.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.user.FullRecyclerView;
import com.norsavel.baichuanhui.business.consigner.menu.information.EditResultActivity;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.business.consigner.piecing.mine.PiecingDetailDataBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DateIntervalPicker;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.PopuWindowUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for one listing, identified by the id passed to start; reuses the publish layout
 * with a different title and submit action.
 */
public class PiecingEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Outer scroll container; the destination list does not scroll by itself, so this view
     * provides all vertical scrolling.
     */
    private ScrollView sv_root_piecingPublish;
    private TitleBar mTbToolBarPiecingPublish;
    private ArrorText mAtTimeSelectPiecingPublish;
    private ArrorText mAtContactsPiecingPublish;
    private ArrorText mAtPhonePiecingPublish;
    private ArrorText mAtAddressPiecingPublish;
    private ArrorText mAtStartPlacePiecingPublish;
    private ArrorText at_payWay_piecingPublish;
    private ArrorText at_safe_piecingPublish;

    private SuperTextView mStvAddDestinationPiecingPublish;
    private FullRecyclerView mRvDestinationListPiecingPublish;

    /**
     * Intent extra key shared by start and initIntent.
     */
    public static final String PIECING_ID = "piecingID";
    /**
     * Listing id from the intent; sent as "id" when loading the detail and as "sid" when saving.
     */
    private String piecingID = "";

    /**
     * Same list instance the adapter displays, so every add, remove or clear here must be followed
     * by notifyDataSetChanged.
     */
    private ArrayList<DestinationDataBean> destinationDataBeans;
    private DestinationListAdapter destinationListAdapter;
    /**
     * Start and end of the date range, set from the loaded detail or the date picker; submitting
     * requires both.
     */
    private String mStartDate;
    private String mEndDate;
    private ArrorText at_localCity_piecingPublish;
    /**
     * Filled from the goods-type response before refreshAllView runs.
     */
    private List<OrderGoodsNameListBean.GoodNameBean> good_name;
    private List<OrderGoodsNameListBean.GoodPackageBean> good_package;
    /**
     * Start place, set from the detail or the two-level picker and sent as "province" and "city".
     */
    private String mProvince;
    private String mCity;
    /**
     * Contact region from the three-level picker or the detail; each part is sent as its own
     * parameter.
     */
    private String contact_province = "";
    private String contact_city = "";
    private String contact_area = "";
    private String user_address = "";
    /**
     * Ordered to match pay_type codes "1" to "4", as mapped in refreshAllView.
     */
    private int[] payMethod = new int[]{R.string.payFirstWay, R.string.paySecondWay, R.string.payThirdWay, R.string.payFourWay};
    private String pay_type = "4";  // 默认其他结算方式，与物流公司协商
    /**
     * Insurance choices; on submit "是" maps to instrument "1" and "否" to "0".
     */
    private String[] safe = {"是", "否"};
    private String instrument = "0";  // 默认否

    /**
     * Entry point; the caller must pass the id of the listing to edit, or the detail request has
     * nothing to load.
     */
    public static void start(Context context, String piecingID) {
        Intent intent = new Intent(context, PiecingEditActivity.class);
        intent.putExtra(PIECING_ID, piecingID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up here and again in init; they must be bound before init, because
        // initData and initListener use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piecing_publish);
        initView();
        init();
    }

    /**
     * The order matters: initData reads the id and creates the destination list and adapter, which
     * initListener and the later refresh depend on.
     */
    private void init() {
        initView();
        initData();
        initListener();
        requestPiecingDetail();

    }

    /**
     * First of two chained requests; on any failure it only hides the progress dialog, so the form
     * stays empty and nothing is refreshed.
     */
    private void requestPiecingDetail() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.Consigner.SPELL_DETAIL).setParams("id", piecingID).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Stored in a field because refreshAllView reads it only after the second request
                // returns.
                piecingDetailDataBean = JSONObject.parseObject(data, PiecingDetailDataBean.class);
                // The second request is started only from here, so the form is filled only when
                // both requests succeed.
                requestGoodsNameAndPack();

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

    private void initView() {
        sv_root_piecingPublish = findViewById(R.id.sv_root_piecingPublish);
        mTbToolBarPiecingPublish = findViewById(R.id.tb_toolBar_piecingPublish);
        mAtTimeSelectPiecingPublish = findViewById(R.id.at_timeSelect_piecingPublish);
        mAtContactsPiecingPublish = findViewById(R.id.at_contacts_piecingPublish);
        mAtPhonePiecingPublish = findViewById(R.id.at_phone_piecingPublish);
        mAtAddressPiecingPublish = findViewById(R.id.at_address_piecingPublish);
        mAtStartPlacePiecingPublish = findViewById(R.id.at_startPlace_piecingPublish);
        at_payWay_piecingPublish = findViewById(R.id.at_payWay_piecingPublish);
        at_safe_piecingPublish = findViewById(R.id.at_safe_piecingPublish);
        mStvAddDestinationPiecingPublish = findViewById(R.id.stv_addDestination_piecingPublish);
        mRvDestinationListPiecingPublish = findViewById(R.id.rv_destinationList_piecingPublish);
        at_localCity_piecingPublish = findViewById(R.id.at_localCity_piecingPublish);
    }


    /**
     * Title "编辑拼货" and right text "完成" mark this as the edit form; the right text triggers
     * publishPiecingGoods.
     */
    private void initData() {
        mTbToolBarPiecingPublish.setTitle("编辑拼货");
        mTbToolBarPiecingPublish.setRightText("完成");
        initIntent();
        initDestinationList();
    }

    private void initIntent() {
        piecingID = getIntent().getStringExtra(PIECING_ID);
    }


    /**
     * Its progress dialog appears right after the detail request has hidden its own, so the user
     * sees a single loading sequence.
     */
    private void requestGoodsNameAndPack() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().
                setUrl(CommonUrl.Consigner.ORDER_GETGOODSTYPE).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                OrderGoodsNameListBean orderGoodsNameListBean = JSONObject.parseObject(data, OrderGoodsNameListBean.class);
                good_name = orderGoodsNameListBean.getGood_name();
                good_package = orderGoodsNameListBean.getGood_package();
                // Runs before the dialog is dismissed; it depends on piecingDetailDataBean, set by
                // the earlier detail request.
                refreshAllView();
                dismissProgressDialog();
            }


            @Override
            public void onNoData(String data) {
                // With no goods data, refreshAllView is never called, so the loaded detail is not
                // shown.
                ToastUtils.showMessage("暂无货物品名或包装");
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Null until the detail request succeeds.
     */
    private PiecingDetailDataBean piecingDetailDataBean;

    /**
     * Copies every part of the loaded detail into the form and rebuilds the destination list from
     * the detail's address entries.
     */
    private void refreshAllView() {
        String start = piecingDetailDataBean.getStart();
        mStartDate = start;
        String end = piecingDetailDataBean.getEnd();
        mEndDate = end;
        // Shown as, for example, "2020-01-01 - 2020-01-05" if the server sends dates in that form,
        // the same layout the date picker uses.
        mAtTimeSelectPiecingPublish.setContent(start.concat(" - ").concat(end));
        String contact_name = piecingDetailDataBean.getContact_name();
        mAtContactsPiecingPublish.setContent(contact_name);
        String contact_phone = piecingDetailDataBean.getContact_phone();
        mAtPhonePiecingPublish.setContent(contact_phone);
        String contact_address = piecingDetailDataBean.getContact_address();
        // This local hides the field of the same name; the field itself is set a few lines below.
        String user_address = piecingDetailDataBean.getUser_address();
        mAtAddressPiecingPublish.setContent(user_address);
        String deliver_province = piecingDetailDataBean.getDeliver_province();
        mProvince = deliver_province;
        String deliver_city = piecingDetailDataBean.getDeliver_city();
        mCity = deliver_city;
        // Province and city are joined with two spaces, the same format the start-place picker
        // writes.
        mAtStartPlacePiecingPublish.setContent(deliver_province.concat("  ").concat(deliver_city));
        String deliver_area = piecingDetailDataBean.getDeliver_area();
        List<PiecingDetailDataBean.AddressBean> address = piecingDetailDataBean.getAddress();
        String contact_province = piecingDetailDataBean.getContact_province();
        this.contact_province = contact_province;
        String contact_city = piecingDetailDataBean.getContact_city();
        this.contact_city = contact_city;
        String contact_area = piecingDetailDataBean.getContact_area();
        this.contact_area = contact_area;
        this.user_address = piecingDetailDataBean.getUser_address();
        // Three parts joined with two spaces, matching what the three-level picker writes.
        at_localCity_piecingPublish.setContent(contact_province.concat("  ").concat(contact_city).concat("  ").concat(contact_area));
        // A local copy; the pay_type field is not set here, because publishPiecingGoods derives it
        // again from the displayed text.
        String pay_type = piecingDetailDataBean.getPay_type();
        // Codes "1" to "3" select their own string; "4" and any unknown code both show payFourWay.
        switch (pay_type) {
            case "1":
                at_payWay_piecingPublish.setContent(R.string.payFirstWay);
                break;
            case "2":
                at_payWay_piecingPublish.setContent(R.string.paySecondWay);
                break;
            case "3":
                at_payWay_piecingPublish.setContent(R.string.payThirdWay);
                break;
            case "4":
                at_payWay_piecingPublish.setContent(R.string.payFourWay);
                break;
            default:
                at_payWay_piecingPublish.setContent(R.string.payFourWay);
                break;
        }
        String instrument = piecingDetailDataBean.getInstrument();
        // Only "1" shows "是"; "0" and any other value show "否".
        switch (instrument) {
            case "0":
                at_safe_piecingPublish.setContent("否");
                break;
            case "1":
                at_safe_piecingPublish.setContent("是");
                break;
            default:
                at_safe_piecingPublish.setContent("否");
                break;
        }
        // Cleared first so that a repeated refresh replaces the list instead of adding to it.
        destinationDataBeans.clear();
        for (int i = 0; i < address.size(); i++) {
            PiecingDetailDataBean.AddressBean addressBean = address.get(i);

            DestinationDataBean destinationDataBean = new DestinationDataBean();
            // Labels start at 1; they appear in the delete dialog and validation messages, and
            // addItemData continues from the last one.
            destinationDataBean.setItemOldPosition(i + 1);
            destinationDataBean.setReceive_province(addressBean.getReceive_province());
            destinationDataBean.setReceive_city(addressBean.getReceive_city());
            destinationDataBean.setReceive_area(addressBean.getReceive_area());
            destinationDataBean.setGoods_id(addressBean.getGoods_id());
            destinationDataBean.setPack_id(addressBean.getPack_id());
            destinationDataBean.setWeight(addressBean.getWeight());
            destinationDataBean.setVolume(addressBean.getVolume());
            destinationDataBean.setGoodName(addressBean.getGoods());
            destinationDataBean.setOther(addressBean.getOther());

            List<PiecingDetailDataBean.AddressBean.PackagesBean> packages = addressBean.getPackages();
            StringBuilder packNameSB = new StringBuilder();
            String packName = "";
            // Titles are joined with two spaces after each one, so "木箱" and "纸箱" give "木箱  纸箱  ";
            // the trim below cuts the last two characters, leaving "木箱  纸箱".
            for (PiecingDetailDataBean.AddressBean.PackagesBean packagesBean : packages) {
                String title = packagesBean.getTitle();
                packNameSB.append(title).append("  ");
            }
            String tempPackName = packNameSB.toString();
            // With no packages the builder stays empty, and packName stays "" instead of failing
            // on substring(0, -2).
            if (tempPackName.length() > 0) {
                packName = tempPackName.substring(0, tempPackName.length() - 2);
            }
            destinationDataBean.setPackNames(packName);
            destinationDataBeans.add(destinationDataBean);
        }
        destinationListAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化配送目的地列表
     */
    private void initDestinationList() {
        destinationDataBeans = new ArrayList<>();
        // Vertical scrolling is turned off so the list does not compete with the surrounding
        // ScrollView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvDestinationListPiecingPublish.setLayoutManager(linearLayoutManager);
        // The adapter gets this activity as context and the shared list.
        destinationListAdapter = new DestinationListAdapter(R.layout.item_destination_piecing_publish, destinationDataBeans, this);
        mRvDestinationListPiecingPublish.setAdapter(destinationListAdapter);
    }


    /**
     * Connects each form row to onClick, which dispatches by view id.
     */
    private void initListener() {
        at_payWay_piecingPublish.setOnClickListener(this);
        at_safe_piecingPublish.setOnClickListener(this);
        at_localCity_piecingPublish.setOnClickListener(this);
        mAtContactsPiecingPublish.setOnClickListener(this);
        mAtTimeSelectPiecingPublish.setOnClickListener(this);
        mStvAddDestinationPiecingPublish.setOnClickListener(this);
        mAtPhonePiecingPublish.setOnClickListener(this);
        mAtAddressPiecingPublish.setOnClickListener(this);
        mAtStartPlacePiecingPublish.setOnClickListener(this);


        // Deletion is confirmed through a dialog before the item is removed.
        destinationListAdapter.setOnDelItemClickListener(new DestinationListAdapter.OnDelItemClickListener() {
            @Override
            public void onDelItemClick(int position) {
                showDelItemDialog(position);
            }
        });

        // The right button submits the edit; the back button closes without saving.
        mTbToolBarPiecingPublish.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                publishPiecingGoods();
            }

            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }


    /**
     * 编辑拼货货源
     */
    private void publishPiecingGoods() {
        // Checks run in a fixed order and stop at the first failure with a toast, so only one
        // problem is reported at a time.
        if (XStringUtils.isEmpty(mStartDate) || XStringUtils.isEmpty(mEndDate)) {
            ToastUtils.showMessage("请进行时间选择");
            return;
        }
        String contacts = mAtContactsPiecingPublish.getContent();
        if (XStringUtils.isEmpty(contacts)) {
            ToastUtils.showMessage("请填写联系人");
            return;
        }
        String phone = mAtPhonePiecingPublish.getContent();
        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("请填写联系电话");
            return;
        }
        // The contact address is not required and may be sent empty.
        String address = mAtAddressPiecingPublish.getContent();
        String payWay = at_payWay_piecingPublish.getContent();
        if (XStringUtils.isEmpty(payWay)) {
            ToastUtils.showMessage("请选择支付方式");
            return;
        }
        // The displayed text is mapped back to a code; text that matches no case leaves pay_type
        // at its previous value, which starts as "4".
        switch (payWay) {
            case "现付":
                pay_type = "1";
                break;
            case "到付":
                pay_type = "2";
                break;
            case "回单付":
                pay_type = "3";
                break;

            case "其他结算方式，与物流公司协商":
                pay_type = "4";
                break;
        }
        String safe = at_safe_piecingPublish.getContent();
        // As with the pay type, unmatched text keeps the previous instrument value, which starts
        // as "0".
        switch (safe) {
            case "是":
                instrument = "1";
                break;

            case "否":
                instrument = "0";
                break;
        }
        String startPlace = mAtStartPlacePiecingPublish.getContent();
        if (XStringUtils.isEmpty(startPlace)) {
            ToastUtils.showMessage("请填写始发地");
            return;
        }
        // At least one destination is required.
        if (destinationDataBeans.size() == 0) {
            ToastUtils.showMessage("请添加目的地");
            return;
        }

        // Each destination is checked in list order; messages use its 1-based label, so after a
        // deletion a message may say "目的地3" for the second row.
        for (int i = 0; i < destinationDataBeans.size(); i++) {
            DestinationDataBean destinationDataBean = destinationDataBeans.get(i);
            int itemOldPosition = destinationDataBean.getItemOldPosition();
            String receive_province = destinationDataBean.getReceive_province();
            String receive_city = destinationDataBean.getReceive_city();
            String goods_id = destinationDataBean.getGoods_id();
            String pack_id = destinationDataBean.getPack_id();
            String weight = destinationDataBean.getWeight();
            String volume = destinationDataBean.getVolume();
            if (XStringUtils.isEmpty(receive_province) || XStringUtils.isEmpty(receive_city)) {
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 目的地未选择"));
                return;
            }
            if (XStringUtils.isEmpty(goods_id)) {
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 货物品名未选择"));
                return;
            }
            if (XStringUtils.isEmpty(pack_id)) {
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 货物包装未选择"));
                return;
            }
            if (XStringUtils.isEmpty(weight)) {
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 总重量未填写"));
                return;
            }

            if (XStringUtils.isEmpty(volume)) {
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 总体积未填写"));
                return;
            }

            // Weight and volume are written back into the beans in their normalized float form,
            // for example "12" becomes "12.0"; an unparsable value stops the submit. This happens
            // before sending, so it remains even if the request fails.
            float weightF;
            float volumeF;
            try {
                weightF = Float.parseFloat(weight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 总重量填写有误"));
                return;
            }
            destinationDataBean.setWeight(String.valueOf(weightF));

            try {
                volumeF = Float.parseFloat(volume);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showMessage("目的地".concat(String.valueOf(itemOldPosition)).concat(" : 总体积填写有误"));
                return;
            }
            destinationDataBean.setVolume(String.valueOf(volumeF));

        }
        // fastjson serializes the beans, including the normalized weight and volume, into a JSON
        // array sent as "list".
        String destinationJson = JSONObject.toJSONString(destinationDataBeans);
        showprogressDialog();
        // The same address value is sent as both "address" and "contact_address"; the province and
        // city come from the start place.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.USER_EDITSPELL)
                .setParams("sid", piecingID)
                .setParams("start", mStartDate)
                .setParams("end", mEndDate)
                .setParams("name", contacts)
                .setParams("phone", phone)
                .setParams("province", mProvince)
                .setParams("city", mCity)
                .setParams("address", address)
                .setParams("contact_province", contact_province)
                .setParams("contact_city", contact_city)
                .setParams("contact_area", contact_area)
                .setParams("contact_address", address)
                .setParams("pay_type", pay_type)
                .setParams("instrument", instrument)
                .setParams("list", destinationJson)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("编辑成功");
                // Posted before finish so that any subscriber to "NOTIFY_MY_PIECING" can reload
                // its listings.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_MY_PIECING"));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onNoData(String data) {
                // On failure the screen stays open, keeping the user's edits for another try.
                ToastUtils.showMessage("编辑失败");
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                ToastUtils.showMessage("编辑失败");
                dismissProgressDialog();
            }
        });

    }

    /**
     * 显示删除配送目的地对话框
     *
     * @param position
     */
    private void showDelItemDialog(int position) {
        String msg = "是否删除目的地".concat(String.valueOf(destinationDataBeans.get(position).getItemOldPosition())).concat("?");
        DialogUtils.showNormalDialog(this, msg, new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                delItemData(position);
            }
        });

    }


    /**
     * 删除配送目的地
     *
     * @param position
     */
    private void delItemData(int position) {
        // Removes by adapter position; the remaining rows keep their labels, so they are not
        // renumbered.
        destinationDataBeans.remove(position);
        destinationListAdapter.notifyDataSetChanged();
    }


    /**
     * item = 1开始， 所以添加数据时需要加上这个偏移量1
     */
    private void addItemData() {
        // Labels continue from the last row instead of from the list size, so labels stay unique
        // after deletions in the middle.
        DestinationDataBean destinationDataBean = new DestinationDataBean();
        int lastPosition = 0;
        if (destinationDataBeans.size() > 0) {
            lastPosition = destinationDataBeans.get(destinationDataBeans.size() - 1).getItemOldPosition();
        }
        // For example, with labels 1 and 3 left after a deletion, the new row gets 4; an empty
        // list gives 1.
        int newPosition = 1 + lastPosition;
        destinationDataBean.setItemOldPosition(newPosition);
        destinationDataBeans.add(destinationDataBean);
        destinationListAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after the new row has been laid out; scrolling at once might
        // not reach the added item.
        sv_root_piecingPublish.post(new Runnable() {
            @Override
            public void run() {
                sv_root_piecingPublish.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底部

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Text rows open EditResultActivity with request codes 104 to 106, which onActivityResult
        // maps back to the same rows.
        switch (v.getId()) {
            case R.id.at_contacts_piecingPublish:
                String contacts = mAtContactsPiecingPublish.getContent();
                EditResultActivity.startResult(this, "联系人", contacts, 104);

                break;
            case R.id.at_timeSelect_piecingPublish:
                showDatesPicker();
                break;
            case R.id.stv_addDestination_piecingPublish:
                addItemData();
                break;
            case R.id.at_phone_piecingPublish:
                String phone = mAtPhonePiecingPublish.getContent();
                // Phone editing asks for numeric input only.
                EditResultActivity.startResult(this, "联系电话", phone, 105, InputType.TYPE_CLASS_NUMBER);
                break;

            case R.id.at_address_piecingPublish:
                String address = mAtAddressPiecingPublish.getContent();
                EditResultActivity.startResult(this, "联系地址", address, 106);
                break;
            case R.id.at_startPlace_piecingPublish:
                // The two-level picker sets the start place; the results are kept in mProvince and
                // mCity for the request.
                AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                    @Override
                    public void citySelect(String province, String city) {
                        mProvince = province;
                        mCity = city;
                        mAtStartPlacePiecingPublish.setContent(province.concat("  ").concat(city));

                    }

                }, this);
                break;
            case R.id.at_localCity_piecingPublish:
                // The three-level picker fills the contact region; its third value is stored as
                // contact_area.
                AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                    @Override
                    public void citySelect(String province, String city, String country) {
                        contact_province = province;
                        contact_city = city;
                        contact_area = country;
                        at_localCity_piecingPublish.setContent(province.concat("  ").concat(city).concat("  ").concat(country));
                    }
                }, this);
                break;
            case R.id.at_payWay_piecingPublish:
                // The picker writes the chosen text straight into the row; the code is derived
                // from that text only on submit.
                PopuWindowUtils.popStringPickerForArrowText(this, at_payWay_piecingPublish, payMethod, "付款方式");

                break;
            case R.id.at_safe_piecingPublish:
                PopuWindowUtils.popStringPickerForArrowText(this, at_safe_piecingPublish, safe, "购买保险");

                break;
        }
    }

    /**
     * The picker's result updates both the stored dates and the displayed range, so the two stay
     * in step.
     */
    private void showDatesPicker() {
        DateIntervalPicker dateIntervalPicker = new DateIntervalPicker(
                this, new DateIntervalPicker.ResultHandler() {
            @Override
            public void handle(String startDate, String endDate) {
                mStartDate = startDate;
                mEndDate = endDate;
                mAtTimeSelectPiecingPublish.setContent(startDate.concat(" - ").concat(endDate));
            }
        });
        dateIntervalPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            // The key "positon" is used exactly as written; a non-negative index means the result
            // belongs to that destination row, whatever the request code.
            int position = data.getIntExtra("positon", -1);
            if (position != -1) {
                DestinationDataBean destinationDataBean = destinationDataBeans.get(position);
                destinationDataBean.setOther(content);
                destinationListAdapter.notifyDataSetChanged();
            } else {
                // Without an index, the request code selects the form row that started the edit.
                switch (requestCode) {
                    case 104:
                        mAtContactsPiecingPublish.setContent(content);
                        break;
                    case 105:
                        mAtPhonePiecingPublish.setContent(content);
                        break;
                    case 106:
                        mAtAddressPiecingPublish.setContent(content);
                        break;

                }

            }
        }
    }

}
