/*
 * Shows one state's orders in a plain list. onCreateView binds an ArrayAdapter over the orders
 * list, with an empty view, and calls initList, which sets the tip text and then calls getList.
 * getList maps that tip text back to a status index, posts it with page 1, and on success rebuilds
 * the rows from the returned JSON array. The tip text is the only thing carrying the state from
 * initList to getList, so an override has to set one of the STATUS_TIPS texts exactly.
 */
package com.norsavel.baichuanhui.module.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全部订单. Subclasses set the tip text of their state in initList() and call getList(); the
 * state is sent as "status" (0 全部, 1 待付款, 2 待发货, 3 待收货, 4 已完成). The kit's order list has
 * no server address yet (url "", as in the kit's other screens).
 */
public class OrderAllFragment extends BaseFragment {

    /**
     * A text's index in this array is the status sent, so reordering it changes the requests.
     */
    private static final String[] STATUS_TIPS = {"全部订单", "待付款", "待发货", "待收货", "已完成"};

    protected TextView tv_tip_order;
    private ListView lv_order;
    private TextView tv_empty_order;
    private final List<String> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_module_order_all, container, false);
        tv_tip_order = (TextView) view.findViewById(R.id.tv_tip_order);
        lv_order = (ListView) view.findViewById(R.id.lv_order);
        tv_empty_order = (TextView) view.findViewById(R.id.tv_empty_order);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, orders);
        lv_order.setAdapter(adapter);
        lv_order.setEmptyView(tv_empty_order);
        initList();
        return view;
    }

    protected void initList() {
        tv_tip_order.setText("全部订单");
        getList();
    }

    protected void getList() {
        String status = "0";
        String tip = tv_tip_order.getText().toString();
        // A tip not in the table keeps status "0"; "待发货" matches index 2 and sends "2".
        for (int i = 0; i < STATUS_TIPS.length; i++) {
            if (STATUS_TIPS[i].equals(tip)) {
                status = String.valueOf(i);
            }
        }
        // Each of the four callbacks dismisses this dialog.
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("")
                .setParams("status", status)
                .setParams("page", "1")
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            // The rows shown before are kept on a network or server error.
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // Cleared first, so a reload replaces the rows instead of adding to them; a null
                // parse result leaves the list empty.
                orders.clear();
                JSONArray jsonArray = JSONArray.parseArray(data);
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                    Object item = jsonArray.get(i);
                    if (item instanceof JSONObject) {
                        StringBuilder row = new StringBuilder();
                        // An object becomes one row of its values joined by two spaces, e.g.
                        // values 5 and "12" give "5  12"; any other element is shown as its string
                        // value.
                        for (Object value : ((JSONObject) item).values()) {
                            row.append(row.length() == 0 ? "" : "  ").append(value);
                        }
                        orders.add(row.toString());
                    } else {
                        orders.add(String.valueOf(item));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
                orders.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }
}
