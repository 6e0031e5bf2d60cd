/*
 * Shows the "groupnews" channel as a stack-of-cards banner pager above a two-column grid, both
 * filled from NewsBean.post requests. lazyLoad drives the loading: it requests the banner only
 * while no banner pages are kept, and it starts an auto-refresh only while the grid's adapter is
 * empty. The auto-refresh goes through the refresh listener set in initList to loadData(false).
 * The constructor creates bannerFragments and newsAdapter once per instance, so their content
 * outlives each view and is reused when a new view is built. Every view lookup goes through
 * findChildView's cache, which onDestroyView empties.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.adapter.GroupNewsAdapter;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
 * 工作动态
 */
public final class GroupNewsFragment extends BaseFragment {
    /**
     * Filled by loadBanner's onSuccess with one page per returned item. It is kept after the view
     * is destroyed, so lazyLoad can rebuild the pager from it without a new request.
     */
    public final ArrayList<GroupNewsBannerItemFragment> bannerFragments;

    /**
     * Holds the grid items, which are added only by loadData. The adapter is created once in the
     * constructor, so its data survives view recreation.
     */
    public final GroupNewsAdapter newsAdapter;

    /**
     * 处于第一页时候的 Index
     */
    public final int firstPage = 2;

    /**
     * The page number last sent by loadData; onFinish lowers it again when a load-more adds
     * nothing.
     */
    public int currentPage = firstPage;

    /**
     * Sent as the category with both the banner request and every list request.
     */
    public final String channel = "groupnews";

    /**
     * Sets a fresh adapter on each call, so the pager always shows the current bannerFragments.
     * The child fragment manager makes the pages children of this fragment.
     */
    public final void initBanner() {
        final ViewPager vp_groupNewsBanner = (ViewPager) findChildView(ResIds.vp_groupNewsBanner);

        vp_groupNewsBanner.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return bannerFragments.size();
            }

