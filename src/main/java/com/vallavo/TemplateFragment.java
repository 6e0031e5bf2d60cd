/*
 * Fragment that inflates R.layout.fragment_a and passes its lifecycle calls to BaseFragment with
 * no extra work of its own. When its view is destroyed, it empties viewCache if that map has been
 * set.
 */
package com.vallavo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TemplateFragment extends BaseFragment {



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Passing false for attachToRoot leaves the view detached, because the fragment manager
        // attaches the returned view to the container itself.
        return inflater.inflate( R.layout.fragment_a, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the base teardown, so any cached views are dropped only once the view is
        // gone.
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

    }






    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }




    /**
     * Nothing in this class assigns this map, so clearCache does nothing until another class sets
     * it.
     */
    public HashMap viewCache;

    @Override
    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
