/*
 * Builds and submits a consignment order form. The companyType argument picks one of two layouts:
 * 1 shows a route-type choice and weights in tonnes, and any other value shows a car-type choice
 * and weights in kilograms. TextWatchers and adapter callbacks keep each collapsible section's
 * filled/unfilled header current. Weight, volume and goods value edits ask a shared algorithm
 * endpoint for derived values. Templates and address picks arrive through network calls and
 * EventBus events. Submission validates fields in a fixed order, fills generateOrderRequestBean,
 * resolves a car category id, posts the order, then either opens company selection or books a
 * preset company.
 */
package com.norsavel.baichuanhui.business.consigner.order.all;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.list.AddressDetailBean;
import com.norsavel.baichuanhui.business.all.address.list.AddressListActivity;
import com.norsavel.baichuanhui.business.consigner.menu.template.OrderTemplateActivity;
import com.norsavel.baichuanhui.business.consigner.menu.template.TemplateDetailBean;
import com.norsavel.baichuanhui.business.consigner.menu.template.TemplateSpecialAndCityActivity;
import com.norsavel.baichuanhui.business.consigner.order.CalculationBean;
import com.norsavel.baichuanhui.business.consigner.order.GenerateOrderRequestBean;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameGridAdapter;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsPackageGridAdapter;
import com.norsavel.baichuanhui.business.consigner.order.OrderPayMethodAdapter;
import com.norsavel.baichuanhui.business.consigner.order.OrderPayMethodBean;
import com.norsavel.baichuanhui.business.consigner.order.city.CarTypeBean;
import com.norsavel.baichuanhui.business.consigner.order.company.OrderCityCompanyBean;
import com.norsavel.baichuanhui.business.consigner.order.company.OrderCityCompanySelectActivity;
import com.norsavel.baichuanhui.business.consigner.order.company.OrderSpecialCompanySelectActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.dialog.TimeIntervalPicker;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.EditTextFilter;
import com.norsavel.baichuanhui.common.utils.PopuWindowUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.XTextViewUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The fragment is itself the View.OnClickListener, so every view registered with
 * setOnClickListener(this) lands in the single onClick switch keyed on view id. It is an EventBus
 * subscriber only between onCreateView and onDestroyView.
 */
public class OrderAllSpecialFragment extends BaseFragment implements View.OnClickListener {


    //---------------------------------固定常量----------------------------------
    /**
     * 通过 Bundle 传递或获取的值
     */
    public static final String ROOT_CONTAINER = "rootContainer";
    /**
     * The value stored under ROOT_CONTAINER decides the submit flow. ROOT_ACTIVITY books the
     * company given in COMPANY_ID directly after the order is created. ROOT_FRAGMENT hands the
     * created order to a company-selection screen. The two values also select different
     * address-list request codes and template screens.
     */
    public static final String ROOT_ACTIVITY = "rootActivity";
    public static final String ROOT_FRAGMENT = "rootFragment";
    /**
     * These are the two values of currentCarSelectType. At submit, SELECT_CAR_TYPE uses the
     * category the user picked, and any other value asks the algorithm endpoint for a category.
     */
    public static final String SELECT_CAR_TYPE = "selectCarType";
    public static final String SYS_CAR_TYPE = "sysCarType";
    /**
     * Argument keys read in initArguments; their values are later sent as company_id and cpd_id
     * when selectCompany books the order.
     */
    public static final String COMPANY_ID = "companyID";
    public static final String CPD_ID = "cpdID";


    private Context context;
    private LayoutInflater inflater;
    private View view;
    private TextView mTvTakeTimeGenerateOrder;
    private LinearLayout mLlUseTemplateOrder;
    private RadioButton mRbStationToStationOrder;
    private RadioButton mRbGateToGateOrder;
    private RadioButton mRbStationToGateOrder;
    private RadioButton mRbGateToStationOrder;
    private RadioGroup mRgOrderTypeOrder;
    private LinearLayout mLlRouteTypeOrder;
    private TextView mTvTemplateSelectOrder;
    private ImageView mIvInfoCompleteOrder;
    private TextView mTvInfoCompleteTipOrder;
    private ImageView mIvSwitchTipOrder;
    private LinearLayout llSendReceiveInformation_contactsInfo;
    private LinearLayout mLlSwitchInfoAreaOrder;
    private SuperTextView mStvUseDefaultAddressOrder;
    private LinearLayout mLlDefaultAddressOrder;
    private EditText mEtStartContactsOrder;
    private EditText mEtStartPhoneNumOrder;
    private EditText mEtStartCompanyNameOrder;
    private TextView mTvStartAddressProvinceOrder;
    private TextView mTvStartAddressProvinceUnitOrder;
    private TextView mTvStartAddressCityOrder;
    private TextView mTvStartAddressCityUnitOrder;
    private TextView mTvStartAreaOrder;
    private TextView mTvStartAreaUnitOrder;
    private LinearLayout mLlStartAreaOrder;
    private LinearLayout mLlStartAddressOrder;
    private EditText mEtStartAddressDetailOrder;
    private LinearLayout mLlStartAddressDetailOrder;
    private SuperTextView mStvSelectAddressListOrder;
    private LinearLayout mLlDefaultAddressEndOrder;
    private EditText mEtEndContactsOrder;
    private EditText mEtEndPhoneNumOrder;
    private EditText mEtEndCompanyNameOrder;
    private TextView mTvEndAddressProvinceOrder;
    private TextView mTvEndAddressProvinceUnitOrder;
    private TextView mTvEndAddressCityOrder;
    private TextView mTvEndAddressCityUnitOrder;
    private TextView mTvEndAreaOrder;
    private TextView mTvEndAreaUnitOrder;
    private LinearLayout mLlEndAreaOrder;
    private LinearLayout mLlEndAddressOrder;
    private EditText mEtEndAddressDetailOrder;
    private LinearLayout mLlEndAddressDetailOrder;
    private LinearLayout llSendReceiveInformation_goodsInfo;
    private RecyclerView mRvGoodsNameOrder;
    private EditText mEtGoodNameOrder;
    private TextView mTvGoodsPackingOrder;
    private RecyclerView mRvGoodsPackingOrder;
    private TextView mTvGoodsNumOrder;
    private EditText mEtGoodsNumOrder;
    private EditText mEtAllGoodsWeightOrder;
    private EditText mEtAllGoodsVolumeOrder;
    private EditText mEtWeightOrder;
    private EditText mEtGoodTypeOrder;
    private TextView mTvTipTakeTimeOrder;
    private ImageView mIvDateSelectOrder;
    private EditText mEtTransportTimeLimitOrder;
    private LinearLayout llSendReceiveInformation_insurance;
    private CheckBox mCbIsBuySafeOrder;
    private EditText mEtGoodValueSafeOrder;
    private EditText mEtPremiumOrder;
    private TextView mTvPremiumUnitOrder;
    private LinearLayout llSendReceiveInformation_payWay;
    private RecyclerView mRvPayMethodOrder;
    private LinearLayout llSendReceiveInformation_carType;
    private RadioButton mRbSelectCarTypeOrder;
    private RadioButton mRbSysCarTypeOrder;
    private RadioGroup mRgCarTypeOrder;
    private TextView mTvCarTypeOrder;
    private LinearLayout mLlCarTypeSelectOrder;
    private LinearLayout llSendReceiveInformation_other;
    private EditText mEtMsgContentOrder;
    private RadioButton mRbIsCreateTemplateOrder;
    private RadioButton mRbIsNotTemplateOrder;
    private RadioGroup mRgIsGenerateTemplateOrder;
    private EditText mEtTemplateNameOrder;
    private SuperTextView mStvConfirmAndSelectCompanyOrder;
    private LinearLayout mLlRootOrder;
    private ArrayList<OrderGoodsNameListBean.GoodNameBean> goodNameBeans;
    private OrderGoodsNameGridAdapter orderGoodsNameGridAdapter;
    private ArrayList<OrderGoodsNameListBean.GoodPackageBean> goodPackageBeans;
    private OrderGoodsPackageGridAdapter orderGoodsPackageGridAdapter;
    private ArrayList<OrderPayMethodBean> orderPayMethodBeans;
    private OrderPayMethodAdapter orderPayMethodAdapter;
    private BaseActivity mActivity;
    private RelativeLayout mRl_carTypeTip_order;
    private TextView tv_weightUnit_order;
    private LinearLayout ll_contactsInfo_order;
    private LinearLayout ll_goodsInfo_order;
    private LinearLayout ll_insurance_order;
    private LinearLayout ll_transport_order;
    private RelativeLayout rl_payWay_order;
    private LinearLayout mLl_carType_order;
    private LinearLayout ll_otherInfo_order;
    /**
     * Read from the "companyType" argument. The value 1 selects the tonne-based route-type form,
     * and every other value selects the kilogram-based car-type form. It stays 0 until
     * initArguments runs, and 0 takes the non-1 branches.
     */
    private int companyType;
    /**
     * Replaced by the COMPANY_ID argument in initArguments; used only as the company_id parameter
     * of selectCompany.
     */
    private String companyID = "";
    /**
     * 下单请求的封装对象
     */
    private GenerateOrderRequestBean generateOrderRequestBean = new GenerateOrderRequestBean();
    /**
     * 支付方式
     */
    private int[] payMethod = new int[]{R.string.payFirstWay, R.string.paySecondWay, R.string.payThirdWay, R.string.payFourWay};
    /**
     * The category picked from the car list or restored from a template. It is kept when the radio
     * switches to system recommendation, so switching back to self choice can show the earlier
     * pick again.
     */
    private CarTypeBean.CategoryBean mCurrentCarTypeBean;
    /**
     * 下单页面来自于 Fragment还是Activity
     */
    private String mRootContainer;
    /**
     * Title of the last system recommendation, used only to build the car-type label in
     * requestCarType.
     */
    private String mSysTitle;
    /**
     * Last template fetched by useTemplate; useTemplateRefresh copies it into the form and shows a
     * failure toast when it is null.
     */
    private TemplateDetailBean templateDetailBean;
    /**
     * 下单页面车型选择状态
     */
    private String currentCarSelectType = SELECT_CAR_TYPE;
    /**
     * 特价运输订单专享
     */
    private String cpdID = "";
    /**
     * 是否是特价下单
     */
    private boolean isSpecialOffer = false;
    /**
     * Collects every free-text EditText bound in initView so that each one gets the stringFilter
     * watcher. The instance initializer creates the list before onCreateView runs.
     */
    List<EditText> mList;

    {
        mList = new ArrayList<>();
    }


