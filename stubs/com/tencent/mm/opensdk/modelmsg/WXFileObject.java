// Stand-in for outside code: part of the WeChat open SDK, written from its callers. Nothing
// reaches WeChat here: the app is reported as not installed and requests are not delivered.
package com.tencent.mm.opensdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public void setFilePath(String path) {
        filePath = path;
    }

    @Override
    public int type() {
        return 6;
    }
}
