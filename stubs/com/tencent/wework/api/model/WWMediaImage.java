// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaMessage {
    public String fileName;
    public String filePath;
}
