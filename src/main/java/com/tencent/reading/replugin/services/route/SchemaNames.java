/*
 * Builds a schema name by appending ".schema", so "abc" gives "abc.schema".
 */
package com.tencent.reading.replugin.services.route;

public class SchemaNames {

    public static String schemaName(String schema) {
        return schema + ".schema";
    }
}
