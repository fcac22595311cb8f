/* Small working replacement for XRecyclerView: a RecyclerView calling its LoadingListener on a pull down at the top (refresh) and at its last item (load more); no header/footer rows, so adapter positions stay data positions. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XRecyclerView extends RecyclerView {
    private final int mTriggerDistance;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private LoadingListener mLoadingListener;
    private float mDownY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Starts a refresh as a pull would: calls onRefresh unless pull-refresh is off or one is running. */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            mRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    /** Ends the refresh; a refreshed list may load more again. */
    public void refreshComplete() {
        mRefreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mLoadingData = false;
    }

    /** True stops load-more until the next refresh completes. */
    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mLoadingData || !mLoadingMoreEnabled
                || mRefreshing || mNoMore || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        View last = getChildAt(getChildCount() - 1);
        int itemCount = getAdapter().getItemCount();
        if (getChildAdapterPosition(last) >= itemCount - 1 && itemCount > getChildCount()) {
            mLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP
                && e.getY() - mDownY > mTriggerDistance && !canScrollVertically(-1)) {
            refresh();
        }
        return super.onTouchEvent(e);
    }
}
