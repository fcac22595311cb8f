/*
 * Shows the signed-in user's membership state and links to the membership explanation screen. On
 * creation it posts to the user-index endpoint, parses the reply into a UserInfoBean and writes a
 * label for its status code into the state row. Tapping the explanation row opens
 * VipExplainActivity in consigner mode. The progress dialog shown before the request is dismissed
 * in each of the four result callbacks, so every outcome clears it.
 */
package com.norsavel.baichuanhui.business.consigner.menu.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.user.UserInfoBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;

public class ConsignerVipActivity extends BaseActivity implements View.OnClickListener {

    private ArrorText mAtVipStateVip;
    private ArrorText mAtVipExplainVip;
    private UserInfoBean userInfoBean;

    /**
     * The intent carries no extras, because the screen fetches its own data once it is created.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, ConsignerVipActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        init();
    }

    /**
     * Views are bound first because the request callback and the click listener both use the
     * ArrorText fields.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mAtVipStateVip = (ArrorText) findViewById(R.id.at_vipState_vip);
        mAtVipExplainVip = (ArrorText) findViewById(R.id.at_vipExplain_vip);
    }

    private void initData() {
        requestVipInfo();
    }

    private void requestVipInfo() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_INDEX)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The bean is stored only on success, and refreshUserInfo reads it right away, so
                // on the error and no-data paths the state row keeps its layout text.
                userInfoBean = JSONObject.parseObject(data, UserInfoBean.class);
                refreshUserInfo();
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

    /**
     * 刷新VIP 信息
     */
    private void refreshUserInfo() {
        String status = userInfoBean.getStatus();
        // Maps the status string to a label after the membership-privilege caption, for example
        // "2" gives the opened label, while an unlisted code such as "4" falls to the "other"
        // label.
        switch (status) {
            case "1":
                mAtVipStateVip.setTitle("会员特权："+"未开通");
                break;
            case "2":
                mAtVipStateVip.setTitle("会员特权："+"已开通");
                break;
            case "3":
                mAtVipStateVip.setTitle("会员特权："+"审核未通过");
                break;
            case "5":
                mAtVipStateVip.setTitle("会员特权："+"审核中");
                break;
            case "6":
                mAtVipStateVip.setTitle("会员特权："+"修改资料审核中");
                break;
            default:
                mAtVipStateVip.setTitle("会员特权："+"其他");
                break;
        }
    }

    private void initListener() {
        mAtVipExplainVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the explanation row has this listener registered, and passing true makes
        // VipExplainActivity request its content with type "1".
        switch (v.getId()){
            case R.id.at_vipExplain_vip:
                VipExplainActivity.start(ConsignerVipActivity.this,true);
                break;
        }
    }
}
