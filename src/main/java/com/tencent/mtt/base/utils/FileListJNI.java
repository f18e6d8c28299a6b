package com.tencent.mtt.base.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the names in a folder; null when the path is no readable folder.
 */
public class FileListJNI {

    public static ArrayList<String> securityFileList(String path) {
        return securityFileList(path, true);
    }

    /**
     * @param sorted whether the names come back in alphabetical order
     */
    public static ArrayList<String> securityFileList(String path, boolean sorted) {
        if (path == null) {
            return null;
        }
        String[] names = new File(path).list();
        if (names == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(names.length);
        Collections.addAll(list, names);
        if (sorted) {
            Collections.sort(list);
        }
        return list;
    }
}
