/*
 * Contract for objects that can reload their content on request.
 */
package com.tencent.reading.ui.view;

public interface Reloadable {
    void reload();
}
