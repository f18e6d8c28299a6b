/*
 * Reader for an APK whose EOCD was not found; values stay empty and getString always throws.
 */
package apk.signature;

public class UnsignedApk extends ApkSignatureReader {

    public UnsignedApk(ApkDataSource source) {
        super(source);
    }

    @Override
    public String getString(String key, String defValue) {
        throw new IllegalStateException("not support");
    }
}
