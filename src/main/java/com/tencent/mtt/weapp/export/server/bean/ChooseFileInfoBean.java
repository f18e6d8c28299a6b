/*
 * Plain mutable holder for a chosen file's path, size, name and type, filled through setters and
 * read through getters with no checks or derived values.
 */
package com.tencent.mtt.weapp.export.server.bean;

public class ChooseFileInfoBean {
    private String filePath;
    /**
     * Held as a long, so sizes past the int range fit; it reads 0 until set.
     */
    private long fileSize;
    private String fileName;
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
