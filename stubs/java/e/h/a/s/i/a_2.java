// Stand-in for QMUI 1.x group-list item view (short name e.h.a.s.i.a_2): a row showing its title.
package e.h.a.s.i;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import e.h.a.r.d_2;

public class a_2 extends FrameLayout {

    public a_2(Context context, String title) {
        super(context);
        setMinimumHeight(d_2.a(context, 52));
        int padding = d_2.a(context, 16);
        setPadding(padding, 0, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }
}
