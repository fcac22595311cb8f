/*
 * Builds a form screen for publishing a shipment with a date range, contact details, a contact
 * city and address, a payment method, an insurance choice, a start place and a growing list of
 * destination rows, then posts it to the server. onCreate binds the views, builds the destination
 * list and fetches goods names and packages. Clicks open pickers or edit screens, whose results
 * come back through callbacks and onActivityResult into the fields. Publishing checks the fields
 * in a fixed order, stops at the first failure with a toast, and on success broadcasts a refresh
 * event and closes.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.user.FullRecyclerView;
import com.norsavel.baichuanhui.business.consigner.menu.information.EditResultActivity;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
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
 * Acts as its own click listener; onClick dispatches by view id for every view registered in
 * initListener.
 */
public class PiecingPublishActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar mTbToolBarPiecingPublish;
    private ArrorText mAtTimeSelectPiecingPublish;
    private ArrorText mAtContactsPiecingPublish;
    private ArrorText mAtPhonePiecingPublish;
    private ArrorText mAtAddressPiecingPublish;
    private SuperTextView mStvAddDestinationPiecingPublish;
    private FullRecyclerView mRvDestinationListPiecingPublish;
    private ArrorText mAtStartPlacePiecingPublish;
    private ArrorText atLocalCityPiecingPublish;
    private ArrorText at_payWay_piecingPublish;
    private ArrorText at_safe_piecingPublish;
    private ScrollView sv_root_piecingPublish;

    /**
     * The adapter holds this same list instance, so adding or removing here and then calling
     * notifyDataSetChanged is what the screen shows, and publishing serializes this list as it
     * stands.
     */
    private ArrayList<DestinationDataBean> destinationDataBeans;
    private DestinationListAdapter destinationListAdapter;

    /**
     * The three parts of the contact city picked in the three-level picker; they start empty, so
     * publishing is refused until a city is picked.
     */
    private String contactsProvince = "";
    private String contactsCity = "";
    private String contactsCountry = "";

    /**
     * String resource ids for the four payment labels; publishPiecingGoods turns the chosen text
     * back into a code by matching four literal labels, and text that matches none of them leaves
     * pay_type unchanged.
     */
    private int[] payMethod = new int[]{R.string.payFirstWay,R.string.paySecondWay,R.string.payThirdWay,R.string.payFourWay};
    /**
     * The insurance choices; their text is matched literally in publishPiecingGoods to set
     * instrument.
     */
    private String[] safe = new String[]{"是","否"};

    /**
     * Set only by the date interval picker; both must be non-empty before publishing.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * The values sent when the chosen label matches no switch case. They persist between publish
     * attempts because the switches only overwrite them on a match.
     */
    private String pay_type="4";
    private String instrument="0";
    /**
     * Province and city of the start place from the two-level picker, sent as the province and
     * city parameters.
     */
    private String mProvince;
    private String mCity;
    /**
     * Filled from the goods-type response, and null until that request succeeds.
     */
    private List<OrderGoodsNameListBean.GoodNameBean> good_name;
    private List<OrderGoodsNameListBean.GoodPackageBean> good_package;

    /**
     * Launches the screen with no extras, so every field starts empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PiecingPublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piecing_publish);
        initView();
        init();
    }

    /**
     * initData must run before initListener: it creates the adapter that initListener registers
     * the delete callback on, so swapping them would dereference a null adapter.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        sv_root_piecingPublish = (ScrollView) findViewById(R.id.sv_root_piecingPublish);
        mTbToolBarPiecingPublish = (TitleBar) findViewById(R.id.tb_toolBar_piecingPublish);
        mAtTimeSelectPiecingPublish = (ArrorText) findViewById(R.id.at_timeSelect_piecingPublish);
        mAtContactsPiecingPublish = (ArrorText) findViewById(R.id.at_contacts_piecingPublish);
        mAtPhonePiecingPublish = (ArrorText) findViewById(R.id.at_phone_piecingPublish);
        mAtAddressPiecingPublish = (ArrorText) findViewById(R.id.at_address_piecingPublish);
        mAtStartPlacePiecingPublish = (ArrorText) findViewById(R.id.at_startPlace_piecingPublish);
        atLocalCityPiecingPublish = (ArrorText) findViewById(R.id.at_localCity_piecingPublish);
        at_payWay_piecingPublish = (ArrorText) findViewById(R.id.at_payWay_piecingPublish);
        at_safe_piecingPublish = (ArrorText) findViewById(R.id.at_safe_piecingPublish);
        mStvAddDestinationPiecingPublish = (SuperTextView) findViewById(R.id.stv_addDestination_piecingPublish);
        mRvDestinationListPiecingPublish = (FullRecyclerView) findViewById(R.id.rv_destinationList_piecingPublish);
    }

    private void initData() {
        initDestinationList();
        requestGoodsNameAndPack();
    }

    /**
     * 获取货物品名和货物包装
     */
    private void requestGoodsNameAndPack() {
        // The progress dialog shown here is dismissed in all four outcomes below, so any new
        // branch must dismiss it too.
        showprogressDialog();
        XRetrofitUtils utils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETGOODSTYPE)
                .build();
        utils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // fastjson maps the response onto the bean, and the two lists are stored as they
                // arrive.
                OrderGoodsNameListBean orderGoodsNameListBean = JSONObject.parseObject(data, OrderGoodsNameListBean.class);
                good_name = orderGoodsNameListBean.getGood_name();
                good_package = orderGoodsNameListBean.getGood_package();
                dismissProgressDialog();
            }

            @Override
            public void onNoData(String data) {
                // onNoData only shows a toast; good_name and good_package keep their previous
                // values.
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
     * 目的地列表
     */
    private void initDestinationList() {
        destinationDataBeans = new ArrayList<>();
        // Vertical scrolling is turned off so that the outer ScrollView scrolls the whole form,
        // destination rows included, as one piece.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvDestinationListPiecingPublish.setLayoutManager(linearLayoutManager);
        // The adapter receives the list instance itself, which is why later add and remove calls
        // only need notifyDataSetChanged.
        destinationListAdapter = new DestinationListAdapter(R.layout.item_destination_piecing_publish, destinationDataBeans, this);
        mRvDestinationListPiecingPublish.setAdapter(destinationListAdapter);
    }


    private void initListener() {
        at_payWay_piecingPublish.setOnClickListener(this);
        at_safe_piecingPublish.setOnClickListener(this);
        atLocalCityPiecingPublish.setOnClickListener(this);
        mAtContactsPiecingPublish.setOnClickListener(this);
        mAtTimeSelectPiecingPublish.setOnClickListener(this);
        mStvAddDestinationPiecingPublish.setOnClickListener(this);
        mAtPhonePiecingPublish.setOnClickListener(this);
        mAtAddressPiecingPublish.setOnClickListener(this);
        mAtStartPlacePiecingPublish.setOnClickListener(this);

        // A delete request from a row goes through a confirmation dialog before the row is
        // removed.
        destinationListAdapter.setOnDelItemClickListener(new DestinationListAdapter.OnDelItemClickListener() {
            @Override
            public void onDelItemClick(int position) {
                showDelItemDialog(position);
            }
        });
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
     * 点击发布拼箱货
     */
    private void publishPiecingGoods() {
        // The checks run top to bottom, and each returns after its own toast, so the user sees
        // only the first problem.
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

        String localCity = atLocalCityPiecingPublish.getContent();
        // The city counts as chosen only if the shown text and all three stored parts are set; the
        // picker callback fills all four together.
        if (XStringUtils.isEmpty(localCity)
                ||XStringUtils.isEmpty(contactsProvince)
                ||XStringUtils.isEmpty(contactsCity)
                ||XStringUtils.isEmpty(contactsCountry)) {
            ToastUtils.showMessage("请选择所在城市");
            return;
        }

        // The address is optional and is not checked; it is sent as both address and
        // contact_address.
        String address = mAtAddressPiecingPublish.getContent();

        String payWay = at_payWay_piecingPublish.getContent();
        if (XStringUtils.isEmpty(payWay)) {
            ToastUtils.showMessage("请选择支付方式");
            return;
        }else{
            // For example, choosing the third label sets pay_type to "3". A label outside the four
            // cases keeps the previous value, which is "4" at first.
            switch (payWay){
                case "现付":
                    pay_type="1";
                    break;
                case "到付":
                    pay_type="2";
                    break;
                case "回单付":
                    pay_type="3";
                    break;
                case "其他结算方式，与物流公司协商":
                    pay_type="4";
                    break;
            }
        }

        String safe = at_safe_piecingPublish.getContent();
        // Only the two known labels change instrument; any other text keeps the last value, "0" at
        // first.
        switch (safe){
            case "是":
                instrument="1";
                break;
            case "否":
                instrument="0";
                break;

        }

        String startPlace = mAtStartPlacePiecingPublish.getContent();
        if (XStringUtils.isEmpty(startPlace)) {
            ToastUtils.showMessage("请填写始发地");
            return;
        }

        // 目的地校验

        if (destinationDataBeans.size() == 0) {
            ToastUtils.showMessage("请添加目的地");
            return;
        }

        // Rows are checked in list order, field by field. Messages name a row by its
        // itemOldPosition label, not its index, so after row 2 of rows 1, 2, 3 is deleted, the
        // second row is still reported as 3.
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
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 目的地未选择");
                return;
            }

            if (XStringUtils.isEmpty(goods_id)) {
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 货物品名未选择");
                return;
            }

            if (XStringUtils.isEmpty(pack_id)) {
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 货物包装未选择");
                return;
            }

            if (XStringUtils.isEmpty(weight)) {
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 总重量未填写");
                return;
            }

            if (XStringUtils.isEmpty(volume)) {
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 总体积未填写");
                return;
            }

            // Parsing rejects text such as "abc" and rewrites valid values in float form, e.g.
            // "12" becomes "12.0" and "0.50" becomes "0.5". Rows that already passed keep their
            // rewritten values even if a later row fails.
            float weightF = 0f;
            float volumeF = 0f;
            try {
                weightF = Float.parseFloat(weight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 总重量填写有误");
                return;
            }
            destinationDataBean.setWeight(String.valueOf(weightF));

            try {
                volumeF = Float.parseFloat(volume);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.showMessage("目的地" + itemOldPosition + " : 总体积填写有误");
                return;
            }
            destinationDataBean.setVolume(String.valueOf(volumeF));
        }
        // fastjson serializes every bean property, itemOldPosition included, into the single list
        // parameter.
        String jsonString = JSONObject.toJSONString(destinationDataBeans);
        showprogressDialog();
        XRetrofitUtils utils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.USER_SPELL)
                .setParams("start", mStartDate)
                .setParams("end", mEndDate)
                .setParams("name", contacts)
                .setParams("phone", phone)
                .setParams("province", mProvince)
                .setParams("city",mCity)
                .setParams("address",address)
                .setParams("contact_province",contactsProvince)
                .setParams("contact_city",contactsCity)
                .setParams("contact_area",contactsCountry)
                .setParams("contact_address",address)
                .setParams("pay_type",pay_type)
                .setParams("instrument",instrument)
                .setParams("list", jsonString)
                .build();
        utils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("发布成功");
                // The event lets subscribers that listen for it reload before this screen
                // finishes.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_MY_PIECING"));
                dismissProgressDialog();
                finish();
            }

            @Override
            public void onNoData(String data) {
                // Both failure branches leave the form filled so the user can retry; a network
                // error only closes the dialog.
                ToastUtils.showMessage("发布失败");
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                ToastUtils.showMessage("发布失败");
                dismissProgressDialog();
            }
        });
    }




    private void showDelItemDialog(final int position) {
        // The dialog names the row by its itemOldPosition label, the same label the validation
        // messages use.
        String msg = "是否删除目的地".concat(String.valueOf(destinationDataBeans.get(position).getItemOldPosition())).concat("?");

        DialogUtils.showNormalDialog(this, msg, new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                delItemData(position);
            }
        });
    }

    private void delItemData(int position) {
        // Removing by index shifts later rows up but keeps their labels, so labels can have gaps.
        destinationDataBeans.remove(position);
        destinationListAdapter.notifyDataSetChanged();
    }

    /**
     * 添加目的地item
     */
    private void addItemData() {
        DestinationDataBean destinationDataBean = new DestinationDataBean();
        // A new label is the last row's label plus one, not the size plus one. With labels 1 and 3
        // the new row gets 4, an empty list gives 1, and after the last row is deleted its label
        // is used again.
        int lastPosition = 0;
        if (destinationDataBeans.size() > 0) {
            lastPosition = destinationDataBeans.get(destinationDataBeans.size() - 1).getItemOldPosition();
        }
        lastPosition += 1;
        destinationDataBean.setItemOldPosition(lastPosition);
        destinationDataBeans.add(destinationDataBean);
        destinationListAdapter.notifyDataSetChanged();

        // Posting the scroll delays it until after the pending layout, so the new row has been
        // measured and fullScroll reaches it.
        sv_root_piecingPublish.post(new Runnable() {
            @Override
            public void run() {
                sv_root_piecingPublish.fullScroll(View.FOCUS_DOWN);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.at_timeSelect_piecingPublish:
                showDatesPicker();
                break;

            case R.id.stv_addDestination_piecingPublish:
                addItemData();
                break;

            case R.id.at_contacts_piecingPublish:
                String contacts = mAtContactsPiecingPublish.getContent();
                // Request codes 104, 105 and 106 route the edited text back through
                // onActivityResult. The current value is passed in so editing starts from it.
                EditResultActivity.startResult(this,"联系人",contacts,104);
                break;

            case R.id.at_phone_piecingPublish:
                String phone = mAtPhonePiecingPublish.getContent();
                EditResultActivity.startResult(this,"联系电话",phone,105, 2);
                break;

            case R.id.at_address_piecingPublish:
                String localCity = atLocalCityPiecingPublish.getContent();
                // Address editing is allowed only after a city has been chosen.
                if (XStringUtils.isEmpty(localCity)){
                    ToastUtils.showMessage("请先选择所在城市");
                    break;
                }
                String address = mAtAddressPiecingPublish.getContent();
                EditResultActivity.startResult(this,"联系地址",address,106);
                break;

            case R.id.at_startPlace_piecingPublish:
                // Two-level picker for the start place; the result is stored in fields and also
                // shown with two spaces between province and city.
                AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                    @Override
                    public void citySelect(String province, String city) {
                        mProvince=province;
                        mCity=city;
                        mAtStartPlacePiecingPublish.setContent(province.concat("  ").concat(city));
                    }
                },this);
                break;
            case R.id.at_localCity_piecingPublish:
                // Three-level picker for the contact city; the parts are stored separately because
                // publishing sends each one as its own parameter.
                AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                    @Override
                    public void citySelect(String province, String city, String country) {
                        contactsProvince = province;
                        contactsCity = city;
                        contactsCountry = country;
                        atLocalCityPiecingPublish.setContent(province.concat(city).concat(country));
                    }
                },this);
                break;

            case R.id.at_payWay_piecingPublish:
                // publishPiecingGoods later reads the chosen text back from this ArrorText with
                // getContent.
                PopuWindowUtils.popStringPickerForArrowText(this,at_payWay_piecingPublish,payMethod,"付款方式");
                break;

            case R.id.at_safe_piecingPublish:
                PopuWindowUtils.popStringPickerForArrowText(this,at_safe_piecingPublish,safe,"购买保险");

        }
    }

    private void showDatesPicker(){
        // The handler stores both dates for the publish checks and shows them joined by " - ".
        DateIntervalPicker dateIntervalPicker = new DateIntervalPicker(this, new DateIntervalPicker.ResultHandler() {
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
        // Cancelled edits leave the fields unchanged, and data is read only after this check.
        if (resultCode!=RESULT_OK) return;
        String content = data.getStringExtra("content");
        // The extra is keyed "positon". When present, it is an index into destinationDataBeans,
        // and the text goes into that row's other field. When missing, it defaults to -1 and the
        // result goes to the request-code switch.
        int positon = data.getIntExtra("positon", -1);
        if (positon!=-1) {
            DestinationDataBean destinationDataBean = destinationDataBeans.get(positon);
            destinationDataBean.setOther(content);
            destinationListAdapter.notifyDataSetChanged();
        }else {
            // Request codes other than these three are ignored.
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
