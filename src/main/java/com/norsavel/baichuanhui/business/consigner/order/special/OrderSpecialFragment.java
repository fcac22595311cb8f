/*
 * Builds the consigner's order-entry form: it loads the selectable goods names and packages,
 * optionally pre-fills the form from a saved template, validates the input and submits the order.
 * Data flows from the form widgets into one shared GenerateOrderRequestBean, which collects order
 * type, addresses, goods, insurance and payment choices before it is posted. Submitting is a fixed
 * chain: a VIP check, then field validation, then a server call that returns a category id, and
 * only then the order post. Template filling must run after the goods name and package lists have
 * loaded, because it marks items in those lists by id. Typing weight, volume or goods value
 * triggers server calculations that fill the read-only derived fields, and address picks arrive
 * either from pickers or through an EventBus event.
 */
package com.norsavel.baichuanhui.business.consigner.order.special;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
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
import com.norsavel.baichuanhui.business.consigner.order.company.OrderSpecialCompanySelectActivity;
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
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the date icon, root layout, confirm button, both
 * address rows and the two address shortcut buttons, and dispatches them by view id in onClick.
 */
public class OrderSpecialFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private RecyclerView rv_goodsName_order;
	private RecyclerView rv_goodsPacking_order;
	private RecyclerView rv_payMethod_order;
	private ImageView iv_DateSelect_order;
	private LinearLayout ll_root_order;
	private SuperTextView stv_confirmAndSelectCompany_order;
	private LinearLayout ll_endAddress_order;
	private TextView tv_endAddressProvince_order;
	private TextView tv_endAddressCity_order;
	private RadioGroup rg_orderType_order;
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
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing list for the goods-name grid; the adapter holds this same list, so it is cleared and
	 * refilled in place and never replaced, otherwise the adapter would keep showing stale data.
	 */
	private ArrayList<OrderGoodsNameListBean.GoodNameBean> goodNameBeans;
	private OrderGoodsNameGridAdapter orderGoodsNameGridAdapter;
	/**
	 * Backing list for the packaging grid; like the name list it is mutated in place so the
	 * adapter's reference stays valid, and several packages may be selected at once.
	 */
	private ArrayList<OrderGoodsNameListBean.GoodPackageBean> goodPackageBeans;
	private OrderGoodsPackageGridAdapter orderGoodsPackageGridAdapter;
	private EditText et_goodName_order;
	private EditText et_allGoodsWeight_order;
	private EditText et_allGoodsVolume_order;
	private EditText et_transportTimeLimit_order;
	private CheckBox cb_isBuySafe_order;
	private EditText et_goodValue_safe_order;
	private EditText et_msgContent_order;
	private RadioGroup rg_isGenerateTemplate_order;
	private EditText et_templateName_order;
	private EditText et_goodsNum_order;
	private EditText et_goodType_order;
	private EditText et_weight_order;
	private EditText et_premium_order;
	private TextView tv_takeTime_generateOrder;
	/**
	 * Single request object reused for every submission from this fragment; order_type is written
	 * here as soon as the radio selection changes, and other fields are overwritten on each submit
	 * attempt rather than reset.
	 */
	private GenerateOrderRequestBean generateOrderRequestBean;
	private SuperTextView stv_useDefaultAddress_order;
	private SuperTextView stv_selectAddressList_order;
	private TextView tv_startAddressProvinceUnit_order;
	private TextView tv_startAddressCityUnit_order;
	private TextView tv_startAreaUnit_order;
	private TextView tv_endAddressProvinceUnit_order;
	private TextView tv_endAddressCityUnit_order;
	private TextView tv_endAreaUnit_order;
	private TextView tv_tip_takeTime_order;
	/**
	 * Four payment-method labels; the index of each entry becomes the bean position, and position
	 * + 1 is what is sent as pay_type, so entry 0 maps to "1" and entry 3 to "4".
	 */
	private int[] payMethod = {R.string.payFirstWay, R.string.paySecondWay, R.string.payThirdWay, R.string.payFourWay};
	/**
	 * One bean per payMethod entry, built in initRvPayMethod; selection flags on these beans are
	 * read at submit time and set when a template is applied.
	 */
	private ArrayList<OrderPayMethodBean> orderPayMethodBeans;
	private OrderPayMethodAdapter orderPayMethodAdapter;

	/**
	 * Registers with the default EventBus before building the view so the address-list result can
	 * reach notifyAddressUse; the matching unregister is in onDestroyView, so register and
	 * unregister follow the view's lifetime, not the fragment's.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		EventBus.getDefault().register(this);
		view = inflater.inflate(R.layout.fragment_special_order, container, false);
		init();
		return view;
	}

	/**
	 * The order matters: views must be looked up before initData touches them, and listeners are
	 * attached last so the filters and adapters already exist when the first callbacks fire.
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
		rg_orderType_order = (RadioGroup) view.findViewById(R.id.rg_orderType_order);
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
		et_goodType_order = (EditText) view.findViewById(R.id.et_goodType_order);
		et_weight_order = (EditText) view.findViewById(R.id.et_weight_order);
		et_premium_order = (EditText) view.findViewById(R.id.et_premium_order);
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

	/**
	 * Creates the request bean with default mode and order type "1" before any listener can write
	 * into it, then sets up the three grids and starts loading the goods lists with no template
	 * id.
	 */
	private void initData() {
		initEditFilters();
		generateOrderRequestBean = new GenerateOrderRequestBean();
		generateOrderRequestBean.setType("1");//下单模式
		generateOrderRequestBean.setOrder_type("1");//订单类型 1 站到站
		// Assigned before the grids are built, because each GridLayoutManager below is created
		// with this context.
		context = getContext();
		initRvGoodsName();//货物名称
		initRvGoodsPacking();
		initRvPayMethod();
		// An empty id here means the template step falls back to the fragment arguments once the
		// lists arrive; see useTemplateWithArg.
		requestGoodsNameAndPack("");
	}

	/**
	 * Attaches the input filters from EditTextFilter to the value, weight, volume and free-text
	 * fields; their numeric arguments are passed through as EditTextFilter defines them.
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
		// setRawInputType only changes the soft keyboard type to numeric and does not install a
		// key listener, so the phone fields still accept any pasted text.
		et_startPhoneNum_order.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		et_endPhoneNum_order.setRawInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * Builds one bean per payment label, then a six-span grid whose span sizes depend on label
	 * length, so short labels share a row and long ones take a full row.
	 */
	private void initRvPayMethod() {
		orderPayMethodBeans = new ArrayList<>();
		// The loop index is stored as the bean's position; the submit code turns it into pay_type
		// by adding one, so this order must match the server's payment codes.
		for (int i = 0; i < payMethod.length; i++) {
			String payMethodString = getResources().getString(payMethod[i]);
			OrderPayMethodBean orderPayMethodBean = new OrderPayMethodBean();
			orderPayMethodBean.setPayMethod(payMethodString);
			orderPayMethodBean.setPosition(i);
			orderPayMethodBeans.add(orderPayMethodBean);
		}

		// Six spans per row with vertical scrolling turned off for the grid; the span lookup below
		// divides this row among items.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rv_payMethod_order.setLayoutManager(gridLayoutManager);
		// The span lookup is installed in onAttachedToRecyclerView, which finds the
		// GridLayoutManager only because setLayoutManager runs before setAdapter; swapping those
		// two calls would skip the lookup and give every item one span.
		orderPayMethodAdapter = new OrderPayMethodAdapter(R.layout.item_rv_grid_goods_name_order, orderPayMethodBeans) {
			@Override
			public void onAttachedToRecyclerView(RecyclerView recyclerView) {
				super.onAttachedToRecyclerView(recyclerView);
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if (manager instanceof GridLayoutManager) {

					final GridLayoutManager gridManager = ((GridLayoutManager) manager);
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
	 * Maps label length to a share of the six-span row. For example a label of length 5 falls in 4
	 * to 6 and gets 3 spans, so two such items fill a row; length 9 or more gets all 6.
	 */
	private int setPayMethodSpanSize(int position) {
		// Positions beyond the list fall through to the default of 2 spans instead of throwing.
		int size = orderPayMethodBeans.size();
		if (size > position) {
			OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(position);
			String title = orderPayMethodBean.getPayMethod();
			int length = title.length();
			// Length under 4 gets 2 spans, so three short labels fit in one row of six.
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
		// Reached only when position is out of range, because the four checks above cover every
		// length from 0 upward.
		return 2;
	}

	/*
	* 请求货物名称和请求包装
	* */
	public void requestGoodsNameAndPack(final String templateID) {
		// Shows the progress dialog; each of the four result callbacks dismisses it, so any new
		// callback path must do the same or the dialog stays open.
		showprogressDialog();
		final XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
				.setUrl(CommonUrl.Consigner.ORDER_GETGOODSTYPE)
				.build();
		xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
			@Override
			public void onNetWorkError() {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(String data) {
				// Both lists are replaced from the same response, so names and packages are always
				// refreshed together.
				OrderGoodsNameListBean orderGoodsNameListBean = JSONObject.parseObject(data, OrderGoodsNameListBean.class);
				goodNameBeans.clear();
				goodNameBeans.addAll(orderGoodsNameListBean.getGood_name());
				orderGoodsNameGridAdapter.notifyDataSetChanged();
				goodPackageBeans.clear();
				goodPackageBeans.addAll(orderGoodsNameListBean.getGood_package());
				orderGoodsPackageGridAdapter.notifyDataSetChanged();
				dismissProgressDialog();
				// The template is applied only after both lists are filled, because
				// refreshGoodNameWithID and refreshPackWithID select items by id within these
				// lists. The no-data and error paths do not apply a template.
				useTemplateWithArg(templateID);
			}

			@Override
			public void onNoData(String data) {
				// An empty response clears both grids so no earlier selection can be submitted.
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
	 * Chooses which template to load: a non-empty argument wins; otherwise the "templateID" string
	 * from the fragment arguments is used, and with no arguments nothing is loaded.
	 */
	private void useTemplateWithArg(String tempTemplateID) {
		// When the fragment is opened with a templateID argument, initData passes "" here, so the
		// argument is read only after the first list load.
		if (XStringUtils.isEmpty(tempTemplateID)){
			Bundle arguments = getArguments();
			if (arguments != null) {
				String templateID = arguments.getString("templateID");
				useTemplate(templateID);
			}
		}else {
			useTemplate(tempTemplateID);
		}
	}

	/**
	 * Same grid setup as the payment methods, but span sizes come from package titles; the list
	 * starts empty and is filled by requestGoodsNameAndPack.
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
		orderGoodsPackageGridAdapter = new OrderGoodsPackageGridAdapter(R.layout.item_rv_grid_goods_name_order, goodPackageBeans) {
			@Override
			public void onAttachedToRecyclerView(RecyclerView recyclerView) {
				super.onAttachedToRecyclerView(recyclerView);
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if (manager instanceof GridLayoutManager) {

					final GridLayoutManager gridManager = ((GridLayoutManager) manager);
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
	 * Uses the same length bands as setPayMethodSpanSize: under 4 gives 2 spans, 4 to 6 gives 3, 7
	 * or 8 gives 4, and 9 or more gives 6.
	 */
	private int setGoodsPackageSpanSize(int position) {
		int size = goodPackageBeans.size();
		if (size > position) {
			OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(position);
			String title = goodPackageBean.getTitle();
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
	 * Goods-name grid with the same six-span layout; the selected item's goods_id becomes the
	 * order's goods_id at submit.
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

					final GridLayoutManager gridManager = ((GridLayoutManager) manager);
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
	 * Uses the same length bands as the other span methods; a title of length 7 gets 4 spans and
	 * leaves 2 spans for a short item beside it.
	 */
	private int setGoodsNameSpanSize(int position) {
		int size = goodNameBeans.size();
		if (size > position) {
			OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(position);
			String title = goodNameBean.getTitle();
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
	 * Wires click handling, the order-type radio group and the two calculation watchers; it runs
	 * after initData, so the bean and lists already exist.
	 */
	private void initListener() {
		iv_DateSelect_order.setOnClickListener(this);
		ll_root_order.setOnClickListener(this);
		stv_confirmAndSelectCompany_order.setOnClickListener(this);
		ll_startAddress_order.setOnClickListener(this);
		ll_endAddress_order.setOnClickListener(this);

		// Each order-type choice writes its code into the request bean and shows or hides the
		// detail-address and area rows. The code is read later to decide which addresses need
		// detail and area at submit.
		rg_orderType_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_stationToStation_order:
						generateOrderRequestBean.setOrder_type("1");
						changeStationToStationView();
						break;
					case R.id.rb_gateToGate_order:
						generateOrderRequestBean.setOrder_type("2");
						changeGateToGateView();
						break;
					case R.id.rb_stationToGate_order:
						generateOrderRequestBean.setOrder_type("3");
						changeStationToGateView();
						break;
					case R.id.rb_gateToStation_order:
						generateOrderRequestBean.setOrder_type("4");
						changeGateToStationView();
						break;
				}
			}
		});

		stv_useDefaultAddress_order.setOnClickListener(this);
		stv_selectAddressList_order.setOnClickListener(this);
		// The same watcher instance goes on both weight and volume, so editing either one
		// recomputes the derived category and ratio fields.
		initCalculationWeightAndGoodTypeAndCarType(et_allGoodsWeight_order, et_allGoodsVolume_order);
		initCalculationPremium(et_goodValue_safe_order);

	}

	/**
	 * Derives goods category and weight ratio from the server whenever weight or volume changes;
	 * the parameters shadow the fields of the same name but refer to the same views passed in.
	 */
	private void initCalculationWeightAndGoodTypeAndCarType(final EditText et_allGoodsWeight_order, final EditText et_allGoodsVolume_order) {
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both values are re-read from the views on every change, so the editable argument
				// of the event is not needed.
				String allGoodsWeight = et_allGoodsWeight_order.getText().toString().trim();
				String allGoodsVolume = et_allGoodsVolume_order.getText().toString().trim();

				// If either value is empty, the derived fields are cleared and no request is sent.
				if (XStringUtils.isEmpty(allGoodsWeight) || XStringUtils.isEmpty(allGoodsVolume)){
					et_goodType_order.setText("");
					et_weight_order.setText("");
				}else {
					float allGoodsWeightF = 0.0f;
					float allGoodsVolumeF = 0.0f;
					try {
						allGoodsWeightF = Float.parseFloat(allGoodsWeight);
						allGoodsVolumeF = Float.parseFloat(allGoodsVolume);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// A parse failure leaves the value at 0, so text that cannot be parsed is
					// handled like zero and also clears the derived fields.
					if (allGoodsWeightF ==0.0||allGoodsVolumeF ==0.0){
						et_goodType_order.setText("");
						et_weight_order.setText("");
						return;
					}
					// Weight is multiplied by 1000 while volume is sent as typed; for example
					// weight 2.5 and volume "3" send "2500.0" and "3".
					requestWeightAndGoodType(String.valueOf(allGoodsWeightF*1000),allGoodsVolume);
				}

			}
		};
		// Setting the text of either field from code, as useTemplateRefresh does, also fires this
		// watcher and sends a request.
		et_allGoodsWeight_order.addTextChangedListener(textWatcher);
		et_allGoodsVolume_order.addTextChangedListener(textWatcher);
	}

	/**
	 * Posts a type "1" calculation and writes the returned goods category and weight ratio into
	 * their fields; failures and empty results leave those fields as they were.
	 */
	private void requestWeightAndGoodType(String allGoodsWeight, String allGoodsVolume) {
		final XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
				.setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
				.setParams("weight",allGoodsWeight)
				.setParams("volume",allGoodsVolume)
				.setParams("type","1")
				.build();
		xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
			@Override
			public void onNetWorkError() {

			}

			@Override
			public void onSuccess(String data) {
				// The responses arrive asynchronously, so with fast typing an earlier reply can
				// land after a later one and overwrite its values.
				CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
				float wei_radio = calculationBean.getWei_radio();
				String goods_category = calculationBean.getGoods_category();
				et_goodType_order.setText(goods_category);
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
	 * Recomputes the insurance premium from the goods value through a type "2" calculation and
	 * writes it into the premium field.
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
				float goodValueF = 0.0f;
				try{
				 // Empty or non-numeric text makes parseFloat throw, leaving goodValueF at 0.
				 goodValueF = Float.parseFloat(goodValue);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// A value of 0, whether typed or from a parse failure, clears the premium instead
				// of asking the server.
				if (goodValueF ==0){
					et_premium_order.setText("");
				}else {
					// The value is sent in its float form, so typing "150" sends "150.0".
					final XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
							.setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
							.setParams("goods_money",String.valueOf(goodValueF))
							.setParams("type","2")
							.build();
					xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
						@Override
						public void onNetWorkError() {

						}

						@Override
						public void onSuccess(String data) {
							CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
							float ins_money= calculationBean.getIns_money();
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

	/**
	 * Station to station: all four detail and area rows are hidden, and the time label is switched
	 * to the station-arrival wording.
	 */
	private void changeStationToStationView() {
		ll_startAddressDetail_order.setVisibility(View.GONE);
		ll_startArea_order.setVisibility(View.GONE);
		ll_endAddressDetail_order.setVisibility(View.GONE);
		ll_endArea_order.setVisibility(View.GONE);
		tv_tip_takeTime_order.setText("到站时间");
	}

	/**
	 * Gate to gate: both detail and area rows are shown, matching the submit rule that type "2"
	 * needs both addresses in full.
	 */
	private void changeGateToGateView() {
		ll_startAddressDetail_order.setVisibility(View.VISIBLE);
		ll_startArea_order.setVisibility(View.VISIBLE);
		ll_endAddressDetail_order.setVisibility(View.VISIBLE);
		ll_endArea_order.setVisibility(View.VISIBLE);
		tv_tip_takeTime_order.setText("提货时间");
	}

	/**
	 * Station to gate: only the receiving detail and area rows are shown, matching the type "3"
	 * check on the receiving address at submit.
	 */
	private void changeStationToGateView() {
		ll_startAddressDetail_order.setVisibility(View.GONE);
		ll_startArea_order.setVisibility(View.GONE);
		ll_endAddressDetail_order.setVisibility(View.VISIBLE);
		ll_endArea_order.setVisibility(View.VISIBLE);
		tv_tip_takeTime_order.setText("提货时间");
	}

	/**
	 * Gate to station: only the sending detail and area rows are shown, matching the type "4"
	 * check on the sending address at submit.
	 */
	private void changeGateToStationView() {
		ll_startAddressDetail_order.setVisibility(View.VISIBLE);
		ll_startArea_order.setVisibility(View.VISIBLE);
		ll_endAddressDetail_order.setVisibility(View.GONE);
		ll_endArea_order.setVisibility(View.GONE);
		tv_tip_takeTime_order.setText("到站时间");
	}

	/**
	 * Dispatches clicks by view id; the confirm button and both address shortcuts run only after
	 * CheckNetDataUtils confirms VIP status through its callback.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_DateSelect_order:
				// Opens the date dialog first, then chains into the time-interval picker with the
				// date and weekday joined by double spaces as the prefix.
				DialogUtils.showDataDialog((BaseActivity) getActivity(), new DialogUtils.OnDateSetListener() {
					@Override
					public void dateSet(String formatDate, String dayOfWeekString) {
						showTimesPicker(formatDate + "  " + dayOfWeekString + "  ");
					}
				});
				break;
			case R.id.ll_root_order:
				// Tapping empty space on the root layout hides the soft keyboard.
				CommonUtils.hideSoftWithoutSetInputMode((AppCompatActivity) getActivity(), ll_root_order);
				break;
			case R.id.stv_confirmAndSelectCompany_order:
				// Validation and submission start only inside the VIP callback; without VIP status
				// checkGenerateOrderInputAndCommit is not reached from here.
				CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
					@Override
					public void isUserVip() {
						checkGenerateOrderInputAndCommit();
					}
				});

				break;
			case R.id.ll_endAddress_order:
				CommonUtils.hideSoft((AppCompatActivity) getActivity(), ll_endAddress_order);
				// The visibility of the area row decides the picker: a visible area row uses the
				// three-level picker, a hidden one the two-level picker, so the area is captured
				// only when the order type shows it.
				if (ll_endArea_order.getVisibility() == View.VISIBLE) {
					AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
						@Override
						public void citySelect(String province, String city, String country) {
							// The last character of each picked name is split off as its unit. For
							// example a three-character province shows its first two characters
							// here and its third in the unit view, and the two are joined again at
							// submit.
							tv_endAddressProvince_order.setText(province.substring(0, province.length() - 1));
							tv_endAddressCity_order.setText(city.substring(0, city.length() - 1));
							tv_endArea_order.setText(country.substring(0, country.length() - 1));
							// The variables are named start but hold the receiving unit
							// characters, which go into the end unit views below.
							String startProvinceUnit = province.substring(province.length() - 1, province.length());
							String startCityUnit = city.substring(city.length() - 1, city.length());
							String startCountryUnit = country.substring(country.length() - 1, country.length());
							tv_endAddressProvinceUnit_order.setText(startProvinceUnit);
							tv_endAddressCityUnit_order.setText(startCityUnit);
							tv_endAreaUnit_order.setText(startCountryUnit);
						}
					}, getActivity());
				} else {
					// With the area row hidden, the area text is cleared and its unit set to a
					// fixed character, so the submitted area is that character alone.
					AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
						@Override
						public void citySelect(String province, String city) {
							tv_endAddressProvince_order.setText(province.substring(0, province.length() - 1));
							tv_endAddressCity_order.setText(city.substring(0, city.length() - 1));
							tv_endArea_order.setText("");
							String startProvinceUnit = province.substring(province.length() - 1, province.length());
							String startCityUnit = city.substring(city.length() - 1, city.length());
							tv_endAddressProvinceUnit_order.setText(startProvinceUnit);
							tv_endAddressCityUnit_order.setText(startCityUnit);
							// The unit is set even though the area is empty, so the submitted
							// receiving area consists of this character alone.
							tv_endAreaUnit_order.setText("区");
						}
					}, getActivity());
				}
				break;
			case R.id.ll_startAddress_order://发货地址
				CommonUtils.hideSoft((AppCompatActivity) getActivity(), ll_startAddress_order);
				// Same picker choice as for the receiving address but writes into the sending
				// views; the sending area row's visibility selects three or two levels.
				if (ll_startArea_order.getVisibility() == View.VISIBLE) {
					AddressPickerUtils.setAddressPicker(new AddressPickerUtils.OnCitySelectListener() {
						@Override
						public void citySelect(String province, String city, String country) {
							tv_startAddressProvince_order.setText(province.substring(0, province.length() - 1));
							tv_startAddressCity_order.setText(city.substring(0, city.length() - 1));
							tv_startArea_order.setText(country.substring(0, country.length() - 1));
							String startProvinceUnit = province.substring(province.length() - 1, province.length());
							String startCityUnit = city.substring(city.length() - 1, city.length());
							String startCountryUnit = country.substring(country.length() - 1, country.length());
							tv_startAddressProvinceUnit_order.setText(startProvinceUnit);
							tv_startAddressCityUnit_order.setText(startCityUnit);
							tv_startAreaUnit_order.setText(startCountryUnit);
						}
					}, getActivity());
				} else {
					AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
						@Override
						public void citySelect(String province, String city) {
							tv_startAddressProvince_order.setText(province.substring(0, province.length() - 1));
							tv_startAddressCity_order.setText(city.substring(0, city.length() - 1));
							tv_startArea_order.setText("");
							String startProvinceUnit = province.substring(province.length() - 1, province.length());
							String startCityUnit = city.substring(city.length() - 1, city.length());
							tv_startAddressProvinceUnit_order.setText(startProvinceUnit);
							tv_startAddressCityUnit_order.setText(startCityUnit);
							tv_startAreaUnit_order.setText("区");
						}
					}, getActivity());
				}
				break;
			case R.id.stv_useDefaultAddress_order:
				CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
					@Override
					public void isUserVip() {
						useDefaultAddress();
					}
				});
				break;
			case R.id.stv_selectAddressList_order:
				CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
					@Override
					public void isUserVip() {
						AddressListActivity.startFromCart(getContext(), 1, true);
					}
				});
				break;
		}
	}

	/**
	 * Fetches the user's saved addresses and fills the sending side from the first one whose
	 * is_default equals "1"; a toast is shown when none matches or the server returns no data.
	 */
	private void useDefaultAddress() {
		showprogressDialog();
		XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.User_address).build();
		xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
			@Override
			public void onNetWorkError() {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(String data) {
				dismissProgressDialog();
				// Each bean is compared with "1" through getIs_default().equals, so a bean with a
				// null is_default would throw here.
				List<AddressDetailBean> addressDetailBeans = JSONObject.parseArray(data, AddressDetailBean.class);
				boolean hasDefault = false;
				// Scanning stops at the first match through the return, so with several defaults
				// only the first in the response is used.
				for (int i = 0; i < addressDetailBeans.size(); i++) {
					AddressDetailBean addressDetailBean = addressDetailBeans.get(i);
					if (addressDetailBean.getIs_default().equals("1")){
						refreshDefaultAddress(addressDetailBean);
						return;
					}
				}
				if (!hasDefault){
					ToastUtils.showMessage("无默认地址");
				}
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
	 * Copies a saved address into the sending contact, phone, company, province, city, area and
	 * detail fields; a null bean changes nothing.
	 */
	private void refreshDefaultAddress(AddressDetailBean addressDetailBean) {
		if (addressDetailBean == null){
			return;
		}
		String receiver = addressDetailBean.getReceiver();
		String phone = addressDetailBean.getPhone();
		String company_name = addressDetailBean.getCompany_name();
		String province = addressDetailBean.getProvince();
		// XStringUtils.subAddress returns the name and its unit separately through the callback,
		// matching the name-plus-unit views filled by the pickers.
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
				// For order types "1" and "3" the sending side is a station, so the area is
				// cleared and given a fixed unit character, as the two-level picker does.
				String order_type = generateOrderRequestBean.getOrder_type();
				if (order_type.equals("1")||order_type.equals("3")){
					tv_startArea_order.setText("");
					tv_startAreaUnit_order.setText("区");
				}else {
					tv_startArea_order.setText(address);
					tv_startAreaUnit_order.setText(unit);
				}
			}

		});
		String address = addressDetailBean.getAddress();

		et_startContacts_order.setText(receiver);
		et_startPhoneNum_order.setText(phone);
		et_startCompanyName_order.setText(company_name);
		et_startAddressDetail_order.setText(address);
	}

	/**
	 * Opens the time-interval picker and writes the date prefix followed by the chosen interval
	 * into the take-time view, which is what submission reads.
	 */
	private void showTimesPicker(final String date) {

		TimeIntervalPicker timeIntervalPicker = new TimeIntervalPicker(getContext(), new TimeIntervalPicker.ResultHandler() {
			@Override
			public void handle(String timeInterval) {
				// The date string already ends with two spaces, so the interval follows directly
				// after them.
				String takeTime = date.concat(timeInterval);
				tv_takeTime_generateOrder.setText(takeTime);
			}
		});
		timeIntervalPicker.show();
	}

	/**
	 * Both overloads trim, so text of only spaces is read as empty by every emptiness check during
	 * submit.
	 */
	private String getTextContent(EditText editText) {
		return editText.getText().toString().trim();
	}

	private String getTextContent(TextView textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * Validates the form in a fixed order and stops at the first failure with a toast; when all
	 * checks pass it fills the shared request bean and starts the category request, which posts
	 * the order on success.
	 */
	private void checkGenerateOrderInputAndCommit() {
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

		String startAddressProvince = getTextContent(tv_startAddressProvince_order);
		String startAddressCity = getTextContent(tv_startAddressCity_order);
		// Province and city are required for both sides whatever the order type; area and detail
		// are checked below only for the types that show those rows.
		if (XStringUtils.isEmpty(startAddressProvince) || XStringUtils.isEmpty(startAddressCity)) {
			ToastUtils.showMessage("发货地址未选择");
			return;
		}
		String endAddressProvince = getTextContent(tv_endAddressProvince_order);
		String endAddressCity = getTextContent(tv_endAddressCity_order);
		if (XStringUtils.isEmpty(endAddressProvince) || XStringUtils.isEmpty(endAddressCity)) {
			ToastUtils.showMessage("收货地址未选择");
			return;
		}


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

		// The order type comes from the bean, which the radio listener keeps in step with the
		// selection.
		final String order_type = generateOrderRequestBean.getOrder_type();
		// Types "2" and "3" deliver to the receiver's door, so the receiving detail address and
		// area must be filled.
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
		// Types "2" and "4" collect from the sender's door, so the sending detail address and area
		// must be filled.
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
		// goods_id is reset before the scan so an id left from an earlier attempt cannot pass the
		// check; if several names are selected, the last one in the list wins.
		generateOrderRequestBean.setGoods_id("");
		for (int i = 0; i < goodNameBeans.size(); i++) {
			OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(i);
			boolean selected = goodNameBean.isSelected();
			if (selected) {
				String goods_id = goodNameBean.getGoods_id();
				generateOrderRequestBean.setGoods_id(goods_id);
			}
		}
		// An empty goods_id after the scan means no name is selected, so submission stops.
		if (XStringUtils.isEmpty(generateOrderRequestBean.getGoods_id())) {
			ToastUtils.showMessage("请选择货物品名");
			return;
		}
		String goodName = getTextContent(et_goodName_order);
		StringBuilder goodPackageSB = new StringBuilder();
		for (int i = 0; i < goodPackageBeans.size(); i++) {
			OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(i);
			boolean selected = goodPackageBean.isSelected();
			if (selected) {
				String pack_id = goodPackageBean.getPack_id();
				goodPackageSB.append(pack_id).append(",");
			}

		}
		// Selected pack ids are joined with a trailing comma, so an empty builder means no package
		// is selected.
		String goodPackageIDStringTemp = goodPackageSB.toString();
		if (XStringUtils.isEmpty(goodPackageIDStringTemp)) {
			ToastUtils.showMessage("请选择货物包装");
			return;
		}
		// Removes the trailing comma; for example selected ids 3 and 7 build "3,7," and send
		// "3,7".
		String goodPackageIDs = goodPackageIDStringTemp.substring(0, goodPackageIDStringTemp.length() - 1);
		generateOrderRequestBean.setPack_id(goodPackageIDs);
		String goodsNum = getTextContent(et_goodsNum_order);
		if (XStringUtils.isEmpty(goodsNum)) {
			ToastUtils.showMessage("货物数量未填写");
			return;
		}
		// The trimmed text is kept because requestCatID sends it as typed, while the bean later
		// receives the parsed value times 1000.
		final String allGoodsWeight = getTextContent(et_allGoodsWeight_order);

		float allGoodsWeightF = 0.0f;
		try {
			allGoodsWeightF = Float.parseFloat(allGoodsWeight);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Empty or non-numeric text leaves the parsed value at 0, so this check also stops those
		// inputs with the cannot-be-zero toast.
		if (allGoodsWeightF == 0) {
			ToastUtils.showMessage("货物总重量不可为0");
			return;
		}

		if (XStringUtils.isEmpty(allGoodsWeight) || allGoodsWeight.equals("0")) {
			ToastUtils.showMessage("货物总重量未填写");
			return;
		}
		final String allGoodsVolume = getTextContent(et_allGoodsVolume_order);

		float allGoodsVolumeF = 0.0f;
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
		String transportTimeLimit = getTextContent(et_transportTimeLimit_order);
		// With insurance checked, a non-empty, non-zero goods value is required and sent as if_ins
		// "1"; unchecked sends if_ins "2" with goods_money "0.00".
		boolean checked = cb_isBuySafe_order.isChecked();
		if (checked) {
			String goodValue_safe = getTextContent(et_goodValue_safe_order);
			if (XStringUtils.isEmpty(goodValue_safe)) {
				ToastUtils.showMessage("货物价值未填写");
				return;
			}
			float goodValueF = 0.0f;
			try {
				goodValueF = Float.parseFloat(goodValue_safe);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (goodValueF == 0) {
				ToastUtils.showMessage("货物价值不能为0");
				return;
			}
			// The value is sent in its float form, so "150" becomes "150.0".
			generateOrderRequestBean.setIf_ins("1");
			generateOrderRequestBean.setGoods_money(String.valueOf(goodValueF));
		} else {
			generateOrderRequestBean.setIf_ins("2");
			generateOrderRequestBean.setGoods_money("0.00");
		}
		// pay_type is reset first so a stale value cannot pass; the selected bean's position plus
		// one becomes the code, for example the third label gives "3".
		generateOrderRequestBean.setPay_type("");
		for (int i = 0; i < orderPayMethodBeans.size(); i++) {
			OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
			boolean selected = orderPayMethodBean.isSelected();
			if (selected) {
				int position = orderPayMethodBean.getPosition();
				// If more than one bean were selected, the last one in the list would win.
				generateOrderRequestBean.setPay_type(String.valueOf(position + 1));
			}
		}
		String pay_type = generateOrderRequestBean.getPay_type();
		if (XStringUtils.isEmpty(pay_type)) {
			ToastUtils.showMessage("请选择支付方式");
			return;
		}
		String msgContent = getTextContent(et_msgContent_order);

		int templateCheckedButtonId = rg_isGenerateTemplate_order.getCheckedRadioButtonId();

		// The create-template radio maps to "1" and any other state, including nothing checked,
		// maps to "2".
		if (templateCheckedButtonId == R.id.rb_isCreateTemplate_order) {
			generateOrderRequestBean.setTemplate("1");
		} else {
			generateOrderRequestBean.setTemplate("2");
		}
		String templateName = getTextContent(et_templateName_order);

		// Take time is required whatever the order type.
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
		// Weight goes out in the entered value times 1000, which useTemplateRefresh reverses by
		// dividing; volume goes out unscaled. For example 2.5 and 3 send "2500.0" and "3.0".
		generateOrderRequestBean.setWeight(String.valueOf(allGoodsWeightF * 1000));
		generateOrderRequestBean.setVolume(String.valueOf(allGoodsVolumeF));

		generateOrderRequestBean.setOther(msgContent);
		generateOrderRequestBean.setTitle(templateName);

		// Each name is joined with its unit so the server gets the full name; for a station side
		// the area is empty and only the unit remains.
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

		// The order is not posted here; requestCatID posts it only after the server returns a
		// category id.
		requestCatID(allGoodsWeight, allGoodsVolume);

	}

	/*
	* 请求计算车型
	* weight 重量
	* volume 体积
	* 3:cate_id
	* */
	private void requestCatID(String allGoodsWeight, String allGoodsVolume) {
		// Unlike the live calculation, weight is sent here as typed, not times 1000, along with
		// the typed volume and an empty param.
		showprogressDialog();
		// The dialog shown above stays open on success, because commitGenerateOrder's callbacks
		// are the ones that dismiss it.
		XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
				.setUrl(CommonUrl.Consigner.ORDER_GETALGORITHM)
				.setParams("type", "3")
				.setParams("weight", allGoodsWeight)
				.setParams("volume", allGoodsVolume)
				.setParams("param", "")
				.build();
		xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
			@Override
			public void onNetWorkError() {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(String data) {
				// A success without a cate_id still counts as a failure: the dialog is closed, a
				// retry toast appears and no order is posted.
				CalculationBean calculationBean = JSONObject.parseObject(data, CalculationBean.class);
				String cate_id = calculationBean.getCate_id();
				if (XStringUtils.isEmpty(cate_id)) {
					ToastUtils.showMessage("计算车型失败请重试");
					dismissProgressDialog();
					return;
				}
				// cate_id is the last field set before posting, so the bean sent always carries
				// the id from this response.
				generateOrderRequestBean.setCate_id(cate_id);
				commitGenerateOrder();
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

	/*
	* 提交单个订单信息
	* */
	private void commitGenerateOrder() {
		// Sends the whole request bean as the body; on success the raw response text is handed to
		// the company-selection screen, and every path closes the dialog opened in requestCatID.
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
				dismissProgressDialog();
				// The response string is passed as it is, so the next screen parses the server's
				// reply itself.
				OrderSpecialCompanySelectActivity.start(getContext(), data);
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

	/*
	* 使用模板
	* */
	public void useTemplate(String templateID) {
		// Public so an owner can load a template by id; an empty id returns at once with no dialog
		// or request.
		if (XStringUtils.isEmpty(templateID)){
			return;
		}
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
				// The parsed template is kept in a field and read by useTemplateRefresh, which
				// must run after this assignment.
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

	/**
	 * Latest template fetched by useTemplate; null makes useTemplateRefresh show a failure toast
	 * and change nothing.
	 */
	private TemplateDetailBean templateDetailBean;

	/**
	 * Writes every stored template value into the form; selecting the goods, packages and payment
	 * in the grids relies on the lists having been loaded first, which requestGoodsNameAndPack
	 * ensures.
	 */
	private void useTemplateRefresh() {
		if (templateDetailBean == null) {
			ToastUtils.showMessage("使用模板失败");
			return;
		}
		// Switches to not-creating-a-template, so submitting a form filled from a template does
		// not save another copy unless the user changes it.
		rg_isGenerateTemplate_order.check(R.id.rb_isNotTemplate_order);
		String title = templateDetailBean.getTitle();
		et_templateName_order.setText(title);

		String order_type = templateDetailBean.getOrder_type();
		// Checking a radio fires the order-type listener, which updates the bean's order_type and
		// the visible rows; an unknown code leaves the selection unchanged.
		switch (order_type) {
			case "1":
				rg_orderType_order.check(R.id.rb_stationToStation_order);
				break;
			case "2":
				rg_orderType_order.check(R.id.rb_gateToGate_order);
				break;
			case "3":
				rg_orderType_order.check(R.id.rb_stationToGate_order);
				break;
			case "4":
				rg_orderType_order.check(R.id.rb_gateToStation_order);
				break;
		}

		String deliver_name = templateDetailBean.getDeliver_name();
		et_startContacts_order.setText(deliver_name);

		String deliver_phone = templateDetailBean.getDeliver_phone();
		et_startPhoneNum_order.setText(deliver_phone);

		String deliver_company = templateDetailBean.getDeliver_company();
		et_startCompanyName_order.setText(deliver_company);

		// Unlike the default-address path, the template area is written without looking at the
		// order type.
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

		// A goods id not present in the current list shows a toast asking for a new choice; the
		// name text field is still filled.
		String goods_id = templateDetailBean.getGoods_id();
		refreshGoodNameWithID(goods_id);
		String goods_name = templateDetailBean.getGoods_name();
		et_goodName_order.setText(goods_name);

		// Pack ids are stored comma-separated, the same form the submit code sends.
		String pack_id = templateDetailBean.getPack_id();

		refreshPackWithID(pack_id);
		String goods_num = templateDetailBean.getGoods_num();
		et_goodsNum_order.setText(goods_num);

		// Stored weight is in the submit scale, so dividing by 1000 restores the entered value;
		// "2500" shows as "2.5", and an unparsable value shows "0.0".
		String weight = templateDetailBean.getWeight();

		float weightF = 0.0f;
		try {
			weightF = Float.parseFloat(weight);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Setting weight and volume below fires the calculation watcher, which may send a request
		// and overwrite the ratio set from the template when it replies.
		weight = String.valueOf(weightF / 1000);
		et_allGoodsWeight_order.setText(weight);
		String volume = templateDetailBean.getVolume();
		// Volume is shown as stored, since it was not scaled on submit.
		et_allGoodsVolume_order.setText(volume);
		String wei_radio = templateDetailBean.getWei_radio();
		et_weight_order.setText(wei_radio);
		templateDetailBean.getGoods_category();

		String take_time = templateDetailBean.getTake_time();
		tv_takeTime_generateOrder.setText(take_time);
		String trans_days = templateDetailBean.getTrans_days();
		et_transportTimeLimit_order.setText(trans_days);
		// Only "1" checks the insurance box; any other value unchecks it, and a null value would
		// throw on equals.
		String if_ins = templateDetailBean.getIf_ins();
		if (if_ins.equals("1")) {
			cb_isBuySafe_order.setChecked(true);
		} else {
			cb_isBuySafe_order.setChecked(false);
		}
		String goods_money = templateDetailBean.getGoods_money();
		// Setting the goods value fires the premium watcher, whose later reply can replace the
		// premium set on the next line.
		et_goodValue_safe_order.setText(goods_money);
		String ins_money = templateDetailBean.getIns_money();
		et_premium_order.setText(ins_money);
		String pay_type = templateDetailBean.getPay_type();
		refreshPayTypeWithID(pay_type);
		String other = templateDetailBean.getOther();

		et_msgContent_order.setText(other);
		String cate_id = templateDetailBean.getCate_id();
		checkCatID(cate_id);
	}

	private void checkCatID(String cate_id) {


	}

	/**
	 * Marks the name whose goods_id equals the given id; matching compares each bean's id against
	 * the argument, and other beans keep their flags.
	 */
	private void refreshGoodNameWithID(String goods_id) {
		boolean isHasGoodID = false;
		for (int i = 0; i < goodNameBeans.size(); i++) {
			OrderGoodsNameListBean.GoodNameBean goodNameBean = goodNameBeans.get(i);
			String tempGoodID = goodNameBean.getGoods_id();
			// Equality is by string, so ids must match exactly, with no trimming or number
			// parsing.
			if (tempGoodID.equals(goods_id)) {
				goodNameBean.setSelected(true);
				isHasGoodID = true;
			}
		}
		// The grid is redrawn only on a match; without one the user is told to choose again.
		if (isHasGoodID) {
			orderGoodsNameGridAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showMessage("货物品名发生变动,请重新选择");
		}

	}

	/**
	 * Splits the stored comma list and marks each package whose id is in it, then redraws;
	 * packages already selected keep their flag.
	 */
	private void refreshPackWithID(String pack_id) {
		ArrayList<String> packIDsString = new ArrayList<>();
		// For example "3,7" gives ids "3" and "7"; an empty string gives one empty id, which
		// matches no package with a non-empty id.
		String[] packIDs = pack_id.split(",");
		for (int i = 0; i < packIDs.length; i++) {
			String packID = packIDs[i];
			packIDsString.add(packID);
		}
		for (int i = 0; i < goodPackageBeans.size(); i++) {
			OrderGoodsNameListBean.GoodPackageBean goodPackageBean = goodPackageBeans.get(i);
			String tempPackID = goodPackageBean.getPack_id();
			// contains uses equals, so "7" matches only a pack id of exactly "7".
			if (packIDsString.contains(tempPackID)) {
				goodPackageBean.setSelected(true);
			}
		}
		orderGoodsPackageGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets exactly one payment bean as selected, the one whose position plus one equals pay_type,
	 * and clears the rest; "2" selects the second label.
	 */
	private void refreshPayTypeWithID(String pay_type) {

		for (int i = 0; i < orderPayMethodBeans.size(); i++) {
			OrderPayMethodBean orderPayMethodBean = orderPayMethodBeans.get(i);
			// Comparing as strings keeps this the inverse of the submit step, which writes
			// position + 1 as text.
			if (pay_type.equals(String.valueOf(orderPayMethodBean.getPosition() + 1))) {
				orderPayMethodBean.setSelected(true);
			} else {
				orderPayMethodBean.setSelected(false);
			}
		}
		orderPayMethodAdapter.notifyDataSetChanged();
	}

	/*
	* 选择完地址刷新数据
	* */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void notifyAddressUse(EventBusBundle eventBusBundle) {
		// Handles the address chosen in the list screen; only the "ADDRESS_INFO" key with request
		// code 1 fills the receiving side, and other events are ignored.
		if (eventBusBundle.getKey().equals("ADDRESS_INFO")) {
			Bundle bundle = eventBusBundle.getBundle();
			int request_code = bundle.getInt("REQUEST_CODE");
			// Code 1 is the value passed to AddressListActivity.startFromCart in onClick, which
			// links this event to that request.
			if (request_code == 1) {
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
							// For order types "1" and "4" the receiving side is a station, so the
							// area is cleared and given a fixed unit character; other types show
							// the saved area.
							String order_type = generateOrderRequestBean.getOrder_type();
							if (order_type.equals("1")||order_type.equals("4")){
								tv_endArea_order.setText("");
								tv_endAreaUnit_order.setText("区");
							}else {
								tv_endArea_order.setText(address);
								tv_endAreaUnit_order.setText(unit);
							}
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

	/**
	 * Unregisters before the view is torn down, pairing with the register in onCreateView so a new
	 * view can register again without a duplicate subscription.
	 */
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
