package com.tencent.tkd.topicsdk.interfaces;

/**
 * The same type serves both positive and negative buttons and takes no arguments.
 */
public interface IDialogListener {
    /**
     * The on-click callback
     */
    void onClick();
}
