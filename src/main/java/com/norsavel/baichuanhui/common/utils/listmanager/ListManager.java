/*
 * run() wires the XRecyclerView's refresh and load-more callbacks and a LoadingAndRetryManager
 * around it, then starts the first load. Every load goes through getList, which posts one page
 * through XRetrofitUtils and merges the answer into allList, the list the adapter shows. The page
 * field tracks the last page asked for. It is rolled back whenever a later page fails or comes
 * back empty, so the next load-more asks for that page again.
 */
package com.norsavel.baichuanhui.common.utils.listmanager;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.widget.loadlayout.LoadingAndRetryManager;
import com.norsavel.baichuanhui.common.widget.loadlayout.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list from one URL into an XRecyclerView with the project's BaseAdapter, which must be
 * built over getAllList(). Each request posts the params object (setParamsObject) as JSON with
 * "page" (from 1). Pull-to-refresh and refresh() reload page 1; load-more appends the next page
 * until the server has no more. Call the setters, then run().
 */
public class ListManager<T> {

    /**
     * Values for setLayoutManagerType; the two grid values are also the column count.
     */
    public static final int LINEAR_LAYOUT = 1;
    public static final int GLID_LAYOUT_TWO = 2;
    public static final int GLID_LAYOUT_THREE = 3;

    private final AppCompatActivity context;
    private XRecyclerView rv;
    private BaseAdapter<T> mAdapter;
    private int layoutManagerType = LINEAR_LAYOUT;
    private boolean isLoadMore = true;
    private boolean isPullRefresh = true;
    private Object paramsObject;
    private String url = "";
    /**
     * Number of the latest page requested; set back to 1 by every refresh.
     */
    private int page = 1;
    /**
     * Filled in place and never replaced, so an adapter built over getAllList() keeps showing the
     * current rows.
     */
    private final List<T> allList = new ArrayList<T>();
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private OnReceiveHttpDataListener receiveHttpData;
    private OnItemClickListener onItemClickListener;

    /**
     * When set, this replaces JSON.parseArray on the answer's data and returns one page of rows.
     */
    public interface OnReceiveHttpDataListener {
        JSONArray ReceiveHttpData(String data);
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnItemLongClick(int position);
    }

    /** The activity may still be null here; views are taken from the RecyclerView. */
    public ListManager(AppCompatActivity context) {
        this.context = context;
    }

