// Stand-in for SmartRefreshLayout 1.x load-more listener (short name e.j.a.b.i.b_2): called when a load-more starts.
package e.j.a.b.i;

import e.j.a.b.c.RefreshLayout;

public interface b_2 {

    void b(RefreshLayout refreshLayout);
}
