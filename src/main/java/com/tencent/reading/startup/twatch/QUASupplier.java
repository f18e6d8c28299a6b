package com.tencent.reading.startup.twatch;

import android.content.res.Configuration;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.supplier.ExtraInfo;
import com.tencent.supplier.IQuaParamsSupplier;
import com.tencent.supplier.VersionInfo;

import java.util.Locale;

/**
 * The app's values for its QUA string, registered as the IQuaParamsSupplier extension: the installed
 * version, package, channel and language; the system web view (no X5 core).
 */
public class QUASupplier implements IQuaParamsSupplier {
    private static final QUASupplier INSTANCE = new QUASupplier();

    private QUASupplier() {
    }

    public static QUASupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public VersionInfo getVersionInfo() {
        VersionInfo info = new VersionInfo();
        info.version = AppGlobals.getVersionName();
        info.pbCode = String.valueOf(AppGlobals.getVersionCode());
        info.channel = ChannelSupplier.getInstance().getCurrentChannelID();
        info.language = Locale.getDefault().getLanguage();
        info.packageName = AppGlobals.getApplication().getPackageName();
        info.deviceType = isPad() ? "PAD" : "PHONE";
        return info;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        ExtraInfo info = new ExtraInfo();
        info.tbsId = "";
        info.coVersion = "";
        info.coEnabled = false;
        info.useX5 = false;
        return info;
    }

    @Override
    public int getThemeMode() {
        return 0;
    }

    @Override
    public boolean isPad() {
        int size = AppGlobals.getApplication().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean needClearQuaCache() {
        return false;
    }
}
