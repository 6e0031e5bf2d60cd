package app.shared.core.listener;

import android.view.View;

import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;

/**
 * A top bar's back button: leaves the fragment's screen.
 */
public final class BackClickListener implements View.OnClickListener {

    private final BaseFragment fragment;

    public BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleBack();
    }
}
