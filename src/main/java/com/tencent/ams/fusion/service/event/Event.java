package com.tencent.ams.fusion.service.event;

/**
 * An event that the event service registers, such as the statistics of one action.
 */
public interface Event {
}
