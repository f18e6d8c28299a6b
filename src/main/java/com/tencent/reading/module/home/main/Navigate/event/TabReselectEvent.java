/*
 * Carries no data; posting an instance of this type is the whole signal.
 */
package com.tencent.reading.module.home.main.Navigate.event;

public class TabReselectEvent {
}
