package com.valnerix.yjw.investmentinwesternregions.base;

import androidx.fragment.app.Fragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities. The back key first asks the screen on top whether it keeps it.
 */
public class BaseActivity extends SupportActivity {

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment top = fragments.get(i);
            if (top instanceof BaseFragment && !top.isHidden()) {
                if (((BaseFragment) top).onBackPressed()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }
}
