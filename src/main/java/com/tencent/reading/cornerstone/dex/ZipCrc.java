/*
 * Computes a CRC32 over the bytes of a zip archive's central directory, so only the entry listing
 * is read and not the entry data. computeCrc opens the file read-only and scans backwards from the
 * end for the End Of Central Directory record. It reads the directory's size and offset from that
 * record, then feeds exactly that byte range to CRC32. The file is closed in a finally block
 * whether or not parsing fails.
 */
package com.tencent.reading.cornerstone.dex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Computes the CRC32 of the central directory of a zip file.
 * <p>
 * This does not perform a security check on the archive.
 *
 */
final class ZipCrc {

    static long computeCrc(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            CentralDirectory dir = findEndOfCentralDirectory(raf);
            return readCrc(raf, dir);
        } finally {
            raf.close();
        }
    }

    private static long readCrc(RandomAccessFile raf, CentralDirectory dir)
            throws IOException {
        CRC32 crc = new CRC32();
        long end = dir.centralDirSize;
        raf.seek(dir.centralDirOffset);
        // Reads at most 16384 bytes per chunk and never more than the bytes still left in the
        // directory, so the EOCD record after it is not hashed.
        int chunkSize = (int) Math.min(16384L, end);
        byte[] buffer = new byte[16384];
        while (true) {
            int count = raf.read(buffer, 0, chunkSize);
            // An early end of file returns the CRC of the bytes read so far instead of throwing.
            if (count == -1) {
                return crc.getValue();
            }
            crc.update(buffer, 0, count);
            end -= count;
            if (end == 0) {
                return crc.getValue();
            }
            chunkSize = (int) Math.min(16384L, end);
        }
    }

    private static CentralDirectory findEndOfCentralDirectory(RandomAccessFile raf)
            throws IOException, ZipException {
        // 22 bytes is the EOCD size with an empty comment, so for a 100-byte file the scan starts
        // at offset 78.
        long startOfCentralDirectoryEnd = raf.length() - 22;
        if (startOfCentralDirectoryEnd < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // The EOCD may be followed by a comment of up to 0xFFFF bytes, so the backward scan stops
        // about 64 KB before the last possible record position.
        long scanBoundary = startOfCentralDirectoryEnd - 0x10000;
        if (scanBoundary < 0) {
            scanBoundary = 0;
        }

        final int ZIP_ENDSIG = 0x06054b50;
        // readInt is big-endian while zip fields are little-endian, so the signature is
        // byte-reversed once instead of converting every read.
        int reversedZipEndSig = Integer.reverseBytes(ZIP_ENDSIG);
        while (true) {
            raf.seek(startOfCentralDirectoryEnd);
            if (raf.readInt() == reversedZipEndSig) {
                break;
            }
            if (--startOfCentralDirectoryEnd >= scanBoundary) {
                continue;
            }
            throw new ZipException("End Of Central Directory signature not found");
        }

        raf.skipBytes(2); // diskNumber
        raf.skipBytes(2); // diskWithCentralDir
        raf.skipBytes(2); // numEntries
        raf.skipBytes(2); // totalNumEntries
        CentralDirectory dir = new CentralDirectory();
        // Both fields are unsigned 32-bit little-endian values; reversing and masking with
        // 0xffffffffL keeps values above 2^31 positive.
        dir.centralDirSize = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        dir.centralDirOffset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
        return dir;
    }

    static class CentralDirectory {
        long centralDirSize;
        long centralDirOffset;
    }
}
