/*
 * Reads the ZIP comment at the end of the APK and splits it into a marked query-string section and
 * trailing raw bytes. The constructor copies everything from the comment-length field to the end
 * of the file. ZipComment reads that length, and CommentMarkerParser checks for a fixed 34-byte
 * marker string followed by a 2-byte content length and the content itself. The content fills
 * params through parseQuery, and the bytes that follow become getData's payload.
 */
package app.apksigner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * V1签名模式
 */
public class V1SignatureReader extends ApkSignatureReader {

    /**
     * EOCD offset
     */
    public final long offset;

    /**
     * ZIP Comment
     */
    public final ZipComment comment;

    public V1SignatureReader(FragmentLifecycleWatcher source, long offset) throws IOException {
        super(source);
        this.offset = offset;
        // The comment-length field sits 20 bytes into the EOCD, so the buffer holds that 2-byte
        // field plus the comment; a file of 1000 bytes with the EOCD at 970 gives 10 bytes, the
        // field and then 8 comment bytes.
        long source_length = source.length();
        // comment_length 字段位于 EOCD 起始偏移 20 处
        byte[] commentBuffer = new byte[(int) (source_length - offset - 20L)];
        source.seek(20L + this.offset);
        source.readFully(commentBuffer);
        this.comment = new ZipComment(commentBuffer);
        // When no marker is found the parser content is empty, and this adds nothing.
        super.params.putAll(parseQuery(comment.getComment()));
    }

    @Override
    public byte[] getData() {
        // Holds the bytes after the marked section, or the whole comment after its length field
        // when there is no marker, or an empty array.
        return comment.data;
    }

    //comment_length: short
    //comment.data: length = comment_length
    static class ZipComment {


        public byte[] rawComment;

        /**
         * comment marker parser
         */
        public CommentMarkerParser parser;

        public byte[] data;

        public ZipComment(byte[] data) {
            this.parser = new CommentMarkerParser();
            this.rawComment = data;
            parse();
        }

        public final synchronized void parse() {
            //parse length field from comment header
            int commentLen = CommentPresenter.bytesToInt(rawComment, 0, 2, CommentPresenter.Endian.little_endian);
            boolean flag = false;
            if (commentLen > getHeaderSize()) {
                flag = parser.parseMarker(rawComment, 2);
            }
            if (flag == true) {
                // Data starts after the 2-byte comment length, the 36-byte header (marker plus
                // content-length field) and the content; with contentLength 10 that is 36 + 10 + 2
                // = 48.
                int offset = parser.getHeaderLength() + parser.contentLength + 2;

                data = Arrays.copyOfRange(rawComment, offset, rawComment.length);
            } else if (commentLen > 0) {
                data = Arrays.copyOfRange(rawComment, 2, rawComment.length);
            } else {
                data = new byte[0];
            }
        }

        public String getComment() {

            return parser.getContent();
        }

        /**
         * 标记字符串的长度
         */
        public static int getHeaderSize() {
            // Byte length of the marker string that parseMarker compares against.
            return 34;
        }

        /**
         * Content is cleared on each marker match, so one parser keeps only the content of its
         * last successful parse.
         */
        static class CommentMarkerParser {
            public StringBuffer content;
            public int contentLength;

            public CommentMarkerParser() {
                super();
                content = new StringBuffer();
            }

            public int getHeaderLength() {
                return getHeaderSize() + 2;
            }

            public String getContent() {
                return content.toString();
            }

            /**
             * 解析头信息
             */
            public boolean parseMarker(final byte[] buffer, int offset) {
                if (null == buffer) {
                    return false;
                }

                if (buffer.length <= getHeaderSize()) {
                    return false;
                }
                // There must be room, from offset, for the marker plus its 2-byte content-length
                // field.
                if (offset < 0 || buffer.length - offset < getHeaderSize() + 2) {
                    return false;
                }
                String flag = null;
                try {
                    // If decoding fails, flag stays null and the comparison below rejects the
                    // marker.
                    flag = new String(buffer, offset, getHeaderSize(), "UTF-8");
                    offset += getHeaderSize();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (false == "Welcome Use QQBrowser Apk Detector".equals(flag)) {
                    return false;
                }
                this.content.delete(0, this.content.length());
                contentLength = CommentPresenter.bytesToInt(buffer, offset, 2, CommentPresenter.Endian.little_endian);
                offset += 2;
                // A declared length longer than the remaining bytes resets contentLength to 0 and
                // rejects the marker, so ZipComment treats the comment as unmarked.
                if (contentLength < 0 || contentLength > buffer.length - offset) {
                    contentLength = 0;
                    return false;
                }
                // A zero length is still accepted: the method returns true with empty content.
                if (0 < contentLength) {
                    try {
                        String cutContent = new String(buffer, offset, contentLength, "UTF-8");
                        content.append(cutContent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

        }
    }


}
