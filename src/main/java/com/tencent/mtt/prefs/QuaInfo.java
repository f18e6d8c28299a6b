package com.tencent.mtt.prefs;

import com.tencent.mtt.params.ParamsFacade;

/**
 * The app's QUA strings and version, as {@link ParamsFacade} builds them.
 */
public class QuaInfo {
    private static final QuaInfo INSTANCE = new QuaInfo();

    public final String version;

    private QuaInfo() {
        version = ParamsFacade.getVersionInfo() == null ? "" : ParamsFacade.getVersionInfo().version;
    }

    public static QuaInfo getInstance() {
        return INSTANCE;
    }

    public static String getQua() {
        return ParamsFacade.getUaString();
    }

    public static String getQua2() {
        return ParamsFacade.getQuaString();
    }
}
