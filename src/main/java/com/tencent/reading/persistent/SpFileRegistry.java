/*
 * Lists the store names that may be backed by MMKV. MmkvPreferenceManager builds its per-name
 * locks from this list and checks names against it before using MMKV.
 */
package com.tencent.reading.persistent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * sp_xxx 的注册表
 */
public class SpFileRegistry {


    /**
     * The list is static but is filled in the private constructor, which runs once when the
     * singleton instance is created.
     */
    private static final ArrayList<String> spNames = new ArrayList<String>();
    private static final SpFileRegistry instance = new SpFileRegistry();

    public static SpFileRegistry getInstance() {
        return instance;
    }


    /**
     * Returns the backing list itself rather than a copy.
     */
    public List<String> getSpNames() {
        return spNames;
    }

    private SpFileRegistry() {
        /*持久化key的白名单*/
        spNames.add("sp_config");
        spNames.add("sp_main_acc");
        spNames.add("sp_qq_v2");
        spNames.add("sp_wx");
        spNames.add("sp_phone");
        spNames.add("sp_huawei");
        spNames.add("sp_sina");
        spNames.add("sp_house_config");
        spNames.add("sp_setting");
        spNames.add("boot_init");
        spNames.add("sp_mini_app");
        spNames.add("sp_privacy");
        spNames.add("sp_init_app");
        spNames.add("kb_sdk_sp_config");
        spNames.add("sp_reddot_global_data");
        spNames.add("sp_statement");
    }


    /**
     * Uses an exact, case-sensitive equals match, so names not listed here always use the system
     * store.
     */
    public boolean isKnownSpName(String spName) {
        return spNames.contains(spName);
    }


}
