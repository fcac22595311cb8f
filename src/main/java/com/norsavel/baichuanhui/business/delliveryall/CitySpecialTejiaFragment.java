/*
 * Shows the city special-price menu page and turns taps on its two rows into navigation gated by a
 * VIP check. onCreateView stores the host activity, inflates activity_baojia_manage and has
 * initView attach this fragment as click listener for both ArrorText rows. onClick hands each tap
 * to CheckNetDataUtils.checkIsVipAndShowToast, and only its isUserVip callback starts
 * MineCityTeJiaActivity or SendCityTeJiaActivity.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.managerTeJia.MineCityTeJiaActivity;
import com.norsavel.baichuanhui.business.deliverycity.managerTeJia.SendCityTeJiaActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

public class CitySpecialTejiaFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar mTitleBar;
    private ArrorText city_tejia_send_chengpei;
    private ArrorText city_tejia_mine;
    /**
     * Assigned in onCreateView, after attachment, because getActivity is null before then; the
     * callbacks in onClick depend on it.
     */
    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.activity_baojia_manage, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.title_baojia_fisrt);
        city_tejia_send_chengpei = (ArrorText) view.findViewById(R.id.city_tejia_send_chengpei);//特价城配
        city_tejia_send_chengpei.setOnClickListener(this);
        city_tejia_mine = (ArrorText) view.findViewById(R.id.city_tejia_mine);//我的特价
        city_tejia_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two row ids are handled; any other view id falls through with no effect.
        switch (v.getId()) {
            case R.id.city_tejia_mine:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Reached only if the check calls back; otherwise nothing is started.
                        MineCityTeJiaActivity.start(mContext);
                    }
                });
                break;
            case R.id.city_tejia_send_chengpei:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Opens the send screen through the same gate.
                        SendCityTeJiaActivity.start(mContext);
                    }
                });
                break;
        }
    }
}
