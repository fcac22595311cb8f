/*
 * Holds one DatePicker in an AlertDialog built once in the constructor, so every show() reuses the
 * same dialog and keeps the last picked day. The positive button uses the builder's listener, so
 * the dialog closes after the handler runs. format is package-visible so that DateIntervalPicker
 * can share it.
 */
package com.norsavel.baichuanhui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Date dialog: 确定 hands the picked day to the handler as "yyyy-MM-dd".
 */
public class DateSelectPicker {

    private DatePicker dp_date;
    private AlertDialog datePickerDialog;
    private Context mContext;
    private ResultHandler mResultHandler;

    public DateSelectPicker(Context context, ResultHandler resultHandler) {
        mContext = context;
        mResultHandler = resultHandler;
        initDialog();
    }

    private void initDialog() {
        dp_date = new DatePicker(mContext, null, 0, android.R.style.Widget_DatePicker);
        dp_date.setCalendarViewShown(false);
        datePickerDialog = new AlertDialog.Builder(mContext)
                .setTitle("选择日期")
                .setView(dp_date)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker's values are read when 确定 is clicked, not each time the date
                        // changes.
                        mResultHandler.handle(format(dp_date));
                    }
                })
                .create();
    }

    static String format(DatePicker datePicker) {
        // DatePicker months are zero-based, hence the + 1, and %02d pads single digits, so month
        // index 0 and day 7 become "-01-07". The fixed locale keeps the digits the same whatever
        // the device locale is.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    public void show() {
        datePickerDialog.show();
    }

    public interface ResultHandler {
        void handle(String date);
    }
}
