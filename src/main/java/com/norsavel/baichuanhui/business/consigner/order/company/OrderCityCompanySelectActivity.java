/*
 * Lets the user pick a carrier company for an order. A "top" list is parsed from the JSON intent
 * extra and shown at once, while an "other" list is fetched page by page from the server through
 * pull-to-refresh and load-more. Both lists use one adapter class whose rows hold horizontally
 * scrolling columns kept in step with a header scroll view. Tapping a row's select button stores
 * that company's ids, asks for confirmation, then posts the choice with the order sn. On success
 * the returned phone and order id are broadcast over EventBus and shown in a dialog that finishes
 * the activity when it closes. init must run in order: views are found first, adapters are built
 * on them, and listeners are attached to those adapters.
 */
package com.norsavel.baichuanhui.business.consigner.order.company;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.specials.support.HorizontalScrollListenerView;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class OrderCityCompanySelectActivity extends BaseActivity {
    /**
     * Intent extra key whose value is a JSON object parsed into OrderCityCompanyBean; its sn and
     * list feed orderSN and the top list.
     */
    public static final String TOP_COMPANY_JSON = "topCompanyJson";
    /**
     * Order serial sent as "sn" in both the paging request and the selection request; it stays
     * empty until initIntent fills it.
     */
    private String orderSN = "";

    private HorizontalScrollListenerView mHsv_header_list;
    private RecyclerView recycler_content_list;

    private HorizontalScrollListenerView hsv_otherHeader_list;
    private RecyclerView recycler_otherContent_list;

    /**
     * Top companies come only from the intent JSON and are never reloaded from the network;
     * positions from top-row taps index into this list.
     */
    private List<OrderCityCompanyBean.ListBean> mOrderTopCompanyBeans;
    private ContentListAdapter mContentListAdapter;

    /**
     * Backing list of the other-companies adapter; it is cleared on page 1 and appended on later
     * pages, so the adapter keeps the same list instance throughout.
     */
    private ArrayList<OrderCityCompanyBean.ListBean> mOrderOtherCompanybeans;
    private ContentListAdapter mOtherContentListAdapter;

    private RefreshLayout otherRefreshLayout;
    /**
     * 1-based page of the other-companies list; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;

    /**
     * Set by the row select listeners just before the confirmation dialog and read by
     * selectCompany, so the most recently tapped row is the one submitted.
     */
    private String mCompany_id;
    private String mCpd_id;

    /**
     * topCompanyJson must be a JSON object carrying sn and list, because initIntent reads both
     * fields from it.
     */
    public static void start(Context baseActivity, String topCompanyJson) {
        Intent it = new Intent(baseActivity, OrderCityCompanySelectActivity.class);
        it.putExtra(TOP_COMPANY_JSON, topCompanyJson);

        baseActivity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_special_company_select);

        init();

    }

    private void init() {
        initView();
        initData();

        initListener();
        // autoRefresh fires onRefresh, which sets page to 1 and calls requestSelectCompany, so the
        // first page of other companies loads without a user pull.
        otherRefreshLayout.autoRefresh();


    }

    /**
     * Sends page and sn. Page 1 replaces the list and later pages append to it, and every outcome
     * calls refreshComplete so the refresh header and footer stop spinning.
     */
    private void requestSelectCompany() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_OTHERCOMPANY)//url
                .setParams("page", String.valueOf(page))//参数
                .setParams("sn", orderSN)//参数

                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {


            @Override
            public void onNetWorkError() {
                // Example: load-more moved page from 2 to 3 and the request failed, so page
                // returns to 2 and the next load-more asks for page 3 again; page 1 is never
                // lowered.
                if (page > 1) page--;
                refreshComplete();
            }

            @Override
            public void onSuccess(String data) {

                // The payload is expected to be a JSON array of list items.
                List<OrderCityCompanyBean.ListBean> currentOtherCompanyBeans = JSONObject.parseArray(data, OrderCityCompanyBean.ListBean.class);
                if (page == 1) {
                    mOrderOtherCompanybeans.clear();
                }
                mOrderOtherCompanybeans.addAll(currentOtherCompanyBeans);
                mOtherContentListAdapter.notifyDataSetChanged();
                refreshComplete();


            }

            @Override
            public void onNoData(String data) {
                // An empty page 1 clears the list so the empty view shows; an empty later page
                // leaves the rows already loaded in place.
                if (page == 1) {
                    mOrderOtherCompanybeans.clear();
                    mOtherContentListAdapter.notifyDataSetChanged();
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


    private void initView() {
        mHsv_header_list = findViewById(R.id.hsv_header_list);
        recycler_content_list = findViewById(R.id.recycler_content_list);

        hsv_otherHeader_list = findViewById(R.id.hsv_otherHeader_list);
        recycler_otherContent_list = findViewById(R.id.recycler_otherContent_list);

        otherRefreshLayout = findViewById(R.id.otherRefreshLayout);

    }

    private void initData() {
        initIntent();
        initTopCompanyList();
        initOtherCompanyList();
    }

    private void initOtherCompanyList() {
        mOrderOtherCompanybeans = new ArrayList<>();
        recycler_otherContent_list.setLayoutManager(new LinearLayoutManager(this));
        // hasTop is false here, so these rows hide the rank label; the adapter syncs rows with the
        // other header scroll view.
        mOtherContentListAdapter = new ContentListAdapter(recycler_otherContent_list, hsv_otherHeader_list, mOrderOtherCompanybeans, false);
        recycler_otherContent_list.setAdapter(mOtherContentListAdapter);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // has to come first.
        mOtherContentListAdapter.bindToRecyclerView(recycler_otherContent_list);
        mOtherContentListAdapter.setEmptyView(R.layout.base_empty);

    }

    private void initTopCompanyList() {
        recycler_content_list.setLayoutManager(new LinearLayoutManager(this));
        // mOrderTopCompanyBeans is already set here because initData calls initIntent before this
        // method.
        mContentListAdapter = new ContentListAdapter(recycler_content_list, mHsv_header_list, mOrderTopCompanyBeans, true);
        recycler_content_list.setAdapter(mContentListAdapter);
        mContentListAdapter.bindToRecyclerView(recycler_content_list);
        mContentListAdapter.setEmptyView(R.layout.base_empty);


    }

    private void initIntent() {
        String topCompanyJson = getIntent().getStringExtra(TOP_COMPANY_JSON);
        // The parsed list becomes the adapter's data directly, and its sn is reused for every
        // request on this screen.
        OrderCityCompanyBean orderCityCompanyBean = JSONObject.parseObject(topCompanyJson, OrderCityCompanyBean.class);
        orderSN = orderCityCompanyBean.getSn();
        mOrderTopCompanyBeans = orderCityCompanyBean.getList();
    }

    private void initListener() {

        // Each listener's position indexes the list that backs its own adapter, so top and other
        // taps read different lists.
        mContentListAdapter.setOnCompanySelectClickListener(new ContentListAdapter.OnCompanySelectClickListener() {
            @Override
            public void onCompanySelect(int position) {
                OrderCityCompanyBean.ListBean listBean = mOrderTopCompanyBeans.get(position);
                mCompany_id = listBean.getCompany_id();
                mCpd_id = listBean.getCpd_id();

                String company_name = listBean.getCompany_name();
                showSelectCompanyDialog(company_name);
            }
        });

        mOtherContentListAdapter.setOnCompanySelectClickListener(new ContentListAdapter.OnCompanySelectClickListener() {
            @Override
            public void onCompanySelect(int position) {
                OrderCityCompanyBean.ListBean listBean = mOrderOtherCompanybeans.get(position);
                mCompany_id = listBean.getCompany_id();
                mCpd_id = listBean.getCpd_id();

                String company_name = listBean.getCompany_name();
                showSelectCompanyDialog(company_name);

            }
        });

        // Refresh restarts at page 1 and load-more moves to the next page; both go through the
        // same request method.
        otherRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestSelectCompany();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestSelectCompany();
            }
        });
    }

    /**
     * Only the positive button calls selectCompany, which sends the ids stored by the last select
     * tap; the negative button just closes the dialog.
     */
    private void showSelectCompanyDialog(String company_name) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectCompany();
                        dialog.dismiss();
                    }
                }).setMessage("您确定选择".concat(company_name).concat("吗?"))
                .create();
        alertDialog.show();


    }

    /**
     * Shows a progress dialog, then posts sn with the stored company_id and cpd_id; every callback
     * dismisses the progress dialog.
     */
    private void selectCompany() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_ORDERCOMPANY)//url
                .setParams("sn", orderSN)//参数
                .setParams("company_id", mCompany_id)//参数
                .setParams("cpd_id", mCpd_id)//参数

                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {


            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // The response is expected to be a JSON object whose customer_tel and order_id
                // values are strings.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String tel = (String) jsonObject.get("customer_tel");


                String orderID = (String) jsonObject.get("order_id");
                Bundle bundle = new Bundle();
                bundle.putString("tel", tel);
                bundle.putString("orderID", orderID);
                // Broadcasts tel and orderID under the "NOTIFY_SUCCESS_DIALOG" key so any EventBus
                // subscriber can react to the placed order.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_SUCCESS_DIALOG", bundle));


                // Contact is passed as empty, so the dialog shows the "暂无" placeholder in its
                // contact field.
                showOrderSuccessDialog(OrderCityCompanySelectActivity.this, tel, "", orderID);

                dismissProgressDialog();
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
     * The null check skips the call if the refresh layout was never found. Both refresh and
     * load-more are finished because the callback does not track which gesture started the
     * request.
     */
    private void refreshComplete() {
        if (otherRefreshLayout != null) {
            dismissProgressDialog();
            otherRefreshLayout.finishRefresh();
            otherRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Keeps horizontal scroll views in step: the header view plus one view per created row go into
     * a set, and scrolling any one moves the others to the same offset. The last offset is
     * remembered and applied to rows that are created or bound later.
     */
    public static class ContentListAdapter extends BaseQuickAdapter<OrderCityCompanyBean.ListBean, BaseViewHolder> {


        private HorizontalScrollListenerView scrollListenerView;
        private RecyclerView contentRecyclerView;
        private boolean hastop = false;

        /**
         * hasTop controls whether each row shows a "TOP n" rank label.
         */
        public ContentListAdapter(RecyclerView contentRecyclerView, HorizontalScrollListenerView hsv_header_list, List<OrderCityCompanyBean.ListBean> offerBeans, boolean hasTop) {
            super(offerBeans);

            this.contentRecyclerView = contentRecyclerView;
            this.scrollListenerView = hsv_header_list;
            this.hastop = hasTop;

            initRecyclerView(contentRecyclerView);
            initScrollView(hsv_header_list);

        }

        /**
         * Every scroll view registered through initScrollView; it gains one entry per created view
         * holder.
         */
        private HashSet<HorizontalScrollListenerView> mHorizontalScrollViews = new HashSet<>();
        /**
         * -1 means no scroll has been recorded yet; a stored offset is restored only when X is
         * positive.
         */
        private int currentScrollX = -1;
        private int currentScrollY = -1;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // mContext is set here because the row click handlers use it to start the web view.
            mContext = parent.getContext();
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_select_order, parent,
                    false));
            initScrollView(holder.hsv_line_list);
            // For the EMPTY_VIEW type the library's empty-view holder is returned in place of the
            // row holder.
            return viewType == EMPTY_VIEW ? createBaseViewHolder(getEmptyView()) : holder;
        }

        /**
         * Registers a scroll view in the shared set, restores the last offset, and installs the
         * listener that spreads its own scrolls to the rest of the set.
         */
        private void initScrollView(final HorizontalScrollListenerView scrollListenerView) {
            mHorizontalScrollViews.add(scrollListenerView);
            if (currentScrollX > 0) {

                // post defers scrollTo until the view has been laid out, so a newly inflated view
                // can take the offset.
                scrollListenerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollListenerView.scrollTo(currentScrollX, currentScrollY);
                    }
                });
            }
            // The v != scrollView check skips the view being scrolled, so only the other members
            // move to its offset.
            scrollListenerView.setOnScrollListener(new HorizontalScrollListenerView.OnScrollListener() {
                @Override
                public void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Iterator<HorizontalScrollListenerView> iterator = mHorizontalScrollViews.iterator();
                    while (iterator.hasNext()) {
                        HorizontalScrollListenerView scrollView = iterator.next();
                        if (v != scrollView) {
                            scrollView.scrollTo(scrollX, scrollY);
                            currentScrollX = scrollX;
                            currentScrollY = scrollY;
                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            int viewType = holder.getItemViewType();

            // Only row holders are ViewHolder instances; the empty view uses the library's holder,
            // so the cast is limited to rows.
            if (EMPTY_VIEW != viewType) {
                ViewHolder h = (ViewHolder) holder;
                final HorizontalScrollListenerView hsv_line_list = h.hsv_line_list;

                // A recycled holder's scroll view may still show an older offset, so the current
                // one is posted onto it after binding.
                if (currentScrollX > 0) {
                    hsv_line_list.post(new Runnable() {
                        @Override
                        public void run() {

                            hsv_line_list.scrollTo(currentScrollX, currentScrollY);
                        }
                    });
                }
            }
        }

        /**
         * A touch down stops any vertical fling so a tap or horizontal drag is not fighting
         * momentum; returning false still lets the RecyclerView handle the event.
         */
        private void initRecyclerView(RecyclerView recyclerView) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            contentRecyclerView.stopScroll();
                            break;
                    }
                    return false;
                }
            });
        }


        /**
         * Receives the adapter position of the row whose select button was tapped.
         */
        interface OnCompanySelectClickListener {
            void onCompanySelect(int position);
        }

        private OnCompanySelectClickListener mOnCompanySelectClickListener;

        public void setOnCompanySelectClickListener(OnCompanySelectClickListener onCompanySelectClickListener) {
            this.mOnCompanySelectClickListener = onCompanySelectClickListener;
        }


        @Override
        protected void convert(final BaseViewHolder helper, OrderCityCompanyBean.ListBean item) {
            // The handler reads the holder's position when clicked rather than when bound, so a
            // recycled row reports the item it shows now.
            helper.setOnClickListener(R.id.stv_select_selectCompany, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnCompanySelectClickListener != null)
                        mOnCompanySelectClickListener.onCompanySelect(helper.getPosition());
                }
            });
            String company_name = item.getCompany_name();
            helper.setText(R.id.tv_companyName_selectCompany, company_name);

            String title = item.getTitle();
            helper.setText(R.id.tv_allPrice_selectCompany, title);

            String start_price = item.getStart_price();
            helper.setText(R.id.tv_takeDeliveryPrice_selectCompany, start_price);


            String start_km = item.getStart_km();
            helper.setText(R.id.tv_specialPrice_selectCompany, start_km);


            String continue_price = item.getContinue_price();
            helper.setText(R.id.tv_deliveryPrice_selectCompany, continue_price);


            String ins_money = item.getIns_money();
            helper.setText(R.id.tv_premium_selectCompany, ins_money);

            TextView rank = helper.getView(R.id.tv_rank_selectCompany);

            // Ranks are 1-based from the adapter position: position 0 shows "TOP1" and position 2
            // shows "TOP3".
            if (hastop) {
                rank.setVisibility(View.VISIBLE);

                helper.setText(R.id.tv_rank_selectCompany, "TOP".concat(String.valueOf(helper.getPosition() + 1)));
            } else {
                rank.setVisibility(View.GONE);
            }


            // Tapping the row root or its line area opens the company page in a web view, built
            // from the token and the tapped item's company id.
            helper.setOnClickListener(R.id.ll_root_selectCompany, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    OrderCityCompanyBean.ListBean listBean = mData.get(helper.getPosition());
                    String company_id = listBean.getCompany_id();
                    WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken()).concat("&fromxiadan=true&cid=").concat(company_id).concat("&type=2"));


                }
            });

            helper.setOnClickListener(R.id.ll_line_list, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    OrderCityCompanyBean.ListBean listBean = mData.get(helper.getPosition());
                    String company_id = listBean.getCompany_id();
                    WebViewActivity.start(mContext, CommonUrl.Consigner.WULIU_COMPANY.concat(CommonData.getToken()).concat("&fromxiadan=true&cid=").concat(company_id).concat("&type=2"));


                }
            });


        }


        /**
         * Holds the row's views; the adapter reads only hsv_line_list from it, and row text is set
         * by id through the helper.
         */
        static class ViewHolder extends BaseViewHolder {


            private TextView tv_rank_selectCompany;
            private TextView tv_companyName_selectCompany;
            private TextView tv_allPrice_selectCompany;
            private TextView tv_takeDeliveryPrice_selectCompany;
            private TextView tv_specialPrice_selectCompany;
            private TextView tv_deliveryPrice_selectCompany;
            private TextView tv_premium_selectCompany;
            private SuperTextView stv_select_selectCompany;
            private HorizontalScrollListenerView hsv_line_list;

            public ViewHolder(View view) {
                super(view);
                hsv_line_list = view.findViewById(R.id.hsv_line_list);
                tv_rank_selectCompany = view.findViewById(R.id.tv_rank_selectCompany);
                tv_companyName_selectCompany = view.findViewById(R.id.tv_companyName_selectCompany);
                tv_allPrice_selectCompany = view.findViewById(R.id.tv_allPrice_selectCompany);
                tv_takeDeliveryPrice_selectCompany = view.findViewById(R.id.tv_takeDeliveryPrice_selectCompany);
                tv_specialPrice_selectCompany = view.findViewById(R.id.tv_specialPrice_selectCompany);
                tv_deliveryPrice_selectCompany = view.findViewById(R.id.tv_deliveryPrice_selectCompany);
                tv_premium_selectCompany = view.findViewById(R.id.tv_premium_selectCompany);
                stv_select_selectCompany = view.findViewById(R.id.stv_select_selectCompany);

            }
        }
    }


    /**
     * Shows the order-success dialog. Tel and contact fall back to "暂无"; the phone text opens the
     * dialer only for a real number, and the detail button opens the order page. Any dismissal,
     * including back or an outside tap since the dialog is cancelable, finishes the given
     * activity.
     */
    public static void showOrderSuccessDialog(final BaseActivity baseActivity, String tel, String contact, final String orderSN) {
        if (baseActivity != null) {


            // finalTel exists because the anonymous click listener can only capture an effectively
            // final variable.
            if (XStringUtils.isEmpty(tel)) tel = "暂无";
            final String finalTel = tel;
            String contactText = XStringUtils.isEmpty(contact) ? "暂无" : contact;

            final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(baseActivity).create();
            View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_order_success, null);

            // The tv_servicePhone_orderSuccessDialog view shows tel and is the one that dials;
            // tv_contactName shows the contact text.
            TextView contactName = dialogView.findViewById(R.id.tv_servicePhone_orderSuccessDialog);
            contactName.setText(tel);
            contactName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!XStringUtils.isEmpty(finalTel) && !finalTel.equals("暂无")) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + finalTel));
                        baseActivity.startActivity(phoneIntent);
                    }

                }
            });


            TextView servicePhone = dialogView.findViewById(R.id.tv_contactName);
            servicePhone.setText(contactText);


            SuperTextView tv_orderDetail = dialogView.findViewById(R.id.tv_orderDetail);
            tv_orderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.start(baseActivity, "https://www.supplychain.example/web/user/order_detail.html?token="
                            .concat(CommonData.getToken()).concat("&type=1&oid=").concat(
                                    orderSN));
                    alertDialog.dismiss();
                    baseActivity.finish();
                }
            });


            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    baseActivity.finish();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The content view is set after show because show creates the dialog, and setting it
            // then replaces the layout AlertDialog installed. The window flags let the soft
            // keyboard work with this dialog's window.
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                window.setContentView(dialogView);

            }

        }
    }


}
