/*
 * Locates one packaged file inside shared bytes, with lazily cached contents.
 */
package com.tencent.mtt.weapp.pkg;

public class PkgEntry {
        int offset;
        int length;
        String path;
        String content;
        byte[] data;
}
