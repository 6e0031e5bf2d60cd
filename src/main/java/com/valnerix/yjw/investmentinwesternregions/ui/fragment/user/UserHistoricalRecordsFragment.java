/*
 * Lists browsing-history entries read from the local database, with pull-to-refresh and no paging.
 * lazyLoad starts an automatic refresh while the adapter is empty, and the refresh listener calls
 * loadRecords. loadRecords loads every BrowsingHistoryTable row through the DaoSession, converts
 * each row with getObject, reverses the list and replaces the adapter contents in onPostExecute.
 * Views are found through getCachedView, whose cache onDestroyView clears.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.greendao.DaoSession;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.adapter.user.BrowsingHistoryAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.investmentinwesternregions.entity.table.BrowsingHistoryTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.shared.core.res.ResIds;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户管理-浏览记录
 */
public final class UserHistoricalRecordsFragment extends BaseFragment {
    // 数据库
    public final DaoSession daoSession = MyApp.Companion.getInstance().getDaoSession();
    // adapter
    public final BrowsingHistoryAdapter adapter = new BrowsingHistoryAdapter();
    /**
     * Set in onCreateView, while the fragment is attached, and applied by initTopBar during
     * onActivityCreated.
     */
    public String topTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_top_load_list, container, false);
        topTitle = getString(R.string.user_historical_records_title);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initTopBar and initList look views up through getCachedView, so the view from
        // onCreateView must already exist.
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
    public void lazyLoad() {
        // A refresh starts only when the adapter is empty; autoRefresh triggers the listener from
        // initList, which calls loadRecords.
        super.lazyLoad();
        // 懒加载
        if (adapter.getData().isEmpty())
            ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears View references from the destroyed hierarchy so that a recreated view is looked
        // up again.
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
        ((RecyclerView) getCachedView(ResIds.rv_listContent))
                .setLayoutManager(new LinearLayoutManager(getHostActivity()));
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnRefreshListener(
                it -> loadRecords());
    }

    /**
     * 加载浏览记录
     */
    public final void loadRecords() {
        // Each refresh reloads the whole table and replaces the list, so there is no page state to
        // keep.
        RequestExecutor.execute(new RequestCallback() {
            // Stays false for an empty table or an error, and both lead to the toast.
            public boolean success;
            public ArrayList<LocalBrowsingHistoryBean> newData;

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // When detached, the adapter and the indicator are left untouched.
                if (getHostActivity() == null) return;
                if (success) {
                    adapter.setNewData(newData);
                } else {
                    ToastUtil.INSTANCE.show(getString(R.string.data_error_no_data));
                }
                // The adapter outlives the view; the indicator went with it.
                if (getView() != null) ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishRefresh(success);
            }

            @Override
            public void doInBackground() {
                // loadAll reads every row in one call, so the work grows with the size of the
                // table.
                List<BrowsingHistoryTable> brhtAll = daoSession.loadAll(BrowsingHistoryTable.class);
                if (!brhtAll.isEmpty()) {
                    newData = new ArrayList<>();
                    for (BrowsingHistoryTable brhtItem : brhtAll)
                        newData.add(brhtItem.getObject());
                    // The list ends up in the reverse of the order loadAll returned: rows A, B, C
                    // are shown as C, B, A.
                    CollectionsKt.reverse(newData);
                    success = true;
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Leaves the load marked as failed for onPostExecute.
                success = false;
            }
        });
    }

    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up in the current root view; with no root it returns
     * null without caching, so a later call retries.
     */
    public View getCachedView(int resId) {
        if (viewCache == null) viewCache = new HashMap();

        View v = (View) viewCache.get(resId);
        if (v == null) {
            View view = getView();
            if (view == null) return null;

            // A missing id stores null, and the check above treats it as absent, so the lookup
            // repeats next time.
            v = view.findViewById(resId);
            viewCache.put(resId, v);
        }
        return v;
    }
}
