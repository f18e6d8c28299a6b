/*
 * Protobuf-lite message classes for a timing report and its reply. The request carries twenty
 * scalar fields for timing, page and flag data, three optional nested messages (RecommendInfo,
 * Location and DeviceInfo) and a string-to-string map. The reply carries an integer result and an
 * error text. Every message keeps proto3 defaults (empty string, zero, false, null for nested
 * messages), writes only non-default fields in writeTo, and computes a matching byte count in
 * getSerializedSize that is cached after the first call. Parsing always starts from a class's
 * frozen DEFAULT_INSTANCE: the static parseFrom helpers hand it to GeneratedMessageLite, which
 * creates a mutable copy through dynamicMethod and fills it tag by tag in MERGE_FROM_STREAM.
 * Setters change the instance they are called on, while the builders rely on
 * GeneratedMessageLite.Builder plus a single putAllRawArgs helper on the request builder.
 */
package com.tencent.kuaibao;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no state of its own; it only groups the five message classes and their five empty OrBuilder
 * interfaces as static nested types, so callers name them as ReportUserTime.X.
 */
public final class ReportUserTime {

    /**
     * Protobuf type {@code com.tencent.kuaibao.ReportUserTimeResponse}
     */
    public static final class ReportUserTimeResponse extends GeneratedMessageLite<ReportUserTimeResponse, ReportUserTimeResponse.ReportUserTimeResponseBuilder> implements ReportUserTimeResponseOrBuilder, Serializable {
        /**
         * Shared prototype used for parsing, for newBuilder and as the source of default values in
         * the clear methods; it is frozen in the static block below before any caller can reach
         * it.
         */
        public static final ReportUserTimeResponse DEFAULT_INSTANCE = new ReportUserTimeResponse();
        /**
         * Created lazily by the GET_PARSER branch of dynamicMethod; volatile so the double-checked
         * locking there hands other threads a fully built parser and never a half-made one.
         */
        private static volatile Parser<ReportUserTimeResponse> PARSER;

        static {
            // Runs once at class load, right after DEFAULT_INSTANCE is built, so the prototype is
            // frozen before parseFrom, newBuilder or getDefaultInstance can hand it out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Field 1; 0 stands for both absent and explicitly zero, because writeTo skips 0 and
         * parsing leaves it at 0 when the tag is missing.
         */
        private int ret_;
        private String description_type_url;
        /**
         * Field 2; never null, because the constructor sets it to an empty string and both setters
         * reject null, which writeTo and getSerializedSize rely on when they call isEmpty.
         */
        private String errMsg_;

        /**
         * Private so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE branch or
         * parsing; the string starts empty rather than null so the isEmpty checks in serialization
         * are always safe to call.
         */
        private ReportUserTimeResponse() {
            description_type_url = "com.tencent.kuaibao.ReportUserTimeResponse";
            errMsg_ = "";
        }

        /**
         * Returns the single shared frozen instance, not a copy; every field on it holds its
         * default.
         */
        public static ReportUserTimeResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder from the default prototype, so the builder begins with ret at 0 and
         * errMsg empty.
         */
        public static ReportUserTimeResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype into a fresh builder through the VISIT branch, so only the
         * prototype's non-default fields are carried over; a prototype with ret 0 leaves the
         * builder's ret at 0.
         */
        public static ReportUserTimeResponseBuilder newBuilder(ReportUserTimeResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Parses one complete message from the bytes; malformed input or invalid UTF-8 in field 2
         * ends in InvalidProtocolBufferException rather than a partly filled result.
         */
        public static ReportUserTimeResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Same parse as the overload above, with the registry passed through to MERGE_FROM_STREAM
         * alongside the input.
         */
        public static ReportUserTimeResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Array form of the same parse; the whole array must hold exactly one message.
         */
        public static ReportUserTimeResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry; behaves like the ByteString overload with a registry.
         */
        public static ReportUserTimeResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end as one message, so it cannot be used to read several
         * messages in a row from one stream.
         */
        public static ReportUserTimeResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry; it also reads until the end of the stream.
         */
        public static ReportUserTimeResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so messages written one
         * after another with a length prefix can be read back in order; returns null when the
         * stream is already at its end.
         */
        public static ReportUserTimeResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry; the prefix rule is the same as in the overload
         * above.
         */
        public static ReportUserTimeResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's coded stream until readTag returns 0, which happens at the end
         * of the input or at a limit the caller pushed.
         */
        public static ReportUserTimeResponse parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Coded-stream form with a registry; it stops at the same point as the overload above.
         */
        public static ReportUserTimeResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared parser that GET_PARSER creates on first use; repeated calls return
         * the same object.
         */
        public static Parser<ReportUserTimeResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>int32 ret = 1;</code>
         */
        public void clearRet() {
            // Resets to 0, the value writeTo skips, so field 1 disappears from the next serialized
            // form.
            this.ret_ = 0;
        }

        /**
         * <code>string errMsg = 2;</code>
         *
         * @return The errMsg.
         */
        public String getErrMsg() {
            // An empty result means field 2 was absent or sent empty; the two cases cannot be told
            // apart.
            return errMsg_;
        }

        /**
         * <code>string errMsg = 2;</code>
         *
         * @param errMsg_ The errMsg to set.
         */
        public void setErrMsg(String errMsg_) {
            // Null is refused up front because writeTo and getSerializedSize call isEmpty on this
            // field; an empty string is accepted and simply leaves field 2 out of the output.
            if (errMsg_ == null) {
                throw new NullPointerException();
            }
            this.errMsg_ = errMsg_;
        }

        /**
         * <code>string errMsg = 2;</code>
         */
        public void clearErrMsg() {
            // Copies the default instance's value, which is the empty string set in the private
            // constructor, so the field reads as absent afterwards.
            errMsg_ = getDefaultInstance().getErrMsg();
        }

        /**
         * <code>string errMsg = 2;</code>
         *
         * @return The bytes for errMsg.
         */
        public ByteString getErrMsgBytes() {
            // Encodes the string as UTF-8 again on every call; no encoded form is cached between
            // calls.
            return ByteString.copyFromUtf8(errMsg_);
        }

        /**
         * <code>string errMsg = 2;</code>
         *
         * @param value The bytes for errMsg to set.
         */
        public void setErrMsgBytes(
                ByteString value) {
            // A null ByteString is refused before the UTF-8 check runs.
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException when the bytes are not valid UTF-8, so the stored
            // text will pass readStringRequireUtf8 when it is parsed again.
            checkByteStringIsUtf8(value);
            this.errMsg_ = value.toStringUtf8();
        }

        /**
         * <code>int32 ret = 1;</code>
         *
         * @return The ret.
         */
        public int getRet() {
            // Returns 0 both when field 1 was missing and when it was sent as 0.
            return ret_;
        }

        /**
         * <code>int32 ret = 1;</code>
         *
         * @param ret_ The ret to set.
         */
        public void setRet(int ret_) {
            // Any int is accepted; 0 is stored but not written, and a negative value is written as
            // a ten-byte varint.
            this.ret_ = ret_;
        }

        /**
         * Writes fields in number order and only when they differ from their defaults; the checks
         * must stay in step with getSerializedSize, or the size computed there will not match the
         * bytes written.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (ret_ != 0) {
                // Tag 8 followed by a varint; int32 values are sign-extended to 64 bits, so ret =
                // -1 takes ten value bytes.
                output.writeInt32(1, ret_);
            }
            if (!errMsg_.isEmpty()) {
                // Tag 18 (field 2 shifted left by 3, OR wire type 2), then a length varint, then
                // the UTF-8 bytes.
                output.writeString(2, getErrMsg());
            }
        }

        /**
         * The result is cached in memoizedSerializedSize, where -1 marks a size not yet computed;
         * the first call stores the sum and later calls return it at once.
         */
        @Override
        public int getSerializedSize() {
            // Reads the cached size first so repeated calls, such as one before writeTo and one
            // inside it, do not walk the fields twice.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.ret_ != 0) {
                    // Example: ret = 5 adds 2 bytes (tag 8 and a one-byte varint), while ret = -1
                    // adds 11 (the tag and ten varint bytes).
                    size += CodedOutputStream.computeInt32Size(1, this.ret_);
                }

                if (!this.errMsg_.isEmpty()) {
                    // Example: errMsg = "ok" adds 4 bytes: the tag, a length byte holding 2, and
                    // two UTF-8 bytes.
                    size += CodedOutputStream.computeStringSize(2, this.getErrMsg());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * The single dispatch point GeneratedMessageLite calls for creation, builders, merging,
         * parsing, the default instance and the parser; any method value without a case throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable instance with default fields, which the library fills during
                    // parsing or uses as a builder's working copy.
                    return new ReportUserTimeResponse();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value, which the library takes to mean the message is
                    // initialized; this message has no required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze here: the two fields are an int and an immutable String.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder whose working instance starts at the defaults; merging into it goes
                    // through VISIT.
                    return new ReportUserTimeResponse.ReportUserTimeResponseBuilder();
                }
                case VISIT: {
                    // With the merge visitor, each field of other replaces this one only when
                    // other's value is non-default; merging {ret=3} into {ret=7, errMsg="x"} gives
                    // {ret=3, errMsg="x"}.
                    Visitor visitor = (Visitor) arg0;
                    ReportUserTimeResponse other = (ReportUserTimeResponse) arg1;
                    ret_ = visitor.visitInt(ret_ != 0, ret_, other.ret_ != 0, other.ret_);
                    errMsg_ = visitor.visitString(!errMsg_.isEmpty(), errMsg_, !other.errMsg_.isEmpty(), other.errMsg_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;

                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tags until 0 and assigns each known field; if a field appears twice in
                    // the stream, the later value overwrites the earlier one.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of input or at the current limit,
                                // which ends the loop normally.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0 (varint): 1 shifted left by 3
                                // is 8.
                                case 8:
                                    ret_ = input.readInt32();
                                    break;
                                // Tag 18 is field 2 with wire type 2 (length-delimited);
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // invalid UTF-8.
                                case 18:
                                    errMsg_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped and not kept, so they are gone if
                                    // this message is written again; skipField returns false on an
                                    // end-group tag, which also stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in a RuntimeException because dynamicMethod declares no
                            // checked exceptions; the library's parse entry points unwrap it and
                            // rethrow the InvalidProtocolBufferException, which carries the partly
                            // filled message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures become InvalidProtocolBufferException with the
                            // same message text, so callers see one exception type for both read
                            // errors and format errors.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached both when asked directly and by falling through after the stream loop
                // ends; in the second case the parsed data stays in this instance and the return
                // value is only the prototype.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER: {
                    // Double-checked locking: the first read skips the lock once the parser
                    // exists, and the second check inside the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {
                        Class<ReportUserTimeResponse> msg = ReportUserTimeResponse.class;
                        synchronized (msg) {
                            if (PARSER == null) {
                                // The parser creates each result through NEW_MUTABLE_INSTANCE on
                                // this prototype, fills it through MERGE_FROM_STREAM, and freezes
                                // it before returning it.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }

                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Protobuf type {@code com.tencent.kuaibao.ReportUserTimeResponse}
         */
        public static final class ReportUserTimeResponseBuilder extends Builder<ReportUserTimeResponse, ReportUserTimeResponseBuilder> implements ReportUserTimeResponseOrBuilder {
            /**
             * Hands the frozen prototype to GeneratedMessageLite.Builder, which works on a
             * separate mutable instance; this builder adds no setters of its own, so only the
             * inherited merge and build methods apply.
             */
            private ReportUserTimeResponseBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }
    }

    /**
     * Declares no accessors of its own; it only gives the message and its builder a shared
     * MessageLiteOrBuilder type.
     */
    public interface ReportUserTimeResponseOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Request with twenty scalar fields numbered 1 to 20, three optional nested messages as fields
     * 21 to 23, and a string-to-string map stored under field 500.
     */
    public static final class ReportUserTimeRequest extends GeneratedMessageLite<ReportUserTimeRequest, ReportUserTimeRequest.ReportUserTimeRequestBuilder> implements ReportUserTimeRequestOrBuilder, Serializable {
        /**
         * Shared frozen prototype; the clear methods copy their default strings from it, and its
         * rawArgs map is the shared empty one.
         */
        public static final ReportUserTimeRequest DEFAULT_INSTANCE = new ReportUserTimeRequest();
        /**
         * Filled on first use by GET_PARSER; volatile for the same double-checked locking as in
         * the other messages.
         */
        private static volatile Parser<ReportUserTimeRequest> PARSER;

        static {
            // Freezes the prototype, including its map through the MAKE_IMMUTABLE branch, before
            // any other code can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private int bitField0_;
        private String description_type_url;
        /**
         * Field 500 map; it starts as the shared empty immutable MapFieldLite and is replaced by a
         * mutable copy on the first write, so no two instances ever write to the same map.
         */
        private MapFieldLite<String, String> rawArgs_ = MapFieldLite.emptyMapField();
        /**
         * Fields 1 to 5, 7, 8, 14 to 18 and 20 are strings that start empty and are never null;
         * empty means absent on the wire.
         */
        private String clickFrom_;
        private String mediaId_;
        private String chlid_;
        private String id_;
        private String articleType_;
        /**
         * Field 6; 0 is the absent value and is never written.
         */
        private int actionType_;
        private String vid_;
        private String originalArticleId_;
        /**
         * Fields 9 to 11 are doubles written as fixed eight-byte values; 0.0 counts as absent.
         */
        private double beginTime_;
        private double endTime_;
        private double timeLong_;
        /**
         * Fields 12 and 13; false is the absent value, so only true is ever written.
         */
        private boolean hotFinished_;
        private boolean hasScrolled_;
        private String currentTab_;
        /**
         * Heights are kept as free text; this class never parses or compares them.
         */
        private String contentHeight_;
        private String maxReadHeight_;
        private String currentHeight_;
        private String sceneMode_;
        /**
         * Field 19, an int64 varint; 0 counts as absent.
         */
        private long timeLongRelative_;
        private String activeFrom_;
        /**
         * Fields 21 to 23; null means absent, and the getters substitute the type's default
         * instance so callers never receive null.
         */
        private RecommendInfo recommendInfo_;
        private Location location_;
        private DeviceInfo deviceInfo_;

        /**
         * Only the string fields need setting up; the numbers, flags and three nested messages
         * keep Java's zero, false and null, which match the proto3 defaults.
         */
        private ReportUserTimeRequest() {
            description_type_url = "com.tencent.kuaibao.ReportUserTimeRequest";
            clickFrom_ = "";
            mediaId_ = "";
            chlid_ = "";
            id_ = "";
            articleType_ = "";
            vid_ = "";
            originalArticleId_ = "";
            currentTab_ = "";
            contentHeight_ = "";
            maxReadHeight_ = "";
            currentHeight_ = "";
            sceneMode_ = "";
            activeFrom_ = "";
        }

        /**
         * The shared frozen instance; its getters return empty strings, zeros, false and the
         * nested types' own defaults.
         */
        public static ReportUserTimeRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with every field at its default and an empty map.
         */
        public static ReportUserTimeRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields, nested messages and map entries into a fresh
         * builder through the VISIT merge.
         */
        public static ReportUserTimeRequestBuilder newBuilder(ReportUserTimeRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
         * prototype; the returned message is frozen, including its rawArgs map.
         */
        public static ReportUserTimeRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Same parse with a registry, which reaches MERGE_FROM_STREAM and is passed on to the
         * nested parsers for fields 21 to 23 and to the map entry parser.
         */
        public static ReportUserTimeRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Array form; the array must hold exactly one message.
         */
        public static ReportUserTimeRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static ReportUserTimeRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one request.
         */
        public static ReportUserTimeRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry; it also reads to the end of the stream.
         */
        public static ReportUserTimeRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes; returns null when the stream is
         * already at its end.
         */
        public static ReportUserTimeRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static ReportUserTimeRequest parseDelimitedFrom(
                InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads until the coded stream's readTag returns 0.
         */
        public static ReportUserTimeRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Coded-stream form with a registry.
         */
        public static ReportUserTimeRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared parser created by GET_PARSER.
         */
        public static Parser<ReportUserTimeRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Read-only path: returns the current map without copying, which may be the shared empty
         * map or one frozen by MAKE_IMMUTABLE.
         */
        private MapFieldLite<String, String> internalGetRawArgs() {
            return this.rawArgs_;
        }

        /**
         * Copy-on-write: a frozen map is replaced by a mutable copy before it is handed out, so
         * writes never reach a map another instance still holds.
         */
        private MapFieldLite<String, String> internalGetMutableRawArgs() {
            if (!this.rawArgs_.isMutable()) {
                this.rawArgs_ = this.rawArgs_.mutableCopy();
            }

            return this.rawArgs_;
        }

        /**
         * <code>string clickFrom = 1;</code>
         */
        public void clearClickFrom() {
            // Resets field 1 to the prototype's empty string, so writeTo leaves it out.
            this.clickFrom_ = getDefaultInstance().getClickFrom();
        }

        /**
         * <code>string clickFrom = 1;</code>
         *
         * @return The clickFrom.
         */
        public String getClickFrom() {
            // Never null; empty when field 1 was missing.
            return this.clickFrom_;
        }

        /**
         * <code>string clickFrom = 1;</code>
         *
         * @param value The clickFrom to set.
         */
        public void setClickFrom(String value) {
            // Null is refused because writeTo and getSerializedSize call isEmpty on this field; an
            // empty string clears it in effect.
            if (value == null) {
                throw new NullPointerException();
            }
            this.clickFrom_ = value;
        }

        /**
         * <code>string clickFrom = 1;</code>
         *
         * @return The bytes for clickFrom.
         */
        public ByteString getClickFromBytes() {
            // Encodes to UTF-8 again on each call.
            return ByteString.copyFromUtf8(this.clickFrom_);
        }

        /**
         * <code>string clickFrom = 1;</code>
         *
         * @param value The bytes for clickFrom to set.
         */
        public void setClickFromBytes(ByteString value) {
            // Null is refused before the UTF-8 check.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException here instead of failing later in
            // readStringRequireUtf8 when the bytes are parsed again.
            checkByteStringIsUtf8(value);
            this.clickFrom_ = value.toStringUtf8();
        }

        /**
         * <code>string mediaId = 2;</code>
         */
        public void clearMediaId() {
            // Resets field 2 to empty, which removes it from the output.
            this.mediaId_ = getDefaultInstance().getMediaId();
        }

        /**
         * <code>string mediaId = 2;</code>
         *
         * @return The mediaId.
         */
        public String getMediaId() {
            return this.mediaId_;
        }

        /**
         * <code>string mediaId = 2;</code>
         *
         * @param value The mediaId to set.
         */
        public void setMediaId(String value) {
            // An empty mediaId is legal and simply omits field 2; only null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.mediaId_ = value;
        }

        /**
         * <code>string mediaId = 2;</code>
         *
         * @return The bytes for mediaId.
         */
        public ByteString getMediaIdBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.mediaId_);
        }

        /**
         * <code>string mediaId = 2;</code>
         *
         * @param value The bytes for mediaId to set.
         */
        public void setMediaIdBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects invalid UTF-8 with IllegalArgumentException before storing anything, so on
            // failure the old value stays.
            checkByteStringIsUtf8(value);
            this.mediaId_ = value.toStringUtf8();
        }

        /**
         * <code>string chlid = 3;</code>
         */
        public void clearChlid() {
            // Resets field 3 to empty.
            this.chlid_ = getDefaultInstance().getChlid();
        }

        /**
         * <code>string chlid = 3;</code>
         *
         * @return The chlid.
         */
        public String getChlid() {
            return this.chlid_;
        }

        /**
         * <code>string chlid = 3;</code>
         *
         * @param value The chlid to set.
         */
        public void setChlid(String value) {
            // Refuses null so the isEmpty checks in serialization never see it.
            if (value == null) {
                throw new NullPointerException();
            }
            this.chlid_ = value;
        }

        /**
         * <code>string chlid = 3;</code>
         *
         * @return The bytes for chlid.
         */
        public ByteString getChlidBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.chlid_);
        }

        /**
         * <code>string chlid = 3;</code>
         *
         * @param value The bytes for chlid to set.
         */
        public void setChlidBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 reaches the field; otherwise IllegalArgumentException is thrown and
            // chlid keeps its old value.
            checkByteStringIsUtf8(value);
            this.chlid_ = value.toStringUtf8();
        }

        /**
         * <code>string id = 4;</code>
         */
        public void clearId() {
            // Resets field 4 to empty.
            this.id_ = getDefaultInstance().getId();
        }

        /**
         * <code>string id = 4;</code>
         *
         * @return The id.
         */
        public String getId() {
            return this.id_;
        }

        /**
         * <code>string id = 4;</code>
         *
         * @param value The id to set.
         */
        public void setId(
                String value) {
            // Null is refused; any other string, including an empty one, is stored as is.
            if (value == null) {
                throw new NullPointerException();
            }
            this.id_ = value;
        }

        /**
         * <code>string id = 4;</code>
         *
         * @return The bytes for id.
         */
        public ByteString getIdBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.id_);
        }

        /**
         * <code>string id = 4;</code>
         *
         * @param value The bytes for id to set.
         */
        public void setIdBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException on invalid UTF-8, leaving id unchanged.
            checkByteStringIsUtf8(value);
            this.id_ = value.toStringUtf8();
        }

