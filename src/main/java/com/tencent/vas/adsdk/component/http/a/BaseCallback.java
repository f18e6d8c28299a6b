/*
 * Base class for the byte and JSON callbacks, giving each a public timeout field.
 */
package com.tencent.vas.adsdk.component.http.a;

public abstract class BaseCallback {


    public long timeout;
}
