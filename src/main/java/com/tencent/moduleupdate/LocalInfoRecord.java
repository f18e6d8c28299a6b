/*
 * Serializable record of one local module: name, version, MD5, size, an update-finished flag, a
 * file type and count, a relative directory, and a map of its files keyed by string. Serializing
 * it also writes each LocalFileInfo in the map, as that class is Serializable.
 */
package com.tencent.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地一个模块的记录：版本、MD5、大小、是否升级完成、相对存储目录和各文件的描述
 */
public class LocalInfoRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String moduleNameString;
    private String moduleVersionString;
    private String moduleMD5String;
    /**
     * moduleSize and fileNumber have setters only.
     */
    private int moduleSize;
    /**
     * Read back through getIsUpdateOver; false until set.
     */
    private boolean isUpdateOver;
    private int fileType;
    private int fileNumber;
    /**
     * Stored as given; no separator or base path is added here.
     */
    private String relativePathString;
    /**
     * Starts empty rather than null, but setFileInfosMap can replace it with any map, null
     * included.
     */
    private Map<String, LocalFileInfo> fileInfosMap = new HashMap<>();

    public String getModuleNameString() {
        return moduleNameString;
    }

    public void setModuleNameString(String moduleNameString) {
        this.moduleNameString = moduleNameString;
    }

    public String getModuleVersionString() {
        return moduleVersionString;
    }

    public void setModuleVersionString(String moduleVersionString) {
        this.moduleVersionString = moduleVersionString;
    }

    public String getModuleMD5String() {
        return moduleMD5String;
    }

    public void setModuleMD5String(String moduleMD5String) {
        this.moduleMD5String = moduleMD5String;
    }

    public void setModuleSize(int moduleSize) {
        this.moduleSize = moduleSize;
    }

    public boolean getIsUpdateOver() {
        return isUpdateOver;
    }

    public void setIsUpdateOver(boolean isUpdateOver) {
        this.isUpdateOver = isUpdateOver;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getRelativePathString() {
        return relativePathString;
    }

    public void setRelativePathString(String relativePathString) {
        this.relativePathString = relativePathString;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter this record.
     */
    public Map<String, LocalFileInfo> getFileInfosMap() {
        return fileInfosMap;
    }

    public void setFileInfosMap(Map<String, LocalFileInfo> fileInfosMap) {
        this.fileInfosMap = fileInfosMap;
    }
}
