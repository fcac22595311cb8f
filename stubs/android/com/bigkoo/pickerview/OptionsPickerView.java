/* Small working replacement for Android-PickerView 3.x OptionsPickerView: a dialog with one linked list per level; 确定 hands the chosen indices to OnOptionsSelectListener. */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder mBuilder;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private final int[] mSelected = new int[3];
    private final ListView[] mColumns = new ListView[3];
    private int mColumnCount;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = 0xffd5d5d5;
        private int textColorCenter = 0xff2a2a2a;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Here the colour fills the one-pixel rule between every pair of list entries, whereas the
         * library uses it for the lines above and below the centre row of each wheel.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Colour of the chosen entry in each list. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Entry text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** options2Items.get(i) belongs to options1Items.get(i), options3Items.get(i).get(j) to options2Items.get(i).get(j). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mColumnCount = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        mSelected[0] = mSelected[1] = mSelected[2] = 0;
    }

    /**
     * The library shows scrolling wheels in a panel at the bottom of the screen with its own title
     * bar. Here a fresh AlertDialog of tappable lists opens on each call, and the choice is made
     * by tapping, not by scrolling. As in the library, 取消 only closes it and never calls the
     * listener.
     */
    public void show() {
        Context context = mBuilder.context;
        LinearLayout row = new LinearLayout(context);
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mColumnCount; i++) {
            final int column = i;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(mBuilder.dividerColor));
            list.setDividerHeight(1);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(column, position);
                }
            });
            mColumns[i] = list;
            row.addView(list, new LinearLayout.LayoutParams(0, height, 1f));
        }
        fillColumnsFrom(0);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(mBuilder.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
                }
            }
        });
    }

    private void select(int column, int position) {
        mSelected[column] = position;
        ((BaseAdapter) mColumns[column].getAdapter()).notifyDataSetChanged();
        for (int i = column + 1; i < 3; i++) {
            mSelected[i] = 0;
        }
        fillColumnsFrom(column + 1);
    }

    private void fillColumnsFrom(int first) {
        for (int i = first; i < mColumnCount; i++) {
            mColumns[i].setAdapter(new Column(i, itemsOf(i)));
        }
    }

    private List<?> itemsOf(int column) {
        if (column == 0) {
            return orEmpty(mOptions1);
        }
        if (column == 1) {
            return orEmpty(elementAt(mOptions2, mSelected[0]));
        }
        return orEmpty(elementAt(elementAt(mOptions3, mSelected[0]), mSelected[1]));
    }

    private static <E> E elementAt(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static List<?> orEmpty(List<?> list) {
        return list == null ? Collections.emptyList() : list;
    }

    private class Column extends BaseAdapter {
        private final int column;
        private final List<?> items;

        Column(int column, List<?> items) {
            this.column = column;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad / 2, pad, pad / 2, pad);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
            view.setTextColor(position == mSelected[column] ? mBuilder.textColorCenter : 0xffa8a8a8);
            view.setText(String.valueOf(items.get(position)));
            return view;
        }
    }
}
