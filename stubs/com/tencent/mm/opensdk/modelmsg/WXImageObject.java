// Stand-in for outside code: part of the WeChat open SDK, written from its callers. Nothing
// reaches WeChat here: the app is reported as not installed and requests are not delivered.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
    public byte[] imageData;

    public WXImageObject() {
    }

    public WXImageObject(android.graphics.Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public int type() {
        return 2;
    }
}
