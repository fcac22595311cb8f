/*
 * Shows a list of coupons in a centred, full-width AlertDialog that this class creates and keeps
 * in its dialog field, with CouponListAdapter supplying the rows. The close icon dismisses that
 * AlertDialog.
 */
package com.norsavel.baichuanhui.common.dialog.coupon;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norsavel.baichuanhui.R;

import java.util.List;

public class CouponDialog extends Dialog {
    /**
     * Kept from construction because the AlertDialog is built later, in showdialog.
     */
    private Context context;
    private AlertDialog dialog;

    public CouponDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * couponBeans becomes the adapter's row data. The AlertDialog is shown before setContentView
     * so that the custom layout replaces its default content.
     */
    public void showdialog(List<CouponListBean> couponBeans, String shopId) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_coupon);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        RecyclerView rv_coupon = (RecyclerView) window.findViewById(R.id.rv_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(context));
        CouponListAdapter couponListAdapter = new CouponListAdapter(context, couponBeans);
        rv_coupon.setAdapter(couponListAdapter);
        couponListAdapter.setGetCouponClickLisitener(new CouponListAdapter.GetCouponClickListener() {
            @Override
            public void getCouponClick(String couponID, int position) {
            }
        });

        ImageView iv_cancel_evaluate_item = (ImageView) window.findViewById(R.id.iv_cancel_evaluate_item);
        iv_cancel_evaluate_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
