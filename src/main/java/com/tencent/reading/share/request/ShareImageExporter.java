/*
 * Renders a WebView's full content into one bitmap, stacks the first child of a given container
 * above it, and writes the result under SAVE_DIR as a JPEG long image or a one-page PDF. Each
 * public save method measures the WebView on the calling thread, then chains four QBTask steps:
 * allocate the bitmap in the background, draw the WebView into it, compose and write the file, and
 * report to a ShareCallback. A null result from a step is passed on and ends as onFailed. The
 * steps share one StringBuilder, which the write step fills with the output path that onSuccess
 * later receives.
 */
package com.tencent.reading.share.request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class ShareImageExporter {
    /**
     * Base directory for saved files: the external storage path followed by
     * "/newsapp/NewsReader/", set once in the static block below.
     */
    public static final String SAVE_DIR;

    /**
     * Allocates an RGB_565 bitmap, returning null when width is not positive, height is negative,
     * or both allocation attempts run out of memory; the later steps turn that null into a failed
     * save.
     */
    private static Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        if (width > 0 && height >= 0) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                // Retry with a quarter of the height when memory is short
                try {
                    // A quarter-height bitmap holds only the top of the page, so a failed
                    // 1080x8000 request yields 1080x2000 and the WebView drawing is cut off below
                    // that height.
                    bitmap = Bitmap.createBitmap(width, height / 4, Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Stacks the first bitmap on top of the second: the result is as wide as the wider one and as
     * tall as both together, so a 1080x200 header over a 1080x5000 page gives 1080x5200.
     */
    private static Bitmap concatBitmapsVertically(Bitmap bitmap, Bitmap bitmap2) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth() > bitmap2.getWidth() ? bitmap.getWidth() : bitmap2.getWidth(), bitmap2.getHeight() + bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap2, 0.0f, (float) bitmap.getHeight(), null);
        return createBitmap;
    }

    static {
        // Runs once when the class loads, so the external storage path is read at that moment and
        // not per save.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getPath());
        sb.append("/newsapp/NewsReader/");
        SAVE_DIR = sb.toString();
    }

    /**
     * Puts a snapshot of the view above the given bitmap and returns the combined bitmap; a null
     * view, or one with zero width or height, returns the bitmap as passed in.
     */
    private static Bitmap appendViewToBitmap(View view, Bitmap bitmap) {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(createBitmap);
            // Paints an opaque white background (-1 is the ARGB value 0xFFFFFFFF) before the view
            // draws over it.
            canvas.drawColor(-1);
            view.draw(canvas);
            bitmap = concatBitmapsVertically(createBitmap, bitmap);
        }
        return bitmap;
    }

    /**
     * Draws the WebView into the bitmap made by the previous step and passes that same bitmap on;
     * a missing bitmap passes null so the chain ends in onFailed.
     */
    private static Bitmap drawWebViewResult(WebView webView, QBTask qBTask) throws Exception {
        if (qBTask == null || qBTask.getResult() == null) {
            return null;
        }
        webView.draw(new Canvas((Bitmap) qBTask.getResult()));
        return (Bitmap) qBTask.getResult();
    }

    /**
     * Builds the JPEG name from a fixed prefix, a yyyyMMdd_HHmmss timestamp and ".jpg", records
     * the full path in sb for the callback step, and writes the header-plus-page bitmap.
     */
    private static Boolean saveLongImageTask(View view, StringBuilder sb, WebView webView, QBTask qBTask) throws Exception {
        if (qBTask == null || qBTask.getResult() == null) {
            return null;
        }
        Bitmap appendViewToBitmap = appendViewToBitmap(view, (Bitmap) qBTask.getResult());
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (format != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("快报长图");
            sb2.append(format);
            sb2.append(".jpg");
            format = sb2.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("快报长图");
            sb3.append(System.currentTimeMillis());
            sb3.append(".jpg");
            format = sb3.toString();
        }
        // sb is filled before the write, so it holds a path even if the write fails; the callback
        // step reports it only on a true result.
        sb.append(SAVE_DIR);
        sb.append("/");
        sb.append(format);
        return Boolean.valueOf(saveBitmapAsJpeg(appendViewToBitmap, SAVE_DIR, format, webView.getContext()));
    }

    /**
     * PDF counterpart of saveLongImageTask: same composition, but the name goes through
     * getUniqueFileName so an existing file of that name is not overwritten.
     */
    private static Boolean savePdfTask(View view, StringBuilder sb, QBTask qBTask) throws Exception {
        if (qBTask == null || qBTask.getResult() == null) {
            return null;
        }
        Bitmap appendViewToBitmap = appendViewToBitmap(view, (Bitmap) qBTask.getResult());
        // hh is the 12-hour clock, so saves twelve hours apart produce the same timestamp;
        // getUniqueFileName then adds a "(n)" suffix.
        String format = new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
        StringBuilder sb2 = new StringBuilder();
        String separator = "_";
        sb2.append("快报PDF");
        sb2.append(separator);
        sb2.append(format);
        String uniqueFileName = getUniqueFileName(SAVE_DIR, sb2.toString(), ".pdf");
        StringBuilder sb3 = new StringBuilder();
        String slash = "/";
        sb3.append(SAVE_DIR);
        sb3.append(slash);
        sb3.append(uniqueFileName);
        File file = new File(sb3.toString());
        sb.append(SAVE_DIR);
        sb.append(slash);
        sb.append(uniqueFileName);
        return Boolean.valueOf(saveBitmapAsPdf(appendViewToBitmap, file));
    }

    /**
     * Last step of the PDF chain: a missing result or false reports onFailed, true reports
     * onSuccess with the path collected in sb.
     */
    private static Object notifySaveResult(ShareCallback shareCallback, StringBuilder sb, QBTask qBTask) throws Exception {
        if (qBTask == null || qBTask.getResult() == null) {
            shareCallback.onFailed();
            return null;
        }
        if (((Boolean) qBTask.getResult()).booleanValue()) {
            shareCallback.onSuccess(sb.toString());
        } else {
            shareCallback.onFailed();
        }
        return null;
    }

    /**
     * Saves the WebView content, topped by viewGroup's first child if there is one, as a
     * single-page PDF and reports through shareCallback; a null webView calls onFailed at once on
     * the calling thread and starts no task.
     */
    public static void saveAsPdf(ViewGroup viewGroup, WebView webView, ShareCallback shareCallback) {
        if (webView == null) {
            shareCallback.onFailed();
            return;
        }
        View childAt = viewGroup == null ? null : viewGroup.getChildAt(0);
        StringBuilder sb = new StringBuilder();
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the measured height is the full
        // content height rather than the visible height; the width used is the current laid-out
        // width.
        webView.measure(0, 0);
        int width = webView.getWidth();
        int measuredHeight = webView.getMeasuredHeight();
        // The steps run in order, each receiving the previous task; the draw and callback steps
        // are given 6 and the file-writing step 0 as the continueWith argument.
        QBTask.callInBackground(() -> createBitmapTask(width, measuredHeight))
                .continueWith(qBTask -> drawWebViewResult(webView, qBTask), 6)
                .continueWith(qBTask -> savePdfTask(childAt, sb, qBTask), 0)
                .continueWith(qBTask -> notifySaveResult(shareCallback, sb, qBTask), 6);
    }

    /**
     * Background allocation step of the PDF chain.
     */
    private static Bitmap createBitmapTask(int width, int height) throws Exception {
        return createBitmap(width, height);
    }

    /**
     * Same as drawWebViewResult, used by the long-image chain.
     */
    private static Bitmap drawWebView(WebView webView, QBTask qBTask) throws Exception {
        if (qBTask == null || qBTask.getResult() == null) {
            return null;
        }
        webView.draw(new Canvas((Bitmap) qBTask.getResult()));
        return (Bitmap) qBTask.getResult();
    }

    /**
     * Same reporting rule as notifySaveResult, used by the long-image chain.
     */
    private static Object notifySaveCallback(ShareCallback shareCallback, StringBuilder sb, QBTask qBTask) throws Exception {
        if (qBTask == null || qBTask.getResult() == null) {
            shareCallback.onFailed();
            return null;
        }
        if (((Boolean) qBTask.getResult()).booleanValue()) {
            shareCallback.onSuccess(sb.toString());
        } else {
            shareCallback.onFailed();
        }
        return null;
    }

    private static Bitmap createBitmapFallback(int width, int height) throws Exception {
        return createBitmap(width, height);
    }

    /**
     * Same flow as saveAsPdf, but the file written is a JPEG long image that is also announced to
     * the media scanner.
     */
    public static void saveLongImage(ViewGroup viewGroup, WebView webView, ShareCallback shareCallback) {
        if (webView == null) {
            shareCallback.onFailed();
            return;
        }
        View childAt = viewGroup == null ? null : viewGroup.getChildAt(0);
        StringBuilder sb = new StringBuilder();
        webView.measure(0, 0);
        int width = webView.getWidth();
        int measuredHeight = webView.getMeasuredHeight();
        QBTask.callInBackground(() -> createBitmapFallback(width, measuredHeight))
                .continueWith(qBTask -> drawWebView(webView, qBTask), 6)
                .continueWith(qBTask -> saveLongImageTask(childAt, sb, webView, qBTask), 0)
                .continueWith(qBTask -> notifySaveCallback(shareCallback, sb, qBTask), 6);
    }

    /**
     * Writes the bitmap as one PDF page whose size in points equals the bitmap's pixel size,
     * replacing any existing file and creating missing parent directories. Returns false below API
     * 19, where PdfDocument does not exist, or for a null bitmap; past that check the bitmap is
     * recycled on both success and failure, so callers must not use it afterwards.
     */
    public static boolean saveBitmapAsPdf(Bitmap bitmap, File file) {
        if (Build.VERSION.SDK_INT < 19 || bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        FileOutputStream outputStream = null;
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        document.finishPage(page);
        if (file.exists()) {
            file.delete();
        }
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        // On a failure the stream and document are closed inside the catch, since the closing code
        // after this block is skipped by the early return.
        try {
            outputStream = new FileOutputStream(file);
            document.writeTo(outputStream);
            outputStream.flush();
        } catch (Throwable th) {
            th.printStackTrace();
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap.recycle();
            return false;
        }
        try {
            outputStream.close();
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return true;
    }

    /**
     * Writes the bitmap as a JPEG at quality 70 into dirPath/fileName, creating dirPath when
     * missing, then broadcasts a media-scan intent so the file can show up in media listings.
     * After the null and recycled checks the bitmap is recycled on every path, and a failed write
     * deletes the partial file.
     */
    private static boolean saveBitmapAsJpeg(Bitmap bitmap, String dirPath, String fileName, Context context) {
        if (bitmap == null || dirPath == null || fileName == null || bitmap.isRecycled()) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            File file = new File(dirPath);
            if (!file.exists() && !file.mkdirs()) {
                bitmap.recycle();
                return false;
            }
            File file2 = new File(dirPath, fileName);
            outputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            Uri fromFile = Uri.fromFile(file2);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fromFile);
            context.getApplicationContext().sendBroadcast(intent);
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                File file3 = new File(dirPath, fileName);
                if (file3.exists()) {
                    file3.delete();
                }
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                bitmap.recycle();
            }
            return false;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return true;
    }

    // Appends "(n)" to the base name until no file of that name exists
    public static String getUniqueFileName(String dirPath, String baseName, String extension) {
        // Returns null for an empty or null directory or base name.
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(baseName)) {
            return null;
        }
        // Worked example with ".pdf": if "a.pdf" and "a(1).pdf" exist, the loop tries a.pdf, then
        // a(1).pdf, then a(2).pdf, and returns "a(2).pdf".
        File file = new File(dirPath, baseName + extension);
        String name = file.getName();
        String numberBase;
        // With a non-empty extension the name differs from baseName, and the counting base is that
        // name with ".pdf" removed, which for ".pdf" is baseName again.
        if (!TextUtils.equals(name, baseName)) {
            file = new File(dirPath, name);
            numberBase = file.getName().replace(".pdf", "");
        } else {
            numberBase = baseName;
        }
        int i = 1;
        while (file.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(numberBase);
            sb.append("(");
            sb.append(i);
            sb.append(")");
            // Any "%" is dropped, but only from numbered names, not from the first candidate.
            String numberedName = sb.toString().replaceAll("%", "");
            file = new File(dirPath, numberedName + extension);
            i++;
        }
        // The returned name includes the extension but not the directory.
        return file.getName();
    }

    /**
     * Receives the outcome of saveAsPdf or saveLongImage; onSuccess gets the file path built from
     * SAVE_DIR, "/" and the file name.
     */
    public interface ShareCallback {
        void onFailed();

        void onSuccess(String path);
    }
}
