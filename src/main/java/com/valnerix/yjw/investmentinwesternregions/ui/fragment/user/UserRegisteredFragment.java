/*
 * One screen serves both registration and changing the logged-in user's password, picked by the
 * boolean "ChangePassword" argument that Factory.newInstance stores. onCreateView reads that flag,
 * and onActivityCreated uses it to set the title and hints and to mask the first field. submit
 * checks the input, then hands the matching UserRepository call to RequestExecutor. A loading
 * dialog shows around the request, and the outcome is reported by toast. On success the screen
 * goes back.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;
import com.valnerix.yjw.investmentinwesternregions.config.MyApp;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.UserResultBean;

import app.data.source.LocalInfoUtil;
import core.data.backend.repo.UserRepository;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;

/**
 * 用户注册, or, built with true, 修改密码 of the logged-in user: the same two fields and a submit
 * button.
 */
public final class UserRegisteredFragment extends BaseFragment {

    /**
     * Shared static factory, so callers build the fragment with its argument bundle already set
     * instead of calling the constructor.
     */
    public static final Factory factory = new Factory();

    public final UserRepository repository = MyApp.Companion.getInstance().getUserUtil().getUserRepository();
    public final LocalInfoUtil localInfo = MyApp.Companion.getInstance().getUserUtil().getLocalInfo();

    /**
     * true: change the password; false: register.
     */
    public boolean changePassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments the screen is in register mode. The flag must be read here because
        // onActivityCreated and submit both depend on it.
        changePassword = arguments != null && arguments.getBoolean("ChangePassword");
        return inflater.inflate(R.layout.fragment_user_registered, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QMUITopBarLayout topBar = requireView().findViewById(R.id.topBar);
        topBar.addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        topBar.setTitle(getString(changePassword ? R.string.setting_user_update_password : R.string.user_registered_title));
        ((EditText) requireView().findViewById(R.id.et_userName)).setHint(changePassword ? R.string.user_old_password_hint : R.string.user_name_hint);
        ((EditText) requireView().findViewById(R.id.et_userPassword)).setHint(changePassword ? R.string.user_new_password_hint : R.string.user_password_hint);
        if (changePassword) {
            // the first field holds the old password: masked like the second
            ((EditText) requireView().findViewById(R.id.et_userName)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Every submit reads the current text of both fields at the time of the tap.
        requireView().findViewById(R.id.qmatv_userSubmit).setOnClickListener(v -> submit());
    }

    public final void submit() {
        final String first = ((EditText) requireView().findViewById(R.id.et_userName)).getText().toString();
        final String second = ((EditText) requireView().findViewById(R.id.et_userPassword)).getText().toString();
        // Both fields are required in both modes. For example, an empty old password shows
        // user_error_edit_null and sends no request.
        if (first.isEmpty() || second.isEmpty()) {
            ToastUtil.show(R.string.user_error_edit_null);
            return;
        }
        // Change mode needs the stored user id, so without a login it stops before any network
        // work.
        if (changePassword && !localInfo.isLogin()) {
            ToastUtil.show(R.string.app_error_no_login);
            return;
        }
        // The dialog is created here on the UI thread and only shown in onPreExecute, once the
        // task starts.
        final QMUITipDialog loadingDialog = DialogProvider.INSTANCE.createLoadingDialog(requireContext());
        RequestExecutor.execute(new RequestCallback() {
            // Written by doInBackground and read by onPostExecute. It stays null when ApiClient
            // hits a network error, an HTTP error or JSON it cannot parse.
            public UserResultBean bean;

            @Override
            public void onPreExecute() {
                loadingDialog.show();
            }

            @Override
            public void doInBackground() {
                // The first field is the user name when registering and the old password when
                // changing it. The second field is the password or the new password.
                bean = changePassword
                        ? repository.changePassword(localInfo.getUserId(), first, second)
                        : repository.register(first, second);
            }

            @Override
            public void onPostExecute() {
                // Once the fragment has lost its host activity, none of the UI steps below run.
                if (getHostActivity() == null) {
                    return;
                }
                loadingDialog.dismiss();
                if (bean == null) {
                    ToastUtil.show(R.string.data_error);
                } else if (!bean.isData()) {
                    ToastUtil.show(bean.getMsg());
                } else {
                    ToastUtil.show(R.string.user_operation_success);
                    // Only a successful answer leaves the screen, so after an error the user can
                    // correct the fields and try again.
                    handleBack();
                }
            }
        });
    }

    public static final class Factory {
        public final UserRegisteredFragment newInstance(boolean changePassword) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ChangePassword", changePassword);
            UserRegisteredFragment fragment = new UserRegisteredFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
