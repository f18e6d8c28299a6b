/*
 * Lets cached objects report the ViewType that ProxyHolder.takeByType matches against.
 */
package com.tencent.reading.module.comment.viewpool;

public interface ViewTypeProvider {
    ViewType getViewType();
}
