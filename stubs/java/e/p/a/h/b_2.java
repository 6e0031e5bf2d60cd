// Stand-in for BannerViewPager 2.x view holder (short names kept): makes a page's view, then binds
// an item into it.
package e.p.a.h;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface b_2<T> {
    View a(ViewGroup parent, Context context, int viewType);

    void a(Context context, T data, int position, int size);
}
