/*
 * Shows a paged, pull-to-refresh list of news items loaded by POST from the server, and opens a
 * tapped item's detail page in a web view with the session token attached. onCreateView inflates
 * the layout and then runs view lookup, list setup with the first request, and listener wiring, in
 * that order. One page counter is shared by every path: load-more raises it, refresh resets it to
 * 1, and the failure callbacks roll it back. A reply for page 1 replaces the list and later pages
 * append, and each callback ends in refreshComplete so the refresh and load-more indicators stop.
 */
package com.norsavel.baichuanhui.business.consigner.information;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {


    /**
     * Argument key read in initArguments; only a true value changes anything, making the title bar
     * visible, and a missing key counts as false.
     */
    public static final String IS_SHOW_TOOLBAR = "isShowToolBar";
    private View view;
    private Context context;
    private RecyclerView mRvInformationListInformation;
    private ArrayList<InformationListBean> informationListBeans;
    private InformationListAdapter informationListAdapter;
    /**
     * 1-based page sent with every request; it holds the page asked for last, not necessarily the
     * last one that loaded.
     */
    private int page=1;
    private RefreshLayout refreshLayout;
    private LayoutInflater inflater;
    private TitleBar tb_titleBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_information, container, false);

        init();
        return view;
    }

    /**
     * Order matters: initInformationList uses the RecyclerView found in initView, and initListener
     * sets a click listener on the adapter created in initData.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mRvInformationListInformation= (RecyclerView) view.findViewById(R.id.rv_informationList_information);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tb_titleBar = (TitleBar) view.findViewById(R.id.tb_titleBar);
    }

    private void initData() {

        context = getContext();
        initArguments();
        // The list and adapter must exist before the request goes out, since its callbacks write
        // into both.
        initInformationList();
        requestInformationList();
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            boolean isShowToolBar = arguments.getBoolean(IS_SHOW_TOOLBAR, false);
            if (isShowToolBar)showToolBar();
        }
    }

    private void requestInformationList() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.NEWS_INDEX)
                .setParams("page",String.valueOf(page))
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                // Undo the load-more increment so the next pull asks for the same page again; page
                // 1 is left as it is.
                if (page>1) page--;
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<InformationListBean> currentInformationListBeans = JSONObject.parseArray(data, InformationListBean.class);
                // Page 1 means a refresh, so old rows go; e.g. with 20 rows shown, a page-1 reply
                // of 10 leaves 10 rows, while a page-2 reply of 10 makes 30.
                if (page==1){
                    informationListBeans.clear();
                }
                informationListBeans.addAll(currentInformationListBeans);
                informationListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String msg) {
                // An empty first page clears the list so the empty view shows; an empty later page
                // only steps back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
                if (page==1){
                    informationListBeans.clear();
                    informationListAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page>1) page--;
                refreshComplete();
            }
        });

    }

    private void initInformationList() {
        informationListBeans = new ArrayList<>();
        mRvInformationListInformation.setLayoutManager(new LinearLayoutManager(context));
        informationListAdapter = new InformationListAdapter(R.layout.item_msg_information, informationListBeans);
        mRvInformationListInformation.setAdapter(informationListAdapter);
        // Binding first lets setEmptyView below inflate its layout id against this RecyclerView.
        informationListAdapter.bindToRecyclerView(mRvInformationListInformation);
        informationListAdapter.setEmptyView(R.layout.base_empty);
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestInformationList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                requestInformationList();
            }
        });
        informationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes informationListBeans directly, which is the same list the
                // adapter was built with.
                String news_id = informationListBeans.get(position).getNews_id();
                String token = CommonData.getToken();
                String url="https://www.cargo-portal.example/web/user/news_detail.html?token="+token+"&nid="+news_id;
                WebViewActivity.start(getContext(),url,true);
            }
        });
    }

    private void refreshComplete() {
        if (refreshLayout!=null){
            // Both indicators are finished because the callbacks do not track whether a refresh or
            // a load-more started the request; the null check covers a layout that was never set
            // up.
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Public so a host can toggle the title bar; tb_titleBar is only assigned once onCreateView
     * has run.
     */
    public void hideToolBar(){
        tb_titleBar.setVisibility(View.GONE);
    }

    public void showToolBar(){
        tb_titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts from page 1 so the reply replaces the list; the list and adapter built in
     * onCreateView must already exist.
     */
    public void refresh() {
        page=1;
        requestInformationList();
    }
}
