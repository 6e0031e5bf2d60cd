/*
 * Shows one news article's HTML in a WebView inside a pull-to-refresh layout, opened either for a
 * known article id or for a channel whose first article is shown. Factory puts either "Id" or
 * "Channel" into the arguments, and onCreateView copies them into newsId and channel.
 * onActivityCreated enables JavaScript and wires the top bar and refresh listener, and lazyLoad
 * then decides what to fetch. In channel mode, loadFirstNewsId requests page "1", stores the first
 * item's id and calls autoRefresh, whose listener runs loadContent, which writes the HTML into
 * content and the WebView. Views are reached through the findCachedView map, which onDestroyView
 * clears.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsContentBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import common.net.ContentWebViewClient;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.shared.core.res.ResIds;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * 新闻内容
 */
public final class NewsContentFragment extends BaseFragment {

    /**
     * Views looked up by id through findCachedView, kept until clearCache empties the map
     * in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Article id from the "Id" argument, or "" when that key is absent; in channel mode
     * loadFirstNewsId overwrites it with the first item's id.
     */
    public String newsId;
    /**
     * Channel from the "Channel" argument, or "" when absent; only consulted by lazyLoad when both
     * content and newsId are empty.
     */
    public String channel;
    /**
     * Set in onCreateView from a string resource, which runs before onActivityCreated calls
     * initTopBar, so the title is ready when the bar is built.
     */
    public String topTitle;
    /**
     * Built in onViewCreated only when getContext() is non-null; shown in loadFirstNewsId's
     * onStart and dismissed in its onFinish.
     */
    public QMUITipDialog tipDialogLoading;
    /**
     * HTML of the last loaded article. Empty means nothing has been shown yet, and lazyLoad() uses that
     * to choose between fetching and redisplaying.
     */
    public String content = "";

    /**
     * Shared factory instance; callers use factory.newInstance instead of the constructor so the
     * arguments bundle is filled.
     */
    public final static Factory factory = new Factory(null);

