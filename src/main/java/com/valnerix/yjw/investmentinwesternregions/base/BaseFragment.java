package com.valnerix.yjw.investmentinwesternregions.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every screen and page. lazyLoad runs each time the fragment becomes visible to the user
 * with its view set up: after onActivityCreated, at the start of onStart, and again when a pager
 * page or a hidden screen is shown. onVisible and onInvisible always come in pairs.
 */
public class BaseFragment extends SupportFragment {

    /**
     * The screen that starts new screens for this one. Pages inside a pager are handed their
     * parent's, so what they start covers the whole activity.
     */
    private SupportFragment fragment;

    /**
     * The activity while attached, null after detach.
     */
    private Activity hostActivity;

    private boolean started;

    private boolean visible;

    public SupportFragment getFragment() {
        return fragment != null ? fragment : this;
    }

    public void setFragment(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        updateVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean shown = started && getView() != null && getUserVisibleHint() && !isHidden()
                && !(parent instanceof BaseFragment && !((BaseFragment) parent).visible);
        if (shown == visible) {
            return;
        }
        visible = shown;
        if (shown) {
            lazyLoad();
            onVisible();
        } else {
            onInvisible();
        }
        // Pages inside this fragment are shown or hidden with it.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateVisibility();
                }
            }
        }
    }

    /**
     * The fragment is shown with its view set up; load what it shows.
     */
    public void lazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * Asked by BaseActivity before the back key leaves this screen; true keeps it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Leaves this screen as the back key does.
     */
    public void handleBack() {
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    public void hideKeyboard() {
        if (hostActivity == null) {
            return;
        }
        View focus = hostActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Drops the views that a subclass keeps by id.
     */
    public void clearCache() {
    }
}
