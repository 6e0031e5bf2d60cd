/*
 * Shows the logged-in user's holdings as a paged list with pull-to-refresh and load-more, and lets
 * the user close one position per row or all positions at once. onViewCreated builds the loading
 * dialog, onActivityCreated wires the top bar and the list, and lazyLoad starts an automatic
 * refresh only while dataList is empty. Every request goes through RequestExecutor: doInBackground
 * reads from the repository into per-request fields, and onPostExecute applies the result to
 * dataList, which the adapter was built on, so each change there is followed by an adapter update.
 * The page counter is shared by all loadList calls, and views are looked up through getCachedView,
 * whose map is emptied in onDestroyView.
 */
package com.vallavo.fragment.quotation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.backstage.entity.bean.one.Quotation1HoldBean;
import com.backstage.entity.bean.one.Quotation1SellAllBean;
import com.backstage.entity.bean.one.Quotation1SellBean;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.adapter.quotation.QuotationHoldAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.data.source.QuotationDataSource;
import app.data.source.LocalInfoUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.shared.core.res.ResIds;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 描述：持仓界面
 */

public final class QuotationHoldFragment extends BaseFragment {

    /**
     * 加载持仓列表的数据
     * 存储列表的数据
     */
    public final ArrayList<Quotation1HoldBean.DataBean> dataList = new ArrayList<>();
    /**
     * 通用列表式的Adapter
     */
    public final QuotationHoldAdapter adapter = new QuotationHoldAdapter(dataList);

    /**
     * 获得用户数据
     */
    public final LocalInfoUtil userSession =
            MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    /**
     * 数据源
     */
    public final QuotationDataSource repository =
            MyApp.Companion.getInstance().getUserUtil().getQuotationDataSource();

    /**
     * 获得等待的Dialog
     */
    public QMUITipDialog loadingDialog;

    /**
     * 页签
     */
    public int page = 1;

    public QuotationHoldFragment() {

    }

