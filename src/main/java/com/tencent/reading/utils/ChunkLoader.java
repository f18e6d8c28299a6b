/*
 * Contract for loading data in batches, reporting each batch through a callback and accepting an
 * offset.
 */
package com.tencent.reading.utils;

import java.io.IOException;

/**
 * 数据分批次加载抽象
 */
public interface ChunkLoader<U, T> {
    void load(U loaderData, boolean clearOldData, ResultCallback<T> callback) throws IOException;

    void setOffset(long offset);
}
