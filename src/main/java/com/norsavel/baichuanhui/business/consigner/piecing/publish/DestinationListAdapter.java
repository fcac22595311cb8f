/*
 * Renders each DestinationDataBean as an editable form block and writes every edit straight back
 * into mData at the holder's current position. The address picker sets the province and city, and
 * the volume and weight fields store each change. Goods name and packing taps fetch the options
 * from the server, then show a picker. The remark tap opens EditListItemActivity for a result.
 * Delete taps only report the position through OnDelItemClickListener, so whoever registers it
 * does the removal. The host BaseActivity supplies progress dialogs, pickers and the launch
 * context.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.publish;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.PopuWindowUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.edittext.UnitEditText;

import java.util.List;

public class DestinationListAdapter extends BaseQuickAdapter<DestinationDataBean, BaseViewHolder> {
    /**
     * Host screen used for the progress dialog, the pickers and launching the remark editor.
     */
    private BaseActivity activity;

    public DestinationListAdapter(int layoutResId, @Nullable List<DestinationDataBean> data, BaseActivity activity1) {
        super(layoutResId, data);
        activity = activity1;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DestinationDataBean item) {
        // Logs the bound position on every bind.
        Log.i("showViewHolder", "" + helper.getPosition());

        final ArrorText atDestinationItem =
                helper.getView(R.id.at_destination_item_piecingPublishDestination); //目的地

        //目的地标题
        atDestinationItem.setTitle("目的地".concat(String.valueOf(item.getItemOldPosition())));

        //删除当前条目
        atDestinationItem.setOnDelClickListener(new ArrorText.OnDelClickListener() {
            @Override
            public void onDelClick() {
                // With no listener set, a delete tap does nothing.
                if (onDelItemClickListener != null) {
                    onDelItemClickListener.onDelItemClick(helper.getPosition());
                }
            }
        });

        // Province and city are joined with two spaces; an unset entry shows just the two spaces.
        atDestinationItem.setContent(item.getReceive_province().concat("  ").concat(item.getReceive_city()));
        atDestinationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback updates the bean and the view directly, without a rebind.
                AddressPickerUtils.setSecondAddressPicker(new AddressPickerUtils.OnSecondCitySelectListener() {
                    @Override
                    public void citySelect(String firstCity, String secondCity) {
                        // Uses the position at selection time, so the write goes to the row the
                        // holder shows then.
                        mData.get(helper.getPosition()).setReceive_province(firstCity);
                        mData.get(helper.getPosition()).setReceive_city(secondCity);
                        atDestinationItem.setContent(firstCity.concat("  ").concat(secondCity));
                    }
                }, activity);

            }
        });

        UnitEditText allVolume =
                helper.getView(R.id.uet_allVolume_piecingPublishDestination); //拼柜总体积
        // Each text change stores the raw string in the bean, so setContent restores it when the
        // row is rebound.
        allVolume.setContent(item.getVolume());
        allVolume.setOnEditChangedListener(new UnitEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String s) {
                mData.get(helper.getPosition()).setVolume(s);
            }
        });

        UnitEditText allWeight =
                helper.getView(R.id.uet_allWeight_piecingPublishDestination); //拼柜总重量
        allWeight.setContent(item.getWeight());
        allWeight.setOnEditChangedListener(new UnitEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String s) {
                mData.get(helper.getPosition()).setWeight(s);
            }
        });

        final ArrorText goodsName =
                helper.getView(R.id.at_goodsName_item_piecingPublishDestination); //货物名称
        goodsName.setContent(item.getGoodName());
        helper.setOnClickListener(R.id.at_goodsName_item_piecingPublishDestination, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 asks for the goods name picker.
                requestGoodsNameAndPack(goodsName, helper.getPosition(), 1);
            }
        });
        final ArrorText goodsPacking =
                helper.getView(R.id.at_goodsPacking_item_piecingPublishDestination); //货物包装
        goodsPacking.setContent(item.getPackNames());
        helper.setOnClickListener(R.id.at_goodsPacking_item_piecingPublishDestination, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 asks for the packing picker.
                requestGoodsNameAndPack(goodsPacking, helper.getPosition(), 2);
            }
        });
        final ArrorText remarks =
                helper.getView(R.id.at_remarks_item_piecingPublishDestination); //备注
        // Shows the bean's remark, or "" if it has none.
        remarks.setContent(mData.get(helper.getPosition()).getOther());
        remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the title "目的地N", the label "备注", the remark text now shown, the value 1
                // and the row position to the editor opened for a result.
                EditListItemActivity.startResult(activity, "目的地".concat(
                        String.valueOf(mData.get(helper.getPosition()).getItemOldPosition())),
                        "备注", remarks.getContent(), 1, helper.getPosition());
            }
        });

    }


    /**
     * @param view                              需要弹出的位置
     * @param itemPosition                      当前点击的条目 position
     * @param goodAttrType 1 货物名称 2 货物包装
     */
    public void requestGoodsNameAndPack(final View view, final int itemPosition, final int goodAttrType) {
        // Shown before the request; each of the four result callbacks dismisses it.
        activity.showprogressDialog();
        // A new request is built on each tap; the option lists are not cached.
        final XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.Consigner.ORDER_GETGOODSTYPE)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                // On a network failure only the dialog closes; no picker shows and the bean is
                // unchanged.
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                activity.dismissProgressDialog();
                // Both option lists are parsed every time, but only the one for the requested type
                // is used.
                OrderGoodsNameListBean orderGoodsNameListBean = JSONObject.parseObject(result, OrderGoodsNameListBean.class);
                final List<OrderGoodsNameListBean.GoodNameBean> good_name = orderGoodsNameListBean.getGood_name();
                final List<OrderGoodsNameListBean.GoodPackageBean> good_package = orderGoodsNameListBean.getGood_package();
                // Any type other than 1 falls to the packing picker.
                if (goodAttrType == 1) {
                    PopuWindowUtils.popGoodsNamePicker(activity, view, good_name, new PopuWindowUtils.OnGoodNameSelectListener() {
                        @Override
                        public void onGoodNameSelect(int position, OrderGoodsNameListBean.GoodNameBean goodNameBean) {
                            // Stores the chosen id and title at the position captured at tap time,
                            // then rebinds so the row shows the new name.
                            mData.get(itemPosition).setGoods_id(goodNameBean.getGoods_id());
                            mData.get(itemPosition).setGoodName(goodNameBean.getTitle());
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    PopuWindowUtils.popGoodsPacksPicker(activity, view, good_package, new PopuWindowUtils.OnGoodPacksSelectListener() {
                        @Override
                        public void onGoodPacksSelect(String packNames, String packIDs) {
                            // Names and ids are stored as the picker returns them, so several
                            // packings can sit in one string.
                            mData.get(itemPosition).setPackNames(packNames);
                            mData.get(itemPosition).setPack_id(packIDs);
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onNoData(String result) {
                // Empty data and server errors also just close the dialog.
                activity.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                activity.dismissProgressDialog();
            }

        });
    }

    /**
     * 删除本条目 内部回调
     */
    interface OnDelItemClickListener {
        /**
         * Receives the holder's position at the moment of the delete tap.
         */
        void onDelItemClick(int position);
    }

    /**
     * Null until setOnDelItemClickListener is called.
     */
    private OnDelItemClickListener onDelItemClickListener;

    /**
     * Replaces any earlier listener.
     */
    public void setOnDelItemClickListener(OnDelItemClickListener onDelItemClickListener) {
        this.onDelItemClickListener = onDelItemClickListener;
    }
}
