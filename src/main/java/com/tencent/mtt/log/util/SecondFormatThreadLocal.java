package com.tencent.mtt.log.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One 14-character date format (yyyyMMddHHmmss) per thread, for DateUtils2.
 */
class SecondFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }
}
