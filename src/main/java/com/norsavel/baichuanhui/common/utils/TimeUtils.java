/*
 * Both public overloads give pick a callback that writes into their own widget, a TextView or an
 * ArrorText. pick chains a date dialog into a time dialog and calls back only once both are
 * confirmed. Cancelling either dialog leaves the field unchanged.
 */
package com.norsavel.baichuanhui.common.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norsavel.baichuanhui.common.widget.ArrorText;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date-and-time picking: a date dialog, then a time dialog; the result is written to the field
 * as "yyyy-MM-dd HH:mm", e.g. "2024-05-01 08:30".
 */
public class TimeUtils {

    public static void showDataAndTimePicker(final TextView textView, Context context) {
        pick(context, new OnPicked() {
            @Override
            public void picked(String dateTime) {
                textView.setText(dateTime);
            }
        });
    }

    public static void showDataAndTimePicker(final ArrorText arrorText, Context context) {
        pick(context, new OnPicked() {
            @Override
            public void picked(String dateTime) {
                arrorText.setContent(dateTime);
            }
        });
    }

    private interface OnPicked {
        void picked(String dateTime);
    }

    private static void pick(final Context context, final OnPicked onPicked) {
        // One snapshot seeds both dialogs, so the time dialog opens at the time the date dialog
        // was shown, not the time the date was chosen.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // The true argument selects the 24-hour clock, so hours arrive as 0 to 23.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months run from 0, hence month + 1, so a December pick
                        // arrives as 11 and is written "12". Zero padding keeps fixed widths, e.g.
                        // 9 May 2024 at 7:05 becomes "2024-05-09 07:05".
                        onPicked.picked(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                                year, month + 1, day, hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
