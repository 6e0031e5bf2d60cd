package com.valnerix.yjw.investmentinwesternregions.more;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnerix.yjw.investmentinwesternregions.Robo;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * What a user does and sees in this area's tests: pull a list, read its rows, read a web view.
 */
final class Ui {

    /**
     * A finger drag of dy pixels over the list's end (down: dy > 0 refreshes, up: dy < 0 loads
     * more), then waits until the layout's indicators are gone (the answer has come).
     */
    static void pull(View view, int dy) {
        ViewGroup layout = (ViewGroup) view;
        if (layout.getChildAt(0) instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) layout.getChildAt(0);
            list.scrollToPosition(dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
            Robo.idle();
        }
        long now = SystemClock.uptimeMillis();
        float y = dy < 0 ? 300 : 50;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
        Robo.waitFor(() -> layout.getChildAt(1).getVisibility() == View.GONE && layout.getChildAt(2).getVisibility() == View.GONE);
    }

    /** Row i of the list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        Robo.idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the view with this id in row i of the list. */
    static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The android.webkit.WebView inside the app's web view (a FrameLayout over it). */
    static ShadowWebView web(View x5) {
        return shadowOf((android.webkit.WebView) ((ViewGroup) x5).getChildAt(0));
    }

    /** The screen on top: like Robo.top, but past Glide's view-less fragment that rows with images add. */
    static Fragment top(FragmentActivity activity) {
        Robo.idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
