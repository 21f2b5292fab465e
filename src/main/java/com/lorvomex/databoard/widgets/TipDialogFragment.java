/*
 * Confirmation dialog built from a message and title passed as fragment arguments, so both survive
 * re-creation. Cancel just closes it. Confirm calls the registered listener, if there is one, and
 * the dialog then closes as alert buttons do.
 */
package com.lorvomex.databoard.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lorvomex.databoard.R;

/**
 * 提示框：显示消息，取消只关闭，确认回调后关闭
 */
public class TipDialogFragment extends DialogFragment {
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";

    /**
     * Holds one listener only, so a later addOnExitListener call replaces the earlier one. It is a
     * plain field kept outside the arguments, so a dialog re-created by the system has no
     * listener.
     */
    private OnExitListener onExitListener;

    public static TipDialogFragment newInstance(String message, String title) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public void addOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setMessage(getArguments().getString(MESSAGE))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // With no listener set, confirm simply closes the dialog, like cancel.
                    if (onExitListener != null) onExitListener.onExit();
                })
                .create();
    }

    public interface OnExitListener {
        void onExit();
    }
}
