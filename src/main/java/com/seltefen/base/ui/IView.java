/*
 * Declares the two calls that show and hide a loading indicator.
 */
package com.seltefen.base.ui;

/**
 * 加载动画接口
 */
public interface IView {
    void showLoading();

    void dismissLoading();
}
