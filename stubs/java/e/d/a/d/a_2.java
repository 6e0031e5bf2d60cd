// Stand-in for an outside chart-value interface known only by its short name e.d.a.d.a_2.
package e.d.a.d;

public interface a_2 {

    int a();

    String b();

    int c();
}
