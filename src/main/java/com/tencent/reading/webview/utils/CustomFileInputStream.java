/*
 * Closing this stream also tells the web view cache manager to drop this stream's URL from its
 * used-URL records. Only the name-and-URL constructor sets that URL; the other constructors leave
 * it null.
 */
package com.tencent.reading.webview.utils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 重写FileInputStream，在close()时通知WebViewCacheManager删除对应url的使用记录
 */
public class CustomFileInputStream extends FileInputStream {
    private String mUrl;

    public CustomFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public CustomFileInputStream(FileDescriptor fdObj) {
        super(fdObj);
    }

    public CustomFileInputStream(String name, String url) throws FileNotFoundException {
        super(name);
        this.mUrl = url;
    }

    @Override
    public void close() throws IOException {
        super.close();
        try {
            // This runs only if the file closed without error. A failure in the cache manager is
            // printed and swallowed, so close() throws only for the file itself.
            WebViewCacheManager.getInstance().deleteUsedUrls(this.mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
