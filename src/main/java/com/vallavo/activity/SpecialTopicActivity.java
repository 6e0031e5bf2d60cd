/*
 * Sets the blank container layout first, so that fl_blankFragments exists, then loads a new
 * SpecialTopicOneFragment as the root fragment.
 */
package com.vallavo.activity;

import android.os.Bundle;

import com.plpness.yjw.investmentinwesternregions.R;
import com.vallavo.fragment.specialtopic.SpecialTopicOneFragment;
import com.valnerix.yjw.investmentinwesternregions.base.BaseActivity;

public final class SpecialTopicActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        loadRootFragment(R.id.fl_blankFragments, new SpecialTopicOneFragment());
    }
}
