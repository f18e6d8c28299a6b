package com.tencent.mtt.network;

/**
 * The base of the network layer's answers.
 */
public abstract class BaseResponse {
}
