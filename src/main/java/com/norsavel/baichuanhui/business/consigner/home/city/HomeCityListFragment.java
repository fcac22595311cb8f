/*
 * Shows a paged, pull-to-refresh list of city quote entries fetched from the server. Results are
 * filtered by the category and price type passed in as arguments, by an origin and destination set
 * through search, and by the stored current city. onCreateView registers with EventBus and runs
 * init, which wires views, data and listeners before autoRefresh starts the first request. The
 * page counter and the shared homeSpecialListBeans list tie the refresh callbacks, the network
 * callbacks and the adapter together: page 1 replaces the list and later pages append to it.
 * Tapping a row runs a VIP status check, which either opens a company web page or shows a dialog
 * that depends on the user type and review state.
 */
package com.norsavel.baichuanhui.business.consigner.home.city;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeFragmentInfoBean;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.business.consigner.specials.city.SpecialsCityListBean;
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

import java.util.ArrayList;
import java.util.List;

public class HomeCityListFragment extends AbstractOfferListFragment {

    private Context context;
    private HomeFragmentInfoBean.CategoryBean categoryBean;
    /**
     * Defaults that stay in effect when no arguments Bundle is present; initArguments overwrites
     * both when a Bundle is passed.
     */
    private String goodsTypeID = "";
    private String priceType = "1";
    private String item1;
    private String item2;
    private String item3;
    /**
     * Page last requested; onRefresh sets it to 1, onLoadMore increments it before the request,
     * and the failure callbacks step it back.
     */
    private int page = 1;
    /**
     * Origin and destination filters, empty until search sets them; they are sent as deliver_area
     * and receive_area.
     */
    private String startPlace = "";
    private String destination = "";
    private View view;
    private TextView tv_desc_homeSpecial;
    private String desc;
    private LayoutInflater inflater;
    private String currentCity = "";

    /**
     * Backing list handed to HomeCityListAdapter; it is cleared and filled in place rather than
     * replaced, so the adapter keeps working on the same list.
     */
    private ArrayList<SpecialsCityListBean> homeSpecialListBeans;
    private HomeCityListAdapter homeCityListAdapter;
    private RecyclerView rv_orderList_homeSpecial;
    private RefreshLayout refreshLayout;

