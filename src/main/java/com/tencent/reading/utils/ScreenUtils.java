package com.tencent.reading.utils;

/**
 * The helpers of {@link DeviceUtils}, under the name some callers use.
 */
public class ScreenUtils extends DeviceUtils {
}
