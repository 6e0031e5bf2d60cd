/*
 * Gives screens the app's view ids as constants of this package. Each constant is copied
 * one-to-one from the same-named field of the generated R.id class, so its value always equals
 * that R.id entry. Because each line names an R.id field, removing or renaming a view id in a
 * layout stops this class from compiling until the matching line is changed or deleted.
 */
package app.shared.core.res;

import com.plpness.yjw.investmentinwesternregions.R;

/**
 * The view ids that the screens look up through this class.
 */
public final class ResIds {
    /**
     * The constants are sorted alphabetically by name, which makes a duplicate or a missing id
     * easy to spot when adding one.
     */
    public static final int ban_bannerImage = R.id.ban_bannerImage;
    public static final int ic_mainJumpMina = R.id.ic_mainJumpMina;
    public static final int mi_educationBannerIndicator = R.id.mi_educationBannerIndicator;
    public static final int mi_newsCoreTab = R.id.mi_newsCoreTab;
    public static final int pb_bannerLoad = R.id.pb_bannerLoad;
    public static final int pb_educationBannerStatus = R.id.pb_educationBannerStatus;
    public static final int pv_groupNewsBannerStatus = R.id.pv_groupNewsBannerStatus;
    public static final int qmatv_minaJumpUserForgetPassword = R.id.qmatv_minaJumpUserForgetPassword;
    public static final int qmatv_minaJumpUserOut = R.id.qmatv_minaJumpUserOut;
    public static final int qmatv_minaUpdate = R.id.qmatv_minaUpdate;
    public static final int qmatv_minaUserName = R.id.qmatv_minaUserName;
    public static final int qmglv_settingContent = R.id.qmglv_settingContent;
    public static final int qmriv_newsImage = R.id.qmriv_newsImage;
    public static final int qmvp_newsCoreTabContent = R.id.qmvp_newsCoreTabContent;
    public static final int qts_mainTab = R.id.qts_mainTab;
    public static final int qvp_mainTabContent = R.id.qvp_mainTabContent;
    /**
     * TemplateListFragment reads rv_listContent and srl_listLoad directly through R.id, not
     * through these constants, so changing a value here does not affect that screen.
     */
    public static final int rv_listContent = R.id.rv_listContent;
    public static final int srl_listLoad = R.id.srl_listLoad;
    public static final int srl_webLoad = R.id.srl_webLoad;
    public static final int topBar = R.id.topBar;
    public static final int tv_mainJumpSearch = R.id.tv_mainJumpSearch;
    public static final int tv_minaUserNameHint = R.id.tv_minaUserNameHint;
    public static final int tv_newsContent = R.id.tv_newsContent;
    public static final int tv_newsJumpContent = R.id.tv_newsJumpContent;
    public static final int tv_newsTime = R.id.tv_newsTime;
    public static final int tv_newsTitle = R.id.tv_newsTitle;
    public static final int tv_newsType = R.id.tv_newsType;
    public static final int v_groupNewsBannerOnClickItem = R.id.v_groupNewsBannerOnClickItem;
    public static final int vp_educationBanner = R.id.vp_educationBanner;
    public static final int vp_groupNewsBanner = R.id.vp_groupNewsBanner;
    public static final int wv_webContent = R.id.wv_webContent;
}
