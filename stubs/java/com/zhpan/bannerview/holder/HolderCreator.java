// Stand-in for BannerViewPager 2.x HolderCreator: makes one view holder per page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH> {
    VH createViewHolder();
}
