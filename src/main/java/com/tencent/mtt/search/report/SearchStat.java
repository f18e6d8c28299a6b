/*
 * Writes search events to the debug log, tagged with a category and the fixed user field
 * "devuser", with the weight or level as the last argument.
 */
package com.tencent.mtt.search.report;

import com.tencent.mtt.operation.debug.DebugLog;

public class SearchStat {
    public static void reportSearch(String event,String eventName,String direction,int weight){
        DebugLog.print("搜索",event,eventName,direction,"devuser",weight);
    }

    public static void reportDirectSearch(String eventName, String content, String security, int operation_lv){
        DebugLog.print("搜索直达", eventName,content,security,"devuser",operation_lv);
    }
}
