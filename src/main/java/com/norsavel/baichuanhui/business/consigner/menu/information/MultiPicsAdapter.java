/*
 * Adapts a list of relative picture paths to grid cells, each loaded from a fixed server base,
 * with a delete icon that switchDelView shows or hides on every cell. A cell of view type 1010 is
 * built from its own add layout and forwards clicks to the onAddPicListener, and the item count is
 * capped at nine.
 */
package com.norsavel.baichuanhui.business.consigner.menu.information;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.ImageLoad;

import java.util.List;

public class MultiPicsAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    private static final String TAG = "MultiPicsAdapter";
    /**
     * Holder for the add cell; it keeps a reference to its rl_addPic view.
     */
    class ViewHolder extends BaseViewHolder {
        RelativeLayout rl_addPic;

        public ViewHolder(View view) {
            super(view);
            rl_addPic = (RelativeLayout) view.findViewById(R.id.rl_addPic);
        }
    }

    /**
     * Delete-mode flag, read for each picture cell in convert.
     */
    private boolean isShowDelView=false;
    private onAddPicListener onAddPicListener;

    public MultiPicsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder=null;
        // view type 1010 is the "add picture" item
        if (viewType==1010){
            Log.i(TAG, ""+viewType);
            // mContext is assigned here because this branch skips super.onCreateViewHolder.
            mContext = parent.getContext();

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mul_add_pics, parent, false);
            holder=new ViewHolder(view);
        }else {
            holder=super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        int itemViewType = helper.getItemViewType();
        if (itemViewType==1010){
            RelativeLayout rl_addPic = helper.getView(R.id.rl_addPic);
            rl_addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing happens when no listener has been registered.
                    if (onAddPicListener!=null)onAddPicListener.onAddPic();
                }
            });
        }else {
            ImageView iv_pic_mulPics = helper.getView(R.id.iv_pic_mulPics);
            // The item is a relative path joined onto the server base.
            ImageLoad.loadImage("http://www.cargo-portal.example/".concat(item),iv_pic_mulPics);
            ImageView iv_del_mulPics = helper.getView(R.id.iv_del_mulPics);
            // Set both ways, since a reused cell may still show the icon from an earlier bind.
            if (isShowDelView){
                iv_del_mulPics.setVisibility(View.VISIBLE);
            }else{
                iv_del_mulPics.setVisibility(View.GONE);
            }
            iv_del_mulPics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at this holder's position straight from the adapter's data
                    // list, then redraws every cell.
                    mData.remove(helper.getPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // At most nine cells: e.g. 12 paths show only the first 9, while 5 paths give the base
        // count.
        if (mData.size()<9){
            return super.getItemCount();
        }else {
            return 9;
        }
    }

    /**
     * Flips delete mode and rebinds every cell so each delete icon follows the new state.
     */
    public void switchDelView() {
        if (isShowDelView){
            isShowDelView=false;
        }else {
            isShowDelView = true;
        }
        notifyDataSetChanged();
    }

    public interface onAddPicListener{
        void onAddPic();
    }

    public void setOnAddPicListener(MultiPicsAdapter.onAddPicListener onAddPicListener) {
        this.onAddPicListener = onAddPicListener;
    }
}
