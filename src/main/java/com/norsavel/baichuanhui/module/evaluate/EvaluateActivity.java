/*
 * Screen for evaluating an order. It is opened through start() with an order id, and it combines
 * one EvaluateView per product with two shop-level RatingViews for shipping speed and merchant
 * attitude. It registers on EventBus in onCreate and unregisters in onDestroy. A product row posts
 * "EVALUATE_NOTIFY" with its index; that asks for camera permission, opens the image chooser and
 * appends the chosen URL to the same row. getEvaluateInfo builds the rows from a server response.
 * updateEvaluate posts the ratings, then broadcasts "NOTIFY_ORDER" and finishes.
 */
package com.norsavel.baichuanhui.module.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.camera.ImageBean;
import com.norsavel.baichuanhui.common.utils.camera.ImageChoose;
import com.norsavel.baichuanhui.common.utils.permission.PermissionUtilsx;
import com.norsavel.baichuanhui.common.widget.ChooseButton;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    private static final String ORDER_ID = "OPENID";
    private TitleBar titlebar_evaluate;
    private LinearLayout ll_evaluate_evaluate,ll_bottom_evaluate;
    private ChooseButton cb_hide_evaluate;
    private SuperTextView stv_confirm_evaluate;
    private RatingView rating_attitude_evaluate, rating_speed_evaluate;
    private List<EvaluateView> evaluateViews = new ArrayList<>();
    private ImageChoose imageChoose;
    /**
     * This is the index into evaluateViews of the row that last asked for an image. It stays -1
     * until the first "EVALUATE_NOTIFY" arrives.
     */
    private int currentView = -1;
    /**
     * This stays "" when the intent carries no id, so the request parameters never receive null.
     */
    private String order_id = "";


    /**
     * The id is stored under ORDER_ID and read back into order_id.
     */
    public static void start(Context context, String id) {
        Intent it = new Intent(context, EvaluateActivity.class);
        it.putExtra(ORDER_ID, id);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing extra leaves order_id at its "" default.
        if (intent.getStringExtra(ORDER_ID) != null) {
            order_id = intent.getStringExtra(ORDER_ID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // The registration lets notifyImage receive row events. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        imageChoose = new ImageChoose(this);
        initView();
        initIntent();
    }

    private void initView() {
        titlebar_evaluate = (TitleBar) findViewById(R.id.titlebar_evaluate);
        ll_evaluate_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate_evaluate);
        cb_hide_evaluate = (ChooseButton) findViewById(R.id.cb_hide_evaluate);
        stv_confirm_evaluate = (SuperTextView) findViewById(R.id.stv_confirm_evaluate);
        stv_confirm_evaluate.setOnClickListener(this);
        ll_bottom_evaluate = (LinearLayout) findViewById(R.id.ll_bottom_evaluate);
        rating_attitude_evaluate = (RatingView) findViewById(R.id.rating_attitude_evaluate);
        rating_speed_evaluate = (RatingView) findViewById(R.id.rating_speed_evaluate);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_confirm_evaluate:
                checkEvaluateInfo();
                break;
        }
    }

    /**
     * Validation stops at the first failure, in this order: each product row's quality rating (the
     * row shows its own toast), then shipping speed, then merchant attitude. After that each row's
     * upload bean is collected.
     */
    private void checkEvaluateInfo() {
        for (int i = 0; i < evaluateViews.size(); i++) {
            if (evaluateViews.get(i).isNull()) {
                return;
            }
        }
        int ratingSpeed = rating_speed_evaluate.getRatingNum();
        // A count of 0 means no star was tapped.
        if (ratingSpeed == 0) {
            ToastUtils.showMessage("请评价发货速度");
            return;
        }
        int ratingAttitude = rating_attitude_evaluate.getRatingNum();
        if (ratingAttitude == 0) {
            ToastUtils.showMessage("请评价商家态度");
            return;
        }

        List<EvaluateUpBean> list = new ArrayList<>();
        for (int i = 0; i < evaluateViews.size(); i++) {
            EvaluateUpBean evaluateUpInfo = evaluateViews.get(i).getEvaluateUpInfo();
            // A null bean means the row's comment was empty. The row has already shown a toast, so
            // this just stops.
            if (evaluateUpInfo==null){
                return;
            }
            list.add(evaluateUpInfo);
        }
    }

    /**
     * Sends the order id, both shop ratings, the is_stay flag and the product info as post
     * parameters. Every callback dismisses the progress dialog. Only success shows a toast,
     * broadcasts "NOTIFY_ORDER" and closes the screen.
     */
    private void updateEvaluate(String speed, String attitude, String is_stay, String product_info) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("")
                .setParams("product_info", product_info)
                .setParams("order_id", order_id)
                .setParams("speed", speed)
                .setParams("attitude", attitude)
                .setParams("is_stay", is_stay)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("评价成功");
                // This broadcast lets subscribers that check for the "NOTIFY_ORDER" key react to
                // the finished evaluation.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_ORDER"));

                finish();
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
     * Each ListBean in the response becomes one EvaluateView whose viewNum equals its index i.
     * Because views are appended in the same order, that index matches the view's position in
     * evaluateViews, and currentView can address the row directly.
     */
    private void getEvaluateInfo(String order_id) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("")
                .setParams("order_id", order_id)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                try {
                    EvaluateBean evaluateBean = JSON.parseObject(data, EvaluateBean.class);
                    List<EvaluateBean.ListBean> list = evaluateBean.getList();
                    for (int i = 0; i < list.size(); i++) {
                        EvaluateView evaluateView = new EvaluateView(EvaluateActivity.this);
                        evaluateView.setEvaluateInfo(list.get(i));
                        evaluateView.setViewNum(i);
                        evaluateViews.add(evaluateView);
                        ll_evaluate_evaluate.addView(evaluateView);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showMessage("服务器出了些问题，我们正在努力修复，错误编号");
                    Logger.i("服务器返回的json格式不是约定好的格式");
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


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyImage(EventBusBundle eventBusBundle) {
        // Only the "EVALUATE_NOTIFY" key is handled. Other EventBusBundle posts, such as
        // "NOTIFY_ORDER", are ignored.
        if (eventBusBundle.getKey().equals("EVALUATE_NOTIFY")) {
            currentView = eventBusBundle.getValueInt();
            getHeaderImage();
        }
    }

    /**
     * The image chooser opens only after camera permission is granted, anchored to the title bar.
     * The returned JSON is parsed as an ImageBean and its url is appended to the row at
     * currentView. currentView is read when the image arrives, so the row that most recently sent
     * "EVALUATE_NOTIFY" receives it.
     */
    private void getHeaderImage() {
        new PermissionUtilsx(this).getPermission(PermissionUtilsx.cameraPermission, new PermissionUtilsx.OnPermissionSuccessListener() {
                    @Override
                    public void onPermissionSuccess() {

                        imageChoose.showChooseImage(titlebar_evaluate);
                        imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                            @Override
                            public void onImageGet(String data) {
                                ImageBean imageBean = JSON.parseObject(data, ImageBean.class);
                                String url = imageBean.getUrl();

                                evaluateViews.get(currentView).setImageList(url);
                            }
                        });
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
