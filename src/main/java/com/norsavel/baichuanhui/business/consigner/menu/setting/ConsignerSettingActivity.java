/*
 * A settings screen with three tappable rows: about, clear cache and check for updates. On
 * creation it fills the cache row with the size of the app cache directory and labels the update
 * row with "V" plus the app version. Tapping about first runs a membership check and then opens a
 * web page whose URL carries the session token. Tapping clear cache asks for confirmation, deletes
 * the internal cache and reads the size again. Tapping update posts a request for the server
 * version and compares it with the installed versionCode. Each network call shows a progress
 * dialog and dismisses it in all four result callbacks.
 */
package com.norsavel.baichuanhui.business.consigner.menu.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.DataCleanManager;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.ArrorText;

import java.io.File;

public class ConsignerSettingActivity extends BaseActivity implements View.OnClickListener {


    private ArrorText at_clear_setting;
    private ArrorText at_update_setting;
    private ArrorText at_about_setting;

    /**
     * Starts the screen with a plain Intent that carries no extras, so the activity needs no input
     * from its caller.
     */
    public static void start(Context context) {
        Intent it = new Intent(context,ConsignerSettingActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // init runs initView before initData. refreshCache writes into at_clear_setting, which
        // stays null until findViewById has run.
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initData() {
        refreshCache();
    }

    private void initListener() {

    }

    private void initView() {
        at_clear_setting = (ArrorText) findViewById(R.id.at_clear_setting);
        at_clear_setting.setOnClickListener(this);
        at_update_setting = (ArrorText) findViewById(R.id.at_update_setting);
        at_update_setting.setOnClickListener(this);
        at_update_setting.setContent("V"+ CommonUtils.getVersion(this));
        at_about_setting = (ArrorText) findViewById(R.id.at_about_setting);
        at_about_setting.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_about_setting:
                // The web page opens only from inside the isUserVip callback. Whatever happens
                // when that callback is not invoked is decided by CheckNetDataUtils.
                CheckNetDataUtils.checkIsVipAndShowToast(ConsignerSettingActivity.this, new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // The URL is SYS_MSG with the token appended directly, followed by
                        // "&from=del". SYS_MSG therefore has to end exactly where the token value
                        // belongs.
                        WebViewActivity.start(ConsignerSettingActivity.this, CommonUrl.Consigner.SYS_MSG.concat(CommonData.getToken()).concat("&from=del"));
                    }
                });
                break;
            case R.id.at_clear_setting:
                popCleanCacheDialog();
                break;
            case R.id.at_update_setting:
                getUpdate();
                break;
        }
    }

    //清除消息
    private void popCleanMsg(){
        // The delete request is sent only when the user confirms the dialog. Cancelling does
        // nothing.
        DialogUtils.showNormalDialog(this, "是否清空消息?", new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                cleanMsg();
            }
        });
    }
    private void cleanMsg(){
        showprogressDialog();
        // Posts clear=1 to USER_DELETEMSG. Only the network-error and success callbacks show a
        // toast; the no-data and server-error callbacks just close the progress dialog.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_DELETEMSG)
                .setParams("clear", "1")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("清除消息失败");
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("清除消息成功");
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



    private void getUpdate(){
        // The dialog opened here is dismissed in every callback below, so none of the four result
        // paths leaves it on screen.
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_GETVERSION)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The parsed "version" value can arrive as an Integer or as a String, and both are
                // turned into an int. For example, "12" and 12 both give versionI = 12.
                Object version = JSONObject.parseObject(data).get("version");
                int  versionI;
                if (version instanceof Integer){
                    versionI = (int) version;
                }else{
                    versionI = Integer.parseInt((String) version);
                }
                int localVersion = getLocalVersion(ConsignerSettingActivity.this);
                // The comparison is strict, so matching versions count as up to date. With server
                // 12 and local 12, the up-to-date toast is shown; only server 13 against local 12
                // prompts a download.
                if (versionI>localVersion){
                    ToastUtils.showMessage("请去相关网站下载最新应用");
                }else{
                    ToastUtils.showMessage("已是最新版本");
                }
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


    private void popCleanCacheDialog() {
        DialogUtils.showNormalDialog(this, "是否清空缓存?", new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                cleanCache();
            }
        });
    }


    /**
     * The cache row is refreshed after deletion, so it shows the size that remains rather than the
     * old value.
     */
    private void cleanCache() {
        DataCleanManager.cleanInternalCache(getApplicationContext());
        refreshCache();
    }

    private void refreshCache() {
        File cacheDir = getCacheDir();
        // This default stays in place when getCacheSize throws, so the row always receives some
        // text. Only getCacheDir() is measured.
        String cacheSize = "0.0kB";
        try {
            cacheSize = DataCleanManager.getCacheSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        at_clear_setting.setContent(cacheSize);
    }


    /**
     * Reads the installed versionCode of this app's own package through PackageManager, with flags
     * 0. getUpdate compares this value against the server's version.
     */
    public int getLocalVersion(Context ctx) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = ctx.getApplicationContext()
                    .getPackageManager();
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionCode;
    }

}
