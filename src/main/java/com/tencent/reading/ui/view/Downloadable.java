/*
 * Contract for objects that start a download on request.
 */
package com.tencent.reading.ui.view;

public interface Downloadable {
    void download();
}
