/*
 * Renders car-type categories as picker rows, each showing the title followed by a colored
 * description and a check icon. The static currentPosition picks the single checked row.
 * createRecyclerViewHolder inflates each row and hands its clicks and long clicks to this adapter.
 * showViewHolder fills the row's views from mList each time it is bound.
 */
package com.norsavel.baichuanhui.common.utils.popu;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.city.CarTypeBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class ChooseCarTypeListAdapter extends BaseAdapter<CarTypeBean.CategoryBean> {


    /**
     * Index of the checked row, where -1 means none because positions start at 0. Because it is
     * static, every instance of this adapter shares it, and it keeps its value until code
     * elsewhere assigns it.
     */
    public static int currentPosition = -1;
    private OnButtonClickListener onButtonClickListener;

    public ChooseCarTypeListAdapter(Context mContext, List<CarTypeBean.CategoryBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        final CarTypeBean.CategoryBean carTypeBean = mList.get(position);
        String desc = carTypeBean.getDesc();
        // Title and desc are joined and parsed as HTML so the description can carry its own font
        // color. Markup characters in either string are read as tags, and a null desc makes concat
        // throw NullPointerException.
        Spanned spanned = Html.fromHtml(carTypeBean.getTitle().concat("      ").concat("<font color='#999999'>").concat(desc).concat("</font>"));
        mHolder.tv_title.setText(spanned);
        // Both branches set the image because holders are recycled, and a reused row would
        // otherwise keep the previous row's checkmark.
        if (currentPosition == position) {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxok);
        } else {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxno);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_string_piker, parent, false);
        // The compiler only accepts this if BaseAdapter makes the adapter a View.OnClickListener
        // and OnLongClickListener, so taps anywhere on the row go to it.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }


    public class BaseViewHolder extends BaseRecyclerViewHolder {
        TextView tv_title;
        ImageView iv_check;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        public void OnButtonClick(int position);
    }
}
