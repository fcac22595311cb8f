/*
 * Shows a paged list of order templates for one company type, with date-range filtering, keyword
 * search, bulk delete and a way to pick one template to use. Every reload runs through the refresh
 * layout: its refresh and load-more callbacks set the page counter and call requestTemplateList().
 * That method fills the shared templateListBeans list, which the adapter shows directly. Filter,
 * search and delete all change the query state or server data and then call autoRefresh(), so page
 * 1 is fetched again. Selection flags live on the list items, and isAllCheck plus the checkbox
 * icon are kept in step through setAllCheckState().
 */
package com.norsavel.baichuanhui.business.consigner.menu.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 模板
 */
public class TemplateSpecialAndCityFragment extends BaseFragment implements View.OnClickListener {

    private LayoutInflater inflater;
    private View view;
    private TextView mTvFilterTemplate;
    private TextView mTvSearchTemplate;
    private RecyclerView mRvTemListTemplate;
    private ArrayList<TemplateListBean> templateListBeans;
    private TemplateListAdapter templateListAdapter;

    private Context context;
    private BaseActivity activity;
    /**
     * One-based page number sent to the server; load-more increments it before the request, and
     * network or server errors roll it back.
     */
    private int page = 1;

    public static final String TEMPLATE_ID = "templateID";
    public static final String NOTIFY_USE_TEMPLATE = "notifyUseTemplate";