        /**
         * <code>string articleType = 5;</code>
         */
        public void clearArticleType() {
            // Resets field 5 to empty.
            this.articleType_ = getDefaultInstance().getArticleType();
        }

        /**
         * <code>string articleType = 5;</code>
         *
         * @return The articleType.
         */
        public String getArticleType() {
            return this.articleType_;
        }

        /**
         * <code>string articleType = 5;</code>
         *
         * @param value The articleType to set.
         */
        public void setArticleType(
                String value) {
            // Null is refused; the value is stored without any check of its content.
            if (value == null) {
                throw new NullPointerException();
            }
            this.articleType_ = value;
        }

        /**
         * <code>string articleType = 5;</code>
         *
         * @return The bytes for articleType.
         */
        public ByteString getArticleTypeBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.articleType_);
        }

        /**
         * <code>string articleType = 5;</code>
         *
         * @param value The bytes for articleType to set.
         */
        public void setArticleTypeBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is rejected with IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.articleType_ = value.toStringUtf8();
        }

        /**
         * <code>int32 actionType = 6;</code>
         */
        public void clearActionType() {
            // Resets field 6 to 0, which writeTo skips.
            this.actionType_ = 0;
        }

        /**
         * <code>int32 actionType = 6;</code>
         *
         * @return The actionType.
         */
        public int getActionType() {
            // Returns 0 for both missing and zero.
            return this.actionType_;
        }

        /**
         * <code>int32 actionType = 6;</code>
         *
         * @param value The actionType to set.
         */
        public void setActionType(
                int value) {

            // Any int is stored; negative values cost ten varint bytes on the wire because int32
            // is sign-extended.
            this.actionType_ = value;
        }

        /**
         * <code>string vid = 7;</code>
         */
        public void clearVid() {
            // Resets field 7 to empty.
            this.vid_ = getDefaultInstance().getVid();
        }

        /**
         * <code>string vid = 7;</code>
         *
         * @return The vid.
         */
        public String getVid() {
            return this.vid_;
        }

        /**
         * <code>string vid = 7;</code>
         *
         * @param value The vid to set.
         */
        public void setVid(
                String value) {
            // Null is refused; empty strings are allowed and omit field 7.
            if (value == null) {
                throw new NullPointerException();
            }
            this.vid_ = value;
        }

        /**
         * <code>string vid = 7;</code>
         *
         * @return The bytes for vid.
         */
        public ByteString getVidBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.vid_);
        }

        /**
         * <code>string vid = 7;</code>
         *
         * @param value The bytes for vid to set.
         */
        public void setVidBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException, leaving vid unchanged.
            checkByteStringIsUtf8(value);
            this.vid_ = value.toStringUtf8();
        }

        /**
         * <code>string originalArticleId = 8;</code>
         */
        public void clearOriginalArticleId() {
            // Resets field 8 to empty.
            this.originalArticleId_ = getDefaultInstance().getOriginalArticleId();
        }

        /**
         * <code>string originalArticleId = 8;</code>
         *
         * @return The originalArticleId.
         */
        public String getOriginalArticleId() {
            return this.originalArticleId_;
        }

        /**
         * <code>string originalArticleId = 8;</code>
         *
         * @param value The originalArticleId to set.
         */
        public void setOriginalArticleId(
                String value) {
            // Null is refused so serialization can call isEmpty on this field.
            if (value == null) {
                throw new NullPointerException();
            }
            this.originalArticleId_ = value;
        }

        /**
         * <code>string originalArticleId = 8;</code>
         *
         * @return The bytes for originalArticleId.
         */
        public ByteString getOriginalArticleIdBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.originalArticleId_);
        }

        /**
         * <code>string originalArticleId = 8;</code>
         *
         * @param value The bytes for originalArticleId to set.
         */
        public void setOriginalArticleIdBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.originalArticleId_ = value.toStringUtf8();
        }

        /**
         * <code>double beginTime = 9;</code>
         */
        public void clearBeginTime() {
            // Resets field 9 to 0.0, the value writeTo skips.
            this.beginTime_ = 0.0D;
        }

        /**
         * <code>double beginTime = 9;</code>
         *
         * @return The beginTime.
         */
        public double getBeginTime() {
            return this.beginTime_;
        }

        /**
         * <code>double beginTime = 9;</code>
         *
         * @param value The beginTime to set.
         */
        public void setBeginTime(
                double value) {

            // Any double is stored, but -0.0 compares equal to 0.0 and is therefore not written,
            // while NaN is written.
            this.beginTime_ = value;
        }

        /**
         * <code>double endTime = 10;</code>
         */
        public void clearEndTime() {
            // Resets field 10 to 0.0.
            this.endTime_ = 0.0D;
        }

        /**
         * <code>double endTime = 10;</code>
         *
         * @return The endTime.
         */
        public double getEndTime() {
            return this.endTime_;
        }

        /**
         * <code>double endTime = 10;</code>
         *
         * @param value The endTime to set.
         */
        public void setEndTime(
                double value) {

            // Stored unchecked; this class does not compare endTime with beginTime.
            this.endTime_ = value;
        }

        /**
         * <code>double timeLong = 11;</code>
         */
        public void clearTimeLong() {
            // Resets field 11 to 0.0.
            this.timeLong_ = 0.0D;
        }

        /**
         * <code>double timeLong = 11;</code>
         *
         * @return The timeLong.
         */
        public double getTimeLong() {
            return this.timeLong_;
        }

        /**
         * <code>double timeLong = 11;</code>
         *
         * @param value The timeLong to set.
         */
        public void setTimeLong(
                double value) {

            // Stored as given; this class never derives it from beginTime and endTime.
            this.timeLong_ = value;
        }

        /**
         * <code>bool hotFinished = 12;</code>
         */
        public void clearHotFinished() {
            // Resets field 12 to false, which is never written.
            this.hotFinished_ = false;
        }

        /**
         * <code>bool hotFinished = 12;</code>
         *
         * @return The hotFinished.
         */
        public boolean getHotFinished() {
            return this.hotFinished_;
        }

        /**
         * <code>bool hotFinished = 12;</code>
         *
         * @param value The hotFinished to set.
         */
        public void setHotFinished(
                boolean value) {

            // Only true changes the serialized output; false reads the same as absent.
            this.hotFinished_ = value;
        }

        /**
         * <code>bool hasScrolled = 13;</code>
         */
        public void clearHasScrolled() {
            // Resets field 13 to false.
            this.hasScrolled_ = false;
        }

        /**
         * <code>bool hasScrolled = 13;</code>
         *
         * @return The hasScrolled.
         */
        public boolean getHasScrolled() {
            return this.hasScrolled_;
        }

        /**
         * <code>bool hasScrolled = 13;</code>
         *
         * @param value The hasScrolled to set.
         */
        public void setHasScrolled(
                boolean value) {

            // Only true is written, as tag 104 and one value byte.
            this.hasScrolled_ = value;
        }

        /**
         * <code>string currentTab = 14;</code>
         */
        public void clearCurrentTab() {
            // Resets field 14 to empty.
            this.currentTab_ = getDefaultInstance().getCurrentTab();
        }

        /**
         * <code>string currentTab = 14;</code>
         *
         * @return The currentTab.
         */
        public String getCurrentTab() {
            return this.currentTab_;
        }

        /**
         * <code>string currentTab = 14;</code>
         *
         * @param value The currentTab to set.
         */
        public void setCurrentTab(
                String value) {
            // Null is refused; empty omits field 14.
            if (value == null) {
                throw new NullPointerException();
            }
            this.currentTab_ = value;
        }

        /**
         * <code>string currentTab = 14;</code>
         *
         * @return The bytes for currentTab.
         */
        public ByteString getCurrentTabBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.currentTab_);
        }

        /**
         * <code>string currentTab = 14;</code>
         *
         * @param value The bytes for currentTab to set.
         */
        public void setCurrentTabBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.currentTab_ = value.toStringUtf8();
        }

        /**
         * <code>string contentHeight = 15;</code>
         */
        public void clearContentHeight() {
            // Resets field 15 to empty.
            this.contentHeight_ = getDefaultInstance().getContentHeight();
        }

        /**
         * <code>string contentHeight = 15;</code>
         *
         * @return The contentHeight.
         */
        public String getContentHeight() {
            return this.contentHeight_;
        }

        /**
         * <code>string contentHeight = 15;</code>
         *
         * @param value The contentHeight to set.
         */
        public void setContentHeight(
                String value) {
            // Any non-null text is accepted; the value is not checked to be numeric.
            if (value == null) {
                throw new NullPointerException();
            }
            this.contentHeight_ = value;
        }

        /**
         * <code>string contentHeight = 15;</code>
         *
         * @return The bytes for contentHeight.
         */
        public ByteString getContentHeightBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.contentHeight_);
        }

        /**
         * <code>string contentHeight = 15;</code>
         *
         * @param value The bytes for contentHeight to set.
         */
        public void setContentHeightBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.contentHeight_ = value.toStringUtf8();
        }

        /**
         * <code>string maxReadHeight = 16;</code>
         */
        public void clearMaxReadHeight() {
            // Resets field 16 to empty.
            this.maxReadHeight_ = getDefaultInstance().getMaxReadHeight();
        }

        /**
         * <code>string maxReadHeight = 16;</code>
         *
         * @return The maxReadHeight.
         */
        public String getMaxReadHeight() {
            return this.maxReadHeight_;
        }

        /**
         * <code>string maxReadHeight = 16;</code>
         *
         * @param value The maxReadHeight to set.
         */
        public void setMaxReadHeight(
                String value) {
            // Null is refused; the text is not compared with contentHeight.
            if (value == null) {
                throw new NullPointerException();
            }
            this.maxReadHeight_ = value;
        }

        /**
         * <code>string maxReadHeight = 16;</code>
         *
         * @return The bytes for maxReadHeight.
         */
        public ByteString getMaxReadHeightBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.maxReadHeight_);
        }

        /**
         * <code>string maxReadHeight = 16;</code>
         *
         * @param value The bytes for maxReadHeight to set.
         */
        public void setMaxReadHeightBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
            checkByteStringIsUtf8(value);
            this.maxReadHeight_ = value.toStringUtf8();
        }

        /**
         * <code>string currentHeight = 17;</code>
         */
        public void clearCurrentHeight() {
            // Resets field 17 to empty.
            this.currentHeight_ = getDefaultInstance().getCurrentHeight();
        }

        /**
         * <code>string currentHeight = 17;</code>
         *
         * @return The currentHeight.
         */
        public String getCurrentHeight() {
            return this.currentHeight_;
        }

        /**
         * <code>string currentHeight = 17;</code>
         *
         * @param value The currentHeight to set.
         */
        public void setCurrentHeight(
                String value) {
            // Null is refused; empty omits field 17.
            if (value == null) {
                throw new NullPointerException();
            }
            this.currentHeight_ = value;
        }

        /**
         * <code>string currentHeight = 17;</code>
         *
         * @return The bytes for currentHeight.
         */
        public ByteString getCurrentHeightBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.currentHeight_);
        }

        /**
         * <code>string currentHeight = 17;</code>
         *
         * @param value The bytes for currentHeight to set.
         */
        public void setCurrentHeightBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.currentHeight_ = value.toStringUtf8();
        }

        /**
         * <code>string sceneMode = 18;</code>
         */
        public void clearSceneMode() {
            // Resets field 18 to empty.
            this.sceneMode_ = getDefaultInstance().getSceneMode();
        }

        /**
         * <code>string sceneMode = 18;</code>
         *
         * @return The sceneMode.
         */
        public String getSceneMode() {
            return this.sceneMode_;
        }

        /**
         * <code>string sceneMode = 18;</code>
         *
         * @param value The sceneMode to set.
         */
        public void setSceneMode(
                String value) {
            // Null is refused; empty omits field 18.
            if (value == null) {
                throw new NullPointerException();
            }
            this.sceneMode_ = value;
        }

        /**
         * <code>string sceneMode = 18;</code>
         *
         * @return The bytes for sceneMode.
         */
        public ByteString getSceneModeBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.sceneMode_);
        }

        /**
         * <code>string sceneMode = 18;</code>
         *
         * @param value The bytes for sceneMode to set.
         */
        public void setSceneModeBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.sceneMode_ = value.toStringUtf8();
        }

        /**
         * <code>int64 timeLongRelative = 19;</code>
         */
        public void clearTimeLongRelative() {
            // Resets field 19 to 0, which writeTo skips.
            this.timeLongRelative_ = 0L;
        }

        /**
         * <code>int64 timeLongRelative = 19;</code>
         *
         * @return The timeLongRelative.
         */
        public long getTimeLongRelative() {
            return this.timeLongRelative_;
        }

        /**
         * <code>int64 timeLongRelative = 19;</code>
         *
         * @param value The timeLongRelative to set.
         */
        public void setTimeLongRelative(
                long value) {

            // Any long is stored; negative values take ten varint bytes on the wire.
            this.timeLongRelative_ = value;
        }

        /**
         * <code>string activeFrom = 20;</code>
         */
        public void clearActiveFrom() {
            // Resets field 20 to empty.
            this.activeFrom_ = getDefaultInstance().getActiveFrom();
        }

        /**
         * <code>string activeFrom = 20;</code>
         *
         * @return The activeFrom.
         */
        public String getActiveFrom() {
            return this.activeFrom_;
        }

        /**
         * <code>string activeFrom = 20;</code>
         *
         * @param value The activeFrom to set.
         */
        public void setActiveFrom(
                String value) {
            // Null is refused; empty omits field 20.
            if (value == null) {
                throw new NullPointerException();
            }
            this.activeFrom_ = value;
        }

        /**
         * <code>string activeFrom = 20;</code>
         *
         * @return The bytes for activeFrom.
         */
        public ByteString getActiveFromBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.activeFrom_);
        }

        /**
         * <code>string activeFrom = 20;</code>
         *
         * @param value The bytes for activeFrom to set.
         */
        public void setActiveFromBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.activeFrom_ = value.toStringUtf8();
        }

        /**
         * <code>.com.tencent.kuaibao.RecommendInfo recommendInfo = 21;</code>
         */
        public boolean hasRecommendInfo() {
            // Presence is tracked by null, so a field set to RecommendInfo's default instance
            // still counts as present and is written as an empty sub-message.
            return this.recommendInfo_ != null;
        }

        /**
         * <code>.com.tencent.kuaibao.RecommendInfo recommendInfo = 21;</code>
         *
         * @return The recommendInfo.
         */
        public RecommendInfo getRecommendInfo() {
            // Never returns null; when the field is absent, the shared default is returned, and it
            // must not be changed.
            return this.recommendInfo_ == null ? RecommendInfo.getDefaultInstance() : this.recommendInfo_;
        }

        /**
         * <code>.com.tencent.kuaibao.RecommendInfo recommendInfo = 21;</code>
         *
         * @param value The recommendInfo to set.
         */
        public void setRecommendInfo(
                RecommendInfo value) {
            // Null is refused here; the only way to make the field absent again is a merge or
            // parse that leaves it null.
            if (value == null) {
                throw new NullPointerException();
            }
            this.recommendInfo_ = value;
        }

        /**
         * <code>.com.tencent.kuaibao.RecommendInfo recommendInfo = 21;</code>
         *
         * @param value The recommendInfo to set.
         */
        public void setRecommendInfo(
                RecommendInfo.RecommendInfoBuilder value) {
            // Builds the message now; changes made to the builder later do not reach the stored
            // value.
            this.recommendInfo_ = value.build();
        }

        /**
         * <code>.com.tencent.kuaibao.RecommendInfo recommendInfo = 21;</code>
         *
         * @param value The recommendInfo to merge in.
         */
        public void mergeRecommendInfo(
                RecommendInfo value) {
            // Merges only when a non-default value is already held; otherwise the argument
            // replaces the field outright, even if the argument is itself a default.
            if (this.recommendInfo_ != null && this.recommendInfo_ != RecommendInfo.getDefaultInstance()) {
                // Fields set in value win and fields it leaves empty keep their old values: held
                // {algVersion="a"} merged with {seqNo="s"} gives {algVersion="a", seqNo="s"}.
                this.recommendInfo_ = RecommendInfo.newBuilder(this.recommendInfo_).mergeFrom(value).buildPartial();
            } else {
                this.recommendInfo_ = value;
            }

        }

        /**
         * <code>.com.tencent.kuaibao.Location location = 22;</code>
         */
        public boolean hasLocation() {
            // Null means absent; a default Location set here still counts as present.
            return this.location_ != null;
        }

        /**
         * <code>.com.tencent.kuaibao.Location location = 22;</code>
         *
         * @return The location.
         */
        public Location getLocation() {
            // Returns the shared default when absent, never null.
            return this.location_ == null ? Location.getDefaultInstance() : this.location_;
        }

        /**
         * <code>.com.tencent.kuaibao.Location location = 22;</code>
         *
         * @param value The location to set.
         */
        public void setLocation(Location value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.location_ = value;
        }

        /**
         * <code>.com.tencent.kuaibao.Location location = 22;</code>
         *
         * @param value The location to set.
         */
        public void setLocation(
                Location.LocationBuilder value) {
            // Builds the message at call time; later builder changes are not seen here.
            this.location_ = value.build();
        }

        /**
         * <code>.com.tencent.kuaibao.Location location = 22;</code>
         *
         * @param value The location to merge in.
         */
        public void mergeLocation(Location value) {
            // Replaces a null or default value outright and otherwise merges field by field.
            if (this.location_ != null && this.location_ != Location.getDefaultInstance()) {
                // Non-empty strings in value override the held ones, and empty ones in value leave
                // the held text in place.
                this.location_ = Location.newBuilder(this.location_).mergeFrom(value).buildPartial();
            } else {
                this.location_ = value;
            }

        }

        /**
         * <code>.com.tencent.kuaibao.DeviceInfo deviceInfo = 23;</code>
         */
        public boolean hasDeviceInfo() {
            // Null means absent; a default DeviceInfo set here still counts as present.
            return this.deviceInfo_ != null;
        }

        /**
         * <code>.com.tencent.kuaibao.DeviceInfo deviceInfo = 23;</code>
         *
         * @return The deviceInfo.
         */
        public DeviceInfo getDeviceInfo() {
            // Returns the shared default when absent, never null.
            return this.deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : this.deviceInfo_;
        }

        /**
         * <code>.com.tencent.kuaibao.DeviceInfo deviceInfo = 23;</code>
         *
         * @param value The deviceInfo to set.
         */
        public void setDeviceInfo(
                DeviceInfo value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceInfo_ = value;
        }

        /**
         * <code>.com.tencent.kuaibao.DeviceInfo deviceInfo = 23;</code>
         *
         * @param value The deviceInfo to set.
         */
        public void setDeviceInfo(
                DeviceInfo.DeviceInfoBuilder value) {
            // Builds the message at call time.
            this.deviceInfo_ = value.build();
        }

        /**
         * <code>.com.tencent.kuaibao.DeviceInfo deviceInfo = 23;</code>
         *
         * @param value The deviceInfo to merge in.
         */
        public void mergeDeviceInfo(
                DeviceInfo value) {
            // Replaces a null or default value outright and otherwise merges field by field.
            if (this.deviceInfo_ != null && this.deviceInfo_ != DeviceInfo.getDefaultInstance()) {
                // Merged through a builder copy of the held message, so the held instance itself
                // is not changed.
                this.deviceInfo_ = DeviceInfo.newBuilder(this.deviceInfo_).mergeFrom(value).buildPartial();
            } else {
                this.deviceInfo_ = value;
            }

        }

        /**
         * Writes fields in number order 1 to 23 and the map entries last; each check mirrors
         * getSerializedSize, so changing one without the other breaks the size written ahead of
         * nested messages.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!this.clickFrom_.isEmpty()) {
                // Tag 10 (field 1, wire type 2), a length varint and the UTF-8 bytes.
                output.writeString(1, this.getClickFrom());
            }
            if (!this.mediaId_.isEmpty()) {
                output.writeString(2, this.getMediaId());
            }
            if (!this.chlid_.isEmpty()) {
                output.writeString(3, this.getChlid());
            }
            if (!this.id_.isEmpty()) {
                output.writeString(4, this.getId());
            }
            if (!this.articleType_.isEmpty()) {
                output.writeString(5, this.getArticleType());
            }
            if (this.actionType_ != 0) {
                // Tag 48 followed by a varint that sign-extends negative values to ten bytes.
                output.writeInt32(6, this.actionType_);
            }
            if (!this.vid_.isEmpty()) {
                output.writeString(7, this.getVid());
            }
            if (!this.originalArticleId_.isEmpty()) {
                output.writeString(8, this.getOriginalArticleId());
            }
            if (this.beginTime_ != 0.0D) {
                // Tag 73 (field 9, wire type 1) followed by eight bytes; -0.0 equals 0.0 in the
                // check above and is skipped.
                output.writeDouble(9, this.beginTime_);
            }
            if (this.endTime_ != 0.0D) {
                output.writeDouble(10, this.endTime_);
            }
            if (this.timeLong_ != 0.0D) {
                output.writeDouble(11, this.timeLong_);
            }
            if (this.hotFinished_) {
                // Only true reaches here, so the value is always the single byte 1 after tag 96.
                output.writeBool(12, this.hotFinished_);
            }
            if (this.hasScrolled_) {
                output.writeBool(13, this.hasScrolled_);
            }
            if (!this.currentTab_.isEmpty()) {
                output.writeString(14, this.getCurrentTab());
            }
            if (!this.contentHeight_.isEmpty()) {
                output.writeString(15, this.getContentHeight());
            }
            if (!this.maxReadHeight_.isEmpty()) {
                // From field 16 on, the tag needs two bytes: 16 shifted left by 3, OR 2, is 130,
                // which is above 127.
                output.writeString(16, this.getMaxReadHeight());
            }
            if (!this.currentHeight_.isEmpty()) {
                output.writeString(17, this.getCurrentHeight());
            }
            if (!this.sceneMode_.isEmpty()) {
                output.writeString(18, this.getSceneMode());
            }
            if (this.timeLongRelative_ != 0L) {
                // Tag 152 as two bytes, then the value as a varint.
                output.writeInt64(19, this.timeLongRelative_);
            }
            if (!this.activeFrom_.isEmpty()) {
                output.writeString(20, this.getActiveFrom());
            }
            if (this.recommendInfo_ != null) {
                // Written whenever the field is non-null, even when it equals the default
                // instance; that case produces tag 170 and a zero length.
                output.writeMessage(21, this.getRecommendInfo());
            }
            if (this.location_ != null) {
                // Tag 178 with the nested Location's length and bytes.
                output.writeMessage(22, this.getLocation());
            }
            if (this.deviceInfo_ != null) {
                // Tag 186 with the nested DeviceInfo's length and bytes.
                output.writeMessage(23, this.getDeviceInfo());
            }
            // Map entries come after all numbered fields, in the map's iteration order, so two
            // maps with equal content may produce bytes in a different order.
            Iterator<Map.Entry<String, String>> iterator = this.internalGetRawArgs().entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Each entry is its own length-delimited sub-message under field 500, with the key
                // as field 1 and the value as field 2.
                RawArgsEntryHolder.DEFAULT_ENTRY.serializeTo(output, 500, entry.getKey(), entry.getValue());
            }

        }

        /**
         * Cached in memoizedSerializedSize after the first call, with -1 meaning not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.clickFrom_.isEmpty()) {
                    // Example: clickFrom = "abc" adds 5 bytes (tag, a length byte holding 3, and
                    // three UTF-8 bytes).
                    size += CodedOutputStream.computeStringSize(1, this.getClickFrom());
                }

                if (!this.mediaId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.getMediaId());
                }

                if (!this.chlid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getChlid());
                }

                if (!this.id_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getId());
                }

                if (!this.articleType_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(5, this.getArticleType());
                }

                if (this.actionType_ != 0) {
                    // Example: actionType = 2 adds 2 bytes, and actionType = -2 adds 11.
                    size += CodedOutputStream.computeInt32Size(6, this.actionType_);
                }

                if (!this.vid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, this.getVid());
                }

                if (!this.originalArticleId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(8, this.getOriginalArticleId());
                }

                if (this.beginTime_ != 0.0D) {
                    // Each double that is written adds exactly 9 bytes: one tag byte and eight
                    // value bytes.
                    size += CodedOutputStream.computeDoubleSize(9, this.beginTime_);
                }

                if (this.endTime_ != 0.0D) {
                    size += CodedOutputStream.computeDoubleSize(10, this.endTime_);
                }

                if (this.timeLong_ != 0.0D) {
                    size += CodedOutputStream.computeDoubleSize(11, this.timeLong_);
                }

                if (this.hotFinished_) {
                    // Adds 2 bytes: tag 96 and the value byte.
                    size += CodedOutputStream.computeBoolSize(12, this.hotFinished_);
                }

                if (this.hasScrolled_) {
                    size += CodedOutputStream.computeBoolSize(13, this.hasScrolled_);
                }

                if (!this.currentTab_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(14, this.getCurrentTab());
                }

                if (!this.contentHeight_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(15, this.getContentHeight());
                }

                if (!this.maxReadHeight_.isEmpty()) {
                    // Example: maxReadHeight = "100" adds 6 bytes: a two-byte tag, one length byte
                    // and three UTF-8 bytes.
                    size += CodedOutputStream.computeStringSize(16, this.getMaxReadHeight());
                }

                if (!this.currentHeight_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(17, this.getCurrentHeight());
                }

                if (!this.sceneMode_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(18, this.getSceneMode());
                }

                if (this.timeLongRelative_ != 0L) {
                    // The tag is 2 bytes; a value of 300 adds a two-byte varint, 4 bytes in total.
                    size += CodedOutputStream.computeInt64Size(19, this.timeLongRelative_);
                }

                if (!this.activeFrom_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(20, this.getActiveFrom());
                }

                if (this.recommendInfo_ != null) {
                    // A two-byte tag, the nested size as a varint length, then the nested bytes;
                    // an empty but present RecommendInfo still adds 3.
                    size += CodedOutputStream.computeMessageSize(21, this.getRecommendInfo());
                }

                if (this.location_ != null) {
                    size += CodedOutputStream.computeMessageSize(22, this.getLocation());
                }

                if (this.deviceInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(23, this.getDeviceInfo());
                }

                Map.Entry<String, String> entry;
                // The size is added in the loop's update clause, after the body has assigned
                // entry, so each entry is counted once under the two-byte tag 4002.
                for (Iterator<Map.Entry<String, String>> iterator = this.internalGetRawArgs().entrySet().iterator(); iterator.hasNext(); size += RawArgsEntryHolder.DEFAULT_ENTRY.computeMessageSize(500, entry.getKey(), entry.getValue())) {
                    entry = iterator.next();
                }

                // Stored so the next call and writeTo's callers can reuse the total.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Counts the entries in the current map without copying it.
         */
        public int getRawArgsCount() {
            return this.internalGetRawArgs().size();
        }

        /**
         * A null key throws NullPointerException instead of returning false.
         */
        public boolean containsRawArgs(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            } else {
                return this.internalGetRawArgs().containsKey(key);
            }
        }

        /**
         * Kept as an alias; it returns the same read-only view as getRawArgsMap.
         */
        @Deprecated
        public Map<String, String> getRawArgs() {
            return this.getRawArgsMap();
        }

        /**
         * A read-only view of the current map object, not a snapshot; once copy-on-write swaps in
         * a new map, an earlier view keeps showing the old one.
         */
        public Map<String, String> getRawArgsMap() {
            return Collections.unmodifiableMap(this.internalGetRawArgs());
        }

        /**
         * A null key throws NullPointerException; the default is returned only when the key is
         * missing, so a key mapped to "" returns "".
         */
        public String getRawArgsOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            } else {
                Map<String, String> map = this.internalGetRawArgs();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
        }

        /**
         * A null key throws NullPointerException and a missing key throws IllegalArgumentException
         * with no message.
         */
        public String getRawArgsOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            } else {
                Map<String, String> map = this.internalGetRawArgs();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Returns the live map after copy-on-write; writes through it change this instance
         * directly, and putAllRawArgs on the builder uses it on the builder's own instance.
         */
        public Map<String, String> getMutableRawArgsMap() {
            return this.internalGetMutableRawArgs();
        }

        /**
         * Same dispatch as the other messages, with the map adding work in MAKE_IMMUTABLE, VISIT
         * and MERGE_FROM_STREAM.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh instance whose map is the shared empty one until the first write.
                    return new ReportUserTimeRequest();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field here is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The map is the only container to freeze; once frozen, any later write goes
                    // through a mutable copy instead of changing it.
                    rawArgs_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder whose working copy starts at the defaults with an empty map.
                    return new ReportUserTimeRequest.ReportUserTimeRequestBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ReportUserTimeRequest other = (ReportUserTimeRequest) arg1;
                    // With the merge visitor, each string from other replaces this one only when
                    // other's value is non-empty; numbers follow the same rule with zero as the
                    // empty value.
                    this.clickFrom_ = visitor.visitString(!this.clickFrom_.isEmpty(), this.clickFrom_, !other.clickFrom_.isEmpty(), other.clickFrom_);
                    this.mediaId_ = visitor.visitString(!this.mediaId_.isEmpty(), this.mediaId_, !other.mediaId_.isEmpty(), other.mediaId_);
                    this.chlid_ = visitor.visitString(!this.chlid_.isEmpty(), this.chlid_, !other.chlid_.isEmpty(), other.chlid_);
                    this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                    this.articleType_ = visitor.visitString(!this.articleType_.isEmpty(), this.articleType_, !other.articleType_.isEmpty(), other.articleType_);
                    this.actionType_ = visitor.visitInt(this.actionType_ != 0, this.actionType_, other.actionType_ != 0, other.actionType_);
                    this.vid_ = visitor.visitString(!this.vid_.isEmpty(), this.vid_, !other.vid_.isEmpty(), other.vid_);
                    this.originalArticleId_ = visitor.visitString(!this.originalArticleId_.isEmpty(), this.originalArticleId_, !other.originalArticleId_.isEmpty(), other.originalArticleId_);
                    this.beginTime_ = visitor.visitDouble(this.beginTime_ != 0.0D, this.beginTime_, other.beginTime_ != 0.0D, other.beginTime_);
                    this.endTime_ = visitor.visitDouble(this.endTime_ != 0.0D, this.endTime_, other.endTime_ != 0.0D, other.endTime_);
                    this.timeLong_ = visitor.visitDouble(this.timeLong_ != 0.0D, this.timeLong_, other.timeLong_ != 0.0D, other.timeLong_);
                    // Bools pass their own value as the has-flag, so in a merge true overrides
                    // false but false never overrides true.
                    this.hotFinished_ = visitor.visitBoolean(this.hotFinished_, this.hotFinished_, other.hotFinished_, other.hotFinished_);
                    this.hasScrolled_ = visitor.visitBoolean(this.hasScrolled_, this.hasScrolled_, other.hasScrolled_, other.hasScrolled_);
                    this.currentTab_ = visitor.visitString(!this.currentTab_.isEmpty(), this.currentTab_, !other.currentTab_.isEmpty(), other.currentTab_);
                    this.contentHeight_ = visitor.visitString(!this.contentHeight_.isEmpty(), this.contentHeight_, !other.contentHeight_.isEmpty(), other.contentHeight_);
                    this.maxReadHeight_ = visitor.visitString(!this.maxReadHeight_.isEmpty(), this.maxReadHeight_, !other.maxReadHeight_.isEmpty(), other.maxReadHeight_);
                    this.currentHeight_ = visitor.visitString(!this.currentHeight_.isEmpty(), this.currentHeight_, !other.currentHeight_.isEmpty(), other.currentHeight_);
                    this.sceneMode_ = visitor.visitString(!this.sceneMode_.isEmpty(), this.sceneMode_, !other.sceneMode_.isEmpty(), other.sceneMode_);
                    this.timeLongRelative_ = visitor.visitLong(this.timeLongRelative_ != 0L, this.timeLongRelative_, other.timeLongRelative_ != 0L, other.timeLongRelative_);
                    this.activeFrom_ = visitor.visitString(!this.activeFrom_.isEmpty(), this.activeFrom_, !other.activeFrom_.isEmpty(), other.activeFrom_);
                    // For nested messages the merge visitor combines both sides when both are set
                    // and otherwise keeps whichever one is non-null.
                    this.recommendInfo_ = visitor.visitMessage(this.recommendInfo_, other.recommendInfo_);
                    this.location_ = visitor.visitMessage(this.location_, other.location_);
                    this.deviceInfo_ = visitor.visitMessage(this.deviceInfo_, other.deviceInfo_);
                    // The merge visitor copies the map first if it is frozen and then adds the
                    // other map's entries, with other's value winning on a shared key.
                    this.rawArgs_ = visitor.visitMap(this.rawArgs_, other.internalGetRawArgs());
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                }
                // Reads tags until 0; scalar fields take the last value seen, nested messages are
                // merged across repeats, and map entries accumulate.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            RecommendInfo.RecommendInfoBuilder subBuilder;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 shifted left by 3, OR wire type 2; tags 18 to
                                // 42 continue the pattern for fields 2 to 5.
                                case 10:
                                    this.clickFrom_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.mediaId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.chlid_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.id_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.articleType_ = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    // Tag 48 is field 6 with wire type 0 (varint).
                                    this.actionType_ = input.readInt32();
                                    break;
                                case 58:
                                    this.vid_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.originalArticleId_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 73 is field 9 with wire type 1, the fixed 64-bit type used
                                // for doubles; 81 and 89 follow for fields 10 and 11.
                                case 73:
                                    this.beginTime_ = input.readDouble();
                                    break;
                                case 81:
                                    this.endTime_ = input.readDouble();
                                    break;
                                case 89:
                                    this.timeLong_ = input.readDouble();
                                    break;
                                // Tag 96 is field 12 with wire type 0; 104 is field 13.
                                case 96:
                                    this.hotFinished_ = input.readBool();
                                    break;
                                case 104:
                                    this.hasScrolled_ = input.readBool();
                                    break;
                                case 114:
                                    this.currentTab_ = input.readStringRequireUtf8();
                                    break;
                                case 122:
                                    this.contentHeight_ = input.readStringRequireUtf8();
                                    break;
                                // Tags from 130 on take two bytes on the wire, but readTag still
                                // returns them as plain ints.
                                case 130:
                                    this.maxReadHeight_ = input.readStringRequireUtf8();
                                    break;
                                case 138:
                                    this.currentHeight_ = input.readStringRequireUtf8();
                                    break;
                                case 146:
                                    this.sceneMode_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 152 is field 19 with wire type 0.
                                case 152:
                                    this.timeLongRelative_ = input.readInt64();
                                    break;
                                case 162:
                                    this.activeFrom_ = input.readStringRequireUtf8();
                                    break;
                                case 170:
                                    // When field 21 appears again, the earlier value is kept as a
                                    // builder, the new one is parsed on its own, and the two are
                                    // merged.
                                    subBuilder = null;
                                    if (this.recommendInfo_ != null) {
                                        subBuilder = this.recommendInfo_.toBuilder();
                                    }

                                    // Parses a complete nested message using RecommendInfo's own
                                    // parser and the same registry.
                                    this.recommendInfo_ = input.readMessage(RecommendInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.recommendInfo_);
                                        // Fields set in the later occurrence win, and fields it
                                        // leaves empty keep their earlier values.
                                        this.recommendInfo_ = subBuilder.buildPartial();
                                    }
                                    break;
                                case 178:
                                    // Same repeat-and-merge handling for field 22 (tag 178).
                                    Location.LocationBuilder subBuilder1 = null;
                                    if (this.location_ != null) {
                                        subBuilder1 = this.location_.toBuilder();
                                    }

                                    this.location_ = input.readMessage(Location.parser(), extensionRegistry);
                                    if (subBuilder1 != null) {
                                        subBuilder1.mergeFrom(this.location_);
                                        this.location_ = subBuilder1.buildPartial();
                                    }
                                    break;
                                case 186:
                                    // Same repeat-and-merge handling for field 23 (tag 186).
                                    DeviceInfo.DeviceInfoBuilder subBuilder2 = null;
                                    if (this.deviceInfo_ != null) {
                                        subBuilder2 = this.deviceInfo_.toBuilder();
                                    }

                                    this.deviceInfo_ = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder2 != null) {
                                        subBuilder2.mergeFrom(this.deviceInfo_);
                                        this.deviceInfo_ = subBuilder2.buildPartial();
                                    }
                                    break;
                                // Tag 4002 is field 500 shifted left by 3, OR wire type 2; each
                                // occurrence holds one key/value entry.
                                case 4002:
                                    // A new instance starts with the shared empty frozen map, so
                                    // it is copied before the first entry is added.
                                    if (!this.rawArgs_.isMutable()) {
                                        this.rawArgs_ = this.rawArgs_.mutableCopy();
                                    }

                                    // Reads one entry and puts it in the map; a key seen twice
                                    // keeps the value read last.
                                    RawArgsEntryHolder.DEFAULT_ENTRY.parseInto(this.rawArgs_, input, extensionRegistry);
                                    break;
                                default:
                                    // Unknown tags are skipped and dropped; a false result means
                                    // an end-group tag, which ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped so it can leave dynamicMethod; the library's parse entry
                            // points unwrap it and rethrow it with the partly read request
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures become InvalidProtocolBufferException so callers handle
                            // one exception type.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through after the stream loop ends; the parsed data
                // stays in this instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER: {
                    // Double-checked locking on the class object; the volatile field makes the
                    // fast path without the lock safe to read.
                    if (PARSER == null) {
                        Class<ReportUserTimeRequest> msg = ReportUserTimeRequest.class;
                        synchronized (msg) {
                            if (PARSER == null) {
                                // The parser freezes each request it returns, which also freezes
                                // that request's map.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }

                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Protobuf type {@code com.tencent.kuaibao.ReportUserTimeRequest}
         */
        public static final class ReportUserTimeRequestBuilder extends Builder<ReportUserTimeRequest, ReportUserTimeRequestBuilder> implements ReportUserTimeRequestOrBuilder {
            /**
             * Hands the frozen prototype to GeneratedMessageLite.Builder, which keeps a separate
             * mutable working instance.
             */
            private ReportUserTimeRequestBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * The only mutator declared on this builder; the other fields are set through the
             * inherited mergeFrom or through the message's own setters.
             */
            public ReportUserTimeRequestBuilder putAllRawArgs(
                    Map<String, String> values) {
                // Detaches the working instance from any message already returned by build, so
                // those messages do not see the new entries.
                this.copyOnWrite();
                // Puts every entry into the working map, replacing the values of keys already
                // present.
                this.instance.getMutableRawArgsMap().putAll(values);
                return this;
            }

        }

        /**
         * Keeps the entry prototype in its own class, so it is created only when field 500 is
         * first written, sized or parsed.
         */
        private static final class RawArgsEntryHolder {
            static final MapEntryLite<String, String> DEFAULT_ENTRY;

            static {
                // Both key and value use the STRING wire type with empty-string defaults; this one
                // prototype drives serializeTo, computeMessageSize and parseInto for field 500.
                DEFAULT_ENTRY = MapEntryLite.<String, String>newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
            }

            /**
             * Private constructor; the holder exists only for its static field and is never
             * instantiated.
             */
            private RawArgsEntryHolder() {
            }
        }
    }

    /**
     * Declares no accessors; it only gives the request and its builder a shared
     * MessageLiteOrBuilder type.
     */
    public interface ReportUserTimeRequestOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Nested message of three string fields, carried as field 21 of the request.
     */
    public static final class RecommendInfo extends GeneratedMessageLite<RecommendInfo, RecommendInfo.RecommendInfoBuilder> implements RecommendInfoOrBuilder, Serializable {
        /**
         * Shared frozen prototype; the request's getRecommendInfo returns it when field 21 is
         * absent.
         */
        public static final RecommendInfo DEFAULT_INSTANCE = new RecommendInfo();
        /**
         * Filled lazily by GET_PARSER and read with double-checked locking.
         */
        private static volatile Parser<RecommendInfo> PARSER;

        static {
            // Freezes the prototype before any caller can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private String description_type_url;
        /**
         * The three strings start empty and are never null; empty means absent.
         */
        private String algVersion_;
        private String seqNo_;
        private String reasonInfo_;

        /**
         * Private; instances come from the prototype, NEW_MUTABLE_INSTANCE or parsing.
         */
        private RecommendInfo() {
            description_type_url = "com.tencent.kuaibao.RecommendInfo";
            algVersion_ = "";
            seqNo_ = "";
            reasonInfo_ = "";
        }

        /**
         * The shared frozen instance with all three strings empty.
         */
        public static RecommendInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with all three strings empty.
         */
        public static RecommendInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-empty strings into a fresh builder through VISIT; the
         * request's merge methods use this to combine two RecommendInfo values.
         */
        public static RecommendInfoBuilder newBuilder(RecommendInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
         * prototype and returns a frozen message.
         */
        public static RecommendInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Same parse with a registry passed through to the stream merge.
         */
        public static RecommendInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Array form; the array must hold exactly one message.
         */
        public static RecommendInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static RecommendInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static RecommendInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry.
         */
        public static RecommendInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a length prefix and then that many bytes; returns null at the end of the stream.
         */
        public static RecommendInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static RecommendInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0.
         */
        public static RecommendInfo parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Coded-stream form with a registry.
         */
        public static RecommendInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared lazily created parser, which the request also uses to read field 21.
         */
        public static Parser<RecommendInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>string algVersion = 1;</code>
         */
        public void clearAlgVersion() {
            // Resets field 1 to the prototype's empty string.
            this.algVersion_ = getDefaultInstance().getAlgVersion();
        }

        /**
         * <code>string algVersion = 1;</code>
         *
         * @return The algVersion.
         */
        public String getAlgVersion() {
            return this.algVersion_;
        }

        /**
         * <code>string algVersion = 1;</code>
         *
         * @param value The algVersion to set.
         */
        public void setAlgVersion(
                String value) {
            // Null is refused because serialization calls isEmpty on this field.
            if (value == null) {
                throw new NullPointerException();
            }
            this.algVersion_ = value;
        }

        /**
         * <code>string algVersion = 1;</code>
         *
         * @return The bytes for algVersion.
         */
        public ByteString getAlgVersionBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.algVersion_);
        }

        /**
         * <code>string algVersion = 1;</code>
         *
         * @param value The bytes for algVersion to set.
         */
        public void setAlgVersionBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
            checkByteStringIsUtf8(value);
            this.algVersion_ = value.toStringUtf8();
        }

        /**
         * <code>string seqNo = 2;</code>
         */
        public void clearSeqNo() {
            // Resets field 2 to empty.
            this.seqNo_ = getDefaultInstance().getSeqNo();
        }

        /**
         * <code>string seqNo = 2;</code>
         *
         * @return The seqNo.
         */
        public String getSeqNo() {
            return this.seqNo_;
        }

        /**
         * <code>string seqNo = 2;</code>
         *
         * @param value The seqNo to set.
         */
        public void setSeqNo(
                String value) {
            // Null is refused; the text is stored without checking its content.
            if (value == null) {
                throw new NullPointerException();
            }
            this.seqNo_ = value;
        }

        /**
         * <code>string seqNo = 2;</code>
         *
         * @return The bytes for seqNo.
         */
        public ByteString getSeqNoBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.seqNo_);
        }

        /**
         * <code>string seqNo = 2;</code>
         *
         * @param value The bytes for seqNo to set.
         */
        public void setSeqNoBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.seqNo_ = value.toStringUtf8();
        }

        /**
         * <code>string reasonInfo = 3;</code>
         */
        public void clearReasonInfo() {
            // Resets field 3 to empty.
            this.reasonInfo_ = getDefaultInstance().getReasonInfo();
        }

        /**
         * <code>string reasonInfo = 3;</code>
         *
         * @return The reasonInfo.
         */
        public String getReasonInfo() {
            return this.reasonInfo_;
        }

        /**
         * <code>string reasonInfo = 3;</code>
         *
         * @param value The reasonInfo to set.
         */
        public void setReasonInfo(
                String value) {
            // Null is refused; empty omits field 3.
            if (value == null) {
                throw new NullPointerException();
            }
            this.reasonInfo_ = value;
        }

        /**
         * <code>string reasonInfo = 3;</code>
         *
         * @return The bytes for reasonInfo.
         */
        public ByteString getReasonInfoBytes() {
            // A fresh UTF-8 copy on each call.
            return ByteString.copyFromUtf8(this.reasonInfo_);
        }

        /**
         * <code>string reasonInfo = 3;</code>
         *
         * @param value The bytes for reasonInfo to set.
         */
        public void setReasonInfoBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.reasonInfo_ = value.toStringUtf8();
        }

        /**
         * Writes the non-empty strings in number order; an all-empty message writes nothing, which
         * the request still frames as a zero-length field 21.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!this.algVersion_.isEmpty()) {
                output.writeString(1, this.getAlgVersion());
            }
            if (!this.seqNo_.isEmpty()) {
                output.writeString(2, this.getSeqNo());
            }
            if (!this.reasonInfo_.isEmpty()) {
                output.writeString(3, this.getReasonInfo());
            }

        }

        /**
         * Cached after the first call, with -1 meaning not yet computed; the request's size for
         * field 21 is built on this value.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.algVersion_.isEmpty()) {
                    // Example: algVersion = "v2" adds 4 bytes (tag 10, a length byte and two UTF-8
                    // bytes).
                    size += CodedOutputStream.computeStringSize(1, this.getAlgVersion());
                }

                if (!this.seqNo_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.getSeqNo());
                }

                if (!this.reasonInfo_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getReasonInfo());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Same dispatch as the other messages; with only strings there is nothing extra to freeze.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh instance with all strings empty.
                    return new RecommendInfo();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Strings are immutable, so there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    // Builder whose working copy starts with all strings empty.
                    return new RecommendInfoBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RecommendInfo other = (RecommendInfo) arg1;
                    // With the merge visitor, each string from other replaces this one only when
                    // it is non-empty.
                    this.algVersion_ = visitor.visitString(!this.algVersion_.isEmpty(), this.algVersion_, !other.algVersion_.isEmpty(), other.algVersion_);
                    this.seqNo_ = visitor.visitString(!this.seqNo_.isEmpty(), this.seqNo_, !other.seqNo_.isEmpty(), other.seqNo_);
                    this.reasonInfo_ = visitor.visitString(!this.reasonInfo_.isEmpty(), this.reasonInfo_, !other.reasonInfo_.isEmpty(), other.reasonInfo_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;

                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            // Reads tags until 0; a repeated field keeps the value read last.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // All three fields use wire type 2, so each tag is the field
                                // number times 8, plus 2: 10, 18 and 26.
                                case 10:
                                    this.algVersion_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.seqNo_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.reasonInfo_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped and dropped; false means an
                                    // end-group tag and ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped so it can leave dynamicMethod; the library unwraps it and
                            // rethrows it with the partial message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures become InvalidProtocolBufferException.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through after the stream loop; the parsed data stays in
                // this instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER: {
                    // Double-checked locking on the class object, backed by the volatile field.
                    if (PARSER == null) {
                        Class<RecommendInfo> msg = RecommendInfo.class;
                        synchronized (msg) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }

                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Protobuf type {@code com.tencent.kuaibao.RecommendInfo}
         */
        public static final class RecommendInfoBuilder extends Builder<RecommendInfo, RecommendInfoBuilder> implements RecommendInfoOrBuilder {
            /**
             * Hands the frozen prototype to GeneratedMessageLite.Builder; there are no field
             * setters on this builder.
             */
            private RecommendInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }
    }

    /**
     * Marker type shared by RecommendInfo and its builder.
     */
    public interface RecommendInfoOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Nested message of nine string fields, carried as field 22 of the request; every field
     * follows the rule that empty means absent.
     */
    public static final class Location extends GeneratedMessageLite<Location, Location.LocationBuilder> implements LocationOrBuilder, Serializable {
        /**
         * Shared frozen prototype; the request's getLocation returns it when field 22 is absent.
         */
        public static final Location DEFAULT_INSTANCE = new Location();
        /**
         * Filled lazily by GET_PARSER.
         */
        private static volatile Parser<Location> PARSER;

        static {
            // Freezes the prototype at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private String description_type_url;
        /**
         * All nine strings start empty and are never null.
         */
        private String city_;
        private String name_;
        private String address_;
        private String province_;
        private String adcode_;
        private String locBusiId_;
        private String locBusiName_;
        private String locBusiDis_;
        private String locBusiCgy_;

        /**
         * Private; the nine strings are set to empty so the isEmpty checks never see null.
         */
        private Location() {
            description_type_url = "com.tencent.kuaibao.Location";
            city_ = "";
            name_ = "";
            address_ = "";
            province_ = "";
            adcode_ = "";
            locBusiId_ = "";
            locBusiName_ = "";
            locBusiDis_ = "";
            locBusiCgy_ = "";
        }

        /**
         * The shared frozen instance with all nine strings empty.
         */
        public static Location getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with every string empty.
         */
        public static LocationBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-empty strings into a fresh builder; the request's
         * mergeLocation relies on this.
         */
        public static LocationBuilder newBuilder(Location prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each parse overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE and returns
         * a frozen Location.
         */
        public static Location parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same parse with a registry.
         */
        public static Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Array form; the array must hold one message.
         */
        public static Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static Location parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry.
         */
        public static Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at the end of the stream.
         */
        public static Location parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static Location parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0.
         */
        public static Location parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Coded-stream form with a registry.
         */
        public static Location parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared parser, which the request also uses for field 22.
         */
        public static Parser<Location> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>string city = 1;</code>
         */
        public void clearCity() {
            // Resets field 1 to empty.
            this.city_ = getDefaultInstance().getCity();
        }

        /**
         * <code>string city = 1;</code>
         *
         * @return The city.
         */
        public String getCity() {
            return this.city_;
        }

        /**
         * <code>string city = 1;</code>
         *
         * @param value The city to set.
         */
        public void setCity(
                String value) {
            // Null is refused; empty omits field 1.
            if (value == null) {
                throw new NullPointerException();
            }
            this.city_ = value;
        }

        /**
         * <code>string city = 1;</code>
         *
         * @return The bytes for city.
         */
        public ByteString getCityBytes() {
            return ByteString.copyFromUtf8(this.city_);
        }

        /**
         * <code>string city = 1;</code>
         *
         * @param value The bytes for city to set.
         */
        public void setCityBytes(
                ByteString value) {
            // Null bytes are refused.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
            checkByteStringIsUtf8(value);
            this.city_ = value.toStringUtf8();
        }

        /**
         * <code>string name = 2;</code>
         */
        public void clearName() {
            // Resets field 2 to empty.
            this.name_ = getDefaultInstance().getName();
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return The name.
         */
        public String getName() {
            return this.name_;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @param value The name to set.
         */
        public void setName(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.name_ = value;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return The bytes for name.
         */
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        /**
         * <code>string name = 2;</code>
         *
         * @param value The bytes for name to set.
         */
        public void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        /**
         * <code>string address = 3;</code>
         */
        public void clearAddress() {
            // Resets field 3 to empty.
            this.address_ = getDefaultInstance().getAddress();
        }

        /**
         * <code>string address = 3;</code>
         *
         * @return The address.
         */
        public String getAddress() {
            return this.address_;
        }

        /**
         * <code>string address = 3;</code>
         *
         * @param value The address to set.
         */
        public void setAddress(
                String value) {
            // Null is refused; the text is stored as given.
            if (value == null) {
                throw new NullPointerException();
            }
            this.address_ = value;
        }

        /**
         * <code>string address = 3;</code>
         *
         * @return The bytes for address.
         */
        public ByteString getAddressBytes() {
            return ByteString.copyFromUtf8(this.address_);
        }

        /**
         * <code>string address = 3;</code>
         *
         * @param value The bytes for address to set.
         */
        public void setAddressBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.address_ = value.toStringUtf8();
        }

        /**
         * <code>string province = 4;</code>
         */
        public void clearProvince() {
            // Resets field 4 to empty.
            this.province_ = getDefaultInstance().getProvince();
        }

        /**
         * <code>string province = 4;</code>
         *
         * @return The province.
         */
        public String getProvince() {
            return this.province_;
        }

        /**
         * <code>string province = 4;</code>
         *
         * @param value The province to set.
         */
        public void setProvince(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.province_ = value;
        }

        /**
         * <code>string province = 4;</code>
         *
         * @return The bytes for province.
         */
        public ByteString getProvinceBytes() {
            return ByteString.copyFromUtf8(this.province_);
        }

        /**
         * <code>string province = 4;</code>
         *
         * @param value The bytes for province to set.
         */
        public void setProvinceBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.province_ = value.toStringUtf8();
        }

        /**
         * <code>string adcode = 5;</code>
         */
        public void clearAdcode() {
            // Resets field 5 to empty.
            this.adcode_ = getDefaultInstance().getAdcode();
        }

        /**
         * <code>string adcode = 5;</code>
         *
         * @return The adcode.
         */
        public String getAdcode() {
            return this.adcode_;
        }

        /**
         * <code>string adcode = 5;</code>
         *
         * @param value The adcode to set.
         */
        public void setAdcode(
                String value) {
            // Null is refused; the value is kept as text, not as a number.
            if (value == null) {
                throw new NullPointerException();
            }
            this.adcode_ = value;
        }

        /**
         * <code>string adcode = 5;</code>
         *
         * @return The bytes for adcode.
         */
        public ByteString getAdcodeBytes() {
            return ByteString.copyFromUtf8(this.adcode_);
        }

        /**
         * <code>string adcode = 5;</code>
         *
         * @param value The bytes for adcode to set.
         */
        public void setAdcodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.adcode_ = value.toStringUtf8();
        }

        /**
         * <code>string locBusiId = 6;</code>
         */
        public void clearLocBusiId() {
            // Resets field 6 to empty.
            this.locBusiId_ = getDefaultInstance().getLocBusiId();
        }

        /**
         * <code>string locBusiId = 6;</code>
         *
         * @return The locBusiId.
         */
        public String getLocBusiId() {
            return this.locBusiId_;
        }

        /**
         * <code>string locBusiId = 6;</code>
         *
         * @param value The locBusiId to set.
         */
        public void setLocBusiId(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.locBusiId_ = value;
        }

        /**
         * <code>string locBusiId = 6;</code>
         *
         * @return The bytes for locBusiId.
         */
        public ByteString getLocBusiIdBytes() {
            return ByteString.copyFromUtf8(this.locBusiId_);
        }

        /**
         * <code>string locBusiId = 6;</code>
         *
         * @param value The bytes for locBusiId to set.
         */
        public void setLocBusiIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.locBusiId_ = value.toStringUtf8();
        }

        /**
         * <code>string locBusiName = 7;</code>
         */
        public void clearLocBusiName() {
            // Resets field 7 to empty.
            this.locBusiName_ = getDefaultInstance().getLocBusiName();
        }

        /**
         * <code>string locBusiName = 7;</code>
         *
         * @return The locBusiName.
         */
        public String getLocBusiName() {
            return this.locBusiName_;
        }

        /**
         * <code>string locBusiName = 7;</code>
         *
         * @param value The locBusiName to set.
         */
        public void setLocBusiName(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.locBusiName_ = value;
        }

        /**
         * <code>string locBusiName = 7;</code>
         *
         * @return The bytes for locBusiName.
         */
        public ByteString getLocBusiNameBytes() {
            return ByteString.copyFromUtf8(this.locBusiName_);
        }

        /**
         * <code>string locBusiName = 7;</code>
         *
         * @param value The bytes for locBusiName to set.
         */
        public void setLocBusiNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.locBusiName_ = value.toStringUtf8();
        }

        /**
         * <code>string locBusiDis = 8;</code>
         */
        public void clearLocBusiDis() {
            // Resets field 8 to empty.
            this.locBusiDis_ = getDefaultInstance().getLocBusiDis();
        }

        /**
         * <code>string locBusiDis = 8;</code>
         *
         * @return The locBusiDis.
         */
        public String getLocBusiDis() {
            return this.locBusiDis_;
        }

        /**
         * <code>string locBusiDis = 8;</code>
         *
         * @param value The locBusiDis to set.
         */
        public void setLocBusiDis(
                String value) {
            // Null is refused; the value is kept as text.
            if (value == null) {
                throw new NullPointerException();
            }
            this.locBusiDis_ = value;
        }

        /**
         * <code>string locBusiDis = 8;</code>
         *
         * @return The bytes for locBusiDis.
         */
        public ByteString getLocBusiDisBytes() {
            return ByteString.copyFromUtf8(this.locBusiDis_);
        }

        /**
         * <code>string locBusiDis = 8;</code>
         *
         * @param value The bytes for locBusiDis to set.
         */
        public void setLocBusiDisBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.locBusiDis_ = value.toStringUtf8();
        }

        /**
         * <code>string locBusiCgy = 9;</code>
         */
        public void clearLocBusiCgy() {
            // Resets field 9 to empty.
            this.locBusiCgy_ = getDefaultInstance().getLocBusiCgy();
        }

        /**
         * <code>string locBusiCgy = 9;</code>
         *
         * @return The locBusiCgy.
         */
        public String getLocBusiCgy() {
            return this.locBusiCgy_;
        }

        /**
         * <code>string locBusiCgy = 9;</code>
         *
         * @param value The locBusiCgy to set.
         */
        public void setLocBusiCgy(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.locBusiCgy_ = value;
        }

        /**
         * <code>string locBusiCgy = 9;</code>
         *
         * @return The bytes for locBusiCgy.
         */
        public ByteString getLocBusiCgyBytes() {
            return ByteString.copyFromUtf8(this.locBusiCgy_);
        }

        /**
         * <code>string locBusiCgy = 9;</code>
         *
         * @param value The bytes for locBusiCgy to set.
         */
        public void setLocBusiCgyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.locBusiCgy_ = value.toStringUtf8();
        }

        /**
         * Writes the non-empty strings in number order 1 to 9; the checks must match
         * getSerializedSize, because the request writes this size as field 22's length.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!this.city_.isEmpty()) {
                output.writeString(1, this.getCity());
            }
            if (!this.name_.isEmpty()) {
                output.writeString(2, this.getName());
            }
            if (!this.address_.isEmpty()) {
                output.writeString(3, this.getAddress());
            }
            if (!this.province_.isEmpty()) {
                output.writeString(4, this.getProvince());
            }
            if (!this.adcode_.isEmpty()) {
                output.writeString(5, this.getAdcode());
            }
            if (!this.locBusiId_.isEmpty()) {
                output.writeString(6, this.getLocBusiId());
            }
            if (!this.locBusiName_.isEmpty()) {
                output.writeString(7, this.getLocBusiName());
            }
            if (!this.locBusiDis_.isEmpty()) {
                output.writeString(8, this.getLocBusiDis());
            }
            if (!this.locBusiCgy_.isEmpty()) {
                output.writeString(9, this.getLocBusiCgy());
            }
        }

        /**
         * Cached after the first call, with -1 meaning not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.city_.isEmpty()) {
                    // Example: city = "ab" adds 4 bytes; a Location holding only that string is 4
                    // bytes, which makes field 22 of the request cost 2 + 1 + 4 = 7.
                    size += CodedOutputStream.computeStringSize(1, this.getCity());
                }

                if (!this.name_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.getName());
                }

                if (!this.address_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getAddress());
                }

                if (!this.province_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getProvince());
                }

                if (!this.adcode_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(5, this.getAdcode());
                }

                if (!this.locBusiId_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, this.getLocBusiId());
                }

                if (!this.locBusiName_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, this.getLocBusiName());
                }

                if (!this.locBusiDis_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(8, this.getLocBusiDis());
                }

                if (!this.locBusiCgy_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(9, this.getLocBusiCgy());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Same dispatch as the other string-only messages.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Location();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: every field is an immutable String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new LocationBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Location other = (Location) arg1;
                    // With the merge visitor, each of the nine strings is taken from other only
                    // when it is non-empty there.
                    this.city_ = visitor.visitString(!this.city_.isEmpty(), this.city_, !other.city_.isEmpty(), other.city_);
                    this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    this.address_ = visitor.visitString(!this.address_.isEmpty(), this.address_, !other.address_.isEmpty(), other.address_);
                    this.province_ = visitor.visitString(!this.province_.isEmpty(), this.province_, !other.province_.isEmpty(), other.province_);
                    this.adcode_ = visitor.visitString(!this.adcode_.isEmpty(), this.adcode_, !other.adcode_.isEmpty(), other.adcode_);
                    this.locBusiId_ = visitor.visitString(!this.locBusiId_.isEmpty(), this.locBusiId_, !other.locBusiId_.isEmpty(), other.locBusiId_);
                    this.locBusiName_ = visitor.visitString(!this.locBusiName_.isEmpty(), this.locBusiName_, !other.locBusiName_.isEmpty(), other.locBusiName_);
                    this.locBusiDis_ = visitor.visitString(!this.locBusiDis_.isEmpty(), this.locBusiDis_, !other.locBusiDis_.isEmpty(), other.locBusiDis_);
                    this.locBusiCgy_ = visitor.visitString(!this.locBusiCgy_.isEmpty(), this.locBusiCgy_, !other.locBusiCgy_.isEmpty(), other.locBusiCgy_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;

                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            // Reads tags until 0; a repeated field keeps the value read last.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Fields 1 to 9 all use wire type 2, so each tag is the field
                                // number times 8, plus 2: 10, 18, 26 and so on up to 74.
                                case 10:
                                    this.city_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.name_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.address_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.province_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.adcode_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.locBusiId_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.locBusiName_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.locBusiDis_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    this.locBusiCgy_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped and dropped; false means an
                                    // end-group tag and ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped so it can leave dynamicMethod; the library rethrows the
                            // cause with the partial Location attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures become InvalidProtocolBufferException.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through after the stream loop.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER: {
                    // Double-checked locking on the class object, backed by the volatile field.
                    if (PARSER == null) {
                        Class<Location> msg = Location.class;
                        synchronized (msg) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }

                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Protobuf type {@code com.tencent.kuaibao.Location}
         */
        public static final class LocationBuilder extends Builder<Location, LocationBuilder> implements LocationOrBuilder {
            /**
             * Hands the frozen prototype to GeneratedMessageLite.Builder; no field setters are
             * declared here.
             */
            private LocationBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }
    }

    /**
     * Marker type shared by Location and its builder.
     */
    public interface LocationOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Protobuf type {@code com.tencent.kuaibao.DeviceInfo}
     */
    public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements DeviceInfoOrBuilder, Serializable {
        /**
         * Shared frozen prototype for a nested message of ten string fields, carried as field 23
         * of the request; getDeviceInfo returns it when that field is absent.
         */
        public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
        /**
         * Filled lazily by GET_PARSER.
         */
        private static volatile Parser<DeviceInfo> PARSER;

        static {
            // Freezes the prototype at class load.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private String description_type_url;
        /**
         * All ten strings start empty and are never null; empty means absent.
         */
        private String unionId_;
        private String cfuuid_;
        private String commonSid_;
        private String commonGray_;
        private String omgid_;
        private String idfa_;
        private String idfv_;
        private String qqNetwork_;
        private String hardware_;
        private String deviceModel_;

        /**
         * Private; the ten strings are set to empty so serialization can call isEmpty on each of
         * them.
         */
        private DeviceInfo() {
            description_type_url = "com.tencent.kuaibao.DeviceInfo";
            unionId_ = "";
            cfuuid_ = "";
            commonSid_ = "";
            commonGray_ = "";
            omgid_ = "";
            idfa_ = "";
            idfv_ = "";
            qqNetwork_ = "";
            hardware_ = "";
            deviceModel_ = "";
        }

        /**
         * The shared frozen instance with all ten strings empty.
         */
        public static DeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Starts a builder with every string empty.
         */
        public static DeviceInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-empty strings into a fresh builder; the request's
         * mergeDeviceInfo relies on this.
         */
        public static DeviceInfoBuilder newBuilder(DeviceInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each parse overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE and returns
         * a frozen DeviceInfo.
         */
        public static DeviceInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same parse with a registry.
         */
        public static DeviceInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Array form; the array must hold one message.
         */
        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Array form with a registry.
         */
        public static DeviceInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static DeviceInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Stream form with a registry.
         */
        public static DeviceInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read; returns null at the end of the stream.
         */
        public static DeviceInfo parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Length-prefixed form with a registry.
         */
        public static DeviceInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0.
         */
        public static DeviceInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Coded-stream form with a registry.
         */
        public static DeviceInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared parser, which the request also uses for field 23.
         */
        public static Parser<DeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>string unionId = 1;</code>
         */
        public void clearUnionId() {
            // Resets field 1 to empty.
            this.unionId_ = getDefaultInstance().getUnionId();
        }

        /**
         * <code>string unionId = 1;</code>
         *
         * @return The unionId.
         */
        public String getUnionId() {
            return this.unionId_;
        }

        /**
         * <code>string unionId = 1;</code>
         *
         * @param value The unionId to set.
         */
        public void setUnionId(
                String value) {
            // Null is refused; empty omits field 1.
            if (value == null) {
                throw new NullPointerException();
            }
            this.unionId_ = value;
        }

        /**
         * <code>string unionId = 1;</code>
         *
         * @return The bytes for unionId.
         */
        public ByteString getUnionIdBytes() {
            return ByteString.copyFromUtf8(this.unionId_);
        }

        /**
         * <code>string unionId = 1;</code>
         *
         * @param value The bytes for unionId to set.
         */
        public void setUnionIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
            checkByteStringIsUtf8(value);
            this.unionId_ = value.toStringUtf8();
        }

        /**
         * <code>string cfuuid = 2;</code>
         */
        public void clearCfuuid() {
            // Resets field 2 to empty.
            this.cfuuid_ = getDefaultInstance().getCfuuid();
        }

        /**
         * <code>string cfuuid = 2;</code>
         *
         * @return The cfuuid.
         */
        public String getCfuuid() {
            return this.cfuuid_;
        }

        /**
         * <code>string cfuuid = 2;</code>
         *
         * @param value The cfuuid to set.
         */
        public void setCfuuid(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.cfuuid_ = value;
        }

        /**
         * <code>string cfuuid = 2;</code>
         *
         * @return The bytes for cfuuid.
         */
        public ByteString getCfuuidBytes() {
            return ByteString.copyFromUtf8(this.cfuuid_);
        }

        /**
         * <code>string cfuuid = 2;</code>
         *
         * @param value The bytes for cfuuid to set.
         */
        public void setCfuuidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.cfuuid_ = value.toStringUtf8();
        }

        /**
         * <code>string commonSid = 3;</code>
         */
        public void clearCommonSid() {
            // Resets field 3 to empty.
            this.commonSid_ = getDefaultInstance().getCommonSid();
        }

        /**
         * <code>string commonSid = 3;</code>
         *
         * @return The commonSid.
         */
        public String getCommonSid() {
            return this.commonSid_;
        }

        /**
         * <code>string commonSid = 3;</code>
         *
         * @param value The commonSid to set.
         */
        public void setCommonSid(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.commonSid_ = value;
        }

        /**
         * <code>string commonSid = 3;</code>
         *
         * @return The bytes for commonSid.
         */
        public ByteString getCommonSidBytes() {
            return ByteString.copyFromUtf8(this.commonSid_);
        }

        /**
         * <code>string commonSid = 3;</code>
         *
         * @param value The bytes for commonSid to set.
         */
        public void setCommonSidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.commonSid_ = value.toStringUtf8();
        }

        /**
         * <code>string commonGray = 4;</code>
         */
        public void clearCommonGray() {
            // Resets field 4 to empty.
            this.commonGray_ = getDefaultInstance().getCommonGray();
        }

        /**
         * <code>string commonGray = 4;</code>
         *
         * @return The commonGray.
         */
        public String getCommonGray() {
            return this.commonGray_;
        }

        /**
         * <code>string commonGray = 4;</code>
         *
         * @param value The commonGray to set.
         */
        public void setCommonGray(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.commonGray_ = value;
        }

        /**
         * <code>string commonGray = 4;</code>
         *
         * @return The bytes for commonGray.
         */
        public ByteString getCommonGrayBytes() {
            return ByteString.copyFromUtf8(this.commonGray_);
        }

        /**
         * <code>string commonGray = 4;</code>
         *
         * @param value The bytes for commonGray to set.
         */
        public void setCommonGrayBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.commonGray_ = value.toStringUtf8();
        }

        /**
         * <code>string omgid = 5;</code>
         */
        public void clearOmgid() {
            // Resets field 5 to empty.
            this.omgid_ = getDefaultInstance().getOmgid();
        }

        /**
         * <code>string omgid = 5;</code>
         *
         * @return The omgid.
         */
        public String getOmgid() {
            return this.omgid_;
        }

        /**
         * <code>string omgid = 5;</code>
         *
         * @param value The omgid to set.
         */
        public void setOmgid(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.omgid_ = value;
        }

        /**
         * <code>string omgid = 5;</code>
         *
         * @return The bytes for omgid.
         */
        public ByteString getOmgidBytes() {
            return ByteString.copyFromUtf8(this.omgid_);
        }

        /**
         * <code>string omgid = 5;</code>
         *
         * @param value The bytes for omgid to set.
         */
        public void setOmgidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.omgid_ = value.toStringUtf8();
        }

        /**
         * <code>string idfa = 6;</code>
         */
        public void clearIdfa() {
            // Resets field 6 to empty.
            this.idfa_ = getDefaultInstance().getIdfa();
        }

        /**
         * <code>string idfa = 6;</code>
         *
         * @return The idfa.
         */
        public String getIdfa() {
            return this.idfa_;
        }

        /**
         * <code>string idfa = 6;</code>
         *
         * @param value The idfa to set.
         */
        public void setIdfa(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.idfa_ = value;
        }

        /**
         * <code>string idfa = 6;</code>
         *
         * @return The bytes for idfa.
         */
        public ByteString getIdfaBytes() {
            return ByteString.copyFromUtf8(this.idfa_);
        }

        /**
         * <code>string idfa = 6;</code>
         *
         * @param value The bytes for idfa to set.
         */
        public void setIdfaBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.idfa_ = value.toStringUtf8();
        }

        /**
         * <code>string idfv = 7;</code>
         */
        public void clearIdfv() {
            // Resets field 7 to empty.
            this.idfv_ = getDefaultInstance().getIdfv();
        }

        /**
         * <code>string idfv = 7;</code>
         *
         * @return The idfv.
         */
        public String getIdfv() {
            return this.idfv_;
        }

        /**
         * <code>string idfv = 7;</code>
         *
         * @param value The idfv to set.
         */
        public void setIdfv(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.idfv_ = value;
        }

        /**
         * <code>string idfv = 7;</code>
         *
         * @return The bytes for idfv.
         */
        public ByteString getIdfvBytes() {
            return ByteString.copyFromUtf8(this.idfv_);
        }

        /**
         * <code>string idfv = 7;</code>
         *
         * @param value The bytes for idfv to set.
         */
        public void setIdfvBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.idfv_ = value.toStringUtf8();
        }

        /**
         * <code>string qqNetwork = 8;</code>
         */
        public void clearQqNetwork() {
            // Resets field 8 to empty.
            this.qqNetwork_ = getDefaultInstance().getQqNetwork();
        }

        /**
         * <code>string qqNetwork = 8;</code>
         *
         * @return The qqNetwork.
         */
        public String getQqNetwork() {
            return this.qqNetwork_;
        }

        /**
         * <code>string qqNetwork = 8;</code>
         *
         * @param value The qqNetwork to set.
         */
        public void setQqNetwork(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.qqNetwork_ = value;
        }

        /**
         * <code>string qqNetwork = 8;</code>
         *
         * @return The bytes for qqNetwork.
         */
        public ByteString getQqNetworkBytes() {
            return ByteString.copyFromUtf8(this.qqNetwork_);
        }

        /**
         * <code>string qqNetwork = 8;</code>
         *
         * @param value The bytes for qqNetwork to set.
         */
        public void setQqNetworkBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.qqNetwork_ = value.toStringUtf8();
        }

        /**
         * <code>string hardware = 9;</code>
         */
        public void clearHardware() {
            // Resets field 9 to empty.
            this.hardware_ = getDefaultInstance().getHardware();
        }

        /**
         * <code>string hardware = 9;</code>
         *
         * @return The hardware.
         */
        public String getHardware() {
            return this.hardware_;
        }

        /**
         * <code>string hardware = 9;</code>
         *
         * @param value The hardware to set.
         */
        public void setHardware(
                String value) {
            // Null is refused.
            if (value == null) {
                throw new NullPointerException();
            }
            this.hardware_ = value;
        }

        /**
         * <code>string hardware = 9;</code>
         *
         * @return The bytes for hardware.
         */
        public ByteString getHardwareBytes() {
            return ByteString.copyFromUtf8(this.hardware_);
        }

        /**
         * <code>string hardware = 9;</code>
         *
         * @param value The bytes for hardware to set.
         */
        public void setHardwareBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException.
            checkByteStringIsUtf8(value);
            this.hardware_ = value.toStringUtf8();
        }

        /**
         * <code>string deviceModel = 10;</code>
         */
        public void clearDeviceModel() {
            // Resets field 10 to empty.
            this.deviceModel_ = getDefaultInstance().getDeviceModel();
        }

        /**
         * <code>string deviceModel = 10;</code>
         *
         * @return The deviceModel.
         */
        public String getDeviceModel() {
            return this.deviceModel_;
        }

        /**
         * <code>string deviceModel = 10;</code>
         *
         * @param value The deviceModel to set.
         */
        public void setDeviceModel(
                String value) {
            // Null is refused; empty omits field 10.
            if (value == null) {
                throw new NullPointerException();
            }
            this.deviceModel_ = value;
        }

        /**
         * <code>string deviceModel = 10;</code>
         *
         * @return The bytes for deviceModel.
         */
        public ByteString getDeviceModelBytes() {
            return ByteString.copyFromUtf8(this.deviceModel_);
        }

        /**
         * <code>string deviceModel = 10;</code>
         *
         * @param value The bytes for deviceModel to set.
         */
        public void setDeviceModelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is stored.
            checkByteStringIsUtf8(value);
            this.deviceModel_ = value.toStringUtf8();
        }

        /**
         * Writes the non-empty strings in number order 1 to 10, with checks that must match
         * getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!this.unionId_.isEmpty()) {
                output.writeString(1, this.getUnionId());
            }
            if (!this.cfuuid_.isEmpty()) {
                output.writeString(2, this.getCfuuid());
            }
            if (!this.commonSid_.isEmpty()) {
                output.writeString(3, this.getCommonSid());
            }
            if (!this.commonGray_.isEmpty()) {
                output.writeString(4, this.getCommonGray());
            }
            if (!this.omgid_.isEmpty()) {
                output.writeString(5, this.getOmgid());
            }
            if (!this.idfa_.isEmpty()) {
                output.writeString(6, this.getIdfa());
            }
            if (!this.idfv_.isEmpty()) {
                output.writeString(7, this.getIdfv());
            }
            if (!this.qqNetwork_.isEmpty()) {
                output.writeString(8, this.getQqNetwork());
            }
            if (!this.hardware_.isEmpty()) {
                output.writeString(9, this.getHardware());
            }
            if (!this.deviceModel_.isEmpty()) {
                // Tag 82 is field 10 times 8, plus 2; it still fits in one byte because it is
                // below 128.
                output.writeString(10, this.getDeviceModel());
            }
        }

        /**
         * Cached after the first call, with -1 meaning not yet computed; the request uses it as
         * field 23's length.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.unionId_.isEmpty()) {
                    // Example: a 36-character ASCII unionId adds 38 bytes (tag 10, a length byte
                    // holding 36, and 36 bytes), since lengths up to 127 need one varint byte.
                    size += CodedOutputStream.computeStringSize(1, this.getUnionId());
                }

                if (!this.cfuuid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.getCfuuid());
                }

                if (!this.commonSid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getCommonSid());
                }

                if (!this.commonGray_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getCommonGray());
                }

                if (!this.omgid_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(5, this.getOmgid());
                }

                if (!this.idfa_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, this.getIdfa());
                }

                if (!this.idfv_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, this.getIdfv());
                }

                if (!this.qqNetwork_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(8, this.getQqNetwork());
                }

                if (!this.hardware_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(9, this.getHardware());
                }

                if (!this.deviceModel_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(10, this.getDeviceModel());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Same dispatch as the other string-only messages.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceInfo();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; no field is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: every field is an immutable String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new DeviceInfoBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    DeviceInfo other = (DeviceInfo) arg1;
                    // With the merge visitor, each of the ten strings is taken from other only
                    // when it is non-empty there.
                    this.unionId_ = visitor.visitString(!this.unionId_.isEmpty(), this.unionId_, !other.unionId_.isEmpty(), other.unionId_);
                    this.cfuuid_ = visitor.visitString(!this.cfuuid_.isEmpty(), this.cfuuid_, !other.cfuuid_.isEmpty(), other.cfuuid_);
                    this.commonSid_ = visitor.visitString(!this.commonSid_.isEmpty(), this.commonSid_, !other.commonSid_.isEmpty(), other.commonSid_);
                    this.commonGray_ = visitor.visitString(!this.commonGray_.isEmpty(), this.commonGray_, !other.commonGray_.isEmpty(), other.commonGray_);
                    this.omgid_ = visitor.visitString(!this.omgid_.isEmpty(), this.omgid_, !other.omgid_.isEmpty(), other.omgid_);
                    this.idfa_ = visitor.visitString(!this.idfa_.isEmpty(), this.idfa_, !other.idfa_.isEmpty(), other.idfa_);
                    this.idfv_ = visitor.visitString(!this.idfv_.isEmpty(), this.idfv_, !other.idfv_.isEmpty(), other.idfv_);
                    this.qqNetwork_ = visitor.visitString(!this.qqNetwork_.isEmpty(), this.qqNetwork_, !other.qqNetwork_.isEmpty(), other.qqNetwork_);
                    this.hardware_ = visitor.visitString(!this.hardware_.isEmpty(), this.hardware_, !other.hardware_.isEmpty(), other.hardware_);
                    this.deviceModel_ = visitor.visitString(!this.deviceModel_.isEmpty(), this.deviceModel_, !other.deviceModel_.isEmpty(), other.deviceModel_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;

                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            // Reads tags until 0; a repeated field keeps the value read last.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // All ten fields use wire type 2, so the tags run 10, 18, 26 and
                                // so on up to 82, each being the field number times 8, plus 2.
                                case 10:
                                    this.unionId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.cfuuid_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.commonSid_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.commonGray_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.omgid_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.idfa_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.idfv_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    this.qqNetwork_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    this.hardware_ = input.readStringRequireUtf8();
                                    break;
                                case 82:
                                    this.deviceModel_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped and dropped; false means an
                                    // end-group tag and ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped so it can leave dynamicMethod; the library rethrows the
                            // cause with the partial DeviceInfo attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures become InvalidProtocolBufferException.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                }
                // Also reached by falling through after the stream loop.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;

                case GET_PARSER: {
                    // Double-checked locking on the class object, backed by the volatile field.
                    if (PARSER == null) {
                        Class<DeviceInfo> msg = DeviceInfo.class;
                        synchronized (msg) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }

                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Protobuf type {@code com.tencent.kuaibao.DeviceInfo}
         */
        public static final class DeviceInfoBuilder extends Builder<DeviceInfo, DeviceInfoBuilder> implements DeviceInfoOrBuilder {
            /**
             * Hands the frozen prototype to GeneratedMessageLite.Builder; no field setters are
             * declared here.
             */
            private DeviceInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Marker type shared by DeviceInfo and its builder.
     */
    public interface DeviceInfoOrBuilder extends MessageLiteOrBuilder {
    }
}
