package com.tencent.reading.utils;

/**
 * The debug-build checks of {@link DeviceUtils2}, under the name some callers use.
 */
public class DebugUtils extends DeviceUtils2 {
}
