/*
 * Builds the dialog once in the constructor from two labeled DatePickers stacked in a ScrollView,
 * and show() attaches the 确定 check. The positive button is created with a null listener and gets
 * its real listener only after show(), because an AlertDialog button closes the dialog on its own
 * before any check can run; replacing the listener keeps the dialog open on a bad range. Both days
 * are formatted with DateSelectPicker.format, so the two dialogs produce the same text.
 */
package com.norsavel.baichuanhui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsavel.baichuanhui.common.utils.ToastUtils;

/**
 * Start and end date dialog: 确定 hands both days to the handler as "yyyy-MM-dd"; a start after
 * the end is refused with a toast and the dialog stays open.
 */
public class DateIntervalPicker {

    private DatePicker dp_startDate;
    private DatePicker dp_endDate;
    private AlertDialog datePickerDialog;
    private Context mContext;
    private ResultHandler mResultHandler;

    public DateIntervalPicker(Context context, ResultHandler resultHandler) {
        mContext = context;
        mResultHandler = resultHandler;
        initDialog();
    }

    private void initDialog() {
        LinearLayout ll_dates = new LinearLayout(mContext);
        ll_dates.setOrientation(LinearLayout.VERTICAL);
        dp_startDate = addPicker(ll_dates, "开始日期");
        dp_endDate = addPicker(ll_dates, "结束日期");
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(ll_dates);
        datePickerDialog = new AlertDialog.Builder(mContext)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
    }

    private DatePicker addPicker(LinearLayout parent, String label) {
        TextView tv_label = new TextView(mContext);
        tv_label.setText(label);
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px on the sides and 16 px on top.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        tv_label.setPadding(pad, pad / 2, pad, 0);
        parent.addView(tv_label);
        DatePicker datePicker = new DatePicker(mContext, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        parent.addView(datePicker);
        return datePicker;
    }

    public void show() {
        datePickerDialog.show();
        // getButton returns null until the dialog is shown, so this call must follow show(); each
        // later show() installs a new listener in place of the old one.
        datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确定
                String start = DateSelectPicker.format(dp_startDate);
                String end = DateSelectPicker.format(dp_endDate);
                // A plain string comparison is enough because the zero-padded yyyy-MM-dd form
                // sorts like the dates themselves; for example, months 03 and 11 first differ at
                // '0' versus '1'. Equal start and end days pass.
                if (start.compareTo(end) > 0) {
                    ToastUtils.showMessage("开始日期不能大于结束日期");
                    return;
                }
                // The handler runs before dismiss, so the dialog is still showing while it runs.
                mResultHandler.handle(start, end);
                datePickerDialog.dismiss();
            }
        });
    }

    public interface ResultHandler {
        void handle(String startDate, String endDate);
    }
}
