/*
 * Abstract RecyclerView.ViewHolder base that only passes the item view to the superclass.
 */
package com.norsavel.baichuanhui.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

}
