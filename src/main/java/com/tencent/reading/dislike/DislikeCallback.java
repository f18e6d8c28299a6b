/*
 * Callback interface that is handed one DislikeItem per call through accept.
 */
package com.tencent.reading.dislike;

interface DislikeCallback {
    void accept(DislikeItem param);
}
