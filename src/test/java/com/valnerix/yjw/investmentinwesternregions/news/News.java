package com.valnerix.yjw.investmentinwesternregions.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.entity.bean.NewsBean;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.NewsContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tests' data for the API stand-in, and what a user does and sees on the news screens.
 */
final class News {

    private News() {
    }

    /** A news item whose title is "title ID" and content "content ID". */
    static String item(String channel, String id, String time) {
        return "{\"id\":\"" + id + "\",\"channel\":\"" + channel + "\",\"title\":\"title " + id
                + "\",\"time\":\"" + time + "\",\"content\":\"content " + id + "\",\"img\":\"\",\"view\":\"7\"}";
    }

    /** count items of a channel, ids PREFIX1.., the higher the newer. */
    static List<String> items(String channel, String prefix, int count) {
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.add(item(channel, prefix + i, String.format("2024-01-%02d", i)));
        }
        return items;
    }

    /** The data file: these news items, then other top-level members (e.g. "homeBanners":[..]). */
    static String data(List<String> news, String... more) {
        StringBuilder json = new StringBuilder("{\"news\":[").append(String.join(",", news)).append("]");
        for (String member : more) {
            json.append(",").append(member);
        }
        return json.append("}").toString();
    }

    /** Lays the activity out at phone size, so rows exist and can be tapped. */
    static void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
    }

    /** The page of a pager (or tab) in parent that the user sees. */
    static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.getUserVisibleHint() && child.getView() != null) {
                return type.cast(child);
            }
        }
        return null;
    }

    static RecyclerView list(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /** Waits until the list holds these news ids, in this order. */
    static void waitForIds(RecyclerView list, String... ids) {
        List<String> expected = List.of(ids);
        Robo.waitFor(() -> ids(list).equals(expected));
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                ids.add(((NewsBean.DataBean) item).getId());
            }
        }
        return ids;
    }

    /** The row's view at this position, scrolled into sight. */
    static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the tab (or link) showing this text. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        Robo.idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down from its top (refresh) or up from its end (load more). */
    static void pull(Activity activity, RecyclerView list, boolean down) {
        layout(activity);
        Robo.pull((View) list.getParent(), down);
    }

    /** Waits for the article screen on top and returns the HTML its web view shows. */
    static String article(FragmentActivity activity) {
        String[] html = new String[1];
        Robo.waitFor(() -> {
            Fragment top = Robo.top(activity);
            if (!(top instanceof NewsContentFragment) || top.getView() == null) {
                return false;
            }
            ViewGroup webView = top.requireView().findViewById(R.id.wv_webContent);
            android.webkit.WebView inner = (android.webkit.WebView) webView.getChildAt(0);
            if (shadowOf(inner).getLastLoadDataWithBaseURL() == null) {
                return false;
            }
            html[0] = shadowOf(inner).getLastLoadDataWithBaseURL().data;
            return true;
        });
        return html[0];
    }
}
