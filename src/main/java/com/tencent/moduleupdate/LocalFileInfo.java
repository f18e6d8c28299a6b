/*
 * Serializable record of one local module file's name and version; both start null and are filled
 * only through the two setters.
 */
package com.tencent.moduleupdate;

import java.io.Serializable;

/**
 * 本地模块中一个文件的描述：文件名和版本
 */
public class LocalFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileNamesString;
    private String fileVersionString;

    public void setFileNamesString(String fileNamesString) {
        this.fileNamesString = fileNamesString;
    }

    public void setFileVersionString(String fileVersionString) {
        this.fileVersionString = fileVersionString;
    }
}