    /**
     * 初始化通用列表
     */
    public final void initList() {
        // Only taps on the sell-out view of a row start a sale. The position indexes dataList
        // directly because the adapter shows that same list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                //平仓
                case R.id.tv_quotationSellOut:
                    sellOutItem(position);
                    break;
                default:
                    break;
            }
        });

        // initList runs from onActivityCreated, after onCreateView, so the root view exists and
        // getCachedView finds the list view.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ResIds.rv_listContent);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        //下拉刷新
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnRefreshListener(it -> loadList(false));

        //上拉加载
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).setOnLoadMoreListener(it -> loadList(true));
    }

    /**
     * 初始化顶部栏
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).setTitle("持仓");
        ((QMUITopBarLayout) getCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(
                new BackClickListener(this));
        ((QMUITopBarLayout) getCachedView(ResIds.topBar))
                .addRightTextButton(R.string.quotation_hold_sell_out_all, R.id.topLeft)
                .setOnClickListener(it -> sellAll());
    }

    /**
     * 一键平仓
     */
    public final void sellAll() {
        // Without a login nothing is sent and no dialog is shown, only a toast.
        if (!userSession.isLogin()) {
            ToastUtil.INSTANCE.show(R.string.app_error_no_login);
            return;
        }

        // Each request gets its own callback object, so every sale keeps its own success flag.
        RequestExecutor.execute(new RequestCallback() {
            public boolean success;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                success = false;
                // loadingDialog is created in onViewCreated only when the host activity was
                // present.
                loadingDialog.show();
            }

            @Override
            public void doInBackground() {
                // A null result leaves success false, which leads to the error toast.
                Quotation1SellAllBean bean = repository.sellOutAll();
                if (bean != null) {
                    success = bean.isData();
                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // The fragment may have been detached while the request ran. Touching its views
                // then would fail, so everything below is skipped; onDestroyView has dismissed the
                // dialog.
                if (getHostActivity() == null) {
                    return;
                }

                // The rows are cleared and the adapter notified at once so closed positions vanish
                // before the reload. loadList(false) then fetches again from page 1.
                if (success) {
                    //刷新列表
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    loadList(false);
                } else {
                    ToastUtil.INSTANCE.show(R.string.quotation_hold_error_sell_out);
                }
                // Reached only while attached; the early return above leaves the dismiss to
                // onDestroyView.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化顶部栏
        initTopBar();
        //初始化通用列表
        initList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views makes the next lookup search the new view hierarchy rather
        // than the destroyed one.
        clearCache();
        // A sell still running when the screen goes skips its own dismiss.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout supplies the topBar, rv_listContent and srl_listLoad views used throughout.
        return inflater.inflate(R.layout.include_top_load_list, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getHostActivity();
        if (activity != null) {
            // With no host activity loadingDialog stays null.
            loadingDialog = DialogProvider.INSTANCE.createLoadingDialog(activity);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Rows already loaded are kept when the page is shown again; only an empty list triggers a
        // refresh.
        if (!dataList.isEmpty()) {
            return;
        }
        //自动刷新
        ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).autoRefresh();
    }

    /**
     * 请求一个平仓操作
     *
     * @param dataIndex 数据的下标
     */
    public final void sellOutItem(final int dataIndex) {
        if (!userSession.isLogin()) {
            ToastUtil.INSTANCE.show(R.string.app_error_no_login);
            return;
        }
        // The row is taken when tapped, as refreshes and other sells may move it before the
        // request runs or ends.
        final Quotation1HoldBean.DataBean item = dataList.get(dataIndex);

        RequestExecutor.execute(new RequestCallback() {
            public boolean success;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                success = false;
                loadingDialog.show();
            }

            @Override
            public void doInBackground() {
                // The row's id is sent as a string.
                Quotation1SellBean bean =
                        repository.sellOut(String.valueOf(item.getId()));
                if (bean != null) {
                    // success is true only when a non-null result reports true in isData.
                    success = bean.isData();
                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                if (getHostActivity() == null) {
                    return;
                }

                if (success) {
                    //刷新列表
                    int index = dataList.indexOf(item);
                    if (index >= 0) adapter.remove(index);
                } else {
                    ToastUtil.INSTANCE.show(R.string.quotation_hold_error_sell_out);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 请求加载持仓列表
     * 下拉刷新和上拉加载
     */
    public final void loadList(boolean isLoadMore) {
        // A refresh resets to page 1. A load-more increments before the request, for example 1,
        // then 2, then 3; one that finds no rows steps back.
        page = isLoadMore ? ++page : 1;
        RequestExecutor.execute(new RequestCallback() {
            public boolean success;
            /** The page read in doInBackground, put into dataList on the main thread. */
            public Collection rows = new ArrayList();

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                success = false;
            }

            @Override
            public void doInBackground() {
                rows = repository.getHoldList(String.valueOf(page));
                // An empty page counts as a failure, both for the toast and for the page
                // step-back.
                success = !rows.isEmpty();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // This runs before the host check so the counter stays right even when detached.
                // For example, at page 2 a load-more asks for page 3, finds nothing and goes back
                // to 2, so the next load-more asks for 3 again.
                if (isLoadMore && !success) page--;
                if (getHostActivity() == null) {
                    return;
                }

                // A page replaces the whole list on a refresh, an empty one too (all positions
                // closed), and is appended on a load-more.
                if (!isLoadMore) dataList.clear();
                // On a load-more that found nothing this adds no rows.
                dataList.addAll(rows);
                adapter.notifyDataSetChanged();
                if (!success) {
                    ToastUtil.INSTANCE.show(R.string.data_error_no_data);
                }

                // The flag passed on ends the animation that matches the gesture that started this
                // request.
                if (isLoadMore) {
                    ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishLoadMore(success);
                } else {
                    ((SmartRefreshLayout) getCachedView(ResIds.srl_listLoad)).finishRefresh(success);
                }
            }
        });
    }

    /**
     * Maps resource ids to views found under the root view. It is created on first use.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view, or looks it up under the fragment's root view and caches it. Before
     * a root view exists, the result is null and nothing is cached. An id that findViewById does
     * not find is stored as null and searched again on the next call.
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
