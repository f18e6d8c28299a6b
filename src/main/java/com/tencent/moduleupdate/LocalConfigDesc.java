/*
 * Serializable record of the app version and build, the SDK version, the module directory, the
 * data file's version, and one record per module key. Each field has plain get/set access; clear
 * empties only the module records and leaves the version strings as they are.
 */
package com.tencent.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 写入fileDesc.dat的本地配置描述：应用和SDK版本、模块目录和各模块的记录
 */
public class LocalConfigDesc implements Serializable {
    /**
     * Fixed, so a stored copy still reads back after fields are added, as long as the changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String appVersionString;
    private String appBuildString;
    private String sDKVersionString;
    private String moduleDirectoryString;
    private String datFileVersionString;
    /**
     * Created with the object, so a new instance starts with an empty map rather than null;
     * getModuleDescMap returns this live map, not a copy.
     */
    private Map<String, LocalInfoRecord> moduleDescMap = new HashMap<>();

    public String getAppVersionString() {
        return appVersionString;
    }

    public void setAppVersionString(String appVersionString) {
        this.appVersionString = appVersionString;
    }

    public String getAppBuildString() {
        return appBuildString;
    }

    public void setAppBuildString(String appBuildString) {
        this.appBuildString = appBuildString;
    }

    public String getsDKVersionString() {
        return sDKVersionString;
    }

    public void setsDKVersionString(String sDKVersionString) {
        this.sDKVersionString = sDKVersionString;
    }

    public void setModuleDirectoryString(String moduleDirectoryString) {
        this.moduleDirectoryString = moduleDirectoryString;
    }

    public String getDatFileVersionString() {
        return datFileVersionString;
    }

    public void setDatFileVersionString(String datFileVersionString) {
        this.datFileVersionString = datFileVersionString;
    }

    public Map<String, LocalInfoRecord> getModuleDescMap() {
        return moduleDescMap;
    }

    /**
     * 清空各模块的记录
     */
    public void clear() {
        moduleDescMap.clear();
    }
}
