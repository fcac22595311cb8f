/*
 * Binds ShowBean items to grid cells of an image and a delete icon. The icon is visible only when
 * edit mode is on and the item's URL is not empty. Tapping it records the item's Iid in the delete
 * list, removes the item from the adapter's list and refreshes every row. Callers read the
 * recorded ids through getDelete and change modes with setEdit.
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

public class ShowAdapter extends BaseAdapter<ShowBean> {


    private OnButtonClickListenr onButtonClickListenr;
    private boolean isEdit = false;
    /**
     * Ids of removed items; it grows with each delete tap and is never cleared here.
     */
    private List<String> delete = new ArrayList<>();

    public ShowAdapter(Context mContext, List<ShowBean> mList,boolean isEdit) {
        super(mContext, mList);
        this.isEdit = isEdit;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;

        ShowBean showBean = mList.get(position);

        String url = showBean.getUrl();

        Logger.i("isEdit:"+isEdit);
        // An empty URL hides the delete icon even in edit mode.
        if (XStringUtils.isEmpty(url)){
            mHolder.iv_del_show.setVisibility(View.GONE);
        }else{
            if (isEdit){
                mHolder.iv_del_show.setVisibility(View.VISIBLE);
            }else{
                mHolder.iv_del_show.setVisibility(View.GONE);
            }
        }
        ImageLoad.loadImage(url,mHolder.iv_main_show);
        mHolder.iv_del_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete.add(mList.get(position).getIid());
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_show, parent, false);
        // The item root passes clicks and long clicks to the listeners the base adapter
        // implements.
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
     * Only stores the flag; the caller must call notifyDataSetChanged for rows to change.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public List<String> getDelete(){
        return delete;
    }
}
