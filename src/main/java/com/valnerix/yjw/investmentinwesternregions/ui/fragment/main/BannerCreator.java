/*
 * Supplies the banner view with holders: createViewHolder returns a fresh
 * HomeFragment.BannerHolder per call, and the shared CREATOR instance is what
 * HomeFragment.initBanner registers.
 */
package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public final class BannerCreator<VH extends ViewHolder<Object>> implements HolderCreator<HomeFragment.BannerHolder> {
    @Override
    public final HomeFragment.BannerHolder createViewHolder() {
        return new HomeFragment.BannerHolder();
    }

    public static final BannerCreator CREATOR = new BannerCreator();
}
