/*
 * Shows the logged-in user's name and id on a screen with a back button. lazyLoad checks
 * LocalInfoUtil for a login, then has RequestExecutor call the repository with the stored user id
 * and fills two text views from the answer. Each lazyLoad sends a new request.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.UserBean;

import app.data.source.LocalInfoUtil;
import core.data.backend.repo.UserRepository;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;

/**
 * 用户信息: the logged-in user's data from the server.
 */
public final class UserInfoFragment extends BaseFragment {

    /**
     * Both are taken from the application's user utility when the fragment is constructed, so they
     * are set before any lifecycle call.
     */
    public final UserRepository repository = MyApp.Companion.getInstance().getUserUtil().getUserRepository();
    public final LocalInfoUtil localInfo = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QMUITopBarLayout topBar = requireView().findViewById(R.id.topBar);
        topBar.addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        topBar.setTitle(getString(R.string.setting_user_info));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Without a login no request is sent, and the text views keep their layout text.
        if (!localInfo.isLogin()) {
            ToastUtil.show(R.string.app_error_no_login);
            return;
        }
        RequestExecutor.execute(new RequestCallback() {
            // Carries the repository's answer from doInBackground to onPostExecute; it stays null
            // if the repository returned null.
            public UserBean bean;

            @Override
            public void doInBackground() {
                bean = repository.userInfo(localInfo.getUserId());
            }

            @Override
            public void onPostExecute() {
                // Both the host and the view are checked because the answer can arrive after the
                // screen has closed, and the views below are looked up through requireView.
                if (getHostActivity() == null || getView() == null) {
                    return;
                }
                if (bean == null || bean.getData() == null) {
                    ToastUtil.show(bean == null ? getString(R.string.data_error) : bean.getMsg());
                    return;
                }
                ((TextView) requireView().findViewById(R.id.tv_userInfoName)).setText(bean.getData().getName());
                ((TextView) requireView().findViewById(R.id.tv_userInfoId)).setText(bean.getData().getId());
            }
        });
    }
}
