/*
 * Serves the files of a package held as one byte array. Each entry's offset and length mark its
 * slice of that array. Bytes are copied out on first request and kept on the entry, and decoded
 * text is likewise kept, so repeated reads reuse them. matchDir decides whether the package
 * belongs to a directory and remembers a match in rootPath.
 */
package com.tencent.mtt.weapp.pkg;

import android.util.Log;

import java.util.Map;

public class SubPackage {

    private byte[] data;
    private Map<String, PkgEntry> entries;
    private String rootPath;

    public SubPackage(Map<String, PkgEntry> entries, byte[] data) {
        this.entries = entries;
        this.data = data;
    }

    public String readText(String path) {
        PkgEntry entry = entries.get(path);
        if (entry.content != null) {
            return entry.content;
        }
        if(entry.data != null) {
            // from memory
            entry.content = new String(entry.data);
        } else {
            // from the package data
            byte[] bytes = readBytes(path);
            // readBytes copies the slice and stores it in entry.data, so both forms stay cached
            // after one call.
            entry.content = new String(bytes);
        }
        return entry.content;
    }

    public byte[] readBytes(String path) {
        PkgEntry entry = entries.get(path);
        if (entry == null) {
            Log.e("WeAppSubPackage", "path not found in wapkg: " + path);
            return new byte[0];
        }
        if (entry.data != null) {
            return entry.data;
        }
        // For example, offset 100 and length 20 copy data[100] through data[119] into a new array.
        byte[] result = new byte[entry.length];
        System.arraycopy(data, entry.offset, result, 0, entry.length);
        entry.data = result;
        return result;
    }

    public boolean matchDir(String dir) {

        if (dir.equals(rootPath)) {
            return true;
        }

        if (entries.isEmpty()) {
            return false;
        }
        // Only the first key in the map's iteration order is tested, with one leading slash
        // removed.
        String item = entries.keySet().iterator().next();
        if (item.startsWith("/")) {
            item = item.substring(1);
        }
        if (item.startsWith(dir)) {
            // The prefix must end at a path boundary. For dir "pages", the keys "/pages/index.js"
            // and "pages" match, while "pages2/a.js" does not.
            if (item.length() == dir.length() || item.charAt(dir.length()) == '/') {
                rootPath = dir;
                return true;
            }
        }
        return false;
    }
}
