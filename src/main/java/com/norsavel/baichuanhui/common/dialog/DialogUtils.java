/*
 * Static helpers that build and show dialogs on a BaseActivity: a date picker that reports a
 * formatted date and a weekday name, a confirm/cancel message box, an order-success dialog, and
 * dialogs inflated from a caller-supplied layout whose positive and negative views are found by
 * id. The custom-layout helpers follow one sequence: create an AlertDialog, inflate the layout,
 * wire the negative view to dismiss and the positive view to call the listener and then dismiss,
 * show the dialog, and only then put the inflated view into its window. An instance keeps an
 * AppCompatActivity for the private evaluation dialog. Each public helper returns without showing
 * anything when the activity is null.
 */
package com.norsavel.baichuanhui.common.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import java.util.Calendar;

/**
 * 对话框的工具类
 */
public class DialogUtils {

    /**
     * The stored activity is used only by showEvaluateDialog, which is the one method here that is
     * not static.
     */
    public DialogUtils(AppCompatActivity activity) {
        this.appCompatActivity = activity;
    }

    AppCompatActivity appCompatActivity;

    /**
     * Opens a date picker set to today. When a date is picked, it writes that date into the same
     * Calendar, reads the weekday from it, and passes "yyyy-MM-dd" text and a Chinese weekday name
     * to the listener.
     */
    public static void showDataDialog(final BaseActivity activity, final OnDateSetListener l) {
        if (activity != null) {
            final Calendar c = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePicker and Calendar both count months from zero, so the picked month
                    // passes through unchanged.
                    c.set(year, month, day);
                    int weekDay = c.get(Calendar.DAY_OF_WEEK);
                    String week = "";
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value
                    // maps to one name; any other value would leave week empty.
                    switch (weekDay) {
                        case 1:
                            week = "星期日";
                            break;
                        case 2:
                            week = "星期一";
                            break;
                        case 3:
                            week = "星期二";
                            break;
                        case 4:
                            week = "星期三";
                            break;
                        case 5:
                            week = "星期四";
                            break;
                        case 6:
                            week = "星期五";
                            break;
                        case 7:
                            week = "星期六";
                            break;
                    }
                    // The pattern zero-pads month and day and prints the month counting from one,
                    // so a picked month index of 2 and day 5 come out as "-03-05".
                    String sDate = DateFormat.format("yyyy-MM-dd", c).toString();
                    // With a null listener, picking a date has no visible effect.
                    if (l != null) l.dateSet(sDate, week);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    /**
     * 点击确认之后的监听器
     */
    public interface OnDateSetListener {
        void dateSet(String data, String week);
    }

    /**
     * Shows a plain message with fixed confirm and cancel buttons. Only confirm reaches the
     * listener, and cancel only closes the dialog.
     */
    public static void showNormalDialog(final BaseActivity activity, @NonNull String message, final OnNormalConfirmClickListener onNormalConfirmClickListener) {
        if (activity == null) {
            Log.e("DialogUtils", "activity is null");
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onNormalConfirmClickListener != null) {
                            onNormalConfirmClickListener.onConfirmClick();
                        }
                        // The listener runs while the dialog is still showing, and the dialog
                        // closes after it returns.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 弹出对话框之后的按钮监听器。注意只有确定按钮有监听器，取消按钮只有把dialog canel的作用
     */
    public interface OnNormalConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * 显示自定义布局的对话框(不填充数据，调用{@link DialogUtils#showCustomDataDialog})
     *
     * @param activity
     * @param dialogResID 自定义的布局文件的id
     */
    public static void showCustomSimpleDialog(final BaseActivity activity, @LayoutRes int dialogResID, @IdRes int positiveButtonID, @IdRes int negativeButtonID, final OnPositiveButtonClickListener onPositiveButtonClickListener) {
        // Passes empty data and text-view id 0, so showCustomDataDialog skips its text-fill step
        // and shows the layout as inflated.
        showCustomDataDialog(activity, "", 0, dialogResID, positiveButtonID, negativeButtonID, onPositiveButtonClickListener);
    }

    /**
     * 显示自定义布局的对话框(有添加数据，确定和取消由回调的功能)
     *
     * @param activity
     * @param data                        要填充到布局中显示的信息
     * @param inputDataTextViewID         要填充到布局中显示的TextView的id
     * @param dialogLayoutID              自定义的布局文件的id
     * @param positiveButtonID            确定按钮的ID
     * @param negativeButtonID            取消按钮的ID
     * @param onPositiveButtonClickListener 点击确定后的监听器
     */
    public static void showCustomDataDialog(final BaseActivity activity, String data, @IdRes int inputDataTextViewID, @LayoutRes int dialogLayoutID, @IdRes final int positiveButtonID, @IdRes int negativeButtonID, final OnPositiveButtonClickListener onPositiveButtonClickListener) {
        // A layout id of 0 stops here, because nothing could be inflated from it.
        if (activity == null || dialogLayoutID == 0) {
            Log.e("DialogUtils", "activity is null");
            return;
        }
        // A null data value becomes "", so Html.fromHtml never receives null.
        data = data == null ? "" : data;

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(dialogLayoutID, null);
        View negativeButton = null;
        View positiveButton = null;
        TextView inputDataTextView = null;
        // An id of 0 means the caller wants no such view. A failed lookup, or a cast to the wrong
        // type, is printed and leaves the view null, so the dialog still shows without that
        // handler.
        if (negativeButtonID != 0) {
            try {
                negativeButton = dialogView.findViewById(negativeButtonID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (positiveButtonID != 0) {
            try {
                positiveButton = dialogView.findViewById(positiveButtonID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputDataTextViewID != 0) {
            try {
                inputDataTextView = (TextView) dialogView.findViewById(inputDataTextViewID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        if (inputDataTextView != null) {
            // The data is parsed as HTML, so markup such as bold tags shows styled instead of as
            // raw text.
            Spanned spanned = Html.fromHtml(data);
            inputDataTextView.setText(spanned);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveButtonClickListener != null) {
                        onPositiveButtonClickListener.onPositiveClick();
                    }
                    alertDialog.dismiss();
                }
            });
        }

        // Back presses and outside touches do not close this dialog, so closing depends on the
        // negative or positive view being present.
        alertDialog.setCancelable(false);
        // show() must come before setContentView below, because showing installs the AlertDialog's
        // default layout, which the inflated view then replaces.
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own layout holds no text input. Clearing
        // the flag lets text fields in the swapped-in layout raise the soft keyboard, and the next
        // line asks for the keyboard and pans the window to keep focus visible.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setContentView(dialogView);
    }

    /**
     * 订单成功对话框
     *
     * @param activity
     * @param servicePhone   客服电话
     * @param contactName  经办人
     */
    public static void showOrderSuccessDialog(final BaseActivity activity, String servicePhone, String contactName, final String orderSN) {
        // Shows the order-success layout with the service phone and contact name. Tapping the
        // phone opens the dialer, and tapping order detail opens a web page for orderSN and then
        // closes the dialog.
        if (activity == null) {
            return;
        }

        // An empty phone or name is shown as the placeholder "暂无" instead of a blank field.
        servicePhone = XStringUtils.isEmpty(servicePhone) ?   "暂无" : servicePhone;
        contactName = XStringUtils.isEmpty(contactName) ?  "暂无" : contactName;

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_order_success, null);
        TextView tv_servicePhone_orderSuccessDialog = (TextView) dialogView.findViewById(R.id.tv_servicePhone_orderSuccessDialog);
        tv_servicePhone_orderSuccessDialog.setText(servicePhone);
        // The parameter is reassigned above, so it can't be captured by the anonymous listener;
        // this final copy is captured instead.
        final String finalTel = servicePhone;
        tv_servicePhone_orderSuccessDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping the placeholder keeps the dialer from opening with "暂无" as the number.
                // ACTION_DIAL only fills in the dialer and does not place the call.
                if (!XStringUtils.isEmpty(finalTel)&&!finalTel.equals( "暂无")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + finalTel));
                    activity.startActivity(intent);
                }
            }
        });
        TextView tv_contactName = (TextView) dialogView.findViewById(R.id.tv_contactName);
        tv_contactName.setText(contactName);

        SuperTextView tv_orderDetail = (SuperTextView) dialogView.findViewById(R.id.tv_orderDetail);
        tv_orderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token and orderSN must be non-null here, because String.concat throws on a
                // null argument.
                WebViewActivity.start(activity,"http://www.logistics.example/web/user/order_detail.html?token=".concat(CommonData.getToken()).concat("&type=1&oid=").concat(orderSN));
                alertDialog.dismiss();
            }
        });

        // Unlike the custom-layout helpers, this dialog closes on a back press or an outside
        // touch.
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setContentView(dialogView);
    }



