// Stand-in for BannerViewPager 2.x holder creator (short name kept): makes one view holder per page.
package e.p.a.h;

public interface a_2<VH> {
    VH a();
}