            @NotNull
            @Override
            public Fragment getItem(int position) {
                return bannerFragments.get(position);
            }
        });

        // The first argument reverses the drawing order, so pages to the right are drawn beneath
        // the current one. Each such page undoes its scroll offset and is shrunk and lowered by
        // offset per step. For a page 1000 wide at position 1: translationX -1000, scale
        // (1000-40)/1000 = 0.96, translationY 40. At position 2 the values are 0.92 and 80.
        vp_groupNewsBanner.setPageTransformer(true, new ViewPager.PageTransformer() {
            private final int offset = 40;

            @Override
            public void transformPage(@NotNull View page, float position) {
                // Pages at or left of the current one keep their normal horizontal scroll, at full
                // size and in place, however they were stacked before.
                if (position <= 0f) {
                    page.setTranslationX(0f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                    page.setTranslationY(0f);
                } else {
                    page.setTranslationX(-page.getWidth() * position);

                    float s = ((float) page.getWidth() - offset * position) / page.getWidth();
                    page.setScaleX(s);
                    page.setScaleY(s);
                    page.setTranslationY(offset * position);
                }
            }
        });
        // Keeps two pages alive on each side, so the two cards stacked behind the current one
        // exist to be drawn.
        vp_groupNewsBanner.setOffscreenPageLimit(2);
    }

    public final void initList() {
        newsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int index) {
                // index is the position in the adapter's data, which holds only NewsBean.DataBean
                // items added by loadData.
                NewsBean.DataBean data = (NewsBean.DataBean) newsAdapter.getData().get(index);
                // Opens the item's content by its id through the fragment returned by
                // getFragment().
                getFragment().start(NewsContentFragment.factory.newInstance(data.getId(), false));
            }
        });
        RecyclerView rv_listContent = (RecyclerView) findChildView(ResIds.rv_listContent);
        rv_listContent.setAdapter(newsAdapter);
        rv_listContent.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The refresh listener set here is what turns lazyLoad's autoRefresh into a request.
        // Without it, the grid never loads.
        SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
        srl_listLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(@NotNull RefreshLayout it) {
                // A pull-down refresh replaces the list; a load-more, below, appends to it.
                GroupNewsFragment.this.loadData(false);
            }
        });
        srl_listLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(@NotNull RefreshLayout it) {
                GroupNewsFragment.this.loadData(true);
            }
        });
    }

    /**
     * Always asks for page "1" of the channel, while the grid's requests start at firstPage, 2.
     */
    public final void loadBanner() {
        String page = "1";
        String category = channel;
        NewsBean.post(page, category, new AbsCallback<NewsBean>() {
            @Override
            public NewsBean convertResponse(okhttp3.Response response) {
                // A null parse result is thrown rather than returned, so onSuccess never gets a
                // null body from this parser.
                NewsBean bean = JsonParser.parse(response, NewsBean.class);
                if (bean == null) {
                    throw new NullPointerException();
                }
                return bean;
            }

            @Override
            public void onStart(Request<NewsBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                ProgressBar pv_groupNewsBannerStatus = (ProgressBar) findChildView(ResIds.pv_groupNewsBannerStatus);
                // The bar stays visible until onFinish hides it.
                pv_groupNewsBannerStatus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<NewsBean> response) {
                // A response can arrive after the fragment has lost its activity or its view; string
                // and view lookups are skipped then, and lazyLoad asks again while no page is kept.
                if (getHostActivity() == null || getView() == null) {
                    return;
                }
                if (response != null) {
                    NewsBean body = response.body();
                    if (body != null) {
                        if (!body.getData().isEmpty()) {
                            // Clearing first makes a repeated answer replace the set of pages
                            // instead of appending to it.
                            bannerFragments.clear();
                            for (NewsBean.DataBean item : body.getData()) {
                                GroupNewsBannerItemFragment fragment = GroupNewsBannerItemFragment.Companion.newInstance(item);
                                // Every banner page is handed the same fragment, the one returned
                                // by getFragment().
                                fragment.setFragment(getFragment());
                                bannerFragments.add(fragment);
                            }

                            initBanner();
                        } else {
                            // The server's message is shown when it is non-empty; otherwise the
                            // no-data string is shown. The old pages stay as they were.
                            ToastUtil.INSTANCE.show(body.getMsg().length() > 0 ? body.getMsg() : getString(R.string.data_error_no_data));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() == null) {
                    return;
                }
                // The body's message is used whenever it is non-null, even if it is empty. Only a
                // missing response, body or message falls back to the generic error string.
                String msg = null;
                NewsBean body;
                if (response != null && (body = response.body()) != null) {
                    msg = body.getMsg();
                }
                if (msg == null) {
                    msg = getString(R.string.data_error);
                }
                ToastUtil.INSTANCE.show(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress bar is hidden after every answer, an empty one or an error too.
                if (getHostActivity() != null && getView() != null) {
                    ProgressBar pv_groupNewsBannerStatus = (ProgressBar) findChildView(ResIds.pv_groupNewsBannerStatus);
                    pv_groupNewsBannerStatus.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The list is wired here, once per created view, before any data is requested.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is not attached; the container adds it.
        return inflater.inflate(R.layout.fragment_group_news, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view, so they are dropped and looked up again in
        // the next view.
        clearCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (bannerFragments.isEmpty()) {
            loadBanner();
        } else {
            // The banner pages are already kept, so no request is made. The new view's ViewPager
            // only needs the progress bar hidden and an adapter set.
            final ProgressBar pv_groupNewsBannerStatus = (ProgressBar) findChildView(ResIds.pv_groupNewsBannerStatus);
            pv_groupNewsBannerStatus.setVisibility(View.GONE);
            initBanner();
        }
        if (newsAdapter.getData().isEmpty()) {
            final SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
            // Only an empty grid is refreshed. A returning view keeps the loaded pages and their
            // currentPage.
            srl_listLoad.autoRefresh();
        }
    }

    public final void loadData(boolean loadMore) {
        // A refresh goes back to firstPage and a load-more steps one page, e.g. 2, 3, 4; onFinish
        // steps back when a load-more brought nothing.
        currentPage = loadMore ? currentPage + 1 : firstPage;
        NewsBean.post(String.valueOf(currentPage), channel, new AbsCallback<NewsBean>() {
            // Each call gets its own callback, so this flag records whether that request added
            // items. onFinish reads it for both the page rollback and the indicator result.
            private boolean loaded;

            @Override
            public NewsBean convertResponse(okhttp3.Response response) {
                NewsBean bean = JsonParser.parse(response, NewsBean.class);
                if (bean == null) {
                    throw new NullPointerException();
                }
                return bean;
            }

            @Override
            public void onStart(Request<NewsBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                loaded = false;
            }

            @Override
            public void onSuccess(Response<NewsBean> response) {
                if (getHostActivity() == null) {
                    return;
                }
                if (response != null) {
                    NewsBean body = response.body();
                    if (body != null) {
                        if (!body.getData().isEmpty()) {
                            loaded = true;

                            if (loadMore) {
                                // Load-more appends to the current items; a refresh replaces them
                                // all.
                                newsAdapter.addData(body.getData());
                            } else {
                                newsAdapter.setNewData(body.getData());
                            }
                        } else {
                            // Nothing is added, so loaded stays false and onFinish reports
                            // failure.
                            ToastUtil.INSTANCE.show(body.getMsg().length() > 0 ? body.getMsg() : getString(R.string.data_error_no_data));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadMore && !loaded) {
                    // For example, page 3 is shown, 4 is requested, and nothing arrives:
                    // currentPage returns to 3, so the next load-more asks for 4 again. This runs
                    // before the view check, so it happens even when the view is gone.
                    currentPage--;
                }
                // The adapter outlives the view; the indicator went with it.
                if (getHostActivity() == null || getView() == null) {
                    return;
                }

                if (loadMore) {
                    SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
                    // Passing loaded tells the layout whether the load-more succeeded.
                    srl_listLoad.finishLoadMore(loaded);
                } else {
                    SmartRefreshLayout srl_listLoad = (SmartRefreshLayout) findChildView(ResIds.srl_listLoad);
                    srl_listLoad.finishRefresh(loaded);
                }
            }

            @Override
            public void onError(Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() == null) {
                    return;
                }
                String msg = null;
                NewsBean body;
                if (response != null && (body = response.body()) != null) {
                    msg = body.getMsg();
                }
                if (msg == null) {
                    msg = getString(R.string.data_error);
                }
                ToastUtil.INSTANCE.show(msg);
            }
        });
    }

    /**
     * Maps a view id to the View found for it in the current view. It is created on first use.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, and
     * the next call treats that as uncached and searches again.
     */
    public View findChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cache = (View) viewCache.get(id);
        if (cache == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            cache = root.findViewById(id);
            viewCache.put(id, cache);
        }
        return cache;
    }

    /**
     * Both collections are created once here, which is why banner pages and list items live as
     * long as the fragment instance.
     */
    public GroupNewsFragment() {
        bannerFragments = new ArrayList();
        newsAdapter = new GroupNewsAdapter();
    }
}
