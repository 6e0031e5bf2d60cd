// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the type the listeners receive.
package e.j.a.b.c;

public interface RefreshLayout {
}
