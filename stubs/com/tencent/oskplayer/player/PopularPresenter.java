package com.tencent.oskplayer.player;

import com.tencent.oskplayer.model.DataSourceModel;

import java.io.IOException;

/**
 * Stand-in for the segment player SDK's segment-player interface (outside code, not served), under
 * the name its callers import: a player that plays a source made of several segments.
 */
public interface PopularPresenter {
    void setDataSource(DataSourceModel.Source source) throws IOException, UnsupportedOperationException;

    void setDataSource(DataSourceModel.Source source, int startPos) throws IOException, UnsupportedOperationException;

    String getCurrentSegmentUrl() throws UnsupportedOperationException;

    int getSegmentCount() throws UnsupportedOperationException;
}
