/*
 * Supplies the tab title and id that pagers show and look up.
 */
package com.tencent.thinker.basecomponent.base.pager;

public interface TabData {
    String getTabName();

    String getTabid();

}
