package com.tencent.viola.ui.action;

import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.dom.DomObject;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stand-in for the viola SDK's update-element action: puts the given "style" and "attr" values on the
 * DOM node of the component with the given ref.
 */
public class MethodUpdateElement implements DOMAction {
    private final String mRef;
    private final JSONObject mData;

    public MethodUpdateElement(String ref, JSONObject data) {
        mRef = ref;
        mData = data;
    }

    @Override
    public void executeDom(DOMActionContext context) {
        VComponent component = context.getComponent(mRef);
        if (component == null || component.getDomObject() == null || mData == null) {
            return;
        }
        DomObject dom = component.getDomObject();
        copy(mData.optJSONObject("style"), dom.getStyle());
        copy(mData.optJSONObject("attr"), dom.getAttributes());
    }

    private static void copy(JSONObject from, java.util.Map<String, Object> to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.opt(key));
        }
    }
}
