/*
 * Wraps an existing file in a FileDataSource spanning the whole file; a null or missing file
 * throws IllegalStateException.
 */
package apk.signature;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class DataSources {

    public static ApkDataSource open(File file, String mode) throws FileNotFoundException {
        if (null == file || !file.exists()) {
            throw new IllegalStateException("file is not exist");
        }
        return new FileDataSource(file, mode);
    }

}
