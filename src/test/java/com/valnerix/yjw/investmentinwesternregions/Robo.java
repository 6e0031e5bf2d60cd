package com.valnerix.yjw.investmentinwesternregions;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.UserActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportFragment;
import newsapi.NewsApiServer;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.common.base.util.prefs.SharedPreferencesHelper;

/**
 * Test helpers: run the main looper, wait for the app's background work, and serve the news API
 * stand-in from a data file.
 */
public final class Robo {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads), 10 s at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Waits until the requests sent have answered and their answers have run. */
    public static void answered() {
        OkHttpClient client = ReflectionHelpers.getStaticField(com.lzy.okgo.request.base.Request.class, "CLIENT");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    /**
     * Starts the stand-in on a free port with this data and points the app's API setting at it.
     */
    public static NewsApiServer serve(File dataFile) throws IOException {
        NewsApiServer server = NewsApiServer.start(0, dataFile);
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static NewsApiServer serve(String json) throws IOException {
        File file = File.createTempFile("newsapi", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return serve(file);
    }

    /**
     * A later launch of the app: the intro was entered before, so the main tabs are the root.
     */
    public static MainActivity main() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(context, context.getString(R.string.sp_file_name));
        preferences.putBoolean(context.getString(R.string.sp_one_open), false);
        preferences.apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * A screen that nothing in the app opens, shown as the root of a blank activity.
     */
    public static UserActivity host(SupportFragment fragment) {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        activity.loadRootFragment(R.id.fl_blankFragments, fragment);
        idle();
        // It is never stopped: keep it from taking the Start events of later tests' UserActivity.
        EventBus.getDefault().unregister(activity);
        return activity;
    }

    /**
     * The screen the user sees: the last fragment of the activity that is not hidden.
     */
    public static Fragment top(FragmentActivity activity) {
        idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * A finger pulling the refresh layout's list down from its top (refresh) or up from its end
     * (load more).
     */
    public static void pull(View refreshLayout, boolean down) {
        RecyclerView list = (RecyclerView) ((ViewGroup) refreshLayout).getChildAt(0);
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        idle();
        float y = refreshLayout.getHeight() / 2f;
        float dy = down ? 200 : -200;
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }
}
