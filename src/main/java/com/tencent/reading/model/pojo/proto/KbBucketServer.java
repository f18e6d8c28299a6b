/*
 * Implements the bucket-info request and response as protobuf-lite messages. A shared base class
 * turns each dynamicMethod request from the library into a small per-message hook, so every
 * message only encodes its fields in writeTo and getSerializedSize and decodes them one tag at a
 * time in readField. Callers fill a GetBucketInfoReq through its Builder and read a parsed
 * GetBucketInfoRsp, whose ConfigListItems hold ConfigItems and ExpsItems. Each type keeps one
 * immutable default instance that seeds builders, parsing and a shared parser. Fields a message
 * does not know are skipped while parsing and are not kept.
 */
package com.tencent.reading.model.pojo.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Messages of the bucket server (trpc.tkdkb.kb_bucket_server.BucketServer/GetBucketInfo), as
 * BucketInfoFetcher sends the request and NewsLinXiConfigHelper reads the answer. The schema is not
 * in the source: the fields are the ones the callers use, numbered in the order they use them.
 *
 * <pre>
 * message GetBucketInfoReq { string omgid = 1; string deviceId = 2; string WxOpenid = 3;
 *   string QqOpenid = 4; string Appver = 5; string Source = 6; string Adcode = 7;
 *   string RdmAlgSelect = 8; string QqAccessToken = 9; string QqAppid = 10; }
 * message GetBucketInfoRsp { repeated ConfigListItem configSet = 1; }
 * message ConfigListItem { string channel = 1; string bucket = 2; repeated ConfigItem config = 3;
 *   repeated ExpsItem exps = 4; }
 * message ConfigItem { string key = 1; string value = 2; }
 * message ExpsItem { int32 expid = 1; map&lt;string, string&gt; conf = 2; }
 * </pre>
 */
public final class KbBucketServer {

    /**
     * Only a namespace for the nested message types, so it is never instantiated.
     */
    private KbBucketServer() {
    }

