/*
 * Builds and submits a same-city freight order. Sender and receiver details, goods name,
 * packaging, payment and vehicle are collected, validated and posted to the server, and the
 * response opens the company-selection screen. The goods name and packaging grids load from the
 * server first. Only then is an optional template fetched and copied in, because selecting its
 * goods and packages needs those lists. Weight, volume and goods-value edits trigger server
 * calculations for the derived fields and the suggested vehicle. Request data accumulates in one
 * GenerateOrderRequestBean, and the EventBus subscription for picked receiver addresses lasts from
 * onCreateView to onDestroyView.
 */
package com.norsavel.baichuanhui.business.consigner.order.city;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.list.AddressDetailBean;
import com.norsavel.baichuanhui.business.all.address.list.AddressListActivity;
import com.norsavel.baichuanhui.business.consigner.menu.template.TemplateDetailBean;
import com.norsavel.baichuanhui.business.consigner.order.CalculationBean;
import com.norsavel.baichuanhui.business.consigner.order.GenerateOrderRequestBean;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameGridAdapter;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsPackageGridAdapter;
import com.norsavel.baichuanhui.business.consigner.order.OrderPayMethodAdapter;
import com.norsavel.baichuanhui.business.consigner.order.OrderPayMethodBean;
import com.norsavel.baichuanhui.business.consigner.order.company.OrderCityCompanySelectActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.dialog.TimeIntervalPicker;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.EditTextFilter;
import com.norsavel.baichuanhui.common.utils.PopuWindowUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all plain clickable views in the form, dispatching on view id in
 * onClick. The car-type radio group and the three text watchers use their own anonymous listeners,
 * installed in initListener.
 */
