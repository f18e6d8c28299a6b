/*
 * One server update entry for a module: name, version, MD5, download URL and a need-update flag
 * held as a string. All fields start null; the flag has a setter only, and the class is not
 * Serializable.
 */
package com.tencent.moduleupdate;

/**
 * 后台返回的一个模块升级项：新版本、MD5、下载地址和是否需要升级
 */
public class UpdateMode {
    private String moduleNameString;
    private String moduleVersionString;
    private String moduleMD5String;
    private String updateUrl;
    /**
     * Held as text, not boolean, so its value is stored exactly as the setter received it.
     */
    private String isNeedUpdateString;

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

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setIsNeedUpdateString(String isNeedUpdateString) {
        this.isNeedUpdateString = isNeedUpdateString;
    }
}
