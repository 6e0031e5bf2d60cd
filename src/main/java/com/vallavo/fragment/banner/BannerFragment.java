/*
 * Loads a list of banner items over the network and shows them in an auto-scrolling Banner widget,
 * with each image fetched through Glide into a rounded image view. A successful response fills
 * banners, imageUrls and titles in the same order, so one position indexes all three lists.
 * Clicking an item posts that item's url as a sticky EventBus message and then opens
 * BannerContentActivity. lazyLoad requests data only while banners is empty; otherwise it restarts
 * the widget with the lists already held. A progress bar is shown when a request starts and hidden
 * when it finishes, and views are looked up through a per-fragment cache cleared in onDestroyView.
 */
package com.vallavo.fragment.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.activity.BannerContentActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.BannerBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.shared.core.res.ResIds;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于显示具体轮播内容的 fragment
 */
public final class BannerFragment extends BaseFragment {

    /**
     * Maps layout ids to views found in the current root view; filled by findCachedViewById and
     * emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * 当前页面的数据
     */
    private final ArrayList<BannerBean.DataBean> banners = new ArrayList<>();
    /**
     * 用来刷新控件,图片
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * 标题
     */
    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * 轮播图初始化
     */
    public final void initBanner() {
        // Hidden at setup; requestBanners shows it only while a request is running.
        ProgressBar bar = (ProgressBar) findCachedViewById(ResIds.pb_bannerLoad);
        bar.setVisibility(View.INVISIBLE);

        ((Banner) findCachedViewById(ResIds.ban_bannerImage)).setBannerStyle(5)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    // Position is used directly as an index into banners, whose order matches
                    // imageUrls. For example, a click on the third image gives position 2 and
                    // opens banners.get(2)'s url.
                    @Override
                    public final void OnBannerClick(int position) {
                        String url = banners.get(position).getUrl();

                        // Posted as sticky, so EventBus keeps the message and hands it to a
                        // subscriber that registers later, such as the activity started next.
                        EventBus.getDefault().postSticky(new BannerContentActivity.UrlMessage(url));

                        // Started after posting, so the url is already held by EventBus when the
                        // activity looks for it.
                        startActivity(new Intent(getHostActivity(), BannerContentActivity.class));
                    }
                });
    }

    /**
     * 刷新轮播图状态
     */
    public final void refreshBanner() {
        ((Banner) findCachedViewById(ResIds.ban_bannerImage)).setImages(imageUrls).setBannerTitles(titles);
        ((Banner) findCachedViewById(ResIds.ban_bannerImage)).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here, after onCreateView has inflated the layout, so the cached lookups find the
        // progress bar and banner widget.
        initBanner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies the progress bar and Banner widget that initBanner and refreshBanner
        // look up by id.
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Keeps views of the destroyed hierarchy from being returned after the view is recreated.
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // An empty list means no successful load yet, so a request is sent. When the view is
        // recreated with banners still filled, the held lists are shown again without a new
        // request.
        if (banners.isEmpty()) {
            //如果第一次开启这个页面的话,发送网络请求
            requestBanners("wh", "");
        } else {
            //已经有数据了
            refreshBanner();
        }
    }

    /**
     * 请求轮播图数据
     */
    public final void requestBanners(String center, String state) {
        // Each call gets a new callback object and thus its own loaded flag.
        BannerBean.post(center, state, new StringCallback() {

            /**
             * 用于确认数据是否获取完整
             */
            private boolean loaded;

            @Override
            public void onStart(Request<String, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);

                // Reset per request so onSuccess reflects only this response.
                loaded = false;

                // Shown while the request runs; onFinish hides it again.
                ProgressBar bar = (ProgressBar) findCachedViewById(ResIds.pb_bannerLoad);
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Stops the callback from updating views once the fragment has no host activity.
                if (getHostActivity() == null) {
                    return;
                }

                // loaded is true only when convertResponse has refilled the three lists from
                // non-empty data.
                if (loaded) {
                    refreshBanner();
                } else {
                    // Reached when the body parsed to no bean or to an empty list; the widget
                    // keeps its earlier images.
                    ToastUtil.INSTANCE.show(getString(R.string.banner_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hidden after every answer, an empty one or an error too.
                if (getHostActivity() != null) {
                    ProgressBar bar = (ProgressBar) findCachedViewById(ResIds.pb_bannerLoad);
                    bar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // A null bean and a null or empty data list are handled alike below: the lists
                // keep their previous contents.
                BannerBean bannerBean = JsonParser.parse(response, BannerBean.class);

                List<BannerBean.DataBean> data = bannerBean != null ? bannerBean.getData() : null;

                if (data != null && !data.isEmpty()) {
                    //请求成功并且数据不为空
                    banners.clear();
                    // The held list is replaced as a whole, not merged, so items missing from the
                    // new response disappear.
                    banners.addAll(data);

                    // Both lists are cleared and refilled from banners in one pass, so all three
                    // have the same length and item i of banners supplies imageUrls[i] and
                    // titles[i].
                    imageUrls.clear();
                    titles.clear();

                    for (BannerBean.DataBean d : banners) {
                        imageUrls.add(d.getImg());
                        titles.add(d.getTitle());
                    }
                    // Set only after the lists are fully rebuilt, so a true flag always comes with
                    // consistent lists.
                    loaded = true;
                }

                // The string returned is not read by onSuccess, which works from the lists filled
                // above.
                return super.convertResponse(response);
            }
        });
    }

    @Override
    public void clearCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View findCachedViewById(int id) {
        // Created on first use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A miss, including a stored null, is looked up again in the current root view.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // Without a root view, null is returned and nothing is cached.
                return null;
            }
            view = rootView.findViewById(id);
            // Null results are stored too; they are looked up again on the next call because get
            // returns null.
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * 展示轮播图
     */
    public static final class GlideImageLoader extends ImageLoader {
        /**
         * Called by the Banner widget for each entry of the list given to setImages. A null
         * context or a null image view throws a NullPointerException before anything is loaded.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context == null) {
                throw new NullPointerException();
            }
            RequestBuilder<Drawable> builder = Glide.with(context).load(path);
            if (imageView == null) {
                throw new NullPointerException();
            }
            builder.into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            /*
             * 圆角的ImageView
             */
            QMUIRadiusImageView riv = new QMUIRadiusImageView(context);
            // Every image view the widget creates gets corner radius 5, so all slides are drawn
            // with the same rounding.
            riv.setCornerRadius(5);
            return riv;
        }
    }
}
