/*
 * Binds a list of image URL strings to grid cells of an image and a delete icon, holding the
 * caller's list object itself. Tapping an image opens FullImageActivity with the whole list and
 * the tapped position. In edit mode a delete icon removes the entry from that shared list and
 * refreshes every row, so the caller sees the removal at once. getDelete hands back the current
 * list.
 */
package com.norsavel.baichuanhui.business.all.info.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ShowStringListAdapter extends BaseAdapter<String> {


    /**
     * Hides the base class's mList of the same name; the constructor replaces the empty list with
     * the caller's list, and binding reads only this field.
     */
    private List<String> mList = new ArrayList<>();
    private OnButtonClickListenr onButtonClickListenr;
    private boolean isEdit = false;

    public ShowStringListAdapter(Context mContext,List<String> mList,boolean isEdit) {
        super(mContext, mList);
        this.isEdit = isEdit;
        this.mList = mList;

    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        // A null or empty list leaves the cell unbound.
        if (mList!=null&&mList.size()>0){
            final String url = mList.get(position);

            Logger.i("isEdit:"+isEdit);
            if (XStringUtils.isEmpty(url)){
                mHolder.iv_del_show.setVisibility(View.GONE);
            }else{
                if (position != mList.size()){
                    if (isEdit){
                        mHolder.iv_del_show.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.iv_del_show.setVisibility(View.GONE);
                    }
                    Logger.v("url"+url);
                    ImageLoad.loadImage(url,mHolder.iv_main_show);
                    mHolder.iv_main_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cast requires the list to be an ArrayList, as the one from
                            // ShowActivity is.
                            FullImageActivity.start(mContext, (ArrayList<String>) mList,position);
                        }
                    });
                    mHolder.iv_del_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes from the shared list; with [a, b, c], deleting at 1 leaves
                            // [a, c], and the full refresh rebinds positions 0 and 1.
                            mList.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }

    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_show, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_main_show,iv_del_show;
        public BaseViewHolder(View itemView) {
            super(itemView);
            iv_main_show = (ImageView) itemView.findViewById(R.id.iv_main_show);
            iv_del_show = (ImageView) itemView.findViewById(R.id.iv_del_show);
        }
    }

    public interface OnButtonClickListenr {
        void OnButtonClick(int position);
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    /**
     * Only stores the flag; the caller must notify the adapter to redraw the icons.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Returns the current list of remaining URLs, the same object ShowActivity holds as imageList.
     */
    public List<String> getDelete(){
        return mList;
    }
}
