/*
 * Lets page script read, write and clear string values in DataPrefs by key. It also keeps one name
 * and value pair only in memory on this object, starting as "readName" and "0".
 */
package com.tencent.reading.webview.jsapi;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.reading.shareprefrence.DataPrefs;

public class DataStorageInterface {

    private String readName = "readName";
    private String readValue = "0";

    public DataStorageInterface(Context context) {

    }

    @JavascriptInterface
    public void clear(String key) {
        // A null key clears all stored data, not just one entry.
        if (key != null) {
            DataPrefs.removeData(key);
        } else {
            DataPrefs.clearData();
        }
    }

    @JavascriptInterface
    public String get(String key) {
        String value = null;

        // A null key returns null without reading storage.
        if (key != null) {
            value = DataPrefs.getData(key);
        }

        return value;
    }

    @JavascriptInterface
    public String getReadName() {
        return readName;
    }

    @JavascriptInterface
    public String getReadValue() {
        return readValue;
    }

    @JavascriptInterface
    public void set(String key, String value) {
        // Nothing is written when either the key or the value is null.
        if (key != null && value != null) {
            DataPrefs.putData(key, value);
        }
    }

    @JavascriptInterface
    public void setReadName(String readName) {
        this.readName = readName;
    }

    @JavascriptInterface
    public void setReadValue(String value) {
        this.readValue = value;
    }

    @JavascriptInterface
    public void setValue(String readName, String value) {
        this.readName = readName;
        this.readValue = value;
    }
}
