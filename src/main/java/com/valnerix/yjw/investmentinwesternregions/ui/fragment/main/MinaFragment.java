/*
 * An account page that shows the stored user name or a default label with a hint, and routes
 * clicks from nine views. Depending on the view, a click starts a fragment or an activity, opens a
 * QQ chat, or shows a toast. Login state comes from a LocalInfoUtil taken from the application
 * instance when the fragment is constructed. refreshUserName reads that state on every onVisible
 * and after sign-out, so the label follows changes made elsewhere. Password change and sign-out
 * run only when logged in; the other actions ignore login state.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.AboutUsFragment;
import com.vallavo.fragment.FeedbackFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.SettingFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserRegisteredFragment;

import core.app.common.util.tool.QqUtil;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.res.ResIds;
import app.data.source.LocalInfoUtil;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

public final class MinaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Initialised at construction, so the application instance must already exist when this
     * fragment is created.
     */
    public final LocalInfoUtil localInfoUtil = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    public final void refreshUserName() {
        String str;
        // i is a View visibility value: 4 is INVISIBLE, which hides the hint but keeps its layout
        // space, and 0 is VISIBLE.
        String string = getString(R.string.mina_user_name);
        int i;
        // logged in: show the user's name and hide the hint
        if (localInfoUtil.isLogin()) {
            str = this.localInfoUtil.getName();
            i = 4;
        } else {
            str = string;
            i = 0;
        }
        ((QMUIAlphaTextView) getCachedView(ResIds.qmatv_minaUserName)).setText(str);
        TextView textView = (TextView) getCachedView(ResIds.tv_minaUserNameHint);
        textView.setVisibility(i);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refreshing on each show lets the label pick up a login completed in UserActivity once
        // this page is visible again.
        refreshUserName();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_mina, viewGroup, false);
        // Each of these nine ids must be present in fragment_mina, since findViewById's result is
        // used without a null check.
        for (Number intValue : CollectionsKt.listOf(Integer.valueOf(R.id.qmaibtn_minaSetting), Integer.valueOf(R.id.qmriv_minaUserImage), Integer.valueOf(R.id.qmatv_minaJumpUserOut), Integer.valueOf(R.id.qmatv_minaJumpFeedback), Integer.valueOf(R.id.qmabtn_minaJumpCustomerService), Integer.valueOf(R.id.qmatv_minaJumpAboutUs), Integer.valueOf(R.id.qmatv_minaJumpCacheCleaner), Integer.valueOf(R.id.qmatv_minaUpdate), Integer.valueOf(R.id.qmatv_minaJumpUserForgetPassword))) {
            view.findViewById(intValue.intValue()).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onClick(View view) {
        Integer viewId;
        Activity hostActivity;
        // Trace for a null view: every id test fails, so control reaches the login check and shows
        // either the no-login toast or, when logged in, the app_error_null toast.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        if (clickedId != null && clickedId.intValue() == R.id.qmaibtn_minaSetting) {
            getFragment().start(new SettingFragment());
        } else if (clickedId != null && clickedId.intValue() == R.id.qmriv_minaUserImage) {
            // Posted sticky so UserActivity can still receive the start target after it is created
            // and subscribes; a plain post would be dropped before that.
            EventBus.getDefault().postSticky(new UserActivity.Start("UserLogin"));
            startActivity(new Intent(getContext(), UserActivity.class));
        } else if (clickedId != null && clickedId.intValue() == R.id.qmabtn_minaJumpCustomerService) {
            // When no host activity is available, the click does nothing.
            hostActivity = getHostActivity();
            if (hostActivity != null) {
                QqUtil qqUtil = new QqUtil(hostActivity);
                String string = hostActivity.getString(R.string.data_customer_service_qq_game);
                qqUtil.openQqChat(string);
            }
        } else if (clickedId == null || clickedId.intValue() != R.id.qmatv_minaJumpAboutUs) {
            if (clickedId == null || clickedId.intValue() != R.id.qmatv_minaJumpCacheCleaner) {
                if (clickedId == null || clickedId.intValue() != R.id.qmatv_minaJumpFeedback) {
                    // The update toast is shown regardless of login state.
                    QMUIAlphaTextView updateView = (QMUIAlphaTextView) getCachedView(ResIds.qmatv_minaUpdate);
                    if (clickedId != null && clickedId.intValue() == updateView.getId()) {
                        ToastUtil.INSTANCE.show(R.string.mina_update_info);
                    } else if (localInfoUtil.isLogin()) {
                        if (view != null) {
                            viewId = Integer.valueOf(view.getId());
                        } else {
                            viewId = null;
                        }
                        QMUIAlphaTextView forgetPasswordView = (QMUIAlphaTextView) getCachedView(ResIds.qmatv_minaJumpUserForgetPassword);
                        if (viewId == null || viewId.intValue() != forgetPasswordView.getId()) {
                            QMUIAlphaTextView userOutView = (QMUIAlphaTextView) getCachedView(ResIds.qmatv_minaJumpUserOut);
                            if (viewId != null && viewId.intValue() == userOutView.getId()) {
                                // After clearing the login, refreshUserName puts back the default
                                // label and the visible hint.
                                localInfoUtil.logout();
                                ToastUtil.INSTANCE.show(R.string.mina_user_out_info);
                                refreshUserName();
                                return;
                            }
                            // Reached for any remaining id while logged in, including a null view.
                            ToastUtil toastUtil = ToastUtil.INSTANCE;
                            String message = getString(R.string.app_error_null);
                            toastUtil.show(message);
                            return;
                        }
                        getFragment().start(UserRegisteredFragment.factory.newInstance(true));
                    } else {
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        String message = getString(R.string.app_error_no_login);
                        toastUtil.show(message);
                    }
                } else {
                    getFragment().start(new FeedbackFragment());
                }
            } else {
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                String message = getString(R.string.cache_cleaner_null_hint);
                toastUtil.show(message);
            }
        } else {
            getFragment().start(new AboutUsFragment());
        }
    }

    /**
     * Boxed view id to View cache, filled lazily and cleared in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching before a view exists; a null lookup is stored but not treated
     * as a hit, so it is retried on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        this.viewCache.put(i, foundView);
        return foundView;
    }
}
