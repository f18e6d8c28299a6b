package com.tencent.pts.ui;

/**
 * Stand-in for the PTS SDK's template node (the SDK is not served; its renderer is not rebuilt):
 * it carries the node's style, as the app's components read it.
 */
public class PTSNode {

    private final PTSStyle style;

    public PTSNode(PTSStyle style) {
        this.style = style;
    }

    public PTSStyle getStyle() {
        return style;
    }
}
