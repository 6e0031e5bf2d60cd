/*
 * Builds the home screen from three parts: a banner whose items are fetched from the server and
 * kept in bannerData, three news tabs whose pages sit in a pager tied to a title strip, and ten
 * shortcut labels that each open a content page for a fixed code. onCreateView inflates the layout
 * and wires the shortcuts. onActivityCreated then builds the tabs and sets mBannerView, which
 * lazyLoad and the banner request both use. Views are looked up through findCachedView, whose map
 * is emptied in onDestroyView so a rebuilt layout is searched afresh.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.HomeBannerBean;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.HomeNewsListFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.NewsContentFragment;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;

import app.image.ImageLoader;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ResourceUtil;
import app.shared.core.common.util.ToastUtil;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/***
 * 主页界面
 */
public final class HomeFragment extends BaseFragment
        implements View.OnClickListener {
    // region 变量
    public HashMap viewCache;

    /**
     * Resource helper from the application instance, used here to read the tab colors.
     */
    public final ResourceUtil resUtil = MyApp.Companion.getInstance().getResUtil();
    /**
     * Kept banner items. As a fragment field it outlives the view, so after the view is rebuilt
     * lazyLoad can show these again without asking the server.
     */
    public final ArrayList<HomeBannerBean.DataBean> bannerData = new ArrayList<>();
    /**
     * Assigned in initBanner; the request's success path and lazyLoad's else branch both call
     * create on it, so initBanner must have run first.
     */
    public BannerViewPager<HomeBannerBean.DataBean, BannerHolder> mBannerView;
    // endregion

    // region 初始化方法
    public final void initBanner() {
        // Throws when the fragment has no view yet, so this must run only after onCreateView has
        // returned a layout.
        View v = getView();
        if (v == null) {
            throw new NullPointerException();
        }
        View bannerView = v.findViewById(R.id.bvp_homeBanner);
        mBannerView = (BannerViewPager) bannerView;
        mBannerView.setAutoPlay(true);
        // The creator builds a new BannerHolder on each call.
        mBannerView.setHolderCreator(BannerCreator.CREATOR);
    }

    /**
     * Builds the news pager and its title strip from one title-to-code table, so titles and pages
     * share indexes: title i in the strip selects fragment i in the pager.
     */
    public final void initNewsTabs() {
        ArrayList titles = new ArrayList<>();
        ArrayList fragments = new ArrayList<>();
        // Kotlin's mapOf keeps insertion order, which fixes the tab order; a repeated title would
        // replace the earlier pair and drop a tab.
        for (Map.Entry entry : MapsKt.mapOf(TuplesKt.to("集团新闻", "groupnews"),
                TuplesKt.to("项目新闻", "projectnews"),
                TuplesKt.to("媒体新闻", "mediumnews")).entrySet()) {
            String title = (String) entry.getKey();
            String code = (String) entry.getValue();
            titles.add(title);
            // Each page is a news list built for its code and is given this fragment's
            // getFragment() result.
            BaseFragment fragment = HomeNewsListFragment.factory.newInstance(code);
            fragment.setFragment(getFragment());
            fragments.add(fragment);
        }
        QMUIViewPager mViewPager = (QMUIViewPager) findCachedView(R.id.qmvp_homeTanContent);
        // Pages go through the child fragment manager, so they belong to this fragment; getItem
        // hands back the prebuilt instance at that index instead of making a new one.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Object obj = fragments.get(position);
                return (Fragment) obj;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        CommonNavigator mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line uses the home tab color, and its width is 27 dp turned into
                // pixels for the device's density.
                indicator.setColors(resUtil.getColor(R.color.homeTabIndicator));
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(context, 27));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText((CharSequence) titles.get(index));
                titleView.setNormalColor(resUtil.getColor(R.color.homeTabTextUnse));
                titleView.setSelectedColor(resUtil.getColor(R.color.homeTabTextSe));
                titleView.setTextSize(13);
                // A tap moves the pager to this title's index; the pager is fetched through the
                // cache when the tap happens.
                titleView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                QMUIViewPager qmvp_homeTanContent = (QMUIViewPager)
                                        findCachedView(R.id.qmvp_homeTanContent);
                                qmvp_homeTanContent.setCurrentItem(index);
                            }
                        });
                return titleView;
            }
        });

        MagicIndicator mi_homeTab = (MagicIndicator) findCachedView(R.id.mi_homeTab);
        mi_homeTab.setNavigator(mNavigator);
        // bind forwards the pager's scroll and selection events to the strip, so it follows swipes
        // as well as taps.
        ViewPagerHelper.bind((MagicIndicator) findCachedView(R.id.mi_homeTab),
                (QMUIViewPager) findCachedView(R.id.qmvp_homeTanContent));
    }

    /**
     * Requests the banner list. A reply with items replaces bannerData and rebuilds the banner, an
     * error shows a message, and onFinish hides the spinner.
     */
    public final void loadBanner() {
        HomeBannerBean.post(new AbsCallback<HomeBannerBean>() {
            @Override
            public HomeBannerBean convertResponse(okhttp3.Response response) {
                // A null parse result is turned into an exception here, so it cannot reach
                // onSuccess as a success.
                HomeBannerBean bean = JsonParser.parse(response, HomeBannerBean.class);
                if (bean == null) {
                    throw new NullPointerException();
                }
                return bean;
            }

            @Override
            public void onSuccess(Response<HomeBannerBean> response) {
                // The fragment may already be detached, or its view gone (another tab shown), when
                // the reply arrives. In that case nothing is touched; lazyLoad asks again while no
                // banner is kept.
                if (getHostActivity() == null || getView() == null) {
                    return;
                }
                if (response != null) {
                    HomeBannerBean body = response.body();
                    if (body != null) {
                        Collection data = body.getData();
                        // Only a non-empty list replaces the kept one. Clearing first keeps a
                        // repeated load from duplicating items.
                        if (!data.isEmpty()) {
                            bannerData.clear();
                            bannerData.addAll(body.getData());
                            mBannerView.create(bannerData);
                        } else {
                            // An empty list leaves the old data as it is. It shows the server
                            // message, or the no-data text when there is none.
                            ToastUtil toastUtil = ToastUtil.INSTANCE;
                            String msg = body.getMsg();
                            if (msg == null)
                                msg = HomeFragment.this.getString(R.string.data_error_no_data);
                            toastUtil.show(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<HomeBannerBean> response) {
                String msg = null;
                // The host check comes before getString, which needs the fragment to be attached;
                // without it an error arriving after detaching would throw instead of being
                // dropped.
                super.onError(response);
                if (getHostActivity() == null) {
                    return;
                }
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                HomeBannerBean body = null;
                if (response != null) {
                    body = response.body();
                }
                // The server's own message is preferred when the error response still carries a
                // body; otherwise the generic data-error text is shown.
                if (body != null) {
                    msg = body.getMsg();
                }
                if (msg == null)
                    msg = getString(R.string.data_error);
                toastUtil.show(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is hidden after every answer, an empty one or an error too.
                if (getHostActivity() != null && getView() != null) {
                    ProgressBar pv_homeBannerStatus = (ProgressBar) findCachedView(R.id.pv_homeBannerStatus);
                    pv_homeBannerStatus.setVisibility(View.GONE);
                }
            }
        });
    }
    // endregion

    // region Fragment生命周期
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both setup calls look up views in the created layout, so they run here, once the view
        // exists.
        super.onActivityCreated(savedInstanceState);

        initNewsTabs();
        initBanner();
    }

    // endregion

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // With no kept items it asks the server. Otherwise the kept items go straight to the
        // current banner view, and the spinner is hidden here because no request will run
        // onFinish.
        if (bannerData.isEmpty()) {
            loadBanner();
        } else {
            mBannerView.create(bannerData);
            ProgressBar pv_homeBannerStatus = (ProgressBar) findCachedView(R.id.pv_homeBannerStatus);
            pv_homeBannerStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // id is null only when there is no view; every test below then fails and the tap does
        // nothing.
        Integer id = v != null ? v.getId() : null;

        // Each step fetches one shortcut label through the cache and compares its id with the
        // tapped one; the first match opens NewsContentFragment for that label's code, with true
        // as the second argument. For example, a tap on qmatv_homeJumpCtzjy fails the first test,
        // passes the second and opens "tzjy". An id matching none of the ten labels falls through
        // with no action.
        QMUIAlphaTextView qmatv_homeJumpCywfw = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCywfw);
        if (id != null && id == qmatv_homeJumpCywfw.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("ywfw", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCtzjy = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCtzjy);
        if (id != null && id == qmatv_homeJumpCtzjy.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("tzjy", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCzzjg = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCzzjg);
        if (id != null && id == qmatv_homeJumpCzzjg.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("zzjg", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCtzln = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCtzln);
        if (id != null && id == qmatv_homeJumpCtzln.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("tzln", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCwzgg = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCwzgg);
        if (id != null && id == qmatv_homeJumpCwzgg.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("wzgg", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCfxkz = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCfxkz);
        if (id != null && id == qmatv_homeJumpCfxkz.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("fckz", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCkxys = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCkxys);
        if (id != null && id == qmatv_homeJumpCkxys.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("hxys", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCtytd = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCtytd);
        if (id != null && id == qmatv_homeJumpCtytd.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("tztd", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCgywn = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCgywn);
        if (id != null && id == qmatv_homeJumpCgywn.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("lxwm", true));
            return;
        }
        QMUIAlphaTextView qmatv_homeJumpCflsm = (QMUIAlphaTextView) findCachedView(R.id.qmatv_homeJumpCflsm);
        if (id != null && id == qmatv_homeJumpCflsm.getId()) {
            getFragment().start(NewsContentFragment.factory.newInstance("flsm", true));
            return;
        }
    }

    // region 视图创建生命周期
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // 事件监听
        for (int id :
                CollectionsKt.listOf(R.id.qmatv_homeJumpCywfw, R.id.qmatv_homeJumpCtzjy, R.id.qmatv_homeJumpCzzjg,
                        R.id.qmatv_homeJumpCtzln, R.id.qmatv_homeJumpCwzgg, R.id.qmatv_homeJumpCfxkz,
                        R.id.qmatv_homeJumpCkxys, R.id.qmatv_homeJumpCtytd, R.id.qmatv_homeJumpCgywn,
                        R.id.qmatv_homeJumpCflsm)) {
            // Listeners are set on the new layout directly, because getView(), and so
            // findCachedView, returns null until this method has returned.
            view.findViewById(id).setOnClickListener(this);
        }

        return view;
    }

    public void onDestroyView() {
        // The cached views belong to the layout being destroyed; clearing them makes
        // findCachedView search the next layout instead of handing back old views.
        super.onDestroyView();
        clearCache();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    // endregion

    @Override
    public void clearCache() {
        // Empties the map but keeps it, and does nothing if no lookup has created it yet.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Finds a view once and remembers it by id, so later calls with the same id skip findViewById.
     * With no view it returns null and caches nothing. A lookup that finds nothing stores null,
     * which the next call treats as a miss and searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * One banner page: createView inflates the item layout and keeps its image view, which onBind
     * then fills from the item's getBanner value, so onBind relies on createView having run on the
     * same holder.
     */
    public static final class BannerHolder implements ViewHolder<HomeBannerBean.DataBean> {
        public ImageView mImageView;

        @Override
        public View createView(ViewGroup parent, Context context, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false);
            View imageView = view.findViewById(R.id.qmriv_homeBannerImage);
            this.mImageView = (ImageView) imageView;
            return view;
        }

        @Override
        public void onBind(Context context, HomeBannerBean.DataBean data,
                      int position, int size) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageView mImageView = this.mImageView;
            String banner = data.getBanner();
            imageLoader.loadImage(context, banner, mImageView);
        }
    }
}