    private TextView mTvDeleteSelectTemplate;
    private LinearLayout mLlAllSelectAndDeleteTemplate;
    private RefreshLayout refreshLayout;
    private int companyType;
    private boolean isAllCheck = false;
    private ImageView mIvAllCheckTemplate;
    private LinearLayout mLlAllCheckTemplate;
    private TextView mTvAllCheckTemplate;
    private RelativeLayout mRlShadowTemplate;
    private TextView mTvStartTimeTemplate;
    private ImageView mTvStartTimeSelectTemplate;
    private TextView mTvEndTimeTemplate;
    private ImageView mTvEndTimeSelectTemplate;
    private SuperTextView mStvFilterClearTemplate;
    private SuperTextView mStvFilterConfirmTemplate;
    /**
     * Filter values sent with every list request; startTime and endTime change only when the
     * filter is confirmed or cleared, and keyword only when a search is run.
     */
    private String startTime = "";
    private String endTime = "";
    private String keyword = "";
    private EditText mEtSearchContentTemplate;
    private RelativeLayout rl_root;
    private LinearLayout mLlFilterMenuTemplate;
    /**
     * Copied into the use-template event so the receiver can tell where the pick came from.
     */
    private boolean isFromSinglePage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_template_special, container, false);
        init();
        return view;
    }

    /**
     * Order matters: views must exist before initData builds the adapter on the RecyclerView, and
     * the adapter must exist before initListener attaches its listeners. autoRefresh runs last so
     * the refresh listener is already set and loads page 1.
     */
    private void init() {
        initView();
        initData();
        initListener();
        refreshLayout.autoRefresh();
    }

    /**
     * With no arguments, companyType keeps its default 0 and isFromSinglePage stays false. A
     * missing "companyType" key also reads as 0.
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            companyType = arguments.getInt("companyType");
            isFromSinglePage = arguments.getBoolean("isFromSinglePage", false);
        }
    }

    private void initView() {
        mTvFilterTemplate = (TextView) view.findViewById(R.id.tv_filter_template);
        mTvSearchTemplate = (TextView) view.findViewById(R.id.tv_search_template);
        mRvTemListTemplate = (RecyclerView) view.findViewById(R.id.rv_temList_template);
        mIvAllCheckTemplate = (ImageView) view.findViewById(R.id.iv_allCheck_template);
        mLlAllCheckTemplate = (LinearLayout) view.findViewById(R.id.ll_allCheck_template);
        mTvAllCheckTemplate = (TextView) view.findViewById(R.id.tv_allCheck_template);
        mTvDeleteSelectTemplate = (TextView) view.findViewById(R.id.tv_deleteSelect_template);
        mLlAllSelectAndDeleteTemplate = (LinearLayout) view.findViewById(R.id.ll_allSelectAndDelete_template);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mEtSearchContentTemplate = (EditText) view.findViewById(R.id.et_searchContent_template);

        mIvAllCheckTemplate.setOnClickListener(this);
        mRlShadowTemplate = (RelativeLayout) view.findViewById(R.id.rl_shadow_template);
        mRlShadowTemplate.setOnClickListener(this);
        mTvStartTimeTemplate = (TextView) view.findViewById(R.id.tv_startTime_template);
        mTvStartTimeSelectTemplate = (ImageView) view.findViewById(R.id.tv_startTimeSelect_template);
        mTvStartTimeSelectTemplate.setOnClickListener(this);
        mTvEndTimeTemplate = (TextView) view.findViewById(R.id.tv_endTime_template);
        mTvEndTimeSelectTemplate = (ImageView) view.findViewById(R.id.tv_endTimeSelect_template);
        mTvEndTimeSelectTemplate.setOnClickListener(this);
        mStvFilterClearTemplate = (SuperTextView) view.findViewById(R.id.stv_filterClear_template);
        mStvFilterClearTemplate.setOnClickListener(this);
        mStvFilterConfirmTemplate = (SuperTextView) view.findViewById(R.id.stv_filterConfirm_template);
        mStvFilterConfirmTemplate.setOnClickListener(this);
        mLlFilterMenuTemplate = (LinearLayout) view.findViewById(R.id.ll_filterMenu_template);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
    }

    private void initData() {
        context = getContext();
        // The cast assumes the host is a BaseActivity; this activity is later finished when a
        // template is used.
        activity = (BaseActivity) getActivity();
        initArguments();
        initRvTemList();
    }

    /**
     * Sends the current page, date range, company type and keyword, and merges the result into
     * templateListBeans. Page 1 replaces the list and later pages append. For example, after a
     * refresh and one load-more, page is 2 and the second page's items are added below the first.
     */
    private void requestTemplateList() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.Consigner.USER_TEMPLATE)
                .setParams("page", String.valueOf(page))
                .setParams("start_time", startTime)
                .setParams("end_time", endTime)
                .setParams("type", String.valueOf(companyType))
                .setParams("keyword", keyword)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Undo the load-more increment so the next pull asks for the same page again; page
                // 1 is never lowered.
                if (page > 1) page--;
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<TemplateListBean> currentTemplateListBeans = JSONObject.parseArray(data, TemplateListBean.class);
                if (page == 1) {
                    templateListBeans.clear();
                }
                // New rows arrive unselected from parsing, so the select-all checkbox is cleared
                // on every successful load.
                setAllCheckState(false);
                templateListBeans.addAll(currentTemplateListBeans);
                templateListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // An empty first page empties the list so the adapter's empty view appears. An
                // empty later page leaves the loaded rows and the page value as they are.
                if (page == 1) {
                    templateListBeans.clear();
                    templateListAdapter.notifyDataSetChanged();
                    setAllCheckState(false);
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page > 1) page--;
                refreshComplete();
            }
        });
    }

    /**
     * The adapter holds the same list object that requestTemplateList clears and fills, so only
     * notifyDataSetChanged is needed after each change.
     */
    private void initRvTemList() {
        templateListBeans = new ArrayList<>();
        mRvTemListTemplate.setLayoutManager(new LinearLayoutManager(context));
        templateListAdapter = new TemplateListAdapter(R.layout.item_list_order_template, templateListBeans);
        mRvTemListTemplate.setAdapter(templateListAdapter);
        templateListAdapter.bindToRecyclerView(mRvTemListTemplate);
        templateListAdapter.setEmptyView(R.layout.base_empty);
    }

    private void initListener() {
        rl_root.setOnClickListener(this);
        mTvFilterTemplate.setOnClickListener(this);
        mTvSearchTemplate.setOnClickListener(this);
        mLlAllCheckTemplate.setOnClickListener(this);
        mTvDeleteSelectTemplate.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh or autoRefresh always restarts from the first page.
                page = 1;
                requestTemplateList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestTemplateList();
            }
        });
        // Called when a single row's selection changes, so the select-all checkbox can follow it.
        templateListAdapter.setItemSelectListener(new TemplateListAdapter.OnItemSelectListener() {
            @Override
            public void itemSelect() {
                checkAndChangeAllCheckState();
            }
        });
        templateListAdapter.setOnTemplateUsedListener(new TemplateListAdapter.OnTemplateUsedListener() {
            // Sends the chosen template's id, together with companyType and isFromSinglePage, as
            // an EventBus event under NOTIFY_USE_TEMPLATE, then closes the host screen. The
            // position indexes templateListBeans, the same list the adapter shows.
            @Override
            public void templateUsed(int position) {
                Bundle bundle = new Bundle();
                bundle.putString(TEMPLATE_ID, templateListBeans.get(position).getId());
                bundle.putInt("companyType", companyType);
                bundle.putBoolean("isFromSinglePage", isFromSinglePage);
                EventBus.getDefault().post(new EventBusBundle(NOTIFY_USE_TEMPLATE, bundle));
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Scans every row; the checkbox is turned on only if no row is unselected. With an empty list
     * the flag stays true, so the checkbox shows checked. When rows are missing a selection, it is
     * turned off only if it is currently on.
     */
    private void checkAndChangeAllCheckState() {
        boolean isAllSelected = true;
        for (int i = 0; i < templateListBeans.size(); i++) {
            boolean selected = templateListBeans.get(i).isSelected();
            if (!selected) {
                isAllSelected = false;
            }
        }
        if (isAllSelected) {
            setAllCheckState(true);
        } else {
            if (isAllCheck) {
                setAllCheckState(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                CommonUtils.hideSoft((AppCompatActivity) getActivity(), rl_root);
                break;
            case R.id.ll_allCheck_template:
                changeAllCheck();
                break;
            case R.id.tv_filter_template:
                changeFilterMenu();
                break;
            case R.id.tv_startTimeSelect_template:
                // The picked date only goes into the label; it reaches startTime when the filter
                // is confirmed.
                DialogUtils.showDataDialog((BaseActivity) getActivity(), new DialogUtils.OnDateSetListener() {
                    @Override
                    public void dateSet(String formatDate, String dayOfWeekString) {
                        mTvStartTimeTemplate.setText(formatDate);
                    }
                });
                break;
            case R.id.tv_endTimeSelect_template:
                DialogUtils.showDataDialog((BaseActivity) getActivity(), new DialogUtils.OnDateSetListener() {
                    @Override
                    public void dateSet(String formatDate, String dayOfWeekString) {
                        mTvEndTimeTemplate.setText(formatDate);
                    }
                });
                break;
            // Clears both the query fields and the labels but does not reload; the list keeps its
            // current rows until the next refresh.
            case R.id.stv_filterClear_template:
                startTime = "";
                endTime = "";
                mTvStartTimeTemplate.setText("");
                mTvEndTimeTemplate.setText("");
                break;
            case R.id.stv_filterConfirm_template:
                // Confirming copies the labels into the query fields and reloads from page 1 with
                // the new range.
                startTime = mTvStartTimeTemplate.getText().toString().trim();
                endTime = mTvEndTimeTemplate.getText().toString().trim();
                refreshLayout.autoRefresh();
                closeFilterMenu();
                break;
            case R.id.rl_shadow_template:
                closeFilterMenu();
                break;
            case R.id.tv_deleteSelect_template:
                deleteSelectTemplate();
                break;
            case R.id.tv_search_template:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the trimmed search text as keyword and reloads from page 1. An empty box drops the
     * keyword filter on the next request.
     */
    private void search() {
        String searchWord = mEtSearchContentTemplate.getText().toString().trim();
        keyword = searchWord;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Joins the ids of selected rows with commas, then strips the trailing comma. For example,
     * selected ids 3 and 7 build "3,7," and are sent as "3,7". If no row is selected the builder
     * stays empty, a message is shown and no dialog opens. The server call runs only after the
     * user confirms.
     */
    private void deleteSelectTemplate() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < templateListBeans.size(); i++) {
            TemplateListBean templateListBean = templateListBeans.get(i);
            boolean selected = templateListBean.isSelected();
            if (selected) {
                String id = templateListBean.getId();
                stringBuilder.append(id).append(",");
            }
        }
        String templateIDsTemp = stringBuilder.toString();
        if (XStringUtils.isEmpty(templateIDsTemp)) {
            ToastUtils.showMessage("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u6a21\u677f");
        } else {
            // The string ends with the comma added after the last id, so one character is removed.
            String templateIDs = templateIDsTemp.substring(0, templateIDsTemp.length() - 1);
            if (getActivity() != null) {
                DialogUtils.showNormalDialog((BaseActivity) getActivity(), "\u662f\u5426\u5220\u9664\u9009\u4e2d\u6a21\u677f?", new DialogUtils.OnNormalConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        deleteSelectTemplateWithIDs(templateIDs);
                    }
                });
            }
        }
    }

    /**
     * Shows a progress dialog for the call and dismisses it on every outcome. Only success reloads
     * the list, which also clears the select-all state through requestTemplateList.
     */
    private void deleteSelectTemplateWithIDs(String templateIDs) {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.Consigner.USER_DELETETEMP)
                .setParams("ids", templateIDs)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                refreshLayout.autoRefresh();
                ToastUtils.showMessage("\u5220\u9664\u6210\u529f");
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
     * The filter menu and its shadow overlay are shown and hidden together; tapping the shadow
     * closes both.
     */
    private void closeFilterMenu() {
        mLlFilterMenuTemplate.setVisibility(View.GONE);
        mRlShadowTemplate.setVisibility(View.GONE);
    }

    private void changeFilterMenu() {
        mLlFilterMenuTemplate.setVisibility(View.VISIBLE);
        mRlShadowTemplate.setVisibility(View.VISIBLE);
    }

    /**
     * 模块单页，专线直发，同城配送列表全选
     */
    private void changeAllCheck() {
        // Flips every row to the opposite of the current select-all state, then updates the
        // checkbox and redraws all rows.
        if (isAllCheck) {
            for (int i = 0; i < templateListBeans.size(); i++) {
                templateListBeans.get(i).setSelected(false);
            }
            setAllCheckState(false);
        } else {
            for (int i = 0; i < templateListBeans.size(); i++) {
                templateListBeans.get(i).setSelected(true);
            }
            setAllCheckState(true);
        }
        templateListAdapter.notifyDataSetChanged();
    }

    /**
     * The only place isAllCheck is written, so the icon and the flag always change together.
     */
    private void setAllCheckState(boolean isAllCheckState) {
        if (isAllCheckState) {
            mIvAllCheckTemplate.setImageResource(R.drawable.xiadanmoban_checkboxok);
            isAllCheck = true;
        } else {
            mIvAllCheckTemplate.setImageResource(R.drawable.xiadanmoban_checkboxno);
            isAllCheck = false;
        }
    }

    /**
     * Shared by refresh and load-more, so it finishes both kinds of loading no matter which one
     * started the request. It also dismisses the progress dialog.
     */
    private void refreshComplete() {
        if (refreshLayout != null) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

}
