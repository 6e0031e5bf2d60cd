/*
 * Shows one topic's HTML content in a WebView, fetched from a URL handed over in the fragment
 * arguments. Companion.newInstance stores the URL under "SpecialTopicTwoUrl", and onCreateView
 * reads it back together with the title. onViewCreated sets up the top bar and connects
 * pull-to-refresh to loadContent only when the URL is non-empty; onStart triggers an automatic
 * refresh while webContent is still empty. loadContent parses and formats the response in
 * convertResponse, onSuccess loads the result into the WebView, and onFinish ends the refresh
 * animation.
 */
package com.vallavo.fragment.specialtopic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic.SpecialTopicContentBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import app.shared.core.common.util.LogUtil;
import app.shared.core.res.ResIds;
import app.shared.core.common.util.ContentFormatter;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * 描述：专题页面二(展示内容)
 */

public final class SpecialTopicContentFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    public String topTitle;
    /**
     * Starts empty so that the length check in onStart triggers the first load.
     */
    public String webContent = "";

    /**
     * 获取内容链接
     */
    public String url;

    /**
     * 初始化顶部栏
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(it -> handleBack());
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).setTitle(topTitle);
    }

    /**
     * 加载内容
     */
    public final void loadContent() {
        //加载数据
        SpecialTopicContentBean.post(url, new StringCallback() {

            // Set in convertResponse and read by onSuccess and onFinish for this request only.
            public boolean success;

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                success = false;
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // A null bean, or null or empty data, leaves success false and webContent
                // unchanged.
                SpecialTopicContentBean bean =
                        JsonParser.parse(response, SpecialTopicContentBean.class);
                if (bean != null) {
                    String data = bean.getData();
                    boolean isDataEmpty = data == null || data.length() <= 0;
                    if (!isDataEmpty) {
                        //更新数据
                        webContent = ContentFormatter.INSTANCE.format(data);
                        //数据请求成功
                        success = true;
                    }
                }
                // The string handed to onSuccess is not used there; the formatted webContent is
                // what gets shown.
                return super.convertResponse(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Once detached, the result is dropped without touching any view.
                if (getHostActivity() == null) {
                    return;
                }
                // The HTML goes in directly from webContent with its MIME type; the encoding
                // argument is null.
                if (success) {
                    ((WebView) getCachedView(ResIds.wv_webContent)).loadData(
                            webContent
                            , "text/html; charset=UTF-8"
                            , null
                    );
                } else {
                    ToastUtil.INSTANCE.show("无法获取内容,请稍后再试或者尝试重新登录");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // This toast shows even when detached; onFinish still ends the animation
                // afterwards.
                ToastUtil.INSTANCE.show(R.string.data_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getHostActivity() == null) {
                    return;
                }

                //结束刷新动画
                ((SmartRefreshLayout) getCachedView(ResIds.srl_webLoad)).finishRefresh(success);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the topBar, srl_webLoad and wv_webContent views.
        View view = inflater.inflate(R.layout.include_top_load_web, container, false);
        //标题获取
        topTitle = getString(R.string.web_content_title);
        Bundle bundle = getArguments();
        // A missing bundle or key gives an empty URL, which leaves pull-to-refresh unconnected in
        // onViewCreated.
        url = bundle != null ? bundle.getString("SpecialTopicTwoUrl", "") : "";
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and must not be reused.
        clearCache();
    }

    @Override
    public void onStart() {
        // This runs on every start, but it only triggers a refresh until content has been
        // formatted. With an empty URL no listener is set, so loadContent is not called.
        super.onStart();
        //是否需要加载数据
        boolean isRefresh = webContent.length() == 0;
        //是否需要加载数据
        if (isRefresh) {
            ((SmartRefreshLayout) getCachedView(ResIds.srl_webLoad)).autoRefresh();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化顶部栏
        initTopBar();

        // Only a non-empty URL connects the refresh gesture to loadContent.
        boolean dataTrue = url.length() > 0;
        if (dataTrue) {
            //下拉刷新页面
            ((SmartRefreshLayout) getCachedView(ResIds.srl_webLoad)).setOnRefreshListener(it -> {
                loadContent();
            });
        } else {
            LogUtil.log(getClass().getName() + "\t" + "无法正确获取值来初始化");
        }
    }

    /**
     * 工厂方法
     *
     * @param url 内容链接
     */
    public final static class Companion {
        /**
         * The URL is passed through arguments so that onCreateView can read it under the same key.
         */
        public final SpecialTopicContentFragment newInstance(final String url) {
            Bundle bundle = new Bundle();
            bundle.putString("SpecialTopicTwoUrl", url);
            SpecialTopicContentFragment fragment = new SpecialTopicContentFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Maps resource ids to views found under the root view. It is created on first use and emptied
     * in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view, or looks it up under the root view and caches it. It returns null
     * while there is no root view, and an id that is not found is searched again on the next call.
     */
    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View oldView = (View) viewCache.get(resId);
        if (oldView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            View newView = view.findViewById(resId);
            viewCache.put(resId, newView);
            return newView;
        }
        return oldView;
    }
}
