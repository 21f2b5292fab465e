/*
 * Gives fragments the SContract.View behaviour: the loading dialog is shown on the host activity,
 * messages appear as long toasts, and finishView runs the host's back handling instead of
 * finishing it.
 */
package com.seltefen.base.ui;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.seltefen.base.ui.contract.SContract;
import com.seltefen.base.ui.dialog.LoadingDialog;

public class SFragment extends Fragment implements SContract.View {
    private LoadingDialog sDialog;
    private LoadingDialog getDialog() {
        if(sDialog==null){
            sDialog= LoadingDialog.getInstance();
        }
        return sDialog;
    }

    @Override
    public void showLoading() {
        // Uses getActivity(), so the fragment must be attached; the toasts and finishView need the
        // same.
        getDialog().show(getActivity());
    }

    @Override
    public void dismissLoading() {
        getDialog().dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

    }

    @Override
    public void showMessage(int resid) {
        Toast.makeText(getActivity(), resid, Toast.LENGTH_LONG).show();
    }

    @Override
    public void finishView() {
        getActivity().onBackPressed();
    }

}
