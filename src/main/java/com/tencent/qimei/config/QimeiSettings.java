package com.tencent.qimei.config;

/**
 * Settings handed to a QimeiBuilder; the builder keeps them for its app key. The code sets none
 * of its own.
 */
public class QimeiSettings {
}
