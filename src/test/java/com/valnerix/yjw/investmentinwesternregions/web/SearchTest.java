/*
 * Opens the main activity against a local server whose JSON is empty, then exercises the header's
 * search entry. The first test goes from the search page back to the main tabs and checks that the
 * mine icon selects pager index 4. The second test covers the search field's editor action. An
 * empty query gives a toast at once. A non-empty one first shows a loading dialog, and only after
 * the answer arrives does the no-results toast appear and the dialog close.
 */
package com.valnerix.yjw.investmentinwesternregions.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.plpness.yjw.investmentinwesternregions.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.vallavo.fragment.SearchFragment;
import com.valnerix.yjw.investmentinwesternregions.Robo;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.fragment.main.MainFragment;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's header and the search page it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private NewsApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Robo.serve("{}");
        activity = Robo.main();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headerOpensSearchAndAfterBackTheMineIconSelectsTheMineTab() {
        activity.findViewById(R.id.tv_mainJumpSearch).performClick();
        SearchFragment search = (SearchFragment) Robo.top(activity);
        ((QMUITopBarLayout) search.getView().findViewById(R.id.topBar)).addLeftBackImageButton().performClick();
        assertTrue(Robo.top(activity) instanceof MainFragment);

        activity.findViewById(R.id.ic_mainJumpMina).performClick();
        Robo.idle();
        // The mine icon moves the pager to index 4, its fifth page.
        assertEquals(4, ((QMUIViewPager) activity.findViewById(R.id.qvp_mainTabContent)).getCurrentItem());
    }

    @Test
    public void emptyTextIsRefusedAndTextWaitsThenFindsNothing() {
        activity.findViewById(R.id.tv_mainJumpSearch).performClick();
        EditText text = Robo.top(activity).getView().findViewById(R.id.et_searchContent);

        // onEditorAction sends the search action the way the keyboard's search key would.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.search_error_edit_null), ShadowToast.getTextOfLatestToast());

        text.setText("光伏");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The latest dialog is the loading dialog opened by this search.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        String none = activity.getString(R.string.search_error_result_null);
        // Checked before the wait, this shows that the result is not decided synchronously on the
        // editor action.
        assertFalse(ShadowToast.showedToast(none));
        Robo.waitFor(() -> ShadowToast.showedToast(none));
        // By the time the no-results toast has shown, the loading dialog is closed.
        assertFalse(loading.isShowing());
    }
}
