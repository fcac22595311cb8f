/*
 * Presents the membership explanation and the flow for applying. The launch flag picks the type
 * parameter sent to the VIP endpoint, "1" when coming from a consigner and "2" otherwise. The
 * reply's content HTML is placed after a fixed style block and loaded into the WebView, while four
 * empty beans fill the RecyclerView. Tapping the open-membership button branches on the stored
 * user type: types "3" and "2" go through initChackUseable, which reads the cached VIP state, and
 * type "1" asks the server through CheckNetDataUtils and picks an agreement, refusal or
 * under-review dialog from the returned status.
 */
package com.norsavel.baichuanhui.business.consigner.menu.vip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.business.all.user.UserInfoBean;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.business.delliveryall.SpecialHomeActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.dialog.UnCheckedDialog;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import java.util.ArrayList;

public class VipExplainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the boolean launch flag, which initIntent reads with false as the
     * default.
     */
    private static final String IS_FROM_CONSIGER = "IS_FROM_CONSIGER";

    private ImageView mIvPicVipExplain;
    private RecyclerView mRvVipListVipExplain;
    private SuperTextView mStvOpenVipVipExplain;
    private ArrayList<VipExplainBean> vipExplainBeans;
    private VipExplainListAdapter vipExplainListAdapter;
    private WebView wv_vipContent_vipExplain;
    /**
     * CSS block built in initWebView and placed before the fetched HTML; initData runs initWebView
     * before requesting, so the success callback always finds it set.
     */
    private String html;
    private String content;
    /**
     * Sent as the "type" request parameter; initIntent replaces the empty default with "1" or "2"
     * before init starts the request.
     */
    private String type = "";
    /**
     * Set to this activity in onCreate and used for dialogs and navigation inside anonymous
     * listeners, where this would name the listener instead.
     */
    Context mContext;
    /**
     * Hold the most recently built dialogs; each branch that builds one replaces the earlier
     * reference.
     */
    private UnCheckedDialog unCheckedDialog;
    private UnCheckedDialog unCheckedDialog2;
    private UserInfoBean userInfoBean;

    /**
     * @param isFromConsiger 是否来自货主
     */
    public static void start(Context context, boolean isFromConsiger) {
        Intent it = new Intent(context, VipExplainActivity.class);
        it.putExtra(IS_FROM_CONSIGER, isFromConsiger);
        context.startActivity(it);
    }

    /**
     * A missing extra counts as false, so launching without start yields type "2".
     */
    private void initIntent() {
        if (getIntent().getBooleanExtra(IS_FROM_CONSIGER, false)) {
            type = "1";
        } else {
            type = "2";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_vip_explain);
        // The type must be set before init, because requestVipExplain reads it when building its
        // parameters.
        initIntent();
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mIvPicVipExplain = (ImageView) findViewById(R.id.iv_pic_vipExplain);
        mRvVipListVipExplain = (RecyclerView) findViewById(R.id.rv_vipList_vipExplain);
        mStvOpenVipVipExplain = (SuperTextView) findViewById(R.id.stv_openVip_vipExplain);
        mStvOpenVipVipExplain.setOnClickListener(this);
        wv_vipContent_vipExplain = (WebView) findViewById(R.id.wv_vipContent_vipExplain);
    }

    private void initData() {
        initRvVipExplainList();
        initWebView();
        requestVipExplain();
    }

    private void initWebView() {
        // The stylesheet removes padding and margins on paragraphs and body and stretches images
        // to full width with proportional height, so content images fit the view.
        html = "<style> p{padding:0px; margin:0px;} img{ width:100% !important; height:auto; padding:0px; margin:0px; } body{padding:0px; margin:0px; !important}</style>";

        WebSettings settings = wv_vipContent_vipExplain.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应图片大小
        wv_vipContent_vipExplain.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条
        settings.setSupportZoom(false); // 禁用缩放

    }

    private void requestVipExplain() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Home_vip)
                .setParams("type", type)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // Only the "content" key of the reply is used; the base URL passed to
                // loadDataWithBaseURL is what relative image and link paths in that HTML resolve
                // against.
                JSONObject jsonObject = JSONObject.parseObject(data);
                content = (String) jsonObject.get("content");
                wv_vipContent_vipExplain.loadDataWithBaseURL("http://www.app-host.example/api/", html + content, "text/html", "utf-8", null);
                dismissProgressDialog();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    private void initRvVipExplainList() {
        vipExplainBeans = new ArrayList<>();
        // Four beans with no data give the list four rows, whatever the server returns.
        for (int i = 0; i < 4; i++) {
            VipExplainBean vipExplainBean = new VipExplainBean();
            vipExplainBeans.add(vipExplainBean);
        }
        mRvVipListVipExplain.setLayoutManager(new LinearLayoutManager(this));
        vipExplainListAdapter = new VipExplainListAdapter(R.layout.item_vip_explain, vipExplainBeans);
        mRvVipListVipExplain.setAdapter(vipExplainListAdapter);
    }

    private void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stv_openVip_vipExplain:
                // User type comes from local settings; a value other than "1", "2" or "3" matches
                // no case, and the tap then does nothing.
                String userType = AppSetting.getString("TYPE_USER");
                switch (userType){
                    case "3":
                        // The listener runs only when the cached VIP state lets it through; it
                        // then builds an UnCheckedDialog with code "4" whose check click builds
                        // another with code "6".
                        initChackUseable(new SpecialHomeActivity.OnChackUseableListener() {
                            @Override
                            public void OnChackUseable() {
                                Logger.i("appdev@ SPECIAL点击开通VIP按钮");
                                unCheckedDialog = new UnCheckedDialog(mContext, "4", "");
                                unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                                    @Override
                                    public void OnCheckClicke() {
                                        unCheckedDialog2 = new UnCheckedDialog(mContext, "6", "");
                                    }
                                });
                            }
                        });
                        break;
                    case "2":
                        // Same flow as the type "3" branch, differing only in the log text.
                        initChackUseable(new SpecialHomeActivity.OnChackUseableListener() {
                            @Override
                            public void OnChackUseable() {
                                Logger.i("appdev@ CITY点击开通VIP按钮");
                                unCheckedDialog = new UnCheckedDialog(mContext, "4", "");
                                unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                                    @Override
                                    public void OnCheckClicke() {
                                        unCheckedDialog2 = new UnCheckedDialog(mContext, "6", "");
                                    }
                                });
                            }
                        });
                        break;
                    case "1":
                        Logger.i("appdev@ CONSIGNER点击开通VIP按钮");
                        // Consigners are checked against the server instead of the cached VIP
                        // state.
                        checkVip();
                        break;
                }
                break;
        }
    }

    /**
     * 检查会员
     */
    private void checkVip() {
        // Only onCheck reacts to the result; the other three callbacks have empty bodies.
        CheckNetDataUtils.checkUserVip(new CheckNetDataUtils.OnCheckUserVipListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onCheck(int status) {
                // Status 1 leads to the agreement dialog, 2 shows a toast, 3 shows the refusal
                // reason, and 5 and 6 both show the service phone; any other value, such as 4,
                // does nothing.
                switch (status) {
                    case 1:
                        // 请求会员协议并展示
                        requestMemberShipAgreementAndShowDialog();
                        break;
                    case 2:
                        ToastUtils.showMessage("您的会员已开通");
                        break;
                    case 3:
                        // The reason is read from stored settings, not from the check result; if
                        // XStringUtils.isEmpty judges it empty, the "none yet" text is used before
                        // the "Reason:" prefix is added.
                        String refuse_reason = AppSetting.getString("REASON");
                        if (XStringUtils.isEmpty(refuse_reason)) {
                            refuse_reason = "暂无";
                        }
                        showVipNotAllowDialog("原因：".concat(refuse_reason));
                        break;
                    case 5:
                        requestServicePhoneAndShowDialog();
                        break;
                    case 6:
                        requestServicePhoneAndShowDialog();
                        break;
                }
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * 请求VIP的同意协议，请求成功后展示包含协议的对话框
     */
    private void requestMemberShipAgreementAndShowDialog() {
        Logger.i("appdev@ 请求同意vip协议的数据并展示对话框");
        // The dialog is shown from inside the callback, so nothing appears until the agreement
        // data arrives.
        CheckNetDataUtils.getAgreement(this, 4, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipAgreementDialog(data);
            }
        });

    }

    /**
     * 会员协议, 若同意，点击跳转到个人信息页面
     */
    private void showVipAgreementDialog(String data) {
        // The data is loaded into the web view of the custom layout; only the agree button's
        // positive click is handled here, and it opens MyInformationActivity.
        DialogUtils.showCustomSimpleWebDialog(this, data,
                R.id.wv_vipContent_vipAgreement, R.layout.dialog_vip_agreement,
                R.id.stv_agree_vipAgreement, R.id.stv_disagree_vipAgreement, new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MyInformationActivity.start(VipExplainActivity.this);
                    }
                });
    }

    /**
     * 会员审核未通过，点击重新提交跳转页面
     */
    private void showVipNotAllowDialog(String refuseReason) {
        // The reason text goes into the dialog's reason view, and the re-commit button is the
        // positive one that opens MyInformationActivity.
        DialogUtils.showCustomDataDialog(this, refuseReason,
                R.id.tv_reason_vipNotAllowDialog, R.layout.dialog_vip_not_allow,
                R.id.stv_reCommit_vipNotAllowDialog, R.id.stv_cancel_vipNotAllowDialog,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MyInformationActivity.start(VipExplainActivity.this);
                    }
                });
    }

    /**
     * VIP审核中时根据请求的客服电话弹出审核提示
     */
    private void requestServicePhoneAndShowDialog() {
        // Uses the same getAgreement call with 1 instead of 4, and treats the returned data as the
        // phone number for showVipConfirmingDialog.
        CheckNetDataUtils.getAgreement(this, 1, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipConfirmingDialog(data);
            }
        });
    }

    /**
     * 会员审核中，点击客服电话拨打
     */
    private void showVipConfirmingDialog(String phone) {
        // The phone view is both the text target and the positive button, so tapping the shown
        // number opens the dialer with it; the wait view is the negative button.
        DialogUtils.showCustomDataDialog(this, phone,
                R.id.tv_servicePhone_vipConfirmingDialog, R.layout.dialog_vip_confirming,
                R.id.tv_servicePhone_vipConfirmingDialog, R.id.tv_wait_vipConfirmingDialog,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so it needs no call permission.
                        Intent phoneIntent = new Intent(
                                "android.intent.action.DIAL", Uri.parse("tel:" + phone));
                        startActivity(phoneIntent);
                    }
                });
    }

    /**
     * Chooses an action from the cached VIP_STATE: "2" and "6" run the listener, "1" and "3" build
     * a dialog whose check click opens UserInfoActivity, "3" also carrying the stored reason, and
     * "4" builds one leading to a code "6" dialog. "5" passes the stored service contact, and any
     * other value shows a contact-support toast.
     */
    private void initChackUseable(SpecialHomeActivity.OnChackUseableListener onChackUseableListener) {
        String isUseable = AppSetting.getString("VIP_STATE");
        String reason = AppSetting.getString("REASON");
        if (isUseable.equals("2")) {
            // 已开通
            onChackUseableListener.OnChackUseable();
        } else if (isUseable.equals("1")) {
            // 未开通
            unCheckedDialog = new UnCheckedDialog(mContext, "1", "");
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(mContext);
                }
            });
        } else if (isUseable.equals("3")) {
            // 未通过
            unCheckedDialog = new UnCheckedDialog(mContext, "3", reason);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(mContext);
                }
            });
        } else if (isUseable.equals("4")) {
            unCheckedDialog = new UnCheckedDialog(mContext, "4", "");
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    new UnCheckedDialog(mContext, "6", "");
                }
            });
        } else if (isUseable.equals("5")) {
            // State "5" gets no click listener; the dialog receives the stored KEFU setting as its
            // text.
            unCheckedDialog = new UnCheckedDialog(mContext, "5", AppSetting.getString("KEFU"));
        } else if (isUseable.equals("6")) {
            onChackUseableListener.OnChackUseable();
        } else {
            // 请联系客服
            ToastUtils.showMessage("请联系客服");
        }
    }
}
