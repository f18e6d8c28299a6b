/*
 * Defines a protobuf message with six fields: a session id and an auth value as raw bytes, an int
 * idle timeout, a UTF-8 connect IP string, an int connect port and a test flag. Immutable
 * instances come either from the parsing constructor, reached through PARSER and the parseFrom
 * overloads, or from Builder.build, which copies the builder's fields into a new instance. The
 * outer static initializer builds the file descriptor and field accessor table that the reflective
 * methods depend on. Proto3 rules apply: fields holding their default value are not written, and
 * unknown tags are kept and written back out.
 */
package com.tencent.reading.tunnel.core.protocol.model.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class CmdConnectBodyProto {
    private CmdConnectBodyProto() {}
    /**
     * There are no extensions to register, so this is a no-op.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Casting to the lite type selects the other overload rather than recursing into this one.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    /**
     * Read-only view shared by the message and its Builder, so callers can read fields from either
     * without knowing which one they hold.
     */
    public interface CmdConnectBodyOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.tencent.kuaibao.CmdConnectBody)
            MessageOrBuilder {

        /**
         * <code>bytes session_id = 1;</code>
         */
        com.google.protobuf.ByteString getSessionId();

        /**
         * <code>bytes auth = 2;</code>
         */
        com.google.protobuf.ByteString getAuth();

        /**
         * <code>int32 idle_timeout = 3;</code>
         */
        int getIdleTimeout();

        /**
         * <pre>
         * 长连接服务的IP
         * </pre>
         *
         * <code>string connect_ip = 4;</code>
         */
        String getConnectIp();

        /**
         * <pre>
         * 长连接服务的IP
         * </pre>
         *
         * <code>string connect_ip = 4;</code>
         */
        com.google.protobuf.ByteString
        getConnectIpBytes();

        /**
         * <code>int32 connect_port = 5;</code>
         */
        int getConnectPort();

        /**
         * <code>bool is_test = 6;</code>
         */
        boolean getIsTest();
    }

    /**
     * Protobuf type {@code com.tencent.kuaibao.CmdConnectBody}
     */
    public  static final class CmdConnectBody extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:com.tencent.kuaibao.CmdConnectBody)
            CmdConnectBodyOrBuilder {
    private static final long serialVersionUID = 0L;
        // Use CmdConnectBody.newBuilder() to construct.
        private CmdConnectBody(GeneratedMessageV3.Builder<?> builder) {
            // Takes no field values from the builder; buildPartial assigns every field directly
            // after this call returns.
            super(builder);
        }
        /**
         * Starts every field at its proto3 default. The static DEFAULT_INSTANCE is created with
         * these values, and the parsing constructor starts here before it overwrites fields it
         * finds on the wire.
         */
        private CmdConnectBody() {
            sessionId_ = com.google.protobuf.ByteString.EMPTY;
            auth_ = com.google.protobuf.ByteString.EMPTY;
            idleTimeout_ = 0;
            connectIp_ = "";
            connectPort_ = 0;
            isTest_ = false;
        }

        /**
         * Holds fields whose tags were not recognized while parsing; writeTo and getSerializedSize
         * include them, so a message that passes through this code keeps fields it does not know.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Reads tags until end of input and stores each known field. A field that appears twice
         * keeps its last value, because each case simply overwrites the field.
         */
        private CmdConnectBody(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Fails fast on a null registry, even though the switch below only passes it through
            // to the unknown-field handler.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // Each tag is the field number shifted left three bits plus the wire type. For
                    // example, 10 = (1 << 3) | 2 marks a length-delimited field 1, and 24 = (3 <<
                    // 3) | 0 marks a varint field 3.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 when input is exhausted, which ends a top-level
                        // message.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Stores an unrecognized field in unknownFields. A false result, such
                            // as on an end-group tag, stops the loop.
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 (session_id, length-delimited); the bytes are kept as
                        // a ByteString.
                        case 10: {

                            sessionId_ = input.readBytes();
                            break;
                        }
                        // Tag 18 is field 2 (auth, length-delimited).
                        case 18: {

                            auth_ = input.readBytes();
                            break;
                        }
                        // Tag 24 is field 3 (idle_timeout, varint). Negative values are accepted
                        // as plain int32.
                        case 24: {

                            idleTimeout_ = input.readInt32();
                            break;
                        }
                        // Tag 34 is field 4 (connect_ip). Bytes that are not valid UTF-8 make the
                        // parse fail instead of producing a malformed string.
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            connectIp_ = s;
                            break;
                        }
                        // Tag 40 is field 5 (connect_port, varint).
                        case 40: {

                            connectPort_ = input.readInt32();
                            break;
                        }
                        // Tag 48 is field 6 (is_test, varint); any nonzero varint reads as true.
                        case 48: {

                            isTest_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so that callers such as Builder.mergeFrom can
                // still recover the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Wraps plain stream failures in the protobuf exception type so that callers
                // handle a single exception type.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on both success and failure, so the unfinished message attached to an
                // exception still has a usable unknownFields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Returns the message descriptor that the outer static block built. Calling this first
         * triggers that initialization.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return CmdConnectBodyProto.internal_static_com_tencent_kuaibao_CmdConnectBody_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The accessor table is built lazily on first reflective use; the message and Builder
            // classes let it find the getters and setters by name.
            return CmdConnectBodyProto.internal_static_com_tencent_kuaibao_CmdConnectBody_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CmdConnectBody.class, CmdConnectBody.Builder.class);
        }

        /**
         * Field numbers are exposed as constants; hashCode mixes them into the hash so that equal
         * values in different fields hash differently.
         */
        public static final int SESSION_ID_FIELD_NUMBER = 1;
        private com.google.protobuf.ByteString sessionId_;
        /**
         * <code>bytes session_id = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString getSessionId() {
            return sessionId_;
        }

        public static final int AUTH_FIELD_NUMBER = 2;
        private com.google.protobuf.ByteString auth_;
        /**
         * <code>bytes auth = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString getAuth() {
            return auth_;
        }

        public static final int IDLE_TIMEOUT_FIELD_NUMBER = 3;
        private int idleTimeout_;
        /**
         * <code>int32 idle_timeout = 3;</code>
         */
        @Override
        public int getIdleTimeout() {
            return idleTimeout_;
        }

        public static final int CONNECT_IP_FIELD_NUMBER = 4;
        /**
         * Holds either a String or a UTF-8 ByteString. The getters below convert between the two
         * on demand and cache the result back here; volatile makes a cached form written by one
         * thread visible to others.
         */
        private volatile Object connectIp_;
        /**
         * <pre>
         * 长连接服务的IP
         * </pre>
         *
         * <code>string connect_ip = 4;</code>
         */
        @Override
        public String getConnectIp() {
            // After parsing, this field holds a String, so the ByteString branch runs only when
            // the field was copied in holding bytes, for example from a builder given
            // setConnectIpBytes.
            Object ref = connectIp_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // Replaces the cached bytes with the decoded string, so later calls skip decoding.
                // Both forms stand for the same value, so a race between threads only repeats the
                // work.
                connectIp_ = s;
                return s;
            }
        }
        /**
         * <pre>
         * 长连接服务的IP
         * </pre>
         *
         * <code>string connect_ip = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getConnectIpBytes() {
            Object ref = connectIp_;
            if (ref instanceof String) {
                // Encodes the string once and keeps the bytes; writeTo and getSerializedSize call
                // this method, so serializing leaves this field in byte form.
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                connectIp_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int CONNECT_PORT_FIELD_NUMBER = 5;
        private int connectPort_;
        /**
         * <code>int32 connect_port = 5;</code>
         */
        @Override
        public int getConnectPort() {
            return connectPort_;
        }

        public static final int IS_TEST_FIELD_NUMBER = 6;
        private boolean isTest_;
        /**
         * <code>bool is_test = 6;</code>
         */
        @Override
        public boolean getIsTest() {
            return isTest_;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // With no required fields in this message, the only path stores 1 and returns true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Proto3 writes a field only when it differs from its default. A message with every
            // field at its default and no unknown fields therefore serializes to zero bytes.
            if (!sessionId_.isEmpty()) {
                output.writeBytes(1, sessionId_);
            }
            if (!auth_.isEmpty()) {
                output.writeBytes(2, auth_);
            }
            if (idleTimeout_ != 0) {
                output.writeInt32(3, idleTimeout_);
            }
            // Calling getConnectIpBytes both tests for emptiness and turns connectIp_ into a
            // ByteString, so writeString below writes cached bytes and does not encode the string
            // again.
            if (!getConnectIpBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, connectIp_);
            }
            if (connectPort_ != 0) {
                output.writeInt32(5, connectPort_);
            }
            if (isTest_ != false) {
                output.writeBool(6, isTest_);
            }
            // Written last, after the known fields, so unrecognized data from parsing is carried
            // along.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Because messages are immutable, the
            // first result is stored and reused.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Each term counts tag, length and payload. For example, a 3-byte session id costs 1
            // tag byte + 1 length byte + 3 = 5 bytes.
            if (!sessionId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, sessionId_);
            }
            if (!auth_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, auth_);
            }
            // A varint int32 such as 300 costs 1 tag byte + 2 value bytes = 3. A negative value is
            // sign-extended to 10 value bytes.
            if (idleTimeout_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(3, idleTimeout_);
            }
            if (!getConnectIpBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, connectIp_);
            }
            if (connectPort_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(5, connectPort_);
            }
            // A true flag always costs exactly 2 bytes: a 1-byte tag and a 1-byte value.
            if (isTest_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(6, isTest_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // The same instance short-circuits to true.
            if (obj == this) {
                return true;
            }
            // Any other type falls back to the superclass comparison.
            if (!(obj instanceof CmdConnectBody)) {
                return super.equals(obj);
            }
            CmdConnectBody other = (CmdConnectBody) obj;

            boolean result = true;
            result = result && getSessionId()
                    .equals(other.getSessionId());
            result = result && getAuth()
                    .equals(other.getAuth());
            result = result && (getIdleTimeout()
                    == other.getIdleTimeout());
            // Compares through getConnectIp, so a message holding the IP as bytes equals one
            // holding the same text as a String.
            result = result && getConnectIp()
                    .equals(other.getConnectIp());
            result = result && (getConnectPort()
                    == other.getConnectPort());
            result = result && (getIsTest()
                    == other.getIsTest());
            // Unknown fields take part in equality, so two messages whose known fields match but
            // whose unrecognized data differs are not equal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            // 0 stands for "not computed", so the hash is worked out once and then returned from
            // the cache.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Starts from the descriptor hash so that messages of different types with the same
            // field values are unlikely to collide.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + SESSION_ID_FIELD_NUMBER;
            hash = (53 * hash) + getSessionId().hashCode();
            hash = (37 * hash) + AUTH_FIELD_NUMBER;
            hash = (53 * hash) + getAuth().hashCode();
            hash = (37 * hash) + IDLE_TIMEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getIdleTimeout();
            hash = (37 * hash) + CONNECT_IP_FIELD_NUMBER;
            // Hashes the decoded string, which keeps this consistent with equals whichever form
            // connectIp_ holds.
            hash = (53 * hash) + getConnectIp().hashCode();
            hash = (37 * hash) + CONNECT_PORT_FIELD_NUMBER;
            hash = (53 * hash) + getConnectPort();
            hash = (37 * hash) + IS_TEST_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsTest());
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload delegates to PARSER. Through the parser, a result that reports
         * itself uninitialized would be rejected; this message always reports initialized.
         */
        public static CmdConnectBody parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static CmdConnectBody parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static CmdConnectBody parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static CmdConnectBody parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static CmdConnectBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static CmdConnectBody parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * The stream variants rethrow underlying I/O errors as IOException rather than wrapping
         * them.
         */
        public static CmdConnectBody parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static CmdConnectBody parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read in turn from one stream. It returns null if the stream is already at its end.
         */
        public static CmdConnectBody parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static CmdConnectBody parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static CmdConnectBody parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static CmdConnectBody parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public CmdConnectBody.Builder newBuilderForType() { return newBuilder(); }
        /**
         * Builders start from the default instance, which gives every field its proto3 default.
         */
        public static CmdConnectBody.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static CmdConnectBody.Builder newBuilder(CmdConnectBody prototype) {
            // Copies into the new builder only the prototype's fields that hold non-default
            // values, following mergeFrom's rules.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public CmdConnectBody.Builder toBuilder() {
            // The default instance has nothing to copy, so it skips the merge and returns a fresh
            // builder.
            return this == DEFAULT_INSTANCE
                    ? new CmdConnectBody.Builder() : new CmdConnectBody.Builder().mergeFrom(this);
        }

        @Override
        protected CmdConnectBody.Builder newBuilderForType(
                BuilderParent parent) {
            // The parent is told of changes so that an enclosing builder can invalidate its own
            // cached state.
            CmdConnectBody.Builder builder = new CmdConnectBody.Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.tencent.kuaibao.CmdConnectBody}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<CmdConnectBody.Builder> implements
                // @@protoc_insertion_point(builder_implements:com.tencent.kuaibao.CmdConnectBody)
                CmdConnectBodyOrBuilder {
            /**
             * Mutable counterpart of the message. Setters reject nulls and call onChanged, and
             * buildPartial copies the current values into a new immutable message; the builder
             * remains usable afterwards.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return CmdConnectBodyProto.internal_static_com_tencent_kuaibao_CmdConnectBody_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return CmdConnectBodyProto.internal_static_com_tencent_kuaibao_CmdConnectBody_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                CmdConnectBody.class, CmdConnectBody.Builder.class);
            }

            // Construct using CmdConnectBodyProto.CmdConnectBody.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                // This message has no nested message fields, so there are no field builders to
                // create and the branch is empty.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }
            @Override
            public CmdConnectBody.Builder clear() {
                // The superclass resets its own state first; each field is then returned to the
                // same default the no-arg message constructor uses.
                super.clear();
                sessionId_ = com.google.protobuf.ByteString.EMPTY;

                auth_ = com.google.protobuf.ByteString.EMPTY;

                idleTimeout_ = 0;

                connectIp_ = "";

                connectPort_ = 0;

                isTest_ = false;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return CmdConnectBodyProto.internal_static_com_tencent_kuaibao_CmdConnectBody_descriptor;
            }

            @Override
            public CmdConnectBody getDefaultInstanceForType() {
                return CmdConnectBody.getDefaultInstance();
            }

            @Override
            public CmdConnectBody build() {
                // isInitialized on the built message returns true for this type, so this method
                // never throws for a missing field.
                CmdConnectBody result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public CmdConnectBody buildPartial() {
                // Copies references, not contents. ByteString values are immutable, and connectIp_
                // is copied in whichever form it currently holds.
                CmdConnectBody result = new CmdConnectBody(this);
                result.sessionId_ = sessionId_;
                result.auth_ = auth_;
                result.idleTimeout_ = idleTimeout_;
                result.connectIp_ = connectIp_;
                result.connectPort_ = connectPort_;
                result.isTest_ = isTest_;
                // Notifies the builder infrastructure that a message was built.
                onBuilt();
                return result;
            }

            @Override
            public CmdConnectBody.Builder clone() {
                return super.clone();
            }
            @Override
            public CmdConnectBody.Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public CmdConnectBody.Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public CmdConnectBody.Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public CmdConnectBody.Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public CmdConnectBody.Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public CmdConnectBody.Builder mergeFrom(Message other) {
                // Takes the typed fast path for the same message type; for other types it falls
                // back to the descriptor-driven superclass merge.
                if (other instanceof CmdConnectBody) {
                    return mergeFrom((CmdConnectBody)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public CmdConnectBody.Builder mergeFrom(CmdConnectBody other) {
                // Merging the default instance can change nothing, so it returns right away.
                if (other == CmdConnectBody.getDefaultInstance()) return this;
                // Only non-default values overwrite, so a merge can never reset a field. For
                // example, with this builder's idleTimeout at 30 and other's at 0, the result
                // stays 30.
                if (other.getSessionId() != com.google.protobuf.ByteString.EMPTY) {
                    setSessionId(other.getSessionId());
                }
                if (other.getAuth() != com.google.protobuf.ByteString.EMPTY) {
                    setAuth(other.getAuth());
                }
                if (other.getIdleTimeout() != 0) {
                    setIdleTimeout(other.getIdleTimeout());
                }
                // Copies the raw field from the other message, String or ByteString, which avoids
                // both a conversion and the UTF-8 check done in setConnectIpBytes.
                if (!other.getConnectIp().isEmpty()) {
                    connectIp_ = other.connectIp_;
                    onChanged();
                }
                if (other.getConnectPort() != 0) {
                    setConnectPort(other.getConnectPort());
                }
                if (other.getIsTest() != false) {
                    setIsTest(other.getIsTest());
                }
                // Unknown fields from both sides are combined instead of replaced.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public CmdConnectBody.Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                CmdConnectBody parsedMessage = null;
                try {
                    // Parses into a separate message first and then merges it, so the builder's
                    // existing fields follow the same non-default overwrite rule.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // If parsing failed partway, the fields already read are still merged by the
                    // finally block before the exception propagates.
                    parsedMessage = (CmdConnectBody) e.getUnfinishedMessage();
                    // Rethrows the underlying IOException when the failure came from the stream
                    // rather than from malformed data.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private com.google.protobuf.ByteString sessionId_ = com.google.protobuf.ByteString.EMPTY;
            /**
             * <code>bytes session_id = 1;</code>
             */
            @Override
            public com.google.protobuf.ByteString getSessionId() {
                return sessionId_;
            }
            /**
             * <code>bytes session_id = 1;</code>
             */
            public CmdConnectBody.Builder setSessionId(com.google.protobuf.ByteString value) {
                // Null is rejected because writeTo and equals call methods on the value without
                // checking it; to return to the default, use clearSessionId.
                if (value == null) {
                    throw new NullPointerException();
                }

                sessionId_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>bytes session_id = 1;</code>
             */
            public CmdConnectBody.Builder clearSessionId() {

                // Resets to the default instance's value, the empty ByteString.
                sessionId_ = getDefaultInstance().getSessionId();
                onChanged();
                return this;
            }

            private com.google.protobuf.ByteString auth_ = com.google.protobuf.ByteString.EMPTY;
            /**
             * <code>bytes auth = 2;</code>
             */
            @Override
            public com.google.protobuf.ByteString getAuth() {
                return auth_;
            }
            /**
             * <code>bytes auth = 2;</code>
             */
            public CmdConnectBody.Builder setAuth(com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                auth_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>bytes auth = 2;</code>
             */
            public CmdConnectBody.Builder clearAuth() {

                // Resets to the default instance's value, the empty ByteString.
                auth_ = getDefaultInstance().getAuth();
                onChanged();
                return this;
            }

            private int idleTimeout_ ;
            /**
             * <code>int32 idle_timeout = 3;</code>
             */
            @Override
            public int getIdleTimeout() {
                return idleTimeout_;
            }
            /**
             * <code>int32 idle_timeout = 3;</code>
             */
            public CmdConnectBody.Builder setIdleTimeout(int value) {

                // Any int is accepted, including negative values, which cost 10 bytes on the wire.
                idleTimeout_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int32 idle_timeout = 3;</code>
             */
            public CmdConnectBody.Builder clearIdleTimeout() {

                idleTimeout_ = 0;
                onChanged();
                return this;
            }

            /**
             * Like the message's field, this holds either a String or a ByteString, depending on
             * which setter ran last; the getters convert and cache.
             */
            private Object connectIp_ = "";
            /**
             * <pre>
             * 长连接服务的IP
             * </pre>
             *
             * <code>string connect_ip = 4;</code>
             */
            @Override
            public String getConnectIp() {
                Object ref = connectIp_;
                // Bytes come from setConnectIpBytes or from a merged message. They are decoded
                // once and the decoded String is cached.
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    connectIp_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <pre>
             * 长连接服务的IP
             * </pre>
             *
             * <code>string connect_ip = 4;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getConnectIpBytes() {
                Object ref = connectIp_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    connectIp_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <pre>
             * 长连接服务的IP
             * </pre>
             *
             * <code>string connect_ip = 4;</code>
             */
            public CmdConnectBody.Builder setConnectIp(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                // The String is stored as is; encoding to UTF-8 is put off until something asks
                // for bytes.
                connectIp_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 长连接服务的IP
             * </pre>
             *
             * <code>string connect_ip = 4;</code>
             */
            public CmdConnectBody.Builder clearConnectIp() {

                // Resets to the default instance's value, the empty string.
                connectIp_ = getDefaultInstance().getConnectIp();
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 长连接服务的IP
             * </pre>
             *
             * <code>string connect_ip = 4;</code>
             */
            public CmdConnectBody.Builder setConnectIpBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Rejects bytes that are not valid UTF-8 at set time, so a later getConnectIp
                // never decodes malformed text.
                checkByteStringIsUtf8(value);

                connectIp_ = value;
                onChanged();
                return this;
            }

            private int connectPort_ ;
            /**
             * <code>int32 connect_port = 5;</code>
             */
            @Override
            public int getConnectPort() {
                return connectPort_;
            }
            /**
             * <code>int32 connect_port = 5;</code>
             */
            public CmdConnectBody.Builder setConnectPort(int value) {

                // The range is not checked; any int, including 0 or a negative value, is stored as
                // given.
                connectPort_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int32 connect_port = 5;</code>
             */
            public CmdConnectBody.Builder clearConnectPort() {

                connectPort_ = 0;
                onChanged();
                return this;
            }

            private boolean isTest_ ;
            /**
             * <code>bool is_test = 6;</code>
             */
            @Override
            public boolean getIsTest() {
                return isTest_;
            }
            /**
             * <code>bool is_test = 6;</code>
             */
            public CmdConnectBody.Builder setIsTest(boolean value) {

                // Setting false is allowed, but false is the default, so it is not serialized and
                // a receiver cannot tell it from an unset flag.
                isTest_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>bool is_test = 6;</code>
             */
            public CmdConnectBody.Builder clearIsTest() {

                isTest_ = false;
                onChanged();
                return this;
            }
            @Override
            public final CmdConnectBody.Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Delegates to the superclass's proto3 variant for replacing unknown fields.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            @Override
            public final CmdConnectBody.Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        // @@protoc_insertion_point(builder_scope:com.tencent.kuaibao.CmdConnectBody)
        private static final CmdConnectBody DEFAULT_INSTANCE;
        static {
            // Built with the no-arg constructor, so every field holds its default. It is shared by
            // newBuilder, toBuilder's comparison and mergeFrom's short-circuit.
            DEFAULT_INSTANCE = new CmdConnectBody();
        }

        public static CmdConnectBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<CmdConnectBody>
                PARSER = new com.google.protobuf.AbstractParser<CmdConnectBody>() {
            @Override
            public CmdConnectBody parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Every parse path ends here, in the constructor that reads tags and fills the
                // fields.
                return new CmdConnectBody(input, extensionRegistry);
            }
        };

        public static com.google.protobuf.Parser<CmdConnectBody> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<CmdConnectBody> getParserForType() {
            return PARSER;
        }

        @Override
        public CmdConnectBody getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Assigned exactly once in the static block below, after the file descriptor is built; the
     * message class reads both fields lazily.
     */
    private static final Descriptors.Descriptor
            internal_static_com_tencent_kuaibao_CmdConnectBody_descriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_com_tencent_kuaibao_CmdConnectBody_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Not final because it is assigned inside the assigner callback rather than directly in the
     * static block.
     */
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized form of the file descriptor, which the protobuf runtime parses into the
        // descriptor below.
        String[] descriptorData = {
                "\n\024CmdConnectBody.proto\022\023com.tencent.kuai" +
                        "bao\"\203\001\n\016CmdConnectBody\022\022\n\nsession_id\030\001 \001" +
                        "(\014\022\014\n\004auth\030\002 \001(\014\022\024\n\014idle_timeout\030\003 \001(\005\022\022" +
                        "\n\nconnect_ip\030\004 \001(\t\022\024\n\014connect_port\030\005 \001(\005" +
                        "\022\017\n\007is_test\030\006 \001(\010BQ\n4com.tencent.reading." +
                        "tunnel.core.protocol.model.protoB\023CmdCon" +
                        "nectBodyProto\242\002\003KBPb\006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        // The runtime passes in the built descriptor; returning null means there
                        // are no extensions to register.
                        descriptor= root;
                        return null;
                    }
                };
        // The empty array means this descriptor depends on no other files.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        }, assigner);
        // Index 0 is the only message type in this file.
        internal_static_com_tencent_kuaibao_CmdConnectBody_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The camel-case names must follow the descriptor's field order; reflection uses them to
        // find each getX and setX method.
        internal_static_com_tencent_kuaibao_CmdConnectBody_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_tencent_kuaibao_CmdConnectBody_descriptor,
                new String[] { "SessionId", "Auth", "IdleTimeout", "ConnectIp", "ConnectPort", "IsTest", });
    }

    // @@protoc_insertion_point(outer_class_scope)
}