    /**
     * Registers on EventBus before the view exists. The subscriber methods write into views, and
     * onDestroyView unregisters, so events are only handled while this view is alive.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_order_all, container, false);
        // init has to run after inflation, because initView looks up every child through the
        // inflated view.
        init();
        return view;
    }

    /**
     * The order matters. initView binds fields, initData reads arguments and creates the adapters,
     * and initListener wires clicks and radio groups. Running initData before initView would
     * dereference null views, and setPayWayWatcher inside initData needs the adapter created
     * earlier in the same method.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Binds each layout view to its field and adds the free-text fields to mList. Each section
     * header group (the llSendReceiveInformation_* layouts) holds its own tip label, tick icon and
     * switch icon. switchFullTip and switchOpenAndClose find those inside the group they are
     * given, not through the same-named fields bound here.
     */
    private void initView() {
        mTvTemplateSelectOrder = (TextView) view.findViewById(R.id.tv_templateSelect_order);
        mLlUseTemplateOrder = (LinearLayout) view.findViewById(R.id.ll_useTemplate_order);
        mRbStationToStationOrder = (RadioButton) view.findViewById(R.id.rb_stationToStation_order);
        mRbGateToGateOrder = (RadioButton) view.findViewById(R.id.rb_gateToGate_order);
        mRbStationToGateOrder = (RadioButton) view.findViewById(R.id.rb_stationToGate_order);
        mRbGateToStationOrder = (RadioButton) view.findViewById(R.id.rb_gateToStation_order);
        mRgOrderTypeOrder = (RadioGroup) view.findViewById(R.id.rg_orderType_order);
        mLlRouteTypeOrder = (LinearLayout) view.findViewById(R.id.ll_routeType_order);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        llSendReceiveInformation_contactsInfo = (LinearLayout) view.findViewById(R.id.llSendReceiveInformation_contactsInfo);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mStvUseDefaultAddressOrder = (SuperTextView) view.findViewById(R.id.stv_useDefaultAddress_order);
        mLlDefaultAddressOrder = (LinearLayout) view.findViewById(R.id.ll_defaultAddress_order);
        mEtStartContactsOrder = (EditText) view.findViewById(R.id.et_startContacts_order);
        // Every EditText added to mList here and below gets the character filter at the end of
        // this method. This includes the phone, count, weight, volume, value and premium fields,
        // so their text is restricted to letters, digits, CJK ideographs and dots as well.
        mList.add(mEtStartContactsOrder);
        mEtStartPhoneNumOrder = (EditText) view.findViewById(R.id.et_startPhoneNum_order);
        mList.add(mEtStartPhoneNumOrder);
        mEtStartCompanyNameOrder = (EditText) view.findViewById(R.id.et_startCompanyName_order);
        mList.add(mEtStartCompanyNameOrder);
        mTvStartAddressProvinceOrder = (TextView) view.findViewById(R.id.tv_startAddressProvince_order);
        mTvStartAddressProvinceUnitOrder = (TextView) view.findViewById(R.id.tv_startAddressProvinceUnit_order);
        mTvStartAddressCityOrder = (TextView) view.findViewById(R.id.tv_startAddressCity_order);
        mTvStartAddressCityUnitOrder = (TextView) view.findViewById(R.id.tv_startAddressCityUnit_order);
        mTvStartAreaOrder = (TextView) view.findViewById(R.id.tv_startArea_order);
        mTvStartAreaUnitOrder = (TextView) view.findViewById(R.id.tv_startAreaUnit_order);
        mLlStartAreaOrder = (LinearLayout) view.findViewById(R.id.ll_startArea_order);
        mLlStartAddressOrder = (LinearLayout) view.findViewById(R.id.ll_startAddress_order);
        mEtStartAddressDetailOrder = (EditText) view.findViewById(R.id.et_startAddressDetail_order);
        mList.add(mEtStartAddressDetailOrder);
        mLlStartAddressDetailOrder = (LinearLayout) view.findViewById(R.id.ll_startAddressDetail_order);
        mStvSelectAddressListOrder = (SuperTextView) view.findViewById(R.id.stv_selectAddressList_order);
        mLlDefaultAddressEndOrder = (LinearLayout) view.findViewById(R.id.ll_defaultAddress_end_order);
        mEtEndContactsOrder = (EditText) view.findViewById(R.id.et_endContacts_order);
        mList.add(mEtEndContactsOrder);
        mEtEndPhoneNumOrder = (EditText) view.findViewById(R.id.et_endPhoneNum_order);
        mList.add(mEtEndPhoneNumOrder);
        mEtEndCompanyNameOrder = (EditText) view.findViewById(R.id.et_endCompanyName_order);
        mList.add(mEtEndCompanyNameOrder);
        mTvEndAddressProvinceOrder = (TextView) view.findViewById(R.id.tv_endAddressProvince_order);
        mTvEndAddressProvinceUnitOrder = (TextView) view.findViewById(R.id.tv_endAddressProvinceUnit_order);
        mTvEndAddressCityOrder = (TextView) view.findViewById(R.id.tv_endAddressCity_order);
        mTvEndAddressCityUnitOrder = (TextView) view.findViewById(R.id.tv_endAddressCityUnit_order);
        mTvEndAreaOrder = (TextView) view.findViewById(R.id.tv_endArea_order);
        mTvEndAreaUnitOrder = (TextView) view.findViewById(R.id.tv_endAreaUnit_order);
        mLlEndAreaOrder = (LinearLayout) view.findViewById(R.id.ll_endArea_order);
        mLlEndAddressOrder = (LinearLayout) view.findViewById(R.id.ll_endAddress_order);
        mEtEndAddressDetailOrder = (EditText) view.findViewById(R.id.et_endAddressDetail_order);
        mList.add(mEtEndAddressDetailOrder);
        mLlEndAddressDetailOrder = (LinearLayout) view.findViewById(R.id.ll_endAddressDetail_order);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        llSendReceiveInformation_goodsInfo = (LinearLayout) view.findViewById(R.id.llSendReceiveInformation_goodsInfo);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mRvGoodsNameOrder = (RecyclerView) view.findViewById(R.id.rv_goodsName_order);
        mEtGoodNameOrder = (EditText) view.findViewById(R.id.et_goodName_order);
        mList.add(mEtGoodNameOrder);
        mTvGoodsPackingOrder = (TextView) view.findViewById(R.id.tvGoodsPacking);
        mRvGoodsPackingOrder = (RecyclerView) view.findViewById(R.id.rv_goodsPacking_order);
        mTvGoodsNumOrder = (TextView) view.findViewById(R.id.tvTipGoodsNum);
        mEtGoodsNumOrder = (EditText) view.findViewById(R.id.et_goodsNum_order);
        mList.add(mEtGoodsNumOrder);
        mEtAllGoodsWeightOrder = (EditText) view.findViewById(R.id.et_allGoodsWeight_order);
        mList.add(mEtAllGoodsWeightOrder);
        mEtAllGoodsVolumeOrder = (EditText) view.findViewById(R.id.et_allGoodsVolume_order);
        mList.add(mEtAllGoodsVolumeOrder);
        mEtWeightOrder = (EditText) view.findViewById(R.id.et_weight_order);
        mList.add(mEtWeightOrder);
        mEtGoodTypeOrder = (EditText) view.findViewById(R.id.et_goodType_order);
        mList.add(mEtGoodTypeOrder);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mTvTipTakeTimeOrder = (TextView) view.findViewById(R.id.tv_tip_takeTime_order);
        mTvTakeTimeGenerateOrder = (TextView) view.findViewById(R.id.tv_takeTime_generateOrder);
        mIvDateSelectOrder = (ImageView) view.findViewById(R.id.iv_DateSelect_order);
        mEtTransportTimeLimitOrder = (EditText) view.findViewById(R.id.et_transportTimeLimit_order);
        mList.add(mEtTransportTimeLimitOrder);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        llSendReceiveInformation_insurance = (LinearLayout) view.findViewById(R.id.llSendReceiveInformation_insurance);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mCbIsBuySafeOrder = (CheckBox) view.findViewById(R.id.cb_isBuySafe_order);
        mEtGoodValueSafeOrder = (EditText) view.findViewById(R.id.et_goodValue_safe_order);
        mList.add(mEtGoodValueSafeOrder);
        mEtPremiumOrder = (EditText) view.findViewById(R.id.et_premium_order);
        mList.add(mEtPremiumOrder);
        mTvPremiumUnitOrder = (TextView) view.findViewById(R.id.tv_premiumUnit_order);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        llSendReceiveInformation_payWay = (LinearLayout) view.findViewById(R.id.llSendReceiveInformation_payWay);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mRvPayMethodOrder = (RecyclerView) view.findViewById(R.id.rv_payMethod_order);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        llSendReceiveInformation_carType = (LinearLayout) view.findViewById(R.id.llSendReceiveInformation_carType);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mRbSelectCarTypeOrder = (RadioButton) view.findViewById(R.id.rb_selectCarType_order);
        mRbSysCarTypeOrder = (RadioButton) view.findViewById(R.id.rb_sysCarType_order);
        mRgCarTypeOrder = (RadioGroup) view.findViewById(R.id.rg_carType_order);
        mTvCarTypeOrder = (TextView) view.findViewById(R.id.tv_carType_order);
        mLlCarTypeSelectOrder = (LinearLayout) view.findViewById(R.id.ll_carTypeSelect_order);
        mIvInfoCompleteOrder = (ImageView) view.findViewById(R.id.iv_infoComplete_order);
        mTvInfoCompleteTipOrder = (TextView) view.findViewById(R.id.tv_infoCompleteTip_order);
        mIvSwitchTipOrder = (ImageView) view.findViewById(R.id.iv_switchTip_order);
        llSendReceiveInformation_other = (LinearLayout) view.findViewById(R.id.llSendReceiveInformation_other);
        mLlSwitchInfoAreaOrder = (LinearLayout) view.findViewById(R.id.ll_switchInfoArea_order);
        mEtMsgContentOrder = (EditText) view.findViewById(R.id.et_msgContent_order);
        mList.add(mEtMsgContentOrder);
        mRbIsCreateTemplateOrder = (RadioButton) view.findViewById(R.id.rb_isCreateTemplate_order);
        mRbIsNotTemplateOrder = (RadioButton) view.findViewById(R.id.rb_isNotTemplate_order);
        mRgIsGenerateTemplateOrder = (RadioGroup) view.findViewById(R.id.rg_isGenerateTemplate_order);
        mEtTemplateNameOrder = (EditText) view.findViewById(R.id.et_templateName_order);
        mList.add(mEtTemplateNameOrder);
        mStvConfirmAndSelectCompanyOrder = (SuperTextView) view.findViewById(R.id.stv_confirmAndSelectCompany_order);
        mLlRootOrder = (LinearLayout) view.findViewById(R.id.ll_root_order);
        mRl_carTypeTip_order = (RelativeLayout) view.findViewById(R.id.rl_carTypeTip_order);
        tv_weightUnit_order = (TextView) view.findViewById(R.id.tv_weightUnit_order);
        LinearLayout mll_sendContactsInfo_order = (LinearLayout) view.findViewById(R.id.ll_sendContactsInfo_order);
        LinearLayout mll_receiveContactsInfo_order = (LinearLayout) view.findViewById(R.id.ll_receiveContactsInfo_order);
        ll_contactsInfo_order = (LinearLayout) view.findViewById(R.id.ll_contactsInfo_order);
        ll_goodsInfo_order = (LinearLayout) view.findViewById(R.id.ll_goodsInfo_order);
        ll_transport_order = (LinearLayout) view.findViewById(R.id.ll_transport_order);
        ll_insurance_order = (LinearLayout) view.findViewById(R.id.ll_insurance_order);
        rl_payWay_order = (RelativeLayout) view.findViewById(R.id.rl_payWay_order);
        mLl_carType_order = (LinearLayout) view.findViewById(R.id.ll_carType_order);
        ll_otherInfo_order = (LinearLayout) view.findViewById(R.id.ll_otherInfo_order);


        //输入框只保留字母、数字、汉字和点
        for (int i = 0; i < mList.size(); i++) {
            // Each watcher keeps its own EditText and reads that field's complete text, not the
            // change arguments, so it always filters the whole current content.
            final EditText editText = mList.get(i);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Example: typing "No. 5, Rd" into a detail address field leaves "No.5Rd",
                    // because spaces and commas fall outside the allowed set while the dot is
                    // kept.
                    String strs = editText.getText().toString();         //得到输入框中的字符串
                    String strsFilter = stringFilter(strs);     //把过滤后的值赋给新的字符串
                    // The text is rewritten only when filtering changed it. setText fires this
                    // watcher again, and on that second pass the text already equals its filtered
                    // form, which ends the recursion. The cursor is moved to the end because
                    // setText resets the selection.
                    if (!strs.equals(strsFilter)) {
                        editText.setText(strsFilter);
                        editText.setSelection(strsFilter.length());
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * context and mActivity are set first because the grid layouts and dialogs use them.
     * initArguments runs before initRequestBean because the starting request type depends on
     * companyType. The three initRv calls create the adapters that initEditListener attaches
     * selection callbacks to. The goods lists load last, and a template can only be applied once
     * they have arrived.
     */
    private void initData() {
        context = getContext();
        mActivity = (BaseActivity) getActivity();
        initArguments();
        initSwitch();
        initEditFilters();
        initRequestBean();
        initRvGoodsName();
        initRvGoodsPacking();
        initRvPayMethod();
        initEditListener();
        //获取货物名和包装
        requestGoodsNameAndPack("");
    }

    /**
     * Creates one watcher per section. Each watcher only recomputes that section's header status
     * and never changes field values. The pay-way section has no text field, so it listens to
     * adapter selection instead.
     */
    private void initEditListener() {
        //联系人信息
        TextWatcher contactsInfoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkContactsInfo();
            }
        };
        setContactsInfoWatcher(contactsInfoWatcher);

        //货物信息
        TextWatcher goodsInfoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkGoodsInfo();

            }
        };
        setGoodsInfoWatcher(goodsInfoWatcher);

