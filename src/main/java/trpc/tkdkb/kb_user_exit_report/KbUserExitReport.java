/*
 * Defines two protobuf-lite messages: a request with eight string fields and a response with an
 * int32 status and a string message. Each message keeps one shared, immutable DEFAULT_INSTANCE,
 * and builders, parsers and the clear methods all start from it. Parsing runs through the
 * MERGE_FROM_STREAM branch of dynamicMethod, which reads tags until the input ends. Writing runs
 * through writeTo, which emits only fields holding a non-default value, in field-number order.
 * getSerializedSize counts the same bytes under the same conditions and caches the total, so the
 * two methods must be changed together.
 */
package trpc.tkdkb.kb_user_exit_report;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds both message classes and their OrBuilder interfaces and keeps no state of its own.
 */
public final class KbUserExitReport {

    /**
     * Response message with field 1 (ret_, int32) and field 2 (message_, string), using proto3
     * rules: 0 and "" count as unset and are never written to the wire.
     */
    public static final class KbUserExitReportRsp extends com.google.protobuf.GeneratedMessageLite<KbUserExitReportRsp, KbUserExitReportRsp.KbUserExitReportRspBuilder> implements java.io.Serializable, KbUserExitReport.KbUserExitReportRspOrBuilder {

        /**
         * Starts every field at its protobuf default, so getters never return null and the "unset"
         * checks in writeTo and getSerializedSize can compare against 0 and "".
         */
        private KbUserExitReportRsp() {
            this.ret_ = 0;
            this.description_type_url = "trpc.tkdkb.kb_user_exit_report.KbUserExitReportRsp";
            this.message_ = "";
        }

        /**
         * Returns the one shared instance that every parser, builder and clear method starts from.
         */
        public static KbUserExitReportRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The builder returned here begins on the shared default and copies it before its first
         * write, so the default itself is left unchanged.
         */
        public static KbUserExitReportRspBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default, then merges the given message, so each non-default field of the
         * argument is carried into the new builder.
         */
        public static KbUserExitReportRspBuilder newBuilder(KbUserExitReportRsp kbUserExitReportRsp) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(kbUserExitReportRsp);
        }

        /**
         * Reads a varint length prefix first and then only that many bytes, so several messages
         * can be read one after another from one stream.
         */
        public static KbUserExitReportRsp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static KbUserExitReportRsp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Each parseFrom overload hands the input to the library, which fills a fresh instance
         * through the MERGE_FROM_STREAM branch; malformed bytes end in
         * InvalidProtocolBufferException.
         */
        public static KbUserExitReportRsp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static KbUserExitReportRsp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static KbUserExitReportRsp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static KbUserExitReportRsp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static KbUserExitReportRsp parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static KbUserExitReportRsp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static KbUserExitReportRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbUserExitReportRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        /**
         * Gives the parser that the GET_PARSER branch creates lazily and then caches in PARSER.
         */
        public static Parser<KbUserExitReportRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Resets to "", the value held by the default instance, which makes the field unset and
         * keeps it out of the output.
         */
        public void clearMessage() {
            this.message_ = getDefaultInstance().getMessage();
        }

        /**
         * Zero is the unset value for ret_, so after this call writeTo skips field 1.
         */
        public void clearRet() {
            this.ret_ = 0;
        }

