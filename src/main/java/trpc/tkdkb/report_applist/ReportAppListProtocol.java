/*
 * Defines two lite protocol-buffer messages for reporting an app list: a request carrying one
 * UTF-8 string in field 3, and a response carrying one int32 in field 1. Each message class keeps
 * a frozen shared default instance, and every parse entry point and builder starts from it.
 * Parsing goes through the library into dynamicMethod, whose MERGE_FROM_STREAM branch reads tags
 * until the input ends and fills the private field. getSerializedSize and writeTo emit the field
 * only when it differs from zero or the empty string.
 */
package trpc.tkdkb.report_applist;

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
import java.io.Serializable;

/**
 * Holder class whose only members are the nested request and response types and their read-side
 * interfaces.
 */
public final class ReportAppListProtocol {
    /**
     * Read-side view of the response; it adds nothing to MessageLiteOrBuilder, so the message and
     * its builder share only the library's common methods.
     */
    public interface ReportApplistRspOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Response message holding a single int32, ret, sent as field 1. A zero ret is never written,
     * and it reads back as zero when absent.
     */
    public static final class ReportApplistRsp extends
            GeneratedMessageLite<
                    ReportApplistRsp, ReportApplistRsp.ReportApplistRspBuilder> implements
            Serializable,
            ReportApplistRspOrBuilder {
        /**
         * Private, so instances come only from DEFAULT_INSTANCE and the NEW_MUTABLE_INSTANCE
         * branch; ret_ starts at Java's default of zero.
         */
        private ReportApplistRsp() {
            description_type_url = "trpc.tkdkb.report_applist.ReportApplistRsp";
        }

        /**
         * Backing value for field 1. Zero doubles as "not set", because serialization skips it and
         * a missing field parses to zero.
         */
        private int ret_;

        /**
         * <code>int32 ret = 1;</code>
         *
         * @return The ret.
         */
        public int getRet() {
            return ret_;
        }

        /**
         * <code>int32 ret = 1;</code>
         *
         * @param value The ret to set.
         */
        public void setRet(int value) {

            // Assigns in place with no copy step, so every holder of this instance sees the
            // change.
            ret_ = value;
        }

        /**
         * <code>int32 ret = 1;</code>
         */
        public void clearRet() {

            // Zero is the proto3 default, so a cleared ret is left out by writeTo and
            // getSerializedSize.
            ret_ = 0;
        }


        /**
         * Delegates to the library, which asks DEFAULT_INSTANCE for a fresh mutable instance and
         * fills it through dynamicMethod's MERGE_FROM_STREAM branch; malformed bytes surface as
         * InvalidProtocolBufferException.
         */
        public static ReportApplistRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportApplistRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportApplistRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportApplistRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom for several messages
         * on one stream.
         */
        public static ReportApplistRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReportApplistRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix and reads only that many bytes, so messages can follow
         * one another on a stream; the library returns null when the stream is already at its end.
         */
        public static ReportApplistRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportApplistRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportApplistRsp parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReportApplistRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Obtains a builder through dynamicMethod's NEW_BUILDER branch, seeded with
         * DEFAULT_INSTANCE.
         */
        public static ReportApplistRspBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype into a fresh builder through the VISIT branch, so only a non-zero ret
         * is carried over.
         */
        public static ReportApplistRspBuilder newBuilder(ReportApplistRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Declares only its constructor, so work on it goes through inherited library methods such
         * as mergeFrom and build.
         */
        public static final class ReportApplistRspBuilder extends
                GeneratedMessageLite.Builder<
                        ReportApplistRsp, ReportApplistRspBuilder> implements
                ReportApplistRspOrBuilder {
            // Construct using ReportApplistRsp.newBuilder()
            private ReportApplistRspBuilder() {
                super(DEFAULT_INSTANCE);
            }


        }

        /**
         * Single dispatch point the library calls for each per-type operation, selected by method:
         * creation, builders, visitor merging, stream parsing, the default instance and the
         * parser. Any unmatched value leaves the switch and throws UnsupportedOperationException.
         * MERGE_FROM_STREAM has no return, so after its read loop control falls into
         * GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE, which is the fallthrough the
         * annotation covers.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Blank instance that the library fills during parsing and builder setup.
                    return new ReportApplistRsp();
                }
                // A non-null result tells the library the message is initialized; with no required
                // fields, every instance qualifies.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze: the only field is a primitive.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new ReportApplistRspBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ReportApplistRsp other = (ReportApplistRsp) arg1;
                    // Each side counts as present only when non-zero. With the library's merge
                    // visitor, a non-zero other.ret_ replaces ours: 0 merged with 7 gives 7, while
                    // 5 merged with 0 stays 5.
                    ret_ = visitor.visitInt(ret_ != 0, ret_,
                            other.ret_ != 0, other.ret_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Loops tag by tag and overwrites ret_ each time field 1 appears, so the last
                // value in the stream wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // 8 is field 1 shifted left three bits with wire type 0, the
                                // varint: (1 << 3) | 0.
                                case 8: {

                                    ret_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped, not kept; skipField returns
                                    // false on an end-group tag, which also stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors travel
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // with the same message, so both paths look alike to the caller.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy creation with double-checked locking. The volatile field lets threads
                    // that skip the lock see a fully built parser, and the inner check stops two
                    // threads that both passed the outer test from each creating one.
                    if (PARSER == null) {
                        synchronized (ReportApplistRsp.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        ReportApplistRsp>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared template for builders and parsing, created with default field values.
         */
        public static final ReportApplistRsp DEFAULT_INSTANCE = new ReportApplistRsp();

        static {
            // Frozen once at class load, before any parse or builder call can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ReportApplistRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Set lazily by the GET_PARSER branch; null until first needed.
         */
        private static volatile Parser<ReportApplistRsp> PARSER;

        /**
         * Goes through getParserForType, which reaches GET_PARSER, so the parser is built on first
         * use.
         */
        public static Parser<ReportApplistRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private String description_type_url;

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until computed; after the first call the stored
            // count is returned without reading ret_ again.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (ret_ != 0) {
                // One tag byte plus the varint of ret_. For example, 5 gives 2 bytes, while a
                // negative value is sign-extended to ten varint bytes and gives 11.
                size += CodedOutputStream.computeInt32Size(1, ret_);
            }
            memoizedSerializedSize = size;
            return size;
        }


        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes exactly what getSerializedSize counted: nothing for zero, otherwise tag 8
            // followed by the varint.
            if (ret_ != 0) {
                output.writeInt32(1, ret_);
            }
        }
    }

    public interface ReportApplistReqOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * Request message holding one string, appListDatas, sent as field 3. The empty string is the
     * default and is never written.
     */
    public static final class ReportApplistReq extends
            GeneratedMessageLite<
                    ReportApplistReq, ReportApplistReq.ReportApplistReqBuilder> implements
            Serializable,
            ReportApplistReqOrBuilder {
        /**
         * Starts appListDatas_ at the empty string so the isEmpty checks in serialization and
         * VISIT always have a string to test.
         */
        private ReportApplistReq() {
            appListDatas_ = "";
            description_type_url = "trpc.tkdkb.report_applist.ReportApplistReq";
        }

        /**
         * The constructor, both setters and the parser assign only non-null strings here.
         */
        private String appListDatas_;

        /**
         * <code>string appListDatas = 3;</code>
         *
         * @return The appListDatas.
         */
        public String getAppListDatas() {
            return appListDatas_;
        }

        /**
         * <code>string appListDatas = 3;</code>
         *
         * @return The bytes for appListDatas.
         */
        public ByteString
        getAppListDatasBytes() {
            // Encodes the current string to UTF-8 on each call, producing a new ByteString every
            // time.
            return ByteString.copyFromUtf8(appListDatas_);
        }

        /**
         * <code>string appListDatas = 3;</code>
         *
         * @param value The appListDatas to set.
         */
        public void setAppListDatas(
                String value) {
            // Null is rejected because an unset field is the empty string, and the isEmpty checks
            // in serialization need a real string.
            if (value == null) {
                throw new NullPointerException();
            }

            appListDatas_ = value;
        }

        /**
         * <code>string appListDatas = 3;</code>
         */
        public void clearAppListDatas() {

            // Takes the default instance's value, the empty string from the constructor, so the
            // field drops out of serialization.
            appListDatas_ = getDefaultInstance().getAppListDatas();
        }

        /**
         * <code>string appListDatas = 3;</code>
         *
         * @param value The bytes for appListDatas to set.
         */
        public void setAppListDatasBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Bytes that are not valid UTF-8 are rejected here, matching the check
            // readStringRequireUtf8 applies when parsing.
            checkByteStringIsUtf8(value);
            appListDatas_ = value.toStringUtf8();

        }

        /**
         * Same parse path as the response: the library fills a new instance through
         * MERGE_FROM_STREAM, reading appListDatas from tag 26.
         */
        public static ReportApplistReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportApplistReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportApplistReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReportApplistReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReportApplistReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReportApplistReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then only that many bytes, letting several requests
         * share a stream; returns null if the stream is already exhausted.
         */
        public static ReportApplistReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportApplistReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportApplistReq parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReportApplistReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder seeded with DEFAULT_INSTANCE through the NEW_BUILDER branch.
         */
        public static ReportApplistReqBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ReportApplistReqBuilder newBuilder(ReportApplistReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder for the request. Its one setter forwards to the message's own setter, so the
         * null check still applies.
         */
        public static final class ReportApplistReqBuilder extends
                GeneratedMessageLite.Builder<
                        ReportApplistReq, ReportApplistReqBuilder> implements
                ReportApplistReqOrBuilder {
            // Construct using ReportApplistReq.newBuilder()
            private ReportApplistReqBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>string appListDatas = 3;</code>
             */
            public ReportApplistReqBuilder setAppListDatas(String value) {
                // copyOnWrite gives the builder a fresh copy if build() has already handed out its
                // instance, so a message returned earlier is not changed by later setter calls.
                copyOnWrite();
                instance.setAppListDatas(value);
                return this;
            }


        }

        /**
         * Same dispatch as the response, with appListDatas in place of ret. Here too,
         * MERGE_FROM_STREAM ends by falling through to return DEFAULT_INSTANCE.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReportApplistReq();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new ReportApplistReqBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ReportApplistReq other = (ReportApplistReq) arg1;
                    // Presence here means a non-empty string. With the library's merge visitor, a
                    // non-empty other value replaces ours: "a" merged with "b" gives "b", and "a"
                    // merged with "" stays "a".
                    appListDatas_ = visitor.visitString(
                            !appListDatas_.isEmpty(), appListDatas_,
                            !other.appListDatas_.isEmpty(), other.appListDatas_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor =
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            // readTag returns 0 at end of input, which ends the loop. A tag packs
                            // field number and wire type, so field 3 length-delimited is (3 << 3)
                            // | 2 = 26.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // field 3, length-delimited
                                case 26: {
                                    // Rejects invalid UTF-8 while reading; if field 3 occurs
                                    // again, it overwrites the earlier value, so the last one
                                    // wins.
                                    String s = input.readStringRequireUtf8();

                                    appListDatas_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Wrapped as in the response, with the partly read request attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Same lazily built, double-checked parser as the response, locked on this class.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ReportApplistReq.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<
                                        ReportApplistReq>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final ReportApplistReq DEFAULT_INSTANCE = new ReportApplistReq();

        static {
            // Frozen at class load; clearAppListDatas reads its empty string.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ReportApplistReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ReportApplistReq> PARSER;

        public static Parser<ReportApplistReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private String description_type_url;

        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 means not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!appListDatas_.isEmpty()) {
                // Tag byte, varint length, then the UTF-8 bytes: "abc" gives 1 + 1 + 3 = 5, and a
                // 200-byte string needs a two-byte length, giving 203.
                size += CodedOutputStream.computeStringSize(3, getAppListDatas());
            }
            memoizedSerializedSize = size;
            return size;
        }


        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Mirrors getSerializedSize: nothing when empty, otherwise tag 26, the length and the
            // UTF-8 bytes.
            if (!appListDatas_.isEmpty()) {
                output.writeString(3, getAppListDatas());
            }
        }
    }
}
