/*
 * Stand-in for the Hippy engine's render node (the engine's renderer is not rebuilt): one node of
 * the script's view tree, with its id and children.
 */
package com.tencent.mtt.hippy.uimanager;

import java.util.ArrayList;
import java.util.List;

public class RenderNode {
    private final int id;
    private final List<RenderNode> children = new ArrayList<>();

    public RenderNode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getChildCount() {
        return children.size();
    }

    public RenderNode getChildAt(int index) {
        return children.get(index);
    }

    public void addChild(RenderNode child) {
        children.add(child);
    }
}
