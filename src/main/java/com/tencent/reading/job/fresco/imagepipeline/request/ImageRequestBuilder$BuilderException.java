/*
 * Unchecked exception for an invalid request builder; its message is prefixed with "Invalid
 * request builder: ".
 */
package com.tencent.reading.job.fresco.imagepipeline.request;

public class ImageRequestBuilder$BuilderException extends RuntimeException {
    public ImageRequestBuilder$BuilderException(String str) {
        super("Invalid request builder: " + str);
    }
}
