package com.tencent.odk.client.utils;

/**
 * The range of the event list a send covers; EventSendTask takes it with its events and sends them
 * all.
 */
public class ListBoundary {
}
