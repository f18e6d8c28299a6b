/*
 * Empty marker type that WebProxy.addMarker accepts; it declares no methods.
 */
package com.tencent.hybrid.proxy;

public interface ProxyMarker {
}
