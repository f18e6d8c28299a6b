/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.reading.subscription.data;

@SuppressWarnings("unused")
public class FocusSyncPlaceholder {
}
