package com.tencent.reading.tunnel.core.protocol.model.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CmdReportBodyProto {
    private static final Descriptors.Descriptor internal_static_com_tencent_kuaibao_CmdReportBody_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_tencent_kuaibao_CmdReportBody_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_tencent_kuaibao_ReportMessage_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_tencent_kuaibao_ReportMessage_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0013CmdReportBody.proto\u0012\u0013com.tencent.kuaibao\"C\n\rCmdReportBody\u00122\n\u0006report\u0018\u0001 \u0003(\u000b2\".com.tencent.kuaibao.ReportMessage\"?\n\rReportMessage\u0012\u000f\n\u0007command\u0018\u0001 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007message\u0018\u0003 \u0001(\fBP\n4com.tencent.reading.tunnel.core.protocol.model.protoB\u0012CmdReportBodyProto\u00a2\u0002\u0003KBPb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                CmdReportBodyProto.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_tencent_kuaibao_CmdReportBody_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_tencent_kuaibao_CmdReportBody_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_tencent_kuaibao_CmdReportBody_descriptor, new String[]{"Report"});
        internal_static_com_tencent_kuaibao_ReportMessage_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_tencent_kuaibao_ReportMessage_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_tencent_kuaibao_ReportMessage_descriptor, new String[]{"Command", "Type", "Message"});
    }

    private CmdReportBodyProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class CmdReportBody extends GeneratedMessageV3 implements CmdReportBodyOrBuilder {
        private static final CmdReportBody DEFAULT_INSTANCE = new CmdReportBody();
        private static final Parser<CmdReportBody> PARSER = new AbstractParser<CmdReportBody>() {
            public CmdReportBody parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new CmdReportBody(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int REPORT_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private List<ReportMessage> report_;

        private CmdReportBody(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private CmdReportBody() {
            this.memoizedIsInitialized = -1;
            this.report_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CmdReportBody(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                int mutableBitField = 0;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            // Tag 0 or an unhandled field ends the message
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                if ((mutableBitField & 1) != 1) {
                                    this.report_ = new ArrayList<>();
                                    mutableBitField |= 1;
                                }
                                this.report_.add(codedInputStream.readMessage(ReportMessage.parser(), extensionRegistryLite));
                            } else if (!parseUnknownFieldProto3(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable t) {
                        if ((mutableBitField & 1) == 1) {
                            this.report_ = Collections.unmodifiableList(this.report_);
                        }
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                        throw t;
                    }
                }
                if ((mutableBitField & 1) == 1) {
                    this.report_ = Collections.unmodifiableList(this.report_);
                }
                this.unknownFields = newBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CmdReportBodyProto.internal_static_com_tencent_kuaibao_CmdReportBody_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return CmdReportBodyProto.internal_static_com_tencent_kuaibao_CmdReportBody_fieldAccessorTable.ensureFieldAccessorsInitialized(CmdReportBody.class, Builder.class);
        }

        public List<ReportMessage> getReportList() {
            return this.report_;
        }

        public List<? extends ReportMessageOrBuilder> getReportOrBuilderList() {
            return this.report_;
        }

        public int getReportCount() {
            return this.report_.size();
        }

        public ReportMessage getReport(int i) {
            return this.report_.get(i);
        }

        public ReportMessageOrBuilder getReportOrBuilder(int i) {
            return this.report_.get(i);
        }

        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            for (int i = 0; i < this.report_.size(); i++) {
                codedOutputStream.writeMessage(1, this.report_.get(i));
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            for (int index = 0; index < this.report_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(1, this.report_.get(index));
            }
            this.memoizedSize = size + this.unknownFields.getSerializedSize();
            return this.memoizedSize;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CmdReportBody)) {
                return super.equals(obj);
            }
            CmdReportBody cmdReportBody = (CmdReportBody) obj;
            return (getReportList().equals(cmdReportBody.getReportList())) && this.unknownFields.equals(cmdReportBody.unknownFields);
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = 779 + getDescriptor().hashCode();
            if (getReportCount() > 0) {
                hashCode = (((hashCode * 37) + 1) * 53) + getReportList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static CmdReportBody parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static CmdReportBody parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static CmdReportBody parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static CmdReportBody parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static CmdReportBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CmdReportBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static CmdReportBody parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static CmdReportBody parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static CmdReportBody parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static CmdReportBody parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static CmdReportBody parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static CmdReportBody parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(CmdReportBody cmdReportBody) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(cmdReportBody);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static CmdReportBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmdReportBody> parser() {
            return PARSER;
        }

        public Parser<CmdReportBody> getParserForType() {
            return PARSER;
        }

        public CmdReportBody getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CmdReportBodyOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> reportBuilder_;
            private List<ReportMessage> report_ = Collections.emptyList();

            public static final Descriptors.Descriptor getDescriptor() {
                return CmdReportBodyProto.internal_static_com_tencent_kuaibao_CmdReportBody_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return CmdReportBodyProto.internal_static_com_tencent_kuaibao_CmdReportBody_fieldAccessorTable.ensureFieldAccessorsInitialized(CmdReportBody.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (CmdReportBody.alwaysUseFieldBuilders) {
                    getReportFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.report_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return CmdReportBodyProto.internal_static_com_tencent_kuaibao_CmdReportBody_descriptor;
            }

            public CmdReportBody getDefaultInstanceForType() {
                return CmdReportBody.getDefaultInstance();
            }

            public CmdReportBody build() {
                CmdReportBody buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public CmdReportBody buildPartial() {
                CmdReportBody cmdReportBody = new CmdReportBody(this);
                int fromBitField0_ = this.bitField0_;
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.report_ = Collections.unmodifiableList(this.report_);
                        this.bitField0_ &= -2;
                    }
                    cmdReportBody.report_ = this.report_;
                } else {
                    cmdReportBody.report_ = repeatedFieldBuilderV3.build();
                }
                onBuilt();
                return cmdReportBody;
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
                if (message instanceof CmdReportBody) {
                    return mergeFrom((CmdReportBody) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(CmdReportBody cmdReportBody) {
                if (cmdReportBody == CmdReportBody.getDefaultInstance()) {
                    return this;
                }
                if (this.reportBuilder_ == null) {
                    if (!cmdReportBody.report_.isEmpty()) {
                        if (this.report_.isEmpty()) {
                            this.report_ = cmdReportBody.report_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureReportIsMutable();
                            this.report_.addAll(cmdReportBody.report_);
                        }
                        onChanged();
                    }
                } else if (!cmdReportBody.report_.isEmpty()) {
                    if (this.reportBuilder_.isEmpty()) {
                        this.reportBuilder_.dispose();
                        this.reportBuilder_ = null;
                        this.report_ = cmdReportBody.report_;
                        this.bitField0_ &= -2;
                        this.reportBuilder_ = CmdReportBody.alwaysUseFieldBuilders ? getReportFieldBuilder() : null;
                    } else {
                        this.reportBuilder_.addAllMessages(cmdReportBody.report_);
                    }
                }
                mergeUnknownFields(cmdReportBody.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                CmdReportBody cmdReportBody = null;
                CmdReportBody parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (CmdReportBody) CmdReportBody.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        cmdReportBody = (CmdReportBody) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (cmdReportBody != null) {
                        mergeFrom(cmdReportBody);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            private void ensureReportIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.report_ = new ArrayList<>(this.report_);
                    this.bitField0_ |= 1;
                }
            }

            public List<ReportMessage> getReportList() {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.report_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            public int getReportCount() {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.report_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            public ReportMessage getReport(int i) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.report_.get(i);
                }
                return repeatedFieldBuilderV3.getMessage(i);
            }

            public Builder setReport(int i, ReportMessage reportMessage) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (reportMessage != null) {
                        ensureReportIsMutable();
                        this.report_.set(i, reportMessage);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(i, reportMessage);
                }
                return this;
            }

            public Builder setReport(int i, ReportMessage.Builder builder) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureReportIsMutable();
                    this.report_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addReport(ReportMessage reportMessage) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (reportMessage != null) {
                        ensureReportIsMutable();
                        this.report_.add(reportMessage);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(reportMessage);
                }
                return this;
            }

            public Builder addReport(int i, ReportMessage reportMessage) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (reportMessage != null) {
                        ensureReportIsMutable();
                        this.report_.add(i, reportMessage);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(i, reportMessage);
                }
                return this;
            }

            public Builder addReport(ReportMessage.Builder builder) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureReportIsMutable();
                    this.report_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addReport(int i, ReportMessage.Builder builder) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureReportIsMutable();
                    this.report_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllReport(Iterable<? extends ReportMessage> iterable) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureReportIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.report_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearReport() {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.report_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeReport(int i) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureReportIsMutable();
                    this.report_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            public ReportMessage.Builder getReportBuilder(int i) {
                return (ReportMessage.Builder) getReportFieldBuilder().getBuilder(i);
            }

            public ReportMessageOrBuilder getReportOrBuilder(int i) {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.report_.get(i);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(i);
            }

            public List<? extends ReportMessageOrBuilder> getReportOrBuilderList() {
                RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> repeatedFieldBuilderV3 = this.reportBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.report_);
            }

            public ReportMessage.Builder addReportBuilder() {
                return (ReportMessage.Builder) getReportFieldBuilder().addBuilder(ReportMessage.getDefaultInstance());
            }

            public ReportMessage.Builder addReportBuilder(int i) {
                return (ReportMessage.Builder) getReportFieldBuilder().addBuilder(i, ReportMessage.getDefaultInstance());
            }

            public List<ReportMessage.Builder> getReportBuilderList() {
                return getReportFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ReportMessage, ReportMessage.Builder, ReportMessageOrBuilder> getReportFieldBuilder() {
                if (this.reportBuilder_ == null) {
                    this.reportBuilder_ = new RepeatedFieldBuilderV3<>(this.report_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.report_ = null;
                }
                return this.reportBuilder_;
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

    public interface CmdReportBodyOrBuilder extends MessageOrBuilder {
        ReportMessage getReport(int i);

        int getReportCount();

        List<ReportMessage> getReportList();

        ReportMessageOrBuilder getReportOrBuilder(int i);

        List<? extends ReportMessageOrBuilder> getReportOrBuilderList();
    }

    public static final class ReportMessage extends GeneratedMessageV3 implements ReportMessageOrBuilder {
        public static final int COMMAND_FIELD_NUMBER = 1;
        private static final ReportMessage DEFAULT_INSTANCE = new ReportMessage();
        private static final Parser<ReportMessage> PARSER = new AbstractParser<ReportMessage>() {
            public ReportMessage parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ReportMessage(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int MESSAGE_FIELD_NUMBER = 3;
        public static final int TYPE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private volatile Object command_;
        private byte memoizedIsInitialized;
        private ByteString message_;
        private int type_;

        private ReportMessage(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ReportMessage() {
            this.memoizedIsInitialized = -1;
            this.command_ = "";
            this.type_ = 0;
            this.message_ = ByteString.EMPTY;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ReportMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistryLite != null) {
                UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int readTag = codedInputStream.readTag();
                            // Tag 0 or an unhandled field ends the message
                            if (readTag == 0) {
                                done = true;
                            } else if (readTag == 10) {
                                this.command_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 16) {
                                this.type_ = codedInputStream.readInt32();
                            } else if (readTag == 26) {
                                this.message_ = codedInputStream.readBytes();
                            } else if (!parseUnknownFieldProto3(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                        }
                    } catch (Throwable t) {
                        this.unknownFields = newBuilder.build();
                        makeExtensionsImmutable();
                        throw t;
                    }
                }
                this.unknownFields = newBuilder.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CmdReportBodyProto.internal_static_com_tencent_kuaibao_ReportMessage_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return CmdReportBodyProto.internal_static_com_tencent_kuaibao_ReportMessage_fieldAccessorTable.ensureFieldAccessorsInitialized(ReportMessage.class, Builder.class);
        }

        public String getCommand() {
            Object obj = this.command_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.command_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCommandBytes() {
            Object obj = this.command_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.command_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getType() {
            return this.type_;
        }

        public ByteString getMessage() {
            return this.message_;
        }

        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getCommandBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.command_);
            }
            int type = this.type_;
            if (type != 0) {
                codedOutputStream.writeInt32(2, type);
            }
            if (!this.message_.isEmpty()) {
                codedOutputStream.writeBytes(3, this.message_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (!getCommandBytes().isEmpty()) {
                size = 0 + GeneratedMessageV3.computeStringSize(1, this.command_);
            }
            int type = this.type_;
            if (type != 0) {
                size += CodedOutputStream.computeInt32Size(2, type);
            }
            if (!this.message_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(3, this.message_);
            }
            this.memoizedSize = size + this.unknownFields.getSerializedSize();
            return this.memoizedSize;
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReportMessage)) {
                return super.equals(obj);
            }
            ReportMessage reportMessage = (ReportMessage) obj;
            return ((getCommand().equals(reportMessage.getCommand())) && getType() == reportMessage.getType()) && getMessage().equals(reportMessage.getMessage()) && this.unknownFields.equals(reportMessage.unknownFields);
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getCommand().hashCode()) * 37) + 2) * 53) + getType()) * 37) + 3) * 53) + getMessage().hashCode();
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        public static ReportMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static ReportMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static ReportMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ReportMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ReportMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReportMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static ReportMessage parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ReportMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReportMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ReportMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReportMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ReportMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ReportMessage reportMessage) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(reportMessage);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static ReportMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReportMessage> parser() {
            return PARSER;
        }

        public Parser<ReportMessage> getParserForType() {
            return PARSER;
        }

        public ReportMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReportMessageOrBuilder {
            private Object command_ = "";
            private ByteString message_ = ByteString.EMPTY;
            private int type_;

            public static final Descriptors.Descriptor getDescriptor() {
                return CmdReportBodyProto.internal_static_com_tencent_kuaibao_ReportMessage_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return CmdReportBodyProto.internal_static_com_tencent_kuaibao_ReportMessage_fieldAccessorTable.ensureFieldAccessorsInitialized(ReportMessage.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUse = ReportMessage.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.command_ = "";
                this.type_ = 0;
                this.message_ = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return CmdReportBodyProto.internal_static_com_tencent_kuaibao_ReportMessage_descriptor;
            }

            public ReportMessage getDefaultInstanceForType() {
                return ReportMessage.getDefaultInstance();
            }

            public ReportMessage build() {
                ReportMessage buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public ReportMessage buildPartial() {
                ReportMessage reportMessage = new ReportMessage(this);
                reportMessage.command_ = this.command_;
                reportMessage.type_ = this.type_;
                reportMessage.message_ = this.message_;
                onBuilt();
                return reportMessage;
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
                if (message instanceof ReportMessage) {
                    return mergeFrom((ReportMessage) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ReportMessage reportMessage) {
                if (reportMessage == ReportMessage.getDefaultInstance()) {
                    return this;
                }
                if (!reportMessage.getCommand().isEmpty()) {
                    this.command_ = reportMessage.command_;
                    onChanged();
                }
                if (reportMessage.getType() != 0) {
                    setType(reportMessage.getType());
                }
                if (reportMessage.getMessage() != ByteString.EMPTY) {
                    setMessage(reportMessage.getMessage());
                }
                mergeUnknownFields(reportMessage.unknownFields);
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ReportMessage reportMessage = null;
                ReportMessage parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (ReportMessage) ReportMessage.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        reportMessage = (ReportMessage) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (reportMessage != null) {
                        mergeFrom(reportMessage);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public String getCommand() {
                Object obj = this.command_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.command_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCommandBytes() {
                Object obj = this.command_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.command_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCommand(String str) {
                if (str != null) {
                    this.command_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCommand() {
                this.command_ = ReportMessage.getDefaultInstance().getCommand();
                onChanged();
                return this;
            }

            public Builder setCommandBytes(ByteString byteString) {
                if (byteString != null) {
                    ReportMessage.checkByteStringIsUtf8(byteString);
                    this.command_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public int getType() {
                return this.type_;
            }

            public Builder setType(int i) {
                this.type_ = i;
                onChanged();
                return this;
            }

            public Builder clearType() {
                this.type_ = 0;
                onChanged();
                return this;
            }

            public ByteString getMessage() {
                return this.message_;
            }

            public Builder setMessage(ByteString byteString) {
                if (byteString != null) {
                    this.message_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMessage() {
                this.message_ = ReportMessage.getDefaultInstance().getMessage();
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

    public interface ReportMessageOrBuilder extends MessageOrBuilder {
        String getCommand();

        ByteString getCommandBytes();

        ByteString getMessage();

        int getType();
    }
}
