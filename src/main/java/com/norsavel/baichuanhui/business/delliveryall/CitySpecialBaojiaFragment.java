/*
 * Shows the city quote menu page and turns taps on its two rows into navigation gated by a VIP
 * check. onCreateView stores the host activity, inflates the layout and has initView attach this
 * fragment as click listener for both ArrorText rows. onClick passes each tap to
 * CheckNetDataUtils.checkIsVipAndShowToast and starts MineCityBaojiaActivity or
 * SendCityBaoJiaActivity only from its isUserVip callback.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.mangerBaojia.MineCityBaojiaActivity;
import com.norsavel.baichuanhui.business.deliverycity.mangerBaojia.SendCityBaoJiaActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

public class CitySpecialBaojiaFragment extends BaseFragment implements View.OnClickListener {
    private TitleBar mTitleBar;
    private ArrorText city_baojia_send_chengpei;
    private ArrorText city_baojia_mine;
    /**
     * Set in onCreateView, not at construction, because getActivity returns null until the
     * fragment is attached; the callbacks in onClick read it.
     */
    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.activity_city_baojia_first_page, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.title_baojia_fisrt);
        city_baojia_send_chengpei = (ArrorText) view.findViewById(R.id.city_baojia_send_chengpei);
        city_baojia_send_chengpei.setOnClickListener(this);
        city_baojia_mine = (ArrorText) view.findViewById(R.id.city_baojia_mine);
        city_baojia_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id outside the two rows matches no case and does nothing.
        switch (v.getId()) {
            case R.id.city_baojia_mine:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Runs only if the check invokes this callback; otherwise no activity is
                        // started.
                        MineCityBaojiaActivity.start(mContext);
                    }
                });

                break;
            case R.id.city_baojia_send_chengpei:
                CheckNetDataUtils.checkIsVipAndShowToast(getActivity(), new CheckNetDataUtils.isUserVipCallBack() {
                    @Override
                    public void isUserVip() {
                        // Same gate as the other row, leading to the screen for sending a city
                        // quote.
                        SendCityBaoJiaActivity.start(mContext);
                    }
                });

                break;
        }
    }
}
