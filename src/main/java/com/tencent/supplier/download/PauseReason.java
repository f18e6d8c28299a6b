package com.tencent.supplier.download;

/**
 * Why a download task is paused.
 */
public enum PauseReason {
    MANUAL
}
