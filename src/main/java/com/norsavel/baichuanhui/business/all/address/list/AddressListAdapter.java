/*
 * Binds each address into a row and handles the row's actions. It can make an address the default,
 * open it for editing, delete it after a confirmation, and in cart mode return it to the caller.
 * The flags from AddressListActivity decide the labels, whether the default toggle is visible, and
 * whether a row tap does anything; the stored user type decides whether the company phone is
 * shown. After a delete or a default change succeeds, the adapter posts NOTIFY_ADDRESS, and the
 * activity answers by refreshing the ListManager that feeds this adapter's list. The adapter
 * expects its context to be a BaseActivity, because it casts the context to show a progress dialog
 * and to finish the screen.
 */
package com.norsavel.baichuanhui.business.all.address.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.edit.AddressEditActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.List;

public class AddressListAdapter extends BaseAdapter<AddressDetailBean> {
    private boolean isFromCart;
    private int requestCode = -1;
    private boolean isFromUser = false;
    private String userType = AppSetting.getString("TYPE_USER");

    public AddressListAdapter(Context mContext, List<AddressDetailBean> mList, boolean isFromCart, int requestCode, boolean isFromUser) {
        super(mContext, mList);
        this.isFromCart = isFromCart;
        this.requestCode = requestCode;
        this.isFromUser = isFromUser;
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(mLayoutInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        // The holder is always an AddressViewHolder, because createRecyclerViewHolder creates
        // nothing else.
        final AddressViewHolder mHolder = (AddressViewHolder) holder;
        final AddressDetailBean addressBean = mList.get(position);
        String name = addressBean.getReceiver();
        String companyName = addressBean.getCompany_name();
        String phone = addressBean.getPhone();
        String telphone = addressBean.getTel();
        final String aid = addressBean.getAid();
        String isDefault = addressBean.getIs_default();
        // The four parts are joined with no separator, for example province, city, area and street
        // run together into one line.
        String addressDetails = addressBean.getProvince()
                + addressBean.getCity()
                + addressBean.getArea()
                + addressBean.getAddress();

        // Every branch sets both the text and the visibility, so a recycled holder never keeps the
        // labels or toggle state of the row it showed before.
        if (isFromUser) {
            mHolder.tv_name_des.setText("收货人：");
            mHolder.tv_address_address.setText("收货地址：" + addressDetails);
            mHolder.tv_default_address.setVisibility(View.VISIBLE);
            mHolder.tv_company_name.setText("公司名称：" + companyName);
        } else {
            mHolder.tv_name_des.setText("联系人：");
            mHolder.tv_address_address.setText("站点地址：" + addressDetails);
            // INVISIBLE rather than GONE keeps the toggle's space in the layout, so rows line up
            // the same way in both modes.
            mHolder.tv_default_address.setVisibility(View.INVISIBLE);
            mHolder.tv_company_name.setText("站点名称：" + companyName);
        }
        mHolder.stv_tag_address.setText(addressBean.getCity());
        mHolder.tv_name_address.setText(name);

        mHolder.tv_phone_address.setText(phone);

        // Only the exact value "1" counts as the default; any other value shows the unchecked box.
        if (isDefault.equals("1")) {
            mHolder.tv_default_address.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.xiadanmoban_checkboxok, 0, 0, 0);
        } else {
            mHolder.tv_default_address.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.xiadanmoban_checkboxno, 0, 0, 0);
        }
        // Listeners are set again on every bind, so a recycled row acts on its current address and
        // not on an earlier one.
        mHolder.tv_default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server call is made here, and the checkbox changes only after the success
                // callback posts NOTIFY_ADDRESS and the list reloads.
                chooseDefaultAddress(aid + "");
            }
        });

        mHolder.tv_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditActivity.start(mContext, addressBean.getAid() + "");
            }
        });

        mHolder.tv_delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否删除该地址?");
                // The negative button has an empty handler and simply closes the dialog; only the
                // positive button deletes.
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {

                            }
                        });
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                deleteAddress(aid + "");
                            }
                        });
                builder.show();
            }
        });


        mHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside cart mode a row tap does nothing. In cart mode the bundle carries both
                // the caller's request code and the bean, which must be Parcelable, and it is
                // posted under ADDRESS_INFO. The hosting activity is then closed, so the cast
                // requires the adapter's context to be an AppCompatActivity.
                if (isFromCart) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(AddressListActivity.REQUEST_CODE, requestCode);
                    bundle.putParcelable(ADDRESS_INFO, mList.get(position));
                    EventBus.getDefault().post(new EventBusBundle(ADDRESS_INFO, bundle));
                    AppCompatActivity activity = (AppCompatActivity) mContext;
                    activity.finish();
                }
            }
        });

        // Only types "3" and "2" show the company phone. GONE removes the line entirely for other
        // users.
        if (userType.equals("3")) {
            mHolder.tv_company_telphone.setVisibility(View.VISIBLE);
            mHolder.tv_company_telphone.setText("公司手机：" + telphone);
        }else if(userType.equals("2")){
            mHolder.tv_company_telphone.setVisibility(View.VISIBLE);
            mHolder.tv_company_telphone.setText("公司手机：" + telphone);
        }else{
           mHolder.tv_company_telphone.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public class AddressViewHolder extends BaseRecyclerViewHolder {
        private LinearLayout ll_root;
        private TextView tv_name_address;
        private TextView tv_name_des;
        private TextView tv_company_name;
        private TextView tv_phone_address;
        private TextView tv_address_address;
        private TextView tv_default_address;
        private TextView tv_delete_address;
        private SuperTextView stv_tag_address;
        private TextView tv_edit_address;
        private TextView tv_company_telphone;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tv_name_address = (TextView) itemView.findViewById(R.id.tv_name_address);
            tv_name_des = (TextView) itemView.findViewById(R.id.tv_name_des);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            tv_phone_address = (TextView) itemView.findViewById(R.id.tv_phone_address);
            tv_address_address = (TextView) itemView.findViewById(R.id.tv_address_address);
            tv_default_address = (TextView) itemView.findViewById(R.id.tv_default_address);
            tv_delete_address = (TextView) itemView.findViewById(R.id.tv_delete_address);
            tv_edit_address = (TextView) itemView.findViewById(R.id.tv_edit_address);
            tv_company_telphone = (TextView) itemView.findViewById(R.id.tv_company_telphone);
            stv_tag_address = (SuperTextView) itemView.findViewById(R.id.stv_tag_address);
        }
    }


    /**
     * This request shows no progress dialog, and only the success callback does anything. It
     * refreshes the list and, separately, posts CHECK_ADDRESS with the deleted id for any
     * subscriber that is tracking that address.
     */
    private void deleteAddress(String aid) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.User_deleteAddresss)
                .setParams("id", aid)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("删除成功");
                notifyAddressLsit();
                EventBus.getDefault().post(new EventBusBundle(AddressListActivity.CHECK_ADDRESS, "" + aid));
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * A progress dialog is shown before the request, and all four result callbacks close it, so it
     * is dismissed whatever the outcome. Only onSuccess triggers a list reload.
     */
    public void chooseDefaultAddress(String addressId) {
        final BaseActivity baseActivity = (BaseActivity) mContext;
        baseActivity.showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.User_setDefaultAddress)
                .setParams("id", addressId)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                baseActivity.dismissProgressDialog();
                ToastUtils.showMessage("设置成功");
                notifyAddressLsit();
            }

            @Override
            public void onNoData(String data) {
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                baseActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * The same string serves as the EventBus key and as the bundle key for the selected bean, so a
     * subscriber can read the address using the key it matched.
     */
    public static final String ADDRESS_INFO = "ADDRESS_INFO";



    /**
     * The payload is empty; AddressListActivity's refreshAddressList matches only the key and
     * calls listManager.refresh().
     */
    private void notifyAddressLsit() {
        EventBus.getDefault().post(new EventBusBundle(AddressListActivity.NOTIFY_ADDRESS, ""));
    }
}
