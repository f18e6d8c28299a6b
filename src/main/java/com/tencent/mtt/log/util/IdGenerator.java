package com.tencent.mtt.log.util;

import java.util.UUID;

/**
 * Ids of upload requests: one random id per request, sent as its "id" parameter.
 */
public final class IdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
