/*
 * Exports a WebView page either as one tall image or as a one-page PDF in a fixed external-storage
 * folder. Both public entry points measure the WebView at its content height, then run a four-step
 * QBTask chain: allocate a bitmap in the background, draw the WebView into it, stack the
 * container's first child on top and write the file, and finally report through SaveCallback. Each
 * middle step returns null when the previous result is null, so a failed allocation flows through
 * to onFailure. A StringBuilder created per call carries the written path from the save step to
 * the reporting step.
 */
package com.tencent.reading.share.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.common.task.QBTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网页长图及PDF导出
 */

public class ShareImageExporter {

    /**
     * The final continuation of each chain calls one of these; onFailure carries no reason, and a
     * null WebView triggers it at once on the calling thread.
     */
    public interface SaveCallback {
        /**
         * 保存成功回调
         *
         * @param path 保存路径
         */
        public void onSuccess(String path);

        /**
         * 保存失败
         */
        public void onFailure();
    }

    /**
     * 保存路径
     */
    public static final String saveDir = Environment.getExternalStorageDirectory().getPath() + "/tencent/TencentReading/";

    /**
     * 保存长截屏
     *
     * @param contentView 网页容器
     * @param wv          WebView
     * @param callback    保存后回调
     */
    public static void saveLongScreenshot(ViewGroup contentView, WebView wv, final SaveCallback
            callback) {

        if (wv == null) {
            callback.onFailure();
            return;
        }

        // Only the container's first child is drawn above the page; a null container, or one with
        // no children, gives null here and the output is the WebView alone.
        final View webContent = null == contentView ? null : contentView.getChildAt(0);

        // Written by the save step and read by the reporting step; it stays empty on every path
        // that ends in onFailure before a save.
        final StringBuilder savePath = new StringBuilder();

        // A measure spec of 0 is UNSPECIFIED, so the measured height is the content height rather
        // than the visible height, while the width is the current laid-out width.
        wv.measure(0, 0);
        final int imageWidth = wv.getWidth();
        final int imageHeight = wv.getMeasuredHeight();

        final WebView finalWv = wv;
        // Allocation is forced onto a background thread by callInBackground; each continueWith
        // step runs on the executor picked by its second argument, in the order written.
        QBTask.callInBackground(() -> createLongBitmap(imageWidth, imageHeight)).continueWith(task -> drawLongWebView(finalWv, task), 6).continueWith(task -> saveBitmapAsPng(webContent, savePath, finalWv, task), 0).continueWith(task -> notifyLongSaveResult(callback, savePath, task), 6);
    }

    /**
     * Returns null instead of throwing when the page cannot be allocated even at reduced height,
     * which the next steps pass along.
     */
    private static Bitmap createLongBitmap(final int imageWidth, final int imageHeight) throws Exception {
        return allocateBitmap(imageWidth, imageHeight);
    }

    /**
     * If allocateBitmap fell back to a quarter height, everything below the bitmap's bottom edge
     * is clipped.
     */
    private static Bitmap drawLongWebView(final WebView webView, final QBTask task) throws Exception {
        if (task == null || task.getResult() == null) {
            return null;
        }

        webView.draw(new Canvas((Bitmap) task.getResult()));
        return (Bitmap) task.getResult();
    }

    /**
     * Stacks the header view above the page, builds a timestamped name on a 24-hour clock, records
     * dir + "/" + name in savePath and writes the file; saveBitmapToFile recycles the bitmap it
     * receives.
     */
    private static Boolean saveBitmapAsPng(final View webContent, final StringBuilder savePath, final WebView webView, final QBTask task) throws Exception {
        if (task == null || task.getResult() == null) {
            return null;
        }
        Bitmap bitmap = drawViewOnBitmap(webContent, (Bitmap) task.getResult());

        String fileName;
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (null != timestamp) {
            fileName = "快报长图" + timestamp + ".png";
        } else {
            fileName = "快报长图" + System.currentTimeMillis() + ".png";
        }

        // savePath has to be filled before this step returns, because the reporting step reads it
        // only after this task's result is known.
        savePath.append(saveDir);
        savePath.append("/");
        savePath.append(fileName);
        return saveBitmapToFile((Bitmap) bitmap, saveDir, fileName, webView.getContext());
    }

    /**
     * A null result stands for any earlier failure; true reports the path gathered in savePath,
     * and false reports failure.
     */
    private static Object notifyLongSaveResult(final SaveCallback callback, final StringBuilder savePath, final QBTask task) throws Exception {
        if (task == null || task.getResult() == null) {
            callback.onFailure();
            return null;
        }

        boolean isOk = (Boolean) task.getResult();
        if (isOk) {
            callback.onSuccess(savePath.toString());
        } else {
            callback.onFailure();
        }
        return null;
    }

