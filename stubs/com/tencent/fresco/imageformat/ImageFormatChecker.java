/*
 * Stand-in for the image library fork the app was built with (a drawee view, its hierarchy and
 * controller, and the image pipeline; outside code, not served in this form). Views show their
 * placeholder, then the image that the controller loads and decodes from the request's uri.
 */
package com.tencent.fresco.imageformat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's format from the first bytes of its file.
 */
public class ImageFormatChecker {

    public static ImageFormat getImageFormat(String filePath) {
        if (filePath == null) {
            return ImageFormat.UNKNOWN;
        }
        byte[] head = new byte[12];
        int n;
        try {
            InputStream in = new FileInputStream(filePath);
            try {
                n = in.read(head);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return ImageFormat.UNKNOWN;
        }
        return getImageFormat(head, n);
    }

    static ImageFormat getImageFormat(byte[] head, int n) {
        if (n >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return ImageFormat.JPEG;
        }
        if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageFormat.PNG;
        }
        if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return ImageFormat.GIF;
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return ImageFormat.BMP;
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return ImageFormat.WEBP;
        }
        return ImageFormat.UNKNOWN;
    }
}
