/*
 * Shows a paged list of news items for one channel, with pull-to-refresh and load-more, and opens
 * a NewsContentFragment by article id when an item is tapped. Factory stores the channel under
 * "channel", and onCreateView reads it. onActivityCreated wires the adapter and both listeners
 * through initList, but only for a non-empty channel, and lazyLoad starts a refresh while the
 * adapter has no data. Both listeners go through requestNews, which tracks page and either
 * replaces or appends the adapter's data. The adapter and page belong to the fragment instance and
 * outlive view recreation, while the view lookup map is cleared in onDestroyView.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.adapter.ProjectNewsAdapter;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.shared.core.res.ResIds;
import app.shared.core.common.util.LogUtil;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * 项目信息
 */
public final class ProjectNewsFragment extends BaseFragment {

    /**
     * Views looked up by id through findCachedView; cleared in onDestroyView because they belong
     * to the destroyed view.
     */
    public HashMap viewCache;
    /**
     * Channel from the "channel" argument, "" when absent; every request in requestNews is sent
     * for it.
     */
    public String channel;
    /**
     * Created once in the constructor and kept across view recreation. lazyLoad() checks its data to
     * decide whether a refresh is needed.
     */
    public final ProjectNewsAdapter adapter;

    //请求页数
    public int page;

    /**
     * Shared factory; newInstance fills the argument the fragment reads in onCreateView.
     */
    public final static Factory factory = new Factory(null);

    /**
     * 初始化刷新加载
     */
    public final void initList() {
        // With an empty channel nothing is wired, so neither refresh nor load-more gestures reach
        // requestNews, and the list stays unbound.
        if (!channel.isEmpty()) {
            adapter.openLoadAnimation(1);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> it, View view, int position) {
                    // position indexes the adapter's current data, which holds NewsBean.DataBean
                    // items from setNewData or addData.
                    NewsBean.DataBean data = (NewsBean.DataBean) adapter.getData().get(position);

                    // Passes false so the opened fragment treats the value as an article id and
                    // calls loadContent directly.
                    getFragment().start(NewsContentFragment.factory.newInstance(data.getId(), false));
                }
            });

            ((RecyclerView) findCachedView(ResIds.rv_listContent)).setAdapter(adapter);
            ((RecyclerView) findCachedView(ResIds.rv_listContent)).setLayoutManager(new LinearLayoutManager(getContext()));
            ((SmartRefreshLayout) findCachedView(ResIds.srl_listLoad)).setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // A pull resets paging and replaces the list.
                    requestNews(false);
                }
            });
            ((SmartRefreshLayout) findCachedView(ResIds.srl_listLoad)).setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // Load-more appends the next page.
                    requestNews(true);
                }
            });
        } else {
            LogUtil.log(getClass().getName() + " \t" + getString(R.string.data_error_no_data_create_view));
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Refreshes only when the adapter is empty, so returning to a list that already holds
        // items sends no request.
        if (adapter.getData().isEmpty()) {
            ((SmartRefreshLayout) findCachedView(ResIds.srl_listLoad)).autoRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initList();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // The layout must contain rv_listContent and srl_listLoad, the ids initList and
        // requestNews look up.
        View view = inflater.inflate(R.layout.fragment_project_news, container, false);
        Bundle arg = getArguments();
        if (arg != null) {
            // Lowercase "channel" must match the key Factory.newInstance writes.
            String argChannel = arg.getString("channel");
            channel = argChannel == null ? "" : argChannel;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * 请求新闻数据
     *
     * @param isLoadMore true 加载更多 false 刷新
     */
    public final void requestNews(final boolean isLoadMore) {
        // A refresh resets to page 1; load-more increments before the request, and onFinish steps
        // back if it brought nothing. For example, after pages 1 and 2 are loaded, the next
        // load-more asks for page 3.
        page = isLoadMore ? page + 1 : 1;
        // The page number is sent as a decimal string, with the channel.
        NewsBean.post(String.valueOf(page), channel, new AbsCallback<NewsBean>() {

            //是否获取正确数据
            public boolean isPullSuccess;

            @Override
            public void onStart(@Nullable Request<NewsBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                // Each request starts as not successful; only a non-empty data list in onSuccess
                // flips it.
                isPullSuccess = false;
            }

            @Override
            public void onError(@Nullable Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() == null) return;

                NewsBean body = response == null ? null : response.body();
                String msg = body == null ? null : body.getMsg();
                ToastUtil.INSTANCE.show(msg != null ? msg
                        : (getString(R.string.data_error)));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The page rollback runs before the early return, so page stays consistent even if
                // the view is gone. For example, after page 2 a failed load-more goes 2→3→2, and
                // the next try asks for 3 again.
                if (isLoadMore && !isPullSuccess) page--;
                // The adapter outlives the view; the indicator went with it.
                if (getHostActivity() == null || getView() == null) return;

                // The indicator method must match the gesture that started it: load-more ends with
                // finishLoadMore, a refresh with finishRefresh.
                if (isLoadMore) {
                    ((SmartRefreshLayout) findCachedView(ResIds.srl_listLoad)).finishLoadMore(isPullSuccess);
                } else {
                    ((SmartRefreshLayout) findCachedView(ResIds.srl_listLoad)).finishRefresh(isPullSuccess);
                }
            }

            @Override
            public void onSuccess(@Nullable Response<NewsBean> response) {
                // When getHostActivity() yields null the adapter is not changed, and onFinish
                // still rolls back page for load-more.
                if (getHostActivity() == null) return;

                if (response != null) {
                    NewsBean newsBean = response.body();

                    if (newsBean != null) {
                        boolean isEmpty = newsBean.getData().isEmpty();

                        // Empty data on refresh keeps the old list; on load-more it leaves
                        // isPullSuccess false, which makes onFinish decrement page.
                        if (!isEmpty) {
                            isPullSuccess = true;

                            // On a refresh the first item gets itemType 0 before setNewData
                            // replaces the whole list; appended pages are added unchanged.
                            if (isLoadMore) {
                                adapter.addData(newsBean.getData());
                            } else {
                                ((NewsBean.DataBean) newsBean.getData().get(0)).itemType = 0;
                                adapter.setNewData(newsBean.getData());
                            }
                        } else {
                            // The server's msg is preferred; an empty msg falls back to the
                            // no-data string.
                            ToastUtil.INSTANCE.show(!newsBean.getMsg().isEmpty()
                                    ? newsBean.getMsg()
                                    : getString(R.string.data_error_no_data));
                        }
                    }

                }
            }

            @NotNull
            @Override
            public NewsBean convertResponse(@NotNull okhttp3.Response response) {
                // Parses the raw HTTP response as JSON into NewsBean, which onSuccess and onError
                // read through response.body().
                return JsonParser.parse(response, NewsBean.class);
            }
        });
    }

    public final static class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores channel under "channel", the key onCreateView reads.
         */
        public final ProjectNewsFragment newInstance(@NotNull String channel) {
            Intrinsics.checkParameterIsNotNull(channel, "channel");

            Bundle bundle = new Bundle();
            bundle.putString("channel", channel);
            ProjectNewsFragment fragment = new ProjectNewsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * The adapter is created once per fragment instance and page starts at 1, so data and paging
     * survive the view being destroyed and rebuilt.
     */
    public ProjectNewsFragment() {
        MyApp.Companion.getInstance().getResUtil();
        this.adapter = new ProjectNewsAdapter();
        this.page = 1;
    }

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Returns the cached view for id i, else calls findViewById on getView() and caches the
     * result. Returns null when getView() is null, as after onDestroyView.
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
