package com.tencent.renews.network.parser;

/**
 * The proto parser of {@link com.tencent.renews.network.beacon.ProtoParser}, under the name the
 * upload request uses.
 */
public interface ProtoParser extends com.tencent.renews.network.beacon.ProtoParser {
}
