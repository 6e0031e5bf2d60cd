/*
 * Lists the news of one category with pull-to-refresh and load-more, both going through loadData.
 * A refresh asks for firstPage() and replaces the adapter's data; a load-more asks for currentPage
 * + 1 and appends, and onFinish steps currentPage back when that page brought nothing. layoutId
 * and firstPage are the hooks a subclass overrides, and parse is shared with it as the response
 * converter.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valnerix.yjw.investmentinwesternregions.adapter.IndustryAdapter;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;

/**
 * 行业洞察 list of one category: refresh restarts at the first page, load more appends the next;
 * tapping a row opens its article.
 */
public class IndustryItemFragment extends BaseFragment {

    public static final Companion companion = new Companion();

    public final IndustryAdapter adapter = new IndustryAdapter();

    /**
     * Set from the "Category" argument in onCreateView; it stays "" when there are no arguments
     * and is sent as is with every request.
     */
    public String category = "";

    /**
     * The page most recently asked for, stepped back after a failed load-more; it is 0 until the
     * first refresh sets it.
     */
    public int currentPage;

    /**
     * The page a refresh starts at.
     */
    public int firstPage() {
        return 1;
    }

    public int layoutId() {
        return R.layout.include_load_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Uses the same key the Companion writes; any other key leaves category empty.
            category = arguments.getString("Category", "");
        }
        // layoutId() is called here, so a subclass picks its own layout, which must still contain
        // rv_listContent and srl_listLoad.
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener((baseQuickAdapter, view, index) -> openArticle(adapter.getData().get(index)));
        RecyclerView list = requireView().findViewById(R.id.rv_listContent);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        SmartRefreshLayout refresh = requireView().findViewById(R.id.srl_listLoad);
        refresh.setOnRefreshListener(it -> loadData(false));
        refresh.setOnLoadMoreListener(it -> loadData(true));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // pull-down; a list that already has rows is left as it is.
        if (adapter.getData().isEmpty()) {
            ((SmartRefreshLayout) requireView().findViewById(R.id.srl_listLoad)).autoRefresh();
        }
    }

    public final void openArticle(NewsBean.DataBean item) {
        getFragment().start(NewsContentFragment.factory.newInstance(item.getId(), false));
    }

    public final void loadData(final boolean loadMore) {
        // Example: after a refresh with firstPage() 1, currentPage is 1. A load-more asks for 2,
        // and if page 2 comes back empty or fails, onFinish sets it back to 1, so the next
        // load-more asks for 2 again.
        currentPage = loadMore ? currentPage + 1 : firstPage();
        NewsBean.post(String.valueOf(currentPage), category, new AbsCallback<NewsBean>() {
            private boolean loaded;

            @Override
            public NewsBean convertResponse(okhttp3.Response response) {
                return parse(response);
            }

            @Override
            public void onStart(Request<NewsBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                // Reset for each request; only a non-empty page in onSuccess sets it, and onFinish
                // reads it to choose the indicator outcome and whether to undo the page step.
                loaded = false;
            }

            @Override
            public void onSuccess(Response<NewsBean> response) {
                if (getHostActivity() == null) {
                    return;
                }
                NewsBean body = response.body();
                if (body.getData().isEmpty()) {
                    // An empty page shows the server's msg when it has one, else the no-data
                    // string, and leaves the current rows untouched.
                    ToastUtil.show(body.getMsg().length() > 0 ? body.getMsg() : getString(R.string.data_error_no_data));
                    return;
                }
                loaded = true;
                if (loadMore) {
                    adapter.addData(body.getData());
                } else {
                    adapter.setNewData(body.getData());
                }
            }

            @Override
            public void onError(Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() != null) {
                    ToastUtil.show(R.string.data_error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs before the view check so the page counter is corrected even when the view
                // is gone.
                if (loadMore && !loaded) {
                    currentPage--;
                }
                // The adapter outlives the view; the indicator went with it.
                if (getHostActivity() == null || getView() == null) {
                    return;
                }
                SmartRefreshLayout refresh = requireView().findViewById(R.id.srl_listLoad);
                if (loadMore) {
                    refresh.finishLoadMore(loaded);
                } else {
                    refresh.finishRefresh(loaded);
                }
            }
        });
    }

    /**
     * A page of news; a body that is not one ends the request in onError.
     */
    static NewsBean parse(okhttp3.Response response) {
        NewsBean bean = JsonParser.parse(response, NewsBean.class);
        if (bean == null) {
            throw new NullPointerException();
        }
        return bean;
    }

    public static final class Companion {
        public final IndustryItemFragment newInstance(String category) {
            Bundle bundle = new Bundle();
            bundle.putString("Category", category);
            IndustryItemFragment fragment = new IndustryItemFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
