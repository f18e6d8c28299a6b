package com.tencent.oma.logger.file;

/**
 * Whether the rolled-over backups of a log file are gzipped.
 */
public enum CompressionPolicy {
    COMPRESS_BACKUPS,
    DONT_COMPRESS_BACKUPS
}
