package com.valnerix.yjw.investmentinwesternregions.more;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnerix.yjw.investmentinwesternregions.Robo;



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
        Robo.pull(view, dy > 0);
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


    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