public class OrderCityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root layout inflated in onCreateView. initView looks up every child from it, so it must be
     * assigned before init runs.
     */
    private View view;
    /**
     * Assigned in initData from getContext() before the grid set-up methods run, because each of
     * them passes it to a new GridLayoutManager.
     */
    private Context context;

    private RecyclerView rv_goodsName_order;
    private RecyclerView rv_goodsPacking_order;
    private RecyclerView rv_payMethod_order;
    private ImageView iv_DateSelect_order;
    private LinearLayout ll_root_order;
    private SuperTextView stv_confirmAndSelectCompany_order;
    private LinearLayout ll_endAddress_order;
    private TextView tv_endAddressProvince_order;
    private TextView tv_endAddressCity_order;
    private EditText et_startPhoneNum_order;
    private EditText et_startContacts_order;
    private EditText et_endPhoneNum_order;
    private LinearLayout ll_endAddressDetail_order;
    private LinearLayout ll_startAddressDetail_order;
    private LinearLayout ll_endArea_order;
    private LinearLayout ll_startArea_order;
    private EditText et_startAddressDetail_order;
    private EditText et_endAddressDetail_order;
    private EditText et_endContacts_order;
    private EditText et_startCompanyName_order;
    private EditText et_endCompanyName_order;
    private LinearLayout ll_startAddress_order;
    private TextView tv_startArea_order;
    private TextView tv_endArea_order;
    private TextView tv_startAddressProvince_order;
    private TextView tv_startAddressCity_order;
    private EditText et_goodName_order;
    private EditText et_allGoodsWeight_order;
    private EditText et_allGoodsVolume_order;
    private EditText et_transportTimeLimit_order;
    private CheckBox cb_isBuySafe_order;
    private EditText et_goodValue_safe_order;
    private EditText et_msgContent_order;
    private RadioGroup rg_isGenerateTemplate_order;
    private EditText et_templateName_order;
    private TextView tv_carType_order;
    private RadioGroup rg_carType_order;
    private LinearLayout ll_carTypeSelect_order;
    private EditText et_goodsNum_order;

    private SuperTextView stv_useDefaultAddress_order;
    private SuperTextView stv_selectAddressList_order;
    private EditText et_premium_order;
    private EditText et_goodType_order;
    private EditText et_weight_order;
    private TextView tv_startAddressProvinceUnit_order;
    private TextView tv_startAddressCityUnit_order;
    private TextView tv_startAreaUnit_order;
    private TextView tv_endAddressProvinceUnit_order;
    private TextView tv_endAddressCityUnit_order;
    private TextView tv_endAreaUnit_order;
    private TextView tv_takeTime_generateOrder;
    private TextView tv_tip_takeTime_order;

    /**
     * Created in initRvGoodsName and initRvGoodsPacking and handed to the adapters.
     * requestGoodsNameAndPack clears and refills these same list instances rather than replacing
     * them, so the adapters see the new rows after notifyDataSetChanged. Selection state lives on
     * the beans and is read at submit time.
     */
    private ArrayList<OrderGoodsNameListBean.GoodNameBean> goodNameBeans;
    private ArrayList<OrderGoodsNameListBean.GoodPackageBean> goodPackageBeans;
    private OrderGoodsNameGridAdapter orderGoodsNameGridAdapter;
    private LayoutInflater inflater;
    private OrderGoodsPackageGridAdapter orderGoodsPackageGridAdapter;
    /**
     * String resource ids for the pay-method labels. The array index becomes each
     * OrderPayMethodBean's position, and position + 1 is what is sent as pay_type.
     */
    private int[] payMethod = {
            R.string.payFirstWay,
            R.string.paySecondWay,
            R.string.payThirdWay,
            R.string.payFourWay
    };
    /**
     * One bean per payMethod entry, built once in initRvPayMethod. The adapter marks selection on
     * these beans, and submit and template refresh read and write that flag.
     */
    private ArrayList<OrderPayMethodBean> orderPayMethodBeans;
    private OrderPayMethodAdapter orderPayMethodAdapter;
    /**
     * Request object reused across submit attempts. initData sets type and order_type to "2".
     * checkGenerateOrderInputAndCommit fills the other fields on each attempt before
     * commitGenerateOrder posts the whole object.
     */
    private GenerateOrderRequestBean generateOrderRequestBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before inflating so notifyAddressUse can receive address picks while the view
        // exists; the matching unregister is in onDestroyView.
        this.inflater = inflater;
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_city_order, container, false);
        init();
        return view;
    }

    /**
     * Order matters: initData and initListener both use the view fields that initView looks up.
     * Listeners are attached last, after the adapters and request bean exist.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        rv_goodsName_order = (RecyclerView) view.findViewById(R.id.rv_goodsName_order);
        rv_goodsPacking_order = (RecyclerView) view.findViewById(R.id.rv_goodsPacking_order);
        rv_payMethod_order = (RecyclerView) view.findViewById(R.id.rv_payMethod_order);
        iv_DateSelect_order = (ImageView) view.findViewById(R.id.iv_DateSelect_order);
        ll_root_order = (LinearLayout) view.findViewById(R.id.ll_root_order);
        stv_confirmAndSelectCompany_order = (SuperTextView) view.findViewById(R.id.stv_confirmAndSelectCompany_order);
        ll_endAddress_order = (LinearLayout) view.findViewById(R.id.ll_endAddress_order);
        tv_endAddressProvince_order = (TextView) view.findViewById(R.id.tv_endAddressProvince_order);
        tv_endAddressCity_order = (TextView) view.findViewById(R.id.tv_endAddressCity_order);
        et_startPhoneNum_order = (EditText) view.findViewById(R.id.et_startPhoneNum_order);
        et_startContacts_order = (EditText) view.findViewById(R.id.et_startContacts_order);
        et_endPhoneNum_order = (EditText) view.findViewById(R.id.et_endPhoneNum_order);
        ll_endAddressDetail_order = (LinearLayout) view.findViewById(R.id.ll_endAddressDetail_order);
        ll_startAddressDetail_order = (LinearLayout) view.findViewById(R.id.ll_startAddressDetail_order);
        ll_endArea_order = (LinearLayout) view.findViewById(R.id.ll_endArea_order);
        ll_startArea_order = (LinearLayout) view.findViewById(R.id.ll_startArea_order);
        et_startAddressDetail_order = (EditText) view.findViewById(R.id.et_startAddressDetail_order);
        et_endAddressDetail_order = (EditText) view.findViewById(R.id.et_endAddressDetail_order);
        et_endContacts_order = (EditText) view.findViewById(R.id.et_endContacts_order);
        et_startCompanyName_order = (EditText) view.findViewById(R.id.et_startCompanyName_order);
        et_endCompanyName_order = (EditText) view.findViewById(R.id.et_endCompanyName_order);
        ll_startAddress_order = (LinearLayout) view.findViewById(R.id.ll_startAddress_order);
        tv_startArea_order = (TextView) view.findViewById(R.id.tv_startArea_order);
        tv_endArea_order = (TextView) view.findViewById(R.id.tv_endArea_order);
        tv_startAddressProvince_order = (TextView) view.findViewById(R.id.tv_startAddressProvince_order);
        tv_startAddressCity_order = (TextView) view.findViewById(R.id.tv_startAddressCity_order);
        et_goodName_order = (EditText) view.findViewById(R.id.et_goodName_order);
        et_allGoodsWeight_order = (EditText) view.findViewById(R.id.et_allGoodsWeight_order);
        et_allGoodsVolume_order = (EditText) view.findViewById(R.id.et_allGoodsVolume_order);
        et_transportTimeLimit_order = (EditText) view.findViewById(R.id.et_transportTimeLimit_order);
        cb_isBuySafe_order = (CheckBox) view.findViewById(R.id.cb_isBuySafe_order);
        et_goodValue_safe_order = (EditText) view.findViewById(R.id.et_goodValue_safe_order);
        et_msgContent_order = (EditText) view.findViewById(R.id.et_msgContent_order);
        rg_isGenerateTemplate_order = (RadioGroup) view.findViewById(R.id.rg_isGenerateTemplate_order);
        et_templateName_order = (EditText) view.findViewById(R.id.et_templateName_order);
        et_goodsNum_order = (EditText) view.findViewById(R.id.et_goodsNum_order);
        tv_carType_order = (TextView) view.findViewById(R.id.tv_carType_order);
        rg_carType_order = (RadioGroup) view.findViewById(R.id.rg_carType_order);
        ll_carTypeSelect_order = (LinearLayout) view.findViewById(R.id.ll_carTypeSelect_order);
        et_premium_order = (EditText) view.findViewById(R.id.et_premium_order);
        et_goodType_order = (EditText) view.findViewById(R.id.et_goodType_order);
        et_weight_order = (EditText) view.findViewById(R.id.et_weight_order);
        tv_takeTime_generateOrder = (TextView) view.findViewById(R.id.tv_takeTime_generateOrder);
        stv_useDefaultAddress_order = (SuperTextView) view.findViewById(R.id.stv_useDefaultAddress_order);
        stv_selectAddressList_order = (SuperTextView) view.findViewById(R.id.stv_selectAddressList_order);
        tv_startAddressProvinceUnit_order = (TextView) view.findViewById(R.id.tv_startAddressProvinceUnit_order);
        tv_startAddressCityUnit_order = (TextView) view.findViewById(R.id.tv_startAddressCityUnit_order);
        tv_startAreaUnit_order = (TextView) view.findViewById(R.id.tv_startAreaUnit_order);
        tv_endAddressProvinceUnit_order = (TextView) view.findViewById(R.id.tv_endAddressProvinceUnit_order);
        tv_endAddressCityUnit_order = (TextView) view.findViewById(R.id.tv_endAddressCityUnit_order);
        tv_endAreaUnit_order = (TextView) view.findViewById(R.id.tv_endAreaUnit_order);
        tv_tip_takeTime_order = (TextView) view.findViewById(R.id.tv_tip_takeTime_order);
    }

    private void initData() {
        initEditFilters();
        // The request bean must exist before any submit or template path touches it.
        // initEditFilters runs first because it only needs the views.
        generateOrderRequestBean = new GenerateOrderRequestBean();
        generateOrderRequestBean.setType("2");
        generateOrderRequestBean.setOrder_type("2");

        context = getContext();
        // The three grid set-ups create the lists and adapters that the request's callbacks clear
        // and notify, so they must run before requestGoodsNameAndPack. The empty template id makes
        // the success path fall back to the fragment arguments.
        initRvGoodsName();
        initRvGoodsPacking();
        initRvPayMethod();
        requestGoodsNameAndPack("");
    }

    /**
     * Attaches EditTextFilter constraints to the money, weight, volume and free-text fields and
     * sets a raw input type on the two phone fields. The numeric arguments are passed through to
     * EditTextFilter as given.
     */
    private void initEditFilters() {
        EditTextFilter.setDecimalFilter(et_goodValue_safe_order, 9, 3);
        EditTextFilter.setDecimalFilter(et_allGoodsWeight_order, 5, 4);
        EditTextFilter.setDecimalFilter(et_allGoodsVolume_order, 5, 4);
        EditTextFilter.setEmojiFilter(et_msgContent_order, 30);
        EditTextFilter.setEmojiFilter(et_startContacts_order, 8);
        EditTextFilter.setEmojiFilter(et_endContacts_order, 8);
        EditTextFilter.setEmojiFilter(et_startCompanyName_order, 20);
        EditTextFilter.setEmojiFilter(et_endCompanyName_order, 20);
        EditTextFilter.setEmojiFilter(et_goodName_order, 20);
        EditTextFilter.setEmojiFilter(et_templateName_order, 20);
        et_startPhoneNum_order.setRawInputType(2);
        et_endPhoneNum_order.setRawInputType(2);
    }

    /**
     * Builds one bean per label, storing the index as its position. The grid has six spans, and
     * each cell's width comes from setPayMethodSpanSize.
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
        // The grid never scrolls vertically on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_payMethod_order.setLayoutManager(gridLayoutManager);
        // The adapter subclass installs the span lookup when it is attached. setLayoutManager runs
        // before setAdapter, so getLayoutManager already returns the GridLayoutManager at that
        // moment.
        orderPayMethodAdapter = new OrderPayMethodAdapter(R.layout.item_rv_grid_goods_name_order, orderPayMethodBeans) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Without a GridLayoutManager no lookup is installed, and every cell keeps the
                // default single span.
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = ((GridLayoutManager) manager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return setPayMethodSpanSize(position);
                        }
                    });
                }
            }
        };
        rv_payMethod_order.setAdapter(orderPayMethodAdapter);
    }

    /**
     * Maps label length to how many of the six spans a cell takes. Under 4 characters gives 2
     * spans (three per row), 4 to 6 gives 3 (two per row), 7 to 8 gives 4, and 9 or more gives 6
     * (a whole row). For example, a 5-character label gets 3 spans, so two such cells share a row.
     * A position past the end of the list falls through to 2.
     */
    private int setPayMethodSpanSize(int position) {
        int size = orderPayMethodBeans.size();
        if (size > position) {
            String title = orderPayMethodBeans.get(position).getPayMethod();
            int length = title.length();
            if (length < 4) {
                return 2;
            } else if (length >= 4 && length < 7) {
                return 3;
            } else if (length >= 7 && length < 9) {
                return 4;
            } else if (length >= 9) {
                return 6;
            }
        }
        return 2;
    }

    /**
     * 请求物品名和包装
     *
     * @param templateID
     */
    public void requestGoodsNameAndPack(final String templateID) {
        // The progress dialog shown here is dismissed in all four callbacks. On success both lists
        // are replaced and their adapters notified before useTemplateWithArg runs, because
        // applying a template marks entries in these lists as selected. On no data both grids are
        // emptied and no template is applied.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETGOODSTYPE)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // The response carries both good_name and good_package arrays, and each refills
                // its own list.
                OrderGoodsNameListBean orderGoodsNameListBean = JSONObject.parseObject(data, OrderGoodsNameListBean.class);
                goodNameBeans.clear();
                goodNameBeans.addAll(orderGoodsNameListBean.getGood_name());
                orderGoodsNameGridAdapter.notifyDataSetChanged();

                goodPackageBeans.clear();
                goodPackageBeans.addAll(orderGoodsNameListBean.getGood_package());
                orderGoodsPackageGridAdapter.notifyDataSetChanged();
                dismissProgressDialog();
                // Runs after dismissProgressDialog; useTemplate shows its own dialog when it
                // starts a request.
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
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 刷新界面(具体步骤为:确认第一步物品名和包装信息加载完毕 -> 再进行界面刷新)
     *
     * @param tempTemplateID
     */
    private void useTemplateWithArg(String tempTemplateID) {
        // An empty argument means the template id comes from the fragment arguments under
        // "templateID", while a non-empty argument takes priority over them. With no arguments
        // Bundle nothing happens, and useTemplate itself ignores an empty id.
        if(XStringUtils.isEmpty(tempTemplateID)){
            Bundle arguments = getArguments();
            if (arguments != null) {
                String templateID = arguments.getString("templateID");
                useTemplate(templateID);
            }
        }else{
            useTemplate(tempTemplateID);
        }

    }

    /**
     * Same grid set-up as the pay methods, but backed by goodPackageBeans. The list is created
     * empty here and filled by requestGoodsNameAndPack.
     */
    private void initRvGoodsPacking() {
        goodPackageBeans = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_goodsPacking_order.setLayoutManager(gridLayoutManager);
        // As with the pay grid, the span lookup is installed on attach, which needs the layout
        // manager to have been set first.
        orderGoodsPackageGridAdapter = new OrderGoodsPackageGridAdapter(R.layout.item_rv_grid_goods_name_order, goodPackageBeans) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = ((GridLayoutManager) manager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return setGoodsPackageSpanSize(position);
                        }
                    });
                }
            }
        };
        rv_goodsPacking_order.setAdapter(orderGoodsPackageGridAdapter);
    }

    /**
     * Same length-to-span rule as setPayMethodSpanSize, applied to package titles. For example, a
     * 9-character title fills the whole six-span row.
     */
    private int setGoodsPackageSpanSize(int position) {
        int size = goodPackageBeans.size();
        if (size > position) {
            String title = goodPackageBeans.get(position).getTitle();
            int length = title.length();
            if (length < 4) {
                return 2;
            } else if (length >= 4 && length < 7) {
                return 3;
            } else if (length >= 7 && length < 9) {
                return 4;
            } else if (length >= 9) {
                return 6;
            }
        }
        return 2;
    }

    /**
     * Goods-name grid, backed by goodNameBeans. Its selected bean's goods_id is what submit sends.
     */
    private void initRvGoodsName() {
        goodNameBeans = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_goodsName_order.setLayoutManager(gridLayoutManager);
        orderGoodsNameGridAdapter = new OrderGoodsNameGridAdapter(R.layout.item_rv_grid_goods_name_order, goodNameBeans) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager gridManager = ((GridLayoutManager) manager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return setGoodsNameSpanSize(position);
                        }
                    });
                }
            }
        };
        rv_goodsName_order.setAdapter(orderGoodsNameGridAdapter);
    }

    /**
     * Same rule for goods-name titles. For example, a 2-character title takes 2 spans, so three of
     * them fit on one row.
     */
    private int setGoodsNameSpanSize(int position) {
        int size = goodNameBeans.size();
        if (size > position) {
            String title = goodNameBeans.get(position).getTitle();
            int length = title.length();
            if (length < 4) {
                return 2;
            } else if (length >= 4 && length < 7) {
                return 3;
            } else if (length >= 7 && length < 9) {
                return 4;
            } else if (length >= 9) {
                return 6;
            }
        }
        return 2;
    }

    /**
     * The date icon, root layout, submit button, both address rows, the car-type row and the two
     * address buttons all route to onClick. The weight/volume watcher and the premium watcher are
     * attached at the end.
     */
    private void initListener() {
        iv_DateSelect_order.setOnClickListener(this);
        ll_root_order.setOnClickListener(this);
        stv_confirmAndSelectCompany_order.setOnClickListener(this);
        ll_startAddress_order.setOnClickListener(this);
        ll_endAddress_order.setOnClickListener(this);
        rg_carType_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // There are two vehicle modes. rb_selectCarType_order makes the car-type row
                // clickable and shows the bean chosen earlier (from the popup or a template), or a
                // prompt if there is none. rb_sysCarType_order makes the row unclickable and asks
                // the server for a vehicle based on weight and volume. currentCarSelectType
                // records the mode that submit later uses to decide where cate_id comes from.
                switch (checkedId) {
                    case R.id.rb_selectCarType_order:
                        ll_carTypeSelect_order.setClickable(true);
                        if (mCurrentCarTypeBean != null) {
                            // Display format is the title, four spaces, then desc. requestCarType,
                            // requestCarTypeList and checkCatID use the same format.
                            String carTypeString = mCurrentCarTypeBean.getTitle().concat("    ").concat(mCurrentCarTypeBean.getDesc());
                            tv_carType_order.setText(carTypeString);
                        } else {
                            tv_carType_order.setText("车型选择");
                        }
                        currentCarSelectType = SELECT_CAR_TYPE;
                        break;
                    case R.id.rb_sysCarType_order:
                        ll_carTypeSelect_order.setClickable(false);
                        String allGoodsWeight = et_allGoodsWeight_order.getText().toString().trim();
                        String allGoodsVolume = et_allGoodsVolume_order.getText().toString().trim();
                        if (XStringUtils.isEmpty(allGoodsWeight) || XStringUtils.isEmpty(allGoodsVolume)) {
                            tv_carType_order.setText("物品重量或体积未输入");
                        } else {
                            // A parse failure leaves the value at 0, so unparsable text is handled
                            // like a zero entry.
                            float allGoodsWeightF = 0;
                            float allGoodsVolumeF = 0;
                            try {
                                allGoodsWeightF = Float.parseFloat(allGoodsWeight);
                                allGoodsVolumeF = Float.parseFloat(allGoodsVolume);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (allGoodsWeightF == 0 || allGoodsVolumeF == 0) {
                                tv_carType_order.setText("物品重量或体积输入有误");
                                currentCarSelectType = SYS_CAR_TYPE;
                                break;
                            } else {
                                requestCarType(String.valueOf(allGoodsWeightF), String.valueOf(allGoodsVolumeF));
                            }

                        }
                        // Submit reads this to call requestCatID instead of using
                        // mCurrentCarTypeBean.
                        currentCarSelectType = SYS_CAR_TYPE;
                        break;
                }
            }
        });
        ll_carTypeSelect_order.setOnClickListener(this);
        stv_useDefaultAddress_order.setOnClickListener(this);
        stv_selectAddressList_order.setOnClickListener(this);

        initCalculationWeightAndGoodTypeAndCarType(et_allGoodsWeight_order, et_allGoodsVolume_order);

        initCalculationPremium(et_goodValue_safe_order);
    }

    /**
     * One TextWatcher is shared by the weight and volume fields, so editing either re-reads both.
     * When both are non-empty and parse to non-zero values, it requests the weight ratio and
     * category as well as the system vehicle. Otherwise it clears the derived fields and writes
     * the reason into tv_carType_order. A request goes out on every text change, including changes
     * made by setText.
     */
    private void initCalculationWeightAndGoodTypeAndCarType(final EditText et_allGoodsWeight_order, final EditText et_allGoodsVolume_order) {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入之前回调
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中回调
            }

            @Override
            public void afterTextChanged(Editable s) {
                // These are the parameters, which initListener passes as the same two member
                // fields.
                String allGoodsWeight = et_allGoodsWeight_order.getText().toString().trim();
                String allGoodsVolume = et_allGoodsVolume_order.getText().toString().trim();
                if (XStringUtils.isEmpty(allGoodsWeight) || XStringUtils.isEmpty(allGoodsVolume)) {
                    et_goodType_order.setText("");
                    et_weight_order.setText("");
                    tv_carType_order.setText("物品重量或体积未输入");
                } else {
                    float allGoodsWeightF = 0;
                    float allGoodsVolumeF = 0;
                    try {
                        allGoodsWeightF = Float.parseFloat(allGoodsWeight);
                        allGoodsVolumeF = Float.parseFloat(allGoodsVolume);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (allGoodsWeightF == 0 || allGoodsVolumeF == 0) {
                        et_goodType_order.setText("");
                        et_weight_order.setText("");
                        tv_carType_order.setText("物品重量或体积输入有误");
                    } else {
                        requestWeightAndGoodType(String.valueOf(allGoodsWeightF), allGoodsVolume);
                        requestCarType(allGoodsWeight, allGoodsVolume);
                    }

                }
            }
        };
        et_allGoodsWeight_order.addTextChangedListener(textWatcher);
        et_allGoodsVolume_order.addTextChangedListener(textWatcher);
    }

    /**
     * Sends type "1" with param "1". The response's wei_radio goes to et_weight_order and
     * goods_category goes to et_goodType_order. Network, no-data and server errors are ignored and
     * leave both fields as they were.
     */
    private void requestWeightAndGoodType(String allGoodsWeight, String allGoodsVolume) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                .setParams("weight", allGoodsWeight)
                .setParams("volume", allGoodsVolume)
                .setParams("type", "1")
                .setParams("param", "1")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                float wei_radio = calculationBean.getWei_radio();
                String goods_category = calculationBean.getGoods_category();
                et_goodType_order.setText(goods_category);
                // wei_radio is a float, so it is shown in String.valueOf form; for example 2.5
                // shows "2.5".
                et_weight_order.setText(String.valueOf(wei_radio));
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * Sends the type "3" calculation. The returned title is kept in mSysTitle whatever the mode,
     * and title plus desc are shown only if the system radio is checked when the response arrives.
     * cate_id from this response is not stored; requestCatID repeats the same call at submit time.
     */
    private void requestCarType(String allGoodsWeight, String allGoodsVolume) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                .setParams("weight", allGoodsWeight)
                .setParams("volume", allGoodsVolume)
                .setParams("type", "3")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                mSysTitle = calculationBean.getTitle();

                if (rg_carType_order.getCheckedRadioButtonId() == R.id.rb_sysCarType_order) {
                    String desc = calculationBean.getDesc();
                    tv_carType_order.setText(mSysTitle.concat("    ").concat(desc));
                } else if (mCurrentCarTypeBean == null) {
                    tv_carType_order.setText("车型选择");
                }
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * Runs on every change to the goods value. An empty, unparsable or zero value clears the
     * premium field. Any other value is sent as typed with type "2", and the response's ins_money
     * is written back. Failures leave the premium field unchanged.
     */
    private void initCalculationPremium(EditText et_goodValue_safe_order) {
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
                float goodValueF = 0;
                try {
                    goodValueF = Float.parseFloat(goodValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (goodValueF == 0) {
                    et_premium_order.setText("");
                } else {
                    XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                            .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                            .setParams("goods_money", goodValue)
                            .setParams("type", "2")
                            .build();
                    xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
                        @Override
                        public void onNetWorkError() {
                        }

                        @Override
                        public void onSuccess(String data) {
                            CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
                            float ins_money = calculationBean.getIns_money();
                            // ins_money is a float, so the field shows its String.valueOf form,
                            // such as "12.5".
                            et_premium_order.setText(String.valueOf(ins_money));
                        }

                        @Override
                        public void onNoData(String data) {
                        }

                        @Override
                        public void onServerError() {
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The date dialog's result is chained into showTimesPicker, so the pick-up time text
            // becomes the date, then the day of week, then the interval, with two spaces after the
            // date and after the day.
            case R.id.iv_DateSelect_order:
                DialogUtils.showDataDialog((BaseActivity) getActivity(), new DialogUtils.OnDateSetListener() {
                    @Override
                    public void dateSet(String formatDate, String dayOfWeekString) {
                        showTimesPicker(formatDate + "  " + dayOfWeekString + "  ");
                    }
                });
                break;
            case R.id.ll_carTypeSelect_order:
                //选择车型
                requestCarTypeList();
                break;
            case R.id.ll_endAddress_order:
                CommonUtils.hideSoft((AppCompatActivity) getActivity(), ll_endAddress_order);
                // If the receiver area row is visible, the three-level picker (province, city,
                // district) is used; otherwise the two-level picker is used, and the area is
                // cleared.
                if (ll_endArea_order.getVisibility() == View.VISIBLE) {
                    AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city, String country) {
                            // Each picked name is split in two: all but its last character goes to
                            // the name view, and the last character goes to the matching unit
                            // view. For example, a three-character city name shows its first two
                            // characters and stores the third as the unit. Submit concatenates
                            // name and unit back together.
                            tv_endAddressProvince_order.setText(province.substring(0, province.length() - 1));
                            tv_endAddressCity_order.setText(city.substring(0, city.length() - 1));
                            tv_endArea_order.setText(country.substring(0, country.length() - 1));

                            String startProvinceUnit = province.substring(province.length() - 1, province.length());
                            String startCityUnit = city.substring(city.length() - 1, city.length());
                            String startCountryUnit = country.substring(country.length() - 1, country.length());

                            tv_endAddressProvinceUnit_order.setText(startProvinceUnit);
                            tv_endAddressCityUnit_order.setText(startCityUnit);
                            tv_endAreaUnit_order.setText(startCountryUnit);
                            // Only shows a warning. The blocking same-city check happens at
                            // submit.
                            checkAddress();
                        }
                    }, getActivity());
                } else {
                    AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city) {
                            tv_endAddressProvince_order.setText(province.substring(0, province.length() - 1));
                            tv_endAddressCity_order.setText(city.substring(0, city.length() - 1));
                            // With the two-level picker there is no district, so the area text is
                            // cleared and the unit view is given the fixed "区".
                            tv_endArea_order.setText("");
                            tv_endAreaUnit_order.setText("区");
                        }
                    }, getActivity());
                }
                break;
            case R.id.ll_root_order:
                // Tapping empty form space hides the soft keyboard.
                CommonUtils.hideSoftWithoutSetInputMode((AppCompatActivity) getActivity(), ll_root_order);
                break;
            case R.id.ll_startAddress_order:
                CommonUtils.hideSoft((AppCompatActivity) getActivity(), ll_startAddress_order);
                if (ll_startArea_order.getVisibility() == View.VISIBLE) {
                    AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city, String country) {

                            // The sender side uses the same name/unit split as the receiver side;
                            // e.g. a two-character district yields one character for the area view
                            // and one for its unit.
                            String provinceSim = province.substring(0, province.length() - 1);
                            String citySim = city.substring(0, city.length() - 1);
                            String countrySim = country.substring(0, country.length() - 1);

                            tv_startAddressProvince_order.setText(provinceSim);
                            tv_startAddressCity_order.setText(citySim);
                            tv_startArea_order.setText(countrySim);

                            String startProvinceUnit = province.substring(province.length() - 1, province.length());
                            String startCityUnit = city.substring(city.length() - 1, city.length());
                            String startCountryUnit = country.substring(country.length() - 1, country.length());

                            tv_startAddressProvinceUnit_order.setText(startProvinceUnit);
                            tv_startAddressCityUnit_order.setText(startCityUnit);
                            tv_startAreaUnit_order.setText(startCountryUnit);
                            checkAddress();
                        }
                    }, getActivity());
                } else {
                    AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                        @Override
                        public void citySelect(String province, String city) {
                            tv_startAddressProvince_order.setText(province.substring(0, province.length() - 1));
                            tv_startAddressCity_order.setText(city.substring(0, city.length() - 1));
                            tv_startArea_order.setText("");
                            tv_startAreaUnit_order.setText("区");
                        }
                    }, getActivity());
                }
                break;
            case R.id.stv_confirmAndSelectCompany_order://找物流
                // These three actions run only inside the isUserVip callback of
                // CheckNetDataUtils.checkIsVipAndShowToast.
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        checkGenerateOrderInputAndCommit();
                    }
                });
                break;
            case R.id.stv_selectAddressList_order:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Request code 2 comes back in notifyAddressUse's bundle, which fills the
                        // receiver fields only for that code.
                        AddressListActivity.startFromCart(getContext(),
                                2,
                                true);
                    }
                });
                break;
            case R.id.stv_useDefaultAddress_order:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        useDefaultAddress();
                    }
                });
                break;
        }
    }

    /**
     * 检测地址是否位于同一省
     */
    private void checkAddress() {

        // Compares province names without their unit characters. If either side is empty no
        // warning is shown, and cities are not compared here.
        String startAddressProvince = getTextContent(tv_startAddressProvince_order);
        String startAddressCity = getTextContent(tv_startAddressCity_order);

        String endAddressProvince = getTextContent(tv_endAddressProvince_order);
        String endAddressCity = getTextContent(tv_endAddressCity_order);

        if (!XStringUtils.isEmpty(startAddressProvince) &&
                !XStringUtils.isEmpty(endAddressProvince) &&
                !startAddressProvince.equals(endAddressProvince)) {
            ToastUtils.showMessage(R.string.isNot_common_city_tip);
        }
    }

    /**
     * 使用默认地址
     */
    private void useDefaultAddress() {
        // Fetches the user's address list and fills the sender fields from the first entry whose
        // is_default equals "1". The progress dialog is dismissed on every path.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.User_address)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The response is parsed as a JSON array of AddressDetailBean. The loop returns as
                // soon as a default is applied, so a later default entry is never used.
                List<AddressDetailBean> addressDetailBeans = JSONObject.parseArray(data, AddressDetailBean.class);
                AddressDetailBean addressDetailBean = null;
                for (int i = 0; i < addressDetailBeans.size(); i++) {
                    addressDetailBean = addressDetailBeans.get(i);
                    if (addressDetailBean.getIs_default().equals("1")) {
                        refreshDefaultAddress(addressDetailBean);
                        return;
                    }
                }
                // no address in the list is marked as default
                ToastUtils.showMessage("无默认地址");
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("无默认地址");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * (列表)重设默认地址
     *
     * @param addressDetailBean
     */
    private void refreshDefaultAddress(AddressDetailBean addressDetailBean) {
        // Fills only the sender side. XStringUtils.subAddress hands each level's name and unit to
        // its callback, and they go into the same name/unit view pairs that the picker fills. A
        // null bean leaves the form unchanged.
        if (addressDetailBean != null) {
            String receiver = addressDetailBean.getReceiver();
            String phone = addressDetailBean.getPhone();
            String company_name = addressDetailBean.getCompany_name();

            String province = addressDetailBean.getProvince();
            XStringUtils.subAddress(province, new XStringUtils.SubAddressCallBack() {
                @Override
                public void getSubAddress(String address, String unit) {
                    tv_startAddressProvince_order.setText(address);
                    tv_startAddressProvinceUnit_order.setText(unit);
                }
            });
            String city = addressDetailBean.getCity();
            XStringUtils.subAddress(city, new XStringUtils.SubAddressCallBack() {
                @Override
                public void getSubAddress(String address, String unit) {
                    tv_startAddressCity_order.setText(address);
                    tv_startAddressCityUnit_order.setText(unit);
                }
            });
            String area = addressDetailBean.getArea();
            XStringUtils.subAddress(area, new XStringUtils.SubAddressCallBack() {
                @Override
                public void getSubAddress(String address, String unit) {
                    tv_startArea_order.setText(address);
                    tv_startAreaUnit_order.setText(unit);
                }
            });

            // Contact, phone, company and detail address are copied as-is without any check.
            String address = addressDetailBean.getAddress();
            et_startContacts_order.setText(receiver);
            et_startPhoneNum_order.setText(phone);
            et_startCompanyName_order.setText(company_name);
            et_startAddressDetail_order.setText(address);
        }
    }

    /**
     * pick interval time
     *
     * @param date formatted date followed by the day of week
     */
    private void showTimesPicker(final String date) {
        // date already ends with two spaces, so the interval is appended directly. The result goes
        // to tv_takeTime_generateOrder, which submit requires to be non-empty.
        TimeIntervalPicker timeIntervalPicker = new TimeIntervalPicker(getContext(), new TimeIntervalPicker.ResultHandler() {
            @Override
            public void handle(String timeInterval) {
                String takeTime = date.concat(timeInterval);
                tv_takeTime_generateOrder.setText(takeTime);
            }
        });
        timeIntervalPicker.show();
    }

    /**
     * 配置可用车型
     */
    private void requestCarTypeList() {
        // Loads the type "2" vehicle categories each time the row is clicked and shows them in a
        // popup anchored on ll_root_order. Choosing one sets mCurrentCarTypeBean, which a
        // select-mode submit uses for cate_id. Any failure clears the car-type text.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETCARS)
                .setParams("type", "2")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                tv_carType_order.setText("");
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                CarTypeBean carTypeBean = JSONObject.parseObject(data, CarTypeBean.class);
                List<CarTypeBean.CategoryBean> category = carTypeBean.getCategory();

                // The picker callback runs after this request's dialog is already dismissed. It
                // updates both the stored bean and the displayed text.
                PopuWindowUtils.popCarTypePicker("选择车型", (BaseActivity) getActivity(), ll_root_order, category, new PopuWindowUtils.OnCarTypeSelectListener() {
                    @Override
                    public void onCarTypeSelect(int position, CarTypeBean.CategoryBean carTypeBean) {
                        mCurrentCarTypeBean = carTypeBean;
                        String carTypeString = carTypeBean.getTitle().concat("    ").concat(carTypeBean.getDesc());
                        tv_carType_order.setText(carTypeString);
                    }
                });
            }

            @Override
            public void onNoData(String data) {
                tv_carType_order.setText("");
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                tv_carType_order.setText("");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Both overloads return trimmed text. An EditText argument binds to this overload because
     * EditText extends TextView and this one is more specific.
     */
    private String getTextContent(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String getTextContent(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 检测生成订单输入的信息,并提交
     */
    private void checkGenerateOrderInputAndCommit() {
        // Checks run in a fixed order and stop at the first failure with a toast, so the user sees
        // one missing field at a time. goods_id, pack_id, if_ins, goods_money, pay_type and
        // template are written into the bean during validation, while later checks can still fail.
        // All other fields are written only once every check has passed.
        String startContacts = getTextContent(et_startContacts_order);
        if (XStringUtils.isEmpty(startContacts)) {
            ToastUtils.showMessage("发货联系人未填写");
            return;
        }
        String endContacts = getTextContent(et_endContacts_order);
        if (XStringUtils.isEmpty(endContacts)) {
            ToastUtils.showMessage("收货联系人未填写");
            return;
        }
        String startPhoneNum = getTextContent(et_startPhoneNum_order);
        if (XStringUtils.isEmpty(startPhoneNum)) {
            ToastUtils.showMessage("发货联系人电话未填写");
            return;
        }
        String endPhoneNum = getTextContent(et_endPhoneNum_order);
        if (XStringUtils.isEmpty(endPhoneNum)) {
            ToastUtils.showMessage("收货联系人电话未填写");
            return;
        }
        String startCompanyName = getTextContent(et_startCompanyName_order);
        String endCompanyName = getTextContent(et_endCompanyName_order);

        String startAddressDetail = getTextContent(et_startAddressDetail_order);
        String endAddressDetail = getTextContent(et_endAddressDetail_order);

        String startArea = getTextContent(tv_startArea_order);
        String endArea = getTextContent(tv_endArea_order);

        String startAddressProvinceUnit = getTextContent(tv_startAddressProvinceUnit_order);
        String startAddressCityUnit = getTextContent(tv_startAddressCityUnit_order);
        String startAreaUnit = getTextContent(tv_startAreaUnit_order);

        String endAddressProvinceUnit = getTextContent(tv_endAddressProvinceUnit_order);
        String endAddressCityUnit = getTextContent(tv_endAddressCityUnit_order);
        String endAreaUnit = getTextContent(tv_endAreaUnit_order);

        // order_type decides which side needs a district and a detail address: "2" requires both
        // sides, "3" only the receiver, and "4" only the sender. initData sets "2".
        String order_type = generateOrderRequestBean.getOrder_type();

        if ("2".equals(order_type) || "3".equals(order_type)) {
            if (XStringUtils.isEmpty(endAddressDetail)) {
                ToastUtils.showMessage("收货详细地址未填写");
                return;
            }
            if (XStringUtils.isEmpty(endArea)) {
                ToastUtils.showMessage("收货人所在区未选择");
                return;
            }
        }

        if ("2".equals(order_type) || "4".equals(order_type)) {
            if (XStringUtils.isEmpty(startAddressDetail)) {
                ToastUtils.showMessage("发货详细地址未填写");
                return;
            }
            if (XStringUtils.isEmpty(startArea)) {
                ToastUtils.showMessage("发货人所在区未选择");
                return;
            }
        }

        String goodName = null;
        // goods_id comes from the selected goods-name bean; if several were selected, the last one
        // in list order would be used. The free-text goods name is read separately and is not
        // required.
        generateOrderRequestBean.setGoods_id(null);
        for (int i = 0; i < goodNameBeans.size(); i++) {
            OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(i);
            boolean selected = goodNameBean.isSelected();
            if (selected) {
                String goods_id = goodNameBean.getGoods_id();
                generateOrderRequestBean.setGoods_id(goods_id);
            }
        }

        if (XStringUtils.isEmpty(generateOrderRequestBean.getGoods_id())) {
            ToastUtils.showMessage("请选择货物品名");
            return;
        }
        goodName = getTextContent(et_goodName_order);

        // Selected package ids are joined with a trailing comma, and the last character is
        // trimmed. For example, ids 3 and 7 give "3,7," and then "3,7". An empty builder means no
        // package is selected. refreshPackWithID splits the same format.
        StringBuilder goodPackageSB = new StringBuilder();
        for (int i = 0; i < goodPackageBeans.size(); i++) {
            OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(i);
            boolean selected = goodPackageBean.isSelected();
            if (selected) {
                String pack_id = goodPackageBean.getPack_id();
                goodPackageSB.append(pack_id).append(",");
            }
        }
        String goodPackageIDStringTemp = goodPackageSB.toString();
        if (XStringUtils.isEmpty(goodPackageIDStringTemp)) {
            ToastUtils.showMessage("请选择货物包装");
            return;
        }
        String goodPackageIDs = goodPackageIDStringTemp.substring(0, goodPackageIDStringTemp.length() - 1);
        generateOrderRequestBean.setPack_id(goodPackageIDs);

        String goodsNum = getTextContent(et_goodsNum_order);
        if (XStringUtils.isEmpty(goodsNum)) {
            ToastUtils.showMessage("货物数量未填写");
            return;
        }
        String allGoodsWeight = getTextContent(et_allGoodsWeight_order);
        // An empty or unparsable weight leaves 0 here, so it stops at the zero message below.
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
        if (XStringUtils.isEmpty(allGoodsWeight)) {
            ToastUtils.showMessage("货物总重量未填写");
            return;
        }
        String allGoodsVolume = getTextContent(et_allGoodsVolume_order);
        // Volume follows the same parse-then-zero check as weight.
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
        if (XStringUtils.isEmpty(allGoodsVolume)) {
            ToastUtils.showMessage("货物总体积未填写");
            return;
        }
        String transportTimeLimit = getTextContent(et_transportTimeLimit_order);
        boolean checked = cb_isBuySafe_order.isChecked();
        // When insured, a non-empty and non-zero goods value is required. It is sent with if_ins
        // "1" in String.valueOf form, so "100" becomes "100.0". When not insured, if_ins "2" and
        // goods_money "0.00" are sent.
        if (checked) {
            String goodValue_safe = getTextContent(et_goodValue_safe_order);
            if (XStringUtils.isEmpty(goodValue_safe)) {
                ToastUtils.showMessage("货物价值未填写");
                return;
            }
            float goodValueF = 0;
            try {
                goodValueF = Float.parseFloat(goodValue_safe);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (goodValueF == 0) {
                ToastUtils.showMessage("货物价值不能为0");
                return;
            }
            generateOrderRequestBean.setIf_ins("1");
            generateOrderRequestBean.setGoods_money(String.valueOf(goodValueF));
        } else {
            generateOrderRequestBean.setIf_ins("2");
            generateOrderRequestBean.setGoods_money("0.00");
        }

        // pay_type is position + 1 of the selected bean; for example, the third label (position 2)
        // sends "3". refreshPayTypeWithID maps it back the same way.
        generateOrderRequestBean.setPay_type(null);
        for (int i = 0; i < orderPayMethodBeans.size(); i++) {
            OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
            boolean selected = orderPayMethodBean.isSelected();
            if (selected) {
                int position = orderPayMethodBean.getPosition();
                generateOrderRequestBean.setPay_type(String.valueOf(position + 1));
            }
        }

        String pay_type = generateOrderRequestBean.getPay_type();
        if (XStringUtils.isEmpty(pay_type)) {
            ToastUtils.showMessage("请选择支付方式");
            return;
        }

        String msgContent = getTextContent(et_msgContent_order);

        // "1" asks the server to save a template and "2" does not. The template name is sent as
        // title in both cases.
        int templateCheckedButtonId = rg_isGenerateTemplate_order.getCheckedRadioButtonId();
        if (templateCheckedButtonId == R.id.rb_isCreateTemplate_order) {
            generateOrderRequestBean.setTemplate("1");
        } else {
            generateOrderRequestBean.setTemplate("2");
        }

        String templateName = getTextContent(et_templateName_order);

        String startAddressProvince = getTextContent(tv_startAddressProvince_order);
        String startAddressCity = getTextContent(tv_startAddressCity_order);
        if (XStringUtils.isEmpty(startAddressProvince) || XStringUtils.isEmpty(startAddressCity)) {
            ToastUtils.showMessage("发货地址未选择");
            return;
        }

        String endAddressProvince = getTextContent(tv_endAddressProvince_order);
        String endAddressCity = getTextContent(tv_endAddressCity_order);
        if (XStringUtils.isEmpty(endAddressProvince) || XStringUtils.isEmpty(endAddressCity)) {
            ToastUtils.showMessage("收货货地址未选择");
            return;
        }

        // Same-city rule: province and city names, without their units, must both match. Districts
        // may differ.
        if (!startAddressProvince.equals(endAddressProvince) || !startAddressCity.equals(endAddressCity)) {
            ToastUtils.showMessage(R.string.isNot_common_city_tip);
            return;
        }

        String takeTime = getTextContent(tv_takeTime_generateOrder);
        if (XStringUtils.isEmpty(takeTime)) {
            ToastUtils.showMessage("提货时间未选择");
            return;
        }

        generateOrderRequestBean.setDeliver_name(startContacts);
        generateOrderRequestBean.setReceive_name(endContacts);

        generateOrderRequestBean.setDeliver_phone(startPhoneNum);
        generateOrderRequestBean.setReceive_phone(endPhoneNum);

        generateOrderRequestBean.setDeliver_company(startCompanyName);
        generateOrderRequestBean.setReceive_company(endCompanyName);

        generateOrderRequestBean.setGoods_name(goodName);
        generateOrderRequestBean.setGoods_num(goodsNum);

        // Weight and volume are sent in float string form; for example, "12.50" typed becomes
        // "12.5".
        generateOrderRequestBean.setWeight(String.valueOf(allGoodsWeightF));
        generateOrderRequestBean.setVolume(String.valueOf(allGoodsVolumeF));

        generateOrderRequestBean.setOther(msgContent);

        generateOrderRequestBean.setTitle(templateName);

        // Each level is rebuilt from name plus unit, so the server receives the full name the
        // picker or address source supplied.
        generateOrderRequestBean.setDeliver_province(startAddressProvince.concat(startAddressProvinceUnit));
        generateOrderRequestBean.setDeliver_city(startAddressCity.concat(startAddressCityUnit));
        generateOrderRequestBean.setDeliver_area(startArea.concat(startAreaUnit));
        generateOrderRequestBean.setDeliver_address(startAddressDetail);

        generateOrderRequestBean.setReceive_province(endAddressProvince.concat(endAddressProvinceUnit));
        generateOrderRequestBean.setReceive_city(endAddressCity.concat(endAddressCityUnit));
        generateOrderRequestBean.setReceive_area(endArea.concat(endAreaUnit));
        generateOrderRequestBean.setReceive_address(endAddressDetail);

        generateOrderRequestBean.setTrans_days(transportTimeLimit);
        generateOrderRequestBean.setTake_time(takeTime);

        // In select mode the bean from the popup or template supplies cate_id, and the commit
        // starts here with a dialog shown. In system mode requestCatID asks the server for cate_id
        // and shows its own dialog.
        if (currentCarSelectType.equals(SELECT_CAR_TYPE)) {//选择车型时
            if (mCurrentCarTypeBean == null || XStringUtils.isEmpty(mCurrentCarTypeBean.getCate_id())) {
                ToastUtils.showMessage("车型未指定");
                return;
            } else {
                generateOrderRequestBean.setCate_id(mCurrentCarTypeBean.getCate_id());
                showprogressDialog();
                commitGenerateOrder();
            }
        } else {//系统车型
            requestCatID(String.valueOf(allGoodsWeightF), String.valueOf(allGoodsVolumeF));
        }
    }

    /**
     * Runs the same type "3" calculation as requestCarType, but uses only cate_id. On success with
     * a cate_id it commits without dismissing the dialog, and commitGenerateOrder's callbacks
     * dismiss it. An empty cate_id or no data shows the retry toast.
     */
    private void requestCatID(String allGoodsWeight, String allGoodsVolume) {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
                .setParams("type", "3")
                .setParams("weight", allGoodsWeight)
                .setParams("volume", allGoodsVolume)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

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
                dismissProgressDialog();
                ToastUtils.showMessage("计算车型失败请重试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the whole bean through setObjectParams and AsynPostByBean. Callers must already have
     * shown the progress dialog, and every callback here dismisses it. On success the raw response
     * string is passed to OrderCityCompanySelectActivity.start.
     */
    private void commitGenerateOrder() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_ORDER)
                .setObjectParams(generateOrderRequestBean)
                .build();
        xRetrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                OrderCityCompanySelectActivity.start(getContext(), data);
                dismissProgressDialog();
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
     * 使用模板
     *
     * @param templateID
     */
    public void useTemplate(String templateID) {
        // An empty id does nothing. The fetched TemplateDetailBean is stored in the field before
        // useTemplateRefresh reads it. Applying goods and packages relies on both lists already
        // being filled, which useTemplateWithArg ensures by running after they load.
        if (!XStringUtils.isEmpty(templateID)) {
            showprogressDialog();
            XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                    .setUrl(CommonUrl.Consigner.USER_GETTEMP)
                    .setParams("id", templateID)
                    .build();
            xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
                @Override
                public void onNetWorkError() {
                    dismissProgressDialog();
                }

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
                public void onServerError() {
                    dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Template most recently loaded by useTemplate; only useTemplateRefresh reads it.
     */
    private TemplateDetailBean templateDetailBean;
    /**
     * Mode markers held in currentCarSelectType and compared at submit. SELECT_CAR_TYPE is the
     * starting mode.
     */
    public static final String SELECT_CAR_TYPE = "selectCarType";
    public static final String SYS_CAR_TYPE = "sysCarType";

    /**
     * Vehicle chosen from the popup or matched by checkCatID. It is read in select mode for the
     * display text and for cate_id.
     */
    private CarTypeBean.CategoryBean mCurrentCarTypeBean;
    private String currentCarSelectType = SELECT_CAR_TYPE;
    /**
     * Title from the latest system car-type response, used only to build the tv_carType_order
     * text.
     */
    private String mSysTitle;

    /**
     * Copies every template field into the form. The radio is set to not create a template, so
     * resubmitting this form does not save another template by default. Address levels are split
     * with subAddress the same way as in refreshDefaultAddress. Setting the weight, volume and
     * goods-value text fires their watchers, so those fields trigger new server calculations.
     */
    private void useTemplateRefresh() {
        if (templateDetailBean == null) {
            ToastUtils.showMessage("发生未知错误");
            return;
        }
        rg_isGenerateTemplate_order.check(R.id.rb_isNotTemplate_order);
        String title = templateDetailBean.getTitle();
        et_templateName_order.setText(title);

        String orderType = templateDetailBean.getOrder_type();

        String deliver_name = templateDetailBean.getDeliver_name();
        et_startContacts_order.setText(deliver_name);
        String deliver_phone = templateDetailBean.getDeliver_phone();
        et_startPhoneNum_order.setText(deliver_phone);
        String deliver_company = templateDetailBean.getDeliver_company();
        et_startCompanyName_order.setText(deliver_company);
        String deliver_province = templateDetailBean.getDeliver_province();
        XStringUtils.subAddress(deliver_province, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                tv_startAddressProvince_order.setText(address);
                tv_startAddressProvinceUnit_order.setText(unit);
            }
        });

        String deliver_city = templateDetailBean.getDeliver_city();
        XStringUtils.subAddress(deliver_city, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                tv_startAddressCity_order.setText(address);
                tv_startAddressCityUnit_order.setText(unit);
            }
        });

        String deliver_area = templateDetailBean.getDeliver_area();
        XStringUtils.subAddress(deliver_area, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                tv_startArea_order.setText(address);
                tv_startAreaUnit_order.setText(unit);
            }
        });

        String deliver_address = templateDetailBean.getDeliver_address();
        et_startAddressDetail_order.setText(deliver_address);

        String receive_name = templateDetailBean.getReceive_name();
        et_endContacts_order.setText(receive_name);
        String receive_phone = templateDetailBean.getReceive_phone();
        et_endPhoneNum_order.setText(receive_phone);
        String receive_company = templateDetailBean.getReceive_company();
        et_endCompanyName_order.setText(receive_company);
        String receive_province = templateDetailBean.getReceive_province();
        XStringUtils.subAddress(receive_province, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                tv_endAddressProvince_order.setText(address);
                tv_endAddressProvinceUnit_order.setText(unit);
            }
        });

        String receive_city = templateDetailBean.getReceive_city();
        XStringUtils.subAddress(receive_city, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                tv_endAddressCity_order.setText(address);
                tv_endAddressCityUnit_order.setText(unit);
            }
        });

        String receive_area = templateDetailBean.getReceive_area();
        XStringUtils.subAddress(receive_area, new XStringUtils.SubAddressCallBack() {
            @Override
            public void getSubAddress(String address, String unit) {
                tv_endArea_order.setText(address);
                tv_endAreaUnit_order.setText(unit);
            }
        });

        String receive_address = templateDetailBean.getReceive_address();
        et_endAddressDetail_order.setText(receive_address);

        String goods_id = templateDetailBean.getGoods_id();
        // Goods, packages and pay type are applied by id against the lists already loaded. A goods
        // id with no match shows a toast instead.
        refreshGoodNameWithID(goods_id);

        String goods_name = templateDetailBean.getGoods_name();
        et_goodName_order.setText(goods_name);

        String pack_id = templateDetailBean.getPack_id();
        refreshPackWithID(pack_id);

        String goods_num = templateDetailBean.getGoods_num();
        et_goodsNum_order.setText(goods_num);

        String weight = templateDetailBean.getWeight();
        float weightF = 0;
        try {
            weightF = Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The weight is passed through float parsing, so "12.50" shows "12.5" and unparsable text
        // shows "0.0". Volume is set exactly as stored.
        et_allGoodsWeight_order.setText(String.valueOf(weightF));

        String volume = templateDetailBean.getVolume();
        et_allGoodsVolume_order.setText(volume);

        String wei_radio = templateDetailBean.getWei_radio();
        et_weight_order.setText(wei_radio);

        String goods_category = templateDetailBean.getGoods_category();

        String take_time = templateDetailBean.getTake_time();
        tv_takeTime_generateOrder.setText(take_time);

        String trans_days = templateDetailBean.getTrans_days();
        et_transportTimeLimit_order.setText(trans_days);

        String if_ins = templateDetailBean.getIf_ins();
        // if_ins "1" ticks insurance and any other value unticks it, matching the "1"/"2" values
        // that submit sends.
        if (if_ins.equals("1")) {
            cb_isBuySafe_order.setChecked(true);
        } else {
            cb_isBuySafe_order.setChecked(false);
        }
        String goods_money = templateDetailBean.getGoods_money();
        et_goodValue_safe_order.setText(goods_money);

        String ins_money = templateDetailBean.getIns_money();
        et_premium_order.setText(ins_money);

        String pay_type = templateDetailBean.getPay_type();
        refreshPayTypeWithID(pay_type);

        String other = templateDetailBean.getOther();
        et_msgContent_order.setText(other);

        String cate_id = templateDetailBean.getCate_id();
        // The template's vehicle is restored last, through a separate request.
        checkCatID(cate_id);
    }

    /**
     * With a cate_id, switches the radio to select mode, which fires the radio listener, then
     * reloads the type "2" categories and stores the one whose cate_id matches as
     * mCurrentCarTypeBean. If nothing matches, the earlier selection stays. Any failure shows a
     * toast.
     */
    private void checkCatID(final String cate_id) {
        showprogressDialog();
        if (!XStringUtils.isEmpty(cate_id)) {
            rg_carType_order.check(R.id.rb_selectCarType_order);
            XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                    .setUrl(CommonUrl.Consigner.ORDER_GETCARS)
                    .setParams("type", "2")
                    .build();
            xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
                @Override
                public void onNetWorkError() {
                    ToastUtils.showMessage("模板车型使用失败");
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(String data) {
                    CarTypeBean carTypeBean = JSONObject.parseObject(data, CarTypeBean.class);
                    List<CarTypeBean.CategoryBean> category = carTypeBean.getCategory();
                    for (int i = 0; i < category.size(); i++) {
                        CarTypeBean.CategoryBean categoryBean = category.get(i);
                        // Comparison is exact string equality on cate_id, and every matching entry
                        // overwrites the previous one.
                        if (cate_id.equals(categoryBean.getCate_id())) {
                            mCurrentCarTypeBean = categoryBean;
                            String carTypeString = categoryBean.getTitle().concat("    ").concat(categoryBean.getDesc());
                            tv_carType_order.setText(carTypeString);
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
                public void onServerError() {
                    ToastUtils.showMessage("模板车型使用失败");
                    dismissProgressDialog();
                }
            });
        }
    }


    /**
     * Marks every bean whose id equals goods_id as selected and refreshes the grid; other beans
     * keep their current state. If nothing matches, a toast tells the user the goods name has
     * changed.
     */
    private void refreshGoodNameWithID(String goods_id) {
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
     * Splits the comma-separated ids and marks each matching package selected. Ids not present in
     * the list are ignored, and existing selections are kept. For example, "3,7" selects the
     * packages with ids 3 and 7.
     */
    private void refreshPackWithID(String pack_id) {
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
     * Leaves exactly the bean whose position + 1 equals pay_type selected; for example, "2"
     * selects position 1 and clears the rest. A value outside "1" to "4" clears all four.
     */
    private void refreshPayTypeWithID(String pay_type) {
        for (int i = 0; i < orderPayMethodBeans.size(); i++) {
            OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
            if (pay_type.equals(String.valueOf(orderPayMethodBean.getPosition() + 1))) {
                orderPayMethodBean.setSelected(true);
            } else {
                orderPayMethodBean.setSelected(false);
            }
        }
        orderPayMethodAdapter.notifyDataSetChanged();
    }

    /**
     * Receives bundles posted on the default EventBus and runs on the main thread because it
     * touches views. Only key "ADDRESS_INFO" with REQUEST_CODE 2, which matches the
     * AddressListActivity.startFromCart call, fills the receiver side, using the same name/unit
     * split as the sender's default address.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyAddressUse(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("ADDRESS_INFO")) {
            Bundle bundle = eventBusBundle.getBundle();
            int requestCode = bundle.getInt("REQUEST_CODE");
            if (requestCode == 2) {
                AddressDetailBean addressDetailBean = bundle.getParcelable("ADDRESS_INFO");
                if (addressDetailBean != null) {
                    String receiver = addressDetailBean.getReceiver();
                    String phone = addressDetailBean.getPhone();
                    String company_name = addressDetailBean.getCompany_name();

                    String province = addressDetailBean.getProvince();
                    XStringUtils.subAddress(province, new XStringUtils.SubAddressCallBack() {
                        @Override
                        public void getSubAddress(String address, String unit) {
                            tv_endAddressProvince_order.setText(address);
                            tv_endAddressProvinceUnit_order.setText(unit);
                        }
                    });
                    String city = addressDetailBean.getCity();
                    XStringUtils.subAddress(city, new XStringUtils.SubAddressCallBack() {
                        @Override
                        public void getSubAddress(String address, String unit) {
                            tv_endAddressCity_order.setText(address);
                            tv_endAddressCityUnit_order.setText(unit);
                        }
                    });
                    String area = addressDetailBean.getArea();
                    XStringUtils.subAddress(area, new XStringUtils.SubAddressCallBack() {
                        @Override
                        public void getSubAddress(String address, String unit) {
                            tv_endArea_order.setText(address);
                            tv_endAreaUnit_order.setText(unit);
                        }
                    });
                    String address = addressDetailBean.getAddress();
                    et_endContacts_order.setText(receiver);
                    et_endPhoneNum_order.setText(phone);
                    et_endCompanyName_order.setText(company_name);
                    et_endAddressDetail_order.setText(address);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so address events stop reaching this
        // fragment's destroyed views; onCreateView registers again if the view is created again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
