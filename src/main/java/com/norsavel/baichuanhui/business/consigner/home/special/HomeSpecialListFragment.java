/*
 * Shows a paged list of trunk-line price offers for one goods category, filtered by start and
 * destination city. onCreateView inflates the layout, registers with EventBus and wires views,
 * arguments, adapter and listeners. It then triggers an auto-refresh and starts a one-shot AMap
 * location request. Pull-to-refresh sets page to 1 and load-more increments it. Each response
 * clears or appends to homeSpecialListBeans, the list the adapter reads, and a failure rolls page
 * back. Item clicks go through a VIP status check that opens a company web page or shows a dialog,
 * depending on the stored user type.
 */
package com.norsavel.baichuanhui.business.consigner.home.special;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeCompanyOfferListBean;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeFragmentInfoBean;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.dialog.UnCheckedDialog;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CheckNetDataUtils;
import com.norsavel.baichuanhui.common.utils.VipUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  首页专线报价列表
 */

public class HomeSpecialListFragment extends AbstractOfferListFragment implements AMapLocationListener {
    /**
     * These fields are copied from the category bean in initArguments. item1 to item3 become the
     * texts of the three header TextViews.
     */
    private String item1, item2, item3, desc;    //接收传入的参数并保存
    private LayoutInflater inflater;
    private RecyclerView rv_orderList_homeSpecial;
    private HomeSpecialListAdapter homeSpecialListAdapter;
    private ArrayList<HomeCompanyOfferListBean> homeSpecialListBeans;
    /**
     * These are the request filters, sent as cate_id, t_type and page. page starts at 1 and is the
     * only paging state; onRefresh, onLoadMore, search and the failure callbacks all change it.
     */
    private String goodsTypeID = "";
    private String priceType = "1";
    private int page = 1;
    private Context context;
    private View view;
    private TextView tv_item1_home, tv_item2_home, tv_item3_home;
    /**
     * startPlace is sent as deliver_city and destination as receive_city. search() sets both.
     * startPlace is also reset from the stored USER_CURRENT_CITY in initArguments and on the
     * city-change event.
     */
    private String startPlace = "";
    private String destination = "";
    private HomeFragmentInfoBean.CategoryBean categoryBean;
    private RefreshLayout refreshLayout;
    private boolean isFristLocation = true;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_home_special_list, container, false);
        // This registration pairs with the unregister in onDestroyView, so the city-change
        // subscriber lives as long as the view.
        EventBus.getDefault().register(this);
        // init ends with autoRefresh, and its onRefresh callback sends the first request. Location
        // starts only after that.
        init();
        //定位
        iniLocation();
        return view;
    }


    private void init() {
        // The order matters. initView finds the TextViews and refreshLayout that the later steps
        // use. initData creates the list and adapter that initListener attaches to.
        initView();
        initData();
        initListener();
        //自动刷新
        refreshLayout.autoRefresh();
    }

    private void initView() {
        rv_orderList_homeSpecial = (RecyclerView) view.findViewById(R.id.rv_orderList_homeSpecial);
        tv_item1_home = view.findViewById(R.id.tv_item1_home);
        tv_item2_home = view.findViewById(R.id.tv_item2_home);
        tv_item3_home = view.findViewById(R.id.tv_item3_home);


        //刷新控件
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void initData() {
        // Arguments are read before refreshHeadView, because the header texts item1 to item3 come
        // from them. Without arguments, those texts are null.
        context = getContext();
        //接收数据
        initArguments();
        //刷新item1,2,3
        refreshHeadView();
        //初始化货源列表
        initOrderList();
    }

    private void refreshHeadView() {
        tv_item1_home.setText(item1);
        tv_item2_home.setText(item2);
        tv_item3_home.setText(item3);
    }

    private void requestOrderListData() {
        // Builds a POST with the five filter values and the current page. Every callback ends in
        // refreshComplete, so the refresh and load-more indicators stop whatever the outcome.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.HOME_GETTRUNKQUOTE)
                .setParams("cate_id", goodsTypeID)
                .setParams("t_type", priceType)
                .setParams("page", String.valueOf(page))
                .setParams("deliver_city", startPlace)
                .setParams("receive_city", destination)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // A failed load-more undoes the page++ from onLoadMore, so the next pull asks for
                // the same page again. For example, if page 3 fails it drops back to 2, and the
                // next load-more asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                // Page 1 replaces the list contents and later pages append. The list is changed in
                // place because the adapter holds this same instance.
                List<HomeCompanyOfferListBean> currentHomeCompanyOfferListBeans = JSONObject.parseArray(data, HomeCompanyOfferListBean.class);
                if (page == 1) {
                    homeSpecialListBeans.clear();
                }
                homeSpecialListBeans.addAll(currentHomeCompanyOfferListBeans);
                homeSpecialListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            // When a later page has no data, nothing is appended and page keeps its incremented
            // value.
            @Override
            public void onNoData(String data) {
                //第1页无数据时清空列表
                if (page == 1) {
                    homeSpecialListBeans.clear();
                    homeSpecialListAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                // This rollback works the same way as in onNetWorkError.
                if (page > 1) {
                    page--;
                }
                refreshComplete();
            }
        });
    }

    /**
     * 参数初始化
     */
    private void initArguments() {
        // Without arguments the defaults stay: goodsTypeID is "", priceType is "1" and item1–item3
        // are null. With arguments, "categoryData" must be present because its getters are called
        // directly. priceType takes whatever "priceType" holds, null included.
        // Every page starts from the current city, as the search field does.
        startPlace = AppSetting.getString("USER_CURRENT_CITY");
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryBean = (HomeFragmentInfoBean.CategoryBean) arguments.getSerializable("categoryData");
            priceType = arguments.getString("priceType");
            goodsTypeID = categoryBean.getCate_id();
            item1 = categoryBean.getItem1();
            item2 = categoryBean.getItem2();
            item3 = categoryBean.getItem3();
            desc = categoryBean.getDesc();

        }
    }

    private void initOrderList() {
        //数据列表
        homeSpecialListBeans = new ArrayList<>();
        rv_orderList_homeSpecial.setLayoutManager(new LinearLayoutManager(context));
        homeSpecialListAdapter = new HomeSpecialListAdapter(R.layout.item_order_special_home, homeSpecialListBeans);
        rv_orderList_homeSpecial.setAdapter(homeSpecialListAdapter);
        // The layout-id form of setEmptyView inflates its view against the bound RecyclerView, so
        // it has to come after bindToRecyclerView.
        homeSpecialListAdapter.bindToRecyclerView(rv_orderList_homeSpecial);
        homeSpecialListAdapter.setEmptyView(R.layout.base_empty);
    }

    private void initListener() {
        /**货源点击事件*/
        String userType = AppSetting.getString("TYPE_USER");
        homeSpecialListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each click starts a VIP status check. Pass or NotPass runs afterwards and uses
                // the position captured from the click to pick the bean.
                new VipUtils((AppCompatActivity) getActivity()).setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                    @Override
                    public void Pass() {
                        HomeCompanyOfferListBean homeCompanyOfferListBean = homeSpecialListBeans.get(position);
                        //物流企业返回企业id
                        String company_id = homeCompanyOfferListBean.getCompany_id();
                        //若是物流则跳转网页
                        String userType = AppSetting.getString("TYPE_USER");
                        // Types "3" and "2" each open their own company URL with company_id
                        // appended. Every other type opens the consigner page built from the token
                        // and the company id, with fixed query flags.
                        if (userType.equals("3")) {
                            WebViewActivity.start(getActivity(), new CommonUrl().wuliucompany + company_id);
                        } else if (userType.equals("2")) {
                            WebViewActivity.start(getActivity(), new CommonUrl().cwuliucompany + company_id);
                        } else {
                            //不是物流跳转webview
                            WebViewActivity.start(getActivity(), CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken())
                                    .concat("&fromxiadan=true&cid=").concat(company_id).concat("&type=1").concat("&cpdID=0"));
                        }
                    }

                    @Override
                    public void NotPass(boolean isNotPass) {
                        // Types other than "3" and "2" get the VIP dialogs. If isNotPass is true
                        // they see the stored REASON; otherwise they are offered VIP. Types "3"
                        // and "2" get an UnCheckedDialog in mode "3" or "1", and in both modes the
                        // check button opens UserInfoActivity.
                        if (!userType.equals("3") && !userType.equals("2")) {
                            if (isNotPass) {
                                showVipNotAllowDialog(AppSetting.getString("REASON"));
                            } else {
                                showOpenVipDialog();
                            }
                            Logger.i("norsavel@ 点击了用户的专线行情首页列表");
                        } else {
                            Logger.i("norsavel@ 点击了物流的专线行情首页列表");
                            UnCheckedDialog unCheckedDialog;
                            if (isNotPass) {
                                unCheckedDialog = new UnCheckedDialog(getActivity(), "3", AppSetting.getString("REASON"));
                                unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                                    @Override
                                    public void OnCheckClicke() {
                                        UserInfoActivity.start(getActivity());
                                    }
                                });
                            } else {
                                unCheckedDialog = new UnCheckedDialog(getActivity(), "1", AppSetting.getString("REASON"));
                                unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                                    @Override
                                    public void OnCheckClicke() {
                                        UserInfoActivity.start(getActivity());
                                    }
                                });
                            }
                        }
                    }
                }).checkVipStatus();


            }
        });

        //下拉刷新,上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request, and the failure callbacks decrement
                // it again.
                page++;
                requestOrderListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and onSuccess or onNoData then clears the
                // old rows.
                page = 1;
                requestOrderListData();
            }
        });
    }

    //请求结束后，结束刷新和加载
    private void refreshComplete() {
        // Skipped entirely while refreshLayout is null, as when search() sends a request before
        // the view has been created.
        if (refreshLayout != null) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * 搜索功能
     */
    @Override
    public void search(String startPlace, String destination) {
        // The new filters are stored first, so the request that follows uses them. With a view,
        // autoRefresh goes through onRefresh and page 1. Without one, page is reset and the
        // request is sent directly.
        this.startPlace = startPlace;
        this.destination = destination;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        } else {
            page = 1;
            requestOrderListData();
        }
    }


    //显示开通vip的信息，并且前往开通vip
    private void showOpenVipDialog() {
        // On the positive button this fetches agreement 4 and shows it in a web dialog. Agreeing
        // there opens MyInformationActivity.
        DialogUtils.showCustomSimpleDialog((BaseActivity) getActivity(), R.layout.dialog_vip_invitation_open, R.id.stv_openVip_invitationVipDialog,
                R.id.stv_cancel_invitationVipDialog, new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        requestMemberShipAgreementAndShowDialog();
                    }
                });
    }

    /**
     * vip协议
     */
    private void requestMemberShipAgreementAndShowDialog() {
        // The agreement arrives asynchronously, and the dialog appears only once onAgreementGet
        // delivers its content.
        CheckNetDataUtils.getAgreement(getActivity(), 4, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipAgreementDialog(data);
            }
        });

    }

    /**
     * 同意vip的协议
     */
    private void showVipAgreementDialog(String data) {
        Logger.i("norsavel@ HomeActivity showVipAgreementDialog 展示是否同意vip协议的对话框");
        DialogUtils.showCustomSimpleWebDialog((BaseActivity) getActivity(), data,
                R.id.wv_vipContent_vipAgreement, R.layout.dialog_vip_agreement,
                R.id.stv_agree_vipAgreement, R.id.stv_disagree_vipAgreement,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        //前往认证界面
                        MyInformationActivity.start(getActivity());
                    }
                });
    }

    /**
     * 不通过的vip操作提示
     *
     * @param refuseReason
     */
    private void showVipNotAllowDialog(String refuseReason) {
        // The refusal reason is shown in tv_reason_vipNotAllowDialog. The re-commit button opens
        // MyInformationActivity.
        DialogUtils.showCustomDataDialog((BaseActivity) getActivity(), refuseReason,
                R.id.tv_reason_vipNotAllowDialog,
                R.layout.dialog_vip_not_allow,
                R.id.stv_reCommit_vipNotAllowDialog,
                R.id.stv_cancel_vipNotAllowDialog,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        //前往修改认证信息Activity
                        MyInformationActivity.start(getActivity());
                    }
                });

    }

    /**
     * 定位城市变化后刷新列表
     *
     * @param eventBusBundle
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle) {
        // Only the USER_CURRENT_CITY key reacts. startPlace is read back from AppSetting rather
        // than taken from the event, and destination is kept.
        if (eventBusBundle.getKey().equals("USER_CURRENT_CITY")) {
            //初始化传入搜索的值，起点为当前城市
            startPlace = AppSetting.getString("USER_CURRENT_CITY");
            Logger.i("norsavel@ 专线刷新城市定位：" + startPlace);
            // autoRefresh goes through onRefresh, so the list reloads from page 1 for the new
            // start city.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView. The location client is stopped, destroyed and
        // set to null, so a later onCreateView builds a new one through startLoc.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    private void iniLocation() {
        startLoc();
    }

    //开始定位
    private void startLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success. Any other code is only logged. Neither changes startPlace.
        if (aMapLocation != null) {
            // In the success branch every value is read into a local and dropped, and no field is
            // touched.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //定位类型
                String LocationType = String.valueOf(aMapLocation.getLocationType());
                //纬度
                String Latitude = String.valueOf(aMapLocation.getLatitude());
                //经度
                String Longitude = String.valueOf(aMapLocation.getLongitude());
                //精度信息
                String Accuracy = String.valueOf(aMapLocation.getAccuracy());
                //定位完成的时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // getTime is in epoch milliseconds. The formatter renders it in the device's
                // default time zone.
                Date date = new Date(aMapLocation.getTime());
                String formatTime = df.format(date);
                //地址，如果option中设置isNeedAddress为false，则没有此结果
                String Address = String.valueOf(aMapLocation.getPoiName());
                //省信息
                String Province = String.valueOf(aMapLocation.getProvince());
                //城市信息
                String City = aMapLocation.getCity();
                //城区信息
                String District = String.valueOf(aMapLocation.getDistrict());
                //城区编码
                String CityCode = String.valueOf(aMapLocation.getAdCode());

                // The start city stays the stored USER_CURRENT_CITY (the picked one), as on page 1.

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


}
