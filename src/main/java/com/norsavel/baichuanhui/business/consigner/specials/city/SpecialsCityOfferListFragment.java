/*
 * Shows a paged, filterable list of city-specials quotes. onCreateView registers the fragment on
 * EventBus and runs init, which binds views, reads the category arguments, builds the adapter over
 * a shared list and attaches listeners, then calls autoRefresh. The refresh callback resets page
 * to 1 and posts the request, and the result callbacks clear or append that list and undo the page
 * step on failure. search and the current-city event change the filter fields and refresh again.
 * The nested adapter keeps the header scroller and every row scroller horizontally in step, and
 * gates row and order clicks behind VIP checks.
 */
package com.norsavel.baichuanhui.business.consigner.specials.city;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeFragmentInfoBean;
import com.norsavel.baichuanhui.business.consigner.specials.order.SpecialsOrderCityActivity;
import com.norsavel.baichuanhui.business.consigner.specials.support.HorizontalScrollListenerView;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.VipUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SpecialsCityOfferListFragment extends AbstractOfferListFragment {

    private View view;
    private Context context;
    /**
     * Static so the static nested adapter can pass an activity to VipUtils; it is shared by all
     * instances, so the last fragment to run initData sets it.
     */
    private static AppCompatActivity activity;
    private HorizontalScrollListenerView mHsv_header_list;
    private RecyclerView recycler_content_list;
    private ContentListAdapter mContentListAdapter;
    private ArrayList<SpecialsCityListBean> specialsCityListBeans;

    /**
     * Sent as t_type. It is overwritten from the arguments when they exist, and becomes null there
     * if the bundle holds no "priceType" key.
     */
    private String priceType = "2";
    private String goodsTypeID = "";
    private String item1;
    private String item2;
    private String item3;
    private String desc;

    /**
     * One-based page index sent to the server. onLoadMore increments it before requesting, and the
     * failure callbacks decrement it so the next load-more asks for the same page again.
     */
    private int page = 1;
    private RefreshLayout refreshLayout;
    private int companyType;
    private HomeFragmentInfoBean.CategoryBean categoryBean;
    /**
     * Sent as deliver_area and receive_area; they stay empty until search or the current-city
     * event assigns them.
     */
    private String startPlace = "";
    private String destination = "";

    private TextView tv_desc_homeSpecial;
    /**
     * Reread from AppSetting at the start of every request, so the stored value, not this field,
     * decides the city sent.
     */
    private String currentCity = "";
    private String currentArea = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_specials_city_list, container, false);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    private void init() {
        initView();
        initData();
        initListener();
        // Must come last: the refresh listener set in initListener has to be attached before
        // autoRefresh fires onRefresh, and initListener in turn needs the adapter built in
        // initData.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        mHsv_header_list = (HorizontalScrollListenerView) view.findViewById(R.id.hsv_header_list);
        recycler_content_list = (RecyclerView) view.findViewById(R.id.recycler_content_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_desc_homeSpecial = (TextView) view.findViewById(R.id.tv_desc_homeSpecial);
    }

    private void initData() {
        context = getContext();
        activity = (AppCompatActivity) getActivity();
        // Runs before refreshHeadView because desc is only assigned here; with no arguments, desc
        // stays null.
        initArguments();
        refreshHeadView();
        initOrderList();
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        // When arguments exist, they must contain "categoryData", since its getters are called
        // without a null check.
        if (arguments != null) {
            categoryBean = (HomeFragmentInfoBean.CategoryBean) arguments.getSerializable("categoryData");
            priceType = arguments.getString("priceType");
            companyType = arguments.getInt("companyType");
            goodsTypeID = categoryBean.getCate_id();
            item1 = categoryBean.getItem1();
            item2 = categoryBean.getItem2();
            item3 = categoryBean.getItem3();
            desc = categoryBean.getDesc();
        }
    }

    private void refreshHeadView() {
        tv_desc_homeSpecial.setText(desc);
    }

    private void initOrderList() {
        specialsCityListBeans = new ArrayList<>();
        recycler_content_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same list instance, so the request callbacks mutate it directly
        // and then call notifyDataSetChanged.
        mContentListAdapter = new ContentListAdapter(recycler_content_list, mHsv_header_list, R.layout.listitem_content_row, specialsCityListBeans);
        recycler_content_list.setAdapter(mContentListAdapter);
        // Binds the adapter to the RecyclerView so that setEmptyView with a layout id has a parent
        // to inflate base_empty into.
        mContentListAdapter.bindToRecyclerView(recycler_content_list);
        mContentListAdapter.setEmptyView(R.layout.base_empty);
    }

    /**
     * Builds a POST from the current filter fields and page, then updates the list through exactly
     * one of the four result callbacks; each callback ends with refreshComplete.
     */
    private void requestOrderListData() {
        currentCity = AppSetting.getString("USER_CURRENT_CITY");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().
                setUrl(CommonUrl.Consigner.HOME_GETCITYQUOTE).
                setParams("cate_id", goodsTypeID).
                setParams("t_type", priceType).
                setParams("page", String.valueOf(page)).
                setParams("city", currentCity).
                setParams("deliver_area", startPlace).
                setParams("receive_area", destination).
                build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Only pages above 1 are rolled back. For example, a load-more from page 1 to 2
                // that fails sets page back to 1, so the next load-more requests page 2 again.
                if (page > 1) {
                    --page;
                }
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                // The response data is parsed as a JSON array of SpecialsCityListBean.
                List<SpecialsCityListBean> currentSpecialsCityListBeans = JSONObject.parseArray(data, SpecialsCityListBean.class);
                // Page 1 replaces the previous rows, for example after a pull-to-refresh or a new
                // search, while later pages append.
                if (page == 1) {
                    specialsCityListBeans.clear();
                }
                specialsCityListBeans.addAll(currentSpecialsCityListBeans);
                mContentListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // On page 1 an empty result clears the list, which makes the empty view appear; on
                // a later page it only undoes the increment and keeps the rows already loaded.
                if (page == 1) {
                    specialsCityListBeans.clear();
                    mContentListAdapter.notifyDataSetChanged();
                } else {
                    --page;
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page > 1) {
                    --page;
                }
                refreshComplete();
            }
        });
    }

    private void initListener() {
        // The order button leads to SpecialsOrderCityActivity (type 2, flag true) only after
        // CheckNetDataUtils confirms VIP status.
        mContentListAdapter.setOnGenerateOrderClickListener(new ContentListAdapter.OnGenerateOrderClickListener() {
            @Override
            public void generateOrderClick(final String company_id, final String cpd_id) {
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        SpecialsOrderCityActivity.start(getContext(), 2, company_id, cpd_id, true);
                    }
                });
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ++page;
                requestOrderListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestOrderListData();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state whichever one started the request. The null
     * check lets the callbacks run before the layout exists.
     */
    private void refreshComplete() {
        if (refreshLayout != null) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * With a layout, autoRefresh reaches onRefresh, which resets page to 1; without one, the same
     * reset and request are done directly.
     */
    @Override
    public void search(String startPlace, String destination) {
        this.startPlace = startPlace;
        this.destination = destination;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        } else {
            page = 1;
            requestOrderListData();
        }
    }

    /**
     * Besides binding rows, it keeps every horizontal scroller, header and rows alike, at one
     * shared horizontal offset, so the price columns stay aligned across the table.
     */
    public static class ContentListAdapter extends BaseQuickAdapter<SpecialsCityListBean, BaseViewHolder> {
        /**
         * Holds the header scroller from the constructor plus the scroller of every holder
         * created; entries are added and never removed.
         */
        private HashSet<HorizontalScrollListenerView> mHorizontalScrollViews = new HashSet<>();
        /**
         * -1 means no scroll has been mirrored yet. Only values above 0 are replayed onto new or
         * rebound rows.
         */
        private int currentScrollX = -1;
        private HorizontalScrollListenerView scrollListenerView;
        private RecyclerView contentRecyclerView;
        private int currentScrollY = -1;

        static class ViewHolder extends BaseViewHolder {

            HorizontalScrollListenerView hsv_line_list;
            TextView tv_companyName_table;
            TextView tv_destination_special;
            TextView tv_endTime_special;
            TextView tv_item1Price_item_home;
            TextView tv_item2Price_item_home;
            TextView tv_item3Price_item_home;
            LinearLayout ll_root;

            public ViewHolder(View view) {
                super(view);

                ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
                hsv_line_list = (HorizontalScrollListenerView) view.findViewById(R.id.hsv_line_list);
                tv_companyName_table = (TextView) view.findViewById(R.id.tv_companyName_table);
                tv_destination_special = (TextView) view.findViewById(R.id.tv_destination_special);
                tv_endTime_special = (TextView) view.findViewById(R.id.tv_endTime_special);
                tv_item1Price_item_home = (TextView) view.findViewById(R.id.tv_item1Price_item_home);
                tv_item2Price_item_home = (TextView) view.findViewById(R.id.tv_item2Price_item_home);
                tv_item3Price_item_home = (TextView) view.findViewById(R.id.tv_item3Price_item_home);
            }
        }

        public ContentListAdapter(RecyclerView contentRecyclerView, HorizontalScrollListenerView scrollListenerView, int listItem_content_row, ArrayList<SpecialsCityListBean> offerBeans) {
            super(listItem_content_row, offerBeans);
            this.contentRecyclerView = contentRecyclerView;
            this.scrollListenerView = scrollListenerView;
            initRecyclerView(contentRecyclerView);
            initScrollView(scrollListenerView);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The base holder is built and discarded. The row layout is inflated and its scroller
            // registered even for the empty view type, for which the empty view's holder is
            // returned instead.
            super.onCreateViewHolder(parent, viewType);
            ViewHolder holder;
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_city_special, parent, false));
            initScrollView(holder.hsv_line_list);
            return viewType == EMPTY_VIEW ? createBaseViewHolder(getEmptyView()) : holder;

        }

        private void initScrollView(final HorizontalScrollListenerView scrollListenerView) {
            mHorizontalScrollViews.add(scrollListenerView);
            // The scroll is posted so that it runs after the view is laid out, when scrollTo can
            // take effect. An offset of 0 needs no replay because new views start there.
            if (currentScrollX > 0)
                scrollListenerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollListenerView.scrollTo(currentScrollX, currentScrollY);
                    }
                });
            scrollListenerView.setOnScrollListener(new HorizontalScrollListenerView.OnScrollListener() {
                @Override
                public void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Copies the offset to every other registered scroller. Skipping the source
                    // view avoids scrolling it back onto itself. The offset is recorded inside the
                    // loop, so it is stored only when at least one other scroller exists.
                    for (HorizontalScrollListenerView scrollView : mHorizontalScrollViews) {
                        if (v == scrollView)
                            continue;
                        scrollView.scrollTo(scrollX, scrollY);
                        currentScrollX = scrollX;
                        currentScrollY = scrollY;
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Recycled holders can keep an old offset, so each bound row is realigned to the last
            // mirrored one.
            super.onBindViewHolder(holder, position);
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case EMPTY_VIEW:
                    break;
                default:
                    ViewHolder viewHolder = (ViewHolder) holder;
                    final HorizontalScrollListenerView hsv_line_list = viewHolder.hsv_line_list;
                    if (currentScrollX > 0)
                        hsv_line_list.post(new Runnable() {
                            @Override
                            public void run() {
                                hsv_line_list.scrollTo(currentScrollX, currentScrollY);
                            }
                        });
                    break;
            }
        }

        /**
         * Fixed size tells the RecyclerView that item changes do not alter its own size.
         */
        private void initRecyclerView(RecyclerView recyclerView) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // A touch stops any vertical fling so the following gesture starts
                            // from rest. Returning false lets the event continue to the list and
                            // rows.
                            contentRecyclerView.stopScroll();
                            break;
                    }
                    return false;
                }
            });

        }


        /**
         * 生成下单的点击监听器
         */
        interface OnGenerateOrderClickListener {
            void generateOrderClick(String company_id, String cpd_id);
        }

        private OnGenerateOrderClickListener onGenerateOrderClickListener;

        public void setOnGenerateOrderClickListener(OnGenerateOrderClickListener onGenerateOrderClickListener) {
            this.onGenerateOrderClickListener = onGenerateOrderClickListener;
        }

        @Override
        protected void convert(final BaseViewHolder helper, SpecialsCityListBean item) {
            helper.setOnClickListener(R.id.stv_generateOrder_table, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGenerateOrderClickListener != null) {
                        String company_id = mData.get(helper.getPosition()).getCompany_id();
                        String cpd_id = mData.get(helper.getPosition()).getCpd_id();
                        onGenerateOrderClickListener.generateOrderClick(company_id, cpd_id);
                    }
                }
            });
            String company_name = item.getCompany_name();
            helper.setText(R.id.tv_companyName_table, company_name);
            // The destination cell shows the deliver area. The three price cells show start price,
            // start km and continue price in that order.
            String receive_city = item.getDeliver_area();
            helper.setText(R.id.tv_destination_special, receive_city);
            String end_time = item.getEnd_time();
            helper.setText(R.id.tv_endTime_special, end_time);
            String item1_price = item.getStart_price();
            helper.setText(R.id.tv_item1Price_item_home, item1_price);
            String item2_price = item.getStart_km();
            helper.setText(R.id.tv_item2Price_item_home, item2_price);
            String item3_price = item.getContinue_price();
            helper.setText(R.id.tv_item3Price_item_home, item3_price);
            int position = helper.getPosition();
            // Rows are striped by position: for example, position 0 gets color_242531 and position
            // 1 gets color_2f303e.
            if (position % 2 == 1) {
                helper.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.color_2f303e));
            } else {
                helper.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.color_242531));
            }

            //vip检测
            helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialsCityListBean specialsWarehouseListBean = mData.get(helper.getPosition());
                    final String company_id = specialsWarehouseListBean.getCompany_id();
                    final String cpd_id = specialsWarehouseListBean.getCpd_id();
                    // On Pass the web page opens with the token and ids appended: WULIU_COMPANY +
                    // token + "&fromxiadan=true&cid=" + company_id + "&type=2&cpdID=" + cpd_id. On
                    // NotPass nothing happens here.
                    new VipUtils(activity).setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                        @Override
                        public void Pass() {
                            WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY
                                    .concat(CommonData.getToken())
                                    .concat("&fromxiadan=true&cid=").concat(company_id)
                                    .concat("&type=2")
                                    .concat("&cpdID=").concat(cpd_id));
                        }

                        @Override
                        public void NotPass(boolean res) {

                        }
                    }).checkVipStatus();
                }
            });

            //线路详情
            helper.setOnClickListener(R.id.ll_line_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialsCityListBean specialsWarehouseListBean = mData.get(helper.getPosition());
                    final String company_id = specialsWarehouseListBean.getCompany_id();
                    final String cpd_id = specialsWarehouseListBean.getCpd_id();
                    new VipUtils(activity).setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                        @Override
                        public void Pass() {
                            WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY
                                    .concat(CommonData.getToken())
                                    .concat("&fromxiadan=true&cid=").concat(company_id)
                                    .concat("&type=2")
                                    .concat("&cpdID=").concat(cpd_id));
                        }

                        @Override
                        public void NotPass(boolean res) {

                        }
                    }).checkVipStatus();

                }
            });
        }
    }

    /**
     * Runs on the main thread. Only the "USER_CURRENT_CITY" key triggers a refresh: the stored
     * area becomes the start filter, and the destination filter is kept.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle bundle) {
        if (bundle.getKey().equals("USER_CURRENT_CITY")) {
            currentCity = AppSetting.getString("USER_CURRENT_CITY");
            startPlace = AppSetting.getString("USER_CURRENT_AREA");
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so that no later event can reach refreshLayout.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
