/*
 * Declares the callback a generated component implements so Hilt_ProxyActivity can inject a
 * ProxyActivity.
 */
package com.mp.clash;

public interface ProxyActivityInjector {

    void injectProxyActivity(ProxyActivity proxyActivity);
}
