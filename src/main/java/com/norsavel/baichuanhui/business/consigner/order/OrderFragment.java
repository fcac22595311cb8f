/*
 * Hosts the order-entry screen, which swaps between two OrderAllSpecialFragment instances in one
 * container: one given companyType 1 and one given companyType 2. The visible child is chosen by
 * this fragment's arguments on creation, by taps on the switch bar, or by a notifyUseTemplate
 * event. The creation path and the event path also move the switch bar to match the child they
 * show. A template id reaches a child through its arguments the first time it is added, and
 * through requestGoodsNameAndPack on later showings. EventBus registration lasts from onCreateView
 * to onDestroyView.
 */
package com.norsavel.baichuanhui.business.consigner.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.menu.template.OrderTemplateActivity;
import com.norsavel.baichuanhui.business.consigner.order.all.OrderAllSpecialFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SwitchButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 下单页面
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private BaseActivity activity;
    private SwitchButton sb_switchBar_order;
    private OrderAllSpecialFragment orderSpecialFragment;
    private OrderAllSpecialFragment orderCityFragment;
    private TextView tv_templateSelect_order;
    private LayoutInflater inflater;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_order, container, false);

        // Paired with the unregister in onDestroyView; without that pair a destroyed view would
        // still receive notifyTemplateUse events.
        EventBus.getDefault().register(OrderFragment.this);
        init();
        return view;
    }

    private void init() {
        // initView must run first, because initData uses the switch bar and template link that it
        // looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        sb_switchBar_order = (SwitchButton) view.findViewById(R.id.sb_switchBar_order);
        tv_templateSelect_order = (TextView) view.findViewById(R.id.tv_templateSelect_order);
    }

    private void initData() {
        tv_templateSelect_order.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        // Both children are the same class; they differ only by the companyType each receives in
        // its arguments when first added.
        orderSpecialFragment = new OrderAllSpecialFragment();
        orderCityFragment = new OrderAllSpecialFragment();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 when the key is absent, so any value other than 1, including a
            // missing one, selects the second tab and the companyType 2 child.
            int companyType = arguments.getInt("companyType");
            String templateID = arguments.getString("templateID");
            if (companyType == 1) {
                sb_switchBar_order.switchFirstSelect();
                showSpecialOrderFragment(templateID);
            } else {
                sb_switchBar_order.switchSecondSelect();
                showCityOrderFragment(templateID);
            }
        } else {
            // With no arguments at all, the first tab's child is shown with an empty template id,
            // so no template is loaded.
            showSpecialOrderFragment("");
        }
    }

    private void initListener() {
        sb_switchBar_order.setButtonClickListener(new SwitchButton.OnButtonClickListener() {
            @Override
            public void onFirstClick() {//专线单
                // Tab taps pass an empty id, so switching tabs shows a child as it was and never
                // reloads template data.
                showSpecialOrderFragment("");
            }

            @Override
            public void onSecondClick() {//城配单
                showCityOrderFragment("");
            }

            @Override
            public void onThirdClick() {
            }
        });

        tv_templateSelect_order.setOnClickListener(this);
    }

    /**
     * 显示专线单页面
     *
     * @param templateID 模板id
     */
    public void showSpecialOrderFragment(String templateID) {
        // On the first showing the template id travels in the child's arguments bundle; on later
        // showings the bundle is not replaced, so a non-empty id is handed over through
        // requestGoodsNameAndPack instead.
        if (!orderSpecialFragment.isAdded()) {
            Bundle orderSpecialBundle = new Bundle();
            orderSpecialBundle.putString("templateID", templateID);
            orderSpecialBundle.putInt("companyType", 1);//1专线，2城配
            orderSpecialBundle.putString("rootContainer", "rootFragment");
            orderSpecialFragment.setArguments(orderSpecialBundle);
            // commitAllowingStateLoss lets the transaction commit even after the host has saved
            // its state, at the cost that this change may be lost when that state is restored.
            getChildFragmentManager().beginTransaction().add(R.id.fl_content_order, orderSpecialFragment).show(orderSpecialFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(orderSpecialFragment).commitAllowingStateLoss();
            if (!XStringUtils.isEmpty(templateID)) {//已添加过，直接加载模板信息
                orderSpecialFragment.requestGoodsNameAndPack(templateID);
            }
        }
        // The other child is hidden in a separate transaction after this one is shown, so only one
        // of the two is visible in the shared container.
        getChildFragmentManager().beginTransaction().hide(orderCityFragment).commitAllowingStateLoss();
    }

    /**
     * 显示城配单页面
     */
    public void showCityOrderFragment(String templateID) {
        // Mirrors showSpecialOrderFragment, with companyType 2 and the roles of the two children
        // swapped.
        if (!orderCityFragment.isAdded()) {
            Bundle orderSpecialBundle = new Bundle();
            orderSpecialBundle.putString("templateID", templateID);
            orderSpecialBundle.putInt("companyType", 2);//1专线，2城配
            orderSpecialBundle.putString("rootContainer", "rootFragment");
            orderCityFragment.setArguments(orderSpecialBundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_content_order, orderCityFragment).show(orderCityFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(orderCityFragment).commitAllowingStateLoss();
            if (!XStringUtils.isEmpty(templateID)) {
                orderCityFragment.requestGoodsNameAndPack(templateID);
            }
        }
        getChildFragmentManager().beginTransaction().hide(orderSpecialFragment).commitAllowingStateLoss();

    }

    /**
     * Delivered on the main thread because it changes the switch bar and the child fragments.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyTemplateUse(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("notifyUseTemplate")) {//来自模板列表的提示
            Bundle bundle = eventBusBundle.getBundle();
            if (bundle != null) {
                int companyType = bundle.getInt("companyType");
                boolean isFromSinglePage = bundle.getBoolean("isFromSinglePage");
                // Events flagged isFromSinglePage are ignored here. Example: companyType 2 with a
                // template id, not flagged, selects the second tab and shows the second child with
                // that id.
                if (!isFromSinglePage) {
                    String templateID = bundle.getString("templateID");
                    if (companyType == 1) {//1专线，2城配
                        sb_switchBar_order.switchFirstSelect();
                        showSpecialOrderFragment(templateID);
                    } else {
                        sb_switchBar_order.switchSecondSelect();
                        showCityOrderFragment(templateID);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(OrderFragment.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_templateSelect_order://模板选择
            {
                // Only VIP_STATE "2" opens the template list; any other value shows a toast
                // instead.
                String vip_state = AppSetting.getString("VIP_STATE");
                if (vip_state.equals("2")) {
                    //专线、城配模板列表
                    int currentSelect = sb_switchBar_order.getCurrentSelect();
                    if (currentSelect == 0) {//专线模板列表
                        OrderTemplateActivity.start(getContext(), 1);
                    } else if (currentSelect == 1) {//城配模板列表
                        OrderTemplateActivity.start(getContext(), 2);
                    }
                } else {
                    ToastUtils.showMessage("该功能需要资料过审核才可使用");
                }
            }
            break;
        }
    }
}
