/*
 * Implements ApkDataSource over a RandomAccessFile opened in the given mode. The offset and size
 * fields describe a window used only by readFully and size, with a size of -1 meaning the whole
 * file. seek, read, readInto and moveTo use the shared file pointer, which readFully and readAt
 * also move, so callers mixing them must reposition first.
 */
package apk.signature;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class FileDataSource implements ApkDataSource {
    public final String path;
    public final RandomAccessFile file;

    /**
     * Start of the window in the file, added to every readFully offset.
     */
    public final long offset;
    /**
     * Window length, or -1 to use the current file length each time size() is called.
     */
    public final long size;

    public FileDataSource(File file, String mode) throws FileNotFoundException {
        this(file, mode, 0, -1);
    }

    public FileDataSource(File file, String mode, long offset, long size) throws FileNotFoundException {
        path = file.getPath();
        this.file = new RandomAccessFile(file, mode);
        this.offset = offset;
        this.size = size;
    }

    /**
     * Rejects negative values and any range ending past source; for example offset 10 and count 5
     * against source 12 fail because 15 > 12.
     */
    public static void checkBounds(long offset, long count, long source) {
        if (offset < 0) {
            throw new IndexOutOfBoundsException("offset: " + offset);
        }
        if (count < 0) {
            throw new IndexOutOfBoundsException("size: " + count);
        }
        if (offset > source) {
            throw new IndexOutOfBoundsException("offset (" + offset + ") > source size (" + source + ")");
        }
        if (offset + count > source) {
            throw new IndexOutOfBoundsException("offset (" + offset + ") + size (" + count + ") > source size (" + source + ")");
        }
    }

    @Override
    public void seek(long offset) throws IOException {
        this.file.seek(offset);
    }

    @Override
    public int read(byte[] buff) throws IOException {
        return this.file.read(buff);
    }

    @Override
    public void readInto(ByteBuffer dst) throws IOException {
        file.getChannel().read(dst);
    }

    @Override
    public ByteBuffer readAt(long offset, int length) throws IOException {
        // Checked here so a negative length gives the same exception type as readFully instead of
        // failing in allocate.
        if (length < 0) {
            throw new IndexOutOfBoundsException("size: " + length);
        }
        final ByteBuffer dst = ByteBuffer.allocate(length);
        // readFully leaves the position just after the data; the flip that follows makes the
        // buffer readable from 0 to length.
        readFully(offset, length, dst);
        ((Buffer) dst).flip();
        return dst;
    }

    @Override
    public void moveTo(long offset) throws IOException {
        file.getChannel().position(offset);
    }

    @Override
    public long size() {
        long fileSize = this.size;
        // -1 means no fixed window, so the live file length is used.
        if (fileSize == -1) {
            fileSize = 0;
            try {
                fileSize = this.file.length();
            } catch (IOException e) {
                // unknown length is reported as 0
            }
        }
        return fileSize;
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }

    /**
     * Fills exactly count bytes of dst from the window offset, looping because a channel read may
     * return fewer bytes. The limit is narrowed to position + count so a read cannot overrun and
     * is restored in finally even on failure; dst's position ends count bytes further on.
     */
    public void readFully(long offset, int count, ByteBuffer dst) throws IOException {
        FileDataSource.checkBounds(offset, count, size());
        if (count == 0) {
            return;
        }
        // dst must have room for all count bytes, otherwise nothing is read.
        if (count > dst.remaining()) {
            throw new BufferOverflowException();
        }
        long currentOffset = this.offset + offset;
        int newLimit = dst.limit();
        try {
            ((Buffer) dst).limit(dst.position() + count);
            while (count > 0) {
                // Holding the file lock keeps each position-then-read pair together when other
                // readFully calls share this source.
                synchronized (this.file) {
                    this.file.getChannel().position(currentOffset);
                    int amount = file.getChannel().read(dst);
                    // -1 means the file ended before count bytes arrived; failing avoids looping
                    // forever.
                    if (amount < 0) {
                        throw new EOFException("end of file at " + currentOffset);
                    }
                    currentOffset += amount;
                    count -= amount;
                }
            }
        } finally {
            ((Buffer) dst).limit(newLimit);
        }
    }
}
