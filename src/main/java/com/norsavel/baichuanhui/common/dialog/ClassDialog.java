/*
 * Shows a user-info dialog through an inner AlertDialog rather than through this Dialog itself.
 * The constructor builds that AlertDialog and shows it at once. The constructor then wires the
 * go-info view, and show, dismiss and isShowing forward to the inner dialog. A click on the
 * go-info view calls the registered listener, if one is set, and then closes the inner dialog. The
 * listener is read at click time, so setting it after construction still takes effect.
 */
package com.norsavel.baichuanhui.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

public class ClassDialog extends Dialog {

    private TextView tv_title_dialog;
    private SuperTextView stv_go_user_info;
    private RecyclerView rc_dialog;


    private AlertDialog dialog;

    Context mContext;

    public ClassDialog(Context context) {
        super(context);
        mContext = context;
        showDialog(context);
    }

    public void showDialog(Context context){
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set only after show(), because showing installs the AlertDialog's own
        // layout, which this call then replaces; the view lookups below depend on this order.
        window.setContentView(R.layout.dialog_user_info_example);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_title_dialog = (TextView) window.findViewById(R.id.tv_title_dialog);
        stv_go_user_info = (SuperTextView) window.findViewById(R.id.stv_go_user_info);
        rc_dialog = (RecyclerView) window.findViewById(R.id.rc_dialog);

        stv_go_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onDialogClickListener!=null)
                    onDialogClickListener.OngoInfoClicke();
                // The dialog closes after the listener runs, whether or not a listener is set.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
        // Both the inner AlertDialog and this outer Dialog are dismissed, so neither window stays
        // up.
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 点击查看信息的监听器
     */
    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void OngoInfoClicke();
    }

}
