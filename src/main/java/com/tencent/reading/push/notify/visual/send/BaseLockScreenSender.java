/*
 * Empty abstract base type for lock screen senders; it declares no members.
 */
package com.tencent.reading.push.notify.visual.send;

public abstract class BaseLockScreenSender {
}