    public HomeCityListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_home_city_list, container, false);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        init();
        return view;
    }

    /**
     * The order matters: initView finds the views that initData fills, initData creates the
     * adapter that initListener attaches to, and the refresh listener must be set before
     * autoRefresh so the refresh it starts reaches onRefresh and loads page 1.
     */
    private void init(){
        initView();
        initData();
        initListener();
        refreshLayout.autoRefresh();
    }

    private void initView(){
        rv_orderList_homeSpecial = view.findViewById(R.id.rv_orderList_homeSpecial);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        tv_desc_homeSpecial = view.findViewById(R.id.tv_desc_homeSpecial);

    }

    private void initData(){
        context = getContext();
        initArguments();

        refreshHeadView();

        initOrderList();

    }

    private void refreshHeadView(){
        tv_desc_homeSpecial.setText(desc);
    }

    private void requestOrderListData(){

        // Read on every request, so a changed city setting applies to the next refresh or
        // load-more.
        currentCity = AppSetting.getString("USER_CURRENT_CITY");

        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.HOME_GETCITYQUOTE)
                .setParams("cate_id",goodsTypeID)
                .setParams("t_type",priceType)
                .setParams("page",String.valueOf(page))
                .setParams("deliver_area",startPlace)
                .setParams("receive_area",destination)
                .setParams("city", currentCity)
                .build();

        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // A failed load-more steps the counter back so the next load-more asks for the
                // same page again. For example, a failure on page 3 leaves page at 2, and the next
                // load-more requests 3 again; page 1 is never lowered.
                if(page > 1){
                    page--;
                }
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<SpecialsCityListBean> currentHomeCompanyOfferListBeans = JSONObject.parseArray(data, SpecialsCityListBean.class);
                // Page 1 replaces the list, and any later page appends to it.
                if(page == 1){
                    homeSpecialListBeans.clear();
                }

                homeSpecialListBeans.addAll(currentHomeCompanyOfferListBeans);

                homeCityListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // An empty first page clears the list so the empty view set in initOrderList
                // shows; an empty later page leaves the rows already loaded in place.
                if(page == 1){
                    homeSpecialListBeans.clear();
                    homeCityListAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if(page > 1){
                    page--;
                }
                refreshComplete();
            }
        });
    }

    private void initArguments(){
        Bundle bundle = getArguments();
        // Without a Bundle the defaults remain: goodsTypeID is empty, priceType is "1" and desc is
        // null.
        if(bundle != null){
            categoryBean = (HomeFragmentInfoBean.CategoryBean) bundle.getSerializable("categoryData");
            priceType = bundle.getString("priceType");
            goodsTypeID = categoryBean.getCate_id();
            item1 = categoryBean.getItem1();
            item2 = categoryBean.getItem2();
            item3 = categoryBean.getItem3();
            desc = categoryBean.getDesc();
        }
    }


    private void initOrderList(){
        homeSpecialListBeans = new ArrayList<>();
        rv_orderList_homeSpecial.setLayoutManager(new LinearLayoutManager(context));
        homeCityListAdapter = new HomeCityListAdapter(R.layout.item_order_city_home,homeSpecialListBeans);
        rv_orderList_homeSpecial.setAdapter(homeCityListAdapter);
        // setEmptyView with a layout id inflates into the RecyclerView the adapter is bound to, so
        // bindToRecyclerView has to come first.
        homeCityListAdapter.bindToRecyclerView(rv_orderList_homeSpecial);
        homeCityListAdapter.setEmptyView(R.layout.base_empty);

    }

    private void initListener(){
        // Read once when the listener is set up; NotPass uses this value, while Pass reads
        // TYPE_USER again at tap time.
        final String userType = AppSetting.getString("TYPE_USER");

        homeCityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap starts a fresh VIP status check, and the callback it ends in decides
                // what the tap does; the tapped row is only looked up inside Pass.
                new VipUtils((AppCompatActivity) getActivity())
                        .setOnTabClickListener(new VipUtils.GetVipStatusListener() {
                            @Override
                            public void Pass() {
                                SpecialsCityListBean specialsCityListBean = homeSpecialListBeans.get(position);
                                String company_id = specialsCityListBean.getCompany_id();
                                String cpd_id = specialsCityListBean.getCpd_id();
                                String userType = AppSetting.getString("TYPE_USER");

                                // User types "3" and "2" get web pages built from CommonUrl
                                // instance fields plus the company id; any other type gets the
                                // Consigner company page, with the token, company id and cpd id
                                // appended to the query.
                                if(userType.equals("3")){ // 物流
                                    WebViewActivity.start(getActivity(), new CommonUrl().wuliucompany + company_id);
                                }else if(userType.equals("2")){
                                    WebViewActivity.start(getActivity(),new CommonUrl().cwuliucompany + company_id);
                                }else{  // 货主
                                    WebViewActivity.start(getActivity(), CommonUrl.Consigner.WULIU_COMPANY
                                            .concat(CommonData.getToken())
                                            .concat("&fromxiadan=true&cid=")
                                            .concat(company_id)
                                            .concat("&type=2")
                                            .concat("&cpdID=")
                                            .concat(cpd_id)
                                    );
                                }

                            }

                            @Override
                            public void NotPass(boolean isNotPass) {

                                // For types "3" and "2", the review dialog is built with "3" when
                                // isNotPass is true and "1" otherwise, and its button opens
                                // UserInfoActivity. Other users get either the refusal-reason
                                // dialog or the open-VIP offer.
                                if(userType.equals("3") || userType.equals("2")){

                                    Logger.i("norsavel@ 点击了物流的城配行情首页列表");

                                    if(isNotPass){
                                        // 已提交审核
                                        UnCheckedDialog unCheckedDialog = new UnCheckedDialog(getActivity(),
                                                "3", AppSetting.getString("REASON"));
                                        unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                                            @Override
                                            public void OnCheckClicke() {
                                                UserInfoActivity.start(getActivity());
                                            }
                                        });
                                    }else{
                                        // 未提交审核
                                        UnCheckedDialog unCheckedDialog = new UnCheckedDialog(getActivity(),
                                                "1", AppSetting.getString("REASON"));
                                        unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                                            @Override
                                            public void OnCheckClicke() {
                                                UserInfoActivity.start(getActivity());
                                            }
                                        });
                                    }
                                } else{
                                    if(isNotPass){
                                        // 已提交审核
                                        showVipNotAllowDialog(AppSetting.getString("REASON"));
                                    }else{
                                        // 未提交审核
                                        showOpenVipDialog();
                                    }
                                    Logger.i("norsavel@ 点击了用户的城配行情首页列表");
                                }

                            }
                        })
                        .checkVipStatus();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request; onNetWorkError and onServerError undo it if the
                // request fails.
                page++;
                requestOrderListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                requestOrderListData();
            }
        });

    }

    /**
     * Called on every request outcome; it finishes both the refresh and the load-more state
     * because either gesture leads to the same request. The null check covers calls made before
     * initView has run.
     */
    private void refreshComplete(){
        if(refreshLayout != null){
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void search(String startPlace, String destination) {
        this.startPlace = startPlace;
        this.destination = destination;

        // Once the view exists, autoRefresh goes through onRefresh, which resets page to 1; before
        // that, page is reset here and the request is sent directly.
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        } else{
            page = 1;
            requestOrderListData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyLocViewRefresh(EventBusBundle eventBusBundle){
        // Only the USER_CURRENT_CITY key is handled; the event is delivered on the main thread, so
        // refreshLayout can be touched here.
        if(eventBusBundle.getKey().equals("USER_CURRENT_CITY")){
            currentCity = AppSetting.getString("USER_CURRENT_CITY");
            Logger.i("norsavel@ 城配刷新城市定位：" + currentCity);
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    /**
     * The positive button first fetches the agreement text, so the agreement dialog only appears
     * once that text arrives through the callback.
     */
    private void showOpenVipDialog() {

        DialogUtils.showCustomSimpleDialog((BaseActivity) getActivity(),
                R.layout.dialog_vip_invitation_open,
                R.id.stv_openVip_invitationVipDialog,
                R.id.stv_cancel_invitationVipDialog,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        requestMemberShipAgreementAndShowDialog();
                    }
                });

    }
    private void requestMemberShipAgreementAndShowDialog(){
        CheckNetDataUtils.getAgreement(getActivity(), 4 , new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipAgreementDialog(data);
            }
        });
    }

    /**
     * data is the agreement content delivered by getAgreement; agreeing opens
     * MyInformationActivity.
     */
    private void showVipAgreementDialog(String data){

        Logger.i("norsavel@ HomeActivity showVipAgreementDialog 展示是否同意vip协议的对话框");

        DialogUtils.showCustomSimpleWebDialog((BaseActivity) getActivity(),
                data,
                R.id.wv_vipContent_vipAgreement,
                R.layout.dialog_vip_agreement,
                R.id.stv_agree_vipAgreement,
                R.id.stv_disagree_vipAgreement,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MyInformationActivity.start(getActivity());
                    }
                });
    }

    /**
     * Shows refuseReason in tv_reason_vipNotAllowDialog; the recommit button opens
     * MyInformationActivity.
     */
    private void showVipNotAllowDialog(String refuseReason) {
        DialogUtils.showCustomDataDialog((BaseActivity) getActivity(),
                refuseReason,
                R.id.tv_reason_vipNotAllowDialog,
                R.layout.dialog_vip_not_allow,
                R.id.stv_reCommit_vipNotAllowDialog,
                R.id.stv_cancel_vipNotAllowDialog,
                new DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MyInformationActivity.start(getActivity());
                    }
                });
    }


}
