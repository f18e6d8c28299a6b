package com.tencent.common.utils;

import com.tencent.mtt.ContextHolder;

/**
 * Which host the browser base runs in. Here it runs inside this app, not as the browser itself.
 */
public class TbsMode {

    /** Whether the browser base runs as the browser app itself. */
    public static boolean TBSISQB() {
        return false;
    }

    /** The package name of the app that hosts the browser base. */
    public static String QB_PKGNAME() {
        return ContextHolder.getAppContext().getPackageName();
    }
}
