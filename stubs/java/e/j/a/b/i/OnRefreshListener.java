// Stand-in for SmartRefreshLayout 1.x OnRefreshListener: called when a refresh starts.
package e.j.a.b.i;

import e.j.a.b.c.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
