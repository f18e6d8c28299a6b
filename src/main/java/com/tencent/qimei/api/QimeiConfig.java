package com.tencent.qimei.api;

/**
 * Configuration handed to a QimeiBuilder; the builder keeps it for its app key. The code sets none
 * of its own.
 */
public class QimeiConfig {
}
