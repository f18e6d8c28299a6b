package com.tencent.mtt.log.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One 17-character date format (yyyyMMddHHmmssSSS) per thread, for DateUtils2.
 */
class MilliFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
    }
}
