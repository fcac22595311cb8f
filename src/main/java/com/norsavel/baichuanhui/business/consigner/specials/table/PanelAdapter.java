/*
 * Abstract grid adapter: subclasses give the row count and the column count for each row, create
 * view holders by view type, and bind each holder to one row and column cell.
 */
package com.norsavel.baichuanhui.business.consigner.specials.table;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class PanelAdapter {

    /*** 有多少行*/
    public abstract int getRowCount();

    /*** 每行有多少列*/
    public abstract int getColumnCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, final int row, final int column);

    /**
     * Every cell is view type 0 unless a subclass overrides this, so one holder layout serves the
     * whole grid by default.
     */
    public int getItemViewType(int row, int column) {

        return 0;
    }

}
