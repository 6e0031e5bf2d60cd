/*
 * Shows a paged list of topics with pull-to-refresh and load-more; tapping a row opens
 * SpecialTopicTwoFragment for that row's id. onViewCreated sets up the top bar and the list, and
 * onStart triggers an automatic refresh while dataList is empty. loadList sends the page number,
 * convertResponse parses the rows into per-request fields, and onSuccess writes them into
 * dataList, which the adapter was built on. onFinish steps the page back after a failed load-more
 * and ends the matching animation.
 */
package com.vallavo.fragment.specialtopic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.adapter.specialtopic.SpecialTopicOneAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic.SpecialTopicOneBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.shared.core.res.ResIds;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 描述：手机端专题显示
 */

public final class SpecialTopicOneFragment extends BaseFragment {

    /**
     * 存储列表的数据
     */
    public final ArrayList<SpecialTopicOneBean.DataBean> dataList = new ArrayList<>();
    /**
     * 通用列表式的Adapter
     */
    public final SpecialTopicOneAdapter adapter = new SpecialTopicOneAdapter(dataList);

    /**
     * 页签
     */
    public int page = 1;

    /**
     * Read from resources in onCreateView, before onViewCreated sets it on the top bar.
     */
    public String topTitle;

    /**
     * 初始化通用列表
     */
    public final void initList() {
        // The tapped row's id goes to the next screen as a string; the position indexes dataList,
        // which the adapter shows.
        adapter.setOnItemClickListener((adapter, view, position) -> getFragment().start(SpecialTopicTwoFragment.FACTORY.newInstance(String.valueOf(dataList.get(position).getId()))));

        // Runs from onViewCreated, so the root view exists and getCachedView can find the list
        // view.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ResIds.rv_listContent);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        //下拉刷新
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnRefreshListener(it -> {
            loadList(false);
        });

        //上拉加载
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnLoadMoreListener(it -> {
            loadList(true);
        });
    }

    /**
     * 初始化顶部栏
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(
                new BackClickListener(this));
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).setTitle(topTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the topBar, rv_listContent and srl_listLoad views.
        View view = inflater.inflate(R.layout.include_top_load_list, container, false);
        topTitle = getString(R.string.special_topic_one_title);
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
        super.onStart();
        //是否需要加载数据
        boolean isRefresh = dataList.isEmpty();
        // Rows already loaded are kept when the fragment starts again; only an empty list triggers
        // a refresh.
        if (!isRefresh) {
            return;
        }
        //自动刷新
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).autoRefresh();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化顶部栏
        initTopBar();
        //初始化通用列表
        initList();
    }

    /**
     * 加载列表数据
     *
     * @param isLoadMore true表示上拉加载,
     *                   false下拉刷新
     */
    public final void loadList(boolean isLoadMore) {
        // A refresh restarts at page 1. Each load-more asks for the next page, for example 1, 2,
        // 3; a failed one steps back in onFinish.
        page = isLoadMore ? ++page : 1;
        //加载数据
        SpecialTopicOneBean.post(String.valueOf(page), new StringCallback() {

            // True only when this response held a non-empty list of topics.
            public boolean success;
            /** The page's topics, put into dataList on the main thread in onSuccess. */
            public Collection rows;

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                success = false;
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // Parsed in convertResponse, off the main thread; onSuccess updates dataList and
                // notifies the adapter.
                SpecialTopicOneBean bean =
                        JsonParser.parse(response, SpecialTopicOneBean.class);
                if (bean != null) {
                    Collection data = bean.getData();
                    // Null or empty data counts as a failure, so a load-more that reaches past the
                    // last page steps back in onFinish.
                    boolean isDataEmpty = data == null || data.isEmpty();
                    if (!isDataEmpty) {
                        // rows stays null unless set here, and it is read only when success is
                        // true.
                        rows = data;
                        //数据请求成功
                        success = true;
                    }
                }
                return super.convertResponse(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (getHostActivity() == null) {
                    return;
                }
                // A refresh clears the list before adding so page 1 replaces it, and a load-more
                // appends. A failed refresh keeps the old rows and shows a toast.
                if (success) {
                    //更新数据
                    if (!isLoadMore) {
                        dataList.clear();
                    }
                    dataList.addAll(rows);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.INSTANCE.show(getString(R.string.data_error_no_data));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // onFinish still runs after this and ends the animation with success false.
                ToastUtil.INSTANCE.show(R.string.data_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs before the host check so the counter stays right even when detached.
                // For example, from page 2 a load-more asks for page 3, fails and goes back to 2.
                if (isLoadMore && !success) page--;
                if (getHostActivity() == null) {
                    return;
                }

                // The flag passed on ends the animation for the gesture that started this request.
                if (isLoadMore) {
                    //结束刷新动画
                    ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishLoadMore(success);
                } else {
                    //结束刷新动画
                    ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishRefresh(success);

                }
            }
        });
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
