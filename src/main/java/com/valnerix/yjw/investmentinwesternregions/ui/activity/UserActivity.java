/*
 * Hosts one of four user screens, choosing it from a sticky EventBus Start event that names the
 * fragment. The activity registers with the default bus in onStart and unregisters in onStop, so a
 * Start posted as sticky before the activity starts is delivered on registration.
 * onLoadRootFragment maps the name to a fragment and loads it into the blank container, or shows
 * an error toast. It then removes the sticky event so it is not delivered again on the next
 * onStart.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.activity;

import android.os.Bundle;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.base.BaseActivity;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserCollectionFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserHistoricalRecordsFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserInfoFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserLoginFragment;

import app.shared.core.common.util.ToastUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class UserActivity extends BaseActivity {
    public BaseFragment rootFragment;

    static {
        // Companion has no members and this instance is not kept.
        new Companion(null);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_blank);
    }

    /**
     * Sticky delivery hands over the last posted Start as soon as register runs, even if it was
     * posted earlier.
     */
    @Subscribe(sticky = true)
    public final void onLoadRootFragment(Start start) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        // Names match exactly and are case-sensitive, for example "UserInfo" but not "userinfo".
        // The switch has no default, so an unknown name leaves rootFragment as any earlier event
        // set it.
        switch (start.getFragmentName()) {
            case "UserLogin":
                rootFragment = new UserLoginFragment();
                break;
            case "UserCollection":
                rootFragment = new UserCollectionFragment();
                break;
            case "UserHistorical_records":
                rootFragment = new UserHistoricalRecordsFragment();
                break;
            case "UserInfo":
                rootFragment = new UserInfoFragment();
                break;
        }
        if (rootFragment != null) {
            BaseFragment baseFragment = this.rootFragment;
            if (baseFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootFragment");
                throw null;
            }
            loadRootFragment(R.id.fl_blankFragments, baseFragment);
        } else {
            ToastUtil toastUtil = ToastUtil.INSTANCE;
            String string = getString(R.string.app_error_start_fragment);
            Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.app_error_start_fragment)");
            toastUtil.show(string);
        }
        // EventBus removes the stored sticky Start only if it equals this one. Because equality is
        // by name, Start("UserLogin") removes any stored Start("UserLogin").
        EventBus.getDefault().removeStickyEvent(start);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here rather than in onCreate means sticky events are also delivered again
        // after each stop and start, until they are removed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker obj) {
            this();
        }
    }

    /**
     * Value object carrying the target screen name, which must be non-null. equals, hashCode and
     * toString all derive from fragmentName alone.
     */
    public static final class Start {
        public final String fragmentName;

        public Start(String fragmentName) {
            Intrinsics.checkParameterIsNotNull(fragmentName, "fragmentName");
            this.fragmentName = fragmentName;
        }

        public final String getFragmentName() {
            return this.fragmentName;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Start) {
                    Start other = (Start) obj;
                    return Intrinsics.areEqual((Object)
                            fragmentName,
                            (Object) other.fragmentName);
                }

                return false;
            }

            return true;
        }

        public int hashCode() {
            String name = fragmentName;
            return name != null ? name.hashCode() : 0;
        }

        public String toString() {
            return "Start(fragmentName=" + fragmentName + ")";
        }
    }
}
