/*
 * Builds a route key by appending ".schema", so "com.tencent.reading.trflutter" becomes
 * "com.tencent.reading.trflutter.schema".
 */
package com.tencent.reading.replugin.services.route;

public class SchemaHelper {
    public static String toSchema(String pluginName){
        return pluginName + ".schema";
    }

}
