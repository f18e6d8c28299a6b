package com.tencent.viola.ui.dom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the viola script engine's DOM node (the viola SDK is not served): it holds the ref,
 * attributes, style, events and laid-out size that the host sets, and lays out nothing itself.
 */
public class DomObject {
    /** The flex limits the script gives the node; 0 means none. */
    public static class FlexStyle {
        public float maxWidth;
        public float maxHeight;
    }

    public final FlexStyle flexStyle = new FlexStyle();

    private final String ref;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<String, Object> style = new HashMap<>();
    private final Set<String> events = new HashSet<>();
    private DomObject parent;
    private float layoutWidth;
    private float layoutHeight;

    public DomObject(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Map<String, Object> getStyle() {
        return style;
    }

    public Set<String> getEvents() {
        return events;
    }

    public DomObject getParent() {
        return parent;
    }

    public void setParent(DomObject parent) {
        this.parent = parent;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutSize(float width, float height) {
        this.layoutWidth = width;
        this.layoutHeight = height;
    }
}
