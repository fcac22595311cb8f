/*
 * Supplies BaseAdapter with one fixed-size ImageView per item and fills it by passing the item's
 * path to ImageLoad.loadImageSend. Every tile's click listener is the adapter itself.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.utils.ImageLoad;

import java.util.List;

/**
 * Square picture tiles; an empty path shows the "add picture" tile. A tap reports its position.
 */
public class ImageAdapter extends BaseAdapter<String> {

    public ImageAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // The tiles are 70 dp squares with a margin of one fourteenth of the side. For example,
        // 210 px at density 3 gives 15 px on every edge.
        int size = (int) (70 * mContext.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(size / 14, size / 14, size / 14, size / 14);
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(this);
        // The anonymous subclass wraps the ImageView as the item view, which showViewHolder casts
        // back to ImageView.
        return new BaseRecyclerViewHolder(imageView) {
        };
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ImageLoad.loadImageSend(mList.get(position), (ImageView) holder.itemView);
    }
}
