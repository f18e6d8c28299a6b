package com.tencent.reading.tunnel.route.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TunnelAuthProto {
    private static final Descriptors.Descriptor internal_static_com_tencent_kuaibao_TunnelAuthRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_tencent_kuaibao_TunnelAuthRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_tencent_kuaibao_TunnelAuthResponse_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0010tunnelAuth.proto\u0012\u0013com.tencent.kuaibao\"X\n\u0011TunnelAuthRequest\u0012\f\n\u0004ckey\u0018\u0001 \u0001(\t\u0012\u0014\n\flast_session\u0018\u0002 \u0001(\f\u0012\u000e\n\u0006is_rdm\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007is_test\u0018\u0004 \u0001(\b\"\u0088\u0003\n\u0012TunnelAuthResponse\u0012\u000b\n\u0003ret\u0018\u0001 \u0001(\u0005\u0012\u000b\n\u0003msg\u0018\u0002 \u0001(\t\u0012\u0012\n\nsession_id\u0018\u0003 \u0001(\f\u0012C\n\thost_list\u0018\u0004 \u0003(\u000b20.com.tencent.kuaibao.TunnelAuthResponse.HostList\u0012>\n\u0006config\u0018\u0005 \u0001(\u000b2..com.tencent.kuaibao.TunnelAuthResponse.Config\u001aN\n\bHostList\u0012\n\n\u0002ip\u0018\u0001 \u0001(\t\u0012\f\n\u0004port\u0018\u0002 \u0001(\u0005\u0012\f\n\u0004host\u0018\u0003 \u0001(\t\u0012\f\n\u0004type\u0018\u0004 \u0001(\u0005\u0012\f\n\u0004path\u0018\u0005 \u0001(\t\u001ao\n\u0006Config\u0012\u001b\n\u0013heart_beat_interval\u0018\u0001 \u0001(\u0005\u0012\u0014\n\fconn_timeout\u0018\u0002 \u0001(\u0005\u0012\u0018\n\u0010svr_idle_timeout\u0018\u0003 \u0001(\u0005\u0012\u0018\n\u0010cli_idle_timeout\u0018\u0004 \u0001(\u0005B?\n&com.tencent.reading.tunnel.route.protoB\u000fTunnelAuthProto\u00a2\u0002\u0003KBPb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                TunnelAuthProto.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_tencent_kuaibao_TunnelAuthRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_tencent_kuaibao_TunnelAuthRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_tencent_kuaibao_TunnelAuthRequest_descriptor, new String[]{"Ckey", "LastSession", "IsRdm", "IsTest"});
        internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_tencent_kuaibao_TunnelAuthResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor, new String[]{"Ret", "Msg", "SessionId", "HostList", "Config"});
        internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_descriptor = internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor.getNestedTypes().get(0);
        internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_descriptor, new String[]{"Ip", "Port", "Host", "Type", "Path"});
        internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_descriptor = internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor.getNestedTypes().get(1);
        internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_descriptor, new String[]{"HeartBeatInterval", "ConnTimeout", "SvrIdleTimeout", "CliIdleTimeout"});
    }

    private TunnelAuthProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface TunnelAuthRequestOrBuilder extends MessageOrBuilder {
        String getCkey();

        ByteString getCkeyBytes();

        int getIsRdm();

        boolean getIsTest();

        ByteString getLastSession();
    }

    public interface TunnelAuthResponseOrBuilder extends MessageOrBuilder {
        TunnelAuthResponse.Config getConfig();

        TunnelAuthResponse.ConfigOrBuilder getConfigOrBuilder();

        TunnelAuthResponse.HostList getHostList(int i);

        int getHostListCount();

        List<TunnelAuthResponse.HostList> getHostListList();

        TunnelAuthResponse.HostListOrBuilder getHostListOrBuilder(int i);

        List<? extends TunnelAuthResponse.HostListOrBuilder> getHostListOrBuilderList();

        String getMsg();

        ByteString getMsgBytes();

        int getRet();

        ByteString getSessionId();

        boolean hasConfig();
    }

    public static final class TunnelAuthRequest extends GeneratedMessageV3 implements TunnelAuthRequestOrBuilder {
        public static final int CKEY_FIELD_NUMBER = 1;
        public static final int IS_RDM_FIELD_NUMBER = 3;
        public static final int IS_TEST_FIELD_NUMBER = 4;
        public static final int LAST_SESSION_FIELD_NUMBER = 2;
        private static final TunnelAuthRequest DEFAULT_INSTANCE = new TunnelAuthRequest();
        private static final Parser<TunnelAuthRequest> PARSER = new AbstractParser<TunnelAuthRequest>() {
            public TunnelAuthRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new TunnelAuthRequest(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private volatile Object ckey_;
        private int isRdm_;
        private boolean isTest_;
        private ByteString lastSession_;
        private byte memoizedIsInitialized;

        private TunnelAuthRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TunnelAuthRequest() {
            this.memoizedIsInitialized = -1;
            this.ckey_ = "";
            this.lastSession_ = ByteString.EMPTY;
            this.isRdm_ = 0;
            this.isTest_ = false;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TunnelAuthRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            this.ckey_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            this.lastSession_ = codedInputStream.readBytes();
                        } else if (readTag == 24) {
                            this.isRdm_ = codedInputStream.readInt32();
                        } else if (readTag == 32) {
                            this.isTest_ = codedInputStream.readBool();
                        } else if (!parseUnknownFieldProto3(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = newBuilder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TunnelAuthRequest.class, Builder.class);
        }

        public String getCkey() {
            Object obj = this.ckey_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.ckey_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCkeyBytes() {
            Object obj = this.ckey_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.ckey_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public ByteString getLastSession() {
            return this.lastSession_;
        }

        public int getIsRdm() {
            return this.isRdm_;
        }

        public boolean getIsTest() {
            return this.isTest_;
        }

        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getCkeyBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.ckey_);
            }
            if (!this.lastSession_.isEmpty()) {
                codedOutputStream.writeBytes(2, this.lastSession_);
            }
            int isRdm = this.isRdm_;
            if (isRdm != 0) {
                codedOutputStream.writeInt32(3, isRdm);
            }
            boolean isTest = this.isTest_;
            if (isTest) {
                codedOutputStream.writeBool(4, isTest);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (!getCkeyBytes().isEmpty()) {
                size = 0 + GeneratedMessageV3.computeStringSize(1, this.ckey_);
            }
            if (!this.lastSession_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(2, this.lastSession_);
            }
            int isRdm = this.isRdm_;
            if (isRdm != 0) {
                size += CodedOutputStream.computeInt32Size(3, isRdm);
            }
            boolean isTest = this.isTest_;
            if (isTest) {
                size += CodedOutputStream.computeBoolSize(4, isTest);
            }
            int serializedSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TunnelAuthRequest)) {
                return super.equals(obj);
            }
            TunnelAuthRequest tunnelAuthRequest = (TunnelAuthRequest) obj;
            return getCkey().equals(tunnelAuthRequest.getCkey()) && getLastSession().equals(tunnelAuthRequest.getLastSession()) && getIsRdm() == tunnelAuthRequest.getIsRdm() && getIsTest() == tunnelAuthRequest.getIsTest() && this.unknownFields.equals(tunnelAuthRequest.unknownFields);
        }

        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCkey().hashCode()) * 37) + 2) * 53) + getLastSession().hashCode()) * 37) + 3) * 53) + getIsRdm()) * 37) + 4) * 53) + Internal.hashBoolean(getIsTest());
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static TunnelAuthRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static TunnelAuthRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static TunnelAuthRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static TunnelAuthRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static TunnelAuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TunnelAuthRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static TunnelAuthRequest parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static TunnelAuthRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static TunnelAuthRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static TunnelAuthRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static TunnelAuthRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static TunnelAuthRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TunnelAuthRequest tunnelAuthRequest) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(tunnelAuthRequest);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static TunnelAuthRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TunnelAuthRequest> parser() {
            return PARSER;
        }

        public Parser<TunnelAuthRequest> getParserForType() {
            return PARSER;
        }

        public TunnelAuthRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TunnelAuthRequestOrBuilder {
            private Object ckey_ = "";
            private int isRdm_;
            private boolean isTest_;
            private ByteString lastSession_ = ByteString.EMPTY;

            public static final Descriptors.Descriptor getDescriptor() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthRequest_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TunnelAuthRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.ckey_ = "";
                this.lastSession_ = ByteString.EMPTY;
                this.isRdm_ = 0;
                this.isTest_ = false;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthRequest_descriptor;
            }

            public TunnelAuthRequest getDefaultInstanceForType() {
                return TunnelAuthRequest.getDefaultInstance();
            }

            public TunnelAuthRequest build() {
                TunnelAuthRequest buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public TunnelAuthRequest buildPartial() {
                TunnelAuthRequest tunnelAuthRequest = new TunnelAuthRequest(this);
                tunnelAuthRequest.ckey_ = this.ckey_;
                tunnelAuthRequest.lastSession_ = this.lastSession_;
                tunnelAuthRequest.isRdm_ = this.isRdm_;
                tunnelAuthRequest.isTest_ = this.isTest_;
                onBuilt();
                return tunnelAuthRequest;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof TunnelAuthRequest) {
                    return mergeFrom((TunnelAuthRequest) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(TunnelAuthRequest tunnelAuthRequest) {
                if (tunnelAuthRequest == TunnelAuthRequest.getDefaultInstance()) {
                    return this;
                }
                if (!tunnelAuthRequest.getCkey().isEmpty()) {
                    this.ckey_ = tunnelAuthRequest.ckey_;
                    onChanged();
                }
                if (tunnelAuthRequest.getLastSession() != ByteString.EMPTY) {
                    setLastSession(tunnelAuthRequest.getLastSession());
                }
                if (tunnelAuthRequest.getIsRdm() != 0) {
                    setIsRdm(tunnelAuthRequest.getIsRdm());
                }
                if (tunnelAuthRequest.getIsTest()) {
                    setIsTest(tunnelAuthRequest.getIsTest());
                }
                mergeUnknownFields(tunnelAuthRequest.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                TunnelAuthRequest tunnelAuthRequest = null;
                try {
                    tunnelAuthRequest = (TunnelAuthRequest) TunnelAuthRequest.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was read before the failure
                    tunnelAuthRequest = (TunnelAuthRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (tunnelAuthRequest != null) {
                        mergeFrom(tunnelAuthRequest);
                    }
                }
                return this;
            }

            public String getCkey() {
                Object obj = this.ckey_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.ckey_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCkeyBytes() {
                Object obj = this.ckey_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.ckey_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCkey(String value) {
                if (value != null) {
                    this.ckey_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCkey() {
                this.ckey_ = TunnelAuthRequest.getDefaultInstance().getCkey();
                onChanged();
                return this;
            }

            public Builder setCkeyBytes(ByteString byteString) {
                if (byteString != null) {
                    TunnelAuthRequest.checkByteStringIsUtf8(byteString);
                    this.ckey_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public ByteString getLastSession() {
                return this.lastSession_;
            }

            public Builder setLastSession(ByteString byteString) {
                if (byteString != null) {
                    this.lastSession_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearLastSession() {
                this.lastSession_ = TunnelAuthRequest.getDefaultInstance().getLastSession();
                onChanged();
                return this;
            }

            public int getIsRdm() {
                return this.isRdm_;
            }

            public Builder setIsRdm(int value) {
                this.isRdm_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsRdm() {
                this.isRdm_ = 0;
                onChanged();
                return this;
            }

            public boolean getIsTest() {
                return this.isTest_;
            }

            public Builder setIsTest(boolean value) {
                this.isTest_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsTest() {
                this.isTest_ = false;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFieldsProto3(unknownFieldSet);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            public final boolean isInitialized() {
                return true;
            }
        }
    }

    public static final class TunnelAuthResponse extends GeneratedMessageV3 implements TunnelAuthResponseOrBuilder {
        public static final int CONFIG_FIELD_NUMBER = 5;
        public static final int HOST_LIST_FIELD_NUMBER = 4;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int RET_FIELD_NUMBER = 1;
        public static final int SESSION_ID_FIELD_NUMBER = 3;
        private static final TunnelAuthResponse DEFAULT_INSTANCE = new TunnelAuthResponse();
        private static final Parser<TunnelAuthResponse> PARSER = new AbstractParser<TunnelAuthResponse>() {
            public TunnelAuthResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new TunnelAuthResponse(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private Config config_;
        private List<HostList> hostList_;
        private volatile Object msg_;
        private byte memoizedIsInitialized;
        private int ret_;
        private ByteString sessionId_;

        private TunnelAuthResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TunnelAuthResponse() {
            this.memoizedIsInitialized = -1;
            this.ret_ = 0;
            this.msg_ = "";
            this.sessionId_ = ByteString.EMPTY;
            this.hostList_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TunnelAuthResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                int mutableBits = 0;
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.ret_ = codedInputStream.readInt32();
                        } else if (readTag == 18) {
                            this.msg_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 26) {
                            this.sessionId_ = codedInputStream.readBytes();
                        } else if (readTag == 34) {
                            if ((mutableBits & 8) != 8) {
                                this.hostList_ = new ArrayList<>();
                                mutableBits |= 8;
                            }
                            this.hostList_.add(codedInputStream.readMessage(HostList.parser(), extensionRegistryLite));
                        } else if (readTag == 42) {
                            Config.Builder subBuilder = null;
                            if (this.config_ != null) {
                                subBuilder = this.config_.toBuilder();
                            }
                            this.config_ = codedInputStream.readMessage(Config.parser(), extensionRegistryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.config_);
                                this.config_ = subBuilder.buildPartial();
                            }
                        } else if (!parseUnknownFieldProto3(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    if ((mutableBits & 8) == 8) {
                        this.hostList_ = Collections.unmodifiableList(this.hostList_);
                    }
                    this.unknownFields = newBuilder.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(TunnelAuthResponse.class, Builder.class);
        }

        public int getRet() {
            return this.ret_;
        }

        public String getMsg() {
            Object obj = this.msg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.msg_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getMsgBytes() {
            Object obj = this.msg_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.msg_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public ByteString getSessionId() {
            return this.sessionId_;
        }

        public List<HostList> getHostListList() {
            return this.hostList_;
        }

        public List<? extends HostListOrBuilder> getHostListOrBuilderList() {
            return this.hostList_;
        }

        public int getHostListCount() {
            return this.hostList_.size();
        }

        public HostList getHostList(int i) {
            return this.hostList_.get(i);
        }

        public HostListOrBuilder getHostListOrBuilder(int i) {
            return this.hostList_.get(i);
        }

        public boolean hasConfig() {
            return this.config_ != null;
        }

        public Config getConfig() {
            Config config = this.config_;
            return config == null ? Config.getDefaultInstance() : config;
        }

        public ConfigOrBuilder getConfigOrBuilder() {
            return getConfig();
        }

        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int ret = this.ret_;
            if (ret != 0) {
                codedOutputStream.writeInt32(1, ret);
            }
            if (!getMsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.msg_);
            }
            if (!this.sessionId_.isEmpty()) {
                codedOutputStream.writeBytes(3, this.sessionId_);
            }
            for (int i = 0; i < this.hostList_.size(); i++) {
                codedOutputStream.writeMessage(4, this.hostList_.get(i));
            }
            if (this.config_ != null) {
                codedOutputStream.writeMessage(5, getConfig());
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int ret = this.ret_;
            int size = 0;
            if (ret != 0) {
                size = 0 + CodedOutputStream.computeInt32Size(1, ret);
            }
            if (!getMsgBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.msg_);
            }
            if (!this.sessionId_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(3, this.sessionId_);
            }
            for (int i = 0; i < this.hostList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(4, this.hostList_.get(i));
            }
            if (this.config_ != null) {
                size += CodedOutputStream.computeMessageSize(5, getConfig());
            }
            int serializedSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TunnelAuthResponse)) {
                return super.equals(obj);
            }
            TunnelAuthResponse tunnelAuthResponse = (TunnelAuthResponse) obj;
            if (!(getRet() == tunnelAuthResponse.getRet() && getMsg().equals(tunnelAuthResponse.getMsg()) && getSessionId().equals(tunnelAuthResponse.getSessionId())) || !getHostListList().equals(tunnelAuthResponse.getHostListList()) || hasConfig() != tunnelAuthResponse.hasConfig()) {
                return false;
            }
            if ((!hasConfig() || getConfig().equals(tunnelAuthResponse.getConfig())) && this.unknownFields.equals(tunnelAuthResponse.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getRet()) * 37) + 2) * 53) + getMsg().hashCode()) * 37) + 3) * 53) + getSessionId().hashCode();
            if (getHostListCount() > 0) {
                hash = (((hash * 37) + 4) * 53) + getHostListList().hashCode();
            }
            if (hasConfig()) {
                hash = (((hash * 37) + 5) * 53) + getConfig().hashCode();
            }
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static TunnelAuthResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static TunnelAuthResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static TunnelAuthResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static TunnelAuthResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static TunnelAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TunnelAuthResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static TunnelAuthResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static TunnelAuthResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static TunnelAuthResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static TunnelAuthResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static TunnelAuthResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static TunnelAuthResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TunnelAuthResponse tunnelAuthResponse) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(tunnelAuthResponse);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static TunnelAuthResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TunnelAuthResponse> parser() {
            return PARSER;
        }

        public Parser<TunnelAuthResponse> getParserForType() {
            return PARSER;
        }

        public TunnelAuthResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TunnelAuthResponseOrBuilder {
            private int bitField0_;
            private SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> configBuilder_;
            private Config config_;
            private RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> hostListBuilder_;
            private List<HostList> hostList_ = Collections.emptyList();
            private Object msg_ = "";
            private int ret_;
            private ByteString sessionId_ = ByteString.EMPTY;

            public static final Descriptors.Descriptor getDescriptor() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(TunnelAuthResponse.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getHostListFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.ret_ = 0;
                this.msg_ = "";
                this.sessionId_ = ByteString.EMPTY;
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.hostList_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                if (this.configBuilder_ == null) {
                    this.config_ = null;
                } else {
                    this.config_ = null;
                    this.configBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_descriptor;
            }

            public TunnelAuthResponse getDefaultInstanceForType() {
                return TunnelAuthResponse.getDefaultInstance();
            }

            public TunnelAuthResponse build() {
                TunnelAuthResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public TunnelAuthResponse buildPartial() {
                TunnelAuthResponse tunnelAuthResponse = new TunnelAuthResponse(this);
                int fromBitField0 = this.bitField0_;
                tunnelAuthResponse.ret_ = this.ret_;
                tunnelAuthResponse.msg_ = this.msg_;
                tunnelAuthResponse.sessionId_ = this.sessionId_;
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 8) == 8) {
                        this.hostList_ = Collections.unmodifiableList(this.hostList_);
                        this.bitField0_ &= -9;
                    }
                    tunnelAuthResponse.hostList_ = this.hostList_;
                } else {
                    tunnelAuthResponse.hostList_ = repeatedFieldBuilderV3.build();
                }
                SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> singleFieldBuilderV3 = this.configBuilder_;
                if (singleFieldBuilderV3 == null) {
                    tunnelAuthResponse.config_ = this.config_;
                } else {
                    tunnelAuthResponse.config_ = singleFieldBuilderV3.build();
                }
                tunnelAuthResponse.bitField0_ = 0;
                onBuilt();
                return tunnelAuthResponse;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof TunnelAuthResponse) {
                    return mergeFrom((TunnelAuthResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(TunnelAuthResponse tunnelAuthResponse) {
                if (tunnelAuthResponse == TunnelAuthResponse.getDefaultInstance()) {
                    return this;
                }
                if (tunnelAuthResponse.getRet() != 0) {
                    setRet(tunnelAuthResponse.getRet());
                }
                if (!tunnelAuthResponse.getMsg().isEmpty()) {
                    this.msg_ = tunnelAuthResponse.msg_;
                    onChanged();
                }
                if (tunnelAuthResponse.getSessionId() != ByteString.EMPTY) {
                    setSessionId(tunnelAuthResponse.getSessionId());
                }
                if (this.hostListBuilder_ == null) {
                    if (!tunnelAuthResponse.hostList_.isEmpty()) {
                        if (this.hostList_.isEmpty()) {
                            this.hostList_ = tunnelAuthResponse.hostList_;
                            this.bitField0_ &= -9;
                        } else {
                            ensureHostListIsMutable();
                            this.hostList_.addAll(tunnelAuthResponse.hostList_);
                        }
                        onChanged();
                    }
                } else if (!tunnelAuthResponse.hostList_.isEmpty()) {
                    if (this.hostListBuilder_.isEmpty()) {
                        this.hostListBuilder_.dispose();
                        this.hostListBuilder_ = null;
                        this.hostList_ = tunnelAuthResponse.hostList_;
                        this.bitField0_ &= -9;
                        this.hostListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getHostListFieldBuilder() : null;
                    } else {
                        this.hostListBuilder_.addAllMessages(tunnelAuthResponse.hostList_);
                    }
                }
                if (tunnelAuthResponse.hasConfig()) {
                    mergeConfig(tunnelAuthResponse.getConfig());
                }
                mergeUnknownFields(tunnelAuthResponse.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                TunnelAuthResponse tunnelAuthResponse = null;
                try {
                    tunnelAuthResponse = (TunnelAuthResponse) TunnelAuthResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    // keep whatever was read before the failure
                    tunnelAuthResponse = (TunnelAuthResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (tunnelAuthResponse != null) {
                        mergeFrom(tunnelAuthResponse);
                    }
                }
                return this;
            }

            public int getRet() {
                return this.ret_;
            }

            public Builder setRet(int value) {
                this.ret_ = value;
                onChanged();
                return this;
            }

            public Builder clearRet() {
                this.ret_ = 0;
                onChanged();
                return this;
            }

            public String getMsg() {
                Object obj = this.msg_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.msg_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getMsgBytes() {
                Object obj = this.msg_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.msg_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setMsg(String value) {
                if (value != null) {
                    this.msg_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMsg() {
                this.msg_ = TunnelAuthResponse.getDefaultInstance().getMsg();
                onChanged();
                return this;
            }

            public Builder setMsgBytes(ByteString byteString) {
                if (byteString != null) {
                    TunnelAuthResponse.checkByteStringIsUtf8(byteString);
                    this.msg_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public ByteString getSessionId() {
                return this.sessionId_;
            }

            public Builder setSessionId(ByteString byteString) {
                if (byteString != null) {
                    this.sessionId_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearSessionId() {
                this.sessionId_ = TunnelAuthResponse.getDefaultInstance().getSessionId();
                onChanged();
                return this;
            }

            private void ensureHostListIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.hostList_ = new ArrayList<>(this.hostList_);
                    this.bitField0_ |= 8;
                }
            }

            public List<HostList> getHostListList() {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.hostList_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            public int getHostListCount() {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.hostList_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            public HostList getHostList(int i) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.hostList_.get(i);
                }
                return repeatedFieldBuilderV3.getMessage(i);
            }

            public Builder setHostList(int i, HostList hostList) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (hostList != null) {
                        ensureHostListIsMutable();
                        this.hostList_.set(i, hostList);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(i, hostList);
                }
                return this;
            }

            public Builder setHostList(int i, HostList.Builder builder) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureHostListIsMutable();
                    this.hostList_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addHostList(HostList hostList) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (hostList != null) {
                        ensureHostListIsMutable();
                        this.hostList_.add(hostList);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(hostList);
                }
                return this;
            }

            public Builder addHostList(int i, HostList hostList) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (hostList != null) {
                        ensureHostListIsMutable();
                        this.hostList_.add(i, hostList);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(i, hostList);
                }
                return this;
            }

            public Builder addHostList(HostList.Builder builder) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureHostListIsMutable();
                    this.hostList_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addHostList(int i, HostList.Builder builder) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureHostListIsMutable();
                    this.hostList_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllHostList(Iterable<? extends HostList> iterable) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureHostListIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.hostList_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearHostList() {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.hostList_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeHostList(int i) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureHostListIsMutable();
                    this.hostList_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            public HostList.Builder getHostListBuilder(int i) {
                return getHostListFieldBuilder().getBuilder(i);
            }

            public HostListOrBuilder getHostListOrBuilder(int i) {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.hostList_.get(i);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            public List<? extends HostListOrBuilder> getHostListOrBuilderList() {
                RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> repeatedFieldBuilderV3 = this.hostListBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.hostList_);
            }

            public HostList.Builder addHostListBuilder() {
                return getHostListFieldBuilder().addBuilder(HostList.getDefaultInstance());
            }

            public HostList.Builder addHostListBuilder(int i) {
                return getHostListFieldBuilder().addBuilder(i, HostList.getDefaultInstance());
            }

            public List<HostList.Builder> getHostListBuilderList() {
                return getHostListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<HostList, HostList.Builder, HostListOrBuilder> getHostListFieldBuilder() {
                if (this.hostListBuilder_ == null) {
                    this.hostListBuilder_ = new RepeatedFieldBuilderV3<>(this.hostList_, (this.bitField0_ & 8) == 8, getParentForChildren(), isClean());
                    this.hostList_ = null;
                }
                return this.hostListBuilder_;
            }

            public boolean hasConfig() {
                return (this.configBuilder_ == null && this.config_ == null) ? false : true;
            }

            public Config getConfig() {
                SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> singleFieldBuilderV3 = this.configBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Config config = this.config_;
                    return config == null ? Config.getDefaultInstance() : config;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setConfig(Config config) {
                SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> singleFieldBuilderV3 = this.configBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (config != null) {
                        this.config_ = config;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(config);
                }
                return this;
            }

            public Builder setConfig(Config.Builder builder) {
                SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> singleFieldBuilderV3 = this.configBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.config_ = builder.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builder.build());
                }
                return this;
            }

            public Builder mergeConfig(Config config) {
                SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> singleFieldBuilderV3 = this.configBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Config current = this.config_;
                    if (current != null) {
                        this.config_ = Config.newBuilder(current).mergeFrom(config).buildPartial();
                    } else {
                        this.config_ = config;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(config);
                }
                return this;
            }

            public Builder clearConfig() {
                if (this.configBuilder_ == null) {
                    this.config_ = null;
                    onChanged();
                } else {
                    this.config_ = null;
                    this.configBuilder_ = null;
                }
                return this;
            }

            public Config.Builder getConfigBuilder() {
                onChanged();
                return getConfigFieldBuilder().getBuilder();
            }

            public ConfigOrBuilder getConfigOrBuilder() {
                SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> singleFieldBuilderV3 = this.configBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                Config config = this.config_;
                return config == null ? Config.getDefaultInstance() : config;
            }

            private SingleFieldBuilderV3<Config, Config.Builder, ConfigOrBuilder> getConfigFieldBuilder() {
                if (this.configBuilder_ == null) {
                    this.configBuilder_ = new SingleFieldBuilderV3<>(getConfig(), getParentForChildren(), isClean());
                    this.config_ = null;
                }
                return this.configBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFieldsProto3(unknownFieldSet);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            public final boolean isInitialized() {
                return true;
            }
        }

        public interface ConfigOrBuilder extends MessageOrBuilder {
            int getCliIdleTimeout();

            int getConnTimeout();

            int getHeartBeatInterval();

            int getSvrIdleTimeout();
        }

        public interface HostListOrBuilder extends MessageOrBuilder {
            String getHost();

            ByteString getHostBytes();

            String getIp();

            ByteString getIpBytes();

            String getPath();

            ByteString getPathBytes();

            int getPort();

            int getType();
        }

        public static final class Config extends GeneratedMessageV3 implements ConfigOrBuilder {
            public static final int CLI_IDLE_TIMEOUT_FIELD_NUMBER = 4;
            public static final int CONN_TIMEOUT_FIELD_NUMBER = 2;
            private static final Config DEFAULT_INSTANCE = new Config();
            public static final int HEART_BEAT_INTERVAL_FIELD_NUMBER = 1;
            private static final Parser<Config> PARSER = new AbstractParser<Config>() {
                public Config parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new Config(codedInputStream, extensionRegistryLite);
                }
            };
            public static final int SVR_IDLE_TIMEOUT_FIELD_NUMBER = 3;
            private static final long serialVersionUID = 0;
            private int cliIdleTimeout_;
            private int connTimeout_;
            private int heartBeatInterval_;
            private byte memoizedIsInitialized;
            private int svrIdleTimeout_;

            private Config(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = -1;
            }

            private Config() {
                this.memoizedIsInitialized = -1;
                this.heartBeatInterval_ = 0;
                this.connTimeout_ = 0;
                this.svrIdleTimeout_ = 0;
                this.cliIdleTimeout_ = 0;
            }

            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private Config(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistryLite != null) {
                    UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                    boolean done = false;
                    try {
                        while (!done) {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 8) {
                                this.heartBeatInterval_ = codedInputStream.readInt32();
                            } else if (readTag == 16) {
                                this.connTimeout_ = codedInputStream.readInt32();
                            } else if (readTag == 24) {
                                this.svrIdleTimeout_ = codedInputStream.readInt32();
                            } else if (readTag == 32) {
                                this.cliIdleTimeout_ = codedInputStream.readInt32();
                            } else if (!parseUnknownFieldProto3(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                    }
                    return;
                }
                throw new NullPointerException();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_fieldAccessorTable.ensureFieldAccessorsInitialized(Config.class, Builder.class);
            }

            public int getHeartBeatInterval() {
                return this.heartBeatInterval_;
            }

            public int getConnTimeout() {
                return this.connTimeout_;
            }

            public int getSvrIdleTimeout() {
                return this.svrIdleTimeout_;
            }

            public int getCliIdleTimeout() {
                return this.cliIdleTimeout_;
            }

            public final boolean isInitialized() {
                byte initialized = this.memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                int heartBeatInterval = this.heartBeatInterval_;
                if (heartBeatInterval != 0) {
                    codedOutputStream.writeInt32(1, heartBeatInterval);
                }
                int connTimeout = this.connTimeout_;
                if (connTimeout != 0) {
                    codedOutputStream.writeInt32(2, connTimeout);
                }
                int svrIdleTimeout = this.svrIdleTimeout_;
                if (svrIdleTimeout != 0) {
                    codedOutputStream.writeInt32(3, svrIdleTimeout);
                }
                int cliIdleTimeout = this.cliIdleTimeout_;
                if (cliIdleTimeout != 0) {
                    codedOutputStream.writeInt32(4, cliIdleTimeout);
                }
                this.unknownFields.writeTo(codedOutputStream);
            }

            public int getSerializedSize() {
                int memoized = this.memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int size = 0;
                int heartBeatInterval = this.heartBeatInterval_;
                if (heartBeatInterval != 0) {
                    size = 0 + CodedOutputStream.computeInt32Size(1, heartBeatInterval);
                }
                int connTimeout = this.connTimeout_;
                if (connTimeout != 0) {
                    size += CodedOutputStream.computeInt32Size(2, connTimeout);
                }
                int svrIdleTimeout = this.svrIdleTimeout_;
                if (svrIdleTimeout != 0) {
                    size += CodedOutputStream.computeInt32Size(3, svrIdleTimeout);
                }
                int cliIdleTimeout = this.cliIdleTimeout_;
                if (cliIdleTimeout != 0) {
                    size += CodedOutputStream.computeInt32Size(4, cliIdleTimeout);
                }
                int serializedSize = size + this.unknownFields.getSerializedSize();
                this.memoizedSize = serializedSize;
                return serializedSize;
            }

            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof Config)) {
                    return super.equals(obj);
                }
                Config config = (Config) obj;
                return getHeartBeatInterval() == config.getHeartBeatInterval() && getConnTimeout() == config.getConnTimeout() && getSvrIdleTimeout() == config.getSvrIdleTimeout() && getCliIdleTimeout() == config.getCliIdleTimeout() && this.unknownFields.equals(config.unknownFields);
            }

            public int hashCode() {
                int cached = this.memoizedHashCode;
                if (cached != 0) {
                    return cached;
                }
                int hash = ((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getHeartBeatInterval()) * 37) + 2) * 53) + getConnTimeout()) * 37) + 3) * 53) + getSvrIdleTimeout()) * 37) + 4) * 53) + getCliIdleTimeout();
                int result = (hash * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = result;
                return result;
            }

            public static Config parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteBuffer);
            }

            public static Config parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
            }

            public static Config parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteString);
            }

            public static Config parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteString, extensionRegistryLite);
            }

            public static Config parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Config parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistryLite);
            }

            public static Config parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
            }

            public static Config parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
            }

            public static Config parseDelimitedFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
            }

            public static Config parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
            }

            public static Config parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
            }

            public static Config parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Config config) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(config);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
                return new Builder(builderParent);
            }

            public static Config getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Config> parser() {
                return PARSER;
            }

            public Parser<Config> getParserForType() {
                return PARSER;
            }

            public Config getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ConfigOrBuilder {
                private int cliIdleTimeout_;
                private int connTimeout_;
                private int heartBeatInterval_;
                private int svrIdleTimeout_;

                public static final Descriptors.Descriptor getDescriptor() {
                    return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_descriptor;
                }

                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_fieldAccessorTable.ensureFieldAccessorsInitialized(Config.class, Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                    super(builderParent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean alwaysUse = GeneratedMessageV3.alwaysUseFieldBuilders;
                }

                public Builder clear() {
                    super.clear();
                    this.heartBeatInterval_ = 0;
                    this.connTimeout_ = 0;
                    this.svrIdleTimeout_ = 0;
                    this.cliIdleTimeout_ = 0;
                    return this;
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_Config_descriptor;
                }

                public Config getDefaultInstanceForType() {
                    return Config.getDefaultInstance();
                }

                public Config build() {
                    Config buildPartial = buildPartial();
                    if (buildPartial.isInitialized()) {
                        return buildPartial;
                    }
                    throw newUninitializedMessageException((Message) buildPartial);
                }

                public Config buildPartial() {
                    Config config = new Config(this);
                    config.heartBeatInterval_ = this.heartBeatInterval_;
                    config.connTimeout_ = this.connTimeout_;
                    config.svrIdleTimeout_ = this.svrIdleTimeout_;
                    config.cliIdleTimeout_ = this.cliIdleTimeout_;
                    onBuilt();
                    return config;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                    return (Builder) super.setField(fieldDescriptor, obj);
                }

                public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                    return (Builder) super.clearField(fieldDescriptor);
                }

                public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                    return (Builder) super.clearOneof(oneofDescriptor);
                }

                public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                    return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
                }

                public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                    return (Builder) super.addRepeatedField(fieldDescriptor, obj);
                }

                public Builder mergeFrom(Message message) {
                    if (message instanceof Config) {
                        return mergeFrom((Config) message);
                    }
                    super.mergeFrom(message);
                    return this;
                }

                public Builder mergeFrom(Config config) {
                    if (config == Config.getDefaultInstance()) {
                        return this;
                    }
                    if (config.getHeartBeatInterval() != 0) {
                        setHeartBeatInterval(config.getHeartBeatInterval());
                    }
                    if (config.getConnTimeout() != 0) {
                        setConnTimeout(config.getConnTimeout());
                    }
                    if (config.getSvrIdleTimeout() != 0) {
                        setSvrIdleTimeout(config.getSvrIdleTimeout());
                    }
                    if (config.getCliIdleTimeout() != 0) {
                        setCliIdleTimeout(config.getCliIdleTimeout());
                    }
                    mergeUnknownFields(config.unknownFields);
                    onChanged();
                    return this;
                }

                public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                    Config config = null;
                    try {
                        config = (Config) Config.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // keep whatever was read before the failure
                        config = (Config) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (config != null) {
                            mergeFrom(config);
                        }
                    }
                    return this;
                }

                public int getHeartBeatInterval() {
                    return this.heartBeatInterval_;
                }

                public Builder setHeartBeatInterval(int value) {
                    this.heartBeatInterval_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearHeartBeatInterval() {
                    this.heartBeatInterval_ = 0;
                    onChanged();
                    return this;
                }

                public int getConnTimeout() {
                    return this.connTimeout_;
                }

                public Builder setConnTimeout(int value) {
                    this.connTimeout_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearConnTimeout() {
                    this.connTimeout_ = 0;
                    onChanged();
                    return this;
                }

                public int getSvrIdleTimeout() {
                    return this.svrIdleTimeout_;
                }

                public Builder setSvrIdleTimeout(int value) {
                    this.svrIdleTimeout_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearSvrIdleTimeout() {
                    this.svrIdleTimeout_ = 0;
                    onChanged();
                    return this;
                }

                public int getCliIdleTimeout() {
                    return this.cliIdleTimeout_;
                }

                public Builder setCliIdleTimeout(int value) {
                    this.cliIdleTimeout_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearCliIdleTimeout() {
                    this.cliIdleTimeout_ = 0;
                    onChanged();
                    return this;
                }

                public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                    return (Builder) super.setUnknownFieldsProto3(unknownFieldSet);
                }

                public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                    return (Builder) super.mergeUnknownFields(unknownFieldSet);
                }

                public final boolean isInitialized() {
                    return true;
                }
            }
        }

        public static final class HostList extends GeneratedMessageV3 implements HostListOrBuilder {
            public static final int HOST_FIELD_NUMBER = 3;
            public static final int IP_FIELD_NUMBER = 1;
            public static final int PATH_FIELD_NUMBER = 5;
            public static final int PORT_FIELD_NUMBER = 2;
            public static final int TYPE_FIELD_NUMBER = 4;
            private static final HostList DEFAULT_INSTANCE = new HostList();
            private static final Parser<HostList> PARSER = new AbstractParser<HostList>() {
                public HostList parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new HostList(codedInputStream, extensionRegistryLite);
                }
            };
            private static final long serialVersionUID = 0;
            private volatile Object host_;
            private volatile Object ip_;
            private byte memoizedIsInitialized;
            private int port_;
            private volatile Object path_;
            private int type_;

            private HostList(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.memoizedIsInitialized = -1;
            }

            private HostList() {
                this.memoizedIsInitialized = -1;
                this.ip_ = "";
                this.port_ = 0;
                this.host_ = "";
                this.type_ = 0;
                this.path_ = "";
            }

            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private HostList(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistryLite != null) {
                    UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                    boolean done = false;
                    try {
                        while (!done) {
                            int readTag = codedInputStream.readTag();
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                this.ip_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 16) {
                                this.port_ = codedInputStream.readInt32();
                            } else if (readTag == 26) {
                                this.host_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 32) {
                                this.type_ = codedInputStream.readInt32();
                            } else if (readTag == 42) {
                                this.path_ = codedInputStream.readStringRequireUtf8();
                            } else if (!parseUnknownFieldProto3(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                    }
                    return;
                }
                throw new NullPointerException();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_fieldAccessorTable.ensureFieldAccessorsInitialized(HostList.class, Builder.class);
            }

            public String getIp() {
                Object obj = this.ip_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.ip_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getIpBytes() {
                Object obj = this.ip_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.ip_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public int getPort() {
                return this.port_;
            }

            public String getHost() {
                Object obj = this.host_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.host_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getHostBytes() {
                Object obj = this.host_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.host_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public int getType() {
                return this.type_;
            }

            public String getPath() {
                Object obj = this.path_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.path_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getPathBytes() {
                Object obj = this.path_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.path_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final boolean isInitialized() {
                byte initialized = this.memoizedIsInitialized;
                if (initialized == 1) {
                    return true;
                }
                if (initialized == 0) {
                    return false;
                }
                this.memoizedIsInitialized = 1;
                return true;
            }

            public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
                if (!getIpBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(codedOutputStream, 1, this.ip_);
                }
                int port = this.port_;
                if (port != 0) {
                    codedOutputStream.writeInt32(2, port);
                }
                if (!getHostBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(codedOutputStream, 3, this.host_);
                }
                int type = this.type_;
                if (type != 0) {
                    codedOutputStream.writeInt32(4, type);
                }
                if (!getPathBytes().isEmpty()) {
                    GeneratedMessageV3.writeString(codedOutputStream, 5, this.path_);
                }
                this.unknownFields.writeTo(codedOutputStream);
            }

            public int getSerializedSize() {
                int memoized = this.memoizedSize;
                if (memoized != -1) {
                    return memoized;
                }
                int size = 0;
                if (!getIpBytes().isEmpty()) {
                    size = 0 + GeneratedMessageV3.computeStringSize(1, this.ip_);
                }
                int port = this.port_;
                if (port != 0) {
                    size += CodedOutputStream.computeInt32Size(2, port);
                }
                if (!getHostBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.host_);
                }
                int type = this.type_;
                if (type != 0) {
                    size += CodedOutputStream.computeInt32Size(4, type);
                }
                if (!getPathBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(5, this.path_);
                }
                int serializedSize = size + this.unknownFields.getSerializedSize();
                this.memoizedSize = serializedSize;
                return serializedSize;
            }

            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof HostList)) {
                    return super.equals(obj);
                }
                HostList hostList = (HostList) obj;
                return getIp().equals(hostList.getIp()) && getPort() == hostList.getPort() && getHost().equals(hostList.getHost()) && getType() == hostList.getType() && getPath().equals(hostList.getPath()) && this.unknownFields.equals(hostList.unknownFields);
            }

            public int hashCode() {
                int cached = this.memoizedHashCode;
                if (cached != 0) {
                    return cached;
                }
                int hash = ((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getIp().hashCode()) * 37) + 2) * 53) + getPort()) * 37) + 3) * 53) + getHost().hashCode()) * 37) + 4) * 53) + getType()) * 37) + 5) * 53) + getPath().hashCode();
                int result = (hash * 29) + this.unknownFields.hashCode();
                this.memoizedHashCode = result;
                return result;
            }

            public static HostList parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteBuffer);
            }

            public static HostList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
            }

            public static HostList parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteString);
            }

            public static HostList parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(byteString, extensionRegistryLite);
            }

            public static HostList parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static HostList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistryLite);
            }

            public static HostList parseFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
            }

            public static HostList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
            }

            public static HostList parseDelimitedFrom(InputStream inputStream) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
            }

            public static HostList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
            }

            public static HostList parseFrom(CodedInputStream codedInputStream) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
            }

            public static HostList parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(HostList hostList) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(hostList);
            }

            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
                return new Builder(builderParent);
            }

            public static HostList getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<HostList> parser() {
                return PARSER;
            }

            public Parser<HostList> getParserForType() {
                return PARSER;
            }

            public HostList getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements HostListOrBuilder {
                private Object host_ = "";
                private Object ip_ = "";
                private Object path_ = "";
                private int port_;
                private int type_;

                public static final Descriptors.Descriptor getDescriptor() {
                    return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_descriptor;
                }

                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_fieldAccessorTable.ensureFieldAccessorsInitialized(HostList.class, Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                    super(builderParent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    boolean alwaysUse = GeneratedMessageV3.alwaysUseFieldBuilders;
                }

                public Builder clear() {
                    super.clear();
                    this.ip_ = "";
                    this.port_ = 0;
                    this.host_ = "";
                    this.type_ = 0;
                    this.path_ = "";
                    return this;
                }

                public Descriptors.Descriptor getDescriptorForType() {
                    return TunnelAuthProto.internal_static_com_tencent_kuaibao_TunnelAuthResponse_HostList_descriptor;
                }

                public HostList getDefaultInstanceForType() {
                    return HostList.getDefaultInstance();
                }

                public HostList build() {
                    HostList buildPartial = buildPartial();
                    if (buildPartial.isInitialized()) {
                        return buildPartial;
                    }
                    throw newUninitializedMessageException((Message) buildPartial);
                }

                public HostList buildPartial() {
                    HostList hostList = new HostList(this);
                    hostList.ip_ = this.ip_;
                    hostList.port_ = this.port_;
                    hostList.host_ = this.host_;
                    hostList.type_ = this.type_;
                    hostList.path_ = this.path_;
                    onBuilt();
                    return hostList;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                    return (Builder) super.setField(fieldDescriptor, obj);
                }

                public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                    return (Builder) super.clearField(fieldDescriptor);
                }

                public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                    return (Builder) super.clearOneof(oneofDescriptor);
                }

                public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                    return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
                }

                public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                    return (Builder) super.addRepeatedField(fieldDescriptor, obj);
                }

                public Builder mergeFrom(Message message) {
                    if (message instanceof HostList) {
                        return mergeFrom((HostList) message);
                    }
                    super.mergeFrom(message);
                    return this;
                }

                public Builder mergeFrom(HostList hostList) {
                    if (hostList == HostList.getDefaultInstance()) {
                        return this;
                    }
                    if (!hostList.getIp().isEmpty()) {
                        this.ip_ = hostList.ip_;
                        onChanged();
                    }
                    if (hostList.getPort() != 0) {
                        setPort(hostList.getPort());
                    }
                    if (!hostList.getHost().isEmpty()) {
                        this.host_ = hostList.host_;
                        onChanged();
                    }
                    if (hostList.getType() != 0) {
                        setType(hostList.getType());
                    }
                    if (!hostList.getPath().isEmpty()) {
                        this.path_ = hostList.path_;
                        onChanged();
                    }
                    mergeUnknownFields(hostList.unknownFields);
                    onChanged();
                    return this;
                }

                public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                    HostList hostList = null;
                    try {
                        hostList = (HostList) HostList.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // keep whatever was read before the failure
                        hostList = (HostList) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (hostList != null) {
                            mergeFrom(hostList);
                        }
                    }
                    return this;
                }

                public String getIp() {
                    Object obj = this.ip_;
                    if (obj instanceof String) {
                        return (String) obj;
                    }
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    this.ip_ = stringUtf8;
                    return stringUtf8;
                }

                public ByteString getIpBytes() {
                    Object obj = this.ip_;
                    if (!(obj instanceof String)) {
                        return (ByteString) obj;
                    }
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.ip_ = copyFromUtf8;
                    return copyFromUtf8;
                }

                public Builder setIp(String value) {
                    if (value != null) {
                        this.ip_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearIp() {
                    this.ip_ = HostList.getDefaultInstance().getIp();
                    onChanged();
                    return this;
                }

                public Builder setIpBytes(ByteString byteString) {
                    if (byteString != null) {
                        HostList.checkByteStringIsUtf8(byteString);
                        this.ip_ = byteString;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public int getPort() {
                    return this.port_;
                }

                public Builder setPort(int value) {
                    this.port_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPort() {
                    this.port_ = 0;
                    onChanged();
                    return this;
                }

                public String getHost() {
                    Object obj = this.host_;
                    if (obj instanceof String) {
                        return (String) obj;
                    }
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    this.host_ = stringUtf8;
                    return stringUtf8;
                }

                public ByteString getHostBytes() {
                    Object obj = this.host_;
                    if (!(obj instanceof String)) {
                        return (ByteString) obj;
                    }
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.host_ = copyFromUtf8;
                    return copyFromUtf8;
                }

                public Builder setHost(String value) {
                    if (value != null) {
                        this.host_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearHost() {
                    this.host_ = HostList.getDefaultInstance().getHost();
                    onChanged();
                    return this;
                }

                public Builder setHostBytes(ByteString byteString) {
                    if (byteString != null) {
                        HostList.checkByteStringIsUtf8(byteString);
                        this.host_ = byteString;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public int getType() {
                    return this.type_;
                }

                public Builder setType(int value) {
                    this.type_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearType() {
                    this.type_ = 0;
                    onChanged();
                    return this;
                }

                public String getPath() {
                    Object obj = this.path_;
                    if (obj instanceof String) {
                        return (String) obj;
                    }
                    String stringUtf8 = ((ByteString) obj).toStringUtf8();
                    this.path_ = stringUtf8;
                    return stringUtf8;
                }

                public ByteString getPathBytes() {
                    Object obj = this.path_;
                    if (!(obj instanceof String)) {
                        return (ByteString) obj;
                    }
                    ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                    this.path_ = copyFromUtf8;
                    return copyFromUtf8;
                }

                public Builder setPath(String value) {
                    if (value != null) {
                        this.path_ = value;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public Builder clearPath() {
                    this.path_ = HostList.getDefaultInstance().getPath();
                    onChanged();
                    return this;
                }

                public Builder setPathBytes(ByteString byteString) {
                    if (byteString != null) {
                        HostList.checkByteStringIsUtf8(byteString);
                        this.path_ = byteString;
                        onChanged();
                        return this;
                    }
                    throw new NullPointerException();
                }

                public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                    return (Builder) super.setUnknownFieldsProto3(unknownFieldSet);
                }

                public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                    return (Builder) super.mergeUnknownFields(unknownFieldSet);
                }

                public final boolean isInitialized() {
                    return true;
                }
            }
        }
    }
}
