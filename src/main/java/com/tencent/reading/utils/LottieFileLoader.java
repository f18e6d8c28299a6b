/*
 * Parses a Lottie animation from a file path on the calling thread, returning null on any failure,
 * such as a missing file or a null path, and closing the stream whenever it was opened.
 */
package com.tencent.reading.utils;

import com.airbnb.lottie.LottieComposition;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class LottieFileLoader {
    public static LottieComposition loadLottieFile(String filePath) {
        InputStream inputStream = null;
        LottieComposition composition = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            // fromInputStreamSync parses on the calling thread, so a large file blocks it until
            // done.
            composition = LottieComposition.Factory.fromInputStreamSync(inputStream);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    // A close failure is only printed and does not discard a composition already
                    // parsed.
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return composition;
    }
}
