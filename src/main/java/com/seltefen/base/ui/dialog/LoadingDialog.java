/*
 * Singleton that holds at most one progress dialog at a time. show dismisses any current dialog
 * before creating a new one for the given context, so repeated calls never stack dialogs.
 */
package com.seltefen.base.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载动画：全局共用一个进度框，显示在传入的Activity之上
 */
public class LoadingDialog {
    private static LoadingDialog ourInstance = new LoadingDialog();
    private ProgressDialog dialog;
    /**
     * Applies to dialogs created after it is set, not to the one already showing.
     */
    private boolean cancelable = true;

    public static LoadingDialog getInstance() {
        return ourInstance;
    }

    private LoadingDialog() {
    }

    public void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when no dialog has been shown yet or the current one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
