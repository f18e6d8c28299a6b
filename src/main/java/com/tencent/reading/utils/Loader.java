/*
 * Contract for loading a T from a source U with a force flag and progress reports; results go to a
 * ResultCallback.
 */
package com.tencent.reading.utils;

import java.io.IOException;

public interface Loader<U, T> {
    void load(U source, boolean force, ResultCallback<T> callback) throws IOException;

    void onProgress(long progress);
}