    /**
     * 初始化Top
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back button delegates to the inherited handleBack.
                handleBack();
            }
        });
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).setTitle(topTitle);
    }

    /**
     * 下拉刷新
     */
    public final void initRefresh() {
        ((SmartRefreshLayout) findCachedView(ResIds.srl_webLoad)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Both a pull gesture and the autoRefresh from loadFirstNewsId arrive here, so
                // each refetches the article for the current newsId.
                loadContent();
            }
        });
    }

    /**
     * 加载内容
     */
    public final void loadContent() {
        // Posts newsId and gets callbacks in OkGo's order: onStart, then onSuccess or onError,
        // then onFinish. The success flag carries the outcome from onSuccess to onFinish.
        NewsContentBean.post(newsId, new AbsCallback<NewsContentBean>() {

            //是否获取到正确数据
            public boolean success;

            @Override
            public void onStart(@Nullable Request<NewsContentBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                // Starts each request as a failure, so any path that never reaches the success
                // branch ends the refresh as failed.
                success = false;
            }

            @Override
            public void onError(@Nullable Response<NewsContentBean> response) {
                super.onError(response);
                // If getHostActivity() yields null when the reply arrives, no toast is shown.
                if (getHostActivity() == null) return;

                ToastUtil.INSTANCE.show(R.string.data_error);
            }

            @Override
            public void onSuccess(@Nullable Response<NewsContentBean> response) {
                if (getHostActivity() == null) return;

                // A null response or null body shows no toast and leaves success false, and the
                // WebView keeps whatever it showed before.
                if (response != null) {
                    NewsContentBean newsBean = response.body();

                    if (newsBean != null) {
                        // An empty HTML string counts as no data: a toast is shown, content is not
                        // overwritten, and the refresh ends as failed.
                        boolean isEmpty = newsBean.getData().isEmpty();
                        if (!isEmpty) {
                            // Kept so lazyLoad() can redisplay the same HTML later without a new request.
                            content = newsBean.getData();
                            ((WebView) findCachedView(ResIds.wv_webContent)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                            success = true;
                        } else {
                            ToastUtil.INSTANCE.show(R.string.data_error_null);
                            success = false;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The refresh indicator is finished here rather than in onSuccess, so it also
                // stops after an error; finishRefresh(false) marks it failed.
                if (getHostActivity() == null) return;

                ((SmartRefreshLayout) findCachedView(ResIds.srl_webLoad)).finishRefresh(success);
            }

            @NotNull
            @Override
            public NewsContentBean convertResponse(@NotNull okhttp3.Response response) {
                // Parses the raw HTTP response as JSON into NewsContentBean; its result is what
                // onSuccess later gets as response.body().
                return JsonParser.parse(response, NewsContentBean.class);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Order of checks: cached HTML is redisplayed without a request; otherwise a known id is
        // fetched directly; otherwise a channel is resolved to its first id. For example,
        // newInstance("x", true) gives newsId "" and channel "x", so loadFirstNewsId("x") runs.
        if (content.isEmpty()) {
            if (!newsId.isEmpty()) {
                loadContent();
            } else {
                if (!channel.isEmpty()) {
                    loadFirstNewsId(channel);
                } else {
                    ToastUtil.INSTANCE.show(R.string.data_error_no_data_create_view);
                }
            }
        } else {
            ((WebView) findCachedView(ResIds.wv_webContent)).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // findCachedView works here because onCreateView has already returned the view that
        // getView() now yields.
        WebView webView = (WebView) findCachedView(ResIds.wv_webContent);
        Intrinsics.checkExpressionValueIsNotNull(webView, "wv_webContent");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "wv_webContent.settings");
        // JavaScript is enabled for the article HTML loaded later with loadDataWithBaseURL.
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new ContentWebViewClient());

        // Top bar and refresh are wired only after the view exists, because findCachedView
        // returns null while getView() is null.
        initTopBar();
        initRefresh();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // The ids used later through findCachedView (topBar, srl_webLoad, wv_webContent) must
        // exist in this layout, or their lookups yield null.
        View view = inflater.inflate(R.layout.include_top_load_web, container, false);
        topTitle = getString(R.string.web_content_title);
        // With no arguments bundle, newsId and channel are not assigned here.
        Bundle arg = getArguments();
        if (arg != null) {
            // The keys "Id" and "Channel" must match Factory.newInstance. A missing key becomes
            // "", so the isEmpty checks in lazyLoad() can tell which mode applies.
            String id = arg.getString("Id");
            newsId = id == null ? "" : id;
            String argChannel = arg.getString("Channel");
            channel = argChannel == null ? "" : argChannel;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        if (context != null) {
            // Without a context the dialog is not created.
            tipDialogLoading = DialogProvider.INSTANCE.createLoadingDialog(context);
        }
    }

    /**
     * 加载首个id
     *
     * @param channel 新闻类型
     */
    public final void loadFirstNewsId(final String channel) {
        // Asks for page "1" of the channel and uses only the first item's id. The parameter
        // shadows the field of the same name; lazyLoad passes the field's value.
        NewsBean.post("1", channel, new AbsCallback<NewsBean>() {

            @Override
            public void onStart(@Nullable Request<NewsBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                // The loading dialog covers only this id lookup; loadContent uses the refresh
                // indicator instead.
                tipDialogLoading.show();
            }

            @Override
            public void onError(@Nullable Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() == null) return;

                // Prefers the server's msg from a parsed body and falls back to the generic error
                // string when the response, body or msg is null.
                NewsBean body = response == null ? null : response.body();
                String msg = body == null ? null : body.getMsg();
                ToastUtil.INSTANCE.show(msg != null ? msg
                        : (getString(R.string.data_error)));
            }

            @Override
            public void onSuccess(@Nullable Response<NewsBean> response) {
                if (getHostActivity() == null) return;

                if (response != null) {
                    NewsBean newsBean = response.body();

                    if (newsBean != null) {
                        // An empty list shows the server's msg and leaves newsId "", so the next
                        // lazyLoad repeats the lookup.
                        if (!newsBean.getData().isEmpty()) {
                            // newsId must be set before autoRefresh, because the refresh listener
                            // calls loadContent, which reads it.
                            newsId = ((NewsBean.DataBean) newsBean.getData().get(0)).getId();
                            ((SmartRefreshLayout) findCachedView(ResIds.srl_webLoad)).autoRefresh();
                        } else {
                            ToastUtil.INSTANCE.show(newsBean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getHostActivity() == null) return;

                // Dismissed in onFinish so the dialog closes on both success and error.
                tipDialogLoading.dismiss();
            }

            @NotNull
            @Override
            public NewsBean convertResponse(@NotNull okhttp3.Response response) {
                return JsonParser.parse(response, NewsBean.class);
            }

        });
    }

    /**
     * Builds NewsContentFragment instances with the argument keys that onCreateView reads.
     */
    public final static class Factory {
        public Factory() {
        }

        /**
         * Ignores the marker and delegates to the no-arg constructor; the static factory field is
         * created through it with null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * isChannel picks the key: newInstance("12", false) stores "Id"="12", so channel later
         * becomes ""; newInstance("12", true) stores "Channel"="12" and newsId becomes "".
         */
        public final NewsContentFragment newInstance(@NotNull String id, boolean isChannel) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Bundle bundle = new Bundle();
            if (isChannel) bundle.putString("Channel", id);
            else bundle.putString("Id", id);

            NewsContentFragment fragment = new NewsContentFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void clearCache() {
        // Only drops cached lookups; the next findCachedView call searches the current view again.
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Returns the cached view for id i, else calls findViewById on getView() and caches that
     * result. Returns null without caching when getView() is null, and a cached null is looked up
     * again on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) viewCache = new HashMap();

        View findViewById = (View) viewCache.get(i);
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                findViewById = view.findViewById(i);
                viewCache.put(i, findViewById);
            }
        }
        return findViewById;
    }

}
