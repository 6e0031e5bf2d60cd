/*
 * Shows a paged, single-column news list for one channel, which is passed in through arguments set
 * by ChannelFactory. onCreateView reads the channel, and onActivityCreated wires the adapter and
 * the refresh layout only when that channel is non-empty. lazyLoad auto-refreshes only while the
 * adapter holds no items; the refresh listener then calls loadData(false), which requests page 1.
 * Load-more steps currentPage forward. The adapter is created in the constructor and outlives each
 * view, while view lookups are cached per view and cleared in onDestroyView.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.adapter.HomeNewsAdapter;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.shared.core.common.util.LogUtil;
import app.shared.core.res.ResIds;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页 新闻列表
 */
public final class HomeNewsListFragment extends BaseFragment {
    /**
     * 伴生对象
     */
    public static final HomeNewsListFragment.ChannelFactory factory = new HomeNewsListFragment.ChannelFactory();

    /**
     * 列表子项数据
     */
    public final HomeNewsAdapter newsAdapter;

    /**
     * 新闻栏目 {@link #factory}
     */
    public String channel;

    /**
     * 当前页面编号
     */
    public int currentPage = 1;

    /**
     * 初始化
     */
    public final void initList() {
        // When the argument gives no channel, nothing is wired: there is no adapter, there are no
        // listeners, and only a log line is written.
        if (channel.length() > 0) {
            newsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public final void onItemClick(@NotNull BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, @NotNull View view, int index) {
                    // index is the adapter position; the items are NewsBean.DataBean objects
                    // placed there by loadData.
                    NewsBean.DataBean data = (NewsBean.DataBean) newsAdapter.getData().get(index);
                    getFragment().start(NewsContentFragment.factory.newInstance(data.getId(), false));
                }

            });
            RecyclerView rv_listContent = (RecyclerView) findChildView(ResIds.rv_listContent);
            rv_listContent.setAdapter(newsAdapter);
            // One item per row, unlike the two-column grid of the group news page.
            rv_listContent.setLayoutManager(new LinearLayoutManager(getContext()));

            SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
            srl_listLoad.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public final void onRefresh(@NotNull RefreshLayout it) {
                    // A pull-down refresh reloads page 1; a load-more, below, requests the next
                    // page.
                    loadData(false);
                }

            });
            srl_listLoad.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public final void onLoadMore(@NotNull RefreshLayout it) {
                    loadData(true);
                }

            });

        } else {
            LogUtil.log(HomeNewsListFragment.class.getName() + " \t" + getString(R.string.data_error_no_data_create_view));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initList();
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.include_load_list, container, false);

        // 接收传参
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This key is the one ChannelFactory writes. A missing value becomes "", so initList
            // takes its logging branch.
            String string = arguments.getString("NewAAA");
            channel = string == null ? "" : string;
        }

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views cached from the destroyed view so the next view's ids are looked up afresh.
        clearCache();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (newsAdapter.getData().isEmpty()) {
            final SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
            // This fires the refresh listener set in initList. If initList skipped wiring because
            // the channel is empty, no request follows.
            srl_listLoad.autoRefresh();
        }
    }

    /**
     * 加载数据
     */
    public final void loadData(final boolean loadMore) {
        // A refresh goes back to page 1 and a load-more steps one page, e.g. 1, 2, 3; onFinish
        // steps back when a load-more brought nothing.
        currentPage = loadMore ? currentPage + 1 : 1;
        NewsBean.post(String.valueOf(currentPage), channel, new AbsCallback<NewsBean>() {

            // Records whether this request added items. onStart resets it, and onFinish uses it
            // for the rollback and for the indicator result.
            private boolean loaded;

            @NotNull
            @Override
            public NewsBean convertResponse(@NotNull okhttp3.Response response) {
                // A null parse result is thrown, so onSuccess never gets a null body from this
                // parser.
                NewsBean bean = JsonParser.parse(response, NewsBean.class);
                if (bean == null) {
                    throw new NullPointerException();
                }
                return bean;
            }

            @Override
            public void onStart(@NotNull Request<NewsBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                loaded = false;
            }

            @Override
            public void onSuccess(@Nullable Response<NewsBean> response) {
                if (getHostActivity() == null) {
                    return;
                }
                if (response != null) {
                    NewsBean body = response.body();
                    if (body != null) {
                        if (!body.getData().isEmpty()) {
                            loaded = true;

                            if (loadMore) {
                                newsAdapter.addData(body.getData());
                            } else {
                                // 设置第一个控件显示类型
                                body.getData().get(0).itemType = 0;
                                // Only a refresh changes itemType. Items appended by load-more
                                // keep the value they arrived with.
                                newsAdapter.setNewData(body.getData());
                            }
                        } else {
                            // An empty page leaves the current items untouched and loaded false.
                            ToastUtil.INSTANCE.show(body.getMsg().length() > 0 ? body.getMsg() : getString(R.string.data_error_no_data));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadMore && !loaded) {
                    // For example, page 2 is shown, 3 is requested, and nothing arrives:
                    // currentPage goes back to 2, so the next load-more requests 3 again.
                    currentPage--;
                }
                // The adapter outlives the view; the indicator went with it.
                if (getHostActivity() == null || getView() == null) {
                    return;
                }
                if (loadMore) {
                    final SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
                    srl_listLoad.finishLoadMore(loaded);
                } else {
                    final SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
                    srl_listLoad.finishRefresh(loaded);
                }
            }

            @Override
            public void onError(@Nullable Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() == null) {
                    return;
                }
                // A missing response, body or message and an empty message all end in the generic
                // error string.
                String msg = response == null ? null : response.body() == null ? null : response.body().getMsg();
                msg = msg == null ? "" : msg;
                ToastUtil.INSTANCE.show(msg.length() > 0 ? msg : getString(R.string.data_error));
            }

        });
    }

    /**
     * 内部类
     * 按新闻栏目创建实例
     */
    public static final class ChannelFactory {
        /**
         * 创建实例
         *
         * @param channel 新闻栏目
         * @return HomeNewsListFragment
         */
        public final HomeNewsListFragment newInstance(String channel) {
            // The channel is stored under the key that onCreateView reads back.
            Bundle bean = new Bundle();
            bean.putString("NewAAA", channel);

            HomeNewsListFragment homeNewsListFragment = new HomeNewsListFragment();
            homeNewsListFragment.setArguments(bean);
            return homeNewsListFragment;
        }
    }

    /**
     * 构造实例部分
     */
    public HomeNewsListFragment() {
        // Starts with an empty list, so lazyLoad's first call sees no data and triggers a refresh.
        newsAdapter = new HomeNewsAdapter(new ArrayList());
    }

    /**
     * Maps a view id to the View found for it. It is created lazily and emptied in clearCache.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null while there is no view. An id that is not found is stored as null and searched
     * for again on the next call.
     */
    public View findChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }

            view = view2.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
