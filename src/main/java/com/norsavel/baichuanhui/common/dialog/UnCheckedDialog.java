/*
 * Shows one of five custom AlertDialog popups, chosen by a type code passed to the constructor,
 * and sets each one's content from its own layout after the dialog is shown. The fill-in,
 * not-passed and agreement popups call the optional OnDialogClickListener from their confirm
 * button. The reviewing popup dials a phone number when its contact text is tapped. The buy-VIP
 * popup loads a price list from the server, lets the user pick one row and creates an order for
 * it. The dialog and view fields are shared by all the show methods, so each call overwrites the
 * references left by the previous one.
 */
package com.norsavel.baichuanhui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVIPActivity;
import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVipDetailApdapter;
import com.norsavel.baichuanhui.business.delliveryall.openVip.ChooseVipTypeBean;
import com.norsavel.baichuanhui.business.delliveryall.openVip.VipInfoBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

public class UnCheckedDialog {

    /**
     * Public so callers can dismiss or check the popup. It holds whichever dialog the last show
     * method created, and stays null if the constructor got a type code it does not handle.
     */
    public AlertDialog dialog;
    private View stv_go_user_info;
    private View dialog_cancel;
    private TextView dialog_xieyi_content;
    private RecyclerView rv_dialog_buy_vip;
    private BuyVipDetailApdapter mBuyVipDetailApdapter;
    private WebView webview_agree;
    private TextView dialog_refuse_reason;
    private TextView dialog_kefu;
    /**
     * Starts empty and is replaced by the parsed server list in requestVipExplain. The buy button
     * indexes into it with the adapter's selected position.
     */
    private List<VipInfoBean> mVipInfoBeanList = new ArrayList<>();

    /**
     * The popup is shown inside the constructor, yet a listener set afterwards with
     * setOnDialogClickListener still works, because the click handlers read the field only when
     * tapped. type must be non-null since equals is called on it. Codes other than "1", "3", "4",
     * "5" and "6" show nothing and leave dialog null. showText is used only by type "3", as the
     * refusal reason, and type "5", as the phone number.
     */
    public UnCheckedDialog(Context context, String type, String showText) {
        Logger.i("app@ type：" + type);
        if (type.equals("1")) {
            showNoFilledDialog(context);
        } else if (type.equals("3")) {
            showNoPassDialog(context, showText);
        } else if (type.equals("4")) {
            showIsAgressDialog(context);
        } else if (type.equals("5")) {
            showIsPassIngDialog(context, showText);
        } else if (type.equals("6")) {
            showBuyVipDialog(context);
        }
    }

