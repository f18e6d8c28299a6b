package com.tencent.mtt.sharedpreferences;

import java.io.File;

/**
 * The preferences of every other name, kept in their file in the same way.
 */
public class SharedPrefsAltBacked extends ByteSharedPreferencesBase {

    public SharedPrefsAltBacked(File file, int mode, boolean multiProcess) {
        super(file, mode, multiProcess);
    }
}