    /** Null or empty input gives an empty array; elements are added as they are. */
    public static JSONArray getJSONArrayFromList(List<?> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            jsonArray.addAll(list);
        }
        return jsonArray;
    }

    public ListManager<T> setRecyclerView(XRecyclerView rv) {
        this.rv = rv;
        return this;
    }

    /** 1 list, 2 or 3 grid columns. */
    public ListManager<T> setLayoutManagerType(int layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
        return this;
    }

    public ListManager<T> setParamsObject(Object paramsObject) {
        this.paramsObject = paramsObject;
        return this;
    }

    public ListManager<T> setAdapter(BaseAdapter<T> mAdapter) {
        this.mAdapter = mAdapter;
        return this;
    }

    public ListManager<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public ListManager<T> isLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        return this;
    }

    public ListManager<T> isPullRefresh(boolean isPullRefresh) {
        this.isPullRefresh = isPullRefresh;
        return this;
    }

    public ListManager<T> setOnReceiveHttpData(OnReceiveHttpDataListener receiveHttpData) {
        this.receiveHttpData = receiveHttpData;
        return this;
    }

    public ListManager<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public List<T> getAllList() {
        return allList;
    }

    public void run() {
        // Any value other than 2 or 3 falls back to a vertical list.
        if (layoutManagerType == GLID_LAYOUT_TWO || layoutManagerType == GLID_LAYOUT_THREE) {
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), layoutManagerType));
        } else {
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        }
        rv.setPullRefreshEnabled(isPullRefresh);
        rv.setLoadingMoreEnabled(isLoadMore);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // With isLoadMore false, load-more is already disabled on the view; this branch
                // also closes any load-more that still fires and marks the end.
                if (isLoadMore) {
                    page++;
                    getList();
                } else {
                    rv.loadMoreComplete();
                    rv.setNoMore(true);
                }
            }
        });
        // Only item clicks are forwarded to the adapter.
        if (onItemClickListener != null) {
            mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    onItemClickListener.OnItemClick(position);
                }
            });
        }
        rv.setAdapter(mAdapter);
        final View.OnClickListener reloadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        };
        // The retry view and the empty view both reload from page 1 when tapped.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(rv, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(reloadListener);
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                emptyView.setOnClickListener(reloadListener);
            }
        });
        // First load; the loading view shows because allList is still empty.
        refresh();
    }

    /** Reloads from page 1 (does nothing before run()). */
    public void refresh() {
        if (mLoadingAndRetryManager == null) {
            return;
        }
        // The loading view covers the list only when there are no rows, so a refresh while rows
        // are shown keeps them visible.
        if (allList.isEmpty()) {
            mLoadingAndRetryManager.showLoading();
        }
        page = 1;
        getList();
    }

    private void getList() {
        // Captured so each answer knows which page it belongs to, even if page changes before it
        // arrives.
        final int requestPage = page;
        // With no params object an empty bean is sent, so the body holds only "page" as a string
        // and, when logged in, the token, e.g. {"page":"1",...}.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(url)
                .setParams("page", requestPage + "")
                .setObjectParams(paramsObject != null ? paramsObject : new Object())
                .build();
        retrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                fail(requestPage);
            }

            @Override
            public void onServerError() {
                fail(requestPage);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String data) {
                // Without a custom parser the data text is parsed as a JSON array; a null result
                // counts as an empty page.
                JSONArray jsonArray = receiveHttpData != null ? receiveHttpData.ReceiveHttpData(data) : JSON.parseArray(data);
                // The rows are the array's own elements, for objects JSONObject instances, cast
                // unchecked to T; nothing converts them before the adapter gets them.
                List<T> list = jsonArray == null ? new ArrayList<T>() : (List<T>) (List<?>) jsonArray;
                // Page 1 replaces all rows and re-arms load-more with setNoMore(false) after an
                // earlier end; an empty page 1 shows the empty view.
                if (requestPage == 1) {
                    allList.clear();
                    allList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    rv.refreshComplete();
                    rv.setNoMore(false);
                    if (allList.isEmpty()) {
                        mLoadingAndRetryManager.showEmpty();
                    } else {
                        mLoadingAndRetryManager.showContent();
                    }
                } else if (list.isEmpty()) {
                    // An empty later page marks the end. page rolls back, so after pages 1 to 3 an
                    // empty page 4 leaves page at 3.
                    page = requestPage - 1;
                    rv.loadMoreComplete();
                    rv.setNoMore(true);
                } else {
                    // Rows are appended only if page has not moved since this request, so a page-3
                    // answer arriving after a refresh has reset page to 1 is dropped.
                    if (requestPage == page) {
                        allList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    rv.loadMoreComplete();
                }
            }

            @Override
            public void onNoData(String data) {
                // A non-1 code on page 1 clears the rows and shows the empty view; XRetrofitUtils
                // has already toasted any non-empty message.
                if (requestPage == 1) {
                    allList.clear();
                    mAdapter.notifyDataSetChanged();
                    rv.refreshComplete();
                    mLoadingAndRetryManager.showEmpty();
                } else {
                    // No rows after the last page: the end of the list.
                    page = requestPage - 1;
                    rv.loadMoreComplete();
                    rv.setNoMore(true);
                }
            }
        });
    }

    /**
     * Network and server failures share this path. On page 1 the refresh ends, and the retry view
     * appears only when no rows are on screen. A later page rolls page back without setNoMore, so
     * the next load-more asks for the same page again.
     */
    private void fail(int requestPage) {
        if (requestPage == 1) {
            rv.refreshComplete();
            if (allList.isEmpty()) {
                mLoadingAndRetryManager.showRetry();
            }
        } else {
            page = requestPage - 1;
            rv.loadMoreComplete();
        }
    }
}
