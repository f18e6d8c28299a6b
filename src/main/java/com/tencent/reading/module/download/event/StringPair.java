/*
 * Plain holder pairing a name with a path, both public and mutable.
 */
package com.tencent.reading.module.download.event;

public class StringPair {
    public String name;
    public String path;

    public StringPair(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
