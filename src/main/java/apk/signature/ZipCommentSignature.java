/*
 * Reader that takes marker data from the ZIP end-of-central-directory comment. The constructor
 * reads from the comment-length field to the end of the file, and CommentBlock splits those bytes
 * into an optional text header and a trailing payload. The header's query string fills values, and
 * getSignatureBytes returns the payload.
 */
package apk.signature;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ZipCommentSignature extends ApkSignatureReader {

    public final CommentBlock comment;
    public final long eocdOffset;

    public ZipCommentSignature(ApkDataSource source, long eocdOffset) throws IOException {
        super(source);
        this.eocdOffset = eocdOffset;
        // data starts at the EOCD comment-length field
        byte[] commentMessage = new byte[(int) (source.size() - eocdOffset - 20)];
        source.seek(this.eocdOffset + 20);
        source.read(commentMessage);
        comment = new CommentBlock(commentMessage);
        // If no header matched, the message is empty and values stays empty.
        super.values.putAll(ApkSignatureReader.parseQuery(comment.getMessage()));
    }

    @Override
    public byte[] getSignatureBytes() {
        return comment.getPayload();
    }

    /**
     * Splits the raw comment bytes at construction, leaving header and payload filled for the
     * getters.
     */
    static class CommentBlock {
        public byte[] payload;
        public byte[] raw;
        public CommentBlock.CommentHeader header = new CommentHeader();
        /**
         * Byte length of the fixed magic string that opens a header.
         */
        public static final int MAGIC_LENGTH = 34;

        public CommentBlock(byte[] comment) {
            this.raw = comment;
            parse();
        }

        public static int getMagicLength() {
            return MAGIC_LENGTH;
        }

        public String getMessage() {
            return header.getMessage();
        }

        /**
         * Layout is [2-byte LE length][34-byte magic][2-byte LE message length][message][payload].
         * If the header does not match, everything after the first 2 bytes is payload. If the
         * declared length is 0, payload is empty.
         */
        public final synchronized void parse() {
            final int totalLen = ApkUtils.readUnsigned(raw, 0, 2, ApkUtils.Endian.little_endian);
            boolean parse = false;
            // totalLen is the comment-length field itself; only a comment longer than the magic
            // can hold a header.
            if (totalLen > MAGIC_LENGTH) {
                parse = header.parse(raw, 2);
            }
            if (!parse) {
                if (totalLen > 0) {
                    payload = Arrays.copyOfRange(raw, 2, raw.length);
                } else {
                    payload = new byte[0];
                }
                return;
            }
            // Skips the 2-byte comment length, 34-byte magic, 2-byte message length and the
            // message; with a 5-byte message the payload starts at 36 + 5 + 2 = 43.
            int start = header.getHeaderSize() + header.getLength() + 2;
            payload = Arrays.copyOfRange(raw, start, raw.length);
        }

        public byte[] getPayload() {
            return payload;
        }

        /**
         * Holds the message and its declared length; both are reset whenever a matching magic is
         * found.
         */
        static class CommentHeader {
            public int length;
            public StringBuffer message = new StringBuffer();

            public int getHeaderSize() {
                // Magic plus the 2-byte message-length field, without the comment-length prefix.
                return MAGIC_LENGTH + 2;
            }

            public String getMessage() {
                return message.toString();
            }

            /**
             * Returns true only when the magic matches and the declared message length fits in the
             * remaining bytes; a zero-length message still counts as a header.
             */
            public boolean parse(byte[] raw, int offset) {
                if (raw == null || offset < 0 || raw.length - offset < MAGIC_LENGTH + 2) {
                    return false;
                }
                String magic = null;
                try {
                    magic = new String(raw, offset, MAGIC_LENGTH, "UTF-8");
                    offset += MAGIC_LENGTH;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if ("Welcome Use QQBrowser Apk Detector".equals(magic)) {
                    message.delete(0, message.length());
                    length = ApkUtils.readUnsigned(raw, offset, 2, ApkUtils.Endian.little_endian);
                    offset += 2;
                    // A length past the end rejects the header: the cleared message stays empty
                    // and length is reset, so parse() treats everything after the comment-length
                    // field as payload.
                    if (length > raw.length - offset) {
                        length = 0;
                        return false;
                    }
                    if (length > 0) {
                        try {
                            message.append(new String(raw, offset, length, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                return false;
            }

            public int getLength() {
                return length;
            }
        }
    }

}
