/*
 * Small Intent helpers: one reads the list-item read broadcast extra, normalizing failures and
 * empty values to null, and one builds an explicit intent for a class in this app's own package.
 */
package com.tencent.reading.config;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.reading.utils.AppGlobals;

/**
 * Intent相关工具类
 */
public class IntentUtils {

    /**
     * 根据intent获取列表项读取状态广播, 空字符串视为null
     */
    public static String getListItemReadBroadcast(Intent intent) {
        String listItemRead = null;
        if(intent != null){
            try{
                // Any exception raised while reading the extra is swallowed, leaving the result
                // null.
                listItemRead = intent.getStringExtra("com.tencent_news_list_item_read_broadcast");
            }catch(Exception e){}
            // An empty string is normalized to null, so callers need only a null check.
            if(listItemRead != null && listItemRead.length() == 0) listItemRead = null;
        }
        return listItemRead;
    }

    /**
     * 创建指向本应用中指定组件的Intent
     */
    public static Intent buildComponentIntent(String clsName) {
        Intent intent = new Intent();
        // The package name always comes from the application, so the intent can only target this
        // app's components.
        intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), clsName));
        return intent;
    }

}
