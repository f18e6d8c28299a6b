package com.tencent.pts.ui.view;

import com.tencent.pts.ui.PTSNode;

/**
 * Stand-in for the PTS SDK's view interface (the SDK is not served): a view that a component shows
 * is handed the node it stands for.
 */
public interface IPTSView {

    void bindNode(PTSNode node);
}