    /**
     * 未填写
     *
     * @param context
     */
    public void showNoFilledDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // show comes before setContentView: the window exists once the dialog is shown, and the
        // custom layout then replaces the default AlertDialog content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_no_filled_unchecked);
        // The transparent background and the full-width, wrap-content size let the inflated layout
        // alone decide what is drawn and how tall the popup is.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stv_go_user_info = (SuperTextView) window.findViewById(R.id.stv_go_user_info);
        dialog_cancel = (SuperTextView) window.findViewById(R.id.dialog_cancel);
        stv_go_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the button only closes the popup.
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnCheckClicke();
                }
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 审核不通过
     *
     * @param context
     */
    public void showNoPassDialog(Context context, String refuse_reason) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_unchecked);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stv_go_user_info = (SuperTextView) window.findViewById(R.id.stv_go_user_info);
        dialog_cancel = (SuperTextView) window.findViewById(R.id.dialog_cancel);
        dialog_refuse_reason = (TextView) window.findViewById(R.id.dialog_refuse_reason);
        // refuse_reason is concatenated as-is, so a null reason shows as the text "null" after the
        // prefix.
        dialog_refuse_reason.setText("原因：" + refuse_reason);
        stv_go_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnCheckClicke();
                }
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 未同意协议
     *
     * @param context
     */
    public void showIsAgressDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_is_agree_unchecked);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stv_go_user_info = (TextView) window.findViewById(R.id.stv_go_user_info);
        dialog_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
        dialog_xieyi_content = (TextView) window.findViewById(R.id.dialog_xieyi_content);
        webview_agree = (WebView) window.findViewById(R.id.webview_agree);

        // 获取协议
        CheckNetDataUtils.getAgreement(context, 5, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                Logger.v("xieyi" + data);
                // The style block is prepended to the returned HTML. It removes paragraph and body
                // spacing and scales every image to full width while keeping its aspect ratio.
                String head = "<style> p{padding:0px; margin:0px;} img{ width:100% !important; height:auto; padding:0px; margin:0px; } body{padding:0px; margin:0px; !important}</style>";
                WebSettings settings = webview_agree.getSettings();
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webview_agree.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                settings.setSupportZoom(false);
                // Loading with a base URL, rather than plain loadData, lets relative links and
                // image paths in the agreement HTML resolve against that host.
                webview_agree.loadDataWithBaseURL("http://www.app-host.example/", head + data, "text/html", "utf-8", null);
            }
        });

        stv_go_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnCheckClicke();
                }
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 审核中
     *
     * @param context
     */
    public void showIsPassIngDialog(Context context, String phoneNum) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_is_passing);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stv_go_user_info = (SuperTextView) window.findViewById(R.id.stv_go_user_info);
        dialog_cancel = (SuperTextView) window.findViewById(R.id.dialog_cancel);
        dialog_kefu = (TextView) window.findViewById(R.id.dialog_kefu);
        // The same phoneNum is rendered as HTML for display but concatenated raw into the tel:
        // URI. Any markup it contains therefore also reaches the number handed to the dialer.
        dialog_kefu.setText(Html.fromHtml(phoneNum));
        dialog_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 未购买
     *
     * @param context
     */
    public void showBuyVipDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_buy_vip_unchecked);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        stv_go_user_info = (SuperTextView) window.findViewById(R.id.stv_go_user_info);
        dialog_cancel = (SuperTextView) window.findViewById(R.id.dialog_cancel);
        rv_dialog_buy_vip = (RecyclerView) window.findViewById(R.id.rv_dialog_buy_vip);

        // The request runs asynchronously. Until its response arrives, mVipInfoBeanList is empty,
        // so tapping the buy button shows the choose-a-type toast.
        requestVipExplain(context);

        stv_go_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建订单
                if (BuyVipDetailApdapter.checked > -1
                        && mVipInfoBeanList.size() > BuyVipDetailApdapter.checked) {
                    createOrder(mVipInfoBeanList.get(BuyVipDetailApdapter.checked).getId(), context);
                    // The popup closes right after the order request is sent, before its result
                    // arrives. createOrder handles that result later using the captured context.
                    dialog.dismiss();
                } else {
                    ToastUtils.showMessage("请选择一种会员类型");
                }
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts to User/memberPrice and, on success, parses the data string as a JSON array of
     * VipInfoBean. It then attaches a LinearLayoutManager and a fresh adapter. The network-error,
     * server-error and no-data callbacks are empty, so on those outcomes the list stays as it was
     * and the RecyclerView gets no adapter.
     */
    private void requestVipExplain(final Context context) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl("User/memberPrice").build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                mVipInfoBeanList = JSONObject.parseArray(data, VipInfoBean.class);
                rv_dialog_buy_vip.setLayoutManager(new LinearLayoutManager(context));
                mBuyVipDetailApdapter = new BuyVipDetailApdapter(context, mVipInfoBeanList);
                rv_dialog_buy_vip.setAdapter(mBuyVipDetailApdapter);
                mBuyVipDetailApdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void click(int position) {
                        // Updates both the static selection read by the buy button and the
                        // adapter's own highlight.
                        BuyVipDetailApdapter.checked = position;
                        mBuyVipDetailApdapter.setChecked(position);
                    }
                });
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onNoData(String data) {

            }
        });
    }

    // 创建订单
    private void createOrder(String mp_id, final Context context) {
        // Posts the chosen price id as mp_id to Pay/createOrder. A success response with a
        // non-empty oid opens BuyVIPActivity for that order, and a null or empty oid shows a
        // failure toast. The other outcomes do nothing.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Pay/createOrder").setParams("mp_id", mp_id).build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                ChooseVipTypeBean chooseVipTypeBean = JSONObject.parseObject(data, ChooseVipTypeBean.class);
                String oId = chooseVipTypeBean.getOid();
                if (oId == null || oId.equals("")) {
                    ToastUtils.showMessage("获取订单失败");
                } else {
                    BuyVIPActivity.start(context, oId);
                }
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onNoData(String data) {

            }
        });
    }

    /**
     * Optional callback fired by the confirm buttons of types "1", "3" and "4". It is read at
     * click time, not when the popup is built.
     */
    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void OnCheckClicke();
    }

}
