package com.tencent.mtt.sharedpreferences;

import java.io.File;

/**
 * Preferences of the names SharedPrefsCache marks as special, read and written straight in their
 * own file.
 */
public class SharedPreferencesFileImpl extends ByteSharedPreferencesBase {

    public SharedPreferencesFileImpl(File file, int mode, boolean multiProcess) {
        super(file, mode, multiProcess);
    }
}
