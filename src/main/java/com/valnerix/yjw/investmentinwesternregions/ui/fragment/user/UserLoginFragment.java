/*
 * Signs a user in from two text fields. login checks that neither field is empty, shows a loading
 * dialog, asks the repository in doInBackground and handles the answer in onPostExecute. A
 * UserBean with data has its id and name stored through LocalInfoUtil, and the screen is then left
 * with handleBack. A link on the screen opens the register screen instead.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.UserBean;

import app.data.source.LocalInfoUtil;
import core.data.backend.repo.UserRepository;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;

/**
 * 用户登录: a good login is kept by LocalInfoUtil and the screen closes.
 */
public final class UserLoginFragment extends BaseFragment {

    public final UserRepository repository = MyApp.Companion.getInstance().getUserUtil().getUserRepository();
    public final LocalInfoUtil localInfo = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QMUITopBarLayout topBar = requireView().findViewById(R.id.topBar);
        topBar.addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        topBar.setTitle(getString(R.string.user_login_title));
        // login reads the fields at each tap, so what is typed at that moment is what gets sent.
        requireView().findViewById(R.id.qmatv_userLogin).setOnClickListener(v -> login());
        // Pushes the register screen on top of this one rather than replacing it.
        requireView().findViewById(R.id.qmatv_userLoginJumpRegistered).setOnClickListener(
                v -> getFragment().start(UserRegisteredFragment.factory.newInstance(false)));
    }

    public final void login() {
        // Both values are final because the anonymous callback below reads them.
        final String name = ((EditText) requireView().findViewById(R.id.et_userName)).getText().toString();
        final String password = ((EditText) requireView().findViewById(R.id.et_userPassword)).getText().toString();
        // Nothing is trimmed, so a field of only spaces passes this check and is sent.
        if (name.isEmpty() || password.isEmpty()) {
            ToastUtil.show(R.string.user_error_edit_null);
            return;
        }
        // Created for each login before the request, so onPreExecute and onPostExecute share the
        // same dialog instance.
        final QMUITipDialog loadingDialog = DialogProvider.INSTANCE.createLoadingDialog(requireContext());
        RequestExecutor.execute(new RequestCallback() {
            public UserBean bean;

            @Override
            public void onPreExecute() {
                loadingDialog.show();
            }

            @Override
            public void doInBackground() {
                bean = repository.login(name, password);
            }

            @Override
            public void onPostExecute() {
                if (getHostActivity() == null) {
                    return;
                }
                loadingDialog.dismiss();
                // Three outcomes: no answer at all shows the generic data error, an answer without
                // data shows the server's msg, and an answer with data means success.
                if (bean == null) {
                    ToastUtil.show(R.string.data_error);
                } else if (bean.getData() == null) {
                    ToastUtil.show(bean.getMsg());
                } else {
                    // The id and name are stored before handleBack, so the login is kept before
                    // the screen closes.
                    localInfo.login(bean.getData().getId(), bean.getData().getName());
                    ToastUtil.show(R.string.user_login_success);
                    handleBack();
                }
            }
        });
    }
}
