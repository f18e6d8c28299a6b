/*
 * Describes one partner mini-program package from the remote config and turns it into download
 * tasks that KBConfigData.getWxPkgTask gathers.
 */
package com.tencent.reading.lua;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartnerWxPkg implements Serializable {
    private static final long serialVersionUID = 1174102892743497329L;

    public String name;
    public String url;
    public String md5;
    public List<PartnerWxPkgTask> pkg;

    /**
     * Returns a new list on every call. The list is empty when name is null or empty; otherwise it
     * holds one PartnerWxPkgTask that carries only the name, with its url and md5 left null.
     */
    public List<PartnerWxPkgTask> getValidTasks() {
        List<PartnerWxPkgTask> tasks = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return tasks;
        }
        PartnerWxPkgTask task = new PartnerWxPkgTask();
        task.name = name;
        tasks.add(task);
        return tasks;
    }

    @Override
    public String toString() {
        return "PartnerWxPkg{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", pkg=" + pkg +
                '}';
    }

    public static class PartnerWxPkgTask implements Serializable {
        private static final long serialVersionUID = 7112735661162924605L;

        public String name;
        public String url;
        public String md5;

        @Override
        public String toString() {
            return "PartnerWxPkgTask{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }
}
