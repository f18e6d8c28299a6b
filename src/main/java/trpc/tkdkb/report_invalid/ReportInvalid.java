/*
 * Defines two protobuf-lite message classes, a report request and its response, with field
 * accessors, parse entry points and hand-written serialization. ReportInvalidReq holds two int32
 * fields, a string-to-string map and three strings, and ReportInvalidRsp holds an int32 code and a
 * string. Every parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which calls
 * back into dynamicMethod to create a mutable instance and to decode fields in MERGE_FROM_STREAM.
 * writeTo and getSerializedSize walk the same fields in field-number order and skip values equal
 * to their defaults, so the two methods must stay in step. Builders mutate a private copy of the
 * message through copyOnWrite and then delegate to the message's own setters.
 */
package trpc.tkdkb.report_invalid;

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
 * Holder class for the two nested message types; it declares no state of its own.
 */
public final class ReportInvalid {

    /**
     * Marker interface shared by ReportInvalidReq and its builder; it adds no methods beyond
     * MessageLiteOrBuilder.
     */
    public interface ReportInvalidReqOrBuilder extends
        MessageLiteOrBuilder {
    }

    /**
     * Protobuf type {@code trpc.tkdkb.report_invalid.ReportInvalidReq}
     */
    public static final class ReportInvalidReq extends
            GeneratedMessageLite<ReportInvalidReq, ReportInvalidReq.ReportInvalidReqBuilder> implements
            Serializable, ReportInvalidReqOrBuilder {
        /**
         * Shared prototype used by every parse, builder and clear call, and returned by
         * GET_DEFAULT_INSTANCE. It is frozen right after construction, so it must never be
         * mutated.
         */
        public static final ReportInvalidReq DEFAULT_INSTANCE = new ReportInvalidReq();

        static {
            // Freezes the prototype through MAKE_IMMUTABLE, which makes its typos_ map read-only
            // so that later instances cannot alter shared state through it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Only read and written in the VISIT merge, where the other message's bits are ORed in.
         */
        private int bitField0_;
        private String description_type_url;

        /**
         * Starts every string field at "" and typos_ at the shared empty map. The writeTo and
         * VISIT checks rely on these values, because they call isEmpty() directly and a null would
         * throw.
         */
        private ReportInvalidReq() {
            description_type_url = "trpc.tkdkb.report_invalid.ReportInvalidReq";
            // The empty map field is immutable, so any write must first go through
            // internalGetMutableTypos, or through the copy made in MERGE_FROM_STREAM.
            typos_ = MapFieldLite.emptyMapField();
            child_ = "";
            aid_ = "";
            reason_ = "";
        }

        public static ReportInvalidReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Zero is the default; a zero value is neither written by writeTo nor counted by
         * getSerializedSize.
         */
        private int rtype_;
        /**
         * <code>int32 rtype = 1;</code>
         * @return The rtype.
         */
        public int getRtype() {
            return rtype_;
        }
        /**
         * <code>int32 rtype = 1;</code>
         * @param value The rtype to set.
         */
        public void setRtype(int value) {
            rtype_ = value;
        }
        /**
         * <code>int32 rtype = 1;</code>
         */
        public void clearRtype() {
            rtype_ = 0;
        }

        // Default entry used to read and write the entries of the typos map.
        private static final class TyposEntryHolder {
            /**
             * One static entry describes how keys and values are encoded: both as strings with ""
             * defaults. It is used by the parse step (parseInto), by writeTo (serializeTo) and by
             * getSerializedSize (computeMessageSize). Placing it in a nested holder delays its
             * creation until the map is first used.
             */
            static final com.google.protobuf.MapEntryLite<
                    String, String> typosDefaultEntry =
                            com.google.protobuf.MapEntryLite
                            .<String, String>newDefaultInstance(
                                    com.google.protobuf.WireFormat.FieldType.STRING,
                                    "",
                                    com.google.protobuf.WireFormat.FieldType.STRING,
                                    "");
        }
        /**
         * May point at a frozen map, either the shared empty one or one frozen by MAKE_IMMUTABLE.
         * Readers use it as is, and writers must call internalGetMutableTypos.
         */
        private com.google.protobuf.MapFieldLite<
                String, String> typos_;
        private com.google.protobuf.MapFieldLite<String, String>
                internalGetTypos() {
            return typos_;
        }
        /**
         * Copy-on-write: when the current map is frozen, it is replaced by a mutable copy before
         * being returned. The copy belongs to this instance alone, so edits never reach the
         * default instance or any other message that shared the frozen map.
         */
        private com.google.protobuf.MapFieldLite<String, String>
                internalGetMutableTypos() {
            if (!typos_.isMutable()) {
                typos_ = typos_.mutableCopy();
            }
            return typos_;
        }

        public int getTyposCount() {
            return internalGetTypos().size();
        }
        /**
         * <code>map&lt;string, string&gt; typos = 2;</code>
         */
        public boolean containsTypos(
                String key) {
            // Null keys are rejected up front, before the map is consulted.
            if (key == null) { throw new NullPointerException(); }
            return internalGetTypos().containsKey(key);
        }
        /**
         * Use {@link #getTyposMap()} instead.
         */
        @Deprecated
        public Map<String, String> getTypos() {
            return getTyposMap();
        }
        /**
         * <code>map&lt;string, string&gt; typos = 2;</code>
         */
        public Map<String, String> getTyposMap() {
            // Returns a read-only view, so callers cannot change the message through it; writes
            // have to use getMutableTyposMap or the builder's putAllTypos.
            return Collections.unmodifiableMap(
                    internalGetTypos());
        }
        /**
         * <code>map&lt;string, string&gt; typos = 2;</code>
         */
        public String getTyposOrDefault(
                String key,
                String defaultValue) {
            if (key == null) { throw new NullPointerException(); }
            Map<String, String> map =
                    internalGetTypos();
            // Uses containsKey rather than a null check on get, so a present key returns its
            // stored value and an absent key returns defaultValue, even when defaultValue is null.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <code>map&lt;string, string&gt; typos = 2;</code>
         */
        public String getTyposOrThrow(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            Map<String, String> map =
                    internalGetTypos();
            if (!map.containsKey(key)) {
                // An absent key throws IllegalArgumentException instead of returning null; for
                // example, getTyposOrThrow("x") on an empty map throws.
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }
        /**
         * <code>map&lt;string, string&gt; typos = 2;</code>
         */
        public Map<String, String>
                getMutableTyposMap() {
            // Returns the live mutable map after copying it if it was frozen, so every put on the
            // result changes this message directly.
            return internalGetMutableTypos();
        }

        private String child_;
        /**
         * <code>string child = 3;</code>
         * @return The child.
         */
        public String getChild() {
            return child_;
        }
        /**
         * <code>string child = 3;</code>
         * @return The bytes for child.
         */
        public com.google.protobuf.ByteString
                getChildBytes() {
            // Encodes the string to UTF-8 on each call and returns a new ByteString each time;
            // none is cached.
            return com.google.protobuf.ByteString.copyFromUtf8(child_);
        }
        /**
         * <code>string child = 3;</code>
         * @param value The child to set.
         */
        public void setChild(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            child_ = value;
        }
        /**
         * <code>string child = 3;</code>
         */
        public void clearChild() {

            // Resets to the default instance's value, which its constructor sets to "", so after
            // this call writeTo skips field 3.
            child_ = getDefaultInstance().getChild();
        }
        /**
         * <code>string child = 3;</code>
         * @param value The bytes for child to set.
         */
        public void setChildBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects byte strings that are not valid UTF-8 before they are decoded, so invalid
            // input throws and child_ stays unchanged.
            checkByteStringIsUtf8(value);
            child_ = value.toStringUtf8();
        }

        private String aid_;
        /**
         * <code>string aid = 4;</code>
         * @return The aid.
         */
        public String getAid() {
            return aid_;
        }
        /**
         * <code>string aid = 4;</code>
         * @return The bytes for aid.
         */
        public com.google.protobuf.ByteString
                getAidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(aid_);
        }
        /**
         * <code>string aid = 4;</code>
         * @param value The aid to set.
         */
        public void setAid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            aid_ = value;
        }
        /**
         * <code>string aid = 4;</code>
         */
        public void clearAid() {

            // Same reset as clearChild: the field goes back to "" and is then left out of the
            // output.
            aid_ = getDefaultInstance().getAid();
        }
        /**
         * <code>string aid = 4;</code>
         * @param value The bytes for aid to set.
         */
        public void setAidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setChildBytes; invalid bytes throw before aid_ is assigned.
            checkByteStringIsUtf8(value);
            aid_ = value.toStringUtf8();
        }

