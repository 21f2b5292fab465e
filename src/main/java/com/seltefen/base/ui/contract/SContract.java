/*
 * Lists what a view offers its presenter: a loading indicator, messages by text or resource id,
 * and closing itself.
 */
package com.seltefen.base.ui.contract;

/**
 * MVP契约
 */
public interface SContract {
    interface View {
        void showLoading();

        void dismissLoading();

        void showMessage(String msg);

        void showMessage(int resid);

        void finishView();
    }
}
