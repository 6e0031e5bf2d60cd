/*
 * Hosts a web page under a top bar and mirrors its loading state on a pull-to-refresh layout.
 * initViews, run from onViewCreated, sets the bar and a WebViewClient whose callbacks start and
 * end the refresh animation and keep pageLoaded current. onStart loads the page and calls g(true)
 * and e(true) on the WebView settings only while pageLoaded is false. The back key first walks the
 * WebView history before deferring to the base class. Views come from an id-keyed cache that
 * onDestroyView empties.
 */
package com.vallavo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import app.shared.core.listener.BackClickListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * 学院
 */
public final class CollegeFragment extends BaseFragment {
    public String title;
    /**
     * False at first, after onPageStarted and after onReceivedError; set true only in
     * onPageFinished, and onStart uses it to skip reloading a page already shown.
     */
    public boolean pageLoaded;

    /**
     * 初始化布局
     */
    public final void initViews() {
        /* 顶部导航 */
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle(title);
        /* 网页加载 */
        ((WebView) findCachedView(R.id.wv_webContent)).setWebViewClient(new WebViewClient() {
            // Runs for each new navigation, including links followed inside the page, so every one
            // shows the refresh spinner.
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                ((SmartRefreshLayout) findCachedView(R.id.srl_webLoad)).autoRefresh();
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                ((SmartRefreshLayout) findCachedView(R.id.srl_webLoad)).finishRefresh();
                pageLoaded = true;
                ((SmartRefreshLayout) findCachedView(R.id.srl_webLoad)).finishRefresh(pageLoaded);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Leaving pageLoaded false makes the next onStart load the URL again, and
                // finishRefresh(false) ends the spinner as a failure.
                pageLoaded = false;
                ((SmartRefreshLayout) findCachedView(R.id.srl_webLoad)).finishRefresh(pageLoaded);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the key as used to step back inside the page history; with no
        // history left, or no host, the base class decides.
        if (getHostActivity() != null && ((WebView) findCachedView(R.id.wv_webContent)).canGoBack()) {
            ((WebView) findCachedView(R.id.wv_webContent)).goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.include_top_load_web, container, false);
        title = "学院";
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so a page that failed or never finished is loaded again when the
        // fragment starts again.
        if (!pageLoaded) {
            ((WebView) findCachedView(R.id.wv_webContent)).loadUrl("http://m.newsportal.example/m/newpages/college.html");
            WebSettings settings = ((WebView) findCachedView(R.id.wv_webContent)).getSettings();
            settings.g(true);
            settings.e(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public HashMap viewCache;
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
