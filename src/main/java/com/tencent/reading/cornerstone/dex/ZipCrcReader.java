/*
 * Computes a CRC32 checksum of a zip file's central directory without reading the entries' data.
 * It first scans backwards from the end of the file for the end-of-central-directory record, then
 * reads that directory's size and offset and feeds exactly those bytes to CRC32.
 */
package com.tencent.reading.cornerstone.dex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcReader {

    static class EndOfCentralDir {
        long centralDirSize;
        long centralDirOffset;
    }

    static long getZipCrc(File path) throws IOException {
        RandomAccessFile in = new RandomAccessFile(path, "r");
        try {
            EndOfCentralDir eocd = findEndOfCentralDir(in);
            return computeCrc(in, eocd);
        } finally {
            in.close();
        }
    }

    private static EndOfCentralDir findEndOfCentralDir(RandomAccessFile in) throws IOException {
        EndOfCentralDir result = new EndOfCentralDir();

        long fileSize = in.length();
        // The end-of-central-directory record is at least 22 bytes long, so anything shorter
        // cannot be a zip.
        if (fileSize < 22) {
            throw new ZipException("File too short to be a zip file: " + in.length());
        }

        // The record sits at the very end when the archive comment is empty, so scanning starts
        // there and moves backwards one byte at a time.
        long scanOffset = fileSize - 22;

        // RandomAccessFile.readInt reads big-endian while zip fields are little-endian, so the
        // signature is byte-reversed once here instead of reversing every int read.
        final int ENDSIG = Integer.reverseBytes(101010256);
        final int MAX_COMMENT_SIZE = 1 << 16;
        // A trailing comment can be at most 64 KiB, so the scan stops that far back, clamped to
        // the start of small files.
        long stopOffset = scanOffset - MAX_COMMENT_SIZE;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        while (true) {
            in.seek(scanOffset);
            if (in.readInt() == ENDSIG) {
                break;
            }
            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        in.skipBytes(2); // number of this disk
        in.skipBytes(2); // disk where central directory starts
        in.skipBytes(2); // number of central directory records on this disk
        in.skipBytes(2); // total number of central directory records

        // Reversed for little-endian order and masked to read as unsigned 32-bit values.
        result.centralDirSize = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL; // size of central directory in bytes
        result.centralDirOffset = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL; // offset of start of central directory

        return result;
    }

    private static long computeCrc(RandomAccessFile in, EndOfCentralDir eocd) throws IOException {

        long remaining = eocd.centralDirSize;
        in.seek(eocd.centralDirOffset);

        final int BUFFER_SIZE = 16 << 10;
        int len = (int) Math.min(BUFFER_SIZE, remaining);

        byte[] buffer = new byte[BUFFER_SIZE];
        CRC32 dataCrc32 = new CRC32();

        // Each read asks for at most the remaining byte count, for example a 40000-byte directory
        // is read as 16384, 16384 and 7232. The loop ends on end of file or once remaining reaches
        // zero.
        for (int count = in.read(buffer, 0, len); count != -1; count = in.read(buffer, 0, len = (int) Math.min(BUFFER_SIZE, remaining))) {
            dataCrc32.update(buffer, 0, count);
            remaining -= count;
            if (remaining == 0) {
                break;
            }
        }

        return dataCrc32.getValue();
    }

}
