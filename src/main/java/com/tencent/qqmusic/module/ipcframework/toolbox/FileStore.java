/*
 * Storage contract used by the file bridge: create a uniquely named file, reopen it by name,
 * write, read and delete it.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import java.io.File;

public interface FileStore {
    File createFile();
    File openFile(String filename);
    boolean deleteFile(File file);
    boolean writeData(File file, byte[] data);
    byte[] readData(File file);
}
