/*
 * Drives an Android camera for capturing photos (mediaType 1) or video. setPreviewSurface must be
 * called before initCamera: configureCamera attaches the stored SurfaceTexture, and for photos the
 * stored TextureView's size drives size selection. initCamera opens the first camera whose facing
 * matches the current setting, then configures it. The static helpers sort sizes by closeness to
 * the view's aspect ratio, pick a ratio shared by picture and preview sizes, then pick the size of
 * that ratio whose height is nearest the hint. The open outcome reaches the listener through a
 * runnable posted to MainThreadHandler.
 */
package com.tencent.reading.mediaselector.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.TextureView;

import com.tencent.reading.dispatch.MainThreadHandler;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager {
    public Camera camera;
    public CameraListener listener;
    private Context context;
    /**
     * Starts at 0, which equals CAMERA_FACING_BACK, so the back camera is chosen until a facing
     * setter says otherwise.
     */
    private int facing;
    private String tag = "CameraManager";
    private int mediaType;
    private SurfaceTexture surfaceTexture;
    private TextureView textureView;

    public CameraManager(int mediaType, Context context) {
        this.mediaType = mediaType;
        this.context = context;
    }

    /**
     * Absolute gap between width/height and the target. For example, 1920x1080 against 1.778 gives
     * about 0.0, and 640x480 gives about 0.444.
     */
    public static double aspectDifference(Camera.Size size, double aspect) {
        return Math.abs(size.width / (double) size.height - aspect);
    }

    public CameraManager setListener(CameraListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Nothing runs until subscription; the Single then emits the focus result once the callback
     * fires. When no focus is triggered, it emits at once.
     */
    public Single<Boolean> autoFocusAsync() {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        emitter.onSuccess(success);
                    }
                });
            }
        });
    }

    /**
     * mediaType 1 writes under the public Pictures directory; any other type writes under Movies.
     * The folder is created when absent, and the path is returned with a trailing slash.
     */
    public String getOutputDirectory() {
        String cameraPath;
        if (mediaType == 1) {
            cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "SampleApp" + "/";
        } else {
            cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + "SampleApp" + "/";
        }
        File file = new File(cameraPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return cameraPath;
    }

    /**
     * Only the first matching camera is opened. If none matches, or the open fails, camera stays
     * null and configuration is skipped.
     */
    public void initCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int index = 0; index < Camera.getNumberOfCameras(); index++) {
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == facing) {
                openCamera(index);
                break;
            }
        }
        if (camera != null) {
            configureCamera(cameraInfo);
        }
    }

    public void setPreviewSurface(SurfaceTexture surfaceTexture, TextureView textureView) {
        this.surfaceTexture = surfaceTexture;
        this.textureView = textureView;
    }

    /**
     * Triggers a focus cycle only when the current focus mode is "auto". In any other mode, or
     * with no camera, the callback is told success with a null camera. Any exception reports
     * failure instead.
     */
    public void autoFocus(final Camera.AutoFocusCallback callback) {
        try {
            if (camera != null && camera.getParameters().getFocusMode().equals("auto")) {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        callback.onAutoFocus(success, camera);
                    }
                });
            } else {
                callback.onAutoFocus(true, null);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onAutoFocus(false, camera);
            }
        }
    }

    /**
     * A null shutter and raw callback means only the JPEG data reaches the given callback. With no
     * open camera the call does nothing.
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public boolean hasSingleCamera() {
        return Camera.getNumberOfCameras() == 1;
    }

    /**
     * Nulling the field lets the other methods treat the camera as closed and return early.
     */
    public void release() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void startPreview() {
        if (camera == null) return;
        camera.startPreview();
    }

    public void restartPreview() {
        if (camera == null) return;
        camera.stopPreview();
        camera.startPreview();
    }

    public void setBackFacing() {
        facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public void setFrontFacing() {
        facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public interface CameraListener {
        void onOpened();

        void onOpenError();
    }

    /**
     * The camera must be released before the other one is opened; the preview is then stopped and
     * started again on the new camera.
     */
    public void switchCamera() {
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            setFrontFacing();
        } else if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            setBackFacing();
        }
        release();
        initCamera();
        restartPreview();
    }

    /**
     * On failure camera keeps its earlier value, which is null when called from initCamera after
     * release.
     */
    private void openCamera(int index) {
        try {
            camera = Camera.open(index);

            if (listener != null) {
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOpened();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOpenError();
                    }
                });
            }
        }
    }

    /**
     * Photos get their JPEG rotation set to the sensor orientation; the display orientation is
     * always fixed at 90 degrees.
     */
    private void configureCamera(Camera.CameraInfo info) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (mediaType == 1) {
                parameters.setRotation(info.orientation);
            }
            camera.setDisplayOrientation(90);

            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            // With no preview size the camera is unusable, so it is released and the field
            // cleared.
            if (previewSizes.isEmpty()) {
                camera.release();
                camera = null;
                return;
            }

            // Size, focus and JPEG format are set only for photos; video keeps the camera's
            // default parameters.
            if (mediaType == 1) {
                List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                chooseSizes(sizes, previewSizes, parameters);
                configureFocus(parameters);
                if (parameters.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
                    parameters.setPictureFormat(ImageFormat.JPEG);
                }
            }
            camera.setParameters(parameters);
            // An IOException here releases the camera and leaves the field null.
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Continuous-picture focus is preferred, then auto. If neither is supported, the current mode
     * is kept.
     */
    private void configureFocus(Camera.Parameters parameters) {
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    /**
     * Posts the runnable to MainThreadHandler, so listener calls run later, after openCamera
     * returns.
     */
    private void runInBackground(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
    }

    /**
     * Sorts the list in place in ascending order of aspectDifference, so the caller's list is
     * reordered.
     */
    private static void sortByAspect(List<Camera.Size> sizes, final double aspect) {
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            public int compareByAspect(Camera.Size lhs, Camera.Size rhs) {
                return Double.compare(aspectDifference(lhs, aspect), aspectDifference(rhs, aspect));
            }

            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                return compareByAspect(o1, o2);
            }
        });
    }

    /**
     * The TextureView width is passed as the height hint. A null choice leaves that size at the
     * camera's current setting.
     */
    private void chooseSizes(List<Camera.Size> pictureSizes,
                             List<Camera.Size> previewSizes,
                             Camera.Parameters params) {
        double aspect = chooseAspectRatio(pictureSizes, previewSizes, textureView.getWidth(), textureView.getHeight());
        Camera.Size pictureSize = chooseSize(pictureSizes, aspect, textureView.getWidth());
        Camera.Size previewSize = chooseSize(previewSizes, aspect, textureView.getWidth());
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
    }

    public static double chooseAspectRatio(List<Camera.Size> pictureSizes, List<Camera.Size> previewSizes, int width, int height) {
        // Uses height/width, which suits a portrait view against landscape sensor sizes. For
        // example, 1080x1920 gives about 1.778. Both lists are reordered in place before the
        // search.
        double imageAspect = height / (double) width;
        sortByAspect(pictureSizes, imageAspect);
        sortByAspect(previewSizes, imageAspect);
        return findCommonAspectRatio(pictureSizes, previewSizes);
    }

    // First picture aspect ratio that some preview size shares, or 2.0 if there is none.
    private static double findCommonAspectRatio(List<Camera.Size> pictureSizes, List<Camera.Size> previewSizes) {
        for (Camera.Size picture : pictureSizes) {
            double pictureAspect = picture.width / (double) picture.height;

            for (Camera.Size preview : previewSizes) {
                double previewAspect = preview.width / (double) preview.height;

                if (pictureAspect == previewAspect) {
                    return pictureAspect;
                }
            }
        }
        return 2.0;
    }

    /**
     * Only sizes whose ratio exactly equals the target are considered. Returns null if there are
     * none.
     */
    public static Camera.Size chooseSize(List<Camera.Size> sizes, double aspectRatio, int heightHint) {
        List<Camera.Size> candidates = filterByAspect(sizes, aspectRatio);

        Camera.Size candidate = findSizeAtLeastHeight(candidates, heightHint);
        if (candidate == null) {
            candidate = findClosestHeight(candidates, heightHint);
        }
        return candidate;
    }

    /**
     * Returns the smallest height that is still at least the hint. For example, heights 720, 1080
     * and 1440 with hint 1000 give 1080. Returns null when every height is below the hint.
     */
    public static Camera.Size findSizeAtLeastHeight(List<Camera.Size> sizes, int minResolution) {
        Camera.Size best = null;
        int diff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int delta = Math.abs(size.height - minResolution);
            if (size.height >= minResolution && delta < diff) {
                best = size;
                diff = delta;
            }
        }
        return best;
    }

    /**
     * Used as the fallback when every height is below the hint. With heights 480 and 720 and hint
     * 1000, it returns 720. On ties the first size wins.
     */
    public static Camera.Size findClosestHeight(List<Camera.Size> sizes, int minResolution) {
        Camera.Size best = null;
        int diff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int delta = Math.abs(size.height - minResolution);
            if (delta < diff) {
                best = size;
                diff = delta;
            }
        }
        return best;
    }

    /**
     * Uses exact double equality, so only ratios computed to the identical value pass.
     */
    private static List<Camera.Size> filterByAspect(List<Camera.Size> sizes, double targetRatio) {
        List<Camera.Size> candidates = new ArrayList<>();
        for (Camera.Size size : sizes) {
            double ratio = size.width / (double) size.height;
            if (ratio == targetRatio) {
                candidates.add(size);
            }
        }
        return candidates;
    }
}
