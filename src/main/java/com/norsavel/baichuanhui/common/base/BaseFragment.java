/*
 * Lazily builds one ProgressDialog on the host activity, shows it at most once at a time, and
 * discards it together with the fragment's view.
 */
package com.norsavel.baichuanhui.common.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: a loading dialog on the host activity.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void showprogressDialog() {
        // Skips the dialog when the fragment is detached or the host is closing, since a dialog
        // needs a live activity window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        // Dropping the reference makes the next view build a fresh dialog bound to the current
        // activity.
        progressDialog = null;
        super.onDestroyView();
    }
}
