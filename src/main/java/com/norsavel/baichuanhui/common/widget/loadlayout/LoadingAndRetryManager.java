/*
 * Wraps a content view in a FrameLayout that also holds a loading spinner, a retry tip and an
 * empty tip, and keeps just one of the four visible. generate resolves the target to the content
 * view. The constructor builds or reuses the frame, adds the three state views above the content
 * and hands the two tips to the listener. The show methods then switch visibility. The frame
 * carries a shared tag object, so calling generate again for the same content reuses it instead of
 * nesting a second frame.
 */
package com.norsavel.baichuanhui.common.widget.loadlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a content view (or an activity's content) in a frame together with a loading, a retry and
 * an empty view, and shows one of the four at a time.
 */
public class LoadingAndRetryManager {

    /**
     * Compared by identity, so only frames made here count as reusable.
     */
    private static final Object FRAME_TAG = new Object();

    private final View contentView;
    private final View loadingView;
    private final TextView retryView;
    private final TextView emptyView;

    private LoadingAndRetryManager(View content, OnLoadingAndRetryListener listener) {
        Context context = content.getContext();
        contentView = content;
        FrameLayout.LayoutParams match = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup parent = (ViewGroup) content.getParent();
        FrameLayout frame;
        if (parent != null && parent.getTag() == FRAME_TAG) {
            // Generated again for the same content: reuse the frame, drop the old state views.
            frame = (FrameLayout) parent;
            frame.removeAllViews();
            frame.addView(content, match);
        } else {
            frame = new FrameLayout(context);
            frame.setTag(FRAME_TAG);
            if (parent != null) {
                // The frame takes the content's index and layout params, so it fills the content's
                // old slot; the content then fills the frame. A content with no parent ends up
                // only in the new frame, which nothing attaches.
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(frame, index, lp);
            }
            frame.addView(content, match);
        }

        FrameLayout loading = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        loading.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loading;
        retryView = tipView(context, "加载失败，点击重试");
        emptyView = tipView(context, "暂无数据，点击刷新");
        // Added after the content, the state views are drawn above it.
        frame.addView(loadingView, match);
        frame.addView(retryView, match);
        frame.addView(emptyView, match);
        if (listener != null) {
            listener.setRetryEvent(retryView);
            listener.setEmptyEvent(emptyView);
        }
        // The content starts shown and the three state views gone.
        showContent();
    }

    private static TextView tipView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setClickable(true);
        return tv;
    }

    /**
     * @param target the content: a View, or an Activity (its content view)
     */
    public static LoadingAndRetryManager generate(Object target, OnLoadingAndRetryListener listener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup root = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
            // After an earlier generate the root's first child is the frame, so the content is one
            // level deeper.
            if (content.getTag() == FRAME_TAG) {
                content = ((ViewGroup) content).getChildAt(0);
            }
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("target must be an Activity or a View: " + target);
        }
        return new LoadingAndRetryManager(content, listener);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetry() {
        show(retryView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    private void show(View shown) {
        for (View v : new View[]{contentView, loadingView, retryView, emptyView}) {
            // GONE, not INVISIBLE, so hidden views take no layout space.
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }
}
