package com.valnerix.yjw.investmentinwesternregions.ui.fragment.main;

import e.p.a.h.a_2;
import e.p.a.h.b_2;

public final class BannerCreator<VH extends b_2<Object>> implements a_2<HomeFragment.BannerHolder> {
    @Override
    public final HomeFragment.BannerHolder a() {
        return new HomeFragment.BannerHolder();
    }

    public static final BannerCreator CREATOR = new BannerCreator();
}
