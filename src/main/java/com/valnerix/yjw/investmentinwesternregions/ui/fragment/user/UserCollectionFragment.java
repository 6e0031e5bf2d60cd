/*
 * Shows a paged list of collection entries from CollectionRepository, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. onActivityCreated sets up the top bar and wires the list, and
 * lazyLoad starts an automatic refresh when the adapter is empty. Both gestures go through
 * loadData, which runs repository.loadPage in RequestExecutor's doInBackground and applies the
 * result to the adapter in onPostExecute. The shared page field is moved before each request and
 * read by the query step. Views are found through getCachedView, whose cache onDestroyView clears.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.backstage.entity.bean.one.collection.Collection1AllBean;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.adapter.user.UserCollectionAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import core.data.backend.repo.CollectionRepository;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.shared.core.res.ResIds;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public final class UserCollectionFragment extends BaseFragment {
    // 数据仓库
    public final CollectionRepository repository;
    // adapter
    public final UserCollectionAdapter adapter = new UserCollectionAdapter();
    // 页大小
    public final int pageSize = 10;
    // 页数
    public int page = 1;
    /**
     * Set in onCreateView, because getString needs an attached fragment, and read by initTopBar
     * during onActivityCreated.
     */
    public String topTitle;
    /**
     * Shown from onViewCreated until the first load has answered.
     */
    public QMUITipDialog loadingDialog;

    public UserCollectionFragment() {
        MyApp.Companion.getInstance().getUserUtil().getUserRepository();
        // Fetched once per fragment instance and used by every page request in doInBackground.
        repository = MyApp.Companion.getInstance().getUserUtil().getCollectionRepository();
        MyApp.Companion.getInstance().getResUtil();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold the topBar, rv_listContent and srl_listLoad views, because
        // getCachedView returns null for a missing id and the casts in initTopBar and initList
        // would then act on null.
        View view = inflater.inflate(R.layout.include_top_load_list, container, false);
        topTitle = getString(R.string.user_collection_title);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initTopBar and initList need getView to be non-null, which holds once onCreateView has
        // returned the inflated layout.
        super.onActivityCreated(savedInstanceState);
        // 设置顶部
        initTopBar();
        // 列表初始化
        initList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = getContext();
        // With no context, loadingDialog stays null and the null check in onPostExecute skips the
        // dismissal.
        if (ctx != null)
            loadingDialog = DialogProvider.INSTANCE.showLoading(ctx);
    }

    @Override
    public void lazyLoad() {
        // A refresh starts only when the adapter holds nothing, so a list that already shows
        // entries is not reloaded on each lazy load; autoRefresh fires the listener set in
        // initList, which is loadData(false).
        super.lazyLoad();
        // 懒加载
        if (adapter.getData().isEmpty())
            ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops View references from the destroyed hierarchy, so a recreated view gets fresh
        // lookups instead of stale ones.
        clearCache();
    }

    /**
     * 设置顶部
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).setTitle(topTitle);
    }

    /**
     * 列表初始化
     */
    public final void initList() {
        ((RecyclerView) getCachedView(ResIds.rv_listContent)).setAdapter(adapter);     // adapter
        ((RecyclerView) getCachedView(ResIds.rv_listContent)).setLayoutManager(new LinearLayoutManager(getContext()));
        // 刷新功能
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnRefreshListener(it -> loadData(false));
        // 加载功能
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnLoadMoreListener(it -> loadData(true));
    }

    /**
     * 加载数据
     *
     * @param loadMore 是否是加载更多
     */
    public final void loadData(final boolean loadMore) {
        // Refresh resets to page 1 and load-more advances before the request runs; a load-more
        // that brings nothing steps back. For example, after two load-mores with items page is 3.
        page = loadMore ? page + 1 : 1;
        RequestExecutor.execute(new RequestCallback() {
            // Stays false for an empty page as well as for an error, so both take the failure path
            // in onPostExecute.
            public boolean success;
            public List<Collection1AllBean.DataBean> newData;

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Runs before the host check, so page is restored even when the fragment has been
                // detached: from page 2, a load-more sets 3, and an empty answer puts it back to
                // 2, so the next load-more asks for 3 again.
                if (loadMore && !success) page--;
                if (getHostActivity() != null) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    if (success) {
                        // A refresh replaces the whole list, and a load-more appends to it.
                        if (!loadMore) adapter.setNewData(newData);
                        else adapter.addData(newData);
                    } else {
                        ToastUtil toast = ToastUtil.INSTANCE;
                        // The same toast covers an empty page and a failed request, because
                        // neither sets success.
                        String msg = getString(R.string.data_error_no_data);
                        toast.show(msg);
                    }
                    // The adapter outlives the view; the indicator went with it.
                    if (getView() == null) return;
                    // The call that closes the indicator matches the gesture that started the
                    // request, and success tells the layout whether the load worked.
                    if (loadMore) {
                        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishLoadMore(success);
                    } else {
                        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishRefresh(success);
                    }
                }
            }

            @Override
            public void doInBackground() {
                // Reads the page field when the query runs, so it sees the value loadData set; an
                // empty list leaves success false.
                List<Collection1AllBean.DataBean> result = repository.loadPage(page, pageSize);
                if (!result.isEmpty()) {
                    newData = result;
                    success = true;
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Leaves the request marked as failed for onPostExecute.
                success = false;
            }
        });
    }

    /**
     * Maps a view id to its View and is filled lazily by getCachedView.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up in the current root view; with no root it returns
     * null and caches nothing, so a later call tries again.
     */
    public View getCachedView(int resId) {
        if (viewCache == null) viewCache = new HashMap();

        View v = (View) viewCache.get(resId);
        if (v == null) {
            View view = getView();
            if (view == null) return null;

            // An id that is not found stores null, which the check above treats as absent, so the
            // lookup repeats on the next call.
            v = view.findViewById(resId);
            viewCache.put(resId, v);
        }
        return v;
    }
}
