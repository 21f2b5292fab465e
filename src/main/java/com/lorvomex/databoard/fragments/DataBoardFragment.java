/*
 * Shows the board page in a WebView that is built in code rather than inflated from a layout. It
 * loads the server address saved in preferences. refresh reloads that address and does nothing
 * before the view exists.
 */
package com.lorvomex.databoard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvomex.databoard.utils.SharedPreferenceUtils;
import com.seltefen.base.ui.SFragment;

/**
 * 数据看板：以网页显示设置中保存的看板地址
 */
public class DataBoardFragment extends SFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private WebView webView;

    public static DataBoardFragment newInstance(String param1, String param2) {
        DataBoardFragment fragment = new DataBoardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // JavaScript is turned on so the board page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        refresh();
        return webView;
    }

    /**
     * 重新加载看板地址
     */
    public void refresh() {
        // webView is null until onCreateView runs, so a call to refresh before then is ignored
        // rather than failing.
        if (webView != null) {
            webView.loadUrl(SharedPreferenceUtils.getInstance().getServerAddress(getActivity()));
        }
    }
}
