/*
 * Shows the user's carpool entries as a paginated pull-to-refresh list with select-all and batch
 * delete. Refresh sets page to 1 and load-more increments it; both then call requestMyPiecingList,
 * whose callbacks clear the shared list only for page 1, append results and stop the refresh
 * indicators. Row selection changes in the adapter come back through checkAndChangeAllCheckState,
 * which keeps the select-all icon and the isAllCheck flag in step. Delete gathers the selected ids
 * into a comma-separated string, asks for confirmation, posts the ids and then reloads. While the
 * activity is registered on EventBus, a NOTIFY_MY_PIECING event also triggers a reload.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class PiecingMineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 通知我的拼车刷新的key
     */
    public static final String NOTIFY_MY_PIECING = "NOTIFY_MY_PIECING";

    /**
     * 跳转到当前Activity
     *
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PiecingMineActivity.class);
        context.startActivity(intent);
    }

    private TitleBar mTbToolBarMyPiecing;
    private RecyclerView mRvMyPiecingListMyPiecing;
    /**
     * The same list instance is handed to the adapter in initRvMyPiecing. It is therefore changed
     * in place and followed by notifyDataSetChanged, and never replaced.
     */
    private ArrayList<PiecingMineListBean> piecingMineListBeans;
    private PiecingMineListAdapter piecingMineListAdapter;
    /**
     * Page number sent with each list request. It starts at 1, is set back to 1 on refresh, is
     * raised by load-more and is lowered again when that request fails.
     */
    private int page = 1;
    private boolean isShowManageView = false;
    /**
     * Mirrors the select-all icon; only setAllCheckState writes it.
     */
    private boolean isAllCheck = false;
    private ImageView mIvAllCheckMyPiecing;
    private RelativeLayout mRlAllCheckMyPiecing;
    private TextView mTvAllCheckMyPiecing;
    private TextView mTvDeleteSelectMyPiecing;
    private RelativeLayout mRlAllSelectAndDeleteMyPiecing;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piecing_mine);
        // Paired with unregister in onDestroy, so notifyRefresh receives events only during this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * The order matters. Views must be found before initData uses the RecyclerView, and the
     * adapter must exist before initListener attaches listeners to it. autoRefresh comes last so
     * the refresh listener is already set and loads the first page.
     */
    private void init() {
        initView();
        initData();
        initListener();
        refreshLayout.autoRefresh();
    }

    private void initView() {
        mTbToolBarMyPiecing = (TitleBar) findViewById(R.id.tb_toolBar_myPiecing);
        mRvMyPiecingListMyPiecing = (RecyclerView) findViewById(R.id.rv_myPiecingList_myPiecing);
        mIvAllCheckMyPiecing = (ImageView) findViewById(R.id.iv_allCheck_myPiecing);
        mRlAllCheckMyPiecing = (RelativeLayout) findViewById(R.id.rl_allCheck_myPiecing);
        mTvAllCheckMyPiecing = (TextView) findViewById(R.id.tv_allCheck_myPiecing);
        mTvDeleteSelectMyPiecing = (TextView) findViewById(R.id.tv_deleteSelect_myPiecing);
        mRlAllSelectAndDeleteMyPiecing = (RelativeLayout) findViewById(R.id.rl_allSelectAndDelete_myPiecing);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initData() {
        initRvMyPiecing();
    }

    /**
     * Posts the current page number and merges the answer into the shared list; callers set page
     * before calling. Every callback ends with refreshComplete, so the refresh or load-more
     * indicator stops whatever the outcome.
     */
    private void requestMyPiecingList() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.USER_SPELLS)
                .setParams("page", String.valueOf(page))
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // This undoes the load-more increment so the next load-more asks for the same page
                // again: if page 3 fails, page goes back to 2 and the next load-more requests 3.
                // Page 1 is never lowered.
                if (page > 1) {
                    page --;
                }
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                List<PiecingMineListBean> currentPiecingMineListBeans = JSONObject.parseArray(data, PiecingMineListBean.class);
                // Only a first-page answer replaces the rows; later pages are appended.
                if (page == 1) {
                    piecingMineListBeans.clear();
                }
                // The select-all state is cleared on every successful load, before the new rows
                // are appended.
                setAllCheckState(false);
                piecingMineListBeans.addAll(currentPiecingMineListBeans);
                piecingMineListAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData(String data) {
                // An empty first page empties the list and clears select-all. An empty later page
                // leaves the shown rows as they are.
                if (page == 1) {
                    piecingMineListBeans.clear();
                    piecingMineListAdapter.notifyDataSetChanged();
                    setAllCheckState(false);
                }
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page > 1) {
                    page --;
                }
                refreshComplete();
            }
        });
    }

    private void initRvMyPiecing() {
        piecingMineListBeans = new ArrayList<>();
        mRvMyPiecingListMyPiecing.setLayoutManager(new LinearLayoutManager(this));
        piecingMineListAdapter = new PiecingMineListAdapter(R.layout.item_list_piecing_mine, piecingMineListBeans);
        mRvMyPiecingListMyPiecing.setAdapter(piecingMineListAdapter);
    }

    private void initListener() {
        mRlAllCheckMyPiecing.setOnClickListener(this);
        mTvDeleteSelectMyPiecing.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccess replace the list instead of appending.
                page = 1;
                requestMyPiecingList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; the two failure callbacks roll it back.
                page ++;
                requestMyPiecingList();
            }
        });
        piecingMineListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the same list the adapter displays, so the row's id is the one
                // tapped.
                PiecingMineDetailActivity.start(PiecingMineActivity.this, piecingMineListBeans.get(position).getId());
            }
        });
        piecingMineListAdapter.setItemSelectListener(new PiecingMineListAdapter.OnItemSelectListener() {
            @Override
            public void itemSelect() {
                // The adapter calls this whenever a row's selection changes, so select-all is
                // recomputed from all rows.
                checkAndChangeAllCheckState();
            }
        });
    }

    /**
     * 判断是否应该改变全选状态，根据选择数量判断
     */
    private void checkAndChangeAllCheckState() {
        /**
         * 判断是否已经全选,如果是就设置为全选,反之同理
         */
        boolean isAllSelected = true;
        // An empty list leaves isAllSelected true, so the icon switches to the checked state in
        // that case.
        for (int i = 0; i < piecingMineListBeans.size(); i++) {
            boolean selected = piecingMineListBeans.get(i).isSelected();
            if (!selected) {
                isAllSelected = false;
            }
        }
        if(isAllSelected){
            //全选
            setAllCheckState(true);
        }else {
            // Clearing happens only when select-all is currently on, so a partial selection with
            // select-all already off changes nothing.
            if(isAllCheck){
                //非全选,并且还是全选状态
                setAllCheckState(false);
            }
        }
    }

    private void closeManageView() {
        // The flag is changed on each row of the shared list, then one notifyDataSetChanged
        // redraws them all, and the bottom select-all/delete bar is hidden. showManageView below
        // does the reverse.
        for (int i = 0; i < piecingMineListBeans.size(); i++) {
            piecingMineListBeans.get(i).setShowDelView(false);
        }
        piecingMineListAdapter.notifyDataSetChanged();
        mRlAllSelectAndDeleteMyPiecing.setVisibility(View.GONE);
    }

    private void showManageView() {
        for (int i = 0; i < piecingMineListBeans.size(); i++) {
            piecingMineListBeans.get(i).setShowDelView(true);
        }
        piecingMineListAdapter.notifyDataSetChanged();
        mRlAllSelectAndDeleteMyPiecing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the select-all area and the delete button are registered with this listener in
        // initListener.
        switch (v.getId()) {
            case R.id.rl_allCheck_myPiecing:
                changeAllCheck();
                break;
            case R.id.tv_deleteSelect_myPiecing:
                deleteSelectMyPiecing();
                break;
        }
    }

    /**
     * 删除选中的我的拼车
     */
    private void deleteSelectMyPiecing() {
        // For selected rows with ids 5 and 9 this builds "5,9,". An empty result means nothing is
        // selected, and a toast is shown instead.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < piecingMineListBeans.size(); i++) {
            PiecingMineListBean piecingMineListBean = piecingMineListBeans.get(i);
            boolean selected = piecingMineListBean.isSelected();
            if (selected) {
                String id = piecingMineListBean.getId();
                stringBuilder.append(id).append(",");
            }
        }
        String templateIDsTemp = stringBuilder.toString();
        if (XStringUtils.isEmpty(templateIDsTemp)) {
            ToastUtils.showMessage("请选择要删除的拼货");
            return;
        }
        // Drops the trailing comma, so "5,9," becomes "5,9". The earlier empty check guarantees
        // there is at least one character to cut.
        String myPiecingIDs = templateIDsTemp.substring(0, templateIDsTemp.length() - 1);
        // Deletion happens only when the user confirms. The id string is fixed now, so selection
        // changes made while the dialog is open do not alter it.
        DialogUtils.showNormalDialog(this, "是否删除选中拼货?", new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                deleteSelectMyPiecingWithIDs(myPiecingIDs);
            }
        });
    }

    /**
     * 删除选中的我的拼车
     *
     */
    private void deleteSelectMyPiecingWithIDs(String myPiecingIDs) {
        // The progress dialog is dismissed in each of the four callbacks below.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.SPELL_DELETESPELL)
                .setParams("ids", myPiecingIDs)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // autoRefresh goes through the refresh listener, which resets page to 1 and
                // reloads, so deleted rows disappear.
                refreshLayout.autoRefresh();
                ToastUtils.showMessage("删除成功");
            }

            @Override
            public void onNoData(String data) {
                // A no-data answer is handled the same way as success: reload and show the success
                // toast.
                refreshLayout.autoRefresh();
                ToastUtils.showMessage("删除成功");
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 改变全选状态
     *
     */
    private void changeAllCheck() {
        // Every row is set to the opposite of the current select-all state. For example, with
        // isAllCheck true, all rows become unselected and the icon clears; then one
        // notifyDataSetChanged redraws the list.
        if (isAllCheck) {
            for (int i = 0; i < piecingMineListBeans.size(); i++) {
                piecingMineListBeans.get(i).setSelected(false);
            }
            setAllCheckState(false);
        } else {
            for (int i = 0; i < piecingMineListBeans.size(); i++) {
                piecingMineListBeans.get(i).setSelected(true);
            }
            setAllCheckState(true);
        }
        piecingMineListAdapter.notifyDataSetChanged();
    }

    /**
     * 设置全选、非全选状态
     */
    private void setAllCheckState(boolean isAllCheckState) {
        // Icon and flag are always written together here, so the icon and isAllCheck never
        // disagree.
        if (isAllCheckState) {
            mIvAllCheckMyPiecing.setImageResource(R.drawable.xiadanmoban_checkboxok);
            isAllCheck = true;
        } else {
            mIvAllCheckMyPiecing.setImageResource(R.drawable.xiadanmoban_checkboxno);
            isAllCheck = false;
        }
    }

    private void refreshComplete() {
        // Also dismisses a progress dialog if one is showing. Both refresh and load-more are
        // finished, so callers need not track which one started the request.
        if (refreshLayout !=null) {
            dismissProgressDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Runs on the main thread because it touches views. Events whose key differs from
     * NOTIFY_MY_PIECING are ignored; a matching one reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyRefresh(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_MY_PIECING) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
