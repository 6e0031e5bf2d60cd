/*
 * Provides a search field whose editor action runs a simulated search. onViewCreated builds the
 * loading dialog, and onActivityCreated, which follows it, sets the top bar and the editor-action
 * listener. An action with non-empty text shows the dialog, sleeps 1.5 seconds in doInBackground,
 * then dismisses it and shows a no-result toast; empty text only shows a prompt toast. Views come
 * from an id-keyed cache that onDestroyView empties.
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
import app.shared.core.listener.BackClickListener;
import app.shared.core.common.util.DialogProvider;
import app.shared.core.common.util.ToastUtil;
import app.shared.core.common.util.task.RequestCallback;
import app.shared.core.common.util.task.RequestExecutor;

import java.util.HashMap;

/**
 * 资讯搜索
 */
public final class SearchFragment extends BaseFragment {
    /**
     * Null when onViewCreated found no host activity; the search callback shows it in onPreExecute
     * and dismisses it in onPostExecute.
     */
    public QMUITipDialog loadingDialog;

    /**
     * 设置公共页的顶部导航栏
     */
    public final void initTopBar() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new BackClickListener(this));
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle(getString(R.string.search_title));
    }

    /**
     * 搜索监听
     */
    public final void initSearchListener() {
        ((EditText) findCachedView(R.id.et_searchContent)).setOnEditorActionListener((textView, id, event) -> {
            // Only the text length is checked; the listener reacts to any editor action id, not
            // only a search key.
            if (String.valueOf(textView != null ? textView.getText() : null).length() > 0) {
                RequestExecutor.execute(new RequestCallback() {/* 模拟开启网络请求 */
                    @Override
                    public void onPostExecute() {
                        // Each completed search ends here with the same no-result toast, since no
                        // query is actually made.
                        super.onPostExecute();
                        if (getHostActivity() != null) {
                            loadingDialog.dismiss();
                            ToastUtil toast = ToastUtil.INSTANCE;
                            toast.show(getString(R.string.search_error_result_null));
                        }
                    }

                    @Override
                    public void doInBackground() {
                        try {
                            Thread.sleep(1500L);
                        } catch (InterruptedException e) {
                            // Rethrows the checked InterruptedException from Thread.sleep without
                            // a throws clause; the leading throw only satisfies the compiler, as
                            // sneakyThrow never returns.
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
                        throw (T) thrown;
                    }
                });
            } else {
                ToastUtil toast = ToastUtil.INSTANCE;
                toast.show(getString(R.string.search_error_edit_null));
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the dialog already exists when the listener can first fire.
        initTopBar();
        initSearchListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getHostActivity();
        if (activity != null) {
            loadingDialog = DialogProvider.INSTANCE.createLoadingDialog(activity);
        }
    }

    public HashMap viewCache;
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    /**
     * Returns null without caching while getView() is null; an id absent from the layout caches
     * null and is searched again on the next call.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so a recreated view is not handed stale ones.
        clearCache();
    }
}