    /**
     * Reads the fields of a message from the stream until its end; the parse steps of each message
     * are given by {@link #readField}.
     */
    private abstract static class Message<M extends Message<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
            extends GeneratedMessageLite<M, B> {

        /**
         * Reads one field with the given tag; false for a tag this message does not know.
         */
        abstract boolean readField(int tag, CodedInputStream input, ExtensionRegistryLite registry) throws IOException;

        /**
         * Returns a fresh, empty, mutable object of the same type; the library uses it for parsing
         * and for copy-on-write in builders.
         */
        abstract M newInstance();

        /**
         * Java forbids an instance newBuilder() beside each message's static newBuilder(), so the
         * builder hook carries this distinct name.
         */
        abstract B newBuilder2();

        /**
         * Locks repeated and map fields after parsing or building so later adds throw; string and
         * int fields need nothing.
         */
        abstract void makeFieldsImmutable();

        /**
         * Combines other into this message field by field through the visitor; the library uses
         * the same hook for merging and for equals and hashCode.
         */
        abstract void mergeFields(Visitor visitor, M other);

        /**
         * Returns the type's single immutable default instance, which the base class hands back
         * for several requests.
         */
        abstract M defaultInstance();

        /**
         * Parser cache; only the default instance's copy is filled, by GET_PARSER.
         */
        Parser<M> parser;

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatch point for every library request on a message; each case forwards to the
            // hooks above, so subclasses hold no switch of their own.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return newInstance();
                case NEW_BUILDER:
                    return newBuilder2();
                case IS_INITIALIZED:
                    // Any non-null answer tells the library the message is initialized; none of
                    // these messages has required fields, so the check always passes.
                    return defaultInstance();
                case MAKE_IMMUTABLE:
                    // Freezes the message's own lists and maps; nothing needs returning for this
                    // request.
                    makeFieldsImmutable();
                    return null;
                case VISIT:
                    // The cast is unchecked but holds because the library passes another message
                    // of the same type.
                    mergeFields((Visitor) arg0, (M) arg1);
                    return this;
                case MERGE_FROM_STREAM:
                    // Parses fields into this instance until the input ends or an end-group tag
                    // stops skipping.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (!readField(tag, input, registry) && !input.skipField(tag)) {
                                // Reached when readField rejects the tag and skipField reports an
                                // end-group tag; any other unknown field is skipped and dropped,
                                // not stored.
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the parse error is
                        // wrapped; the attached unfinished message holds the fields read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted first, so the wrapped cause is always
                        // an InvalidProtocolBufferException.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return defaultInstance();
                case GET_DEFAULT_INSTANCE:
                    return defaultInstance();
                case GET_PARSER:
                    // The parser is built once and stored on the default instance, so all
                    // instances of a type share it.
                    M def = defaultInstance();
                    if (def.parser == null) {
                        // DefaultInstanceBasedParser builds its results from the given default
                        // instance.
                        def.parser = new DefaultInstanceBasedParser<M>(def);
                    }
                    return def.parser;
                default:
                    // Any request not handled above is refused rather than answered with a
                    // default.
                    throw new UnsupportedOperationException();
            }
        }
    }

    public interface GetBucketInfoReqOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class GetBucketInfoReq extends Message<GetBucketInfoReq, GetBucketInfoReq.Builder>
            implements GetBucketInfoReqOrBuilder {
        /**
         * Shared empty request: every builder starts from it, and newBuilder and parseFrom route
         * through it.
         */
        private static final GetBucketInfoReq DEFAULT_INSTANCE = new GetBucketInfoReq();

        static {
            // Frozen at class load, so no caller can change the shared default; builders copy
            // before writing.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Wire field numbers used by the setters: OMGID goes out as field 1 and QQ_APPID as field
         * 10.
         */
        static final int OMGID = 1, DEVICE_ID = 2, WX_OPENID = 3, QQ_OPENID = 4, APPVER = 5, SOURCE = 6,
                ADCODE = 7, RDM_ALG_SELECT = 8, QQ_ACCESS_TOKEN = 9, QQ_APPID = 10;

        // Field n is held at index n - 1.
        private final String[] fields = {"", "", "", "", "", "", "", "", "", ""};

        private GetBucketInfoReq() {
        }

        public static GetBucketInfoReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            // toBuilder on the default gives a builder holding its own copy, so setters never
            // touch DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static GetBucketInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Throws InvalidProtocolBufferException on malformed bytes or invalid UTF-8 in a
            // string field; unknown fields are skipped.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public String getField(int number) {
            // Takes a wire field number 1 to 10, not an index; 0 or 11 throws
            // ArrayIndexOutOfBoundsException, and an unset field reads as empty.
            return fields[number - 1];
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes set fields in ascending number order; empty strings are the unset value and
            // are left out entirely.
            for (int i = 0; i < fields.length; i++) {
                if (!fields[i].isEmpty()) {
                    // i + 1 turns the array index back into the field number, so index 0 goes out
                    // as field 1.
                    output.writeString(i + 1, fields[i]);
                }
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means not yet computed; once stored, later calls return the cached total without
            // walking the fields.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < fields.length; i++) {
                if (!fields[i].isEmpty()) {
                    // Each set field costs a tag byte, a length varint and its UTF-8 bytes: omgid
                    // "abc" adds 1 + 1 + 3 = 5, and even field 10 (tag 82) needs one tag byte.
                    size += CodedOutputStream.computeStringSize(i + 1, fields[i]);
                }
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        boolean readField(int tag, CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // The low three tag bits are the wire type and the rest the field number: tag 82 gives
            // number 10, type 2.
            int number = WireFormat.getTagFieldNumber(tag);
            // Only numbers 1 to 10 sent as length-delimited are accepted; anything else returns
            // false so the base loop skips it.
            if (number < 1 || number > fields.length || WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                return false;
            }
            // Requires valid UTF-8; a repeated field number overwrites the earlier value, so the
            // last one wins.
            fields[number - 1] = input.readStringRequireUtf8();
            return true;
        }

        @Override
        GetBucketInfoReq newInstance() {
            return new GetBucketInfoReq();
        }

        @Override
        Builder newBuilder2() {
            return new Builder();
        }

        /**
         * Strings are immutable and the array never grows, so there is nothing to lock.
         */
        @Override
        void makeFieldsImmutable() {
        }

        @Override
        void mergeFields(Visitor visitor, GetBucketInfoReq other) {
            // When merging, a non-empty value in other replaces this one and an empty one leaves
            // it, field by field.
            for (int i = 0; i < fields.length; i++) {
                fields[i] = visitor.visitString(!fields[i].isEmpty(), fields[i], !other.fields[i].isEmpty(), other.fields[i]);
            }
        }

        @Override
        GetBucketInfoReq defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetBucketInfoReq, Builder>
                implements GetBucketInfoReqOrBuilder {
            private Builder() {
                // Starts from a mutable copy of DEFAULT_INSTANCE made by the library.
                super(DEFAULT_INSTANCE);
            }

            /**
             * A null value leaves the field unset.
             */
            private Builder set(int number, String value) {
                // Copies the instance first if build() has already handed it out, so built
                // messages never change afterwards.
                copyOnWrite();
                // Storing "" for null also clears a field: setOmgid(null) after setOmgid("x")
                // leaves omgid out of the output again.
                instance.fields[number - 1] = value == null ? "" : value;
                return this;
            }

            public Builder setOmgid(String value) {
                // Each setter below only passes its field number to set, so all share the null and
                // copy rules.
                return set(OMGID, value);
            }

            public Builder setDeviceId(String value) {
                return set(DEVICE_ID, value);
            }

            public Builder setWxOpenid(String value) {
                return set(WX_OPENID, value);
            }

            public Builder setQqOpenid(String value) {
                return set(QQ_OPENID, value);
            }

            public Builder setAppver(String value) {
                return set(APPVER, value);
            }

            public Builder setSource(String value) {
                return set(SOURCE, value);
            }

            public Builder setAdcode(String value) {
                return set(ADCODE, value);
            }

            public Builder setRdmAlgSelect(String value) {
                return set(RDM_ALG_SELECT, value);
            }

            public Builder setQqAccessToken(String value) {
                return set(QQ_ACCESS_TOKEN, value);
            }

            public Builder setQqAppid(String value) {
                return set(QQ_APPID, value);
            }
        }
    }

    public interface GetBucketInfoRspOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class GetBucketInfoRsp extends Message<GetBucketInfoRsp, GetBucketInfoRsp.Builder>
            implements GetBucketInfoRspOrBuilder {
        /**
         * Shared empty response with no config sets, used as the base for parsing and builders.
         */
        private static final GetBucketInfoRsp DEFAULT_INSTANCE = new GetBucketInfoRsp();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Starts as the library's shared empty list and is swapped for a mutable copy on the first
         * parsed item.
         */
        private Internal.ProtobufList<ConfigListItem> configSet_ = emptyProtobufList();

        private GetBucketInfoRsp() {
        }

        public static GetBucketInfoRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static GetBucketInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public List<ConfigListItem> getConfigSetList() {
            // Returns the internal list itself; on a parsed message it is frozen, so adding to it
            // throws.
            return configSet_;
        }

        public int getConfigSetCount() {
            return configSet_.size();
        }

        public ConfigListItem getConfigSet(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getConfigSetCount() - 1.
            return configSet_.get(index);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (ConfigListItem item : configSet_) {
                // Each item goes out as its own field 1, in list order, so repeats keep their
                // order on the wire.
                output.writeMessage(1, item);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (ConfigListItem item : configSet_) {
                // Each item adds a tag byte, its length varint and its own serialized size.
                size += CodedOutputStream.computeMessageSize(1, item);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        boolean readField(int tag, CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // Tag 10 is field 1 with wire type 2; any other tag, including field 1 with another
            // wire type, is skipped by the caller.
            if (tag != 10) {
                return false;
            }
            if (!configSet_.isModifiable()) {
                // The list may still be the shared immutable empty list, so it is copied before
                // the first add.
                configSet_ = GeneratedMessageLite.mutableCopy(configSet_);
            }
            // Reads one length-delimited ConfigListItem with its parser and appends it, so
            // repeated entries keep arrival order.
            configSet_.add(input.readMessage(ConfigListItem.getDefaultInstance().getParserForType(), registry));
            return true;
        }

        @Override
        GetBucketInfoRsp newInstance() {
            return new GetBucketInfoRsp();
        }

        @Override
        Builder newBuilder2() {
            return new Builder();
        }

        @Override
        void makeFieldsImmutable() {
            // Called after parsing, so later adds to the list throw UnsupportedOperationException.
            configSet_.makeImmutable();
        }

        @Override
        void mergeFields(Visitor visitor, GetBucketInfoRsp other) {
            // When merging, other's items are appended after this message's own.
            configSet_ = visitor.visitList(configSet_, other.configSet_);
        }

        @Override
        GetBucketInfoRsp defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<GetBucketInfoRsp, Builder>
                implements GetBucketInfoRspOrBuilder {
            /**
             * Has no setters, so a response is obtained by parsing rather than built field by
             * field.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

    public interface ConfigListItemOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class ConfigListItem extends Message<ConfigListItem, ConfigListItem.Builder>
            implements ConfigListItemOrBuilder {
        private static final ConfigListItem DEFAULT_INSTANCE = new ConfigListItem();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * channel_ and bucket_ use "" as the unset value, which writeTo leaves out.
         */
        private String channel_ = "";
        private String bucket_ = "";
        /**
         * Both lists start as the shared immutable empty list until parsing adds to them.
         */
        private Internal.ProtobufList<ConfigItem> config_ = emptyProtobufList();
        private Internal.ProtobufList<ExpsItem> exps_ = emptyProtobufList();

        private ConfigListItem() {
        }

        public static ConfigListItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ConfigListItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public String getChannel() {
            return channel_;
        }

        public String getBucket() {
            return bucket_;
        }

        /**
         * Returns the internal list, frozen once the message is parsed, so callers must not add to
         * it.
         */
        public List<ConfigItem> getConfigList() {
            return config_;
        }

        public List<ExpsItem> getExpsList() {
            return exps_;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields go out in number order 1 to 4; empty strings are skipped and each list item
            // is its own field entry.
            if (!channel_.isEmpty()) {
                output.writeString(1, channel_);
            }
            if (!bucket_.isEmpty()) {
                output.writeString(2, bucket_);
            }
            for (ConfigItem item : config_) {
                output.writeMessage(3, item);
            }
            for (ExpsItem item : exps_) {
                output.writeMessage(4, item);
            }
        }

        @Override
        public int getSerializedSize() {
            // Nested writes use this value as the length prefix, so the total must match what
            // writeTo emits byte for byte.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!channel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, channel_);
            }
            if (!bucket_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, bucket_);
            }
            for (ConfigItem item : config_) {
                size += CodedOutputStream.computeMessageSize(3, item);
            }
            for (ExpsItem item : exps_) {
                size += CodedOutputStream.computeMessageSize(4, item);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        boolean readField(int tag, CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // Tags are number << 3 | 2: 10, 18, 26 and 34 are fields 1 to 4, all length-delimited.
            switch (tag) {
                case 10:
                    channel_ = input.readStringRequireUtf8();
                    return true;
                case 18:
                    bucket_ = input.readStringRequireUtf8();
                    return true;
                case 26:
                    // Copied before the first add because the starting list is the shared
                    // immutable empty one.
                    if (!config_.isModifiable()) {
                        config_ = GeneratedMessageLite.mutableCopy(config_);
                    }
                    config_.add(input.readMessage(ConfigItem.getDefaultInstance().getParserForType(), registry));
                    return true;
                case 34:
                    if (!exps_.isModifiable()) {
                        exps_ = GeneratedMessageLite.mutableCopy(exps_);
                    }
                    // ExpsItem bodies are parsed by ExpsItem's own parser, bounded by the nested
                    // length.
                    exps_.add(input.readMessage(ExpsItem.getDefaultInstance().getParserForType(), registry));
                    return true;
                default:
                    // Unknown tags, or known numbers with another wire type, return false so the
                    // base loop skips them.
                    return false;
            }
        }

        @Override
        ConfigListItem newInstance() {
            return new ConfigListItem();
        }

        @Override
        Builder newBuilder2() {
            return new Builder();
        }

        @Override
        void makeFieldsImmutable() {
            // Only the lists need locking; the strings are already immutable.
            config_.makeImmutable();
            exps_.makeImmutable();
        }

        @Override
        void mergeFields(Visitor visitor, ConfigListItem other) {
            // Strings follow the non-empty-wins rule and lists are appended, as in the other
            // messages.
            channel_ = visitor.visitString(!channel_.isEmpty(), channel_, !other.channel_.isEmpty(), other.channel_);
            bucket_ = visitor.visitString(!bucket_.isEmpty(), bucket_, !other.bucket_.isEmpty(), other.bucket_);
            config_ = visitor.visitList(config_, other.config_);
            exps_ = visitor.visitList(exps_, other.exps_);
        }

        @Override
        ConfigListItem defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConfigListItem, Builder>
                implements ConfigListItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

    public interface ConfigItemOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class ConfigItem extends Message<ConfigItem, ConfigItem.Builder>
            implements ConfigItemOrBuilder {
        private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Key and value of one setting; "" means unset and is not written.
         */
        private String key_ = "";
        private String value_ = "";

        private ConfigItem() {
        }

        public static ConfigItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public String getKey() {
            return key_;
        }

        public String getValue() {
            return value_;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!key_.isEmpty()) {
                output.writeString(1, key_);
            }
            if (!value_.isEmpty()) {
                output.writeString(2, value_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!key_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, key_);
            }
            if (!value_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, value_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        boolean readField(int tag, CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // Tag 10 is the key and tag 18 the value; a repeated tag overwrites the earlier
            // string.
            switch (tag) {
                case 10:
                    key_ = input.readStringRequireUtf8();
                    return true;
                case 18:
                    value_ = input.readStringRequireUtf8();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        ConfigItem newInstance() {
            return new ConfigItem();
        }

        @Override
        Builder newBuilder2() {
            return new Builder();
        }

        /**
         * Nothing to lock: both fields are immutable strings.
         */
        @Override
        void makeFieldsImmutable() {
        }

        @Override
        void mergeFields(Visitor visitor, ConfigItem other) {
            key_ = visitor.visitString(!key_.isEmpty(), key_, !other.key_.isEmpty(), other.key_);
            value_ = visitor.visitString(!value_.isEmpty(), value_, !other.value_.isEmpty(), other.value_);
        }

        @Override
        ConfigItem defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConfigItem, Builder>
                implements ConfigItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

    public interface ExpsItemOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class ExpsItem extends Message<ExpsItem, ExpsItem.Builder>
            implements ExpsItemOrBuilder {
        private static final ExpsItem DEFAULT_INSTANCE = new ExpsItem();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Describes one map entry on the wire: a nested message with the key as field 1 and the
         * value as field 2, both strings defaulting to "".
         */
        private static final MapEntryLite<String, String> CONF_ENTRY = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

        /**
         * 0 is the unset value and is not written.
         */
        private int expid_;
        /**
         * Starts as the shared immutable empty map; readField swaps in a mutable copy before the
         * first entry.
         */
        private MapFieldLite<String, String> conf_ = MapFieldLite.emptyMapField();

        private ExpsItem() {
        }

        public static ExpsItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public int getExpid() {
            return expid_;
        }

        public Map<String, String> getConfMap() {
            // Read-only view of the live map; changing it throws UnsupportedOperationException.
            return Collections.unmodifiableMap(conf_);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (expid_ != 0) {
                // Negative ids are sign-extended to 64 bits on the wire, so -1 costs 10 value
                // bytes while 5 costs 1.
                output.writeInt32(1, expid_);
            }
            for (Map.Entry<String, String> entry : conf_.entrySet()) {
                // Each entry becomes its own field 2 message, in the map's iteration order.
                CONF_ENTRY.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (expid_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, expid_);
            }
            for (Map.Entry<String, String> entry : conf_.entrySet()) {
                // Matches writeTo entry for entry: each adds a tag, a length and the entry's key
                // and value fields.
                size += CONF_ENTRY.computeMessageSize(2, entry.getKey(), entry.getValue());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        boolean readField(int tag, CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            switch (tag) {
                // Tag 8 is field 1 as a varint; tag 18 is one field 2 map entry.
                case 8:
                    expid_ = input.readInt32();
                    return true;
                case 18:
                    if (!conf_.isMutable()) {
                        conf_ = conf_.mutableCopy();
                    }
                    // Reads one entry and puts it in the map, so a key seen twice keeps its later
                    // value.
                    CONF_ENTRY.parseInto(conf_, input, registry);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        ExpsItem newInstance() {
            return new ExpsItem();
        }

        @Override
        Builder newBuilder2() {
            return new Builder();
        }

        @Override
        void makeFieldsImmutable() {
            // Freezes the map so later puts throw.
            conf_.makeImmutable();
        }

        @Override
        void mergeFields(Visitor visitor, ExpsItem other) {
            // A non-zero expid in other replaces this one; map entries from other are added over
            // this map's, so shared keys take other's value.
            expid_ = visitor.visitInt(expid_ != 0, expid_, other.expid_ != 0, other.expid_);
            conf_ = visitor.visitMap(conf_, other.conf_);
        }

        @Override
        ExpsItem defaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ExpsItem, Builder>
                implements ExpsItemOrBuilder {
            private Builder() {
                // Has no setters, so ExpsItem values come from parsing.
                super(DEFAULT_INSTANCE);
            }
        }
    }
}
