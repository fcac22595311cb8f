/* Small working replacement for SmartRefreshLayout 1.1: a FrameLayout around one content view; pull down at the top refreshes, pull up or scroll to the end loads more, a header/footer line shows the state. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private int mState = IDLE;
    private boolean mNoMoreData;
    private View mContent;
    private View mScrollable;
    private TextView mHeader;
    private TextView mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;
    private float mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                // The cast works only because ClassicsHeader and ClassicsFooter are TextViews in
                // these stubs. In SmartRefreshLayout, the classic header and footer are
                // RelativeLayouts that hold an arrow, a progress image and a title, so they are
                // not TextViews.
                mHeader = (TextView) child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = (TextView) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader != null) {
            setRefreshHeader((ClassicsHeader) mHeader);
        }
        if (mFooter != null) {
            setRefreshFooter((ClassicsFooter) mFooter);
        }
        mScrollable = mContent == null ? null : findScrollable(mContent);
        if (mScrollable == null) {
            mScrollable = mContent;
        }
        if (mScrollable instanceof RecyclerView) {
            ((RecyclerView) mScrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && mLoadMoreListener != null) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    /** The list, scroll view or web view inside the content, whose scroll position decides what a pull does. */
    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setRefreshHeader(ClassicsHeader header) {
        mHeader = replaceEdgeView(mHeader, header, Gravity.TOP);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        mFooter = replaceEdgeView(mFooter, footer, Gravity.BOTTOM);
    }

    private TextView replaceEdgeView(TextView old, TextView view, int gravity) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view.getParent() != null) {
            ((FrameLayout) view.getParent()).removeView(view);
        }
        // In this stub, the header or footer line is laid over the top or bottom edge of the
        // content inside the FrameLayout, and the content stays where it is. In
        // SmartRefreshLayout, the header and footer sit outside the content's area, and the
        // content moves aside to reveal them.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        view.setVisibility(GONE);
        return view;
    }

    private TextView header() {
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        return mHeader;
    }

    private TextView footer() {
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        return mFooter;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(VISIBLE);
    }

    /** Shows the closing text for a moment, then hides the line unless a new refresh or load began. */
    private void hideLater(final TextView view, String text) {
        show(view, text);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == IDLE && mPull == 0) {
                    view.setVisibility(GONE);
                }
            }
        }, 300);
    }

    @Override
    public boolean autoRefresh() {
        if (!autoRefreshAnimationOnly()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /** Starts a refresh and shows its header; autoRefresh then also calls the refresh listener. */
    public boolean autoRefreshAnimationOnly() {
        if (mState != IDLE) {
            return false;
        }
        mState = REFRESHING;
        mNoMoreData = false;
        show(header(), "正在刷新...");
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != IDLE || mNoMoreData) {
            return false;
        }
        mState = LOADING;
        show(footer(), "正在加载...");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
            hideLater(header(), success ? "刷新完成" : "刷新失败");
        }
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        if (mState == LOADING) {
            mState = IDLE;
            hideLater(footer(), success ? "加载完成" : "加载失败");
        }
    }

    /** Ends the load and stops further ones until the next refresh. */
    @Override
    public void finishLoadMoreWithNoMoreData() {
        if (mState == LOADING) {
            mState = IDLE;
        }
        mNoMoreData = true;
        hideLater(footer(), "没有更多数据了");
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == IDLE && mContent != null) {
            float dy = ev.getY() - mDownY;
            return (dy > mTouchSlop && mRefreshListener != null && !mScrollable.canScrollVertically(-1))
                    || (dy < -mTouchSlop && mLoadMoreListener != null && !mScrollable.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float pullNow = (ev.getY() - mDownY) / 2;
                boolean allowed = mState == IDLE && (pullNow > 0
                        ? mRefreshListener != null && !mScrollable.canScrollVertically(-1)
                        : mLoadMoreListener != null && !mScrollable.canScrollVertically(1));
                mPull = allowed ? pullNow : 0;
                mContent.setTranslationY(mPull);
                if (mPull > 0) {
                    show(header(), mPull > mTriggerDistance ? "释放立即刷新" : "下拉可以刷新");
                } else if (mPull < 0) {
                    show(footer(), mNoMoreData ? "没有更多数据了" : mPull < -mTriggerDistance ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pull = mPull;
                mPull = 0;
                // The content springs back at once, even when a refresh or load starts, so only
                // the header or footer line stays visible. SmartRefreshLayout instead holds the
                // content open at the header's or footer's height until finishRefresh or
                // finishLoadMore is called.
                mContent.animate().translationY(0).setDuration(200).start();
                boolean started = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (pull > mTriggerDistance ? autoRefresh() : pull < -mTriggerDistance && autoLoadMore());
                if (!started && mState == IDLE) {
                    header().setVisibility(GONE);
                    footer().setVisibility(GONE);
                }
                return true;
            default:
                return false;
        }
    }
}