        //保险信息
        TextWatcher InsuranceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInsurance();
            }
        };
        setInsuranceWatcher(InsuranceWatcher);
        //支付方式
        setPayWayWatcher();

        //车型有关
        TextWatcher carTypeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCarTypeWatcher();
            }
        };
        setCarTypeWatcher(carTypeWatcher);

        //其他信息（模板名称）
        TextWatcher otherWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkOtherWatcher();
            }
        };
        setOtherWatcher(otherWatcher);
    }

    /**
     * Runs whenever the car-type label changes. With self choice checked, the section counts as
     * filled only once a category has been picked, whatever the label says. With system
     * recommendation checked, it counts as filled at once. With neither checked, the header is
     * left as it is.
     */
    private void checkCarTypeWatcher() {
        int carTypeId = mRgCarTypeOrder.getCheckedRadioButtonId();   //得到选中的id
        if (carTypeId == R.id.rb_selectCarType_order) {
            if (mCurrentCarTypeBean == null) {
                switchFullTip(false, llSendReceiveInformation_carType);
            } else {
                switchFullTip(true, llSendReceiveInformation_carType);
            }
        } else if (carTypeId == R.id.rb_sysCarType_order) {
            switchFullTip(true, llSendReceiveInformation_carType);
        }
    }

    /**
     * Watching the label instead of the radio group means every path that rewrites it refreshes
     * the header. Those paths are the picker, the template restore, the system recommendation and
     * the radio switch.
     */
    private void setCarTypeWatcher(TextWatcher carTypeWatcher) {
        mTvCarTypeOrder.addTextChangedListener(carTypeWatcher);
    }

    /**
     * The other-info section is judged only by whether the template name has content; the message
     * field plays no part.
     */
    private void checkOtherWatcher() {
        boolean fullContent = XTextViewUtils.checkFullTextViewContent(mEtTemplateNameOrder);
        if (fullContent) {
            switchFullTip(true, llSendReceiveInformation_other);
        } else {
            switchFullTip(false, llSendReceiveInformation_other);
        }
    }

    private void setOtherWatcher(TextWatcher otherWatcher) {
        XTextViewUtils.setTextWatcher(otherWatcher, mEtTemplateNameOrder);
    }

    /**
     * The pay adapter reuses the goods-name adapter's listener interface. Every selection change
     * rescans all pay options.
     */
    private void setPayWayWatcher() {
        orderPayMethodAdapter.setOnSelectWatcherListener(new OrderGoodsNameGridAdapter.OnSelectWatcherListener() {
            @Override
            public void onSelected() {
                checkPayWayWatcher();
            }
        });
    }

    /**
     * Any selected pay option marks the section filled. With nothing selected, which is the
     * starting state, the header shows unfilled.
     */
    private void checkPayWayWatcher() {
        boolean hasPayMethod = false;
        for (int i = 0; i < orderPayMethodBeans.size(); i++) {
            OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
            boolean isSelected = orderPayMethodBean.isSelected();
            if (isSelected) {
                hasPayMethod = true;
            }
        }
        if (hasPayMethod) {
            switchFullTip(true, llSendReceiveInformation_payWay);
        } else {
            switchFullTip(false, llSendReceiveInformation_payWay);
        }
    }

    /**
     * Filled requires both the insurance box checked and a goods value entered, so an unchecked
     * box shows unfilled. The value watcher and the checkbox listener both call this, so either
     * change refreshes the header.
     */
    private void checkInsurance() {
        boolean fullTextViewContent = XTextViewUtils.checkFullTextViewContent(mEtGoodValueSafeOrder);
        boolean isChecked = mCbIsBuySafeOrder.isChecked();
        if (fullTextViewContent && isChecked) {
            switchFullTip(true, llSendReceiveInformation_insurance);
        } else {
            switchFullTip(false, llSendReceiveInformation_insurance);
        }
    }

    private void setInsuranceWatcher(TextWatcher insuranceWatcher) {
        XTextViewUtils.setTextWatcher(insuranceWatcher, mEtGoodValueSafeOrder);
    }

    /**
     * Filled requires at least one selected goods name, at least one selected package, and text in
     * the count, total weight, total volume and take-time fields. The free-text goods name and the
     * derived weight and type fields do not count. Each scan stops at the first selected entry.
     */
    private void checkGoodsInfo() {
        boolean isHasGoodsName = false;
        boolean isHasPackage = false;
        for (int i = 0; i < goodNameBeans.size(); i++) {
            OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(i);
            boolean isSelected = goodNameBean.isSelected();
            if (isSelected) {
                isHasGoodsName = true;
                break;
            }
        }
        for (int i = 0; i < goodPackageBeans.size(); i++) {
            OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(i);
            boolean isSelected = goodPackageBean.isSelected();
            if (isSelected) {
                isHasPackage = true;
                break;
            }
        }
        boolean fullTextViewContent = XTextViewUtils.checkFullTextViewContent(mEtGoodsNumOrder, mEtAllGoodsWeightOrder, mEtAllGoodsVolumeOrder, mTvTakeTimeGenerateOrder);
        if (fullTextViewContent && isHasGoodsName && isHasPackage) {
            switchFullTip(true, llSendReceiveInformation_goodsInfo);
        } else {
            switchFullTip(false, llSendReceiveInformation_goodsInfo);
        }
    }

    /**
     * Tapping a name or package chip changes no text, so the same check is also hooked to both
     * grid adapters' selection callbacks.
     */
    private void setGoodsInfoWatcher(TextWatcher goodsInfoWatcher) {
        XTextViewUtils.setTextWatcher(goodsInfoWatcher, mEtGoodsNumOrder, mEtAllGoodsWeightOrder, mEtAllGoodsVolumeOrder, mEtAllGoodsVolumeOrder, mTvTakeTimeGenerateOrder);
        orderGoodsNameGridAdapter.setOnSelectWatcherListener(new OrderGoodsNameGridAdapter.OnSelectWatcherListener() {
            @Override
            public void onSelected() {
                checkGoodsInfo();
            }
        });
        orderGoodsPackageGridAdapter.setOnSelectWatcherListener(new OrderGoodsPackageGridAdapter.OnSelectWatcherListener() {
            @Override
            public void onSelect() {
                checkGoodsInfo();
            }
        });
    }

    /**
     * Starts from whether both contact names and both phones are filled. Province and city are
     * then required on both sides, and area plus detail address only on the sides that are doors
     * for the current order type. Example: order type "3" needs the receiver's area and detail, so
     * an empty sender area still reports filled. Company names are not checked here.
     */
    private void checkContactsInfo() {
        boolean isFull = XTextViewUtils.checkFullEditViewContent(mEtStartContactsOrder, mEtStartPhoneNumOrder, mEtEndContactsOrder, mEtEndPhoneNumOrder);
        String mEtStartAddressProvinceString = mTvStartAddressProvinceOrder.getText().toString();
        String mEtStartAddressCityString = mTvStartAddressCityOrder.getText().toString();
        String mEtStartAreaString = mTvStartAreaOrder.getText().toString();
        String mEtStartAddressDetailString = mEtStartAddressDetailOrder.getText().toString();

        String mEtEndAddressProvinceString = mTvEndAddressProvinceOrder.getText().toString();
        String mEtEndAddressCityString = mTvEndAddressCityOrder.getText().toString();
        String mEtEndAreaString = mTvEndAreaOrder.getText().toString();
        String mEtEndAddressDetailString = mEtEndAddressDetailOrder.getText().toString();

        if (XStringUtils.isEmpty(mEtStartAddressProvinceString) || XStringUtils.isEmpty(mEtStartAddressCityString)
                || XStringUtils.isEmpty(mEtEndAddressProvinceString) || XStringUtils.isEmpty(mEtEndAddressCityString)) {
            isFull = false;
        }

        // initRequestBean sets an order type in both of its branches before initEditListener
        // attaches the watchers that call this method.
        String order_type = generateOrderRequestBean.getOrder_type();

        // Type 2 (door to door) and type 3 (station to door) deliver to the receiver's door, so
        // the receiver side also needs an area and a detail address.
        if (order_type.equals("2") || order_type.equals("3")) {
            if (XStringUtils.isEmpty(mEtEndAreaString) || XStringUtils.isEmpty(mEtEndAddressDetailString)) {
                isFull = false;
            }
        }
        // Type 2 and type 4 (door to station) collect from the sender's door, so the sender side
        // needs an area and a detail address.
        if (order_type.equals("2") || order_type.equals("4")) {
            if (XStringUtils.isEmpty(mEtStartAreaString) || XStringUtils.isEmpty(mEtStartAddressDetailString)) {
                isFull = false;
            }
        }

        switchFullTip(isFull, llSendReceiveInformation_contactsInfo);
    }

    /**
     * Finds the tip label and tick icon inside the header group it is given, so one method serves
     * all six sections. Filled shows "已填写" with the tick icon; unfilled shows "未填写" and removes
     * the icon from the layout.
     */
    private void switchFullTip(boolean isFull, ViewGroup llSendReceiveInformation_contactsInfo) {
        TextView tv_infoCompleteTip_order = (TextView) llSendReceiveInformation_contactsInfo.findViewById(R.id.tv_infoCompleteTip_order);
        ImageView iv_infoComplete_order = (ImageView) llSendReceiveInformation_contactsInfo.findViewById(R.id.iv_infoComplete_order);
        if (isFull) {
            tv_infoCompleteTip_order.setText("已填写");
            iv_infoComplete_order.setVisibility(View.VISIBLE);
        } else {
            tv_infoCompleteTip_order.setText("未填写");
            iv_infoComplete_order.setVisibility(View.GONE);
        }
    }

    /**
     * The province, city and area labels are watched along with the edit fields. Picker results,
     * default-address fills and EventBus address fills, which only set label text, therefore also
     * refresh the contact header.
     */
    private void setContactsInfoWatcher(TextWatcher contactsInfoWatcher) {
        XTextViewUtils.setTextWatcher(contactsInfoWatcher, mEtStartContactsOrder, mEtStartPhoneNumOrder, mEtStartAddressDetailOrder,
                mEtEndContactsOrder, mEtEndPhoneNumOrder, mEtEndAddressDetailOrder,
                mTvStartAddressProvinceOrder, mTvStartAddressCityOrder, mTvStartAreaOrder,
                mTvEndAddressProvinceOrder, mTvEndAddressCityOrder, mTvEndAreaOrder);
    }

    /**
     * Toggles five section bodies once at start-up, each according to the collapse label its
     * header has in the layout. The contact section is left as laid out. A second call would flip
     * them back, so this runs once.
     */
    private void initSwitch() {
        switchOpenAndClose(ll_goodsInfo_order, llSendReceiveInformation_goodsInfo);
        switchOpenAndClose(ll_insurance_order, llSendReceiveInformation_insurance);
        switchOpenAndClose(rl_payWay_order, llSendReceiveInformation_payWay);
        switchOpenAndClose(mLl_carType_order, llSendReceiveInformation_carType);
        switchOpenAndClose(ll_otherInfo_order, llSendReceiveInformation_other);
    }

    /**
     * A six-column grid in which each item's width comes from setGoodsNameSpanSize, so short names
     * share a row and long ones take more space. Vertical scrolling is turned off so the grid
     * itself never scrolls.
     */
    private void initRvGoodsName() {
        goodNameBeans = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvGoodsNameOrder.setLayoutManager(gridLayoutManager);
        // The span lookup is installed in onAttachedToRecyclerView, which runs when setAdapter
        // below attaches the adapter. By then the GridLayoutManager set above is in place, so the
        // instanceof check passes.
        orderGoodsNameGridAdapter = new OrderGoodsNameGridAdapter(R.layout.item_rv_grid_goods_name_order, goodNameBeans) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(final int position) {
                            return setGoodsNameSpanSize(position);
                        }
                    });
                }
            }
        };
        mRvGoodsNameOrder.setAdapter(orderGoodsNameGridAdapter);
    }

    /**
     * Maps title length to columns out of six. Under 4 characters take 2 (three per row), 4 to 6
     * take 3 (two per row), 7 to 8 take 4, and 9 or more take all 6. Example: a 5-character name
     * spans 3. A position at or past the list size falls back to 2.
     */
    private int setGoodsNameSpanSize(int position) {
        int size = goodNameBeans.size();
        if (size > position) {
            String title = goodNameBeans.get(position).getTitle();
            int length = title.length();
            if (length < 4) {
                return 2;
            }
            if (length >= 4 && length < 7) {
                return 3;
            }
            if (length >= 7 && length < 9) {
                return 4;
            }
            if (length >= 9) {
                return 6;
            }
        }

        return 2;
    }

    /**
     * Same six-column, non-scrolling grid as the goods names, filled with packages. Its span sizes
     * come from setGoodsPackageSpanSize.
     */
    private void initRvGoodsPacking() {
        goodPackageBeans = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvGoodsPackingOrder.setLayoutManager(gridLayoutManager);
        orderGoodsPackageGridAdapter = new OrderGoodsPackageGridAdapter(R.layout.item_rv_grid_goods_name_order, goodPackageBeans) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(final int position) {
                            return setGoodsPackageSpanSize(position);
                        }
                    });
                }
            }
        };
        mRvGoodsPackingOrder.setAdapter(orderGoodsPackageGridAdapter);
    }

    /**
     * Uses the same length thresholds as setGoodsNameSpanSize, applied to package titles: under 4
     * gives 2, 4 to 6 gives 3, 7 to 8 gives 4, 9 or more gives 6. Out-of-range positions give 2.
     */
    private int setGoodsPackageSpanSize(int position) {
        int size = goodPackageBeans.size();
        if (size > position) {
            String title = goodPackageBeans.get(position).getTitle();
            int length = title.length();
            if (length < 4) {
                return 2;
            }
            if (length >= 4 && length < 7) {
                return 3;
            }
            if (length >= 7 && length < 9) {
                return 4;
            }
            if (length >= 9) {
                return 6;
            }
        }

        return 2;
    }

    /**
     * Creates one option per payMethod string and stores its array index as position. Submission
     * and templates convert position to pay_type by adding one, so the order of payMethod fixes
     * the codes sent. Example: the third string has position 2 and is sent as "3".
     */
    private void initRvPayMethod() {
        orderPayMethodBeans = new ArrayList<>();
        for (int i = 0; i < payMethod.length; i++) {
            String payMethodString = getResources().getString(payMethod[i]);
            OrderPayMethodBean orderPayMethodBean = new OrderPayMethodBean();
            orderPayMethodBean.setPayMethod(payMethodString);
            orderPayMethodBean.setPosition(i);
            orderPayMethodBeans.add(orderPayMethodBean);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPayMethodOrder.setLayoutManager(gridLayoutManager);
        orderPayMethodAdapter = new OrderPayMethodAdapter(R.layout.item_rv_grid_goods_name_order, orderPayMethodBeans) {

            @Override
            public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(final int position) {
                            return setPayMethodSpanSize(position);
                        }
                    });
                }
            }
        };
        mRvPayMethodOrder.setAdapter(orderPayMethodAdapter);

    }

    /**
     * Same length thresholds as the goods grids, measured on the localized pay-method text. Longer
     * translations therefore take wider cells.
     */
    private int setPayMethodSpanSize(int position) {
        int size = orderPayMethodBeans.size();
        if (size > position) {
            String title = orderPayMethodBeans.get(position).getPayMethod();
            int length = title.length();
            if (length < 4) {
                return 2;
            }
            if (length >= 4 && length < 7) {
                return 3;
            }
            if (length >= 7 && length < 9) {
                return 4;
            }
            if (length >= 9) {
                return 6;
            }

        }

        return 2;
    }


    /**
     * companyType 1 starts with type "1" and order type "1" (station to station). Every other
     * value starts with "2" and "2" (door to door), which matches the area and detail rows that
     * initArguments made visible in that case. This must run after initArguments has read
     * companyType.
     */
    private void initRequestBean() {
        if (companyType == 1) {
            generateOrderRequestBean.setType("1");
            generateOrderRequestBean.setOrder_type("1");
        } else {
            generateOrderRequestBean.setType("2");
            generateOrderRequestBean.setOrder_type("2");
        }
    }

    /**
     * 获取传递过来的 arguments
     */
    private void initArguments() {
        // When there are no arguments, nothing below runs and every field keeps its default,
        // including companyType 0.
        Bundle arguments = getArguments();
        Logger.i("order@ 合并下单页面获取的arguments：" + arguments);
        if (arguments != null) {
            mRootContainer = arguments.getString(ROOT_CONTAINER);
            // ROOT_ACTIVITY labels the button as a direct order confirmation. ROOT_FRAGMENT labels
            // it as the step before choosing a logistics company and adds an arrow icon at the
            // end. Any other value keeps the layout's text.
            if (mRootContainer.equals(ROOT_ACTIVITY)) {
                mStvConfirmAndSelectCompanyOrder.setText("确认下单");
            } else if (mRootContainer.equals(ROOT_FRAGMENT)) {
                mStvConfirmAndSelectCompanyOrder.setText("确认提交 , 去选择物流公司");
                mStvConfirmAndSelectCompanyOrder.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.xiadan_arrow, 0);
            }
            // For companyType 1, the route-type choice is shown, the car-type section and its tip
            // are hidden, and weight is in tonnes. Otherwise all four area and detail-address rows
            // are shown to match the door-to-door start, the route choice is hidden, car type is
            // shown, and weight is in kilograms.
            companyType = arguments.getInt("companyType");
            if (companyType == 1) {
                mLlRouteTypeOrder.setVisibility(View.VISIBLE);
                mLl_carType_order.setVisibility(View.GONE);
                mRl_carTypeTip_order.setVisibility(View.GONE);
                tv_weightUnit_order.setText("t");
            } else {
                mLlStartAreaOrder.setVisibility(View.VISIBLE);
                mLlEndAreaOrder.setVisibility(View.VISIBLE);
                mLlStartAddressDetailOrder.setVisibility(View.VISIBLE);
                mLlEndAddressDetailOrder.setVisibility(View.VISIBLE);
                mLlRouteTypeOrder.setVisibility(View.GONE);
                mLl_carType_order.setVisibility(View.VISIBLE);
                mRl_carTypeTip_order.setVisibility(View.VISIBLE);
                tv_weightUnit_order.setText("kg");
            }
            companyID = arguments.getString(COMPANY_ID);

            cpdID = arguments.getString(CPD_ID);
            // An absent CPD_ID argument is normalised so that selectCompany sends a string for
            // cpd_id rather than null.
            if (XStringUtils.isEmpty(cpdID)) {
                cpdID = "";
            }
            // if_sale on the request bean is 1 when the IS_SPECIAL_OFFER argument is true and 0
            // otherwise, including when the argument is absent.
            isSpecialOffer = arguments.getBoolean("IS_SPECIAL_OFFER", false);
            if (isSpecialOffer) {
                generateOrderRequestBean.setIf_sale(1);
            } else {
                generateOrderRequestBean.setIf_sale(0);
            }
        }
    }

    /**
     * 根据业务需求 限制用户输入的大小和位数
     */
    private void initEditFilters() {
        // Decimal limits go to goods value, weight and volume. Emoji filters with per-field limits
        // go to the free-text fields. The phone fields use setRawInputType, which changes the
        // keyboard shown without installing a digits-only key listener.
        EditTextFilter.setDecimalFilter(mEtGoodValueSafeOrder, 9, 3);
        EditTextFilter.setDecimalFilter(mEtAllGoodsWeightOrder, 5, 4);
        EditTextFilter.setDecimalFilter(mEtAllGoodsVolumeOrder, 5, 4);
        //过滤掉emoji表情的输入
        EditTextFilter.setEmojiFilter(mEtMsgContentOrder, 30);
        EditTextFilter.setEmojiFilter(mEtStartContactsOrder, 8);
        EditTextFilter.setEmojiFilter(mEtEndContactsOrder, 8);
        EditTextFilter.setEmojiFilter(mEtStartCompanyNameOrder, 20);
        EditTextFilter.setEmojiFilter(mEtEndCompanyNameOrder, 20);
        EditTextFilter.setEmojiFilter(mEtGoodNameOrder, 20);
        EditTextFilter.setEmojiFilter(mEtTemplateNameOrder, 20);

        //编辑框只能输入数字
        mEtStartPhoneNumOrder.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mEtEndPhoneNumOrder.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Most clicks go to onClick. The two radio groups and the insurance checkbox get their own
     * listeners. The weight/volume and goods-value watchers that call the algorithm endpoint are
     * also attached here.
     */
    private void initListener() {
        mTvTakeTimeGenerateOrder.setOnClickListener(this);
        //使用模板
        mTvTemplateSelectOrder.setOnClickListener(this);
        //提货日期选择的 日历
        mIvDateSelectOrder.setOnClickListener(this);
        //点击空白处收起键盘
        mLlRootOrder.setOnClickListener(this);
        //确认下单
        mStvConfirmAndSelectCompanyOrder.setOnClickListener(this);
        //发货地址选择 点击收起键盘
        mLlStartAddressOrder.setOnClickListener(this);
        //收货地址选择 点击收起键盘
        mLlEndAddressOrder.setOnClickListener(this);
        //监听订单类型
        mRgOrderTypeOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {   //选择订单类型
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch writes the new order type to the bean before changing row visibility
                // and re-running checkContactsInfo, because that check reads the order type from
                // the bean. The codes are 2 door to door, 4 door to station, 3 station to door and
                // 1 station to station.
                switch (checkedId) {
                    case R.id.rb_gateToGate_order:  //门对门
                        generateOrderRequestBean.setOrder_type("2");
                        changeGateToGateView();
                        checkContactsInfo();
                        break;
                    case R.id.rb_gateToStation_order:       //门对站
                        generateOrderRequestBean.setOrder_type("4");
                        changeGateToStationView();
                        checkContactsInfo();
                        break;
                    case R.id.rb_stationToGate_order:       //站对门
                        generateOrderRequestBean.setOrder_type("3");
                        changeStationToGateView();
                        checkContactsInfo();
                        break;
                    case R.id.rb_stationToStation_order:    //站对站
                        generateOrderRequestBean.setOrder_type("1");
                        changeStationToStationView();
                        checkContactsInfo();
                        break;
                    default:
                        break;
                }
            }
        });
        //使用默认发货地址
        mStvUseDefaultAddressOrder.setOnClickListener(this);
        //从常用地址列表选择收货地址
        mStvSelectAddressListOrder.setOnClickListener(this);

        //监听—计算重量、货物类型、车型
        initCalculationWeightAndGoodTypeAndCarType(mEtAllGoodsWeightOrder, mEtAllGoodsVolumeOrder);
        //监听货物价值计算保费
        initCalculationPremium(mEtGoodValueSafeOrder);

        // Toggling insurance refreshes the insurance header, because a filled value alone does not
        // make the section complete.
        mCbIsBuySafeOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkInsurance();
            }
        });

        mLlCarTypeSelectOrder.setOnClickListener(this);
        mRgCarTypeOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Self choice makes the car row clickable, so onClick can open the list picker.
                // System recommendation makes the row unclickable and instead requests a
                // recommendation from the current weight and volume.
                switch (checkedId) {
                    case R.id.rb_selectCarType_order:   //自选车型
                        mLlCarTypeSelectOrder.setClickable(true);
                        //如果之前选择过车型 需要显示 选择过的车型 而不是提示选择车型
                        if (mCurrentCarTypeBean != null) {
                            // Title and description joined by four spaces; the picker, the
                            // template restore and the system recommendation use the same label
                            // format.
                            String carTypeString = mCurrentCarTypeBean.getTitle().concat("    ").concat(mCurrentCarTypeBean.getDesc());
                            mTvCarTypeOrder.setText(carTypeString);
                        } else {
                            mTvCarTypeOrder.setText("车型选择");
                        }
                        // Recorded for checkGenerateOrderInputAndCommit, which uses the picked
                        // category only while this is SELECT_CAR_TYPE.
                        currentCarSelectType = SELECT_CAR_TYPE;
                        break;
                    case R.id.rb_sysCarType_order:      //系统推荐
                        mLlCarTypeSelectOrder.setClickable(false);
                        //由于系统推荐没有点击事件 所以此处需要去请求后台
                        String allGoodsWeight = mEtAllGoodsWeightOrder.getText().toString().trim();
                        String allGoodsVolume = mEtAllGoodsVolumeOrder.getText().toString().trim();
                        // With weight or volume empty, a prompt is shown and no request is sent.
                        // An unparsable number stays 0 below and is treated the same as a typed
                        // zero.
                        if (XStringUtils.isEmpty(allGoodsWeight) || XStringUtils.isEmpty(allGoodsVolume)) {
                            mTvCarTypeOrder.setText("物品重量或体积未输入");
                        } else {
                            float weight = 0;
                            float volume = 0;
                            try {
                                weight = Float.parseFloat(allGoodsWeight);
                                volume = Float.parseFloat(allGoodsVolume);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // The early break still records SYS_CAR_TYPE, so submission asks the
                            // algorithm for a category even though no recommendation is shown.
                            if (weight == 0 || volume == 0) {
                                mTvCarTypeOrder.setText("物品重量或体积输入有误");
                                currentCarSelectType = SYS_CAR_TYPE;
                                break;
                            } else {
                                // String.valueOf on a float adds a fraction, so a typed "12" is
                                // sent as "12.0".
                                requestCarType(String.valueOf(weight), String.valueOf(volume));
                            }
                        }
                        currentCarSelectType = SYS_CAR_TYPE;
                        break;
                    default:
                        break;
                }
            }
        });

        //折叠后的 每个选择模块 也可以点击弹出
        llSendReceiveInformation_contactsInfo.setOnClickListener(this);
        llSendReceiveInformation_goodsInfo.setOnClickListener(this);
        llSendReceiveInformation_insurance.setOnClickListener(this);
        llSendReceiveInformation_payWay.setOnClickListener(this);
        llSendReceiveInformation_carType.setOnClickListener(this);
        llSendReceiveInformation_other.setOnClickListener(this);
    }

    /**
     * 根据选择的重量和体积 请求当前算法选择的车型
     *
     * @param allGoodsWeight 重量
     * @param allGoodsVolume 体积
     */
    private void requestCarType(String allGoodsWeight, String allGoodsVolume) {
        // On the algorithm endpoint, type "3" asks for a car recommendation from weight and
        // volume, and param carries companyType. The reply is read as a CalculationBean for its
        // title and description.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                .setParams("weight", allGoodsWeight)
                .setParams("volume", allGoodsVolume)
                .setParams("type", "3")
                .setParams("param", "" + companyType)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                String title = calculationBean.getTitle();
                mSysTitle = title;
                //必须在获取到当前回调的情况下，还是"系统推荐"才能去添加数据
                if (mRgCarTypeOrder.getCheckedRadioButtonId() == R.id.rb_sysCarType_order) {
                    String desc = calculationBean.getDesc();
                    mTvCarTypeOrder.setText(mSysTitle.concat("    ").concat(desc));
                } else {
                    mTvCarTypeOrder.setText("车型选择");
                }
            }

            // No-data and error replies leave the label as it was and show no message.
            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * 根据重量和体积 监听重量 货物类型
     */
    private void initCalculationWeightAndGoodTypeAndCarType(final EditText et_allGoodsWeight_order, final EditText et_allGoodsVolume_order) {
        // One watcher serves both fields, so an edit to either re-reads both. When both parse to
        // non-zero numbers, algorithm type "1" is requested for billing weight and goods category;
        // otherwise both derived fields are cleared. Each keystroke can start a request, and each
        // reply overwrites the fields when it arrives.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String allGoodsWeight = et_allGoodsWeight_order.getText().toString().trim();
                String allGoodsVolume = et_allGoodsVolume_order.getText().toString().trim();
                if (XStringUtils.isEmpty(allGoodsWeight) || XStringUtils.isEmpty(allGoodsVolume)) {
                    mEtGoodTypeOrder.setText("");
                    mEtWeightOrder.setText("");
                } else {
                    float weight = 0;
                    float volume = 0;
                    try {
                        weight = Float.parseFloat(allGoodsWeight);
                        volume = Float.parseFloat(allGoodsVolume);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (weight == 0 || volume == 0) {
                        mEtGoodTypeOrder.setText("");
                        mEtWeightOrder.setText("");
                    } else {
                        // Weight goes in kg: a trunk form's tonnes are multiplied by 1000, so 2.5
                        // goes as "2500.0"; a city form is already in kg. Volume is sent as typed.
                        requestWeightAndGoodType(String.valueOf(companyType == 1 ? weight * 1000 : weight), allGoodsVolume);
                    }
                }

            }
        };
        et_allGoodsWeight_order.addTextChangedListener(textWatcher);
        et_allGoodsVolume_order.addTextChangedListener(textWatcher);
    }

    /**
     * Recomputes the premium on each change of goods value. An empty, unparsable or zero value
     * clears the premium. Otherwise algorithm type "2" is sent with goods_money and the returned
     * ins_money is shown. Example: typing 5000 sends goods_money "5000.0".
     */
    private void initCalculationPremium(final EditText et_goodValue_safe_order) {
        et_goodValue_safe_order.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String goodValue = et_goodValue_safe_order.getText().toString().trim();
                float parseFloat = 0;
                try {
                    parseFloat = Float.parseFloat(goodValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (parseFloat == 0) {
                    mEtPremiumOrder.setText("");
                } else {
                    XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                            .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                            .setParams("goods_money",String.valueOf(parseFloat))
                            .setParams("type","2")
                            .setParams("param", "" + companyType)
                            .build();
                    xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
                        @Override
                        public void onSuccess(String data) {
                            CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                            float ins_money = calculationBean.getIns_money();
                            mEtPremiumOrder.setText(String.valueOf(ins_money));
                        }

                        @Override
                        public void onNoData(String data) {

                        }

                        @Override
                        public void onNetWorkError() {

                        }

                        @Override
                        public void onServerError() {

                        }
                    });

                }

            }
        });
    }

    /**
     * Sends type "1" with the given weight and volume. wei_radio fills the billing weight field
     * and goods_category fills the goods type field. No-data and error replies leave both fields
     * unchanged.
     */
    private void requestWeightAndGoodType(String allGoodsWeight, String allGoodsVolume) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                .setParams("weight", allGoodsWeight)
                .setParams("volume", allGoodsVolume)
                .setParams("type", "1")
                .setParams("param", "" + companyType)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {

                CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                float wei_radio = calculationBean.getWei_radio();                 //最后重量
                String goods_category = calculationBean.getGoods_category();      //货物类型
                mEtGoodTypeOrder.setText(goods_category);
                mEtWeightOrder.setText(String.valueOf(wei_radio));

            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onServerError() {

            }
        });

    }

    /**
     * 页面初始化时获取货物名字和包装
     */
    public void requestGoodsNameAndPack(final String templateID) {
        // Public so that other code can reload the lists together with a template id. Both lists
        // are cleared and refilled in place, since the adapters were built with these list
        // objects; refilling replaces any earlier selections. A template is applied only on the
        // success path, after the lists are filled, because templates select entries by id.
        // No-data empties both lists, and errors keep the old ones.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETGOODSTYPE)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {

                OrderGoodsNameListBean orderGoodsNameListBean = JSONObject.parseObject(data, OrderGoodsNameListBean.class);
                goodNameBeans.clear();
                goodNameBeans.addAll(orderGoodsNameListBean.getGood_name());
                orderGoodsNameGridAdapter.notifyDataSetChanged();

                goodPackageBeans.clear();
                goodPackageBeans.addAll(orderGoodsNameListBean.getGood_package());
                orderGoodsPackageGridAdapter.notifyDataSetChanged();

                dismissProgressDialog();
                // The dialog is closed before the template step, because useTemplate opens its own
                // dialog.
                useTemplateWithArg(templateID);

            }

            @Override
            public void onNoData(String data) {
                goodNameBeans.clear();
                orderGoodsNameGridAdapter.notifyDataSetChanged();

                goodPackageBeans.clear();
                orderGoodsPackageGridAdapter.notifyDataSetChanged();

                dismissProgressDialog();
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

    /**
     * An empty id falls back to the "templateID" fragment argument, so a template passed in when
     * the fragment was created is applied after the first load. useTemplate ignores an empty id.
     */
    private void useTemplateWithArg(String tempTemplateID) {
        if (XStringUtils.isEmpty(tempTemplateID)) {
            //检测传递过来的 id 如果有 就是用模板
            Bundle arguments = getArguments();
            if (arguments != null) {
                String templateID = arguments.getString("templateID");
                useTemplate(templateID);
            }
        } else {
            useTemplate(tempTemplateID);
        }
    }

    /**
     * Fetches one template by id and applies it through useTemplateRefresh. Failures only close
     * the progress dialog. The template event in notifyTemplateUse also calls this.
     */
    public void useTemplate(String templateID) {
        if (XStringUtils.isEmpty(templateID)) return;
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.USER_GETTEMP)
                .setParams("id", templateID)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                templateDetailBean = JSONObject.parseObject(data, TemplateDetailBean.class);
                useTemplateRefresh();
                dismissProgressDialog();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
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

    /**
     * Copies each stored template field into the form. setText on watched fields fires the same
     * watchers as typing. Headers therefore refresh, and the weight, volume and goods value fields
     * start their algorithm requests as well.
     */
    private void useTemplateRefresh() {
        if (templateDetailBean == null) {
            ToastUtils.showMessage("使用模板失败");
            return;
        }
        //不生成模板
        mRgIsGenerateTemplateOrder.check(R.id.rb_isNotTemplate_order);
        String title = templateDetailBean.getTitle();           //模板名称
        mEtTemplateNameOrder.setText(title);

        String order_type = templateDetailBean.getOrder_type(); //order_type
        // check() fires the order-type listener only when the checked button actually changes. The
        // order type is therefore written to the bean again afterwards, which keeps the bean in
        // step in either case.
        switch (order_type) {
            case "1":   //站对站
                mRgOrderTypeOrder.check(R.id.rb_stationToStation_order);
                break;
            case "2":   //门对门
                mRgOrderTypeOrder.check(R.id.rb_gateToGate_order);
                break;
            case "3":   //站对门
                mRgOrderTypeOrder.check(R.id.rb_stationToGate_order);
                break;
            case "4":   //门对站
                mRgOrderTypeOrder.check(R.id.rb_gateToStation_order);
                break;
            default:
                break;
        }
        generateOrderRequestBean.setOrder_type(order_type);
        String deliver_name = templateDetailBean.getDeliver_name();             //发货联系人
        mEtStartContactsOrder.setText(deliver_name);
        String deliver_phone = templateDetailBean.getDeliver_phone();           //发货联系人电话
        mEtStartPhoneNumOrder.setText(deliver_phone);
        String deliver_company = templateDetailBean.getDeliver_company();           //发货联系人公司
        mEtStartCompanyNameOrder.setText(deliver_company);

        String deliver_province = templateDetailBean.getDeliver_province();           //发货联系人地址 省
        // subAddress returns each stored name as a name part and a unit part through the callback,
        // and these fill the paired name and unit labels that submission later joins back
        // together.
        XStringUtils.subAddress(deliver_province, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                mTvStartAddressProvinceOrder.setText(address);
                mTvStartAddressProvinceUnitOrder.setText(unit);
            }
        });
        String deliver_city = templateDetailBean.getDeliver_city();                  //发货联系人地址 市
        XStringUtils.subAddress(deliver_city, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                mTvStartAddressCityOrder.setText(address);
                mTvStartAddressCityUnitOrder.setText(unit);
            }
        });
        String deliver_area = templateDetailBean.getDeliver_area();                  //发货联系人地址 区
        XStringUtils.subAddress(deliver_area, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                mTvStartAreaOrder.setText(address);
                mTvStartAreaUnitOrder.setText(unit);
            }
        });
        String deliver_address = templateDetailBean.getDeliver_address();            //发货联系详细地址
        mEtStartAddressDetailOrder.setText(deliver_address);

        //收货联系人信息
        String receive_name = templateDetailBean.getReceive_name();             //收货联系人
        mEtEndContactsOrder.setText(receive_name);
        String receive_phone = templateDetailBean.getReceive_phone();           //收货联系人电话
        mEtEndPhoneNumOrder.setText(receive_phone);
        String receive_company = templateDetailBean.getReceive_company();           //收货联系人公司
        mEtEndCompanyNameOrder.setText(receive_company);

        String receive_province = templateDetailBean.getReceive_province();           //收货联系人地址 省
        XStringUtils.subAddress(receive_province, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                mTvEndAddressProvinceOrder.setText(address);
                mTvEndAddressProvinceUnitOrder.setText(unit);
            }
        });
        String receive_city = templateDetailBean.getReceive_city();                  //收货联系人地址 市
        XStringUtils.subAddress(receive_city, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                mTvEndAddressCityOrder.setText(address);
                mTvEndAddressCityUnitOrder.setText(unit);
            }
        });
        String receive_area = templateDetailBean.getReceive_area();                  //收货联系人地址 区
        XStringUtils.subAddress(receive_area, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                mTvEndAreaOrder.setText(address);
                mTvEndAreaUnitOrder.setText(unit);
            }
        });
        String receive_address = templateDetailBean.getReceive_address();            //收货联系详细地址
        mEtEndAddressDetailOrder.setText(receive_address);


        //货物名
        String goods_id = templateDetailBean.getGoods_id();
        // Goods names and packages are matched by id against the lists loaded by
        // requestGoodsNameAndPack, which is why templates are applied only after that load. The
        // free-text goods name is filled separately.
        refreshGoodNameWithID(goods_id);
        String goods_name = templateDetailBean.getGoods_name();
        mEtGoodNameOrder.setText(goods_name);

        String pack_id = templateDetailBean.getPack_id();
        refreshPackWithID(pack_id);

        String goods_num = templateDetailBean.getGoods_num();
        mEtGoodsNumOrder.setText(goods_num);

        String weight = templateDetailBean.getWeight();
        float parseFloat = 0;
        try {
            parseFloat = Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Templates store weight in kilograms while companyType 1 shows tonnes, so 2500 is shown
        // as 2.5. A missing or unparsable weight becomes 0 and is shown as "0.0".
        if (companyType == 1) {
            parseFloat = parseFloat / 1000;
        }
        weight = String.valueOf(parseFloat);
        mEtAllGoodsWeightOrder.setText(weight);

        String volume = templateDetailBean.getVolume();
        mEtAllGoodsVolumeOrder.setText(volume);

        String wei_radio = templateDetailBean.getWei_radio();
        mEtWeightOrder.setText(wei_radio);

        String goods_category = templateDetailBean.getGoods_category();

        //提货时间
        String take_time = templateDetailBean.getTake_time();
        mTvTakeTimeGenerateOrder.setText(take_time);

        String trans_days = templateDetailBean.getTrans_days();
        mEtTransportTimeLimitOrder.setText(trans_days);
        /**
         * 是否购买保险 1是 2否
         */
        String if_ins = templateDetailBean.getIf_ins();
        // if_ins "1" checks the insurance box and any other value unchecks it. The listener then
        // refreshes the insurance header.
        if (if_ins.equals("1")) {       //购买保险
            mCbIsBuySafeOrder.setChecked(true);
        } else {
            mCbIsBuySafeOrder.setChecked(false);
        }

        String goods_money = templateDetailBean.getGoods_money();
        mEtGoodValueSafeOrder.setText(goods_money);

        String ins_money = templateDetailBean.getIns_money();
        mEtPremiumOrder.setText(ins_money);

        String pay_type = templateDetailBean.getPay_type();
        // Restores the single pay option, whose code is one-based.
        refreshPayTypeWithID(pay_type);
        String other = templateDetailBean.getOther();
        mEtMsgContentOrder.setText(other);

        String cate_id = templateDetailBean.getCate_id();
        // Restores the template's car category by id, which needs a fresh download of the category
        // list.
        checkCatID(cate_id);

    }

    /**
     * Does work only for a non-empty cate_id. It switches the car type to self choice and
     * downloads the category list. If an entry's cate_id matches, that entry becomes the current
     * pick and its label is shown. Failures show a toast saying the template's car type could not
     * be used.
     */
    private void checkCatID(final String cate_id) {
        showprogressDialog();
        if (!XStringUtils.isEmpty(cate_id)) {
            // Checking self choice first makes the radio listener show the prompt or an earlier
            // pick until the list reply replaces it.
            mRgCarTypeOrder.check(R.id.rb_selectCarType_order);
            XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                    .setUrl(CommonUrl.Consigner.ORDER_GETCARS)
                    .setParams("type", "2")
                    .build();
            xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
                @Override
                public void onSuccess(String data) {
                    CarTypeBean carTypeBean = JSONObject.parseObject(data, CarTypeBean.class);
                    List<CarTypeBean.CategoryBean> category = carTypeBean.getCategory();
                    for (int i = 0; i < category.size(); i++) {
                        CarTypeBean.CategoryBean categoryBean = category.get(i);
                        if (cate_id.equals(categoryBean.getCate_id())) {
                            mCurrentCarTypeBean = categoryBean;
                            String carTypeString = categoryBean.getTitle().concat("    ").concat(categoryBean.getDesc());
                            mTvCarTypeOrder.setText(carTypeString);
                        }
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onNoData(String data) {
                    ToastUtils.showMessage("模板车型使用失败");
                    dismissProgressDialog();
                }

                @Override
                public void onNetWorkError() {
                    ToastUtils.showMessage("模板车型使用失败");
                    dismissProgressDialog();

                }

                @Override
                public void onServerError() {
                    ToastUtils.showMessage("模板车型使用失败");
                    dismissProgressDialog();

                }
            });

        }

    }

    /**
     * Station to station: both sides hide their area and detail rows, so onClick uses the
     * two-level province and city picker for both addresses.
     */
    private void changeStationToStationView() {
        mLlStartAddressDetailOrder.setVisibility(View.GONE);
        mLlStartAreaOrder.setVisibility(View.GONE);
        mLlEndAddressDetailOrder.setVisibility(View.GONE);
        mLlEndAreaOrder.setVisibility(View.GONE);
    }

    /**
     * Door to door: both sides show area and detail rows, so both address clicks use the
     * three-level picker.
     */
    private void changeGateToGateView() {
        mLlStartAddressDetailOrder.setVisibility(View.VISIBLE);
        mLlStartAreaOrder.setVisibility(View.VISIBLE);
        mLlEndAddressDetailOrder.setVisibility(View.VISIBLE);
        mLlEndAreaOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Station to door: only the receiver side shows area and detail, so only the receiver uses the
     * three-level picker.
     */
    private void changeStationToGateView() {
        mLlStartAddressDetailOrder.setVisibility(View.GONE);
        mLlStartAreaOrder.setVisibility(View.GONE);
        mLlEndAddressDetailOrder.setVisibility(View.VISIBLE);
        mLlEndAreaOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Door to station: only the sender side shows area and detail, so only the sender uses the
     * three-level picker.
     */
    private void changeGateToStationView() {
        mLlStartAddressDetailOrder.setVisibility(View.VISIBLE);
        mLlStartAreaOrder.setVisibility(View.VISIBLE);
        mLlEndAddressDetailOrder.setVisibility(View.GONE);
        mLlEndAreaOrder.setVisibility(View.GONE);
    }

    /**
     * The single handler for every view registered with this fragment; the view id decides the
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提货选择时间
            case R.id.iv_DateSelect_order:
            case R.id.tv_takeTime_generateOrder:
                // Date first, then time interval. The picked date and its weekday, each followed
                // by two spaces, become the prefix that showTimesPicker puts before the chosen
                // interval.
                DialogUtils.showDataDialog(mActivity, new DialogUtils.OnDateSetListener() {
                    @Override
                    public void dateSet(String formatDate, String dayOfWeekString) {
                        //选择提货时段
                        showTimesPicker(formatDate + "  " + dayOfWeekString + "  ");
                    }
                });
                break;
            //车型区域展开收起
            case R.id.llSendReceiveInformation_carType:
                // Tapping a section header toggles its body. This one collapses or expands the
                // car-type area.
                switchOpenAndClose(mLl_carType_order, llSendReceiveInformation_carType);
                break;
            //点击收起联系人信息显示
            case R.id.llSendReceiveInformation_contactsInfo:
                // The contact section is not toggled at start-up, so the first tap acts on its
                // laid-out state.
                switchOpenAndClose(ll_contactsInfo_order, llSendReceiveInformation_contactsInfo);
                break;

            case R.id.llSendReceiveInformation_goodsInfo:
                switchOpenAndClose(ll_goodsInfo_order, llSendReceiveInformation_goodsInfo);
                break;

            case R.id.llSendReceiveInformation_insurance:
                switchOpenAndClose(ll_insurance_order, llSendReceiveInformation_insurance);
                break;

            case R.id.llSendReceiveInformation_other:
                switchOpenAndClose(ll_otherInfo_order, llSendReceiveInformation_other);
                break;

            case R.id.llSendReceiveInformation_payWay:
                switchOpenAndClose(rl_payWay_order, llSendReceiveInformation_payWay);
                break;

            //车辆选择
            case R.id.ll_carTypeSelect_order:
                // Fetches the category list on every tap, so the picker shows current server data.
                requestCarTypeList();

                break;
            // The picker type follows the visibility of the area row, which the order type
            // controls. Each returned name is split into all but its last character and that last
            // character, shown in the name and unit labels. Example: a 3-character city name gives
            // a 2-character name and a 1-character unit. With the two-level picker the area is
            // cleared and its unit set to "区".
            case R.id.ll_endAddress_order: //收货的同样逻辑
                // Hides the keyboard before the picker opens.
                CommonUtils.hideSoft(mActivity, mLlEndAddressOrder);
                if (mLlEndAreaOrder.getVisibility() == View.VISIBLE) {
                    AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city, String country) {
                            mTvEndAddressProvinceOrder.setText(province.substring(0, province.length() - 1));
                            mTvEndAddressCityOrder.setText(city.substring(0, city.length() - 1));
                            mTvEndAreaOrder.setText(country.substring(0, country.length() - 1));

                            String startProvinceUnit = province.substring(province.length() - 1, province.length());
                            String startCityUnit = city.substring(city.length() - 1, city.length());
                            String startCountryUnit = country.substring(country.length() - 1, country.length());
                            mTvEndAddressProvinceUnitOrder.setText(startProvinceUnit);
                            mTvEndAddressCityUnitOrder.setText(startCityUnit);
                            mTvEndAreaUnitOrder.setText(startCountryUnit);
                        }
                    }, mActivity);
                } else {
                    AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city) {
                            mTvEndAddressProvinceOrder.setText(province.substring(0, province.length() - 1));
                            mTvEndAddressCityOrder.setText(city.substring(0, city.length() - 1));
                            mTvEndAreaOrder.setText("");

                            String startProvinceUnit = province.substring(province.length() - 1, province.length());
                            String startCityUnit = city.substring(city.length() - 1, city.length());
                            mTvEndAddressProvinceUnitOrder.setText(startProvinceUnit);
                            mTvEndAddressCityUnitOrder.setText(startCityUnit);
                            mTvEndAreaUnitOrder.setText("区");
                        }
                    }, mActivity);
                }
                break;
            // A tap on empty space in the root layout only hides the keyboard.
            case R.id.ll_root_order:
                CommonUtils.hideSoftWithoutSetInputMode(mActivity, mLlRootOrder);
                break;
            // Sender side of the same logic. Here the sender's area row visibility chooses between
            // the three-level and two-level pickers.
            case R.id.ll_startAddress_order:    //选择发货地点
                CommonUtils.hideSoft(mActivity, mLlStartAddressOrder);
                if (mLlStartAreaOrder.getVisibility() == View.VISIBLE) {
                    AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city, String country) {
                            mTvStartAddressProvinceOrder.setText(province.substring(0, province.length() - 1));
                            mTvStartAddressCityOrder.setText(city.substring(0, city.length() - 1));
                            mTvStartAreaOrder.setText(country.substring(0, country.length() - 1));

                            String startProvinceUnit = province.substring(province.length() - 1, province.length());
                            String startCityUnit = city.substring(city.length() - 1, city.length());
                            String startCountryUnit = country.substring(country.length() - 1, country.length());
                            mTvStartAddressProvinceUnitOrder.setText(startProvinceUnit);
                            mTvStartAddressCityUnitOrder.setText(startCityUnit);
                            mTvStartAreaUnitOrder.setText(startCountryUnit);
                        }
                    }, mActivity);
                } else {
                    AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city) {
                            mTvStartAddressProvinceOrder.setText(province.substring(0, province.length() - 1));
                            mTvStartAddressCityOrder.setText(city.substring(0, city.length() - 1));
                            mTvStartAreaOrder.setText("");

                            String startProvinceUnit = province.substring(province.length() - 1, province.length());
                            String startCityUnit = city.substring(city.length() - 1, city.length());
                            mTvStartAddressProvinceUnitOrder.setText(startProvinceUnit);
                            mTvStartAddressCityUnitOrder.setText(startCityUnit);
                            mTvStartAreaUnitOrder.setText("区");
                        }
                    }, mActivity);
                }
                break;
            case R.id.stv_confirmAndSelectCompany_order:
                checkGenerateOrderInputAndCommit();        //下单
                break;
            case R.id.stv_selectAddressList_order:  //获取常用地址列表
                // Runs only after the VIP check passes. The request code passed to
                // AddressListActivity comes back in the ADDRESS_INFO event, where notifyAddressUse
                // uses it to ignore picks meant for another form. The codes are 1 or 2 from the
                // fragment container and 3 or 4 from the activity, the odd ones for companyType 1.
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        if (mRootContainer.equals(ROOT_FRAGMENT)) {
                            if (companyType == 1) {
                                AddressListActivity.startFromCart(mActivity, 1, true);
                            } else {
                                AddressListActivity.startFromCart(mActivity, 2, true);
                            }
                        } else if (mRootContainer.equals(ROOT_ACTIVITY)) {
                            if (companyType == 1) {
                                AddressListActivity.startFromCart(mActivity, 3, true);
                            } else {
                                AddressListActivity.startFromCart(mActivity, 4, true);
                            }
                        }
                    }
                });

                break;
            case R.id.stv_useDefaultAddress_order:      //使用默认地址
                // Unlike the address list and template actions, this checks the locally stored
                // VIP_STATE and accepts only the value "2".
                String vipState = AppSetting.getString("VIP_STATE");
                if (!vipState.equals("2")) {
                    ToastUtils.showMessage("该功能需要资料过审核才可使用");
                } else {
                    useDefaultAddress();
                }
                break;
            case R.id.tv_templateSelect_order:      //使用订单模板
                // The fragment container opens the template list with 1 or 2 according to
                // companyType. The activity container opens the special and city template screen.
                // That matches notifyTemplateUse, which accepts template events only when the
                // container is ROOT_ACTIVITY.
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        if (mRootContainer.equals(ROOT_FRAGMENT)) {
                            if (companyType == 1) {
                                OrderTemplateActivity.start(getContext(), 1);
                            } else {
                                OrderTemplateActivity.start(getContext(), 2);
                            }
                        } else if (mRootContainer.equals(ROOT_ACTIVITY)) {
                            TemplateSpecialAndCityActivity.start(mActivity, companyType);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * @param view                           需要展开或收起的内容区域
     * @param llSendReceiveInformation_other 标题区域（包含展开/收起提示）
     */

    private void switchOpenAndClose(View view, LinearLayout llSendReceiveInformation_other) {
        // The header's tip label serves as the stored state. "收起" (collapse) means the body is
        // open, so it is hidden and the header switches to "展开" (expand). "展开" means it is closed,
        // so it is shown. Any other label text does nothing.
        TextView tv_switchTextTip_order = (TextView) llSendReceiveInformation_other.findViewById(R.id.tv_switchTextTip_order);
        String tipText = tv_switchTextTip_order.getText().toString();
        if (tipText.equals("收起")) {
            view.setVisibility(View.GONE);
            switchClose(llSendReceiveInformation_other);
        } else if (tipText.equals("展开")) {
            view.setVisibility(View.VISIBLE);
            switchOpen(llSendReceiveInformation_other);
        }
    }

    /**
     * Marks the header as open: the label offers collapsing and the icon changes to match.
     */
    private void switchOpen(LinearLayout llSendReceiveInformation_other) {
        TextView tv_switchTextTip_order = (TextView) llSendReceiveInformation_other.findViewById(R.id.tv_switchTextTip_order);
        tv_switchTextTip_order.setText("收起");
        ImageView iv_switchTip_order = (ImageView) llSendReceiveInformation_other.findViewById(R.id.iv_switchTip_order);
        iv_switchTip_order.setImageResource(R.drawable.close);
    }

    /**
     * Marks the header as closed: the label offers expanding and the icon changes to match.
     */
    private void switchClose(LinearLayout llSendReceiveInformation_other) {
        TextView tv_switchTextTip_order = (TextView) llSendReceiveInformation_other.findViewById(R.id.tv_switchTextTip_order);
        tv_switchTextTip_order.setText("展开");
        ImageView iv_switchTip_order = (ImageView) llSendReceiveInformation_other.findViewById(R.id.iv_switchTip_order);
        iv_switchTip_order.setImageResource(R.drawable.open);
    }

    /**
     * 请求车辆类型
     */
    private void requestCarTypeList() {
        // The category list (ORDER_GETCARS, type "2") opens in a popup anchored on the root
        // layout. A pick becomes mCurrentCarTypeBean and its label, which fires the car-type
        // watcher. Failures blank the label, which also refreshes the header.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETCARS)
                .setParams("type", "2")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                CarTypeBean carTypeBean = JSONObject.parseObject(data, CarTypeBean.class);
                List<CarTypeBean.CategoryBean> category = carTypeBean.getCategory();
                PopuWindowUtils.popCarTypePicker("选择车型", (BaseActivity) getActivity(), mLlRootOrder, category, new PopuWindowUtils.OnCarTypeSelectListener() {
                    @Override
                    public void onCarTypeSelect(int position, CarTypeBean.CategoryBean carTypeInfo) {
                        mCurrentCarTypeBean = carTypeInfo;
                        String carTypeString = carTypeInfo.getTitle().concat("    ").concat(carTypeInfo.getDesc());
                        mTvCarTypeOrder.setText(carTypeString);
                    }
                });
            }

            @Override
            public void onNoData(String data) {
                mTvCarTypeOrder.setText("");
                dismissProgressDialog();
            }

            @Override
            public void onNetWorkError() {
                mTvCarTypeOrder.setText("");
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                mTvCarTypeOrder.setText("");
                dismissProgressDialog();
            }
        });

    }

    /**
     * Loads the user's address list and fills the sender side from the first entry whose
     * is_default is "1". If no entry matches or the reply is empty, a toast says there is no
     * default address. Network and server errors only close the dialog.
     */
    private void useDefaultAddress() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.User_address)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The reply data is parsed as a JSON array of addresses, unlike the other replies
                // here, which are single objects.
                List<AddressDetailBean> addressDetailBeans = JSONObject.parseArray(data, AddressDetailBean.class);
                AddressDetailBean addressDetailBean = null;
                for (int i = 0; i < addressDetailBeans.size(); i++) {
                    addressDetailBean = addressDetailBeans.get(i);
                    //默认地址
                    String is_default = addressDetailBean.getIs_default();
                    if (is_default.equals("1")) {
                        refreshDefaultAddress(addressDetailBean);
                        return;
                    }

                }
                //没有找到默认地址
                ToastUtils.showMessage("无默认地址");
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("无默认地址");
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


    /**
     * 每日时段选择
     *
     * @param date 传递需要包含的日期
     */
    private void showTimesPicker(final String date) {
        // Shows the time-interval picker and sets the take-time label to the given date prefix
        // plus the chosen interval. Setting the label fires the goods-info watcher, because the
        // take time is one of its required fields.
        TimeIntervalPicker timeIntervalPicker = new TimeIntervalPicker(mActivity, new TimeIntervalPicker.ResultHandler() {
            @Override
            public void handle(String timeInterval) {
                String takeTime = date.concat(timeInterval);
                mTvTakeTimeGenerateOrder.setText(takeTime);
            }
        });

        timeIntervalPicker.show();
    }

    /**
     * 如果默认地址不为空 对发货地址进行赋值
     *
     * @param addressDetailBean 接口返回的地址对象
     */
    private void refreshDefaultAddress(AddressDetailBean addressDetailBean) {
        // Fills only the sender side. For order types 1 and 3 the sender is at a station, so the
        // area is left blank with unit "区" even when the address has one. That keeps the rule
        // checkContactsInfo applies to the current order type.
        if (addressDetailBean != null) {
            String receiver = addressDetailBean.getReceiver();
            String phone = addressDetailBean.getPhone();
            String company_name = addressDetailBean.getCompany_name();

            String province = addressDetailBean.getProvince();
            XStringUtils.subAddress(province, new XStringUtils.SubAddressCallBack() {
                @Override
                public void getSubAddress(String address, String unit) {
                    mTvStartAddressProvinceOrder.setText(address);
                    mTvStartAddressProvinceUnitOrder.setText(unit);
                }
            });
            String city = addressDetailBean.getCity();
            XStringUtils.subAddress(city, new XStringUtils.SubAddressCallBack() {
                @Override
                public void getSubAddress(String address, String unit) {
                    mTvStartAddressCityOrder.setText(address);
                    mTvStartAddressCityUnitOrder.setText(unit);
                }
            });
            String area = addressDetailBean.getArea();


            XStringUtils.subAddress(area, new XStringUtils.SubAddressCallBack() {
                @Override
                public void getSubAddress(String address, String unit) {
                    String order_type = generateOrderRequestBean.getOrder_type();
                    if (order_type.equals("1") || order_type.equals("3")) {
                        mTvStartAreaOrder.setText("");
                        mTvStartAreaUnitOrder.setText("区");
                    } else {
                        mTvStartAreaOrder.setText(address);
                        mTvStartAreaUnitOrder.setText(unit);
                    }
                }
            });
            String address = addressDetailBean.getAddress();


            mEtStartContactsOrder.setText(receiver);
            mEtStartPhoneNumOrder.setText(phone);
            mEtStartCompanyNameOrder.setText(company_name);

            mEtStartAddressDetailOrder.setText(address);
        }
    }

    /**
     * 根据ID刷新商品名的选择
     *
     * @param goods_id 商品名ID
     */
    private void refreshGoodNameWithID(String goods_id) {
        // Marks every goods name whose id equals goods_id and does not clear earlier selections.
        // If nothing matches, including a missing id, the user is told the goods name changed and
        // must choose again.
        boolean isHasGoodID = false;
        for (int i = 0; i < goodNameBeans.size(); i++) {
            OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(i);
            if (goodNameBean.getGoods_id().equals(goods_id)) {
                goodNameBean.setSelected(true);
                isHasGoodID = true;
            }
        }
        if (isHasGoodID) {
            orderGoodsNameGridAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showMessage("货物品名发生变动,请重新选择");
        }

    }

    /**
     * 根据ID刷新商品包装的选择
     */
    private void refreshPackWithID(String pack_id) {
        // pack_id is a comma-separated list, the same format that checkGenerateOrderInputAndCommit
        // builds. Example: "3,7" marks the packages with ids 3 and 7. Other selections are kept.
        ArrayList<String> packIDsString = new ArrayList<>();
        String[] packIDs = pack_id.split(",");
        for (int i = 0; i < packIDs.length; i++) {
            String packID = packIDs[i];
            packIDsString.add(packID);
        }
        for (int i = 0; i < goodPackageBeans.size(); i++) {
            OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(i);
            String tempPackID = goodPackageBean.getPack_id();
            if (packIDsString.contains(tempPackID)) {
                goodPackageBean.setSelected(true);
            }
        }
        orderGoodsPackageGridAdapter.notifyDataSetChanged();
    }

    /**
     * 根据传递过来的 payType 刷新选中的 支付方式
     *
     * @param pay_type 支付方式序号（从1开始）
     */
    private void refreshPayTypeWithID(String pay_type) {
        // pay_type is one-based, so "2" selects position 1. Unlike the goods refreshers, this one
        // deselects every non-matching option, leaving exactly one selection, or none when nothing
        // matches. The pay header is then refreshed directly.
        for (int i = 0; i < orderPayMethodBeans.size(); i++) {
            OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
            if (pay_type.equals(String.valueOf(orderPayMethodBean.getPosition() + 1))) {
                orderPayMethodBean.setSelected(true);
            } else {
                orderPayMethodBean.setSelected(false);
            }
        }
        orderPayMethodAdapter.notifyDataSetChanged();
        //支付方式
        checkPayWayWatcher();

    }


    /**
     * 检查下单选择的内容是否完善，通过后提交
     */
    private void checkGenerateOrderInputAndCommit() {
        // Validates in a fixed order and stops at the first problem with a toast, so each tap
        // shows one message. The order is contacts and phones, door-side area and detail, goods
        // name, packages, count, weight, volume, insurance value, pay method, provinces and
        // cities, same city for companyType 2, then take time. Goods id, packages, insurance, pay
        // type and the template flag are written to the bean during validation, so a rejected
        // attempt leaves them set.
        String startContacts = getTextContent(mEtStartContactsOrder);
        if (XStringUtils.isEmpty(startContacts)) {
            ToastUtils.showMessage("发货联系人未填写");
            return;
        }
        String endContacts = getTextContent(mEtEndContactsOrder);
        if (XStringUtils.isEmpty(endContacts)) {
            ToastUtils.showMessage("收货联系人未填写");
            return;
        }
        String startPhoneNum = getTextContent(mEtStartPhoneNumOrder);
        if (XStringUtils.isEmpty(startPhoneNum)) {
            ToastUtils.showMessage("发货联系人电话未填写");
            return;
        }
        String endPhoneNum = getTextContent(mEtEndPhoneNumOrder);
        if (XStringUtils.isEmpty(endPhoneNum)) {
            ToastUtils.showMessage("收货联系人电话未填写");
            return;
        }


        // Company names are optional and are sent as typed, possibly empty.
        String startCompanyName = getTextContent(mEtStartCompanyNameOrder);
        String endCompanyName = getTextContent(mEtEndCompanyNameOrder);


        String startAddressDetailString = getTextContent(mEtStartAddressDetailOrder);
        String endAddressDetailString = getTextContent(mEtEndAddressDetailOrder);

        String startAreaString = getTextContent(mTvStartAreaOrder);
        String endAreaString = getTextContent(mTvEndAreaOrder);


        // The same door-side rules as checkContactsInfo, but enforced with a message. The receiver
        // is checked first for types 2 and 3, then the sender for types 2 and 4.
        String order_type = generateOrderRequestBean.getOrder_type();
        if ("2".equals(order_type) || "3".equals(order_type)) {
            if (XStringUtils.isEmpty(endAddressDetailString)) {
                ToastUtils.showMessage("收货详细地址未填写");
                return;
            }
            if (XStringUtils.isEmpty(endAreaString)) {
                ToastUtils.showMessage("收货人所在区未选择");
                return;
            }
        }
        if ("2".equals(order_type) || "4".equals(order_type)) {
            if (XStringUtils.isEmpty(startAddressDetailString)) {
                ToastUtils.showMessage("发货详细地址未填写");
                return;
            }
            if (XStringUtils.isEmpty(startAreaString)) {
                ToastUtils.showMessage("发货人所在区未选择");
                return;
            }
        }


        // Reset first so that an id from a previous submission cannot pass the check. If several
        // names are selected, the last one in list order is sent.
        generateOrderRequestBean.setGoods_id("");
        for (int i = 0; i < goodNameBeans.size(); i++) {
            OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(i);
            boolean isSelected = goodNameBean.isSelected();
            if (isSelected) {
                String goods_id = goodNameBean.getGoods_id();
                generateOrderRequestBean.setGoods_id(goods_id);
            }
        }
        if (XStringUtils.isEmpty(generateOrderRequestBean.getGoods_id())) {
            ToastUtils.showMessage("请选择货物品名");
            return;
        }
        String goodName = getTextContent(mEtGoodNameOrder);

        String goodPackageIDStringTemp;
        // Example: selected packages with ids 3 and 7 build "3,7,", and dropping the last
        // character sends "3,7".
        StringBuilder goodPackageSB = new StringBuilder();
        for (int i = 0; i < goodPackageBeans.size(); i++) {
            OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(i);
            boolean isSelected = goodPackageBean.isSelected();
            if (isSelected) {
                String pack_id = goodPackageBean.getPack_id();
                goodPackageSB.append(pack_id).append(",");
            }
        }
        if (XStringUtils.isEmpty(goodPackageSB.toString())) {
            ToastUtils.showMessage("请选择货物包装");
            return;
        }
        goodPackageIDStringTemp = goodPackageSB.toString();
        String goodPackageIDs = goodPackageIDStringTemp.substring(0, goodPackageIDStringTemp.length() - 1);
        generateOrderRequestBean.setPack_id(goodPackageIDs);

        String goodsNum = getTextContent(mEtGoodsNumOrder);
        if (XStringUtils.isEmpty(goodsNum)) {
            ToastUtils.showMessage("货物数量未填写");
            return;
        }
        String allGoodsWeight = getTextContent(mEtAllGoodsWeightOrder);
        // An unparsable weight stays 0 and gets the cannot-be-zero message. Volume below follows
        // the same pattern.
        float allGoodsWeightF = 0;
        try {
            allGoodsWeightF = Float.parseFloat(allGoodsWeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (allGoodsWeightF == 0) {
            ToastUtils.showMessage("货物总重量不可为0");
            return;
        }

        if (XStringUtils.isEmpty(allGoodsWeight) || allGoodsWeight.equals("0")) {
            ToastUtils.showMessage("货物总重量未填写");
            return;
        }


        String allGoodsVolume = getTextContent(mEtAllGoodsVolumeOrder);
        float allGoodsVolumeF = 0;
        try {
            allGoodsVolumeF = Float.parseFloat(allGoodsVolume);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (allGoodsVolumeF == 0) {
            ToastUtils.showMessage("货物总体积不可为0");
            return;
        }
        if (XStringUtils.isEmpty(allGoodsVolume) || allGoodsVolume.equals("0")) {
            ToastUtils.showMessage("货物总体积未填写");
            return;
        }

        String transportTimeLimit = getTextContent(mEtTransportTimeLimitOrder);
        //保险信息
        boolean isBuySafe = mCbIsBuySafeOrder.isChecked();
        // With insurance, the goods value must be present and non-zero and is sent as its float
        // string, so "800" becomes "800.0". Without insurance, if_ins is "2" and goods_money is
        // "0.00".
        if (isBuySafe) {        //选择购买保险
            String goodValue_safe = getTextContent(mEtGoodValueSafeOrder);
            if (XStringUtils.isEmpty(goodValue_safe)) {
                ToastUtils.showMessage("货物价值未填写");
                return;
            }
            float parseFloat = 0;
            try {
                parseFloat = Float.parseFloat(goodValue_safe);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (parseFloat == 0) {
                ToastUtils.showMessage("货物价值不能为0");
                return;
            }
            generateOrderRequestBean.setIf_ins("1");
            generateOrderRequestBean.setGoods_money(String.valueOf(parseFloat));
        } else {
            generateOrderRequestBean.setIf_ins("2");
            generateOrderRequestBean.setGoods_money("0.00");
        }
        // Reset, then set from the selected option's position plus one. If several were selected,
        // the last one wins.
        generateOrderRequestBean.setPay_type("");
        for (int i = 0; i < orderPayMethodBeans.size(); i++) {
            OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
            boolean isSelected = orderPayMethodBean.isSelected();
            if (isSelected) {
                int position = orderPayMethodBean.getPosition();
                generateOrderRequestBean.setPay_type(String.valueOf(position + 1));
            }
        }

        String pay_type = generateOrderRequestBean.getPay_type();
        if (XStringUtils.isEmpty(pay_type)) {
            ToastUtils.showMessage("请选择支付方式");
            return;
        }
        String msgContent = getTextContent(mEtMsgContentOrder);
        //是否是根据该订单生成一个模板的标识 1是 2否
        int templateCheckedButtonId = mRgIsGenerateTemplateOrder.getCheckedRadioButtonId();
        // Template flag "1" saves this order as a template under the entered name, and "2" does
        // not.
        if (templateCheckedButtonId == R.id.rb_isCreateTemplate_order) {
            generateOrderRequestBean.setTemplate("1");
        } else {
            generateOrderRequestBean.setTemplate("2");
        }

        String templateName = getTextContent(mEtTemplateNameOrder);

        String startAddressProvinceString = getTextContent(mTvStartAddressProvinceOrder);
        String startAddressCityString = getTextContent(mTvStartAddressCityOrder);

        if (XStringUtils.isEmpty(startAddressProvinceString) || XStringUtils.isEmpty(startAddressCityString)) {
            ToastUtils.showMessage("发货地址未选择");
            return;
        }

        String endAddressProvinceString = getTextContent(mTvEndAddressProvinceOrder);
        String endAddressCityString = getTextContent(mTvEndAddressCityOrder);

        if (XStringUtils.isEmpty(endAddressProvinceString) || XStringUtils.isEmpty(endAddressCityString)) {
            ToastUtils.showMessage("收货地址未选择");
            return;
        }

        // companyType 2 requires the sender and receiver to be in the same province and city,
        // compared by the displayed names without their units.
        if (companyType == 2) {     //城配外协
            if (!startAddressProvinceString.equals(endAddressProvinceString) || !startAddressCityString.equals(endAddressCityString)) {
                ToastUtils.showMessage(R.string.isNot_common_city_tip);
                return;
            }
        }


        //提货时间
        String takeTime = getTextContent(mTvTakeTimeGenerateOrder);
        if (XStringUtils.isEmpty(takeTime)) {
            ToastUtils.showMessage("提货时间未选择");
            return;
        }

        String startAddressProvinceUnit = getTextContent(mTvStartAddressProvinceUnitOrder);
        String startAddressCityUnit = getTextContent(mTvStartAddressCityUnitOrder);
        String startAreaUnit = getTextContent(mTvStartAreaUnitOrder);

        String endAddressProvinceUnit = getTextContent(mTvEndAddressProvinceUnitOrder);
        String endAddressCityUnit = getTextContent(mTvEndAddressCityUnitOrder);
        String endAreaUnit = getTextContent(mTvEndAreaUnitOrder);

        generateOrderRequestBean.setDeliver_name(startContacts);
        generateOrderRequestBean.setReceive_name(endContacts);
        generateOrderRequestBean.setDeliver_phone(startPhoneNum);
        generateOrderRequestBean.setReceive_phone(endPhoneNum);
        generateOrderRequestBean.setDeliver_company(startCompanyName);
        generateOrderRequestBean.setReceive_company(endCompanyName);
        generateOrderRequestBean.setGoods_name(goodName);
        generateOrderRequestBean.setGoods_num(goodsNum);
        // For companyType 1, tonnes are sent as kilograms, so 1.5 becomes "1500.0". Volume is sent
        // as the parsed float string.
        if (companyType == 1) {
            generateOrderRequestBean.setWeight(String.valueOf(allGoodsWeightF * 1000));
        } else {
            generateOrderRequestBean.setWeight(String.valueOf(allGoodsWeightF));
        }

        generateOrderRequestBean.setVolume(String.valueOf(allGoodsVolumeF));

        generateOrderRequestBean.setOther(msgContent);
        generateOrderRequestBean.setTitle(templateName);
        // Each province, city and area is sent as name plus unit label, rejoining the split made
        // by the pickers and subAddress. A station side whose area was cleared with unit "区"
        // therefore sends "区" as its area.
        generateOrderRequestBean.setDeliver_province(startAddressProvinceString.concat(startAddressProvinceUnit));
        generateOrderRequestBean.setDeliver_city(startAddressCityString.concat(startAddressCityUnit));
        generateOrderRequestBean.setDeliver_area(startAreaString.concat(startAreaUnit));
        generateOrderRequestBean.setDeliver_address(startAddressDetailString);
        generateOrderRequestBean.setReceive_province(endAddressProvinceString.concat(endAddressProvinceUnit));
        generateOrderRequestBean.setReceive_city(endAddressCityString.concat(endAddressCityUnit));
        generateOrderRequestBean.setReceive_area(endAreaString.concat(endAreaUnit));
        generateOrderRequestBean.setReceive_address(endAddressDetailString);
        generateOrderRequestBean.setTrans_days(transportTimeLimit);
        generateOrderRequestBean.setTake_time(takeTime);
        // For companyType 2 with self choice, the picked category is used directly. For system
        // recommendation, and for any other companyType, the category is computed now from weight
        // and volume, not taken from the label.
        if (companyType == 2) {   //如果是城配外协 需要添加cate_id
            if (currentCarSelectType.equals(SELECT_CAR_TYPE)) {
                // When no car is picked, only a message is shown. With a pick, the dialog is
                // opened here because commitGenerateOrder does not open one.
                if (mCurrentCarTypeBean == null || XStringUtils.isEmpty(mCurrentCarTypeBean.getCate_id())) {
                    ToastUtils.showMessage("车型未指定");
                } else {
                    generateOrderRequestBean.setCate_id(mCurrentCarTypeBean.getCate_id());
                    showprogressDialog();
                    commitGenerateOrder();
                }
            } else {
                requestCatID(String.valueOf(allGoodsWeightF), String.valueOf(allGoodsVolumeF));

            }
        } else {    //否则请求算法 获取当前最合适的承运车辆
            requestCatID(String.valueOf(allGoodsWeightF), String.valueOf(allGoodsVolumeF));
        }


    }

    /**
     * 获取计算后的适应的承运车辆id
     *
     * @param allGoodsWeight 总重量
     * @param allGoodsVolume 总体积
     */
    private void requestCatID(String allGoodsWeight, String allGoodsVolume) {
        // Algorithm type "3" with the parsed weight and volume returns a cate_id. The order is
        // posted only when one comes back, and the dialog opened here is closed by
        // commitGenerateOrder's callbacks. An empty id or no-data reply shows a retry message.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                .setParams("type", "3")
                .setParams("weight", allGoodsWeight)
                .setParams("volume", allGoodsVolume)
                .setParams("param", "" + companyType)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                String cate_id = calculationBean.getCate_id();
                if (XStringUtils.isEmpty(cate_id)) {
                    ToastUtils.showMessage("计算车型失败请重试");
                    dismissProgressDialog();
                } else {
                    generateOrderRequestBean.setCate_id(cate_id);
                    commitGenerateOrder();
                }

            }

            @Override
            public void onNoData(String data) {
                ToastUtils.showMessage("计算车型失败请重试");
                dismissProgressDialog();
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

    /**
     * 提交下单请求
     */
    private void commitGenerateOrder() {
        // Posts the whole request bean as the body. On success, ROOT_ACTIVITY reads the order sn
        // and books the preset company through selectCompany, flagged as a city order for
        // companies other than type 1. ROOT_FRAGMENT passes the raw reply to the special or city
        // company selection screen. Failures only close the dialog.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_ORDER)
                .setObjectParams(generateOrderRequestBean)
                .build();
        xRetrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                Logger.i("order@ commitGenerateOrder 下单 - 提交订单mRootContainer：" + mRootContainer + "  companyType:" + companyType);
                dismissProgressDialog();
                if (mRootContainer.equals(ROOT_ACTIVITY)) {    //如果是Activity  请求公司 配约 并且接受回调
                    if (companyType == 1) {
                        OrderCityCompanyBean orderCityCompanyBean = JSONObject.parseObject(data, OrderCityCompanyBean.class);
                        String orderSN = orderCityCompanyBean.getSn();
                        selectCompany(orderSN, false);
                    } else {
                        OrderCityCompanyBean orderCityCompanyBean = JSONObject.parseObject(data, OrderCityCompanyBean.class);
                        String orderSN = orderCityCompanyBean.getSn();
                        selectCompany(orderSN, true);
                    }

                } else if (mRootContainer.equals(ROOT_FRAGMENT)) {     //如果是下单选择Fragment 直接跳转物流公司选择页面
                    Logger.i("order@ mRootContainer.equals(ROOT_FRAGMENT)");
                    if (companyType == 1) {
                        OrderSpecialCompanySelectActivity.start(getContext(), data);
                    } else {
                        OrderCityCompanySelectActivity.start(getContext(), data);
                    }
                }
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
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

    /**
     * 选择物流公司 能请求进来证明已经成功下单
     *
     * @param orderSN     成功下单的订单SN
     * @param isChengPei  是否是城配 城配需要在内部弹出下单成功框，结果统一通过EventBus发出
     */
    private void selectCompany(String orderSN, final boolean isChengPei) {
        // Books the preset company and cpd id for the order sn. The reply's customer_tel and
        // order_id are broadcast as NOTIFY_SUCCESS_DIALOG. For city orders this fragment also
        // shows the success dialog itself, with an empty contact that becomes the placeholder.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_ORDERCOMPANY)
                .setParams("sn", orderSN)
                .setParams("company_id", companyID)
                .setParams("cpd_id", cpdID)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                Logger.i("order@ selectCompany 选择公司,特价下单需要");
                dismissProgressDialog();
                // The two values are cast to String, so the reply must carry them as JSON strings.
                // Missing keys give null, which the dialog shows as the placeholder.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String tel = (String) jsonObject.get("customer_tel");
                String orderID = (String) jsonObject.get("order_id");

                Bundle bundle = new Bundle();
                bundle.putString("tel", tel);
                bundle.putString("orderID", orderID);
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_SUCCESS_DIALOG", bundle));
                if (isChengPei) {      //如果是城配外协 内部自己弹
                    showOrderSuccessDialog((BaseActivity) getActivity(), tel, "", orderID);
                }
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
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

    /**
     * 获取输入框的内容，并去掉前后空格
     *
     * @param editText 输入框
     * @return 输入框的内容
     */
    private String getTextContent(EditText editText) {
        // Used for every field read during submission, so leading and trailing spaces never reach
        // the request.
        return editText.getText().toString().trim();
    }

    private String getTextContent(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Receives address picks on the main thread and fills the receiver side. The request-code
     * checks keep only picks made from this form's own container and companyType: 1 or 3 for
     * companyType 1 (fragment or activity), otherwise 2 or 4. Example: an activity-hosted
     * companyType 2 form ignores an event carrying code 2.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyAddressUse(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("ADDRESS_INFO")) {
            Bundle bundle = eventBusBundle.getBundle();
            if (companyType == 1) {
                if (bundle.getInt("REQUEST_CODE") != 1
                        && mRootContainer.equals(ROOT_FRAGMENT)) return;
                if (bundle.getInt("REQUEST_CODE") != 3
                        && mRootContainer.equals(ROOT_ACTIVITY)) return;
            } else {
                if (bundle.getInt("REQUEST_CODE") != 2
                        && mRootContainer.equals(ROOT_FRAGMENT)) return;
                if (bundle.getInt("REQUEST_CODE") != 4
                        && mRootContainer.equals(ROOT_ACTIVITY)) return;
            }
            AddressDetailBean addressDetailBean = bundle.getParcelable("ADDRESS_INFO");
            if (addressDetailBean != null) {
                String receiver = addressDetailBean.getReceiver();
                String phone = addressDetailBean.getPhone();
                String company_name = addressDetailBean.getCompany_name();

                String province = addressDetailBean.getProvince();
                XStringUtils.subAddress(province, new XStringUtils.SubAddressCallBack() {
                    @Override
                    public void getSubAddress(String address, String unit) {
                        mTvEndAddressProvinceOrder.setText(address);
                        mTvEndAddressProvinceUnitOrder.setText(unit);
                    }
                });
                String city = addressDetailBean.getCity();
                XStringUtils.subAddress(city, new XStringUtils.SubAddressCallBack() {
                    @Override
                    public void getSubAddress(String address, String unit) {
                        mTvEndAddressCityOrder.setText(address);
                        mTvEndAddressCityUnitOrder.setText(unit);
                    }
                });
                String area = addressDetailBean.getArea();
                XStringUtils.subAddress(area, new XStringUtils.SubAddressCallBack() {
                    @Override
                    public void getSubAddress(String address, String unit) {
                        // For order types 1 and 4 the receiver is at a station, so the area is
                        // blanked with unit "区" to match the hidden area row.
                        String order_type = generateOrderRequestBean.getOrder_type();
                        if (order_type.equals("1") || order_type.equals("4")) {
                            mTvEndAreaOrder.setText("");
                            mTvEndAreaUnitOrder.setText("区");
                        } else {
                            mTvEndAreaOrder.setText(address);
                            mTvEndAreaUnitOrder.setText(unit);
                        }
                    }
                });
                String address = addressDetailBean.getAddress();

                mEtEndContactsOrder.setText(receiver);
                mEtEndPhoneNumOrder.setText(phone);
                mEtEndCompanyNameOrder.setText(company_name);

                mEtEndAddressDetailOrder.setText(address);
            }
        }
    }

    /**
     * 使用模板 Fragment 需要根据传递过来的值 判断是否是自己 再使用模板
     *
     * @param eventBusBundle EventBusBundle
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyTemplateUse(EventBusBundle eventBusBundle) {
        // Accepts a template only when the event carries isFromSinglePage, names the same
        // companyType, and this form is hosted in the activity. The local companyType shadows the
        // field, which is why the field is read as this.companyType.
        if (eventBusBundle.getKey().equals("notifyUseTemplate")) {
            Bundle bundle = eventBusBundle.getBundle();
            if (bundle == null) return;
            boolean isFromSinglePage = bundle.getBoolean("isFromSinglePage");
            if (!isFromSinglePage) return;
            int companyType = bundle.getInt("companyType");
            String templateID = bundle.getString("templateID");
            if (companyType != this.companyType || !mRootContainer.equals(ROOT_ACTIVITY)) return;
            useTemplate(templateID);
        }
    }

    /**
     * Unregisters on every view teardown to pair with the registration in onCreateView, since the
     * fragment can outlive its view.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Static so that other screens can show the same dialog for an activity. A blank tel or
     * contact becomes "暂无". Tapping that placeholder does nothing, while a real number opens the
     * dialer with it filled in rather than calling. The detail button opens the order-detail web
     * page for the session token and orderSN, then finishes the activity. Any dismissal also
     * finishes it, including back or an outside touch, since the dialog is cancelable.
     */
    public static void showOrderSuccessDialog(final BaseActivity baseActivity, final String tel, String contact, final String orderSN) {
        if (baseActivity == null) return;
        final String finalTel = XStringUtils.isEmpty(tel) ? "暂无" : tel;
        String finalContact = XStringUtils.isEmpty(contact) ? "暂无" : contact;


        // The dialog is created empty and its window content is set after show(). The custom
        // layout therefore replaces what AlertDialog installs when first shown, instead of sitting
        // inside the standard frame.
        final AlertDialog alertDialog = new AlertDialog.Builder(baseActivity).create();
        View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_order_success, null);
        TextView tv_servicePhone_orderSuccessDialog = (TextView) dialogView.findViewById(R.id.tv_servicePhone_orderSuccessDialog);
        tv_servicePhone_orderSuccessDialog.setText(finalTel);
        tv_servicePhone_orderSuccessDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XStringUtils.isEmpty(finalTel))   return;
                if (finalTel.equals("暂无"))  return;
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + finalTel));
                baseActivity.startActivity(phoneIntent);
            }
        });

        TextView tv_contactName = (TextView) dialogView.findViewById(R.id.tv_contactName);
        tv_contactName.setText(finalContact);
        SuperTextView stv_orderDetail = (SuperTextView) dialogView.findViewById(R.id.tv_orderDetail);
        stv_orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderDetailUrl = "https://www.freight-portal.example/web/user/order_detail.html?token=".concat(CommonData.getToken()).concat("&type=1&oid=").concat(orderSN);
                WebViewActivity.start(baseActivity, orderDetailUrl);
                alertDialog.dismiss();
                baseActivity.finish();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                baseActivity.finish();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            //清除 FLAG_ALT_FOCUSABLE_IM 标志，使弹框内可以弹出输入法
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            //设置输入法状态：显示，窗口平移适应输入法
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE

                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            //设置 布局
            window.setContentView(dialogView);
        }
    }

    /**
     * 只允许字母和数字和汉字
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母和数字和汉字
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5.]";
        // Deletes each character outside ASCII letters, digits, the CJK ideograph range U+4E00 to
        // U+9FA5 and the dot, then trims. Spaces, '-', '@' and full-width punctuation are removed.
        // Example: "12-34 ab" becomes "1234ab". The pattern is compiled on every call, once per
        // keystroke in each filtered field.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


}
