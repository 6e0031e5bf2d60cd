// Stand-in for BannerViewPager 2.x ViewHolder: makes a page's view, then binds
// an item into it.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder<T> {
    View createView(ViewGroup parent, Context context, int viewType);

    void onBind(Context context, T data, int position, int size);
}
