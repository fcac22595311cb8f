/*
 * Shows a list of pooled cargo orders with start and destination filters, paged loading and pull
 * to refresh. The views are found first. Then the adapter is built on piecingAreaListBeans and a
 * first request goes out, and only after that are listeners attached, because they need the
 * adapter. Every load goes through requestPiecingOrderList, which posts the page number and both
 * city filters; its callbacks replace or extend the list and end the refresh or load-more
 * animation. The page, startPlace and destination fields are shared by the refresh, load-more,
 * search and event paths.
 */
package com.norsavel.baichuanhui.business.consigner.piecing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.piecing.mine.PiecingMineDetailActivity;
import com.norsavel.baichuanhui.business.consigner.piecing.publish.PiecingPublishActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼货专区
 */

public class PiecingAreaFragment extends AbstractOfferListFragment implements View.OnClickListener {

    private EditText mEtStartPlaceHomeSpecial;
    private EditText mEtDestinationHomeSpecial;
    private ImageView mIvSearchHomePiecing;
    private TextView mTvPublishPiecingOrderPiecing;
    private RecyclerView mRvPiecingOrderPiecing;
    private ArrayList<PiecingAreaListBean> piecingAreaListBeans;
    private PiecingOrderListAdapter piecingOrderListAdapter;
    private Context context;
    private View view;
    private RefreshLayout refreshLayout;
    /**
     * The 1-based page last requested. It is raised before a load-more and rolled back when that
     * load fails.
     */
    private int page = 1;
    /**
     * These filters are sent with every request but change only on a search click or refresh(),
     * not while the boxes are edited. So the first load is unfiltered even though the start box
     * shows the stored city.
     */
    private String startPlace = "";
    private String destination = "";
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_piecing_area, container, false);
        // Registered here and unregistered in onDestroyView, so the two subscriber methods below
        // receive events only while the view exists.
        EventBus.getDefault().register(this);
        init();
        return view;


    }

    /**
     * The order matters: initData uses the views found by initView, and initListener needs the
     * adapter that initData creates, so swapping the steps would dereference null fields.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mEtStartPlaceHomeSpecial = view.findViewById(R.id.et_startPlace_homeSpecial);
        mEtDestinationHomeSpecial = view.findViewById(R.id.et_destination_homeSpecial);
        mIvSearchHomePiecing = view.findViewById(R.id.iv_search_homeSpecial);
        mTvPublishPiecingOrderPiecing = view.findViewById(R.id.tv_publishPiecingOrder_piecing);
        mRvPiecingOrderPiecing = view.findViewById(R.id.rv_piecingOrder_piecing);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void initData() {
        context = getContext();
        initLocalView();
        initPiecingOrderList();
        requestPiecingOrderList();
    }

    /**
     * This only prefills the text box; startPlace stays empty until the search button copies the
     * box into it.
     */
    private void initLocalView() {
        String currentCity = AppSetting.getString("USER_CURRENT_CITY");
        mEtStartPlaceHomeSpecial.setText(currentCity);
    }

    private void requestPiecingOrderList() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.SPELL_INDEX)
                .setParams("page", String.valueOf(page))
                .setParams("deliver_city", startPlace)
                .setParams("receive_city", destination)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // A failed load-more steps the page back. For example, if page 3 fails, page
                // returns to 2, so the next pull asks for 3 again; page 1 is never lowered.
                if (page > 1) page--;
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<PiecingAreaListBean> currentPiecingAreaListBeans = JSONObject.parseArray(data, PiecingAreaListBean.class);
                // Page 1 means a refresh or a new search, so the old rows are dropped before
                // appending; later pages append to what is shown.
                if (page == 1) {
                    piecingAreaListBeans.clear();
                }
                piecingAreaListBeans.addAll(currentPiecingAreaListBeans);
                piecingOrderListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // An empty answer on page 1 clears the list so the empty view appears; on later
                // pages the rows already shown stay.
                if (page == 1) {
                    piecingAreaListBeans.clear();
                    piecingOrderListAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page > 1) page--;
                refreshComplete();

            }
        });

    }

    /**
     * The adapter is built on the same list that the request callbacks change before calling
     * notifyDataSetChanged. setEmptyView with a layout id inflates against the bound RecyclerView,
     * so bindToRecyclerView comes first.
     */
    private void initPiecingOrderList() {
        piecingAreaListBeans = new ArrayList<>();
        mRvPiecingOrderPiecing.setLayoutManager(new LinearLayoutManager(context));
        piecingOrderListAdapter = new PiecingOrderListAdapter(R.layout.item_order_piecing, piecingAreaListBeans);
        mRvPiecingOrderPiecing.setAdapter(piecingOrderListAdapter);
        piecingOrderListAdapter.bindToRecyclerView(mRvPiecingOrderPiecing);
        piecingOrderListAdapter.setEmptyView(R.layout.base_empty);

    }

    private void initListener() {
        mIvSearchHomePiecing.setOnClickListener(this);
        mTvPublishPiecingOrderPiecing.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh, search, refresh() and the NOTIFY_MY_PIECING event all end here.
                // Resetting page to 1 makes onSuccess clear the old rows.
                page = 1;
                requestPiecingOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so the failure callbacks can lower it
                // again.
                page++;
                requestPiecingOrderList();
            }
        });
        piecingOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes piecingAreaListBeans directly, which matches the rows because
                // the adapter shows that list and this code adds no header.
                PiecingMineDetailActivity.start(getContext(), piecingAreaListBeans.get(position).getSpell_id());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_homeSpecial:
                // Copies the trimmed box text into the filter fields, which every later request
                // reuses, load-more included.
                startPlace = mEtStartPlaceHomeSpecial.getText().toString().trim();
                destination = mEtDestinationHomeSpecial.getText().toString().trim();
                search(startPlace, destination);
                break;
            case R.id.tv_publishPiecingOrder_piecing:
                // The publish screen opens only when the VIP check calls isUserVip.
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        PiecingPublishActivity.start(getContext());
                    }
                });
                break;
        }
    }


    /**
     * Both finish calls run because the same response may answer either a refresh or a load-more.
     * Nothing is done when refreshLayout is null.
     */
    private void refreshComplete() {
        if (refreshLayout != null) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Every EventBusBundle post reaches both subscriber methods of this class, so each one filters
     * by its own key.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY"))
            mEtStartPlaceHomeSpecial.setText(AppSetting.getString("USER_CURRENT_CITY"));
    }

    /**
     * autoRefresh triggers onRefresh, which reloads from page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("NOTIFY_MY_PIECING")) {
            if (refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }

    }

    /**
     * A half-filled route is rejected. An empty start with a destination, or a start with no
     * destination, shows a toast and sends nothing. Both empty gives the unfiltered list and both
     * filled gives a filtered one. autoRefresh resets page through onRefresh, and the branch
     * without a refresh layout does the same by hand.
     */
    @Override
    public void search(String startPlace, String destination) {

        if (XStringUtils.isEmpty(startPlace) && !XStringUtils.isEmpty(destination)) {
            ToastUtils.showMessage("请输入出发地");
        } else if (!XStringUtils.isEmpty(startPlace) && XStringUtils.isEmpty(destination)) {
            ToastUtils.showMessage("请输入到达地");
        } else {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            } else {
                page = 1;
                requestPiecingOrderList();
            }
        }

    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }



    /**
     * The boxes and filters are cleared before search, so the both-empty branch reloads the full
     * list from page 1. PiecingGoodsFragment.refresh calls this.
     */
    public void refresh() {
        mEtStartPlaceHomeSpecial.setText("");
        mEtDestinationHomeSpecial.setText("");
        startPlace = "";
        destination = "";
        search("", "");
    }
}
