/*
 * Connects a SmartRefreshLayout and a RecyclerView to a paged HTTP list endpoint, using chained
 * setters for configuration and run() to start. run() installs the click, layout, refresh and
 * loading/retry handlers, then sends the first request. Each request posts the current page number
 * plus an optional parameter object. A page-1 result replaces allList, later pages append to it,
 * and the adapter is notified after each change. The shared page counter goes back to 1 on refresh
 * and retry, goes up on load-more and comes back down after a failed load. The setters must run
 * before run(), because it reads the adapter, view, layout manager and refresh layout.
 */
package com.norsavel.baichuanhui.common.utils.listmanager;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.widget.loadlayout.LoadingAndRetryManager;
import com.norsavel.baichuanhui.common.widget.loadlayout.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class ListManagerx <T>{

    /**
     * Limits setLayoutManagerType arguments to the three constants below: 1 picks a linear list,
     * and 2 and 3 pick grids with that many columns.
     */
    @IntDef({LINEAR_LAYOUT,GLID_LAYOUT_TWO,GLID_LAYOUT_THREE})
    public @interface LayoutManagerType{}
    public static final int LINEAR_LAYOUT = 1;
    public static final int GLID_LAYOUT_TWO = 2;
    public static final int GLID_LAYOUT_THREE = 3;

    private AppCompatActivity context;
    private SmartRefreshLayout smartrefreshlayout;
    private RecyclerView rv;

    /**
     * When false, pulling up ends with the no-more-data footer and no request is sent.
     */
    private boolean isLoadMore = true ;
    /**
     * Extra request parameters; when null, getList sends an empty Object instead.
     */
    Object paramsObject = null;

    private String url = "";
    /**
     * 1-based page index sent with every request; the value 1 also tells the response handlers to
     * replace the list instead of appending.
     */
    private int page = 1;
    /**
     * Stays null until setLayoutManagerType gets one of the three constants; any other value
     * leaves it unchanged.
     */
    RecyclerView.LayoutManager layoutManager;

    /**
     * Items from every page loaded so far; only notifyDataSetChanged is called after it changes,
     * so the adapter shows it only if built over the list from getAllList().
     */
    private List<T> allList = new ArrayList<T>();
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private OnNullListener onNullListener;

    private LoadingAndRetryManager mLoadingAndRetryManager;

    private OnReceiveHttpDataListener receiveHttpData;

    /**
     * Optional hook that turns the raw response into the item array; without it, the response is
     * parsed as a bare JSON array.
     */
    public interface OnReceiveHttpDataListener{
        JSONArray ReceiveHttpData(String data);
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
        void OnItemLongClick(int position);
    }
    public interface OnNullListener {
        void OnNull(String data);
    }
    public ListManagerx(AppCompatActivity context){
        this.context = context;
    }

    /**
     * Copies each element into a new JSONArray; a null or empty list gives an empty array.
     */
    public static JSONArray getJSONArrayFromList(List<?> list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null || list.isEmpty()) {
            return jsonArray;
        }
        for (Object o: list) {
            jsonArray.add(o);
        }
        return jsonArray;
    }


    /**
     * Installs the classic header and footer; run() later attaches the refresh listener and the
     * loading/retry wrapper to this layout, so it must be set first.
     */
    public ListManagerx setRefreshLayout(SmartRefreshLayout smartrefreshlayout) {
        this.smartrefreshlayout = smartrefreshlayout;
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(context));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(context));
        return this;
    }
    public ListManagerx setRecyclerView(RecyclerView rv) {
        this.rv = rv;
        return this;
    }
    public ListManagerx setUrl(String url) {
        this.url = url;
        return this;
    }

    public ListManagerx isLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        return this;
    }
    /**
     * For example, GLID_LAYOUT_THREE gives a grid with 3 columns.
     */
    public ListManagerx setLayoutManagerType(@LayoutManagerType int layoutManagerType) {
        if (layoutManagerType == LINEAR_LAYOUT){
            layoutManager = new LinearLayoutManager(context);
        }else if (layoutManagerType == GLID_LAYOUT_TWO){
            layoutManager = new GridLayoutManager(context,2);
        }else if (layoutManagerType == GLID_LAYOUT_THREE){
            layoutManager = new GridLayoutManager(context,3);
        }
        return this;
    }

    public List<T> getAllList() {
        return allList;
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * Must not be null: this method and run() both call methods on it.
     */
    public ListManagerx setAdapter(BaseQuickAdapter<T, BaseViewHolder> mAdapter) {
        this.mAdapter = mAdapter;
        mAdapter.openLoadAnimation(2);//设置加载动画
        return this;
    }

    /**
     * Widgets go first because getListFirst calls showLoading on the manager, which only
     * initLoadAndRetryManager creates.
     */
    public void run(){
        initWidget();
        getListFirst(rv);
    }

    private void initWidget() {
        initAdpaterClick();
        initRecyclerviewParams();
        initRefreshLayoutListener();
        initLoadAndRetryManager();
    }

    private void initLoadAndRetryManager() {
        // Wraps the refresh layout so the manager can swap between loading, retry, empty and
        // content views; tapping the retry or empty view reloads from page 1.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(smartrefreshlayout, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingAndRetryManager.showLoading();
                        page = 1;
                        getListFirst(rv);
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingAndRetryManager.showLoading();
                        page = 1;
                        getListFirst(rv);
                    }
                });
            }
        });

    }



    private void initRefreshLayoutListener() {
        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, page 1 becomes 2 before the request; if that load fails, loadFail
                // sets it back to 1.
                if ( isLoadMore){
                    page++;
                    getListLoad(rv);
                }else {
                    loadNoData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace allList instead of appending to it.
                page = 1;
                getListRefresh(rv);
            }
        });
    }

    private void initRecyclerviewParams() {
        // Without a layout manager only an error is logged; the adapter is still attached.
        if (layoutManager != null){
            rv.setLayoutManager(layoutManager);
        }else {
            Logger.e("请使用setLayoutManagerType()方法填充LayoutManager");
        }

        rv.setAdapter(mAdapter);
    }

    private OnItemClickListener onItemClickListener;


    private void initAdpaterClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemClickListener!= null){
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the long click as consumed only when a listener handled it.
                if (onItemClickListener!= null){
                    onItemClickListener.OnItemLongClick(position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reloads the current page number with the refresh animation; unlike the pull-down handler, it
     * does not reset page first.
     */
    public void refresh(){
        getListRefresh(rv);
    }

    private void getListLoad(RecyclerView rv) {
        getList( rv);

    }
    private void getListRefresh(RecyclerView rv) {
        // Plays only the header animation, so the onRefresh listener is not triggered a second
        // time.
        smartrefreshlayout.autoRefreshAnimationOnly();
        getList( rv);
    }
    private void getList(RecyclerView rv) {
        XRetrofitUtils retrofitUtils;
        // Both branches send the page as a string, for example page 3 as "3"; only the object
        // parameters differ.
        if ( paramsObject != null){
            retrofitUtils = new XRetrofitUtils.Builder()
                    .setUrl(url)
                    .setParams("page",page+"")
                    .setObjectParams(paramsObject).build();
        }else {
            retrofitUtils = new XRetrofitUtils.Builder()
                    .setUrl(url)
                    .setParams("page",page+"")
                    .setObjectParams(new Object()).build();
        }
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onServerError() {
                // Returns early if the manager or view is not ready, leaving the refresh state
                // unchanged.
                if (mLoadingAndRetryManager ==null || rv==null) return;
                mLoadingAndRetryManager.showRetry();
                if ( page ==1 ){
                    refreshFail();
                }else {
                    loadFail();
                }

            }

            @Override
            public void onNetWorkError() {
                mLoadingAndRetryManager.showRetry();
                // Page 1 means a refresh or first load failed; otherwise a load-more failed and
                // the page is stepped back.
                if (page == 1){
                    refreshFail();
                }else {
                    loadFail();
                }
                rv.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                mLoadingAndRetryManager.showContent();
                rv.setVisibility(View.VISIBLE);
                JSONArray jsonArray;
                // Use the custom hook when set, because some responses may not be a bare array.
                if (receiveHttpData != null){
                    jsonArray = receiveHttpData.ReceiveHttpData(data);
                }else {
                    jsonArray = JSON.parseArray(data);
                }
                // JSONArray is itself a List, so the parsed array is used directly as this page's
                // items.
                List<T> list = (List<T>) jsonArray;
                // A non-empty page 1 replaces everything, an empty page 1 shows the empty view and
                // hides the list, and later pages are appended.
                if ( page ==1 ){
                    if ( list.size()>0 ){
                        allList.clear() ;
                        allList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        refreshSuccess();
                    }else {
                        mLoadingAndRetryManager.showEmpty();
                        rv.setVisibility(View.GONE);
                        refreshSuccess();
                    }
                }else {
                    allList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    loadSuccess();
                }
            }

            @Override
            public void onNoData(String data) {
                // The listener hears of the empty response before the view changes; on page 1 the
                // empty view shows, and on later pages the footer shows no more data.
                if (onNullListener!=null){
                    onNullListener.OnNull(data);
                }
                if ( page ==1){
                    mLoadingAndRetryManager.showEmpty();
                    rv.setVisibility(View.GONE);
                    refreshSuccess();
                }else {
                    mLoadingAndRetryManager.showContent();
                    loadNoData();
                }
            }
        });
    }
    /**
     * Ends both the refresh and the load-more states as failed.
     */
    private void refreshFail() {
        smartrefreshlayout.finishLoadMore(false);
        smartrefreshlayout.finishRefresh(false);
    }
    /**
     * Steps page back so the next pull-up requests the same page again; for example, a failed page
     * 3 returns to 2 and the next pull-up asks for 3.
     */
    private void loadFail() {
        if (page > 1) page--;
        smartrefreshlayout.finishLoadMore(false);
        smartrefreshlayout.finishRefresh(false);
    }
    /**
     * Marks the refresh successful and ends any pending load-more as unsuccessful.
     */
    private void refreshSuccess() {
        smartrefreshlayout.finishLoadMore(false);
        smartrefreshlayout.finishRefresh(true);
    }
    private void loadSuccess() {
        smartrefreshlayout.finishLoadMore(true);
        smartrefreshlayout.finishRefresh(false);
    }
    /**
     * Shows the footer's no-more-data state, after which further pull-ups are blocked until it is
     * reset.
     */
    private void loadNoData() {
        smartrefreshlayout.finishLoadMoreWithNoMoreData();
        smartrefreshlayout.finishRefresh(false);
    }

    public ListManagerx setParamsObject(Object paramsObject) {
        this.paramsObject = paramsObject;
        return this;
    }

    /**
     * Shows the full-screen loading view before the first request.
     */
    private void getListFirst(RecyclerView rv) {
        mLoadingAndRetryManager.showLoading();
        getList( rv);
    }

    public ListManagerx setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ListManagerx setOnNullListener(OnNullListener onNullListener) {
        this.onNullListener = onNullListener;
        return this;
    }

    public ListManagerx setOnReceiveHttpData(OnReceiveHttpDataListener receiveHttpData) {
        this.receiveHttpData = receiveHttpData;
        return this;
    }
}
