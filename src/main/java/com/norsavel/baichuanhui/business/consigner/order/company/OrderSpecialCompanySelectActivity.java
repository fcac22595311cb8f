/*
 * Lets a consigner choose a carrier company for an order from two price tables. The first is a
 * fixed, ranked list parsed from JSON in the launching intent; the second is a paged list of other
 * companies fetched from the server through a pull-to-refresh layout. Both tables use
 * ContentListAdapter, which keeps each table's header and all of its rows at one shared horizontal
 * scroll offset. Tapping a row's select button stores that company's id, asks for confirmation,
 * then posts the order sn and company id. On success the returned phone number and order id are
 * broadcast over EventBus and the screen closes; tapping elsewhere on a row opens the company's
 * web page.
 */
package com.norsavel.baichuanhui.business.consigner.order.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.specials.support.HorizontalScrollListenerView;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OrderSpecialCompanySelectActivity extends BaseActivity {
    /**
     * Ranked companies parsed from the intent JSON. The top adapter is built on this same list, so
     * a row position from that adapter indexes straight into it.
     */
    private List<OrderSpecialCompanyBean.ListBean> mOrderTopCompanyBeans;
    private HorizontalScrollListenerView mHsv_header_list;
    private RecyclerView recycler_content_list;
    private ContentListAdapter mContentListAdapter;
    /**
     * The other adapter holds this same instance, so the list is cleared and refilled in place and
     * never reassigned. A new list object would leave the adapter showing the old one.
     */
    private ArrayList<OrderSpecialCompanyBean.ListBean> mOrderOtherCompanybeans;
    /**
     * Order serial number taken from the intent JSON and sent with both the company-list request
     * and the select request.
     */
    private String orderSN = "";
    private HorizontalScrollListenerView hsv_otherHeader_list;
    private RecyclerView recycler_otherContent_list;
    private ContentListAdapter mOtherContentListAdapter;
    private RefreshLayout otherRefreshLayout;
    private TextView tv_tip_carType;
    private TextView tv_tip_startingPrice;
    private TextView tv_tip_startingKl;
    private TextView tv_tip_continuePrice;
    private TextView tv_tip2_carType;
    private TextView tv_tip2_startingPrice;
    private TextView tv_tip2_startingKl;
    private TextView tv_tip2_continuePrice;
    /**
     * Id of the company whose select button was pressed last. It is read only when the confirm
     * dialog is accepted, so the request uses whichever row set it most recently.
     */
    private String mCompany_id;
    /**
     * 1-based page of the other-companies list. The load callbacks roll it back on failure so that
     * the next load-more asks for the same page again.
     */
    private int page = 1;

    /**
     * Intent extra key carrying the JSON object with the order sn and the ranked company list.
     */
    public static final String TOP_COMPANY_JSON = "topCompanyJson";


    /**
     * Launches the screen. The JSON must parse into an OrderSpecialCompanyBean, because initIntent
     * reads its sn and list straight away.
     */
    public static void start(Context context, String topCompanyJson) {
        Intent it = new Intent(context, OrderSpecialCompanySelectActivity.class);
        it.putExtra(TOP_COMPANY_JSON, topCompanyJson);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_special_company_select);
        init();
    }

    /**
     * The order matters. Views must exist before data is bound, both adapters must exist before
     * listeners are attached to them, and autoRefresh runs last so the refresh listener is in
     * place to issue the first page request.
     */
    private void init() {
        initView();
        initData();
        initListener();
        otherRefreshLayout.autoRefresh();
    }

    /**
     * Fetches one page of other companies for this order, using the current page value. Every
     * outcome ends in refreshComplete so the refresh or load-more spinner stops.
     */
    private void requestSelectCompany() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.Consigner.ORDER_OTHERCOMPANY)
                .setParams("page", String.valueOf(page))
                .setParams("sn", orderSN)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // A failed load-more undoes its page++ so the same page is requested next time. A
                // failed page 1 stays at 1.
                if(page > 1) page--;
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<OrderSpecialCompanyBean.ListBean> currentOtherCompanyBeans = JSONObject.parseArray(data, OrderSpecialCompanyBean.ListBean.class);
                // Page 1 comes from a refresh, so it replaces the list. Later pages are appended.
                // For example, after pages 1 and 2 of 10 rows each, the list holds 20 rows.
                if(page == 1){
                    mOrderOtherCompanybeans.clear();
                }
                mOrderOtherCompanybeans.addAll(currentOtherCompanyBeans);
                mOtherContentListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // An empty first page clears the table so the empty view shows. An empty later
                // page means the end was reached, so the page is decremented, e.g. an empty page 3
                // leaves page at 2.
                if(page == 1){
                    mOrderOtherCompanybeans.clear();
                    mOtherContentListAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if(page > 1) page--;
                refreshComplete();
            }
        });
    }

    private void initView() {
        mHsv_header_list = (HorizontalScrollListenerView) findViewById(R.id.hsv_header_list);
        recycler_content_list = (RecyclerView) findViewById(R.id.recycler_content_list);
        hsv_otherHeader_list = (HorizontalScrollListenerView) findViewById(R.id.hsv_otherHeader_list);
        recycler_otherContent_list = (RecyclerView) findViewById(R.id.recycler_otherContent_list);

        otherRefreshLayout = (RefreshLayout) findViewById(R.id.otherRefreshLayout);
        tv_tip_carType = (TextView) findViewById(R.id.tv_tip_carType);
        tv_tip_startingPrice = (TextView) findViewById(R.id.tv_tip_startingPrice);
        tv_tip_startingKl = (TextView) findViewById(R.id.tv_tip_startingKl);
        tv_tip_continuePrice = (TextView) findViewById(R.id.tv_tip_continuePrice);

        tv_tip2_carType = (TextView) findViewById(R.id.tv_tip2_carType);
        tv_tip2_startingPrice = (TextView) findViewById(R.id.tv_tip2_startingPrice);
        tv_tip2_startingKl = (TextView) findViewById(R.id.tv_tip2_startingKl);
        tv_tip2_continuePrice = (TextView) findViewById(R.id.tv_tip2_continuePrice);
    }

    private void initData() {
        // Both tables show the same column titles, for the total excluding tax and then the
        // pick-up, line-haul and delivery prices.
        tv_tip_carType.setText(" 总价（不含税）");
        tv_tip_startingPrice.setText("提货价");
        tv_tip_startingKl.setText("干线价");
        tv_tip_continuePrice.setText("送货价");

        tv_tip2_carType.setText(" 总价（不含税）");
        tv_tip2_startingPrice.setText("提货价");
        tv_tip2_startingKl.setText("干线价");
        tv_tip2_continuePrice.setText("送货价");
        // Must run before initTopCompanyList, which hands mOrderTopCompanyBeans to the adapter.
        // Called later, that adapter would be built on null.
        initIntent();

        initTopCompanyList();
        initOtherCompanyList();

    }

    private void initOtherCompanyList() {
        // The list is created before the adapter so that requestSelectCompany and the adapter
        // share one instance.
        mOrderOtherCompanybeans = new ArrayList<>();
        recycler_otherContent_list.setLayoutManager(new LinearLayoutManager(this));
        mOtherContentListAdapter = new ContentListAdapter(recycler_otherContent_list, hsv_otherHeader_list, mOrderOtherCompanybeans, false);
        recycler_otherContent_list.setAdapter(mOtherContentListAdapter);
        // Binding comes before setEmptyView, since an empty view given by layout id is inflated
        // against the bound RecyclerView.
        mOtherContentListAdapter.bindToRecyclerView(recycler_otherContent_list);
        mOtherContentListAdapter.setEmptyView(R.layout.base_empty);
    }

    private void initTopCompanyList() {
        recycler_content_list.setLayoutManager(new LinearLayoutManager(this));
        mContentListAdapter = new ContentListAdapter(recycler_content_list, mHsv_header_list, mOrderTopCompanyBeans, true);
        recycler_content_list.setAdapter(mContentListAdapter);
        mContentListAdapter.bindToRecyclerView(recycler_content_list);
        mContentListAdapter.setEmptyView(R.layout.base_empty);
    }

    /**
     * Reads the order sn and the ranked company list from the intent JSON. No list is fetched for
     * the top table; it only shows what the caller passed.
     */
    private void initIntent() {
        String topCompanyJson = getIntent().getStringExtra(TOP_COMPANY_JSON);
        OrderSpecialCompanyBean orderSpecialCompanyBean = JSONObject.parseObject(topCompanyJson, OrderSpecialCompanyBean.class);
        orderSN = orderSpecialCompanyBean.getSn();
        mOrderTopCompanyBeans = orderSpecialCompanyBean.getList();

    }

    private void initListener() {
        mContentListAdapter.setOnCompanySelectClickListener(new ContentListAdapter.OnCompanySelectClickListener() {
            @Override
            public void onCompanySelect(int position, String pick_price, String delivery_price, String pd_price) {
                // The position comes from the top adapter, whose data is this same list, so it
                // points at the tapped company.
                OrderSpecialCompanyBean.ListBean listBean = mOrderTopCompanyBeans.get(position);
                mCompany_id = listBean.getCompany_id();
                showSelectCompanyDialog(listBean.getCompany_name(), pick_price,  delivery_price,  pd_price);
            }
        });
        mOtherContentListAdapter.setOnCompanySelectClickListener(new ContentListAdapter.OnCompanySelectClickListener() {
            @Override
            public void onCompanySelect(int position, String pick_price, String delivery_price, String pd_price) {
                OrderSpecialCompanyBean.ListBean listBean = mOrderOtherCompanybeans.get(position);
                mCompany_id = listBean.getCompany_id();
                showSelectCompanyDialog(listBean.getCompany_name(), pick_price,  delivery_price,  pd_price);
            }
        });
        // A pull-down restarts at page 1 and a pull-up asks for the next page. The callbacks in
        // requestSelectCompany undo the increment if no new rows arrive.
        otherRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestSelectCompany();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestSelectCompany();
            }
        });
    }

    /**
     * Asks "are you sure you choose <company>?". Only confirming sends the request; cancelling
     * leaves mCompany_id set but sends nothing.
     */
    private void showSelectCompanyDialog(String company_name, final String pick_price, final String delivery_price, final String pd_price) {
        DialogUtils.showNormalDialog(this, "您确定选择".concat(company_name).concat("吗?"), new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                selectCompany( pick_price,  delivery_price,  pd_price);
            }
        });
    }

    /**
     * Posts the order sn and the stored company id to bind the company to the order. The progress
     * dialog shown here is dismissed in every callback.
     */
    private void selectCompany(String pick_price, String delivery_price, String pd_price) {
        if(!XStringUtils.isEmpty(pick_price) && pick_price.equals("-")){
        }
        if(!XStringUtils.isEmpty(delivery_price) && delivery_price.equals("-")){
        }
        if(!XStringUtils.isEmpty(pd_price) && pd_price.equals("-")){
        }
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.Consigner.ORDER_ORDERCOMPANY)
                .setParams("sn", orderSN)
                .setParams("company_id", mCompany_id)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The success payload must be a JSON object with string fields customer_tel and
                // order_id. Other value types would fail the String casts.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String tel = (String) jsonObject.get("customer_tel");
                String orderID = (String) jsonObject.get("order_id");
                Bundle bundle = new Bundle();
                bundle.putString("tel", tel);
                bundle.putString("orderID", orderID);
                // Subscribers listening for this key receive the tel and orderID bundle. finish
                // then closes the screen, so the result is handled elsewhere.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_SUCCESS_DIALOG_MAIN", bundle));
                finish();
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
     * The null check covers a callback arriving before initView has run. Both finish calls are
     * made because the request may have come from either a refresh or a load-more.
     */
    private void refreshComplete() {
        if(otherRefreshLayout != null){
            dismissProgressDialog();
            otherRefreshLayout.finishRefresh();
            otherRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows company price rows whose wide columns sit in a horizontal scroll view. It registers
     * the header's scroll view and every row's scroll view in one set, so scrolling any of them
     * scrolls all the others to the same offset.
     */
    public static class ContentListAdapter extends BaseQuickAdapter<OrderSpecialCompanyBean.ListBean, BaseViewHolder> {

        /**
         * True for the ranked table, where each row shows its TOP rank label.
         */
        private boolean hastop = false;
        /**
         * A set, so registering the same view twice adds no duplicate target to the scroll sync.
         */
        private HashSet<HorizontalScrollListenerView> mHorizontalScrollViews = new HashSet<>();
        /**
         * Last offset pushed to the other views. It starts at -1, and only a value above 0 is
         * replayed onto new or rebound rows, since a fresh view already sits at 0.
         */
        private int currentScrollX = -1;
        private int currentScrollY = -1;
        private HorizontalScrollListenerView scrollListenerView;
        private RecyclerView contentRecyclerView;

        /**
         * The header scroll view is registered here, so it belongs to the sync group before any
         * row view is created.
         */
        public ContentListAdapter(RecyclerView recyclerView, HorizontalScrollListenerView scrollListenerView,
                                  List<OrderSpecialCompanyBean.ListBean> offerBeans, boolean hasTop) {
            super(offerBeans);
            this.contentRecyclerView = recyclerView;
            this.scrollListenerView = scrollListenerView;
            hastop = hasTop;
            initRecyclerView(recyclerView);
            initScrollView(this.scrollListenerView);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the context so the click handlers in convert can start WebViewActivity.
            mContext = parent.getContext();
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_company_select_order, parent, false));
            // Every created row's scroll view joins the sync group and, if the table has already
            // been scrolled, jumps to the current offset.
            initScrollView(holder.hsv_line_list);
            // The row layout is inflated even for the empty-view type, but only the non-empty type
            // returns it.
            return viewType == EMPTY_VIEW ? createBaseViewHolder(getEmptyView()) : holder;
        }

        /**
         * Adds the view to the sync group and replays any saved offset. The scrollTo is posted so
         * it runs after the view has been laid out.
         */
        private void initScrollView(final HorizontalScrollListenerView scrollListenerView) {
            mHorizontalScrollViews.add(scrollListenerView);
            if (currentScrollX > 0) {
                scrollListenerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollListenerView.scrollTo(currentScrollX, currentScrollY);
                    }
                });
            }
            //设置滚动监听
            scrollListenerView.setOnScrollListener(new HorizontalScrollListenerView.OnScrollListener() {
                @Override
                public void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Mirrors the moving view's offset onto every other registered view and
                    // records it. The view that fired is skipped, so it is not scrolled a second
                    // time by its own event.
                    for (HorizontalScrollListenerView scrollView : mHorizontalScrollViews) {
                        if (v != scrollView) {
                            scrollView.scrollTo(scrollX, scrollY);
                            currentScrollX = scrollX;
                            currentScrollY = scrollY;
                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The base call binds the row's data through convert. The posted scroll then puts a
            // recycled row, which may hold an old offset, back at the shared offset.
            super.onBindViewHolder(holder, position);
            int viewType = holder.getItemViewType();
            if (EMPTY_VIEW != viewType) {
                ViewHolder viewHolder = (ViewHolder) holder;
                final HorizontalScrollListenerView hsv_line_list = viewHolder.hsv_line_list;
                if (currentScrollX > 0) {
                    hsv_line_list.post(new Runnable() {
                        @Override
                        public void run() {
                            hsv_line_list.scrollTo(currentScrollX, currentScrollY);
                        }
                    });
                }
            }
        }

        /**
         * Adjusts the vertical list so it cooperates with the horizontal row scrolling.
         */
        private void initRecyclerView(RecyclerView recyclerView) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        //按下
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // A new finger stops any vertical fling right away, so a horizontal
                            // drag can start at once.
                            contentRecyclerView.stopScroll();
                            break;
                    }
                    // Returning false leaves the touch to the RecyclerView's normal handling.
                    return false;
                }
            });
        }

        /**
         * Set by the activity. The select button does nothing while it is null.
         */
        private OnCompanySelectClickListener mOnCompanySelectClickListener;

        /**
         * Delivers the tapped row's adapter position and its three price strings.
         */
        interface OnCompanySelectClickListener {
            void onCompanySelect(int position, String pick_price, String delivery_price, String pd_price);
        }

        public void setOnCompanySelectClickListener(OnCompanySelectClickListener onCompanySelectClickListener) {
            mOnCompanySelectClickListener = onCompanySelectClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final OrderSpecialCompanyBean.ListBean item) {
            // Passes the row position and the item's pick-up, delivery and pd prices. The position
            // is read at click time, not bind time.
            helper.setOnClickListener(R.id.stv_select_selectCompany, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCompanySelectClickListener != null) {
                        mOnCompanySelectClickListener.onCompanySelect(helper.getPosition(), item.getPick_price(),  item.getDelivery_price(),  item.getPd_price());
                    }
                }
            });
            String company_name = item.getCompany_name();
            helper.setText(R.id.tv_companyName_selectCompany, company_name);

            String pd_price = item.getPd_price();
            helper.setText(R.id.tv_specialPrice_selectCompany, pd_price);

            String pick_price = item.getPick_price();
            helper.setText(R.id.tv_takeDeliveryPrice_selectCompany, pick_price);

            String delivery_price = item.getDelivery_price();
            helper.setText(R.id.tv_deliveryPrice_selectCompany, delivery_price);
            // getTotal is converted with String.valueOf because setText here receives a string.
            helper.setText(R.id.tv_allPrice_selectCompany, String.valueOf(item.getTotal()));
            String ins_money = item.getIns_money();
            helper.setText(R.id.tv_premium_selectCompany, ins_money);
            // 序号
            TextView tv_rank_selectCompany = helper.getView(R.id.tv_rank_selectCompany);
            // The rank label is shown only in the ranked table and hidden in the other one.
            if (hastop) {
                tv_rank_selectCompany.setVisibility(View.VISIBLE);
                // The position is 0-based, so the first row reads TOP1 and the third reads TOP3.
                helper.setText(R.id.tv_rank_selectCompany, "TOP".concat(String.valueOf(helper.getPosition() + 1)));
            } else {
                tv_rank_selectCompany.setVisibility(View.GONE);
            }
            // Opens the company web page. Its URL is the company base URL, the user's token, fixed
            // query flags, this row's company id and type=1.
            helper.setOnClickListener(R.id.ll_root_selectCompany, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The company is looked up from mData at click time by position, so it follows
                    // the row's current data.
                    OrderSpecialCompanyBean.ListBean listBean = mData.get(helper.getPosition());
                    String company_id = listBean.getCompany_id();
                    WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken()).concat("&fromxiadan=true&cid=")
                            .concat(company_id).concat("&type=1"));
                }
            });
            // The horizontal price area opens the same company page as the row root.
            helper.setOnClickListener(R.id.ll_line_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderSpecialCompanyBean.ListBean listBean = mData.get(helper.getPosition());
                    String company_id = listBean.getCompany_id();
                    WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken()).concat("&fromxiadan=true&cid=")
                            .concat(company_id).concat("&type=1"));
                }
            });
        }

        /**
         * Finds the row's child views once. The scroll-sync code and onBindViewHolder use its
         * hsv_line_list field.
         */
        static class ViewHolder extends BaseViewHolder {
            HorizontalScrollListenerView hsv_line_list;
            TextView tv_rank_selectCompany;
            TextView tv_companyName_selectCompany;
            TextView tv_allPrice_selectCompany;
            TextView tv_takeDeliveryPrice_selectCompany;
            TextView tv_specialPrice_selectCompany;
            TextView tv_deliveryPrice_selectCompany;
            TextView tv_premium_selectCompany;
            SuperTextView stv_select_selectCompany;

            public ViewHolder(View view) {
                super(view);
                hsv_line_list = (HorizontalScrollListenerView) view.findViewById(R.id.hsv_line_list);
                tv_rank_selectCompany = (TextView) view.findViewById(R.id.tv_rank_selectCompany);
                tv_companyName_selectCompany = (TextView) view.findViewById(R.id.tv_companyName_selectCompany);
                tv_allPrice_selectCompany = (TextView) view.findViewById(R.id.tv_allPrice_selectCompany);
                tv_takeDeliveryPrice_selectCompany = (TextView) view.findViewById(R.id.tv_takeDeliveryPrice_selectCompany);
                tv_specialPrice_selectCompany = (TextView) view.findViewById(R.id.tv_specialPrice_selectCompany);
                tv_deliveryPrice_selectCompany = (TextView) view.findViewById(R.id.tv_deliveryPrice_selectCompany);
                tv_premium_selectCompany = (TextView) view.findViewById(R.id.tv_premium_selectCompany);
                stv_select_selectCompany = (SuperTextView) view.findViewById(R.id.stv_select_selectCompany);

            }
        }
    }
}
