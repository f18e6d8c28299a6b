package com.tencent.renews.network.beacon;

/**
 * Turns a protobuf response into the request's result; a proto request carries one.
 */
public interface ProtoParser {
}
