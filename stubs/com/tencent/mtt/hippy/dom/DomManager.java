package com.tencent.mtt.hippy.dom;

/**
 * Stand-in for the Hippy engine's DOM manager (the engine is not served). A page's script builds
 * the node tree it manages; no script runs here, so there is no node whose size or layout to
 * update.
 */
public class DomManager {
    public void updateNodeSize(int id, int width, int height) {
    }

    public void forceUpdateNode(int rootId) {
    }
}
