// Stand-in for the X5 (Tencent TBS) value callback, known by its short name e.k.a.b.p.
package e.k.a.b;

public interface p<T> {

    void onReceiveValue(T value);
}
