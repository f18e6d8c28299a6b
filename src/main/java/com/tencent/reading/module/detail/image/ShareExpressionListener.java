package com.tencent.reading.module.detail.image;

/**
 * Called when the reader picks "share as expression" for the image shown in the share sheet.
 */
public interface ShareExpressionListener {
    void onShareExpression();
}
