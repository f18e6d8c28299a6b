package com.tencent.oskplayer.model;

/**
 * Stand-in for the segment player SDK's data-source model (outside code, not served): its Source
 * is what a segment player is handed to play. No caller reads a member of it.
 */
public class DataSourceModel {

    public static class Source {
    }
}
