/*
 * Controls one HomeSearchBox, returned by getSearchBox: its visibility, enabled and expanded
 * state, box height, and start and stop lifecycle hooks.
 */
package com.tencent.reading.search;

public interface HomeSearchManager {
    public HomeSearchBox getSearchBox();

    public void setSearchBoxVisible(boolean isVisible);

    public void setEnabled(boolean isEnabled);

    public int getBoxHeight();

    public void setExpanded(boolean isExpanded);

    public void hide();

    public void show();

    public void onStart();

    public void onStop();
}
