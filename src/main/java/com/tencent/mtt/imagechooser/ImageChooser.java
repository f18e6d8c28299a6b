/*
 * Serves image requests for a host object: picking one image from the gallery or camera,
 * previewing a list of image URLs, and re-encoding a file as JPEG. One shared instance keeps the
 * host, the api name and a single registered callback. chooseImage and previewImage replace these
 * on every call, so an asynchronous result is reported through whichever callback and api name
 * were set last. chooseImage parses its options and starts a system activity through the host; the
 * result comes back through onAlbumResult, getPathFromUri and then returnImageFiles or
 * returnCancel. Replies from chooseImage and previewImage carry an errMsg of apiName plus ":ok" or
 * ":fail, " and a reason.
 */
package com.tencent.mtt.imagechooser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.ui.ImageScanView;
import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.util.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageChooser {
    private static ImageChooser instance;
    private static final String TAG = ImageChooser.class.getSimpleName();
    private MSAppletImpl host;
    private String apiName;
    private String callbackId;
    /**
     * Requested picture count; starts at 9, and chooseImage clamps it to at least 1.
     */
    private int maxCount = 9;
    /**
     * True only when sourceType resolves to exactly "camera"; makes pickFromAlbum launch the
     * camera instead of the gallery.
     */
    private boolean useCamera = false;
    /**
     * False only when sizeType resolves to "compressed".
     */
    private boolean allowOriginal = true;

    /**
     * Created lazily; the lock is taken only while no instance exists, and the second null check
     * stops two threads that both passed the first check from creating two instances.
     */
    public static ImageChooser getInstance() {
        if (instance == null) {
            synchronized (ImageChooser.class) {
                if (instance == null) {
                    instance = new ImageChooser();
                }
            }
        }
        return instance;
    }

    /**
     * Holds at most one callback: each chooseImage or previewImage call clears the list before
     * adding its own, so only the latest caller is answered.
     */
    private List<ValueCallback<JSONObject>> callbacks = new ArrayList<>();

    /**
     * Always returns an empty string; the outcome is delivered only through the callback. A null
     * host, an empty apiName or callbackId, or a null callback returns at once with no callback
     * fired, but fields assigned before the failing check (host, apiName) stay overwritten.
     */
    public String chooseImage(MSAppletImpl host, String apiName, String callbackId, ValueCallback<JSONObject> callback, JSONObject params) {
        if (host == null) {
            return "";
        }
        this.host = host;
        if (TextUtils.isEmpty(apiName)) {
            return "";
        }
        this.apiName = apiName;
        if (TextUtils.isEmpty(callbackId)) {
            return "";
        }
        this.callbackId = callbackId;
        if (callback == null) {
            return "";
        }
        callbacks.clear();
        callbacks.add(callback);
        try {
            maxCount = Math.max(1, params.optInt("count", 9));
            String type = null;
            JSONArray typeArray = params.optJSONArray("sourceType");
            String[] sourceTypes;
            if (typeArray != null) {
                sourceTypes = new String[typeArray.length()];
                for(int i = 0; i < typeArray.length(); i++) {
                    sourceTypes[i] = typeArray.getString(i);
                }
            } else {
                sourceTypes = new String[0];
            }
            // One entry is kept only if it is album or camera; two entries become "album,camera"
            // whatever they hold; zero, or three or more, leave type null.
            switch (sourceTypes.length) {
                case 1:
                    String t = sourceTypes[0];
                    if ("album".equals(t) || "camera".equals(t)) {
                        type = t;
                    }
                    break;
                case 2:
                    type = "album,camera";
                    break;
            }
            // Case-insensitive match against the whole string, so ["album","camera"] gives
            // "album,camera", useCamera false, and the gallery opens.
            useCamera = "camera".equalsIgnoreCase(type);

            String size = null;
            JSONArray sizeArray = params.optJSONArray("sizeType");
            String[] sizeTypes;
            if (sizeArray != null) {
                sizeTypes = new String[sizeArray.length()];
                for(int i = 0; i < sizeArray.length(); i++) {
                    sizeTypes[i] = sizeArray.getString(i);
                }
            } else {
                sizeTypes = new String[0];
            }
            // Same rule as sourceType: a single original or compressed is kept, any two entries
            // collapse to compressed, and other counts leave size null.
            switch (sizeTypes.length) {
                case 1:
                    String t = sizeTypes[0];
                    if ("original".equals(t) || "compressed".equals(t)) {
                        size = t;
                    }
                    break;
                case 2:
                    size = "compressed";
                    break;
            }
            // Example: ["original","compressed"] → size "compressed" → allowOriginal false; no
            // sizeType → size null → true.
            allowOriginal = !"compressed".equalsIgnoreCase(size);
            pickFromAlbum(this.host.getContext());
        } catch (JSONException e) {
            try {
                JSONObject result = new JSONObject();
                result.put("errMsg", apiName + ":fail, " + e.getMessage());
                for (ValueCallback<JSONObject> cb : callbacks) {
                    cb.onReceiveValue(result);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Unlike chooseImage, no argument is checked for null, and apiName is fixed to previewImage
     * before any reply is built.
     */
    public void previewImage(MSAppletImpl host, String callbackId, ValueCallback<JSONObject> callback, JSONObject params) {
        this.apiName = "previewImage";
        callbacks.clear();
        callbacks.add(callback);
        try {
            JSONArray urlArray = params.optJSONArray("urls");
            // A missing or empty urls array is answered with a fail at once, so showPreview never
            // receives zero images from this path.
            if (urlArray == null || urlArray.length() <= 0) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("errMsg", "previewImage:fail, previewImage failed for urls");
                    for (ValueCallback<JSONObject> cb : callbacks) {
                        cb.onReceiveValue(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            String[] urls = new String[urlArray.length()];
            for (int i = 0; i < urlArray.length(); i++) {
                String url = urlArray.getString(i);
                // The prefix test uses contains; entries without the prefix pass through
                // unchanged.
                if (url.contains("wxfile://")) {
                    url = FileUtils2.stripWxFilePrefix(url);
                }
                urls[i] = url;
            }
            String current = params.optString("current", "");
            // An absent or empty current defaults to the first URL, whose prefix has already been
            // stripped.
            if ("".equals(current)) {
                current = urls[0];
            }
            if (current.contains("wxfile://")) {
                current= FileUtils2.stripWxFilePrefix(current);
            }

            showPreview(host.getContext(), current, urls);
        } catch (JSONException e) {
            try {
                JSONObject result = new JSONObject();
                result.put("errMsg", apiName + ":fail, " + e.getMessage());
                for (ValueCallback<JSONObject> cb : callbacks) {
                    cb.onReceiveValue(result);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Anything other than RESULT_OK with a data URI, including the user backing out, is reported
     * as cancel; a URI that resolves to no path is also reported as cancel.
     */
    private void onAlbumResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path;
            if (uri != null) {
                path = getPathFromUri(uri);
                if (TextUtils.isEmpty(path)) {
                    returnCancel();
                } else {
                    if (allowOriginal) {
                        returnImageFiles(new String[] {path});
                    } else {
                        returnImageFiles(new String[] {path});
                    }
                }
            }
        } else {
            returnCancel();
        }
    }

    private void onCaptureResult(int resultCode, Intent data) {

    }

    private void pickFromAlbum(Context context) {
        if (useCamera) {
            captureFromCamera(context);
        } else {
            final Intent innerIntent = new Intent("android.intent.action.PICK");
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            // The host hands back a JSONObject. optInt makes resultCode 0 (RESULT_CANCELED) when
            // it is absent, and a missing Intent entry arrives as null, which onAlbumResult treats
            // as cancel.
            host.startActivityForCallback(innerIntent,new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((JSONObject)value);
                }

                public void handleResult(JSONObject value) {
                    int resultCode = value.optInt("resultCode");
                    Intent selectedImage = (Intent)value.opt("Intent");
                    onAlbumResult(resultCode, selectedImage);
                }
            });
        }
    }

    /**
     * Starts a plain IMAGE_CAPTURE intent with no output extra; its result is routed to
     * onCaptureResult.
     */
    private void captureFromCamera(Context context) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        host.startActivityForCallback(intent, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                handleResult((JSONObject)value);
            }

            public void handleResult(JSONObject value) {
                int resultCode = value.optInt("resultCode");
                Intent selectedImage = (Intent)value.opt("Intent");
                onCaptureResult(resultCode, selectedImage);
            }
        });
    }

    /**
     * Builds the chooseImage success payload. Each path gets FileUtils2.addWxFilePrefix for both
     * tempFilePaths and tempFiles, while size is read from the unprefixed path; File.length gives
     * 0 for a missing file. Example: ["/d/a.jpg"] → tempFilePaths [prefixed path], tempFiles
     * [{path: prefixed path, size: byte count}], errMsg "chooseImage:ok".
     */
    private void returnImageFiles(String[] paths) {
        try {
            JSONObject result = new JSONObject();
            JSONArray pathsArray = new JSONArray();
            JSONArray paramsArray = new JSONArray();
            for (int i = 0; i < paths.length; i++) {
                final String path = FileUtils2.addWxFilePrefix(paths[i]);
                pathsArray.put(i, path);
                JSONObject params = new JSONObject();
                params.put("path", path);
                params.put("size", new File(paths[i]).length());
                paramsArray.put(params);

            }
            result.put("tempFilePaths", pathsArray);
            result.put("tempFiles", paramsArray);
            result.put("errMsg", apiName + ":ok");
            for (ValueCallback<JSONObject> cb : callbacks) {
                cb.onReceiveValue(result);
            }
        } catch (JSONException e) {
            try {
                JSONObject result = new JSONObject();
                result.put("errMsg", apiName + ":fail, " + e.getMessage());
                for (ValueCallback<JSONObject> cb : callbacks) {
                    cb.onReceiveValue(result);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sent as apiName plus ":fail, cancel" for both a cancelled picker and an unresolvable URI, so
     * the caller sees the same reply for either.
     */
    private void returnCancel() {
        try {
            JSONObject result = new JSONObject();
            result.put("errMsg", apiName + ":fail, cancel");
            for (ValueCallback<JSONObject> cb : callbacks) {
                cb.onReceiveValue(result);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns null for any scheme other than none, file or content. A content URI is resolved by
     * reading the DATA column of the first row; no row, no such column or a null cursor leaves the
     * result null, which onAlbumResult reports as cancel.
     */
    private String getPathFromUri(final Uri data) {
        String pathResult = null;
        String scheme = data.getScheme();
        if (scheme == null)
            pathResult = data.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            pathResult = data.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = host.getContext().getContentResolver().query(data, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null!=cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        pathResult = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return pathResult;
    }

    /**
     * Created on the first preview with that call's context and reused by every later preview.
     */
    private ImageScanView imagePreview;
    /**
     * Synchronized so two previews cannot race on creating or filling imagePreview. LinkedHashMap
     * keeps the URLs in input order with null bitmaps; empty URLs are skipped.
     */
    private synchronized void showPreview(Context context, String current, String[] images) {
        Map<String, Bitmap> imagePaths = new LinkedHashMap<String, Bitmap>();
        Map<String, Boolean> isGIF = new LinkedHashMap<String, Boolean>();
        int currentIndex = 0;
        if (images.length!=0) {
            for(int i = 0;i < images.length;++i) {
                String url = images[i];
                if (!TextUtils.isEmpty(url)) {
                    imagePaths.put(url, null);
                    // Lowercasing first makes the GIF test case-insensitive, e.g. "y.GIF" → true,
                    // "x.PNG" → false.
                    if (url.toLowerCase().endsWith(".gif"))
                        isGIF.put(url, true);
                    else
                        isGIF.put(url, false);
                    // currentIndex ends as the array position of the last entry equal to current
                    // and stays 0 if none matches; e.g. ["x.PNG","y.GIF"] with current "y.GIF" →
                    // 1.
                    if (url.equals(current)) {
                        currentIndex = i;
                    }
                }
            }
            if(imagePreview == null) {
                imagePreview = new ImageScanView(context);
            }
            imagePreview.setImages(imagePaths, isGIF, null, currentIndex);
            // Success is reported as soon as the images are handed to the view, without waiting
            // for them to display.
            returnPreviewOk();
        } else {
            returnPreviewFail();
        }
    }

    private void returnPreviewOk() {
        try {
            JSONObject result = new JSONObject();
            result.put("errMsg", apiName + ":ok");
            for (ValueCallback<JSONObject> cb : callbacks) {
                cb.onReceiveValue(result);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reached only when images is empty; the message is fixed apart from its apiName prefix.
     */
    private void returnPreviewFail() {
        try {
            JSONObject result = new JSONObject();
            result.put("errMsg", apiName + ":fail, previewImage failed");
            for (ValueCallback<JSONObject> cb : callbacks) {
                cb.onReceiveValue(result);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Works apart from the shared state: it answers the callback passed in rather than the
     * callbacks list, so a pending chooseImage is not disturbed. Decodes src, re-encodes it as
     * JPEG at quality (default 80) and writes the bytes next to the source as "temp" plus its file
     * name, e.g. /d/x.jpg → /d/tempx.jpg. Success carries only tempFilePath; any exception, such
     * as a missing file or a src without '/', becomes apiName:fail, compressImage failed.
     */
    public void compressImage(String apiName, ValueCallback<JSONObject> cb, JSONObject params) {
        try {
            File f2;
            String src = params.optString("src");
            int quality = params.optInt("quality", 80);
            File f = new File(src);
            FileInputStream in = new FileInputStream(f.getPath());
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            String fi = src.substring(0, src.lastIndexOf("/"));
            String se = "temp" + src.substring(src.lastIndexOf("/")+1);
            String th = fi + "/" + se;
            // f2 is assigned inside the constructor call so the result can report the written
            // file's path.
            FileOutputStream out = new FileOutputStream(f2 = new File(th));
            try {
                out.write(baos.toByteArray());
                out.flush();
            } finally {
                out.close();
            }

            JSONObject result = new JSONObject();
            result.put("tempFilePath", f2.getPath());
            cb.onReceiveValue(result);
        } catch (Exception e) {
            try {
                JSONObject result = new JSONObject();
                result.put("errMsg", apiName + ":fail, compressImage failed");
                cb.onReceiveValue(result);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
