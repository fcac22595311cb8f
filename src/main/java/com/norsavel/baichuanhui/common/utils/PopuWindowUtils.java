/*
 * Builds and shows bottom-anchored selection popups for picking a money category, a string, a car
 * type, a goods name or goods packages. Every picker first rejects a null or empty list with a
 * toast. Each then inflates the same popu_choose_money_type layout and fills its RecyclerView
 * through a list adapter. It also dims the host activity window to 30% opacity until the popup is
 * dismissed. The iv_back view either confirms the stored choice to an ArrorText or a listener and
 * then dismisses, or, in the category picker, only dismisses.
 */
package com.norsavel.baichuanhui.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.business.consigner.order.city.CarTypeBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.utils.popu.ChooseCarTypeListAdapter;
import com.norsavel.baichuanhui.common.utils.popu.ChooseGoodNameListAdapter;
import com.norsavel.baichuanhui.common.utils.popu.ChooseGoodPackListAdapter;
import com.norsavel.baichuanhui.common.utils.popu.ChooseListNormalAdapter;
import com.norsavel.baichuanhui.common.utils.popu.ChooseMoneyTypeAdapter;
import com.norsavel.baichuanhui.common.utils.popu.MoneyTypeBean;
import com.norsavel.baichuanhui.common.widget.ArrorText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopuWindowUtils {
    /**
     * Lists MoneyTypeBean names. A tap writes that name into arrorText at once and highlights the
     * row, so iv_back here only closes the popup and any later tap overwrites the earlier text.
     */
    public static void getChooseMoneyTypePopu(Activity activity, List<MoneyTypeBean> activityClassBeans, ArrorText arrorText) {
        if (activityClassBeans == null || activityClassBeans.size() <= 0) {
            ToastUtils.showMessage("分类数据初始化未完成，请稍后再试");
            return;
        }
        LayoutInflater lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout attributes are not applied, so the
        // size passed to the PopupWindow below is what takes effect.
        final View popuView = lInflater.inflate(R.layout.popu_choose_money_type, null);
        TextView iv_back = (TextView) popuView.findViewById(R.id.iv_back);
        TextView tv_title_popu = (TextView) popuView.findViewById(R.id.tv_title_popu);
        tv_title_popu.setText("选择分类");
        RecyclerView rv_nianji = (RecyclerView) popuView.findViewById(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        final ChooseMoneyTypeAdapter activityClassAdapter = new ChooseMoneyTypeAdapter(activity.getBaseContext(), activityClassBeans);
        rv_nianji.setAdapter(activityClassAdapter);
        activityClassAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                arrorText.setContent(activityClassBeans.get(position).getName());
                // notifyDataSetChanged rebinds every row, so all rows are redrawn against the new
                // currentPosition and not only the tapped one.
                activityClassAdapter.currentPosition = position;
                activityClassAdapter.notifyDataSetChanged();
            }
        });
        // The popup spans the screen width and is only as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back, and outside touch lets a tap
        // beyond its bounds dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed on older platform releases for outside taps and the back
        // key to dismiss a PopupWindow. This one has zero alpha, so it adds no visible colour.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = activity
                .getWindow().getAttributes();
        // Dims the whole activity window while the popup is up. The dismiss listener below resets
        // alpha to 1, so every way of closing (iv_back, back key, outside tap) restores the
        // screen.
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity
                                .getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Uses the platform animation style meant for input methods, so the popup enters and
        // leaves from the bottom like a soft keyboard.
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // The anchor view only supplies the window. Gravity.BOTTOM with zero offsets places the
        // popup against the bottom edge of that window.
        popupWindow.showAtLocation(arrorText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resolves each resource ID to its string in array order, then delegates with the given title.
     * An empty array gives an empty list, which the full overload rejects with a toast.
     */
    public static void popStringPickerForArrowText(Activity activity, ArrorText arrorText, int[] dataIDs, String title) {
        ArrayList<String> dataStrs = new ArrayList<>();
        String data;
        for (int i = 0; i < dataIDs.length; i++) {
            data = activity.getResources().getString(dataIDs[i]);
            dataStrs.add(data);
        }
        popStringPickerForArrowText(activity, arrorText, dataStrs, title);
    }
    /**
     * Copies the elements into a new ArrayList, so the picker works on its own list and not on a
     * fixed-size view over the caller's array.
     */
    public static void popStringPickerForArrowText(Activity activity, ArrorText arrorText, String[] datas, String title) {
        ArrayList<String> dataStrs = new ArrayList<>();
        dataStrs.addAll(Arrays.asList(datas));
        popStringPickerForArrowText(activity, arrorText, dataStrs, title);
    }

    /**
     * Delegates with an empty title, leaving the heading to the full overload's default-title
     * rule.
     */
    public static void popStringPickerForArrowText(final Activity activity, final ArrorText arrorText, final List<String> datas) {
        popStringPickerForArrowText(activity, arrorText, datas, "");
    }

    /**
     * Unlike the category picker, a tap here only marks the row. The chosen string reaches
     * arrorText when iv_back is pressed, and closing by outside tap or back key leaves arrorText
     * unchanged.
     */
    public static void popStringPickerForArrowText(final Activity activity, final ArrorText arrorText, final List<String> datas, String title) {
        if (activity == null) return;
        // Any title that XStringUtils.isEmpty reports as empty falls back to "选择分类".
        if (XStringUtils.isEmpty(title)) title = "选择分类";
        if (datas == null || datas.size() <= 0) {
            ToastUtils.showMessage("暂无数据");
            return;
        }
        LayoutInflater lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popuView = lInflater.inflate(R.layout.popu_choose_money_type, null);
        TextView iv_back = (TextView) popuView.findViewById(R.id.iv_back);
        TextView tv_title_popu = (TextView) popuView.findViewById(R.id.tv_title_popu);
        tv_title_popu.setText(title);
        RecyclerView rv_nianji = (RecyclerView) popuView.findViewById(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        final ChooseListNormalAdapter activityClassAdapter = new ChooseListNormalAdapter(activity.getBaseContext(), datas);
        rv_nianji.setAdapter(activityClassAdapter);
        activityClassAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                activityClassAdapter.currentPosition = position;
                activityClassAdapter.notifyDataSetChanged();
            }
        });
        final PopupWindow popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = activity
                .getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity
                                .getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an index inside the list is written. For datas ["A","B","C"], a tap on row
                // 1 followed by iv_back calls setContent("B"). A currentPosition of -1 or 3 writes
                // nothing and the popup just closes.
                if (activityClassAdapter.currentPosition > -1 && datas.size() > activityClassAdapter.currentPosition) {
                    arrorText.setContent(datas.get(activityClassAdapter.currentPosition));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(arrorText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * list车型列表
     */
    public static void popCarTypePicker(String title, final BaseActivity activity, View view,
                                        final List<CarTypeBean.CategoryBean> datas,
                                        final OnCarTypeSelectListener onCarTypeSelectListener) {
        // Shows car categories under the given title, which gets no default here, anchored to the
        // passed view. The confirmed CategoryBean and its index reach onCarTypeSelectListener when
        // iv_back is pressed. With a null listener the popup simply closes.
        if (activity == null) return;
        if (datas == null || datas.size() <= 0) {
            ToastUtils.showMessage("暂无车型");
            return;
        }

        LayoutInflater lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popuView = lInflater.inflate(R.layout.popu_choose_money_type, null);
        TextView iv_back = (TextView) popuView.findViewById(R.id.iv_back);
        TextView tv_title_popu = (TextView) popuView.findViewById(R.id.tv_title_popu);
        tv_title_popu.setText(title);
        RecyclerView rv_nianji = (RecyclerView) popuView.findViewById(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        final ChooseCarTypeListAdapter chooseCarTypeListAdapter = new ChooseCarTypeListAdapter(activity.getBaseContext(), datas);
        rv_nianji.setAdapter(chooseCarTypeListAdapter);
        chooseCarTypeListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                chooseCarTypeListAdapter.currentPosition = position;
                chooseCarTypeListAdapter.notifyDataSetChanged();
            }
        });
        final PopupWindow popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = activity
                .getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity
                                .getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = chooseCarTypeListAdapter.currentPosition;
                // Nothing is reported unless currentPosition indexes a row inside datas, so an
                // unchosen or stale position cannot reach the listener.
                if (currentPosition > -1 && datas.size() > currentPosition) {
                    if (onCarTypeSelectListener != null)
                        onCarTypeSelectListener.onCarTypeSelect(currentPosition,
                                datas.get(currentPosition));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Anchored to the passed view instead of an ArrorText, so any view in the activity's
        // window can host the picker.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives the confirmed car category together with its index in the list that was passed to
     * popCarTypePicker.
     */
    public interface OnCarTypeSelectListener {
        void onCarTypeSelect(int position, CarTypeBean.CategoryBean categoryBean);
    }
    /**
     * list 货物物品名称
     */
    public static void popGoodsNamePicker(BaseActivity activity, View view,
                                        final List<OrderGoodsNameListBean.GoodNameBean> datas,
                                        final OnGoodNameSelectListener onGoodNameSelectListener) {
        // Follows the car-type flow with a fixed title. On iv_back the listener, if not null, gets
        // the confirmed GoodNameBean and its index after the same bounds check.
        if (activity == null) return;
        if (datas == null || datas.size() <= 0) {
            ToastUtils.showMessage("暂无货物品名");
            return;
        }
        LayoutInflater lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popuView = lInflater.inflate(R.layout.popu_choose_money_type, null);
        TextView iv_back = (TextView) popuView.findViewById(R.id.iv_back);
        TextView tv_title_popu = (TextView) popuView.findViewById(R.id.tv_title_popu);
        tv_title_popu.setText("选择货物品名");
        RecyclerView rv_nianji = (RecyclerView) popuView.findViewById(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        final ChooseGoodNameListAdapter chooseGoodNameListAdapter = new ChooseGoodNameListAdapter(activity.getBaseContext(), datas);
        rv_nianji.setAdapter(chooseGoodNameListAdapter);
        chooseGoodNameListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                chooseGoodNameListAdapter.currentPosition = position;
                chooseGoodNameListAdapter.notifyDataSetChanged();
            }
        });
        final PopupWindow popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = activity
                .getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity
                                .getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = chooseGoodNameListAdapter.currentPosition;
                if (currentPosition > -1 && datas.size() > currentPosition ) {
                    if (onGoodNameSelectListener != null)
                        onGoodNameSelectListener.onGoodNameSelect(currentPosition,
                                datas.get(currentPosition));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Receives the confirmed goods name together with its index in the list passed to
     * popGoodsNamePicker.
     */
    public interface OnGoodNameSelectListener {
        void onGoodNameSelect(int position, OrderGoodsNameListBean.GoodNameBean goodName);
    }

    /**
     * list 货物物品包装
     */
    public static void popGoodsPacksPicker(BaseActivity activity, View view,
                                          final List<OrderGoodsNameListBean.GoodPackageBean> datas,
                                           final OnGoodPacksSelectListener onGoodPacksSelectListener) {
        // No item click listener is set here. Selection state stays inside
        // ChooseGoodPackListAdapter and is read back through getPacks only when iv_back is
        // pressed.
        if (activity == null) return;
        if (datas == null || datas.size() <= 0) {
            ToastUtils.showMessage("暂无货物包装");
            return;
        }
        LayoutInflater lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popuView = lInflater.inflate(R.layout.popu_choose_money_type, null);
        TextView iv_back = (TextView) popuView.findViewById(R.id.iv_back);
        TextView tv_title_popu = (TextView) popuView.findViewById(R.id.tv_title_popu);
        tv_title_popu.setText("选择货物包装");
        RecyclerView rv_nianji = (RecyclerView) popuView.findViewById(R.id.rv_nianji);
        rv_nianji.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        final ChooseGoodPackListAdapter chooseGoodPackListAdapter = new ChooseGoodPackListAdapter(activity.getBaseContext(), datas);
        rv_nianji.setAdapter(chooseGoodPackListAdapter);
        final PopupWindow popupWindow = new PopupWindow(popuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = activity
                .getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = activity
                                .getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IDs are joined by commas and names by two spaces. Packs ("3","Crate") and
                // ("7","Carton") build "3,7," and "Crate  Carton  ", which become packIDs "3,7"
                // and packNames "Crate  Carton".
                ArrayList<OrderGoodsNameListBean.GoodPackageBean> packs = chooseGoodPackListAdapter.getPacks();
                StringBuilder packIDsSB = new StringBuilder();
                StringBuilder packNamesSB = new StringBuilder();
                String packID, title;
                for (int i = 0; i < packs.size(); i ++){
                    packID = packs.get(i).getPack_id();
                    packIDsSB.append(packID).append(",");
                    title = packs.get(i).getTitle();
                    packNamesSB.append(title).append("  ");
                }
                String tempPackIDs = packIDsSB.toString();
                // trim removes the trailing separator, and also any leading or trailing whitespace
                // of the first or last title.
                String packNames = packNamesSB.toString().trim();
                String packIDs = "";
                // The length check covers an empty pack list: without it substring(0, -1) would
                // throw. With it, packIDs stays empty and packNames is empty too.
                if (tempPackIDs.length() > 0)
                    packIDs = tempPackIDs.substring(0, tempPackIDs.length() - 1);
                // The listener fires on every confirm, including one where getPacks returned
                // nothing, in which case it receives two empty strings.
                onGoodPacksSelectListener.onGoodPacksSelect(packNames, packIDs);
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Receives the confirmed packages as one space-separated display string of names and one
     * comma-separated string of pack IDs.
     */
    public interface OnGoodPacksSelectListener {
        void onGoodPacksSelect(String packNames, String packIDs);
    }
}
