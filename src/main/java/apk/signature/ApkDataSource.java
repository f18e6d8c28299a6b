/*
 * Random-access byte source over an APK, offering reads at an absolute position, reads from a
 * current position, the total size and close.
 */
package apk.signature;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ApkDataSource {

    void seek(long offset) throws IOException;

    int read(byte[] buff) throws IOException;

    void readInto(ByteBuffer dst) throws IOException;

    ByteBuffer readAt(long offset, int length) throws IOException;

    void moveTo(long offset) throws IOException;

    long size();

    void close() throws IOException;

}
