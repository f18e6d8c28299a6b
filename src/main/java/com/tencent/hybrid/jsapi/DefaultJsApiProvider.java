/*
 * Supplies the default set of JS API handlers: a list holding one new JsBridgeHandler, built
 * afresh on each getHandlers call.
 */
package com.tencent.hybrid.jsapi;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 实现默认 api
 */
public class DefaultJsApiProvider extends JsApiProvider {
    @Override
    public List<JsApiHandler> getHandlers() {
        List<JsApiHandler> jsApiHandlers = new ArrayList<>();
        JsBridgeHandler jsBridgeHandler = new JsBridgeHandler();
        jsApiHandlers.add(jsBridgeHandler);
        return jsApiHandlers;
    }
}