    /**
     * Follows the same flow as showCustomDataDialog, but places a drawable into an ImageView
     * instead of filling HTML text.
     */
    public static void showCustomSimplePicDialog(final BaseActivity activity, @DrawableRes int picResID, @IdRes int imageViewID, @LayoutRes int dialogLayoutID, @IdRes int positiveButtonID, @IdRes int negativeButtonID, final OnPositiveButtonClickListener onPositiveButtonClickListener) {
        if (activity == null || dialogLayoutID == 0) {
            Log.e("DialogUtils", "activity is null");
            return;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(dialogLayoutID, null);
        View negativeButton = null;
        View positiveButton = null;
        ImageView picImageView = null;
        if (negativeButtonID != 0) {
            try {
                negativeButton = dialogView.findViewById(negativeButtonID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (positiveButtonID != 0) {
            try {
                positiveButton = dialogView.findViewById(positiveButtonID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imageViewID != 0) {
            try {
                picImageView = (ImageView) dialogView.findViewById(imageViewID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        // A picResID of 0 or below is skipped, which leaves whatever image the layout itself
        // declares.
        if (picImageView != null && picResID > 0) {
            picImageView.setImageResource(picResID);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveButtonClickListener != null) {
                        onPositiveButtonClickListener.onPositiveClick();
                    }
                    alertDialog.dismiss();
                }
            });
        }

        alertDialog.setCancelable(false);
        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setContentView(dialogView);
    }

    /**
     * 点击"确认"按钮之后的监听器
     */
    public interface OnPositiveButtonClickListener {
        void onPositiveClick();
    }

    /**
     * Follows the same flow as showCustomDataDialog, but renders data as an HTML page inside a
     * WebView found by id.
     */
    public static void showCustomSimpleWebDialog(final BaseActivity activity, String data, @IdRes int inputDataWebViewID, @LayoutRes int dialogLayoutID,
                                                 @IdRes final int positiveButtonID, @IdRes int negativeButtonID, final OnPositiveButtonClickListener onPositiveButtonClickListener) {
        if (activity == null || dialogLayoutID == 0) {
            Log.e("DialogUtils", "activity is null");
            return;
        }
        data = data == null ? "" : data;
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(dialogLayoutID, null);
        View negativeButton = null;
        View positiveButton = null;
        WebView inputDataWebView = null;
        if (negativeButtonID != 0) {
            try {
                negativeButton = dialogView.findViewById(negativeButtonID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (positiveButtonID != 0) {
            try {
                positiveButton = dialogView.findViewById(positiveButtonID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputDataWebViewID != 0) {
            try {
                inputDataWebView = (WebView) dialogView.findViewById(inputDataWebViewID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        Logger.i("appdev@ 用户端会员协议显示内容inputDataWebView："+inputDataWebView);
        if (inputDataWebView != null) {
            Logger.i("appdev@ 用户端会员协议显示内容："+data);

            WebSettings webSettings = inputDataWebView.getSettings();
            // 设置适应屏幕
            inputDataWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 滚动条覆盖在内容外侧
            inputDataWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // 不支持缩放
            webSettings.setSupportZoom(false);
            // Loading with a base URL makes relative links and resources in the HTML resolve
            // against that site. The null history URL means the page has no prior history entry.
            inputDataWebView.loadDataWithBaseURL("http://www.logistics.example/", data, "text/html", "utf-8", null);
        }
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPositiveButtonClickListener != null) {
                        onPositiveButtonClickListener.onPositiveClick();
                    }
                    alertDialog.dismiss();
                }
            });
        }

        alertDialog.setCancelable(false);
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager
                .LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setContentView(dialogView);
    }


    //评论dialog
    private void showEvaluateDialog() {


        // Builds the evaluation input dialog, showing the soft keyboard for the text field. Cancel
        // hides the keyboard and closes the dialog, and confirm closes it only when some text is
        // entered; otherwise confirm shows a toast and the dialog stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity);
        final AlertDialog alertDialog = builder.create();

        View view = LayoutInflater.from(appCompatActivity).inflate(R.layout.dialog_evaluate, null, false);

        final EditText et_evaluate = (EditText) view.findViewById(R.id.et_evaluate);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_bottom_agreement);
        TextView tv_cancel_evaluate = (TextView) view.findViewById(R.id.tv_cancel_evaluate);
        TextView tv_confirm_evaluate = (TextView) view.findViewById(R.id.tv_confirm_evaluate);

        CommonUtils.showSoft(appCompatActivity, et_evaluate);

        tv_cancel_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideSoft(appCompatActivity,et_evaluate);
                alertDialog.dismiss();
            }
        });

        tv_confirm_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String evaluate = et_evaluate.getText().toString();
                if(!XStringUtils.isEmpty(evaluate)){
                    CommonUtils.hideSoft(appCompatActivity,et_evaluate);
                    alertDialog.dismiss();
                }else {
                    ToastUtils.showMessage("请填写评论内容");
                }
            }
        });

        // The window background is made transparent, so only the inflated layout's own background
        // is visible. Here the view is set with setView before show(), unlike the helpers above.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setView(view);
        alertDialog.show();
    }

}
