/*
 * Shows one news category as a horizontal banner of page 1 above the inherited vertical list. The
 * parent reads the category argument, wires refresh and load-more, and opens articles. This
 * subclass only changes the layout and the first page, and adds the banner's own request, which
 * runs beside the list's refresh rather than after it.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.adapter.IndustryBannerAdapter;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;

import app.shared.core.common.util.ToastUtil;

/**
 * 最新文章: page 1 of the category as a banner row over the list, which starts at page 2.
 */
public final class IndustryItemBannerFragment extends IndustryItemFragment {

    public static final Companion companion = new Companion();

    public final IndustryBannerAdapter bannerAdapter = new IndustryBannerAdapter();

    @Override
    public int firstPage() {
        // A refresh starts the list at page 2 because page 1 already fills the banner; load-more
        // then asks for pages 3, 4 and so on.
        return 2;
    }

    @Override
    public int layoutId() {
        // super.onActivityCreated looks up rv_listContent and srl_listLoad in this layout, so it
        // must hold those as well as rv_industryBanner.
        return R.layout.fragment_industry_banner;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bannerAdapter.setOnItemClickListener((baseQuickAdapter, view, index) -> openArticle(bannerAdapter.getData().get(index)));
        RecyclerView banner = requireView().findViewById(R.id.rv_industryBanner);
        banner.setAdapter(bannerAdapter);
        banner.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (bannerAdapter.getData().isEmpty()) {
            // The banner is requested only while it is empty, so coming back to the screen keeps
            // what it already shows.
            loadBanner();
        }
    }

    public final void loadBanner() {
        NewsBean.post("1", category, new AbsCallback<NewsBean>() {
            @Override
            public NewsBean convertResponse(okhttp3.Response response) {
                return parse(response);
            }

            @Override
            public void onSuccess(Response<NewsBean> response) {
                // An empty page leaves the current banner as it was; the banner has no paging and
                // no retry.
                if (getHostActivity() != null && !response.body().getData().isEmpty()) {
                    bannerAdapter.setNewData(response.body().getData());
                }
            }

            @Override
            public void onError(Response<NewsBean> response) {
                super.onError(response);
                if (getHostActivity() != null) {
                    ToastUtil.show(R.string.data_error);
                }
            }
        });
    }

    public static final class Companion {
        public final IndustryItemBannerFragment newInstance(String category) {
            Bundle bundle = new Bundle();
            bundle.putString("Category", category);
            IndustryItemBannerFragment fragment = new IndustryItemBannerFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
