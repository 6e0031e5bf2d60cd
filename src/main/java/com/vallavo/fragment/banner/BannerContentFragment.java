/*
 * Shows one banner's detail page: a top bar with a back button and a pull-to-refresh web view that
 * fetches HTML content for a url passed in as a fragment argument. A refresh posts the url through
 * BannerContentBean.post, and one callback object then carries each request: onStart resets the
 * loaded flag, convertResponse parses and formats the body into the content field and sets the
 * flag, onSuccess loads content into the web view or shows a toast, and onFinish ends the refresh
 * animation with the flag as its result. lazyLoad installs the refresh listener, and onStart
 * triggers the first refresh while content is still empty. Views are looked up through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package com.vallavo.fragment.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.BannerContentBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import app.shared.core.res.ResIds;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.LogUtil;
import app.shared.core.common.util.ContentFormatter;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public final class BannerContentFragment extends BaseFragment {

    /**
     * Holder for newInstance, the factory that stores the url where onCreateView reads it.
     */
    public static final Companion Companion = new Companion();

    /**
     * Maps layout ids to views found in the current root view; filled lazily by findCachedViewById
     * and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    /*标题*/
    private String title = "";

    /*轮播图详解到得 url*/
    private String url = "";

    /*展示的内容*/
    private String content = "";

    /**
     * Runs from onActivityCreated, after onCreateView has assigned title, so the bar shows that
     * title rather than the empty default.
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) findCachedViewById(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        ((QMUITopBarLayout) findCachedViewById(ResIds.topBar)).setTitle(title);
    }

    /**
     * 发起网络请求,加载和展示界面
     */
    private void loadContent() {
        // The callback is a new anonymous object per call, so each request gets its own loaded
        // flag.
        BannerContentBean.post(url, new StringCallback() {

            /**
             * 暴露页面是否获取正确
             */
            private boolean loaded;

            @Override
            public void onFinish() {
                super.onFinish();

                // A response may arrive after the fragment has left its activity; returning here
                // keeps the callback from touching views or resources then.
                if (getHostActivity() == null) {
                    return;
                }

                ((SmartRefreshLayout) findCachedViewById(ResIds.srl_webLoad)).finishRefresh(loaded);
            }

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);

                // Reset at the start so the flag reflects only this request's body.
                loaded = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (getHostActivity() == null) {
                    return;
                }

                // True only when convertResponse found non-empty data, in which case content
                // already holds the formatted HTML for this response.
                if (loaded) {
                    ((WebView) findCachedViewById(ResIds.wv_webContent))
                            .loadData(content, "text/html; charset=UTF-8", null);
                } else {
                    // Reached when a response arrived but its JSON gave no bean or empty data; the
                    // web view keeps whatever it showed before.
                    ToastUtil.INSTANCE.show(getString(R.string.web_content_error));
                }
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // A null bean, null data or an empty string leaves both content and loaded
                // unchanged.
                BannerContentBean bean = JsonParser.parse(response, BannerContentBean.class);

                if (bean != null) {
                    String data = bean.getData();
                    if (data != null && data.length() > 0) {
                        // Data is passed through ContentFormatter before being kept, and the web
                        // view is given this result.
                        content = ContentFormatter.INSTANCE.format(data);
                        loaded = true;
                    }
                }

                // The base string result is returned, but onSuccess never reads it; the page comes
                // from the content field set above.
                return super.convertResponse(response);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTopBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.include_top_load_web, container, false);

        title = "详细内容";

        Bundle args = getArguments();
        // Reads the same key that Companion.newInstance writes.
        String bannerUrl = args != null ? args.getString("BannerUrl") : null;

        // Missing arguments or a missing key give an empty url, never null, so lazyLoad can test
        // its length.
        url = bannerUrl != null ? bannerUrl : "";

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops views of the destroyed hierarchy so a recreated view is looked up again instead of
        // returning stale objects.
        clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes automatically only while nothing has loaded; once content holds text, a later
        // onStart keeps the page as it is.
        if (content.length() == 0) {
            ((SmartRefreshLayout) findCachedViewById(ResIds.srl_webLoad)).autoRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only a non-empty url gets a refresh listener; with an empty url, pulling to refresh
        // starts no request and the case is only logged.
        if (url.length() > 0) {
            ((SmartRefreshLayout) findCachedViewById(ResIds.srl_webLoad)).setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout refreshLayout) {
                    loadContent();
                }
            });
        } else {
            LogUtil.log(BannerContentFragment.class.getName() + "\t" + "无法正确获取值来初始化");
        }
    }

    @Override
    public void clearCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View findCachedViewById(int id) {
        // Created on first use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A miss, including a null stored earlier, falls through to a lookup in the current root
        // view.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // Without a root view (before onCreateView returns or after the view is
                // destroyed), null is returned and nothing is cached.
                return null;
            }
            view = rootView.findViewById(id);
            // The result is stored even when null; since get then returns null, that id is looked
            // up again on the next call.
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {

        /**
         * Packs the url under the key that onCreateView reads, so the fragment can be recreated
         * from its arguments.
         */
        public final BannerContentFragment newInstance(String url) {
            Bundle args = new Bundle();

            args.putString("BannerUrl", url);

            BannerContentFragment banner = new BannerContentFragment();

            banner.setArguments(args);

            return banner;
        }
    }
}
