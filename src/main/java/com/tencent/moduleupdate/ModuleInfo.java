/*
 * A module name and version pair with plain getters and setters; unlike the other records here it
 * is not Serializable, and both fields start null.
 */
package com.tencent.moduleupdate;

/**
 * 待检查升级的模块：模块名和本地版本
 */
public class ModuleInfo {
    private String moduleNameString;
    private String moduleVersionString;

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
}
