/*
 * Shows a settings screen: a top bar with a back button and a grouped list of three entries for
 * user info, password change and logout. onActivityCreated builds both once the view exists. The
 * list is one QMUIGroupListView section whose items are created by the target list view and then
 * attached to it with addTo. Login state and strings come from the app-wide user and resource
 * helpers taken in the constructor.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserInfoFragment;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.user.UserRegisteredFragment;

import app.data.source.LocalInfoUtil;
import app.shared.core.res.ResIds;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.ResourceUtil;
import app.shared.core.common.util.ToastUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class SettingFragment extends BaseFragment {
    public HashMap viewCache;

    /**
     * Local login state from the app's user helper; read and changed by the logout entry.
     */
    public final LocalInfoUtil userManager;
    /**
     * Resource helper used for the item titles and toast messages.
     */
    public final ResourceUtil stringProvider;

    /**
     * 初始化topbar
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        ((QMUITopBarLayout) findCachedView(ResIds.topBar)).setTitle(getString(R.string.setting_title));
    }

    /**
     * 初始化设置列表
     */
    public final void initGroupList() {
        // Items appear in the order they are added: user info, password change, logout.
        QMUIGroupListView.Section builder = QMUIGroupListView.newSection(getContext());

        builder.addItemView(createItemView(stringProvider.getString(R.string.setting_user_info)), new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingFragment.this.getFragment().start(new UserInfoFragment());
            }
        });
        builder.addItemView(createItemView(stringProvider.getString(R.string.setting_user_update_password)), new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingFragment.this.getFragment().start(UserRegisteredFragment.factory.newInstance(true));
            }
        });
        builder.addItemView(createItemView(stringProvider.getString(R.string.setting_user_login_out)), new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Logging out only shows a toast; the screen stays open and the list is not
                // rebuilt.
                if (userManager.isLogin()) {
                    userManager.logout();
                    ToastUtil.INSTANCE.show(stringProvider.getString(R.string.user_operation_out_login));
                } else {
                    ToastUtil.INSTANCE.show(stringProvider.getString(R.string.app_error_no_login));
                }
            }
        });
        // Nothing is shown until addTo attaches the built section to the list view.
        builder.addTo((QMUIGroupListView) findCachedView(ResIds.qmglv_settingContent));
    }

    /**
     * 创建设置项
     */
    public final QMUICommonListItemView createItemView(String title) {
        // Needs the view to exist, since findCachedView returns null before getView() is set.
        return ((QMUIGroupListView) findCachedView(ResIds.qmglv_settingContent)).createItemView(title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
        // Called from here because both methods reach views through findCachedView, which
        // needs getView() to be set.
        initGroupList();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Both helpers are read once from the MyApp instance when the fragment is constructed.
     */
    public SettingFragment() {
        this.userManager = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();
        this.stringProvider = MyApp.Companion.getInstance().getResUtil();
    }

    @Override
    public void clearCache() {
        // Empties the lookup map so later lookups use the next view instead of the destroyed one.
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Returns the cached view for id i, else calls findViewById on getView() and caches the
     * result. Returns null when getView() is null.
     */
    public View findCachedView(int i) {
        if (viewCache == null) viewCache = new HashMap();

        View findViewById = (View) viewCache.get(i);
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                findViewById = view.findViewById(i);
                viewCache.put(i, findViewById);
            }
        }
        return findViewById;
    }

}