        /**
         * Library hook that chooses behaviour by the MethodToInvoke constant. Branches that break
         * fall through to the final return of DEFAULT_INSTANCE.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    // A fresh instance holding defaults; parsing and the builder's copy-on-write
                    // both fill one of these.
                    return new KbUserExitReportRsp();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // With no repeated or map fields there is nothing to freeze, so this branch
                    // does no work.
                    return null;
                case NEW_BUILDER:
                    return new KbUserExitReportRspBuilder();
                case VISIT:
                    // arg0 is the visitor and arg1 the other message. Every field is given to the
                    // visitor with a presence flag for each side, so a merging visitor can keep
                    // the current value unless the other side has one.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    KbUserExitReportRsp kbUserExitReportRsp = (KbUserExitReportRsp) arg1;
                    // For an int32, presence means non-zero. For example, this.ret_ = 3 and
                    // other.ret_ = 0 gives the flags true and false.
                    this.ret_ = visitor.visitInt(this.ret_ != 0, this.ret_, kbUserExitReportRsp.ret_ != 0, kbUserExitReportRsp.ret_);
                    // For a string, presence means non-empty, which matches the test writeTo uses.
                    boolean hasMessage = !this.message_.isEmpty();
                    String message = this.message_;
                    boolean otherHasMessage = !kbUserExitReportRsp.message_.isEmpty();
                    String otherMessage = kbUserExitReportRsp.message_;
                    this.message_ = visitor.visitString(hasMessage, message, otherHasMessage, otherMessage);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    // Returns this message, which now holds the visited values.
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Loops until the input ends or an end-group tag stops skipField. If a field
                    // appears more than once, its last value overwrites the earlier ones.
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            // readTag returns 0 at the end of the input, so a zero-length message
                            // leaves both fields at their defaults.
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 8) {
                                // Tag 8 is (1 << 3) | 0, meaning field 1 with the varint wire
                                // type.
                                this.ret_ = codedInputStream.readInt32();
                            } else if (readTag == 18) {
                                // Tag 18 is (2 << 3) | 2, meaning field 2 as length-delimited
                                // bytes. Bytes that are not valid UTF-8 throw
                                // InvalidProtocolBufferException, which is wrapped below.
                                this.message_ = codedInputStream.readStringRequireUtf8();
                            } else if (!codedInputStream.skipField(readTag)) {
                                // Unknown fields are skipped and not kept. skipField returns false
                                // only for an end-group tag, and that ends the loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // travels inside a RuntimeException. setUnfinishedMessage attaches the
                            // fields read so far.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain IOException from the stream is first turned into an
                            // InvalidProtocolBufferException so that both failure paths have the
                            // same shape.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The caller already holds this instance, so the value returned after the
                    // switch is not the parsed result.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the volatile read skips the lock once PARSER is set,
                    // and the second read inside the lock stops two threads from each creating a
                    // parser.
                    Parser<KbUserExitReportRsp> parser = PARSER;
                    if (parser == null) {
                        synchronized (KbUserExitReportRsp.class) {
                            parser = PARSER;
                            if (parser == null) {
                                // The parser uses DEFAULT_INSTANCE as its template for creating
                                // new mutable instances to parse into.
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    // Any other MethodToInvoke constant is rejected.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public String getMessage() {
            return this.message_;
        }

        /**
         * Encodes the string as UTF-8 on every call, so each call builds a new ByteString.
         */
        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(this.message_);
        }

        public int getRet() {
            return this.ret_;
        }

        /**
         * Uses -1 in memoizedSerializedSize to mean "not yet computed". For example, ret_ = 5 and
         * message_ = "ok" give 2 + 4 = 6 bytes.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            int ret = this.ret_;
            if (ret != 0) {
                // One tag byte plus the varint. For 5 that is 1 + 1 = 2 bytes, but a negative
                // int32 is sign-extended to 10 varint bytes, so ret_ = -1 costs 11 bytes.
                size = 0 + CodedOutputStream.computeInt32Size(1, ret);
            }
            if (!this.message_.isEmpty()) {
                // One tag byte, a length varint, then the UTF-8 bytes. For "ok" that is 1 + 1 + 2
                // = 4.
                size += CodedOutputStream.computeStringSize(2, getMessage());
            }
            // Stores the total so later calls return it without counting again.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * throw null raises a NullPointerException, and the field keeps its old value.
         */
        public void setMessage(String value) {
            if (value != null) {
                this.message_ = value;
                return;
            }
            throw null;
        }

        /**
         * The UTF-8 check runs before the assignment, so invalid bytes throw
         * IllegalArgumentException and the field is left unchanged.
         */
        public void setMessageBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.message_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        /**
         * Accepts any int, but 0 is read as unset and is not serialized.
         */
        public void setRet(int value) {
            this.ret_ = value;
        }

        /**
         * Writes field 1 and then field 2, using the same presence tests as getSerializedSize so
         * the byte counts match.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int ret = this.ret_;
            if (ret != 0) {
                codedOutputStream.writeInt32(1, ret);
            }
            if (!this.message_.isEmpty()) {
                codedOutputStream.writeString(2, getMessage());
            }
        }

        /**
         * Field 1 value, where 0 means unset.
         */
        private int ret_;
        private String description_type_url;
        /**
         * Field 2 value, never null, where "" means unset.
         */
        private String message_;
        /**
         * Created on first use by GET_PARSER and shared after that; volatile so other threads see
         * the finished object.
         */
        private static volatile Parser<KbUserExitReportRsp> PARSER;
        /**
         * Built while the class initializes; the static block below makes it immutable.
         */
        public static final KbUserExitReportRsp DEFAULT_INSTANCE = new KbUserExitReportRsp();

        static {
            // Runs after DEFAULT_INSTANCE is assigned and marks it immutable before any other code
            // can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Adds no setters of its own; it relies on the library Builder's copy-on-write around the
         * shared default.
         */
        public static final class KbUserExitReportRspBuilder extends GeneratedMessageLite.Builder<KbUserExitReportRsp, KbUserExitReportRspBuilder> implements KbUserExitReport.KbUserExitReportRspOrBuilder {
            private KbUserExitReportRspBuilder() {
                super(KbUserExitReportRsp.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Declares no accessors; it only gives the response and its builder a common type.
     */
    public interface KbUserExitReportRspOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Declares no accessors; it only gives the request and its builder a common type.
     */
    public interface KbUserExitReportReqOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Request message with eight string fields numbered 1 to 8: deviceId, guid, channel, pageId,
     * seqNo, articleId, type and traceId. As in the response, "" means unset and is not written.
     */
    public static final class KbUserExitReportReq extends GeneratedMessageLite<KbUserExitReportReq, KbUserExitReportReq.KbUserExitReportReqBuilder> implements java.io.Serializable, KbUserExitReport.KbUserExitReportReqOrBuilder {

        public static KbUserExitReportReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static KbUserExitReportReqBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The new builder carries over each field that is non-empty in the argument.
         */
        public static KbUserExitReportReqBuilder newBuilder(KbUserExitReportReq kbUserExitReportReq) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(kbUserExitReportReq);
        }

        /**
         * Both delimited overloads read the varint length prefix before the message body.
         */
        public static KbUserExitReportReq parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static KbUserExitReportReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Every parseFrom overload fills a fresh instance through MERGE_FROM_STREAM in
         * dynamicMethod below.
         */
        public static KbUserExitReportReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static KbUserExitReportReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static KbUserExitReportReq parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static KbUserExitReportReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static KbUserExitReportReq parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static KbUserExitReportReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static KbUserExitReportReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbUserExitReportReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        /**
         * Returns the lazily built PARSER from the GET_PARSER branch.
         */
        public static Parser<KbUserExitReportReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Each clear method sets its field back to "", the default instance's value, so writeTo
         * leaves it out.
         */
        public void clearArticleId() {
            this.articleId_ = getDefaultInstance().getArticleId();
        }

        public void clearChannel() {
            this.channel_ = getDefaultInstance().getChannel();
        }

        public void clearDeviceId() {
            this.deviceId_ = getDefaultInstance().getDeviceId();
        }

        public void clearGuid() {
            this.guid_ = getDefaultInstance().getGuid();
        }

        public void clearPageId() {
            this.pageId_ = getDefaultInstance().getPageId();
        }

        public void clearSeqNo() {
            this.seqNo_ = getDefaultInstance().getSeqNo();
        }

        public void clearTraceId() {
            this.traceId_ = getDefaultInstance().getTraceId();
        }

        public void clearType() {
            this.type_ = getDefaultInstance().getType();
        }

        /**
         * Same dispatch as in the response, but the VISIT and MERGE_FROM_STREAM branches cover
         * eight string fields.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbUserExitReportReq();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new KbUserExitReportReqBuilder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    KbUserExitReportReq kbUserExitReportReq = (KbUserExitReportReq) arg1;
                    // Each field is visited with non-empty flags for both sides, in field-number
                    // order 1 to 8.
                    this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !kbUserExitReportReq.deviceId_.isEmpty(), kbUserExitReportReq.deviceId_);
                    this.guid_ = visitor.visitString(!this.guid_.isEmpty(), this.guid_, !kbUserExitReportReq.guid_.isEmpty(), kbUserExitReportReq.guid_);
                    this.channel_ = visitor.visitString(!this.channel_.isEmpty(), this.channel_, !kbUserExitReportReq.channel_.isEmpty(), kbUserExitReportReq.channel_);
                    this.pageId_ = visitor.visitString(!this.pageId_.isEmpty(), this.pageId_, !kbUserExitReportReq.pageId_.isEmpty(), kbUserExitReportReq.pageId_);
                    this.seqNo_ = visitor.visitString(!this.seqNo_.isEmpty(), this.seqNo_, !kbUserExitReportReq.seqNo_.isEmpty(), kbUserExitReportReq.seqNo_);
                    this.articleId_ = visitor.visitString(!this.articleId_.isEmpty(), this.articleId_, !kbUserExitReportReq.articleId_.isEmpty(), kbUserExitReportReq.articleId_);
                    this.type_ = visitor.visitString(!this.type_.isEmpty(), this.type_, !kbUserExitReportReq.type_.isEmpty(), kbUserExitReportReq.type_);
                    this.traceId_ = visitor.visitString(!this.traceId_.isEmpty(), this.traceId_, !kbUserExitReportReq.traceId_.isEmpty(), kbUserExitReportReq.traceId_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            // A tag of 0 means the input has ended and leads to the else branch
                            // that stops the loop.
                            if (readTag != 0) {
                                // Every known tag is (field << 3) | 2. For example, 10 is field 1,
                                // deviceId, and 42 = (5 << 3) | 2 is field 5, seqNo.
                                if (readTag == 10) {
                                    this.deviceId_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 18) {
                                    this.guid_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 26) {
                                    this.channel_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 34) {
                                    this.pageId_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 42) {
                                    this.seqNo_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 50) {
                                    this.articleId_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 58) {
                                    this.type_ = codedInputStream.readStringRequireUtf8();
                                } else if (readTag == 66) {
                                    // Tag 66 = (8 << 3) | 2 is traceId, the last known field. If a
                                    // field appears more than once, its last value replaces the
                                    // earlier ones.
                                    this.traceId_ = codedInputStream.readStringRequireUtf8();
                                } else if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error because dynamicMethod cannot throw checked
                            // exceptions; the partly filled message goes with it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Parsing fills this instance in place, and the caller keeps its own reference
                    // to it.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Same double-checked lazy creation as in the response class, guarded by this
                    // class's own lock.
                    Parser<KbUserExitReportReq> parser = PARSER;
                    if (parser == null) {
                        synchronized (KbUserExitReportReq.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public String getArticleId() {
            return this.articleId_;
        }

        /**
         * Each *Bytes getter encodes the current string to UTF-8 again on every call.
         */
        public ByteString getArticleIdBytes() {
            return ByteString.copyFromUtf8(this.articleId_);
        }

        public String getChannel() {
            return this.channel_;
        }

        public ByteString getChannelBytes() {
            return ByteString.copyFromUtf8(this.channel_);
        }

        public String getDeviceId() {
            return this.deviceId_;
        }

        public ByteString getDeviceIdBytes() {
            return ByteString.copyFromUtf8(this.deviceId_);
        }

        public String getGuid() {
            return this.guid_;
        }

        public ByteString getGuidBytes() {
            return ByteString.copyFromUtf8(this.guid_);
        }

        public String getPageId() {
            return this.pageId_;
        }

        public ByteString getPageIdBytes() {
            return ByteString.copyFromUtf8(this.pageId_);
        }

        public String getSeqNo() {
            return this.seqNo_;
        }

        public ByteString getSeqNoBytes() {
            return ByteString.copyFromUtf8(this.seqNo_);
        }

        /**
         * Uses the same -1 cache sentinel as the response. For example, deviceId "abc" and traceId
         * "t1", with the rest empty, give (1 + 1 + 3) + (1 + 1 + 2) = 9 bytes. Every field number
         * here is at most 15, so each tag takes one byte.
         */
        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if (!this.deviceId_.isEmpty()) {
                size = 0 + CodedOutputStream.computeStringSize(1, getDeviceId());
            }
            if (!this.guid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getGuid());
            }
            if (!this.channel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getChannel());
            }
            if (!this.pageId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getPageId());
            }
            if (!this.seqNo_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getSeqNo());
            }
            if (!this.articleId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getArticleId());
            }
            if (!this.type_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getType());
            }
            if (!this.traceId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getTraceId());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public String getTraceId() {
            return this.traceId_;
        }

        public ByteString getTraceIdBytes() {
            return ByteString.copyFromUtf8(this.traceId_);
        }

        public String getType() {
            return this.type_;
        }

        public ByteString getTypeBytes() {
            return ByteString.copyFromUtf8(this.type_);
        }

        /**
         * Each String setter rejects null with a NullPointerException from throw null and leaves
         * the field unchanged.
         */
        public void setArticleId(String value) {
            if (value != null) {
                this.articleId_ = value;
                return;
            }
            throw null;
        }

        /**
         * Each *Bytes setter checks that the bytes are valid UTF-8 before storing them; invalid
         * input throws IllegalArgumentException and changes nothing.
         */
        public void setArticleIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.articleId_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setChannel(String value) {
            if (value != null) {
                this.channel_ = value;
                return;
            }
            throw null;
        }

        public void setChannelBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.channel_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setDeviceId(String value) {
            if (value != null) {
                this.deviceId_ = value;
                return;
            }
            throw null;
        }

        public void setDeviceIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.deviceId_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setGuid(String value) {
            if (value != null) {
                this.guid_ = value;
                return;
            }
            throw null;
        }

        public void setGuidBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.guid_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setPageId(String value) {
            if (value != null) {
                this.pageId_ = value;
                return;
            }
            throw null;
        }

        public void setPageIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.pageId_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setSeqNo(String value) {
            if (value != null) {
                this.seqNo_ = value;
                return;
            }
            throw null;
        }

        public void setSeqNoBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.seqNo_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setTraceId(String value) {
            if (value != null) {
                this.traceId_ = value;
                return;
            }
            throw null;
        }

        public void setTraceIdBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.traceId_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        public void setType(String value) {
            if (value != null) {
                this.type_ = value;
                return;
            }
            throw null;
        }

        public void setTypeBytes(ByteString byteString) {
            if (byteString != null) {
                checkByteStringIsUtf8(byteString);
                this.type_ = byteString.toStringUtf8();
                return;
            }
            throw null;
        }

        /**
         * Emits the non-empty fields in order 1 to 8, using the same tests as getSerializedSize so
         * the sizes match.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!this.deviceId_.isEmpty()) {
                codedOutputStream.writeString(1, getDeviceId());
            }
            if (!this.guid_.isEmpty()) {
                codedOutputStream.writeString(2, getGuid());
            }
            if (!this.channel_.isEmpty()) {
                codedOutputStream.writeString(3, getChannel());
            }
            if (!this.pageId_.isEmpty()) {
                codedOutputStream.writeString(4, getPageId());
            }
            if (!this.seqNo_.isEmpty()) {
                codedOutputStream.writeString(5, getSeqNo());
            }
            if (!this.articleId_.isEmpty()) {
                codedOutputStream.writeString(6, getArticleId());
            }
            if (!this.type_.isEmpty()) {
                codedOutputStream.writeString(7, getType());
            }
            if (!this.traceId_.isEmpty()) {
                codedOutputStream.writeString(8, getTraceId());
            }
        }

        /**
         * Sets all eight fields to "" so the empty-string presence checks work from the start.
         */
        private KbUserExitReportReq() {
            this.deviceId_ = "";
            this.guid_ = "";
            this.channel_ = "";
            this.pageId_ = "";
            this.seqNo_ = "";
            this.articleId_ = "";
            this.type_ = "";
            this.traceId_ = "";
            this.description_type_url = "trpc.tkdkb.kb_user_exit_report.KbUserExitReportReq";
        }

        private String description_type_url;
        private String deviceId_;
        private String guid_;
        private String channel_;
        private String pageId_;
        private String seqNo_;
        private String articleId_;
        private String type_;
        private String traceId_;
        /**
         * Set once by GET_PARSER; volatile for safe publication across threads.
         */
        private static volatile Parser<KbUserExitReportReq> PARSER;
        /**
         * Created during class initialization; the static block at the end of the class makes it
         * immutable.
         */
        public static final KbUserExitReportReq DEFAULT_INSTANCE = new KbUserExitReportReq();

        /**
         * Each setter below copies the instance before changing it, so the shared default and any
         * message this builder produced earlier are left unchanged.
         */
        public static final class KbUserExitReportReqBuilder extends GeneratedMessageLite.Builder<KbUserExitReportReq, KbUserExitReportReqBuilder> implements KbUserExitReport.KbUserExitReportReqOrBuilder {
            private KbUserExitReportReqBuilder() {
                super(KbUserExitReportReq.DEFAULT_INSTANCE);
            }

            /**
             * copyOnWrite runs before the delegated setter. A null value still throws
             * NullPointerException from setArticleId, after the copy has been made.
             */
            public KbUserExitReportReqBuilder setArticleId2(String value) {
                copyOnWrite();
                instance.setArticleId(value);
                return this;
            }

            public KbUserExitReportReqBuilder setChannel2(String value) {
                copyOnWrite();
                instance.setChannel(value);
                return this;
            }

            public KbUserExitReportReqBuilder setDeviceId2(String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }

            public KbUserExitReportReqBuilder setGuid2(String value) {
                copyOnWrite();
                instance.setGuid(value);
                return this;
            }

            public KbUserExitReportReqBuilder setPageId2(String value) {
                copyOnWrite();
                instance.setPageId(value);
                return this;
            }

            public KbUserExitReportReqBuilder setSeqNo2(String value) {
                copyOnWrite();
                instance.setSeqNo(value);
                return this;
            }

            public KbUserExitReportReqBuilder setTraceId2(String value) {
                copyOnWrite();
                instance.setTraceId(value);
                return this;
            }

            /**
             * Like the other builder setters, it returns this so calls can be chained.
             */
            public KbUserExitReportReqBuilder setType2(String value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
        }

        static {
            // Static initializers run in textual order, so DEFAULT_INSTANCE has already been
            // created when this block marks it immutable.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
