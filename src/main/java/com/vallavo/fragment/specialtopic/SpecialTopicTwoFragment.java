/*
 * Shows one topic's list of entries, loaded by posting the topic id passed in through the
 * arguments Bundle. onCreateView reads the id, and onViewCreated builds the top bar. When the id
 * is non-empty, onViewCreated also wires the list and pull-to-refresh, and onStart starts a
 * refresh while the list is still empty. Each refresh runs requestData, whose callback parses the
 * reply off the main thread, then swaps the rows into the shared data list and ends the refresh.
 * Views are looked up through a per-fragment id cache that is emptied when the view is destroyed,
 * and tapping an entry opens its topic url in a content page.
 */
package com.vallavo.fragment.specialtopic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.adapter.specialtopic.SpecialTopicTwoAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.specialtopic.SpecialTopicTwoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.shared.core.common.util.LogUtil;
import app.shared.core.res.ResIds;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 特色专场--动态传参展示页面
 */
public final class SpecialTopicTwoFragment extends BaseFragment {
    /**
     * Shared factory; building instances through it puts the id under the argument key that
     * onCreateView reads.
     */
    public static final Factory FACTORY = new Factory();
    public String topTitle;
    public String topicId;
    /**
     * Maps a view id to the view found under the fragment's root view; created lazily by
     * findCachedViewById and emptied in onDestroyView, so a rebuilt view hierarchy is never served
     * views from the old one.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * The adapter is built over this same list, so items added here appear after
     * notifyDataSetChanged. Each successful load replaces its items.
     */
    public final ArrayList<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX> data = new ArrayList<>();
    public final SpecialTopicTwoAdapter adapter = new SpecialTopicTwoAdapter(data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_top_load_list, container, false);
        // Only stored here; setupTopBar puts it on the bar later, from onViewCreated.
        topTitle = getString(R.string.special_topic_two_title);
        Bundle arguments = getArguments();
        String id;
        // A missing Bundle and a missing key both leave the id as an empty string rather than
        // null, so the length checks in onStart and setupList need no null test.
        if (arguments == null || (id = arguments.getString("SpecialTopicOneId")) == null) {
            id = "";
        }
        topicId = id;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy; the next lookup searches the new root view
        // instead.
        clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only with a non-empty id and no rows yet, so coming back to a fragment that
        // already loaded keeps its list. autoRefresh fires the listener set in setupList, which
        // calls requestData.
        if (topicId.length() > 0 && data.isEmpty()) {
            ((SmartRefreshLayout) findCachedViewById(ResIds.srl_listLoad)).autoRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so topTitle and topicId are already set and getView is non-null
        // for the cached lookups.
        setupTopBar();
        setupList();
    }

    /** 顶部导航栏 */
    public final void setupTopBar() {
        ((QMUITopBarLayout) findCachedViewById(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SpecialTopicTwoFragment.this.handleBack();
            }
        });
        ((QMUITopBarLayout) findCachedViewById(ResIds.topBar)).setTitle(topTitle);
    }

    /** 列表 */
    public final void setupList() {
        // With an empty id nothing is attached (no adapter, no refresh listener) and only the
        // error text is logged.
        if (topicId.length() > 0) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SupportFragment fragment = SpecialTopicTwoFragment.this.getFragment();
                    // The position indexes data, the same list the adapter displays.
                    String topicUrl = SpecialTopicTwoFragment.this.data.get(position).getTopic_url();
                    fragment.start(SpecialTopicContentFragment.Companion.newInstance(topicUrl));
                }
            });
            ((RecyclerView) findCachedViewById(ResIds.rv_listContent)).setAdapter(adapter);
            ((RecyclerView) findCachedViewById(ResIds.rv_listContent))
                    .setLayoutManager(new LinearLayoutManager(getHostActivity()));
            ((SmartRefreshLayout) findCachedViewById(ResIds.srl_listLoad)).setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout it) {
                    SpecialTopicTwoFragment.this.requestData();
                }
            });
        } else {
            LogUtil.log(SpecialTopicTwoFragment.class.getName() + " \t"
                    + getString(R.string.data_error_no_data_create_view));
        }
    }

    public final void requestData() {
        SpecialTopicTwoBean.post(topicId, new StringCallback() {
            // Becomes true only in convertResponse when the reply holds at least one item; onStart
            // resets it so each request begins at false.
            public boolean hasData;
            /** The topic's items, put into data on the main thread in onSuccess. */
            public Collection<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX> rows;

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                hasData = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Skips all UI work when the fragment has lost its activity before the reply
                // arrives.
                if (SpecialTopicTwoFragment.this.getHostActivity() != null) {
                    if (hasData) {
                        // Clear then addAll, so a refresh replaces the rows rather than appending
                        // to them.
                        SpecialTopicTwoFragment.this.data.clear();
                        SpecialTopicTwoFragment.this.data.addAll(rows);
                        SpecialTopicTwoFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        // The reply came back but held no items: the user is told and the current
                        // list is kept.
                        ToastUtil.INSTANCE.show(SpecialTopicTwoFragment.this.getString(R.string.data_error_no_data));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // onFinish still runs after this and ends the refresh.
                ToastUtil.INSTANCE.show(R.string.data_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // finishRefresh(hasData) reports success only when items were found, so an empty
                // reply or an error ends the refresh as failed.
                if (SpecialTopicTwoFragment.this.getHostActivity() != null) {
                    ((SmartRefreshLayout) SpecialTopicTwoFragment.this.findCachedViewById(ResIds.srl_listLoad)).finishRefresh(hasData);
                }
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // Runs off the main thread, before onSuccess. A null at any level or an empty item
                // list leaves data unchanged and hasData false.
                SpecialTopicTwoBean bean = JsonParser.parse(response, SpecialTopicTwoBean.class);
                if (bean != null) {
                    SpecialTopicTwoBean.DataBeanXX beanData = bean.getData();
                    if (beanData != null) {
                        SpecialTopicTwoBean.DataBeanXX.ListBean list = beanData.getList();
                        if (list != null) {
                            Collection<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX> items = list.getData();
                            if (items != null && !items.isEmpty()) {
                                rows = items;
                                hasData = true;
                            }
                        }
                    }
                }
                // The returned string is what onSuccess receives; the parsed items reach onSuccess
                // through rows and hasData set above.
                return super.convertResponse(response);
            }
        });
    }

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view, or searches the root view and caches the result. Before the view
     * exists it returns null and caches nothing. A failed search caches null, which reads back as
     * a miss, so the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Factory {
        public Factory() {}

        /**
         * Stores the id under "SpecialTopicOneId", the key onCreateView reads back.
         */
        public final SpecialTopicTwoFragment newInstance(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("SpecialTopicOneId", id);
            SpecialTopicTwoFragment fragment = new SpecialTopicTwoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
