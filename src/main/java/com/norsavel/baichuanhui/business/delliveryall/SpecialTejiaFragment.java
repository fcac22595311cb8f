/*
 * Shows a screen of four clickable rows and opens the matching activity when one is tapped.
 * onCreateView inflates the layout, and initView binds each row and routes its clicks to onClick.
 * Each click first goes through CheckNetDataUtils.checkIsVipAndShowToast, and the target activity
 * is started only from that check's isUserVip callback. mContext is shared by all four callbacks
 * as the context they start activities from.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.myTejia.SendMineTejiaActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.SendTeJiaGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.SendTeJiaSongHuoActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.SendTeJiaTiHuoActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

public class SpecialTejiaFragment extends BaseFragment implements View.OnClickListener {

    private ArrorText at_baojia_send_ganxian, at_baojia_send_tixian, at_baojia_send_songhuo,
            at_baojia_mine;
    private TitleBar mTitleBar;
    public static String IS_CHEAP = "isCheap";
    /**
     * This initializer runs when the fragment is constructed, before it is attached, so
     * getActivity() gives no activity yet; onCreateView assigns mContext again.
     */
    Context mContext = getActivity();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setting mContext here, before any row gets a listener, means every later click callback
        // starts its activity from the attached activity.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.activity_tejia_firstpage, container, false);
        initView(view);
        return view;
    }

    /**
     * Each row is registered with this fragment as its listener, so all four taps arrive in
     * onClick, which tells them apart by view id.
     */
    private void initView(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.title_baojia_fisrt);
        at_baojia_send_ganxian = view.findViewById(R.id.at_baojia_send_ganxian);
        at_baojia_send_ganxian.setOnClickListener(this);
        at_baojia_send_tixian = view.findViewById(R.id.at_baojia_send_tihuo);
        at_baojia_send_tixian.setOnClickListener(this);
        at_baojia_send_songhuo = view.findViewById(R.id.at_baojia_send_songhuo);
        at_baojia_send_songhuo.setOnClickListener(this);
        at_baojia_mine = view.findViewById(R.id.at_baojia_mine);
        at_baojia_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four cases follow the same pattern: the VIP check receives the current activity, and
        // navigation waits for the isUserVip callback. If that callback is never invoked, no
        // activity is started.
        switch (v.getId()) {
            case R.id.at_baojia_mine:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                                SendMineTejiaActivity.start(mContext);
                    }
                });
                break;
            case R.id.at_baojia_send_ganxian:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // The gan xian, song huo and ti huo activities are started with true; the
                        // mine activity takes only a context.
                        SendTeJiaGanXianActivity.start(mContext, true);
                    }
                });
                break;
            case R.id.at_baojia_send_songhuo:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        SendTeJiaSongHuoActivity.start(mContext, true);
                    }
                });
                break;
            case R.id.at_baojia_send_tihuo:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        SendTeJiaTiHuoActivity.start(mContext, true);
                    }
                });
                break;
            // Ids other than the four bound rows fall through and do nothing.
            default:
                break;
        }
    }
}
