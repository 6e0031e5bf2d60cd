/*
 * Lists news flash items with pull-to-refresh and load-more paging. initList wires both gestures
 * to requestNews, which posts the current cursor, parses each response in convertResponse into a
 * local list, then in onSuccess either replaces or extends newsList and notifies the adapter.
 * cursor is reset to 1 for a refresh and otherwise carries the bottom id the last response
 * returned, so paging resumes where that page ended. onFinish ends the matching refresh or
 * load-more animation with whether data arrived.
 */
package com.vallavo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.adapter.NewsFlashAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsFlashBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 最新快讯
 */
public final class NewsFlashFragment extends BaseFragment {
    public String title;
    /**
     * Page key sent with each request, 1 meaning the first page. Example: a refresh sends "1"; if
     * that response has bottom_id 9, the next load-more sends "9".
     */
    public int cursor = 1;
    /**
     * The list handed to the adapter; requestNews changes it only in onSuccess, followed by
     * notifyDataSetChanged.
     */
    public final ArrayList<NewsFlashBean.DataBean.ListBean.LivesBean> newsList = new ArrayList<>();
    public final NewsFlashAdapter adapter = new NewsFlashAdapter(newsList);

    /**
     * 初始化列表
     */
    public final void initList() {
        ((RecyclerView) findCachedView(R.id.rv_listContent)).setAdapter(adapter);
        ((RecyclerView) findCachedView(R.id.rv_listContent)).setLayoutManager(new LinearLayoutManager(getHostActivity()));
        /* 列表下拉刷新/上拉加载 */
        ((SmartRefreshLayout) findCachedView(R.id.srl_listLoad)).setOnRefreshListener(it -> requestNews(false));
        ((SmartRefreshLayout) findCachedView(R.id.srl_listLoad)).setOnLoadMoreListener(it -> requestNews(true));
    }

    /**
     * 设置公共页的顶部导航栏
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle(title);
    }

    /**
     * 请求联网新闻快讯
     *
     * @param loadMore 加载更多
     */
    public final void requestNews(boolean loadMore) {
        // A one-element array so the anonymous callback can write the flag from several methods
        // while the local stays effectively final.
        final boolean[] hasData = new boolean[1];
        // The page's items, gathered off the main thread and put into newsList in onSuccess.
        final ArrayList<NewsFlashBean.DataBean.ListBean.LivesBean> lives = new ArrayList<>();
        // Load-more keeps the cursor the previous response left; a refresh restarts from page 1.
        cursor = loadMore ? cursor : 1;
        NewsFlashBean.post(String.valueOf(cursor), new StringCallback() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                NewsFlashBean flashBean = JsonParser.parse(response, NewsFlashBean.class);
                if (flashBean != null && flashBean.getData() != null) {
                    NewsFlashBean.DataBean data = flashBean.getData();
                    // Updated whenever data is present, even when the list is empty and hasData
                    // stays false.
                    cursor = data.getBottom_id();
                    if (!data.getList().isEmpty()) {
                        for (NewsFlashBean.DataBean.ListBean listData : data.getList()) {
                            lives.addAll(listData.getLives());
                        }
                        // A non-empty list sets this even if every entry has no lives, so a page
                        // with zero items can still count as data.
                        hasData[0] = true;
                    }
                }
                return super.convertResponse(response);
            }

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                // Reset as the request starts, before any response is parsed, so each request
                // begins with no data.
                hasData[0] = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (getHostActivity() != null) {
                    if (hasData[0]) {
                        // A refresh replaces the list and load-more appends; with no data the old
                        // items stay and a toast reports it.
                        if (!loadMore) newsList.clear();
                        newsList.addAll(lives);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil toast = ToastUtil.INSTANCE;
                        toast.show(getString(R.string.data_error_no_data));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil toast = ToastUtil.INSTANCE;
                toast.show(R.string.data_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // hasData tells the layout whether the refresh or load-more succeeded; after an
                // error or an empty page it is false.
                if (getHostActivity() != null) {
                    if (loadMore) {
                        ((SmartRefreshLayout) findCachedView(R.id.srl_listLoad)).finishLoadMore(hasData[0]);
                    } else {
                        ((SmartRefreshLayout) findCachedView(R.id.srl_listLoad)).finishRefresh(hasData[0]);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.include_top_load_list, container, false);
        title = getString(R.string.news_flash_title);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBar();
        initList();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Fires autoRefresh() only when nothing has been loaded yet; a non-empty list is left as is.
        if (newsList.isEmpty()) ((SmartRefreshLayout) findCachedView(R.id.srl_listLoad)).autoRefresh();
    }

    public HashMap viewCache;
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    /**
     * Caches views by id until clearCache runs in onDestroyView; returns null while the fragment
     * has no view.
     */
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
