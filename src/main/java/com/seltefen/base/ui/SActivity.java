/*
 * Gives activities the SContract.View behaviour: a loading dialog shown on this activity, short
 * toasts for messages given as text or a string resource, and finishView closing the activity.
 */
package com.seltefen.base.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.seltefen.base.ui.contract.SContract;
import com.seltefen.base.ui.dialog.LoadingDialog;

/**
 * MVP架构Activity基类
 */

public class SActivity extends AppCompatActivity implements SContract.View {
    private LoadingDialog sDialog;
    /**
     * The dialog is fetched once from LoadingDialog.getInstance() and kept for this activity's
     * later show and dismiss calls.
     */
    private LoadingDialog getDialog() {
        if(sDialog==null){
            sDialog= LoadingDialog.getInstance();
        }
        return sDialog;
    }

    @Override
    public void showLoading() {
        getDialog().show(this);
    }

    @Override
    public void dismissLoading() {
        getDialog().dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resid) {
        Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishView() {
        finish();
    }

}
