/*
 * Collects feedback text and simulates its submission. initViews, run from onViewCreated after the
 * loading dialog is built, sets the top bar with a back button that calls hideKeyboard before
 * handleBack, plus a submit button. Submitting empty text only shows a toast; otherwise a
 * RequestCallback shows the dialog, sleeps 1.5 seconds in doInBackground, then dismisses it,
 * clears the field and swaps its hint. onDestroyView drops the host activity and the view cache.
 */
package com.vallavo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;

import java.util.HashMap;

/**
 * 反馈
 */
public final class FeedbackFragment extends BaseFragment {
    /**
     * Created in onViewCreated only when a host activity exists; the submit callback shows it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    public QMUITipDialog loadingDialog;
    public String title;

    /**
     * 初始化布局
     */
    public final void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle(title);
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(v -> {
            hideKeyboard();
            handleBack();
        });
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addRightTextButton(getString(R.string.button_submit), R.id.topRight).setOnClickListener(view -> {
            // Only a length check, so text made of spaces alone still counts as content and is
            // submitted.
            if (((EditText) findCachedView(R.id.et_feedbackContent)).getText().toString().length() > 0) {
                RequestExecutor.execute(new RequestCallback() {/* 模拟开启网络请求 */
                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                        // The host is read at completion rather than captured earlier, so a view
                        // torn down during the 1500 ms wait yields null and the field update is
                        // skipped.
                        Activity activity = getHostActivity();
                        if (activity != null) {
                            loadingDialog.dismiss();
                            ((EditText) activity.findViewById(R.id.et_feedbackContent)).getText().clear();
                            ((EditText) activity.findViewById(R.id.et_feedbackContent)).setHint(activity.getString(R.string.feedback_hint_get));
                        }
                    }

                    @Override
                    public void doInBackground() {
                        try {
                            Thread.sleep(1500L);
                        } catch (InterruptedException e) {
                            // Thread.sleep declares InterruptedException, which doInBackground
                            // cannot throw; the leading throw only satisfies the compiler, as
                            // sneakyThrow itself never returns.
                            throw sneakyThrow(e);
                        }
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        loadingDialog.show();
                    }

                    /* 抛出未声明的受检异常 */
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        // T erases to Throwable, so the cast performs no check and the checked
                        // exception passes through unchanged.
                        throw (T) thrown;
                    }
                });
            } else {
                Activity activity = getHostActivity();
                if (activity != null) {
                    ToastUtil toast = ToastUtil.INSTANCE;
                    toast.show(activity.getString(R.string.data_error_null));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        title = getString(R.string.feedback_title);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHostActivity(null);
        clearCache();
        // A submit still running then skips its own dismiss.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getHostActivity();
        if (activity != null) {
            // Built before initViews so the submit listener finds it set when a host exists.
            loadingDialog = DialogProvider.INSTANCE.createLoadingDialog(activity);
        }
        initViews();
    }

    public HashMap viewCache;
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    /**
     * Caches findViewById results by id; returns null and caches nothing while the fragment has no
     * view.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
