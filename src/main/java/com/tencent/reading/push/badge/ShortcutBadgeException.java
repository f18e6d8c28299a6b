/*
 * Checked exception that carries a message and, optionally, the exception that caused it.
 */
package com.tencent.reading.push.badge;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
