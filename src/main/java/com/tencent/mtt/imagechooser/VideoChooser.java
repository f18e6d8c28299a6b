/*
 * Lets a host applet pick a video from the gallery or record one, and reports the outcome to a
 * JSON callback. chooseVideo stores the host, method, request id and callback in fields, reads
 * options from the parameter object and shows a two-item dialog. The dialog choice sets useCamera,
 * and launchChooser starts either a gallery pick or a camera capture through the host's
 * startActivityForCallback. Gallery results go to handleResult, which resolves the URI to a file,
 * reads its duration and dimensions, and then calls reportSuccess or reportCancel. All requests
 * share one instance and its fields, so the fields always describe the latest request.
 */
package com.tencent.mtt.imagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.util.AppletLog;
import com.tencent.mtt.weapp.util.FileUtils2;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qb.weapp.R;

public class VideoChooser {

    private static final String TAG = VideoChooser.class.getSimpleName();

    /**
     * The single shared instance, created by getInstance; every request reads and overwrites its
     * fields.
     */
    private static VideoChooser instance;

    private MSAppletImpl host;
    private ValueCallback<JSONObject> callback;
    private String method;
    private String requestId;

    private boolean useCamera = false;

    private boolean includeOriginal = true;
    private String cameraFacing;
    private int maxDuration = 60;

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from each creating an instance.
     */
    public static VideoChooser getInstance() {
        if (instance == null) {
            synchronized (VideoChooser.class) {
                if (instance == null) {
                    instance = new VideoChooser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string on every path, and the outcome is delivered only through callback.
     * The checks return early if host is null, method or requestId is empty, or callback is null.
     * Fields stored before a failing check keep their new values.
     */
    public String chooseVideo(MSAppletImpl host, String method, String requestId, ValueCallback<JSONObject>
            callback, JSONObject param) {

        if (host == null) {
            return "";
        }
        this.host = host;

        if (TextUtils.isEmpty(method)) {
            return "";
        }
        this.method = method;

        if (TextUtils.isEmpty(requestId)) {
            return "";
        }
        this.requestId = requestId;

        if (callback == null) {
            return "";
        }
        this.callback = callback;

        try {
            // A missing sourceType gives an empty array. An element that getString cannot read
            // throws JSONException, which the catch below turns into a fail errMsg.
            JSONArray sourceTypeJSON = param.optJSONArray("sourceType");
            String[] sourceTypeArr;
            if (sourceTypeJSON != null) {
                sourceTypeArr = new String[sourceTypeJSON.length()];
                for (int i = 0; i < sourceTypeJSON.length(); i++) {
                    sourceTypeArr[i] = sourceTypeJSON.getString(i);
                }
            } else {
                sourceTypeArr = new String[0];
            }

            // The source type is read but not acted on; the dialog below decides.
            if (sourceTypeArr.length == 0) {
            } else {
                if (sourceTypeArr.length == 1) {
                    String sourceType = sourceTypeArr[0];
                    if ("album".equals(sourceType)) {
                    } else if ("camera".equals(sourceType)) {
                    }
                }
            }
            // When the keys are absent, includeOriginal defaults to true and maxDuration to 60.
            includeOriginal = param.optBoolean("sizeType", true);

            maxDuration = param.optInt("maxDuration", 60);

            cameraFacing = param.optString("maxDuration", "back");


            // Item order matters: index 0 is the camera label and index 1 the album label,
            // matching the which values tested in onClick.
            final String[] items = {this.host.getContext().getResources()
                    .getString(R.string.video_choose_type_camera), this.host
                    .getContext().getResources()
                    .getString(R.string.video_choose_type_album)};
            new AlertDialog.Builder(this.host.getContext())
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                useCamera = true;
                                launchChooser(VideoChooser.this.host.getContext());
                            } else if (which == 1) {
                                useCamera = false;
                                launchChooser(VideoChooser.this.host.getContext());
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog, for example with the back key, sends the
                            // cancel errMsg instead of launching anything.
                            reportCancel();
                        }
                    }).create().show();

        } catch (JSONException e) {
            // For method m, the reply is "m:fail, " followed by the exception message, so the
            // callback still receives exactly one answer.
            try {
                JSONObject result = new JSONObject();
                result.put("errMsg", method + ":fail, " + e.getMessage());
                this.callback.onReceiveValue(result);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Branches on useCamera, which onClick sets just before this call. The gallery path uses
     * ACTION_PICK over external video media, limited to the video MIME types.
     */
    private void launchChooser(Context context) {
        if (useCamera) {
            launchCamera(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");

            // The host returns the activity outcome as JSON, with resultCode and the Intent under
            // "Intent". A missing resultCode reads as 0, which equals RESULT_CANCELED, so
            // handleResult reports a cancel.
            this.host.startActivityForCallback(intent, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject jsonObject) {
                    int resultCode = jsonObject.optInt("resultCode");
                    Intent intent = (Intent) jsonObject.opt("Intent");
                    handleResult(resultCode, intent);
                }
            });
        }
    }

    private void launchCamera(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // The capture intent is started without an output URI, and its outcome is passed to
        // onCameraResult.
        this.host.startActivityForCallback(intent, new ValueCallback<JSONObject>() {
            @Override
            public void onReceiveValue(JSONObject jsonObject) {
                Log.d("gogo_video", "camera video=" + jsonObject.toString());
                int resultCode = jsonObject.optInt("resultCode");
                Intent intent = (Intent) jsonObject.opt("Intent");
                onCameraResult(resultCode, intent);
            }
        });
    }

    public void handleResult(int resultCode, Intent data) {
        // Only RESULT_OK with an Intent carrying a data URI continues; a cancelled or empty result
        // reports a cancel.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri selectedVideoUri = data.getData();
            if (selectedVideoUri != null) {
                // A null or empty path from resolvePath ends in a cancel rather than a separate
                // error.
                String path = resolvePath(selectedVideoUri);

                if (TextUtils.isEmpty(path)) {
                    reportCancel();
                } else {
                    File file = new File(path);
                    // The path must name an existing regular file; a missing file or a directory
                    // is logged and reported as a cancel.
                    if (file.exists() && file.isFile()) {

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        String duration;
                        String width;
                        String height;
                        try {
                            retriever.setDataSource(path);

                            // extractMetadata returns strings or null; the duration is in
                            // milliseconds, and the width and height are in pixels.
                            duration = retriever.extractMetadata(MediaMetadataRetriever
                                    .METADATA_KEY_DURATION);

                            width = retriever.extractMetadata(MediaMetadataRetriever
                                    .METADATA_KEY_VIDEO_WIDTH);

                            height = retriever.extractMetadata(MediaMetadataRetriever
                                    .METADATA_KEY_VIDEO_HEIGHT);
                        } finally {
                            // Released before reporting, whether or not the metadata could be
                            // read.
                            retriever.release();
                        }

                        // Any missing value counts as a cancel. Otherwise each string is parsed
                        // with Integer.valueOf, so "12500" becomes 12500 ms and file.length() is
                        // narrowed to int for the size.
                        if (duration == null || width == null || height == null) {
                            reportCancel();
                        } else if (includeOriginal) {
                            reportSuccess(path, Integer.valueOf(duration), (int)file.length(),
                                    Integer.valueOf(width),Integer.valueOf(height));
                        } else {
                            reportSuccess(path, Integer.valueOf(duration), (int)file.length(),
                                    Integer.valueOf(width),Integer.valueOf(height));
                        }
                    } else {
                        Log.d("gogo_video", "path:" + path + " is not file");
                        reportCancel();
                    }
                }
            }
        } else {
            reportCancel();
        }
    }


    public void onCameraResult(int resultCode, Intent data) {
        // Camera results are not reported.
    }

    /**
     * Builds the success payload; the path is passed through FileUtils2.addWxFilePrefix before
     * being sent.
     */
    private void reportSuccess(String path, int duration, int size, int width, int height) {
        AppletLog.logWarn(TAG, "onChooseVideoSuccess, tempFilePath: " + path + " | Method: " +
                method);

        try {
            JSONObject result = new JSONObject();
            result.put("tempFilePath", FileUtils2.addWxFilePrefix(path));
            // Integer division turns milliseconds into whole seconds, for example 12500 becomes 12
            // and 999 becomes 0.
            result.put("duration", duration / 1000);
            result.put("size", size);
            result.put("height", height);
            result.put("width", width);
            callback.onReceiveValue(result);
        } catch (JSONException e) {
            // If building the success payload fails, a fail errMsg with the exception message is
            // sent instead, so the callback still gets a reply.
            try {
                JSONObject result = new JSONObject();
                result.put("errMsg", method + ":fail, " + e.getMessage());
                callback.onReceiveValue(result);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void reportCancel() {
        // For method m, the reply is "m:fail, cancel". It is used both for a user cancel and for
        // every failure path in handleResult.
        AppletLog.logWarn(TAG, "onChooseVideoFailed, Method: " + method);

        try {
            JSONObject result = new JSONObject();
            result.put("errMsg", method + ":fail, cancel");
            callback.onReceiveValue(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Use MediaStore to resolve uri.
     */
    private String resolvePath(Uri uri) {
        // Returns a filesystem path or null. A URI with no scheme or the file scheme uses its path
        // directly, a content URI is queried for the DATA column of its first row, and any other
        // scheme yields null.
        String path = null;
        String uriScheme = uri.getScheme();
        if (uriScheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(uriScheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
            Cursor cursor = host.getContext().getContentResolver().query(uri, new String[]{
                            MediaStore.MediaColumns.DATA}, null,
                    null, null);
            // A null cursor, an empty result or a missing DATA column leaves path null, which
            // handleResult treats as a cancel.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed only inside the non-null branch, after the first row has
                // been read.
                cursor.close();
            }
        }
        return path;
    }
}
