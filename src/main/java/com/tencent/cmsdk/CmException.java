/*
 * Checked exception carrying an AdError, whose string form becomes the exception message whenever
 * an AdError is set.
 */
package com.tencent.cmsdk;

public class CmException extends Exception {

    private AdError adError;

    public CmException(AdError error) {
        adError = error;
    }

    public AdError getAdError() {
        return adError;
    }

    @Override
    public String getMessage() {
        if (adError == null) {
            return super.getMessage();
        } else {
            return adError.toString();
        }
    }
}
