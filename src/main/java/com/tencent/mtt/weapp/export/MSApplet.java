/*
 * Declares the calls an applet object answers: Activity and permission results, launch from a
 * JSONObject, resume, pause, shutDown and cleanup, conversion between virtual and real file paths,
 * a function-availability check reported through a ValueCallback, and access to its view, root
 * file map, snapshot and share actions. It holds no state or logic of its own.
 */
package com.tencent.mtt.weapp.export;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现MSApplet的具体实现请在MSAppletImpl中查看
 *
 */

public interface MSApplet {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void launch(JSONObject paramJSONObject);

    void resume();

    void pause();

    void shutDown();

    void cleanup();

    JSONObject getPkgInfo();

    void setReferer(String referer);

    void setUserAgent(String userAgent);

    boolean isVirtualPath(String filePath);

    String toRealPath(String virtualPath);

    String toVirtualPath(String realPath);


    void canUseAppletFunction(String functionName, ValueCallback<Boolean> resultCallback);

    void goHome();

    View getView();

    Map<String, File> getRoot2File();

    void takeSnapshot(Bitmap snapshot);

    void share();
}
