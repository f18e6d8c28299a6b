/*
 * Base for sources of the JS API handlers to register.
 */
package com.tencent.hybrid.jsapi;

import java.util.List;

public abstract class JsApiProvider {
    public abstract List<JsApiHandler> getHandlers();
}
