// Stand-in for the X5 (Tencent TBS) ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
