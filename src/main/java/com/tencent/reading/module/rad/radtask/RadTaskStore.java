/*
 * Maps a given file name to a File under the shared storage base directory, for keeping the task
 * list locally.
 */
package com.tencent.reading.module.rad.radtask;

import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

/**
 * 任务列表的本地文件存储
 *
 */
public class RadTaskStore {

    private File file;

    public RadTaskStore(String fileName) {
        file = new File(StoragePaths.BASE_DIR, fileName);
    }

}
