package com.valnerix.yjw.investmentinwesternregions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.plpness.yjw.investmentinwesternregions.R;
import com.valnerix.yjw.investmentinwesternregions.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

/**
 * Starts the app as a user meets it, with the news API stand-in serving stubs/newsapi-sample.json,
 * and saves a screenshot of each step under target/screenshots (run: mvn -B test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Matches the qualifiers: 360dp by 640dp at xhdpi (2 pixels per dp) gives 720 by 1280 pixels.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws IOException {
        NewsApiServer server = Robo.serve(new File("stubs/newsapi-sample.json"));
        try {
            MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
            Robo.idle();
            // On the first launch the agreement is the latest alert dialog. It is drawn over the
            // activity in the first screenshot.
            AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            save("1-first-launch-agreement.png", first.getWindow().getDecorView(), agreement);

            // Accepting the agreement reveals the intro screen below it.
            agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Robo.idle();
            save("2-intro.png", first.getWindow().getDecorView(), null);

            // The intro's enter button replaces the intro with the main tabs, which then load the
            // news.
            first.findViewById(R.id.qmabtn_oneOpenTrue).performClick();
            waitForNews(first);
            save("3-main-tabs.png", first.getWindow().getDecorView(), null);

            // Second launch. The latest alert dialog is dismissed so that the screenshot shows
            // only the tabs.
            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((Dialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
            waitForNews(second);
            save("4-second-launch.png", second.getWindow().getDecorView(), null);
        } finally {
            server.stop();
        }
    }

    /**
     * Lays the window out on each poll so the list's views get measured. It returns once
     * rv_listContent has at least one item, and Robo.waitFor fails after 10 s.
     */
    private static void waitForNews(MainActivity activity) {
        Robo.waitFor(() -> {
            layout(activity.getWindow().getDecorView());
            RecyclerView list = activity.findViewById(R.id.rv_listContent);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
    }

    /**
     * Draws the activity, and the dialog centred over it on a dimmed screen.
     */
    private static void save(String name, View screen, Dialog dialog) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The first pass binds the visible rows, the idle second lets them fade in, and the second
        // layout picks up whatever the animations changed before drawing.
        layout(screen);
        // lets the rows bound by this layout fade in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(screen);
        screen.draw(canvas);
        if (dialog != null) {
            // An alpha of 128 out of 255 darkens the screen by about half, as behind a shown
            // dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View window = dialog.getWindow().getDecorView();
            // The dialog gets 90% of the width, 648 of 720 pixels, and at most 80% of the height,
            // 1024 pixels. It is centred, for example (720 - 648) / 2 = 36 pixels from the left.
            int width = WIDTH * 9 / 10;
            window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT * 8 / 10, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, width, window.getMeasuredHeight());
            canvas.save();
            canvas.translate((WIDTH - width) / 2f, (HEIGHT - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Screenshots go to a fixed folder, and a rerun overwrites files with the same names.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
