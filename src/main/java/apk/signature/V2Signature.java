/*
 * Reader for APKs whose signing block holds the v2 entry. It keeps the parsed id/value blocks and
 * offsets and fills values from the UTF-8 query string in the marker block.
 */
package apk.signature;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class V2Signature extends ApkSignatureReader {
    public final Map<Integer, ByteBuffer> blocks;
    public final long signingBlockOffset;
    public final long centralDirOffset;
    public final long eocdSize;

    public V2Signature(ApkDataSource source, Map<Integer, ByteBuffer> blocks, long eocdOffset, long signingBlockOffset, long centralDirOffset) {
        super(source);
        this.blocks = blocks;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        // Bytes after the 22-byte fixed EOCD record: a 1000-byte file with the EOCD at 970 gives
        // 8.
        this.eocdSize = (int) (source.size() - (eocdOffset + 22));
        // marker comment block id
        byte[] v2Comment = getBlock(blocks, 428344579);
        // A missing block gives null, which parseComment ignores, leaving values empty.
        parseComment(v2Comment);
    }

    /**
     * Copies the bytes between position and limit without moving the buffer's position; the buffer
     * must be array-backed, as array() requires.
     */
    public static byte[] toBytes(ByteBuffer buffer) {
        byte[] data = buffer.array();
        int offset = buffer.arrayOffset();
        return Arrays.copyOfRange(data, offset + buffer.position(), offset + buffer.limit());
    }

    public static byte[] getBlock(Map<Integer, ByteBuffer> blocks, int id) {
        if (null == blocks) {
            return null;
        }
        ByteBuffer buffer = blocks.get(id);
        if (null == buffer) {
            return null;
        }
        return toBytes(buffer);
    }

}