        private String reason_;
        /**
         * <code>string reason = 5;</code>
         * @return The reason.
         */
        public String getReason() {
            return reason_;
        }
        /**
         * <code>string reason = 5;</code>
         * @return The bytes for reason.
         */
        public com.google.protobuf.ByteString
                getReasonBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(reason_);
        }
        /**
         * <code>string reason = 5;</code>
         * @param value The reason to set.
         */
        public void setReason(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            reason_ = value;
        }
        /**
         * <code>string reason = 5;</code>
         */
        public void clearReason() {

            // Resets reason_ to "", the default instance's value, so field 5 is no longer
            // serialized.
            reason_ = getDefaultInstance().getReason();
        }
        /**
         * <code>string reason = 5;</code>
         * @param value The bytes for reason to set.
         */
        public void setReasonBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as the other byte setters; on failure reason_ keeps its old value.
            checkByteStringIsUtf8(value);
            reason_ = value.toStringUtf8();
        }

        /**
         * Field 6 follows the same zero-is-absent rule as rtype_.
         */
        private int rcode_;
        /**
         * <code>int32 rcode = 6;</code>
         * @return The rcode.
         */
        public int getRcode() {
            return rcode_;
        }
        /**
         * <code>int32 rcode = 6;</code>
         * @param value The rcode to set.
         */
        public void setRcode(int value) {

            rcode_ = value;
        }
        /**
         * <code>int32 rcode = 6;</code>
         */
        public void clearRcode() {

            rcode_ = 0;
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE so the library can create a fresh
         * mutable instance and fill it through dynamicMethod's MERGE_FROM_STREAM case.
         */
        public static ReportInvalidReq parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportInvalidReq parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportInvalidReq parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportInvalidReq parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportInvalidReq parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportInvalidReq parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * The delimited forms first read a varint length prefix and then parse exactly that many
         * bytes, so several messages can be read in turn from one stream.
         */
        public static ReportInvalidReq parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ReportInvalidReq parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ReportInvalidReq parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportInvalidReq parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the single parser lazily created in the GET_PARSER case.
         */
        public static Parser<ReportInvalidReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static ReportInvalidReqBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts from a builder over the default instance and merges the prototype into it, so
         * through the VISIT merge only the prototype's non-default fields and its map entries are
         * carried over.
         */
        public static ReportInvalidReqBuilder newBuilder(ReportInvalidReq prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }
        /**
         * Single dispatch point that GeneratedMessageLite calls for lifecycle steps. Each case
         * either returns a value or ends the switch, and any operation not listed throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
            // A fresh instance starts with every field at its default, as the constructor sets
            // them, and is then filled by a parse or a merge.
            case NEW_MUTABLE_INSTANCE: {
                    return new ReportInvalidReq();
                }
            case NEW_BUILDER: {
                    return new ReportInvalidReqBuilder();
                }
            case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
            case MAKE_IMMUTABLE: {
                    // Only the map needs freezing; the other fields are primitives or immutable
                    // Strings.
                    typos_.makeImmutable();
                    return null;
                }
            case VISIT: {
                    // Combines this message with other field by field through the visitor. An int
                    // counts as present when it is nonzero and a string when it is non-empty, so
                    // under a merge a default value in other never overwrites a set value here.
                    // The typos map is handed to visitMap as a whole.
                    Visitor visitor
                            = (Visitor) arg0;
                    ReportInvalidReq other = (ReportInvalidReq) arg1;
                    rtype_ = visitor.visitInt(rtype_ != 0, rtype_,
                        other.rtype_ != 0, other.rtype_);

                    typos_= visitor.visitMap(
                        typos_, other.internalGetTypos());

                    child_= visitor.visitString(!child_.isEmpty(), child_,
                        !other.child_.isEmpty(), other.child_);
                    aid_= visitor.visitString(!aid_.isEmpty(), aid_,
                        !other.aid_.isEmpty(), other.aid_);
                    reason_= visitor.visitString(!reason_.isEmpty(), reason_,
                        !other.reason_.isEmpty(), other.reason_);
                    rcode_ = visitor.visitInt(rcode_ != 0, rcode_,
                        other.rcode_ != 0, other.rcode_);
                    // Presence bits are merged only when the visitor is the merge visitor; other
                    // visitors leave bitField0_ untouched.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
            case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        // Reads tags until the end of input (tag 0) or until skipField reports an
                        // end-group tag. A field seen more than once keeps its last value, while
                        // map entries accumulate.
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 means readTag hit the end of the input, so the loop
                                // stops.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0 (varint), because 1<<3|0 = 8.
                                // The other tags follow the same rule: 48 = 6<<3|0 is rcode, and
                                // 18, 26, 34 and 42 are fields 2 to 5 with wire type 2
                                // (length-delimited).
                                case 8: {

                                        rtype_ = input.readInt32();
                                        break;
                                    }
                                case 18: {
                                        // A parsed message may start with a frozen map, so it is
                                        // copied before the first entry is added; without this
                                        // step parseInto would write into a read-only map.
                                        if (!typos_.isMutable()) {
                                            typos_ =
                                                typos_.mutableCopy();
                                        }
                                        // Each tag-18 record is one map entry; parseInto decodes
                                        // its key and value and puts them into typos_, so a
                                        // repeated key keeps the last value read.
                                        TyposEntryHolder.typosDefaultEntry.parseInto(typos_,
                                            input, extensionRegistry);
                                        break;
                                    }
                                case 26: {
                                        // A string that is not valid UTF-8 throws
                                        // InvalidProtocolBufferException here, which the catch
                                        // below wraps.
                                        String s = input.readStringRequireUtf8();

                                        child_ = s;
                                        break;
                                    }
                                case 34: {
                                        String s = input.readStringRequireUtf8();

                                        aid_ = s;
                                        break;
                                    }
                                case 42: {
                                        String s = input.readStringRequireUtf8();

                                        reason_ = s;
                                        break;
                                    }
                                case 48: {

                                        rcode_ = input.readInt32();
                                        break;
                                    }
                                // Unknown fields are skipped without being kept, so they are lost
                                // when the message is re-serialized. skipField returns false on an
                                // end-group tag, which ends the loop.
                                default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error carries the partly filled message and is wrapped in a
                        // RuntimeException, because dynamicMethod cannot declare checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are turned into an InvalidProtocolBufferException
                        // that keeps the original message text, then wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls
            // into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
            // Double-checked locking on the volatile PARSER field creates exactly one parser per
            // class, even when several threads ask for it at the same time.
            case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ReportInvalidReq.class) {
                            if (PARSER == null) {
                                PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only by a MethodToInvoke value that none of the cases above handles.
            throw new UnsupportedOperationException();
        }

        /**
         * Protobuf type {@code trpc.tkdkb.report_invalid.ReportInvalidReq}
         */
        public static final class ReportInvalidReqBuilder extends
                Builder<ReportInvalidReq, ReportInvalidReqBuilder> implements
                ReportInvalidReqOrBuilder {
            // Construct using ReportInvalidReq.newBuilder()
            private ReportInvalidReqBuilder() {
                // The builder starts over the shared default instance, and copyOnWrite in each
                // setter replaces it with a private copy before the first change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 rtype = 1;</code>
             * @param value The rtype to set.
             * @return This builder for chaining.
             */
            public ReportInvalidReqBuilder setRtype2(int value) {
                // copyOnWrite must run before the setter so that the shared default instance, or a
                // message already built from this builder, is never changed.
                copyOnWrite();
                instance.setRtype(value);
                return this;
            }

            /**
             * <code>string aid = 4;</code>
             * @param value The aid to set.
             * @return This builder for chaining.
             */
            public ReportInvalidReqBuilder setAid2(
                    String value) {
                // Null is rejected by setAid, and that check runs after copyOnWrite has already
                // taken its copy.
                copyOnWrite();
                instance.setAid(value);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; typos = 2;</code>
             */
            public ReportInvalidReqBuilder putAllTypos(
                    java.util.Map<String, String> values) {
                copyOnWrite();
                // Merges into the copied instance's mutable map, so existing keys are replaced by
                // the values in the argument and other keys are kept.
                instance.getMutableTyposMap().putAll(values);
                return this;
            }


            /**
             * <code>int32 rcode = 6;</code>
             * @param value The rcode to set.
             * @return This builder for chaining.
             */
            public ReportInvalidReqBuilder setRcode2(int value) {
                // Like setRtype2, it copies first and then sets field 6 on the builder's own
                // instance.
                copyOnWrite();
                instance.setRcode(value);
                return this;
            }

            /**
             * <code>string reason = 5;</code>
             * @param value The reason to set.
             * @return This builder for chaining.
             */
            public ReportInvalidReqBuilder setReason2(
                    String value) {
                // Copies first, then delegates to setReason, which throws on null.
                copyOnWrite();
                instance.setReason(value);
                return this;
            }
        }
        /**
         * Created on first use in the GET_PARSER case; volatile so that other threads see the
         * fully built parser.
         */
        private static volatile com.google.protobuf.Parser<ReportInvalidReq> PARSER;

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes fields in number order and skips defaults, so an all-default message
            // serializes to zero bytes. Any change here must be mirrored in getSerializedSize.
            if (rtype_ != 0) {
                output.writeInt32(1, rtype_);
            }
            // Each map entry is written as its own tag-2 length-delimited record holding the key
            // and the value, in the map's iteration order.
            com.google.protobuf.MapEntryLite
            <String, String>
                typos = TyposEntryHolder.typosDefaultEntry;
            for (Map.Entry<String, String> entry
                    : internalGetTypos().entrySet()) {
                typos.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }
            // Empty strings are left out, matching the isEmpty checks used in VISIT and
            // getSerializedSize.
            if (!child_.isEmpty()) {
                output.writeString(3, getChild());
            }
            if (!aid_.isEmpty()) {
                output.writeString(4, getAid());
            }
            if (!reason_.isEmpty()) {
                output.writeString(5, getReason());
            }
            if (rcode_ != 0) {
                output.writeInt32(6, rcode_);
            }
        }

        @Override
        public int getSerializedSize() {
            // The cached size is reused unless it is -1, which means it has not been computed yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // computeInt32Size counts the tag and the varint value; for example, rtype 5 takes 1+1
            // = 2 bytes, while any negative value is sign-extended to a 10-byte varint, giving 11
            // bytes.
            if (rtype_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, rtype_);
            }
            for (Map.Entry<String, String> entry
                    : internalGetTypos().entrySet()) {
                // Each entry adds its tag, its length prefix and its encoded key and value, the
                // same bytes that serializeTo writes in writeTo.
                size += TyposEntryHolder.typosDefaultEntry.computeMessageSize(
                        2, entry.getKey(), entry.getValue());
            }
            if (!child_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getChild());
            }
            if (!aid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getAid());
            }
            if (!reason_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getReason());
            }
            if (rcode_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, rcode_);
            }
            // Stores the total so later calls return at once; the setters shown do not reset this
            // cache.
            memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Marker interface for ReportInvalidRsp and its builder; it adds no methods.
     */
    public interface ReportInvalidRspOrBuilder extends
        MessageLiteOrBuilder {
    }

    /**
     * Protobuf type {@code trpc.tkdkb.report_invalid.ReportInvalidRsp}
     */
    public static final class ReportInvalidRsp extends
            GeneratedMessageLite<ReportInvalidRsp, ReportInvalidRsp.ReportInvalidRspBuilder> implements
            Serializable, ReportInvalidRspOrBuilder {
        /**
         * Shared frozen prototype for the response, used by parsing, builders and clearMsg.
         */
        public static final ReportInvalidRsp DEFAULT_INSTANCE = new ReportInvalidRsp();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Set in the constructor and never read by any other code in this class.
         */
        private String description_type_url;

        /**
         * msg_ must start as "" because writeTo, VISIT and getSerializedSize call isEmpty() on it.
         */
        private ReportInvalidRsp() {
            description_type_url = "trpc.tkdkb.report_invalid.ReportInvalidRsp";
            msg_ = "";
        }

        public static ReportInvalidRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Zero is the default, and a zero value is left out of the serialized output.
         */
        private int ret_;
        /**
         * <code>int32 ret = 1;</code>
         * @return The ret.
         */
        public int getRet() {
            return ret_;
        }
        /**
         * <code>int32 ret = 1;</code>
         * @param value The ret to set.
         */
        public void setRet(int value) {

            ret_ = value;
        }
        /**
         * <code>int32 ret = 1;</code>
         */
        public void clearRet() {

            // After this call ret_ equals the default, so field 1 is no longer written.
            ret_ = 0;
        }

        /**
         * Empty means absent: "" is neither written nor counted in the size.
         */
        private String msg_;
        /**
         * <code>string msg = 2;</code>
         * @return The msg.
         */
        public String getMsg() {
            return msg_;
        }
        /**
         * <code>string msg = 2;</code>
         * @return The bytes for msg.
         */
        public com.google.protobuf.ByteString
                getMsgBytes() {
            // Encodes msg_ to a new UTF-8 ByteString on every call.
            return com.google.protobuf.ByteString.copyFromUtf8(msg_);
        }
        /**
         * <code>string msg = 2;</code>
         * @param value The msg to set.
         */
        public void setMsg(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            msg_ = value;
        }
        /**
         * <code>string msg = 2;</code>
         */
        public void clearMsg() {

            // Restores "", the default instance's value, so field 2 drops out of the output.
            msg_ = getDefaultInstance().getMsg();
        }
        /**
         * <code>string msg = 2;</code>
         * @param value The bytes for msg to set.
         */
        public void setMsgBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws before msg_ is assigned, so the old value is kept.
            checkByteStringIsUtf8(value);
            msg_ = value.toStringUtf8();
        }

        /**
         * Every parse entry point defers to GeneratedMessageLite with DEFAULT_INSTANCE, which
         * drives this class's MERGE_FROM_STREAM case.
         */
        public static ReportInvalidRsp parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportInvalidRsp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportInvalidRsp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportInvalidRsp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportInvalidRsp parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportInvalidRsp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix, then exactly one message of that length.
         */
        public static ReportInvalidRsp parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ReportInvalidRsp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ReportInvalidRsp parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportInvalidRsp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared parser created lazily in GET_PARSER.
         */
        public static Parser<ReportInvalidRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static ReportInvalidRspBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Merges the prototype's non-default fields into a builder over the default instance.
         */
        public static ReportInvalidRspBuilder newBuilder(ReportInvalidRsp prototype) {
            return DEFAULT_INSTANCE.toBuilder()
                    .mergeFrom(prototype);
        }
        /**
         * Lifecycle dispatch for the response, built the same way as the request's but with only
         * two fields and no map.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                    return new ReportInvalidRsp();
                }
            case NEW_BUILDER: {
                    return new ReportInvalidRspBuilder();
                }
            case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
            case MAKE_IMMUTABLE: {
                    // Nothing needs freezing, because both fields are a primitive and an immutable
                    // String.
                    return null;
                }
            case VISIT: {
                    Visitor visitor
                            = (Visitor) arg0;
                    ReportInvalidRsp other = (ReportInvalidRsp) arg1;
                    // Under a merge, a nonzero ret_ or a non-empty msg_ from other replaces this
                    // message's value; defaults in other leave it unchanged.
                    ret_ = visitor.visitInt(ret_ != 0, ret_,
                        other.ret_ != 0, other.ret_);

                    msg_= visitor.visitString(!msg_.isEmpty(), msg_,
                        !other.msg_.isEmpty(), other.msg_);
                    return this;
                }
            // Same tag loop as the request: tag 0 ends the input, known tags set their field, and
            // unknown fields are skipped and dropped.
            case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint (1<<3|0), and tag 18 is field 2 as
                                // a length-delimited string (2<<3|2).
                                case 8: {

                                        ret_ = input.readInt32();
                                        break;
                                    }
                                case 18: {
                                        String s = input.readStringRequireUtf8();

                                        msg_ = s;
                                        break;
                                    }
                                // skipField returning false signals an end-group tag, which stops
                                // the loop.
                                default: {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message travels with the exception, wrapped because
                        // dynamicMethod throws no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // The stream-merge case above also falls into this return once its loop ends.
            case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
            // Double-checked locking ensures a single parser instance for ReportInvalidRsp across
            // threads.
            case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ReportInvalidRsp.class) {
                            if (PARSER == null) {
                                PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Protobuf type {@code trpc.tkdkb.report_invalid.ReportInvalidRsp}
         */
        public static final class ReportInvalidRspBuilder extends
                Builder<ReportInvalidRsp, ReportInvalidRspBuilder> implements
                ReportInvalidRspOrBuilder {
            // Construct using ReportInvalidRsp.newBuilder()
            private ReportInvalidRspBuilder() {
                // The builder starts over the default instance and defines no setters of its own
                // beyond those it inherits.
                super(DEFAULT_INSTANCE);
            }
        }
        /**
         * Lazily set in GET_PARSER; volatile so the double-checked read there is sound.
         */
        private static volatile com.google.protobuf.Parser<ReportInvalidRsp> PARSER;

        /**
         * Writes ret and then msg, skipping defaults; this must stay in step with
         * getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (ret_ != 0) {
                output.writeInt32(1, ret_);
            }
            if (!msg_.isEmpty()) {
                output.writeString(2, getMsg());
            }
        }

        @Override
        public int getSerializedSize() {
            // Returns the memoized size unless it is -1. For example, ret 1 with msg "ok" gives 2
            // bytes for field 1 plus 1 tag, 1 length and 2 data bytes for field 2, for a total of
            // 6.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (ret_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, ret_);
            }
            if (!msg_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getMsg());
            }
            memoizedSerializedSize = size;
            return size;
        }
    }
}
