/*
 * Shows a full-width dialog at the bottom of the screen with two 24-hour TimePickers, one for a
 * start time and one for an end time. On confirm, it reports the range to the ResultHandler as
 * "HH:mm-HH:mm". The constructor creates the dialog and sets its layout before looking up the
 * pickers and buttons, because those lookups search that layout; show() only displays the dialog
 * already built. A start later than the end is rejected with a toast and the dialog stays open, so
 * a range can never run past midnight. The same dialog is reused on every show(), so the pickers
 * keep their last values.
 */
package com.norsavel.baichuanhui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

public class TimeIntervalPicker {

    private TimePicker tp_endTime;
    private TimePicker tp_startTime;
    private TextView tv_cancle, tv_select;
    private Dialog datePickerDialog;
    private Context mContext;
    /**
     * The handler is called on every valid confirm, so it must be non-null.
     */
    private ResultHandler mResultHandler;

    /**
     * initDialog must run before init, because initView looks up views in the content that
     * initDialog sets.
     */
    public TimeIntervalPicker(Context context, ResultHandler resultHandler) {
        mContext = context;
        mResultHandler = resultHandler;
        initDialog();
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initListener() {
    }

    private void initDialog() {
        if (null == datePickerDialog) {
            datePickerDialog = new Dialog(mContext, R.style.time_dialog);
            // A back press does not close the dialog; only the cancel view or a valid confirm
            // does.
            datePickerDialog.setCancelable(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.view_time_piker);
            // 获取Dialog布局
            Window window = datePickerDialog.getWindow();
            // 设置Dialog的从底部弹出
            window.setGravity(Gravity.BOTTOM);
            // 获得屏幕的宽高
            WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            // 用Dialog的布局参数调整Dialog大小
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置Dialog的宽度与整个屏幕的宽度相等
            lp.width = dm.widthPixels;
            // Only the width is overridden, set to the full screen width in pixels; the height is
            // left to the layout.
            window.setAttributes(lp);
        }
    }

    private void initView() {
        tp_endTime = (TimePicker) datePickerDialog.findViewById(R.id.tp_endTime);
        // Blocking descendant focus keeps the picker's inner text fields from taking focus, so
        // values change by scrolling and no keyboard opens.
        tp_endTime.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        tp_endTime.setIs24HourView(true);
        tp_startTime = (TimePicker) datePickerDialog.findViewById(R.id.tp_startTime);
        tp_startTime.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        tp_startTime.setIs24HourView(true);
        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击确定
                int startHour = tp_startTime.getCurrentHour();
                int startMin = tp_startTime.getCurrentMinute();
                int endHour = tp_endTime.getCurrentHour();
                int endMin = tp_endTime.getCurrentMinute();
                // Hours are compared first, and minutes only on equal hours. For example, 08:30 to
                // 08:15 is rejected, while 08:30 to 08:30 is accepted.
                if (startHour > endHour) {
                    //起始时间不能大于结束时间
                    ToastUtils.showMessage("起始时间不能大于结束时间");
                    return;
                }
                if (startHour == endHour) {
                    if (startMin > endMin) {
                        //起始时间不能大于结束时间
                        ToastUtils.showMessage("起始时间不能大于结束时间");
                        return;
                    }
                }
                String start_hour,start_min,end_hour,end_min;
                // Each value below 10 gets a leading zero, so 7 becomes "07".
                if (startHour < 10) {
                    start_hour = "0".concat(String.valueOf(startHour));
                }else {
                    start_hour = String.valueOf(startHour);
                }
                if (startMin < 10) {
                    start_min = "0".concat(String.valueOf(startMin));
                }else {
                    start_min = String.valueOf(startMin);
                }
                if (endHour < 10) {
                    end_hour = "0".concat(String.valueOf(endHour));
                }else {
                    end_hour = String.valueOf(endHour);
                }
                if (endMin < 10) {
                    end_min = "0".concat(String.valueOf(endMin));
                }else {
                    end_min = String.valueOf(endMin);
                }
                // For example, a start of 9:05 and an end of 17:30 give "09:05-17:30".
                String choose_data = start_hour
                        .concat(":").concat(start_min)
                        .concat("-").concat(end_hour)
                        .concat(":").concat(end_min);
                // The handler runs before the dialog closes, while the picker values are still on
                // screen.
                mResultHandler.handle(choose_data);
                datePickerDialog.dismiss();
            }
        });
    }

    public void show() {
        datePickerDialog.show();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
