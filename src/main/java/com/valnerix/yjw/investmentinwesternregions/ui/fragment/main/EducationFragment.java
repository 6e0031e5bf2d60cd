/*
 * Shows a carousel of education banners. On start it either requests the banner data or, if page
 * fragments survive from an earlier load, rebuilds the pager from them without asking again. The
 * request callback shows and hides a progress bar and turns each returned item into a child page
 * fragment. It then builds a ViewPager with a stacked-card page transformer and a circle indicator
 * bound to it. Views are fetched through an id-keyed cache that is emptied when the view is
 * destroyed, while the page list outlives the view.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.EducationBean;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.EducationBannerItemFragment;

import app.shared.core.res.ResIds;
import shared.app.core.base.model.BaseBean;
import app.shared.core.common.util.JsonParser;
import app.shared.core.common.util.ResourceUtil;
import app.shared.core.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public final class EducationFragment extends BaseFragment {
    /**
     * Raw map from boxed view id to View. It is created lazily by findCachedView and emptied by
     * clearCache.
     */
    public HashMap viewCache;
    public final ResourceUtil colorResolver = MyApp.Companion.getInstance().getResUtil();
    /**
     * Filled only by a response with a non-empty data list. It is cleared before each refill, so a
     * later response replaces the pages instead of appending to them.
     */
    public final ArrayList<EducationBannerItemFragment> bannerFragments = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_education, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView inflates new views, and entries left in the cache would still
        // point at the old layout.
        clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list stays empty until a load returns items, so every start repeats the request
        // until then, including after an empty answer.
        if (EducationFragment.getBannerFragments(this).isEmpty()) {
            this.requestBannerData();
        } else {
            // No request runs on this path, so nothing else would hide the progress bar. It is
            // hidden here after the adapter is rebuilt on the new view.
            this.initBanner();
            ProgressBar progressBar = (ProgressBar) this.findCachedView(ResIds.pb_educationBannerStatus);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void clearCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks views up by id once and keeps them until the view is destroyed.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // When findViewById finds nothing, a null is stored. Since get then returns null, the
        // lookup is simply repeated on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view1 = this.getView();
            if (view1 == null) {
                // Nothing is cached while the fragment has no view, so a later call still searches
                // the real layout.
                return null;
            }

            view = view1.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void requestBannerData() {
        EducationBean.post(new AbsCallback<EducationBean>() {
            @Override
            public void onError(Response<EducationBean> response) {
                super.onError(response);
                // No toast is shown once the fragment is detached from its host.
                if (EducationFragment.this.getHostActivity() == null) {
                    return;
                }

                String message;
                // The server's msg from the body comes first. If the response, body or msg is
                // null, the generic data-error string is shown instead.
                if (response != null) {
                    BaseBean baseBean = (BaseBean) response.body();
                    if (baseBean != null) {
                        message = baseBean.getMsg();
                        if (message != null) {
                            ToastUtil.INSTANCE.show(message);
                            return;
                        }
                    }
                }

                message = EducationFragment.this.getString(R.string.data_error);
                ToastUtil.INSTANCE.show(message);
            }

            @Override
            public void onStart(Request<EducationBean, ? extends Request<Object, Request<?, ?>>> request) {
                super.onStart(request);
                // Runs before the request is sent, so the bar is visible for the whole wait until
                // onFinish hides it.
                ProgressBar progressBar = (ProgressBar) EducationFragment.this.findCachedView(ResIds.pb_educationBannerStatus);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hidden after every answer, an empty one or an error too.
                if (EducationFragment.this.getHostActivity() != null && EducationFragment.this.getView() != null) {
                    ProgressBar progressBar = (ProgressBar) EducationFragment.this.findCachedView(ResIds.pb_educationBannerStatus);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Response<EducationBean> response) {
                // Without a view (another tab shown) the pages are not built; onStart asks again
                // while no page is kept.
                if (EducationFragment.this.getHostActivity() == null || EducationFragment.this.getView() == null) {
                    return;
                }

                if (null == response) {
                    return;
                }

                EducationBean bean = response.body();
                if (bean == null) {
                    return;
                }

                Collection data = bean.getData();
                if (!data.isEmpty()) {
                    // Each item becomes one page. Every page receives the same value that
                    // getFragment returns on this fragment.
                    EducationFragment.getBannerFragments(EducationFragment.this).clear();
                    for (EducationBean.DataBean item : bean.getData()) {
                        ArrayList list = EducationFragment.getBannerFragments(EducationFragment.this);
                        EducationBannerItemFragment.Companion companion = EducationBannerItemFragment.Companion;
                        BaseFragment bf = companion.newInstance(item);
                        bf.setFragment(EducationFragment.this.getFragment());
                        list.add(bf);
                    }

                    // Rebuilds the adapter and the indicator so that the circle count matches the
                    // new list size.
                    EducationFragment.refreshBanner(EducationFragment.this);
                } else {
                    ToastUtil toast = ToastUtil.INSTANCE;
                    String msg = bean.getMsg();
                    String m;
                    // An empty msg falls back to the no-data string. For example, data [] with msg
                    // "" toasts data_error_no_data, while msg "closed" toasts "closed".
                    if (msg.length() > 0) {
                        m = bean.getMsg();
                    } else {
                        m = EducationFragment.this.getString(R.string.data_error_no_data);
                    }

                    toast.show(m);
                }

            }

            @Override
            public EducationBean convertResponse(okhttp3.Response response) {
                // Throwing here makes the request fail when the JSON cannot be parsed. OkGo then
                // reports it through onError, which shows the generic data-error toast because
                // there is no body.
                EducationBean bean = JsonParser.parse(response, EducationBean.class);
                if (bean == null) {
                    throw new NullPointerException();
                }

                return bean;
            }
        });
    }

    public final void initBanner() {
        ViewPager vp = (ViewPager) this.findCachedView(ResIds.vp_educationBanner);

        // Uses the child fragment manager so the pages belong to this fragment. Both the count and
        // each page are read live from bannerFragments.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Object f = getBannerFragments(EducationFragment.this).get(position);
                return (Fragment) f;
            }

            @Override
            public int getCount() {
                return getBannerFragments(EducationFragment.this).size();
            }
        };

        vp.setAdapter(adapter);
        // Keeps two pages on each side alive, so the stacked pages behind the current one stay
        // laid out.
        vp.setOffscreenPageLimit(2);
        // Stacks the following pages behind the current one, each a little smaller and shifted.
        vp.setPageTransformer(true, new ViewPager.PageTransformer() {
            private final int pageMargin = 40;
            private final float overlapFactor = 1.5F;

            @Override
            public void transformPage(View page, float offset) {
                // The current page and those to its left slide normally. The translation and scale
                // are reset because a page that was stacked keeps its last transform until it is set
                // again.
                if (offset <= 0.0F) {
                    page.setTranslationX(0.0F);
                    page.setScaleX(1.0F);
                    page.setScaleY(1.0F);
                } else {
                    page.setTranslationX(-page.getWidth() * offset);
                    // The scale shrinks by pageMargin pixels per unit of offset. For a page 1000
                    // px wide at offset 1, the scale is (1000 - 40) / 1000 = 0.96. At offset 0.5
                    // it is 0.98.
                    float scaleFactor = (float) (page.getWidth() - (float) this.pageMargin * offset) / (float) page.getWidth();
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                    // This replaces the translation set above. It cancels the normal slide except
                    // for pageMargin × overlapFactor × offset. At width 1000 and offset 1 that
                    // gives -1000 + 60 = -940, so the next card peeks 60 px out behind the current
                    // one.
                    page.setTranslationX(-page.getWidth() * offset + (float) this.pageMargin * this.overlapFactor * offset);
                    page.setTranslationY(0.0F);
                }

            }
        });

        MagicIndicator mi = (MagicIndicator) this.findCachedView(ResIds.mi_educationBannerIndicator);
        CircleNavigator navigator = new CircleNavigator(mi.getContext());
        // The count is fixed when the navigator is built, which is why initBanner runs again after
        // every refill.
        navigator.setCircleCount(bannerFragments.size());
        navigator.setCircleColor(colorResolver.parseColor("#fdb00e"));
        MagicIndicator indicatorView = (MagicIndicator) this.findCachedView(ResIds.mi_educationBannerIndicator);
        indicatorView.setNavigator(navigator);
        // Binds the indicator to the pager's page and scroll events so the highlighted circle
        // follows swipes.
        ViewPagerHelper.bind(mi, (ViewPager) this.findCachedView(ResIds.vp_educationBanner));

    }

    /**
     * Static accessor used by the anonymous callback and adapter to reach the shared page list.
     */
    public static final ArrayList getBannerFragments(EducationFragment $this) {
        return $this.bannerFragments;
    }

    public static final void refreshBanner(EducationFragment $this) {
        $this.initBanner();
    }
}
