/*
 * Keeps two lists together: the modules to ask the update service about, and the update items to
 * download. The getters return the live lists, so whatever a caller adds or removes through them
 * shows up here too.
 */
package com.tencent.moduleupdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级线程间共享的两个队列：待向后台查询的模块，和后台返回需要下载的升级项
 */
public class ListInfo {
    private final List<ModuleInfo> moduleInfos = new ArrayList<ModuleInfo>();
    private final List<UpdateMode> updateModuleList = new ArrayList<UpdateMode>();

    public List<ModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public void addModuleInfos(ModuleInfo moduleInfo) {
        moduleInfos.add(moduleInfo);
    }

    public List<UpdateMode> getUpdateModuleList() {
        return updateModuleList;
    }

    public void addUpdateModuleList(UpdateMode updateMode) {
        updateModuleList.add(updateMode);
    }
}