    /**
     * 保存长截屏为PDF格式
     *
     * @param contentView 网页容器
     * @param wv          WebView
     * @param callback    保存后回调
     */
    public static void savePdfScreenshot(ViewGroup contentView, WebView wv, final SaveCallback callback) {
        if (wv == null) {
            callback.onFailure();
            return;
        }

        final View webContent = null == contentView ? null : contentView.getChildAt(0);

        final StringBuilder savePath = new StringBuilder();

        wv.measure(0, 0);
        final int imageWidth = wv.getWidth();
        final int imageHeight = wv.getMeasuredHeight();

        final WebView finalWv = wv;
        // The same chain as the long screenshot; only the save step differs, writing a single-page
        // PDF instead of an image.
        QBTask.callInBackground(() -> createPdfBitmap(imageWidth, imageHeight)).continueWith(task -> drawPdfWebView(finalWv, task), 6).continueWith(task -> savePdfFile(webContent, savePath, task), 0).continueWith(task -> notifyPdfSaveResult(callback, savePath, task), 6);
    }

    private static Bitmap createPdfBitmap(final int imageWidth, final int imageHeight) throws Exception {
        return allocateBitmap(imageWidth, imageHeight);
    }

    private static Bitmap drawPdfWebView(final WebView finalWv, final QBTask task) throws Exception {
        if (task == null || task.getResult() == null) {
            return null;
        }

        finalWv.draw(new Canvas((Bitmap) task.getResult()));
        return (Bitmap) task.getResult();
    }

    private static Boolean savePdfFile(final View webContent, final StringBuilder savePath, final QBTask task) throws Exception {
        if (task == null || task.getResult() == null) {
            return null;
        }

        Bitmap bitmap = drawViewOnBitmap(webContent, (Bitmap) task.getResult());

        // This pattern uses the 12-hour hh field; uniqueFileName then adds a (n) suffix when a
        // file with this name already exists in saveDir.
        String timestamp = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
        // Never null here, because saveDir and the prefix are both non-empty.
        String fileName = uniqueFileName(saveDir, "快报PDF_" + timestamp, ".pdf");

        // The mkdirs result is not checked; if the folder is still missing, opening the stream in
        // writePdf fails and writePdf returns false.
        new File(saveDir).mkdirs();
        File pdfFile = new File(saveDir + "/" + fileName);

        savePath.append(saveDir);
        savePath.append("/");
        savePath.append(fileName);
        return writePdf(bitmap, pdfFile);
    }

    private static Object notifyPdfSaveResult(final SaveCallback callback, final StringBuilder savePath, final QBTask task) throws Exception {
        if (task == null || task.getResult() == null) {
            callback.onFailure();
            return null;
        }

        boolean isOk = (Boolean) task.getResult();
        if (isOk) {
            callback.onSuccess(savePath.toString());
        } else {
            callback.onFailure();
        }
        return null;
    }

