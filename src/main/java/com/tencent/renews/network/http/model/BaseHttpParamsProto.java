/*
 * Defines two protobuf-lite messages that wrap a common request and response. Request carries a
 * string-to-string map of shared params as field 1 and an Any payload as field 2. Response carries
 * the ret and msg strings as fields 1 and 2 and an Any data payload as field 3. Each message's
 * nested Builder calls copyOnWrite before every change and then delegates to the message's own
 * setters, so reads and writes share one field layout. Bytes reach the fields through the
 * library's parseFrom helpers, which drive the MERGE_FROM_STREAM tag loop in dynamicMethod;
 * writeTo and getSerializedSize emit the same field numbers back out.
 */
package com.tencent.renews.network.http.model;

import com.google.protobuf.Any;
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
import java.util.Map;

/**
 * Holder for the message and interface types only; it is never instantiated.
 */
public final class BaseHttpParamsProto {
    private BaseHttpParamsProto() {
    }

    /**
     * Neither message declares extensions, so there is nothing to register and the registry passed
     * in is left untouched.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }


    /**
     * 公用请求参数结构 Request
     */
    public static final class Request extends
            GeneratedMessageLite<Request, Request.Builder> implements RequestOrBuilder, Serializable {
        private String description_type_url = "com.tencent.kuaibao.Request";

        //region Request

        public static final Request DEFAULT_INSTANCE = new Request();

        static {
            // Freezes the shared default so its map cannot be written through; every builder
            // starts from this instance and copies it before any change.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private int bitField0_;

        private Request() {
        }

        public static Request getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily by the GET_PARSER branch of dynamicMethod; volatile so the double-checked
         * lock there publishes a fully built parser to other threads.
         */
        private static volatile Parser<Request> PARSER;

        /**
         * Goes through getParserForType, which reaches the GET_PARSER case, so the parser is
         * created on first use and reused afterwards.
         */
        public static Parser<Request> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        //endregion

        //region Shared Params 公用参数
        private static final class SharedParamsEntry {
            /**
             * Describes one map entry with a string key and a string value, both defaulting to
             * empty; the same descriptor parses entries in MERGE_FROM_STREAM and writes and sizes
             * them in writeTo and getSerializedSize.
             */
            static final MapEntryLite<
                    String, String> sharedParamsEntry =
                    MapEntryLite
                            .newDefaultInstance(WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

        /**
         * Starts as the library's shared empty map, which is immutable; any write must first go
         * through internalGetMutableSharedParams to get a private copy.
         */
        private MapFieldLite<String, String> sharedParams_ =
                MapFieldLite.emptyMapField();

        private MapFieldLite<String, String>
        internalGetSharedParams() {
            return sharedParams_;
        }

        private MapFieldLite<String, String>
        internalGetMutableSharedParams() {
            // Copy-on-first-write: the empty map and maps frozen by MAKE_IMMUTABLE reject changes,
            // so they are replaced with a mutable copy before being handed out.
            if (!sharedParams_.isMutable()) {
                sharedParams_ = sharedParams_.mutableCopy();
            }
            return sharedParams_;
        }

        @Override
        public int getSharedParamsCount() {
            return internalGetSharedParams().size();
        }

        @Override
        public boolean containsSharedParams(String key) {
            // "throw null" raises a NullPointerException, so null keys are rejected before the map
            // is consulted.
            if (key == null) {
                throw null;
            }
            return internalGetSharedParams().containsKey(key);
        }


        @Override
        @Deprecated
        public Map<String, String> getSharedParams() {
            return getSharedParamsMap();
        }

        @Override
        public Map<String, String> getSharedParamsMap() {
            // Callers get a read-only view of the current map object, so they cannot change params
            // except through the Builder.
            return Collections.unmodifiableMap(internalGetSharedParams());
        }

        @Override
        public String getSharedParamsOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw null;
            }
            Map<String, String> map = internalGetSharedParams();
            // containsKey is checked first so that a missing key yields defaultValue; for example,
            // with map {"uid":"7"} a lookup of "os" with default "" returns "".
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getSharedParamsOrThrow(String key) {
            if (key == null) {
                throw null;
            }
            Map<String, String> map = internalGetSharedParams();
            // Absence is reported as IllegalArgumentException rather than a null return, so
            // callers can tell a missing key from a present one.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Returns the live mutable map, copying first if needed; the Builder calls this only after
         * copyOnWrite so it never writes into a shared instance.
         */
        public Map<String, String> getMutableSharedParamsMap() {
            return internalGetMutableSharedParams();
        }


        //endregion

        //region Params
        private Any params_;

        /**
         * Presence is tracked by null, not by content: a set but empty Any still counts as present
         * and is serialized.
         */
        @Override
        public boolean hasParams() {
            return params_ != null;
        }

        @Override
        public Any getParams() {
            // Never returns null; an unset field reads as the empty default Any.
            return params_ == null ? Any.getDefaultInstance() : params_;
        }

        public void setParams(Any value) {
            if (value == null) {
                throw null;
            }
            params_ = value;
        }

        public void setParams(Any.Builder builderForValue) {
            // The builder is built immediately, so later changes to builderForValue do not reach
            // this message.
            params_ = builderForValue.build();
        }

        public void mergeParams(Any value) {
            // Only a real, non-default payload is merged into; otherwise value replaces it
            // outright. For example, if params_ is null, mergeParams(x) simply stores x.
            if (params_ != null &&
                    params_ != Any.getDefaultInstance()) {
                // Merges into a new builder seeded from the current payload, so fields set in
                // value override and the old Any object itself is not modified.
                params_ =
                        Any.newBuilder(params_).mergeFrom(value).buildPartial();
            } else {
                params_ = value;
            }
        }

        public void clearParams() {
            params_ = null;
        }
        //endregion

        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Single entry point the lite runtime uses for creation, immutability, merging,
            // parsing and parser lookup; any unhandled operation falls through to
            // UnsupportedOperationException.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Request();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Always returns a non-null value, which the lite runtime takes to mean the
                // message is initialized; there are no required fields to check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the map so a finished message cannot be changed through
                    // getMutableSharedParamsMap without copying first; params_ is an Any message
                    // and needs no freezing here.
                    sharedParams_.makeImmutable();
                    return null;
                }
                case VISIT: {
                    // The visitor decides the semantics, such as equality or merge; maps and the
                    // payload are combined field by field from other into this instance.
                    Visitor visitor = (Visitor) arg0;
                    Request other = (Request) arg1;
                    sharedParams_
                            = visitor.visitMap(sharedParams_, other.internalGetSharedParams());
                    params_ = (Any) visitor.visitMessage(params_, other.params_);
                    // Presence bits are combined only when merging, so a merge keeps bits set on
                    // either side.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads one tag per pass until end of input (tag 0) or an end-group tag that
                    // skipField reports.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // tag 0 表示输入结束
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2, (1 << 3) | 2 = 10, carrying
                                // one length-delimited map entry; the map is made mutable first,
                                // and each entry read is added, with a repeated key replacing the
                                // earlier value.
                                case 10: {
                                    if (!sharedParams_.isMutable()) {
                                        sharedParams_ = sharedParams_.mutableCopy();
                                    }
                                    SharedParamsEntry.sharedParamsEntry
                                            .parseInto(sharedParams_, input, extensionRegistry);
                                    break;
                                }
                                // Tag 18 is field 2 with wire type 2, (2 << 3) | 2 = 18. If a
                                // payload was already read, the new one is merged onto it instead
                                // of replacing it, so two occurrences of field 2 combine.
                                case 18: {
                                    Any.Builder subBuilder = null;
                                    if (params_ != null) {
                                        subBuilder = params_.toBuilder();
                                    }
                                    params_ = input.readMessage(Any.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(params_);
                                        params_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                default: {
                                    // Unknown tags are skipped so messages with newer fields still
                                    // parse; a false result means an end-group tag ended this
                                    // message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped in RuntimeException with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are first turned into
                            // InvalidProtocolBufferException so callers see one exception type
                            // either way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unsynchronized check avoids the lock once the
                    // parser exists, and the second check stops two threads from both creating
                    // one.
                    if (PARSER == null) {
                        synchronized (Request.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    break;
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each map entry is written as its own field-1 entry message, in the map's iteration
            // order; an empty map writes nothing.
            for (
                    Map.Entry<String, String> entry
                    : internalGetSharedParams().entrySet()) {
                SharedParamsEntry.sharedParamsEntry
                        .serializeTo(output,
                                1,
                                entry.getKey(),
                                entry.getValue());
            }
            // Written only when set, matching hasParams, so an unset payload adds no bytes.
            if (params_ != null) {
                output.writeMessage(2, getParams());
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet; after the first call the stored total
            // is returned without walking the fields again.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Sums the same pieces writeTo emits, so the two must change together or
            // length-prefixed output will be wrong.
            for (Map.Entry<String, String> entry
                    : internalGetSharedParams().entrySet()) {
                size += SharedParamsEntry.sharedParamsEntry
                        .computeMessageSize(1, entry.getKey(), entry.getValue());
            }
            if (params_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getParams());
            }

            memoizedSerializedSize = size;
            return size;
        }

        public static Request parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Each parseFrom overload hands DEFAULT_INSTANCE to the library helper, which builds a
            // new instance and fills it through MERGE_FROM_STREAM.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Request parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Request parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Request parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Request parseDelimitedFrom(InputStream input)
                throws IOException {
            // Expects a varint length prefix before the message bytes, so several messages can be
            // read one after another from one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Request parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Request parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // A builder over the immutable default; its first write copies the default, so
            // DEFAULT_INSTANCE itself never changes.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Request prototype) {
            // Starts empty and merges prototype in, so the map and payload of prototype are
            // carried over into the new builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }


        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Request, Request.Builder>
                implements RequestOrBuilder {
            private Builder() {
                // The builder keeps DEFAULT_INSTANCE as its instance until the first mutation
                // triggers copyOnWrite.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getSharedParamsCount() {
                // Read paths use the current instance directly without copying, so reads stay
                // cheap.
                return instance.getSharedParamsMap().size();
            }

            @Override
            public boolean containsSharedParams(String key) {
                if (key == null) {
                    throw null;
                }
                return instance.getSharedParamsMap().containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, String> getSharedParams() {
                return getSharedParamsMap();
            }

            @Override
            public Map<String, String> getSharedParamsMap() {
                return Collections.unmodifiableMap(
                        instance.getSharedParamsMap());
            }

            @Override
            public String getSharedParamsOrDefault(String key, String defaultValue) {
                if (key == null) {
                    throw null;
                }
                Map<String, String> map = instance.getSharedParamsMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getSharedParamsOrThrow(String key) {
                if (key == null) {
                    throw null;
                }
                Map<String, String> map = instance.getSharedParamsMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearSharedParams() {
                // copyOnWrite must come before every change so that a message already returned by
                // build is never altered through this builder.
                copyOnWrite();
                instance.getMutableSharedParamsMap().clear();
                return this;
            }

            public Builder removeSharedParams(String key) {
                // Null keys are rejected before copyOnWrite, so a failed call leaves the builder
                // unchanged.
                if (key == null) {
                    throw null;
                }
                copyOnWrite();
                instance.getMutableSharedParamsMap().remove(key);
                return this;
            }

            public Builder putSharedParams(String key,
                                           String value) {
                if (key == null) {
                    throw null;
                }
                // Null values are rejected as well, which is why the map getters never return a
                // stored null.
                if (value == null) {
                    throw null;
                }
                copyOnWrite();
                instance.getMutableSharedParamsMap()
                        .put(key, value);
                return this;
            }

            public Builder putAllSharedParams(
                    Map<String, String> values) {
                copyOnWrite();
                // Existing keys are overwritten by entries in values; keys only present in the
                // builder are kept.
                instance.getMutableSharedParamsMap().putAll(values);
                return this;
            }

            @Override
            public boolean hasParams() {
                return instance.hasParams();
            }

            @Override
            public Any getParams() {
                return instance.getParams();
            }

            public Builder setParams(Any value) {
                copyOnWrite();
                // The null check for value happens in the message's setParams after the copy has
                // been made.
                instance.setParams(value);
                return this;
            }

            public Builder setParams(
                    Any.Builder builderForValue) {
                copyOnWrite();
                instance.setParams(builderForValue);
                return this;
            }


            public Builder mergeParams(Any value) {
                // Delegates to the message's mergeParams, so merge-versus-replace follows the
                // default-instance rule there.
                copyOnWrite();
                instance.mergeParams(value);
                return this;
            }

            public Builder clearParams() {
                copyOnWrite();
                instance.clearParams();
                return this;
            }
        }
    }

    /**
     * Read API shared by Request and Request.Builder, so code can inspect either without knowing
     * which it holds.
     */
    public interface RequestOrBuilder extends
            MessageLiteOrBuilder {

        int getSharedParamsCount();

        boolean containsSharedParams(String key);


        @Deprecated
        Map<String, String> getSharedParams();

        Map<String, String> getSharedParamsMap();

        String getSharedParamsOrDefault(
                String key,
                String defaultValue);

        String getSharedParamsOrThrow(String key);

        boolean hasParams();

        Any getParams();
    }


    /**
     * 公用回包参数结构 Response
     */
    public static final class Response
            extends GeneratedMessageLite<Response, Response.Builder>
            implements ResponseOrBuilder, Serializable {

        private String description_type_url = "com.tencent.kuaibao.Response";

        // region Response

        public static final Response DEFAULT_INSTANCE = new Response();

        static {
            // Response has no map, so freezing the default changes no field here; it still makes
            // the default immutable for the runtime.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Response() {
        }

        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Lazily created parser, published through the same double-checked lock as in Request.
         */
        private static volatile Parser<Response> PARSER;

        public static Parser<Response> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        // endregion

        // region Ret

        private String ret_ = "";

        /**
         * Never null; the field starts as "" and the setters reject null.
         */
        @Override
        public String getRet() {
            return ret_;
        }

        @Override
        public ByteString getRetBytes() {
            // Encodes to UTF-8 on each call and returns a new ByteString; the string itself is
            // what is stored.
            return ByteString.copyFromUtf8(ret_);
        }

        public void setRet(String value) {
            if (value == null) {
                throw null;
            }
            ret_ = value;
        }

        public void setRetBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            // Invalid UTF-8 throws before the assignment, so the old value is kept on failure.
            checkByteStringIsUtf8(value);
            ret_ = value.toStringUtf8();
        }

        public void clearRet() {
            // Resets to the default instance's value, which is "".
            ret_ = getDefaultInstance().getRet();
        }

        // endregion

        // region Msg

        private String msg_ = "";

        @Override
        public String getMsg() {
            return msg_;
        }

        @Override
        public ByteString getMsgBytes() {
            // Encoded afresh on every call, like getRetBytes.
            return ByteString.copyFromUtf8(msg_);
        }

        public void setMsg(String value) {
            if (value == null) {
                throw null;
            }
            msg_ = value;
        }

        public void setMsgBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            // Same check-then-assign order as setRetBytes, so bad bytes never replace the current
            // msg.
            msg_ = value.toStringUtf8();
        }

        public void clearMsg() {
            msg_ = getDefaultInstance().getMsg();
        }

        // endregion

        // region Data

        private Any data_;

        @Override
        public boolean hasData() {
            // Presence is by null, so a set but empty Any still reports true and is written as
            // field 3.
            return data_ != null;
        }

        @Override
        public Any getData() {
            // Never returns null; an unset payload reads as the empty default Any.
            return data_ == null ? Any.getDefaultInstance() : data_;
        }

        public void setData(Any value) {
            if (value == null) {
                throw null;
            }
            data_ = value;
        }

        public void setData(Any.Builder builderForValue) {
            data_ = builderForValue.build();
        }

        /**
         * Merges only into a real, non-default payload; otherwise value replaces data_.
         */
        public void mergeData(Any value) {
            if (data_ != null &&
                    data_ != Any.getDefaultInstance()) {
                data_ =
                        Any.newBuilder(data_)
                                .mergeFrom(value)
                                .buildPartial();
            } else {
                data_ = value;
            }
        }

        public void clearData() {
            data_ = null;
        }
        // endregion

        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Response();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // No field of Response needs freezing, so nothing is done here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Response other = (Response) arg1;
                    // Non-empty strings count as present, so on merge a non-empty value from other
                    // replaces this one and an empty one leaves it as it is.
                    ret_ = visitor.visitString(!ret_.isEmpty(), ret_, !other.ret_.isEmpty(), other.ret_);
                    msg_ = visitor.visitString(!msg_.isEmpty(), msg_, !other.msg_.isEmpty(), other.msg_);
                    data_ = (Any) visitor.visitMessage(data_, other.data_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // tag 0 表示输入结束
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, wire type 2; the string must be valid UTF-8
                                // or the read fails with InvalidProtocolBufferException.
                                case 10: {
                                    ret_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 18: {
                                    // Tag 18 is field 2 with the same UTF-8 requirement; a
                                    // repeated occurrence replaces the earlier msg.
                                    msg_ = input.readStringRequireUtf8();
                                    break;
                                }
                                // Tag 26 is field 3, (3 << 3) | 2 = 26; a second occurrence is
                                // merged onto the payload read before.
                                case 26: {
                                    Any.Builder subBuilder = null;
                                    if (data_ != null) {
                                        subBuilder = data_.toBuilder();
                                    }
                                    data_ = input.readMessage(Any.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(data_);
                                        data_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                default: {
                                    // Unknown fields are dropped so a newer server reply with
                                    // extra fields still parses.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod allows no checked exceptions; the
                            // partial message travels with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked creation as in Request, keyed on the Response class
                    // lock.
                    if (PARSER == null) {
                        synchronized (Response.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    break;
            }
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Empty strings are left out of the output, so a default Response serializes to zero
            // bytes.
            if (!ret_.isEmpty()) {
                output.writeString(1, getRet());
            }
            if (!msg_.isEmpty()) {
                output.writeString(2, getMsg());
            }
            if (data_ != null) {
                output.writeMessage(3, getData());
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 marks the size as not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Mirrors the skip rules of writeTo so the computed size matches the bytes written.
            if (!ret_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getRet());
            }
            if (!msg_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getMsg());
            }
            if (data_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(3, getData());
            }

            memoizedSerializedSize = size;
            return size;
        }

        public static Response parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // All overloads parse into a fresh Response through MERGE_FROM_STREAM using
            // DEFAULT_INSTANCE as the template.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Response parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Response parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Response parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Response parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix first, then exactly that many bytes as one Response.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Response parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builders start from the immutable default and copy it on their first write.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Response prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Response, Response.Builder>
                implements ResponseOrBuilder {
            private Builder() {
                // Shares DEFAULT_INSTANCE until a setter calls copyOnWrite.
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getRet() {
                // Reads go straight to the current instance with no copy.
                return instance.getRet();
            }

            @Override
            public ByteString getRetBytes() {
                return instance.getRetBytes();
            }

            public Builder setRet(String value) {
                // Copies first so a message already built from this builder keeps its old ret.
                copyOnWrite();
                instance.setRet(value);
                return this;
            }

            public Builder setRetBytes(ByteString value) {
                copyOnWrite();
                instance.setRetBytes(value);
                return this;
            }

            public Builder clearRet() {
                copyOnWrite();
                instance.clearRet();
                return this;
            }

            @Override
            public String getMsg() {
                return instance.getMsg();
            }

            @Override
            public ByteString getMsgBytes() {
                return instance.getMsgBytes();
            }

            public Builder setMsg(String value) {
                copyOnWrite();
                instance.setMsg(value);
                return this;
            }

            public Builder setMsgBytes(ByteString value) {
                copyOnWrite();
                instance.setMsgBytes(value);
                return this;
            }

            public Builder clearMsg() {
                copyOnWrite();
                instance.clearMsg();
                return this;
            }

            @Override
            public boolean hasData() {
                return instance.hasData();
            }

            @Override
            public Any getData() {
                return instance.getData();
            }

            public Builder setData(Any value) {
                // Null is rejected by the message's setData after the copy, with a
                // NullPointerException.
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            public Builder setData(
                    Any.Builder builderForValue) {
                copyOnWrite();
                instance.setData(builderForValue);
                return this;
            }

            public Builder mergeData(Any value) {
                // Merge-versus-replace follows mergeData on the message, which treats the default
                // Any as unset.
                copyOnWrite();
                instance.mergeData(value);
                return this;
            }

            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }
        }
    }

    /**
     * Read API shared by Response and Response.Builder, so callers can read ret, msg and data from
     * either.
     */
    public interface ResponseOrBuilder extends
            MessageLiteOrBuilder {

        String getRet();

        ByteString getRetBytes();

        String getMsg();

        ByteString getMsgBytes();

        boolean hasData();

        Any getData();
    }


}
