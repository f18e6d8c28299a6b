package com.tencent.viola.ui.action;

/**
 * Stand-in for the viola SDK's DOM action: a change applied to a page instance's components.
 */
public interface DOMAction {
    void executeDom(DOMActionContext context);
}
