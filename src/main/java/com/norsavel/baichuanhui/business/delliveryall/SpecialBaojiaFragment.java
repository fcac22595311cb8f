/*
 * Shows the special-line quote menu page with four rows and turns each tap into navigation gated
 * by a VIP check. onCreateView refreshes mContext, inflates activity_baojia_firstpage and has
 * initView attach this fragment as click listener for every row. onClick passes each tap to
 * CheckNetDataUtils.checkIsVipAndShowToast, whose isUserVip callback starts the matching activity:
 * SendMineActivity, SendGanXianActivity, SendSongHuoActivity or SendTiHuoActivity.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.myBaojia.SendMineActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendSongHuoActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendTiHuoActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

public class SpecialBaojiaFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar mTitleBar;
    private ArrorText at_baojia_send_ganxian;
    private ArrorText at_baojia_send_tixian;
    private ArrorText at_baojia_send_songhuo;
    private ArrorText at_baojia_mine;
    /**
     * getActivity at field initialization runs before attachment and gives null; onCreateView
     * replaces it with the host activity, which the callbacks read.
     */
    Context mContext=getActivity();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.activity_baojia_firstpage, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.title_baojia_fisrt);

        at_baojia_send_ganxian = (ArrorText) view.findViewById(R.id.at_baojia_send_ganxian);//干线报价
        at_baojia_send_ganxian.setOnClickListener(this);

        // The field at_baojia_send_tixian is bound to the at_baojia_send_tihuo row, and onClick
        // routes that id to SendTiHuoActivity.
        at_baojia_send_tixian = (ArrorText) view.findViewById(R.id.at_baojia_send_tihuo);//提货报价
        at_baojia_send_tixian.setOnClickListener(this);

        at_baojia_send_songhuo = (ArrorText) view.findViewById(R.id.at_baojia_send_songhuo);//送货报价
        at_baojia_send_songhuo.setOnClickListener(this);

        at_baojia_mine = (ArrorText) view.findViewById(R.id.at_baojia_mine);//我的报价
        at_baojia_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each of the four cases differs only in the activity started, and
        // other ids do nothing.
        switch (v.getId()) {
            case R.id.at_baojia_mine:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Starts only if the check calls back; with no callback the tap has no
                        // effect.
                        SendMineActivity.start(mContext);
                    }
                });

                break;
            case R.id.at_baojia_send_ganxian:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Trunk-line quote screen, behind the same gate.
                        SendGanXianActivity.start(mContext);
                    }
                });

                break;
            case R.id.at_baojia_send_songhuo:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Delivery quote screen, behind the same gate.
                        SendSongHuoActivity.start(mContext);
                    }
                });

                break;
            case R.id.at_baojia_send_tihuo:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Pickup quote screen, behind the same gate.
                        SendTiHuoActivity.start(mContext);
                    }
                });

                break;
        }
    }
}
