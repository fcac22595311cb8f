package com.norsavel.baichuanhui.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns. Subclasses make holders and fill them; a
 * row view given this adapter as its click listener reports its list position to the
 * OnItemClickListener (the position is the bound one, so wrapping adapters do not shift it).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    protected abstract BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType);

    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException;

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecyclerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.itemView.setTag(position);
        try {
            showViewHolder(holder, position);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null && v.getTag() instanceof Integer) {
            onItemClickListener.click((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int position);
    }
}