    /**
     * 将Bitmap存为指定文件名的图片
     *
     * @param bitmap   Bitmap
     * @param dir      目录
     * @param fileName 文件名
     * @param context  Context
     * @return 成功true，失败false
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String dir, String fileName, Context context) {
        // Past these checks the bitmap is recycled on every path, so callers must not use it
        // afterwards; the early returns leave it untouched.
        if (bitmap == null || dir == null || fileName == null) {
            return false;
        }

        if (bitmap.isRecycled()) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            File path = new File(dir);
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    bitmap.recycle();
                    return false;
                }
            }

            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            // Quality is 70 out of 100; a false return from compress is turned into an exception
            // so the cleanup branch deletes the partial file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                throw new IOException("compress returned false");
            }

            Uri uri = Uri.fromFile(file);
            // The media-scanner broadcast makes the new file visible to gallery apps without
            // waiting for a full rescan.
            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Throwable e) {
            // Removes any partly written file, then the finally block closes the stream and
            // recycles the bitmap before false is returned.
            try {
                e.printStackTrace();
                File file = new File(dir, fileName);
                if (file.exists()) {
                    file.delete();
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                bitmap.recycle();
            }
            return false;
        }
        // On success the stream is closed only here, after the broadcast; a close error is logged
        // and true is still returned.
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return true;

    }

    /**
     * 创建Bitmap
     *
     * @param width  WebView宽
     * @param height 高
     * @return 创建的Bitmap
     */
    private static Bitmap allocateBitmap(final int width, final int height) {
        Bitmap bitmap = null;

        // A non-positive width or a negative height returns null, which the chain turns into
        // onFailure.
        if (width <= 0 || height < 0) {
            return null;
        }

        try {
            // RGB_565 takes 2 bytes per pixel and has no alpha: a 1080 x 20000 page needs about 43
            // MB.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError oe) {
            // The retry keeps the width but only a quarter of the rows, so 20000 becomes 5000
            // (about 11 MB) and only the top quarter of the page is captured; a second
            // OutOfMemoryError leaves null.
            try {
                // OOM时以四分之一高度重试
                bitmap = Bitmap.createBitmap(width, height / 4, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 在Canvas上绘制View的内容，然后在View的下方加上Bitmap
     *
     * @param v      View
     * @param bitmap Bitmap内容
     * @return 合成后的Bitmap
     */
    private static Bitmap drawViewOnBitmap(View v, Bitmap bitmap) {
        // A missing or zero-sized header view leaves the page bitmap unchanged; otherwise the
        // header is drawn on white and placed above the page.
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
            Bitmap viewBmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(viewBmp);
            canvas.drawColor(Color.WHITE);// 清除黑色背景
            v.draw(canvas);

            bitmap = concatBitmaps(viewBmp, bitmap);
        }
        return bitmap;
    }

    /**
     * 拼接两个Bitmap
     *
     * @param top    上面的Bitmap,之后放在Canvas上的那个
     * @param bottom 下面的Bitmap,最后在Canvas上绘制的那个
     * @return 拼接后的Bitmap
     */
    private static Bitmap concatBitmaps(Bitmap top, Bitmap bottom) {
        // Width is the wider of the two and height is their sum: a 1080 x 200 header over a 1080 x
        // 5000 page gives 1080 x 5200. Area the narrower bitmap does not cover stays black, since
        // a new RGB_565 bitmap starts with zero pixels.
        int height = top.getHeight() + bottom.getHeight();
        Bitmap targetBmp = Bitmap.createBitmap(top.getWidth() > bottom.getWidth() ? top.getWidth() : bottom
                .getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(targetBmp);
        canvas.drawBitmap(top, 0f, 0f, null);
        canvas.drawBitmap(bottom, 0f, top.getHeight(), null);
        return targetBmp;
    }

    /**
     * 将Bitmap存为PDF文件
     *
     * @param bitmap  Bitmap
     * @param pdfFile PDF文件
     * @return 成功true，失败false
     */
    public static boolean writePdf(Bitmap bitmap, File pdfFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 4.4以下不支持
            return false;
        }

        if (bitmap == null) {
            return false;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // One page sized to the bitmap's pixel dimensions; PdfDocument reads these as PostScript
        // points, so each pixel becomes 1/72 inch in the file.
        PdfDocument.PageInfo pi = new PdfDocument.PageInfo.Builder(width, height, 1).create();
        PdfDocument pdf = new PdfDocument();
        PdfDocument.Page page = pdf.startPage(pi);
        Canvas canvas = page.getCanvas();
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        pdf.finishPage(page);

        // Any existing file at this path is removed first, so the PDF replaces it instead of being
        // appended to it.
        if (pdfFile.exists()) {
            pdfFile.delete();
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(pdfFile);
            pdf.writeTo(fos);
            fos.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure alike: the stream and document are closed and the
            // bitmap recycled even when the catch block returns false.
            try {
                if (fos != null) {
                    fos.close();
                }
                pdf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
        return true;
    }

    /**
     * 若fileName已存在于dir中，则在fileName后面追加(n)使其唯一<br/>
     * n为从1开始的自然数，如果fileName不存在于dir中，则保持不变
     *
     * @param dir      不能为空
     * @param fileName 不能为空
     * @param ext      扩展名，如".pdf"
     * @return 唯一的文件名
     */
    public static String uniqueFileName(String dir, String fileName, String ext) {
        // Returns null when dir or fileName is empty; ext may be empty.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        int sequence = 1;
        // File.getName keeps only the last path segment, so realName is fileName + ext; with a
        // non-empty ext it never equals fileName, so the branch runs and strips ".pdf" so the (n)
        // suffix goes before the extension.
        File realFile = new File(dir, fileName + ext);
        String realName = realFile.getName();

        if (!TextUtils.equals(realName, fileName)) {
            realFile = new File(dir, realName);
            fileName = realFile.getName().replace(".pdf", "");
        }
        // Numbering starts at 1 and skips every taken name: if report.pdf and report(1).pdf exist,
        // the loop ends at report(2).pdf. Percent signs are removed from each candidate.
        while (realFile.exists()) {
            String candidate = (fileName + "(" + sequence + ")").replaceAll("%", "");
            realFile = new File(dir, candidate + ext);
            sequence++;
        }
        return realFile.getName();
    }
}
