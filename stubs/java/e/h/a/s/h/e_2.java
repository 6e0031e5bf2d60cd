// Stand-in for QMUI 1.x loading tip dialog (short name e.h.a.s.h.e_2): a spinner in a small dark rounded box.
package e.h.a.s.h;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import e.h.a.r.d_2;

public class e_2 extends Dialog {

    public e_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(d_2.a(context, 12));

        FrameLayout box = new FrameLayout(context);
        box.setBackground(background);
        int padding = d_2.a(context, 24);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context));

        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
