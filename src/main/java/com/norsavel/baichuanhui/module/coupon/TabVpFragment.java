/*
 * Shows a pull-to-refresh, load-more list whose adapter and URL come from a TabVpSetting.
 * onCreateView reads a status string and that setting from the fragment arguments, puts the status
 * into commonUpBean as the request parameters, and then wires a ListManager to the XRecyclerView.
 * Each response body passes through getHandleList, which subclasses override to turn the raw text
 * into typed items. The base version returns null. refresh() re-runs the request and works only
 * after onCreateView has created the list manager.
 */
package com.norsavel.baichuanhui.module.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.utils.listmanager.ListManager;

import java.util.List;

public class TabVpFragment<T> extends BaseFragment {

    private XRecyclerView xrv_common;
    private ListManager<T> listManager;
    private CommonUpBean commonUpBean = new CommonUpBean();
    private TabVpSetting tabVpSetting;
    private T t;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        Bundle arguments = getArguments();
        // The caller must supply arguments under "STATUS_COUPON" and "TAB_VP_UTILS".
        // getArguments() is null when none were set, so this line would throw.
        String status = arguments.getString("STATUS_COUPON");
        tabVpSetting= arguments.getParcelable("TAB_VP_UTILS");
        commonUpBean.setStatus(status);
        initView(view);
        // This must come after initView, because getList hands xrv_common to the list manager.
        getList();
        return view;
    }

    private void initView(View view) {
        xrv_common = view.findViewById(R.id.xrv_common);
    }

    private void getList() {
        listManager = new ListManager((AppCompatActivity) getActivity());
        listManager.setRecyclerView(xrv_common)
                .setLayoutManagerType(ListManager.LINEAR_LAYOUT)
                .setParamsObject(commonUpBean)
                .setAdapter(tabVpSetting.getAdapter())
                .setUrl(tabVpSetting.getUrl())
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {

                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        JSONObject.parseArray(data, CouponBean.class);
                        // The subclass's typed list is converted back into the JSONArray form that
                        // ListManager consumes.
                        return ListManager.getJSONArrayFromList(getHandleList(data));
                    }
                })
                .run();
    }

    /**
     * This is a hook for subclasses to parse the response text. The base returns null.
     */
    protected List<T> getHandleList(String data){
        return null;
    }

    /**
     * listManager is null until onCreateView has run, so calling this earlier throws.
     */
    public void refresh() {
        listManager.refresh();
    }
}
