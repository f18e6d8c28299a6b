package com.tencent.reading.utils.toast;

/**
 * The toasts of {@link com.tencent.reading.utils.ToastManager}, under the name some callers use.
 */
public class ToastManager extends com.tencent.reading.utils.ToastManager {
}
