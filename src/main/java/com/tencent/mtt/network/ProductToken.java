/*
 * Holds a name, version and extra string. toString joins only name and version, for example "app"
 * and "1.2" give "app/1.2", leaves extra out, and returns null when name is null.
 */
package com.tencent.mtt.network;

public class ProductToken {
    public ProductToken(String name, String version, String extra) {
        this.name = name;
        this.version = version;
        this.extra = extra;
    }

    public String name;

    public String version;

    public String extra;

    @Override
    public String toString() {
        String result = null;
        if (name != null) {
            result = name.concat("/").concat(version);
        }
        return result;
    }


}
