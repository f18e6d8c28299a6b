/*
 * Defines protobuf-lite message types for a request and a reply, plus the types nested inside the
 * reply. GetRmpInfoRequest carries an int32, seven strings, another int32 and a FromType enum.
 * GetRmpInfoReply returns an int32 code and a list of ResourceBatch entries. Each batch maps int32
 * keys to ResourceItem values. A ResourceItem pairs a ResourceCommInfo with an RmpPostData, which
 * nests RmpCommonInfo, UI and control records (the control record holds a map of ReportItem) and a
 * SignTipItem at field 200. Every type keeps a frozen DEFAULT_INSTANCE that backs its builders,
 * parse methods and lazily created PARSER. The library drives creation, merging, freezing and
 * stream parsing through each type's dynamicMethod, while writeTo and getSerializedSize encode
 * only non-default fields, in ascending field-number order.
 */
package trpc.tkdkb.kb_wup_rmp;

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
import java.util.List;
import java.util.Map;

/**
 * Outer holder that only groups the nested message, interface and enum types; it has no fields or
 * methods of its own, so every type is reached as KbWupRmpinfo.Name.
 */
public final class KbWupRmpinfo {
    /**
     * Reply message: field 1 is an int32 code and field 2 a repeated ResourceBatch. writeTo and
     * getSerializedSize encode both, and the MERGE_FROM_STREAM branch of dynamicMethod decodes
     * them. Public setters change the instance in place, so a reply is normally filled before it
     * is encoded.
     */
    public static final class GetRmpInfoReply extends  com.google.protobuf.GeneratedMessageLite<GetRmpInfoReply, GetRmpInfoReply.Builder> implements Serializable, GetRmpInfoReplyOrBuilder{

        /**
         * Private, so instances come only from DEFAULT_INSTANCE, from NEW_MUTABLE_INSTANCE in
         * dynamicMethod or from the parse methods; a new instance has ret_ at 0 and the shared
         * empty list.
         */
        private GetRmpInfoReply(){}

        /**
         * Presence bits; in the shown code the only write is the OR of the other message's bits
         * during a merge visit.
         */
        private int bitField0_;
        /**
         * Return code. 0 is both the default and the unset value, so a reply with code 0 and no
         * batches encodes to zero bytes.
         */
        private int ret_;

        public int getRet(){
            return ret_;
        }

        /**
         * Writes the field in place without copying the message first, so every holder of this
         * instance sees the new value.
         */
        public void setRet(int val){
            ret_ = val;
        }

        /**
         * Back to 0, which is exactly the value writeTo treats as absent for field 1.
         */
        public void clearRet(){
            ret_ = 0;
        }

        /**
         * Starts as the library's shared empty list, which cannot be modified; every mutator below
         * calls ensureResourceBatchIsMutable before touching it.
         */
        private com.google.protobuf.Internal.ProtobufList<KbWupRmpinfo.ResourceBatch> resourceBatch_ =
                emptyProtobufList();

        /**
         * Returns the backing list itself, not a copy. After MAKE_IMMUTABLE it is frozen, so
         * callers of a built reply cannot add or remove through it.
         */
        public List<KbWupRmpinfo.ResourceBatch> getResourceBatchList(){
            return resourceBatch_;
        }

        /**
         * Same backing list, typed through the read-only interface; ResourceBatch implements
         * ResourceBatchOrBuilder, so no conversion or copy takes place.
         */
        public List<? extends KbWupRmpinfo.ResourceBatchOrBuilder> getResourceBatchOrBuilderList(){
            return resourceBatch_;
        }

        /**
         * Size of the backing list; 0 for a new reply or right after clearResourceBatch.
         */
        public int getResourceBatchCount(){
            return resourceBatch_.size();
        }

        /**
         * Indexed read; an index outside 0..count-1 fails with the list's
         * IndexOutOfBoundsException.
         */
        public KbWupRmpinfo.ResourceBatch getResourceBatch(int index){
            return resourceBatch_.get(index);
        }

        /**
         * Same element as getResourceBatch(index), returned as the interface type.
         */
        public KbWupRmpinfo.ResourceBatchOrBuilder getResourceBatchOrBuilder(int index){
            return resourceBatch_.get(index);
        }

        /**
         * Copy-on-first-write. When the list is the shared empty list or was frozen by
         * MAKE_IMMUTABLE, a modifiable copy replaces it, so the shared or frozen list is never
         * changed. Without this step the first add would fail with UnsupportedOperationException.
         */
        private void ensureResourceBatchIsMutable(){
            if(!resourceBatch_.isModifiable()){
                resourceBatch_ = mutableCopy(resourceBatch_);
            }
        }

        /**
         * Replaces the element at index. Null is rejected before the copy is made, so a failed
         * call leaves the field untouched.
         */
        public void setResourceBatch(int index, KbWupRmpinfo.ResourceBatch value){
            if(value == null){
                throw new NullPointerException();
            }
            ensureResourceBatchIsMutable();
            resourceBatch_.set(index, value);
        }

        /**
         * Stores builderForValue.build(), a finished message, so later changes made through that
         * builder do not reach the element stored here.
         */
        public void setResourceBatch(int index, KbWupRmpinfo.ResourceBatch.Builder builderForValue){
            ensureResourceBatchIsMutable();
            resourceBatch_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end. The list keeps insertion order, and writeTo emits the field-2
         * records in that same order.
         */
        public void addResourceBatch(KbWupRmpinfo.ResourceBatch value){
            if(value == null){
                throw new NullPointerException();
            }
            ensureResourceBatchIsMutable();
            resourceBatch_.add(value);
        }

        /**
         * Inserts at index and shifts later elements right; an index equal to the current count
         * appends.
         */
        public void addResourceBatch(int index, KbWupRmpinfo.ResourceBatch value){
            if(value == null){
                throw new NullPointerException();
            }
            ensureResourceBatchIsMutable();
            resourceBatch_.add(index, value);
        }

        /**
         * Appends the message built from the builder, as in the builder-taking setter above.
         */
        public void addResourceBatch(KbWupRmpinfo.ResourceBatch.Builder builderForValue) {
            ensureResourceBatchIsMutable();
            resourceBatch_.add(builderForValue.build());
        }

        /**
         * Positional insert of a built message; same index rules as the message-taking overload.
         */
        public void addResourceBatch(
                int index, KbWupRmpinfo.ResourceBatch.Builder builderForValue) {
            ensureResourceBatchIsMutable();
            resourceBatch_.add(index, builderForValue.build());
        }

        /**
         * Makes the list modifiable first, then lets the library append every element of values in
         * iteration order.
         */
        public void addAllResourceBatch(
                Iterable<? extends KbWupRmpinfo.ResourceBatch> values) {
            ensureResourceBatchIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, resourceBatch_);
        }

        /**
         * Puts the shared empty list back instead of clearing in place, so a frozen list, or one
         * another holder still reads, is left as it was.
         */
        public void clearResourceBatch() {
            resourceBatch_ = emptyProtobufList();
        }

        /**
         * Removes by position and shifts later elements left; the first call on a frozen list
         * copies it first.
         */
        public void removeResourceBatch(int index) {
            ensureResourceBatchIsMutable();
            resourceBatch_.remove(index);
        }

        /**
         * Emits field 1 only when nonzero, then one length-delimited field-2 record per batch in
         * list order. An empty list writes nothing for field 2, which is also how an empty list
         * decodes.
         */
        @java.lang.Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (ret_ != 0) {
                output.writeInt32(1, ret_);
            }
            for (int i = 0; i < resourceBatch_.size(); i++) {
                output.writeMessage(2, resourceBatch_.get(i));
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            // memoizedSerializedSize starts at -1 in the library base class. Any other value is a
            // size already computed for this instance and is returned without walking the fields
            // again.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (ret_ != 0) {
                // Tag byte plus the value as a varint: ret_ = 5 costs 1 + 1 = 2 bytes, while a
                // negative code costs 1 + 10 = 11, because int32 negatives are sign-extended to 64
                // bits on the wire.
                size += CodedOutputStream.computeInt32Size(1, ret_);
            }
            for (int i = 0; i < resourceBatch_.size(); i++) {
                // Each batch costs 1 tag byte, a varint length and the batch's own size; a 3-byte
                // batch adds 1 + 1 + 3 = 5.
                size += CodedOutputStream.computeMessageSize(2, resourceBatch_.get(i));
            }
            // Caches the total so later calls, such as a parent message computing this message's
            // length prefix, return at once.
            memoizedSerializedSize = size;
            return size;
        }


        /**
         * Every parse overload passes DEFAULT_INSTANCE as the prototype to the library's static
         * helpers, which create a fresh instance and fill it through dynamicMethod's
         * MERGE_FROM_STREAM branch.
         */
        public static GetRmpInfoReply parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the byte-array form; the registry is passed down to the nested ResourceBatch
         * reads.
         */
        public static GetRmpInfoReply parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole ByteString as one reply; trailing bytes are treated as more fields, not
         * ignored.
         */
        public static GetRmpInfoReply parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetRmpInfoReply parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single reply; use parseDelimitedFrom when several
         * messages share one stream.
         */
        public static GetRmpInfoReply parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRmpInfoReply parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so replies written one
         * after another can be read back in turn; the library returns null when the stream is
         * already at its end.
         */
        public static GetRmpInfoReply parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static GetRmpInfoReply  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        /**
         * Reads from the current position of a caller-owned CodedInputStream until a 0 tag, an
         * end-group tag or the end of input.
         */
        public static GetRmpInfoReply parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetRmpInfoReply parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the lazily created PARSER via GET_PARSER in dynamicMethod; every call after the
         * first returns the same object.
         */
        public static Parser<GetRmpInfoReply> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * New builder seeded from DEFAULT_INSTANCE; the builder never writes into the shared
         * default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype into a fresh builder through the VISIT branch with the merge visitor,
         * so a nonzero ret_ and every batch are carried over.
         */
        public static Builder newBuilder(GetRmpInfoReply prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters of its own; it offers only the library's generic builder
         * operations such as mergeFrom, clear, build and buildPartial.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KbWupRmpinfo.GetRmpInfoReply, Builder>
                implements
                KbWupRmpinfo.GetRmpInfoReplyOrBuilder {
            /**
             * Hands DEFAULT_INSTANCE to the base builder as the type's prototype.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Single entry point the library calls for per-type work: new instances and builders, the
         * initialization check, freezing, merging, stream parsing and parser lookup. Branches that
         * break instead of returning reach the final return of DEFAULT_INSTANCE.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Fresh mutable instance that builders and parsers fill; it starts with the
                    // defaults set by the field initializers.
                    return new GetRmpInfoReply();
                case IS_INITIALIZED:
                    // a non-null result means the message is initialized
                    return DEFAULT_INSTANCE;
                // Freezes the repeated field so a built reply cannot be changed through
                // getResourceBatchList; the int field needs nothing.
                case MAKE_IMMUTABLE:
                    resourceBatch_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // arg0 is the visitor and arg1 the other message. With the merge visitor, a
                // nonzero ret_ in other replaces this one and other's batches are appended.
                // Example: {ret 0, [A]} merged with {ret 7, [B]} gives {ret 7, [A, B]}.
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        GetRmpInfoReply other = (GetRmpInfoReply) arg1;
                        // Presence is the nonzero test, matching how writeTo decides to emit field
                        // 1, so a 0 in other never overwrites a nonzero value here.
                        ret_ = visitor.visitInt(ret_ != 0, ret_, other.ret_ != 0, other.ret_);
                        resourceBatch_ = visitor.visitList(resourceBatch_, other.resourceBatch_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                // arg0 is the input and arg1 the extension registry; fields are read into this
                // instance until the stream signals its end.
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        try {
                            while (!done) {
                                // A tag is fieldNumber << 3 | wireType, and readTag returns 0 at
                                // end of input. So 8 is field 1 as a varint (1 << 3 | 0) and 18 is
                                // field 2 length-delimited (2 << 3 | 2).
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 8:
                                        // If field 1 appears more than once, each read overwrites
                                        // the previous value, so the last occurrence wins.
                                        ret_ = input.readInt32();
                                        break;
                                    case 18:
                                        // The list may still be the frozen default list, so it is
                                        // copied before the first add.
                                        if (!resourceBatch_.isModifiable()) {
                                            resourceBatch_ = mutableCopy(resourceBatch_);
                                        }
                                        // Each field-2 record becomes a new ResourceBatch appended
                                        // in wire order; records for the same batch are never
                                        // combined.
                                        resourceBatch_.add(input.readMessage(ResourceBatch.parser(), extensionRegistry));
                                        break;
                                    default:
                                        // Unknown tags are skipped and dropped rather than kept.
                                        // skipField returns false on an end-group tag, which ends
                                        // this message.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // leaves wrapped in a RuntimeException, with this partly filled
                            // message attached as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures become InvalidProtocolBufferException first,
                            // keeping their message text, so callers deal with one exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                // Double-checked locking. The volatile PARSER lets the unlocked first read see a
                // fully built parser, and the class lock makes sure at most one is created.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (GetRmpInfoReply.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<GetRmpInfoReply>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Shared return for GET_DEFAULT_INSTANCE and MERGE_FROM_STREAM, both of which break
            // out of the switch.
            return DEFAULT_INSTANCE;
        }


        /**
         * Frozen empty reply: the prototype for builders and parsers and the value returned by
         * getDefaultInstance.
         */
        public static final KbWupRmpinfo.GetRmpInfoReply DEFAULT_INSTANCE;
        static {
            // makeImmutable runs MAKE_IMMUTABLE, which freezes the empty list so the shared
            // instance cannot grow through it.
            DEFAULT_INSTANCE = new GetRmpInfoReply();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.GetRmpInfoReply getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER and reused after that; volatile for the double-checked
         * lock.
         */
        private static volatile com.google.protobuf.Parser<GetRmpInfoReply> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.GetRmpInfoReply";
    }

    /**
     * Read-side type shared by the message and its builder; it declares nothing beyond
     * MessageLiteOrBuilder.
     */
    public interface GetRmpInfoReplyOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

    }

    /**
     * One batch: an int32 in field 1 and, in field 2, a map from int32 keys to ResourceItem
     * values. Each map entry goes on the wire as its own small key/value record.
     */
    public static final class ResourceBatch extends GeneratedMessageLite<ResourceBatch, ResourceBatch.Builder>
            implements Serializable, ResourceBatchOrBuilder {

        /**
         * Private; instances come from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or parsing.
         */
        private ResourceBatch() {
        }

        /**
         * Presence bits; in the shown code they are only ORed in during a merge visit.
         */
        private int bitField0_;
        /**
         * 0 is the default and is left out of the encoding.
         */
        private int sourceType_;

        public int getSourceType() {
            return sourceType_;
        }

        /**
         * In-place write with no copy of the message.
         */
        public void setSourceType(int value) {
            sourceType_ = value;
        }

        /**
         * Back to 0, so writeTo skips field 1.
         */
        public void clearSourceType() {
            sourceType_ = 0;
        }

        /**
         * Keeps the entry prototype in its own nested class, so the JVM builds it only when the
         * map is first encoded or parsed. The key is int32 with default 0, and the value is a
         * message with ResourceItem's default instance as its default.
         */
        private static final class SourceItemsDefaultEntry {
            static final MapEntryLite<Integer, KbWupRmpinfo.ResourceItem> DEFAULT_ENTRY =
                    MapEntryLite.newDefaultInstance(
                            WireFormat.FieldType.INT32,
                            0,
                            WireFormat.FieldType.MESSAGE,
                            KbWupRmpinfo.ResourceItem.getDefaultInstance());
        }
        /**
         * Starts as the library's shared empty map field, which is immutable;
         * internalGetMutableSourceItems copies it before any write.
         */
        private MapFieldLite<Integer, KbWupRmpinfo.ResourceItem> sourceItems_ =
                MapFieldLite.emptyMapField();
        /**
         * Read access without copying, used by the getters and by both encoding methods.
         */
        private MapFieldLite<Integer, KbWupRmpinfo.ResourceItem> internalGetSourceItems() {
            return sourceItems_;
        }
        /**
         * Copies when the current map is immutable (the shared empty map or one frozen by
         * MAKE_IMMUTABLE), then returns the map, which can now be changed.
         */
        private MapFieldLite<Integer, KbWupRmpinfo.ResourceItem> internalGetMutableSourceItems() {
            if (!sourceItems_.isMutable()) {
                sourceItems_ = sourceItems_.mutableCopy();
            }
            return sourceItems_;
        }

        /**
         * Number of distinct keys; a key put twice counts once.
         */
        public int getSourceItemsCount() {
            return internalGetSourceItems().size();
        }

        /**
         * The key is boxed to Integer for the lookup; keys compare by value.
         */
        public boolean containsSourceItems(int key) {
            return internalGetSourceItems().containsKey(key);
        }

        /**
         * Use {@link #getSourceItemsMap()} instead.
         */
        @Deprecated
        public Map<Integer, KbWupRmpinfo.ResourceItem> getSourceItems() {
            return getSourceItemsMap();
        }

        /**
         * Read-only view over the map field object held at call time; put or remove on it throw
         * UnsupportedOperationException.
         */
        public Map<Integer, KbWupRmpinfo.ResourceItem> getSourceItemsMap() {
            return Collections.unmodifiableMap(internalGetSourceItems());
        }

        /**
         * Returns defaultValue only when the key is absent. Example: with {3: A}, key 3 gives A
         * and key 4 gives defaultValue, even if that is null.
         */
        public KbWupRmpinfo.ResourceItem getSourceItemsOrDefault(int key, KbWupRmpinfo.ResourceItem defaultValue) {
            Map<Integer, KbWupRmpinfo.ResourceItem> map = internalGetSourceItems();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * Throws an IllegalArgumentException with no message for a missing key instead of
         * returning null; check containsSourceItems first to avoid it.
         */
        public KbWupRmpinfo.ResourceItem getSourceItemsOrThrow(int key) {
            Map<Integer, KbWupRmpinfo.ResourceItem> map = internalGetSourceItems();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Returns the live map after making it mutable, so put and remove on the result change
         * this message directly.
         */
        public Map<Integer, KbWupRmpinfo.ResourceItem> getMutableSourceItemsMap() {
            return internalGetMutableSourceItems();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (sourceType_ != 0) {
                output.writeInt32(1, sourceType_);
            }
            for (Map.Entry<Integer, KbWupRmpinfo.ResourceItem> entry : internalGetSourceItems().entrySet()) {
                // serializeTo writes the tag, the entry length and then key and value as fields 1
                // and 2 inside the record.
                SourceItemsDefaultEntry.DEFAULT_ENTRY.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size when one was already computed for this instance.
            if (size != -1) return size;

            size = 0;
            if (sourceType_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, sourceType_);
            }
            for (Map.Entry<Integer, KbWupRmpinfo.ResourceItem> entry : internalGetSourceItems().entrySet()) {
                // Each entry costs tag + length + body. For key 3 with an empty ResourceItem, the
                // body is key 1 + 1 plus value 1 + 1 = 4, so the record is 1 + 1 + 4 = 6 bytes.
                size += SourceItemsDefaultEntry.DEFAULT_ENTRY.computeMessageSize(2, entry.getKey(), entry.getValue());
            }
            // Cached so parents computing this batch's length prefix do not walk the map again.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Like every parse overload here, it passes DEFAULT_INSTANCE as prototype; the map entries
         * are decoded by parseInto in MERGE_FROM_STREAM.
         */
        public static KbWupRmpinfo.ResourceBatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed read for streams that carry several batches in a row.
         */
        public static KbWupRmpinfo.ResourceBatch parseDelimitedFrom(InputStream in) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.ResourceBatch parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ResourceBatch parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared lazily created parser, which the reply's parse loop also uses for
         * each field-2 record.
         */
        public static Parser<ResourceBatch> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder seeded from DEFAULT_INSTANCE; fields are then filled through mergeFrom or the
         * message setters.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype's nonzero type and all of its map entries into a new builder through
         * the merge visit.
         */
        public static Builder newBuilder(KbWupRmpinfo.ResourceBatch prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters; only the library's generic builder operations are available.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<KbWupRmpinfo.ResourceBatch, Builder>
                implements KbWupRmpinfo.ResourceBatchOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Same protocol as GetRmpInfoReply.dynamicMethod; the differences are the map field,
         * frozen in MAKE_IMMUTABLE and merged key by key in VISIT.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.ResourceBatch();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezing the map keeps a built batch from being changed through the stored
                    // field.
                    sourceItems_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ResourceBatch other = (ResourceBatch) arg1;
                        // A 0 in other counts as unset and leaves this sourceType_ as it is.
                        sourceType_ = visitor.visitInt(sourceType_ != 0, sourceType_, other.sourceType_ != 0,
                                other.sourceType_);
                        // With the merge visitor, other's entries are put into this map, so for a
                        // key present in both, other's value wins. Example: {1: A, 2: B} merged
                        // with {2: C} gives {1: A, 2: C}.
                        sourceItems_ = visitor.visitMap(sourceItems_, other.internalGetSourceItems());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        try {
                            while (!done) {
                                // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited,
                                // one map entry per record.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 8:
                                        // The last field-1 value on the wire wins.
                                        sourceType_ = input.readInt32();
                                        break;
                                    case 18:
                                        // Copy first, in case the map is still the shared empty
                                        // map or a frozen one.
                                        if (!sourceItems_.isMutable()) {
                                            sourceItems_ = sourceItems_.mutableCopy();
                                        }
                                        // parseInto reads one length-delimited entry and puts it.
                                        // A key seen twice keeps the later value, and an entry
                                        // record with no key field is stored under key 0.
                                        SourceItemsDefaultEntry.DEFAULT_ENTRY.parseInto(sourceItems_, input, extensionRegistry);
                                        break;
                                    default:
                                        // Unknown fields are dropped, and an end-group tag ends
                                        // the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partial batch travels with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.ResourceBatch.class) {
                            if (PARSER == null) {
                                // Built once under the class lock; the volatile field publishes it
                                // to other threads.
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.ResourceBatch>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Frozen empty batch, also the default value type of the reply's list elements.
         */
        public static final KbWupRmpinfo.ResourceBatch DEFAULT_INSTANCE;
        static {
            // makeImmutable freezes the empty map so nothing can be put into the shared default.
            DEFAULT_INSTANCE = new KbWupRmpinfo.ResourceBatch();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.ResourceBatch getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<KbWupRmpinfo.ResourceBatch> PARSER;

        private String description_type_url = "trpc.tkdkb.kb_wup_rmp.ResourceBatch";
    }

    /**
     * Read-side interface for ResourceBatch and its builder; no accessors are declared here.
     */
    public interface ResourceBatchOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Pairs a ResourceCommInfo in field 1 with an RmpPostData in field 2. Both are optional
     * submessages whose absence is a null reference, unlike the scalar fields elsewhere, which use
     * zero or empty.
     */
    public static final class ResourceItem extends GeneratedMessageLite<ResourceItem, ResourceItem.Builder>
            implements Serializable, ResourceItemOrBuilder {

        /**
         * Private; new instances have both submessages null, so both has-methods return false.
         */
        private ResourceItem() {
        }

        /**
         * null means absent. This is how hasCommInfo and writeTo tell an unset field from one set
         * to an empty message.
         */
        private KbWupRmpinfo.ResourceCommInfo commInfo_;

        /**
         * True whenever a message is stored, even one with all-default content.
         */
        public boolean hasCommInfo() {
            return commInfo_ != null;
        }

        /**
         * Never returns null: an absent field reads as ResourceCommInfo's default instance, so use
         * hasCommInfo to tell absent from empty.
         */
        public KbWupRmpinfo.ResourceCommInfo getCommInfo() {
            return commInfo_ == null ? KbWupRmpinfo.ResourceCommInfo.getDefaultInstance() : commInfo_;
        }

        /**
         * Rejects null with NullPointerException; clearCommInfo is the way to remove the field.
         */
        public void setCommInfo(KbWupRmpinfo.ResourceCommInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            commInfo_ = value;
        }

        /**
         * Stores the message the builder builds, so later builder changes do not reach this field.
         */
        public void setCommInfo(KbWupRmpinfo.ResourceCommInfo.ResourceCommInfoBuilder builderForValue) {
            commInfo_ = builderForValue.build();
        }

        /**
         * When a non-default message is already stored, the two are merged field by field, and
         * non-zero or non-empty fields of value replace the stored ones; otherwise value is stored
         * as is. Example: stored {sourceId 5, priority 2} merged with {priority 9} gives {sourceId
         * 5, priority 9}.
         */
        public void mergeCommInfo(KbWupRmpinfo.ResourceCommInfo value) {
            if (commInfo_ != null &&
                    commInfo_ != KbWupRmpinfo.ResourceCommInfo.getDefaultInstance()) {
                commInfo_ =
                        KbWupRmpinfo.ResourceCommInfo.newBuilder(commInfo_).mergeFrom(value).buildPartial();
            } else {
                commInfo_ = value;
            }
        }

        /**
         * Drops the reference, so hasCommInfo turns false and writeTo leaves out field 1.
         */
        public void clearCommInfo() {
            commInfo_ = null;
        }

        /**
         * Same null-means-absent rule as commInfo_, for field 2.
         */
        private KbWupRmpinfo.RmpPostData postData_;

        public boolean hasPostData() {
            return postData_ != null;
        }

        /**
         * Falls back to RmpPostData's default instance, so callers never see null.
         */
        public KbWupRmpinfo.RmpPostData getPostData() {
            return postData_ == null ? KbWupRmpinfo.RmpPostData.getDefaultInstance() : postData_;
        }

        /**
         * Null is rejected; clearPostData removes the field.
         */
        public void setPostData(KbWupRmpinfo.RmpPostData value) {
            if (value == null) {
                throw new NullPointerException();
            }
            postData_ = value;
        }

        /**
         * Stores the built message, detached from later builder changes.
         */
        public void setPostData(KbWupRmpinfo.RmpPostData.Builder builderForValue) {
            postData_ = builderForValue.build();
        }

        /**
         * Field-wise merge onto a stored non-default value, else replacement. Example: stored
         * {postType 1, data x} merged with {postType 3} gives {postType 3, data x}, because the
         * empty string in value counts as unset.
         */
        public void mergePostData(KbWupRmpinfo.RmpPostData value) {
            if (postData_ != null &&
                    postData_ != KbWupRmpinfo.RmpPostData.getDefaultInstance()) {
                postData_ =
                        KbWupRmpinfo.RmpPostData.newBuilder(postData_).mergeFrom(value).buildPartial();
            } else {
                postData_ = value;
            }
        }

        /**
         * Makes the field absent again, so writeTo skips field 2.
         */
        public void clearPostData() {
            postData_ = null;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (commInfo_ != null) {
                // The null test above ensures getCommInfo returns the stored message, never the
                // default fallback.
                output.writeMessage(1, getCommInfo());
            }
            if (postData_ != null) {
                output.writeMessage(2, getPostData());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (commInfo_ != null) {
                // Tag byte + length varint + the submessage size; a 130-byte comm info costs 1 + 2
                // + 130 = 133, since a length of 130 needs two varint bytes.
                size += CodedOutputStream.computeMessageSize(1, getCommInfo());
            }
            if (postData_ != null) {
                // Same formula for field 2; a post data of 20 bytes costs 1 + 1 + 20 = 22.
                size += CodedOutputStream.computeMessageSize(2, getPostData());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates with DEFAULT_INSTANCE; nested submessages are read by their own parsers inside
         * MERGE_FROM_STREAM.
         */
        public static KbWupRmpinfo.ResourceItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceItem parseDelimitedFrom(InputStream in) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.ResourceItem parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ResourceItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser; ResourceBatch's map entries use this type's default instance when
         * decoding values.
         */
        public static Parser<ResourceItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder seeded from the frozen default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype's submessages into a fresh builder; submessages present on both sides
         * are combined.
         */
        public static Builder newBuilder(KbWupRmpinfo.ResourceItem prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters; use mergeFrom or the message setters.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<KbWupRmpinfo.ResourceItem, Builder>
                implements KbWupRmpinfo.ResourceItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Same protocol as the other dynamicMethod implementations; here MAKE_IMMUTABLE freezes
         * nothing and leaves the two submessage references as they are.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.ResourceItem();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ResourceItem other = (ResourceItem) arg1;
                        // With the merge visitor, a submessage present on both sides is merged
                        // field by field, one present only in other is taken, and one absent in
                        // other leaves this side unchanged.
                        commInfo_ = visitor.visitMessage(commInfo_, other.commInfo_);
                        postData_ = visitor.visitMessage(postData_, other.postData_);
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        try {
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 10 is field 1 length-delimited (1 << 3 | 2). If field 1
                                    // appears twice on the wire, the second copy is merged onto
                                    // the first instead of replacing it.
                                    case 10: {
                                        ResourceCommInfo.ResourceCommInfoBuilder subBuilder = null;
                                        if (commInfo_ != null) {
                                            // Keeps the earlier value as a builder before the
                                            // newly parsed message overwrites the field.
                                            subBuilder = commInfo_.toBuilder();
                                        }
                                        commInfo_ = input.readMessage(ResourceCommInfo.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            // Merges the new copy onto the earlier one, so
                                            // non-default fields of the later record win.
                                            subBuilder.mergeFrom(commInfo_);
                                            commInfo_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    // Tag 18 is field 2; same merge-on-repeat handling as field 1.
                                    case 18: {
                                        RmpPostData.Builder subBuilder = null;
                                        if (postData_ != null) {
                                            subBuilder = postData_.toBuilder();
                                        }
                                        postData_ = input.readMessage(RmpPostData.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(postData_);
                                            postData_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    default:
                                        // Unknown fields are skipped and lost, and an end-group
                                        // tag stops the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped for the same reason as in the other types: dynamicMethod
                            // declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.ResourceItem.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.ResourceItem>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Frozen item with both submessages absent; it serves as the default map value in
         * ResourceBatch.
         */
        public static final KbWupRmpinfo.ResourceItem DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KbWupRmpinfo.ResourceItem();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.ResourceItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<KbWupRmpinfo.ResourceItem> PARSER;

        private String description_type_url = "trpc.tkdkb.kb_wup_rmp.ResourceItem";
    }

    /**
     * Read-side interface for ResourceItem and its builder; it declares nothing.
     */
    public interface ResourceItemOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Flat record of eleven scalar fields numbered 1 to 11: int32 values, a UTF-8 string in field
     * 5 and booleans in fields 6 and 9. In each one, zero, empty or false means unset and is left
     * out of the encoding.
     */
    public static final class RmpCommonInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    RmpCommonInfo, RmpCommonInfo.Builder> implements
            Serializable, RmpCommonInfoOrBuilder
    {

        /**
         * Private; new instances hold all-zero values and an empty string.
         */
        private RmpCommonInfo() {
        }

        /**
         * 0 is both default and unset; it is not encoded.
         */
        private int sourceId_;

        public int getSourceId() {
            return sourceId_;
        }

        /**
         * Direct in-place write; any int32, negatives included, is accepted.
         */
        public void setSourceId(int value) {

            sourceId_ = value;
        }

        public void clearSourceId() {

            sourceId_ = 0;
        }

        /**
         * Field 2; same zero-means-unset rule.
         */
        private int sourceType_;

        public int getSourceType() {
            return sourceType_;
        }

        public void setSourceType(int value) {

            sourceType_ = value;
        }

        public void clearSourceType() {

            sourceType_ = 0;
        }

        /**
         * Field 3; a negative value encodes as 10 varint bytes.
         */
        private int effectiveTime_;

        public int getEffectiveTime() {
            return effectiveTime_;
        }

        public void setEffectiveTime(int value) {

            effectiveTime_ = value;
        }

        public void clearEffectiveTime() {

            effectiveTime_ = 0;
        }

        /**
         * Field 4; zero is not written.
         */
        private int invalidTime_;

        public int getInvalidTime() {
            return invalidTime_;
        }

        public void setInvalidTime(int value) {

            invalidTime_ = value;
        }

        public void clearInvalidTime() {

            invalidTime_ = 0;
        }

        /**
         * Never null: it starts as a literal, the setters reject null, and parsing and merging
         * store decoded strings. writeTo relies on this when it calls isEmpty.
         */
        private java.lang.String md5_ = "";

        public java.lang.String getMd5() {
            return md5_;
        }

        /**
         * Encodes to UTF-8 on every call and returns a new ByteString, not a cached one.
         */
        public com.google.protobuf.ByteString
        getMd5Bytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(md5_);
        }

        /**
         * Accepts any non-null String; UTF-8 validity is checked only on the ByteString path.
         */
        public void setMd5(
                java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            md5_ = value;
        }

        /**
         * Restores the default instance's value, which writeTo then leaves out.
         */
        public void clearMd5() {

            md5_ = getDefaultInstance().getMd5();
        }

        /**
         * Validates the bytes as UTF-8 first and throws IllegalArgumentException on a bad
         * sequence, leaving md5_ unchanged; only then decodes.
         */
        public void setMd5Bytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            md5_ = value.toStringUtf8();

        }

        /**
         * Field 6; written only when true, since false is the default.
         */
        private boolean check_;

        public boolean getCheck() {
            return check_;
        }

        public void setCheck(boolean value) {

            check_ = value;
        }

        public void clearCheck() {

            check_ = false;
        }

        /**
         * Field 7; zero is left out.
         */
        private int checkItv_;

        public int getCheckItv() {
            return checkItv_;
        }

        public void setCheckItv(int value) {

            checkItv_ = value;
        }

        public void clearCheckItv() {

            checkItv_ = 0;
        }

        /**
         * Field 8, a plain int32 here.
         */
        private int downloadTime_;

        public int getDownloadTime() {
            return downloadTime_;
        }

        public void setDownloadTime(int value) {

            downloadTime_ = value;
        }

        public void clearDownloadTime() {

            downloadTime_ = 0;
        }

        /**
         * Field 9; written only when true.
         */
        private boolean freqControl_;

        public boolean getFreqControl() {
            return freqControl_;
        }

        public void setFreqControl(boolean value) {

            freqControl_ = value;
        }

        public void clearFreqControl() {

            freqControl_ = false;
        }

        /**
         * Field 10; zero is left out.
         */
        private int sourceSize_;

        public int getSourceSize() {
            return sourceSize_;
        }

        public void setSourceSize(int value) {

            sourceSize_ = value;
        }

        public void clearSourceSize() {

            sourceSize_ = 0;
        }

        /**
         * Field 11; zero is left out.
         */
        private int priority_;

        public int getPriority() {
            return priority_;
        }

        public void setPriority(int value) {

            priority_ = value;
        }

        public void clearPriority() {

            priority_ = 0;
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (sourceId_ != 0) {
                output.writeInt32(1, sourceId_);
            }
            if (sourceType_ != 0) {
                output.writeInt32(2, sourceType_);
            }
            if (effectiveTime_ != 0) {
                output.writeInt32(3, effectiveTime_);
            }
            if (invalidTime_ != 0) {
                output.writeInt32(4, invalidTime_);
            }
            if (!md5_.isEmpty()) {
                // writeString emits the tag, the UTF-8 byte length and then the bytes.
                output.writeString(5, getMd5());
            }
            if (check_ != false) {
                // A bool always takes one value byte, so a true field 6 costs 2 bytes with its
                // tag.
                output.writeBool(6, check_);
            }
            if (checkItv_ != 0) {
                output.writeInt32(7, checkItv_);
            }
            if (downloadTime_ != 0) {
                output.writeInt32(8, downloadTime_);
            }
            if (freqControl_ != false) {
                output.writeBool(9, freqControl_);
            }
            if (sourceSize_ != 0) {
                output.writeInt32(10, sourceSize_);
            }
            if (priority_ != 0) {
                output.writeInt32(11, priority_);
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            // Returns the cached size when one exists.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (sourceId_ != 0) {
                // sourceId 300 needs a 2-byte varint, so this adds 3.
                size += CodedOutputStream.computeInt32Size(1, sourceId_);
            }
            if (sourceType_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, sourceType_);
            }
            if (effectiveTime_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, effectiveTime_);
            }
            if (invalidTime_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, invalidTime_);
            }
            if (!md5_.isEmpty()) {
                // Counts UTF-8 bytes, not chars: a 32-character ASCII string gives 1 tag + 1
                // length + 32 = 34 bytes.
                size += CodedOutputStream.computeStringSize(5, getMd5());
            }
            if (check_ != false) {
                size += CodedOutputStream.computeBoolSize(6, check_);
            }
            if (checkItv_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, checkItv_);
            }
            if (downloadTime_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, downloadTime_);
            }
            if (freqControl_ != false) {
                size += CodedOutputStream.computeBoolSize(9, freqControl_);
            }
            if (sourceSize_ != 0) {
                size += CodedOutputStream.computeInt32Size(10, sourceSize_);
            }
            if (priority_ != 0) {
                // Field 11's tag is 88 = 11 << 3, still one byte; tags stay one byte up to field
                // 15.
                size += CodedOutputStream.computeInt32Size(11, priority_);
            }
            memoizedSerializedSize = size;
            return size;
        }


        public static KbWupRmpinfo.RmpCommonInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE; decoding happens in MERGE_FROM_STREAM below.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Length-prefixed variant for streams holding several records.
         */
        public static KbWupRmpinfo.RmpCommonInfo parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.RmpCommonInfo  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.RmpCommonInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used by RmpPostData for its field 2.
         */
        public static Parser<RmpCommonInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder seeded from DEFAULT_INSTANCE.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies prototype's set scalars into a new builder through the merge visit.
         */
        public static Builder newBuilder(KbWupRmpinfo.RmpCommonInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters; only the library's generic builder operations are available.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KbWupRmpinfo.RmpCommonInfo, Builder>
                implements
                KbWupRmpinfo.RmpCommonInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        /**
         * No repeated or map fields, so MAKE_IMMUTABLE has nothing to freeze; VISIT and
         * MERGE_FROM_STREAM cover the eleven scalars.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.RmpCommonInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        RmpCommonInfo other = (RmpCommonInfo) arg1;
                        // Presence is the nonzero test, so merging a 0 from other keeps the
                        // current value.
                        sourceId_ = visitor.visitInt(sourceId_ != 0, sourceId_, other.sourceId_ != 0, other.sourceId_);
                        sourceType_ = visitor.visitInt(sourceType_ != 0, sourceType_, other.sourceType_ != 0,
                                other.sourceType_);
                        effectiveTime_ = visitor.visitInt(effectiveTime_ != 0, effectiveTime_,
                                other.effectiveTime_ != 0, other.effectiveTime_);
                        invalidTime_ = visitor.visitInt(invalidTime_ != 0, invalidTime_, other.invalidTime_ != 0,
                                other.invalidTime_);
                        // Presence is non-emptiness, so an empty string in other never clears a
                        // set one.
                        md5_ = visitor.visitString(!md5_.isEmpty(), md5_, !other.md5_.isEmpty(), other.md5_);
                        // For a boolean the value is also its presence flag: merging false into
                        // true keeps true, and only true in other changes anything.
                        check_ = visitor.visitBoolean(check_, check_, other.check_, other.check_);
                        checkItv_ = visitor.visitInt(checkItv_ != 0, checkItv_, other.checkItv_ != 0, other.checkItv_);
                        downloadTime_ = visitor.visitInt(downloadTime_ != 0, downloadTime_, other.downloadTime_ != 0,
                                other.downloadTime_);
                        freqControl_ = visitor.visitBoolean(freqControl_, freqControl_, other.freqControl_,
                                other.freqControl_);
                        sourceSize_ = visitor.visitInt(sourceSize_ != 0, sourceSize_, other.sourceSize_ != 0,
                                other.sourceSize_);
                        priority_ = visitor.visitInt(priority_ != 0, priority_, other.priority_ != 0, other.priority_);
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        // No registry is read here because this record has no submessage fields.
                        CodedInputStream input = (CodedInputStream) arg0;
                        boolean done = false;
                        try {
                            while (!done) {
                                // Tags run 8, 16, ... 88 for varint fields 1 to 11, except 42 = 5
                                // << 3 | 2 for the string.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 8:
                                        sourceId_ = input.readInt32();
                                        break;
                                    case 16:
                                        sourceType_ = input.readInt32();
                                        break;
                                    case 24:
                                        effectiveTime_ = input.readInt32();
                                        break;
                                    case 32:
                                        invalidTime_ = input.readInt32();
                                        break;
                                    case 42:
                                        // readStringRequireUtf8 rejects invalid UTF-8 with
                                        // InvalidProtocolBufferException, which the catch below
                                        // wraps.
                                        md5_ = input.readStringRequireUtf8();
                                        break;
                                    case 48:
                                        // readBool treats any nonzero varint as true.
                                        check_ = input.readBool();
                                        break;
                                    case 56:
                                        checkItv_ = input.readInt32();
                                        break;
                                    case 64:
                                        downloadTime_ = input.readInt32();
                                        break;
                                    case 72:
                                        freqControl_ = input.readBool();
                                        break;
                                    case 80:
                                        sourceSize_ = input.readInt32();
                                        break;
                                    case 88:
                                        priority_ = input.readInt32();
                                        break;
                                    default:
                                        // Unknown fields are skipped and dropped.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped with the partial record attached, because dynamicMethod
                            // cannot throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Class-level lock guards the one-time creation of PARSER.
                        synchronized (KbWupRmpinfo.RmpCommonInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.RmpCommonInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Frozen all-default record, returned by RmpPostData.getCommInfo when its field is absent.
         */
        public static final KbWupRmpinfo.RmpCommonInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KbWupRmpinfo.RmpCommonInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.RmpCommonInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.RmpCommonInfo> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.RmpCommonInfo";
    }

    /**
     * Read-side interface for RmpCommonInfo and its builder; it is empty.
     */
    public interface RmpCommonInfoOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Display record: six strings (fields 1 to 5 and 8) and two int32 values (fields 6 and 7),
     * each written only when non-empty or nonzero.
     */
    public static final class AdsOperateUICommonInfo  extends GeneratedMessageLite<AdsOperateUICommonInfo, AdsOperateUICommonInfo.AdsOperateUICommonInfoBuilder>
    implements Serializable, AdsOperateUICommonInfoOrBuilder {

        /**
         * Field 1; empty by default and then left out of the encoding.
         */
        private String adsId_ = "";

        public String getAdsId() {
            return adsId_;
        }

        public ByteString
        getAdsIdBytes() {
            // Encodes afresh on each call.
            return ByteString.copyFromUtf8(adsId_);
        }

        /**
         * Null is rejected; any other String is stored without a UTF-8 check.
         */
        public void setAdsId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            adsId_ = value;
        }

        /**
         * Back to the default instance's value, so field 1 is no longer written.
         */
        public void clearAdsId() {

            adsId_ = getDefaultInstance().getAdsId();
        }

        /**
         * Throws IllegalArgumentException for invalid UTF-8 before the field changes.
         */
        public void setAdsIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            adsId_ = value.toStringUtf8();

        }

        /**
         * Field 2, string.
         */
        private String adsName_ = "";

        public String getAdsName() {
            return adsName_;
        }

        public ByteString
        getAdsNameBytes() {
            return ByteString.copyFromUtf8(adsName_);
        }

        public void setAdsName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            adsName_ = value;
        }

        public void clearAdsName() {

            adsName_ = getDefaultInstance().getAdsName();
        }

        public void setAdsNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            adsName_ = value.toStringUtf8();

        }

        /**
         * Field 3, string.
         */
        private String imageUrl_ = "";

        public String getImageUrl() {
            return imageUrl_;
        }

        public ByteString
        getImageUrlBytes() {
            return ByteString.copyFromUtf8(imageUrl_);
        }

        public void setImageUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            imageUrl_ = value;
        }

        public void clearImageUrl() {

            imageUrl_ = getDefaultInstance().getImageUrl();
        }

        public void setImageUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            imageUrl_ = value.toStringUtf8();

        }

        /**
         * Field 4, string.
         */
        private String linkUrl_ = "";

        public String getLinkUrl() {
            return linkUrl_;
        }

        public ByteString
        getLinkUrlBytes() {
            return ByteString.copyFromUtf8(linkUrl_);
        }

        public void setLinkUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            linkUrl_ = value;
        }

        public void clearLinkUrl() {

            linkUrl_ = getDefaultInstance().getLinkUrl();
        }

        public void setLinkUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            linkUrl_ = value.toStringUtf8();

        }

        /**
         * Field 5, string.
         */
        private String wording_ = "";

        public String getWording() {
            return wording_;
        }

        public ByteString
        getWordingBytes() {
            return ByteString.copyFromUtf8(wording_);
        }

        public void setWording(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            wording_ = value;
        }

        public void clearWording() {

            wording_ = getDefaultInstance().getWording();
        }

        public void setWordingBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            wording_ = value.toStringUtf8();

        }

        /**
         * Field 6, int32; zero is not written.
         */
        private int resourceSize_;

        public int getResourceSize() {
            return resourceSize_;
        }

        public void setResourceSize(int value) {

            resourceSize_ = value;
        }

        public void clearResourceSize() {

            resourceSize_ = 0;
        }

        /**
         * Field 7, int32; zero is not written.
         */
        private int contentType_;

        public int getContentType() {
            return contentType_;
        }

        public void setContentType(int value) {

            contentType_ = value;
        }

        public void clearContentType() {

            contentType_ = 0;
        }

        /**
         * Field 8, string; it is encoded after fields 6 and 7.
         */
        private String desc_ = "";

        public String getDesc() {
            return desc_;
        }

        public ByteString
        getDescBytes() {
            return ByteString.copyFromUtf8(desc_);
        }

        public void setDesc(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            desc_ = value;
        }

        public void clearDesc() {

            desc_ = getDefaultInstance().getDesc();
        }

        /**
         * Validates the bytes as UTF-8 before replacing desc_.
         */
        public void setDescBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            desc_ = value.toStringUtf8();

        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!adsId_.isEmpty()) {
                output.writeString(1, getAdsId());
            }
            if (!adsName_.isEmpty()) {
                output.writeString(2, getAdsName());
            }
            if (!imageUrl_.isEmpty()) {
                output.writeString(3, getImageUrl());
            }
            if (!linkUrl_.isEmpty()) {
                output.writeString(4, getLinkUrl());
            }
            if (!wording_.isEmpty()) {
                output.writeString(5, getWording());
            }
            if (resourceSize_ != 0) {
                output.writeInt32(6, resourceSize_);
            }
            if (contentType_ != 0) {
                output.writeInt32(7, contentType_);
            }
            if (!desc_.isEmpty()) {
                output.writeString(8, getDesc());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!adsId_.isEmpty()) {
                // A 5-character ASCII value costs 1 + 1 + 5 = 7 bytes; at 200 characters the
                // length needs two bytes, giving 1 + 2 + 200 = 203.
                size += CodedOutputStream.computeStringSize(1, getAdsId());
            }
            if (!adsName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getAdsName());
            }
            if (!imageUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getImageUrl());
            }
            if (!linkUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getLinkUrl());
            }
            if (!wording_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getWording());
            }
            if (resourceSize_ != 0) {
                // A negative resourceSize_ costs 1 + 10 bytes.
                size += CodedOutputStream.computeInt32Size(6, resourceSize_);
            }
            if (contentType_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, contentType_);
            }
            if (!desc_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getDesc());
            }
            memoizedSerializedSize = size;
            return size;
        }


        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE as prototype.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used by RmpPostData for field 3.
         */
        public static Parser<AdsOperateUICommonInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        /**
         * Returns this type's own builder class, which has no setters of its own; fill it through
         * mergeFrom.
         */
        public static AdsOperateUICommonInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * New builder carrying prototype's non-empty strings and nonzero ints.
         */
        public static AdsOperateUICommonInfoBuilder newBuilder(KbWupRmpinfo.AdsOperateUICommonInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters of its own beyond the generic builder operations.
         */
        public static final class AdsOperateUICommonInfoBuilder extends
                GeneratedMessageLite.Builder<
                        KbWupRmpinfo.AdsOperateUICommonInfo, AdsOperateUICommonInfoBuilder>
                implements
                AdsOperateUICommonInfoOrBuilder {

            private AdsOperateUICommonInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Same protocol as the other types; with only scalar fields, MAKE_IMMUTABLE freezes
         * nothing.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.AdsOperateUICommonInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    // Builder instance of this type's own builder class.
                    return new KbWupRmpinfo.AdsOperateUICommonInfo.AdsOperateUICommonInfoBuilder();
                case VISIT:
                {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AdsOperateUICommonInfo other = (AdsOperateUICommonInfo) arg1;
                    // Non-empty in other replaces this value; empty in other leaves it.
                    adsId_ = visitor.visitString(!adsId_.isEmpty(), adsId_, !other.adsId_.isEmpty(), other.adsId_);
                    adsName_ = visitor.visitString(!adsName_.isEmpty(), adsName_, !other.adsName_.isEmpty(),
                            other.adsName_);
                    imageUrl_ = visitor.visitString(!imageUrl_.isEmpty(), imageUrl_, !other.imageUrl_.isEmpty(),
                            other.imageUrl_);
                    linkUrl_ = visitor.visitString(!linkUrl_.isEmpty(), linkUrl_, !other.linkUrl_.isEmpty(),
                            other.linkUrl_);
                    wording_ = visitor.visitString(!wording_.isEmpty(), wording_, !other.wording_.isEmpty(),
                            other.wording_);
                    // Presence is nonzero for both int fields.
                    resourceSize_ = visitor.visitInt(resourceSize_ != 0, resourceSize_, other.resourceSize_ != 0,
                            other.resourceSize_);
                    contentType_ = visitor.visitInt(contentType_ != 0, contentType_, other.contentType_ != 0,
                            other.contentType_);
                    desc_ = visitor.visitString(!desc_.isEmpty(), desc_, !other.desc_.isEmpty(), other.desc_);
                    return this;
                }
                case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // All six strings use wire type 2 (tags 10, 18, 26, 34, 42 and
                                    // 66), and the two ints use wire type 0 (tags 48 and 56).
                                    adsId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    adsName_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    imageUrl_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    linkUrl_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    wording_ = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    resourceSize_ = input.readInt32();
                                    break;
                                case 56:
                                    contentType_ = input.readInt32();
                                    break;
                                case 66:
                                    // Tag 66 = 8 << 3 | 2 is field 8.
                                    desc_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped; an end-group tag stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped so the checked parse error can leave dynamicMethod with the
                        // partial record attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        // Class lock for the one-time parser creation.
                        synchronized (KbWupRmpinfo.AdsOperateUICommonInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.AdsOperateUICommonInfo>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Private; string fields start empty from their initializers.
         */
        private AdsOperateUICommonInfo()
        {

        }

        public static KbWupRmpinfo.AdsOperateUICommonInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final KbWupRmpinfo.AdsOperateUICommonInfo DEFAULT_INSTANCE;

        static {
            // Built in a local variable, published to DEFAULT_INSTANCE and then frozen; the plain
            // String fields need no freezing.
            KbWupRmpinfo.AdsOperateUICommonInfo defaultInstance = new KbWupRmpinfo.AdsOperateUICommonInfo();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.AdsOperateUICommonInfo> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.AdsOperateUICommonInfo";
    }

    /**
     * Read-side interface for AdsOperateUICommonInfo and its builder; it is empty.
     */
    public interface AdsOperateUICommonInfoOrBuilder  extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Display-control record: three int32 values (fields 1 to 3), a string (field 4) and a map
     * from int32 keys to ReportItem values (field 5).
     */
    public static final class AdsOperateControlCommonInfo extends GeneratedMessageLite<AdsOperateControlCommonInfo, AdsOperateControlCommonInfo.AdsOperateControlCommonInfoBuilder>
            implements Serializable, AdsOperateControlCommonInfoOrBuilder{

        /**
         * Presence bits; in the shown code they are only ORed in by the merge visit.
         */
        private int bitField0_;
        /**
         * Field 1; zero is not written.
         */
        private int showNum_;

        public int getShowNum() {
            return showNum_;
        }

        public void setShowNum(int value) {

            showNum_ = value;
        }

        public void clearShowNum() {

            showNum_ = 0;
        }

        /**
         * Field 2; zero is not written.
         */
        private int showSecond_;

        public int getShowSecond() {
            return showSecond_;
        }

        public void setShowSecond(int value) {

            showSecond_ = value;
        }

        public void clearShowSecond() {

            showSecond_ = 0;
        }

        /**
         * Field 3; zero is not written.
         */
        private int showInterval_;

        public int getShowInterval() {
            return showInterval_;
        }

        public void setShowInterval(int value) {

            showInterval_ = value;
        }

        public void clearShowInterval() {

            showInterval_ = 0;
        }

        /**
         * Field 4; never null, empty means unset.
         */
        private String statCommInfo_ = "";

        public String getStatCommInfo() {
            return statCommInfo_;
        }

        public ByteString
        getStatCommInfoBytes() {
            return ByteString.copyFromUtf8(statCommInfo_);
        }

        /**
         * Null is rejected; there is no UTF-8 check on the String path.
         */
        public void setStatCommInfo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            statCommInfo_ = value;
        }

        public void  clearStatCommInfo() {

            statCommInfo_ = getDefaultInstance().getStatCommInfo();
        }

        /**
         * Rejects bytes that are not valid UTF-8 with IllegalArgumentException before storing.
         */
        public void setStatCommInfoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            statCommInfo_ = value.toStringUtf8();

        }

        /**
         * Entry prototype for field 5: an int32 key defaulting to 0 and a ReportItem value
         * defaulting to ReportItem's default instance. It sits in a nested class so it is created
         * on first use.
         */
        private static final class StatUrlDefaultEntry {
            static final MapEntryLite<
                    Integer, KbWupRmpinfo.ReportItem> DEFAULT_ENTRY =
                    MapEntryLite.newDefaultInstance(
                            WireFormat.FieldType.INT32,
                            0,
                            WireFormat.FieldType.MESSAGE,
                            KbWupRmpinfo.ReportItem.getDefaultInstance());
        }
        /**
         * Starts as the shared immutable empty map field; every write path copies it first.
         */
        private MapFieldLite<
                Integer, KbWupRmpinfo.ReportItem> statUrl_ =
                MapFieldLite.emptyMapField();
        /**
         * Read access without copying, for the getters and the encoders.
         */
        private MapFieldLite<Integer, KbWupRmpinfo.ReportItem>
        internalGetStatUrl() {
            return statUrl_;
        }
        /**
         * Copies a frozen or shared map before returning it for writing.
         */
        private MapFieldLite<Integer, KbWupRmpinfo.ReportItem>
        internalGetMutableStatUrl() {
            if (!statUrl_.isMutable()) {
                statUrl_ = statUrl_.mutableCopy();
            }
            return statUrl_;
        }

        /**
         * Count of distinct keys.
         */
        public int getStatUrlCount() {
            return internalGetStatUrl().size();
        }

        /**
         * Lookup by boxed Integer key.
         */
        public boolean containsStatUrl(
                int key) {
            
            return internalGetStatUrl().containsKey(key);
        }
        /**
         * Use {@link #getStatUrlMap()} instead.
         */
        @Deprecated
        public Map<Integer, KbWupRmpinfo.ReportItem> getStatUrl() {
            return getStatUrlMap();
        }

        /**
         * Read-only view; put and remove on it throw UnsupportedOperationException.
         */
        public Map<Integer, KbWupRmpinfo.ReportItem> getStatUrlMap() {
            return java.util.Collections.unmodifiableMap(
                    internalGetStatUrl());
        }

        /**
         * With {1: R}, key 1 returns R and key 2 returns defaultValue, which may be null.
         */
        public KbWupRmpinfo.ReportItem getStatUrlOrDefault(
                int key,
                KbWupRmpinfo.ReportItem defaultValue) {
            
            Map<Integer, KbWupRmpinfo.ReportItem> map =
                    internalGetStatUrl();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * A missing key throws IllegalArgumentException with no message.
         */
        public KbWupRmpinfo.ReportItem getStatUrlOrThrow(
                int key) {
            
            Map<Integer, KbWupRmpinfo.ReportItem> map =
                    internalGetStatUrl();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Live, writable map; changes on it alter this message directly.
         */
        public Map<Integer, KbWupRmpinfo.ReportItem>
        getMutableStatUrlMap() {
            return internalGetMutableStatUrl();
        }
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (showNum_ != 0) {
                output.writeInt32(1, showNum_);
            }
            if (showSecond_ != 0) {
                output.writeInt32(2, showSecond_);
            }
            if (showInterval_ != 0) {
                output.writeInt32(3, showInterval_);
            }
            if (!statCommInfo_.isEmpty()) {
                output.writeString(4, getStatCommInfo());
            }
            for (Map.Entry<Integer, KbWupRmpinfo.ReportItem> entry
                    : internalGetStatUrl().entrySet()) {
                // Each record holds the key as field 1 and the ReportItem as field 2.
                StatUrlDefaultEntry.DEFAULT_ENTRY.serializeTo(
                        output,
                        5,
                        entry.getKey(),
                        entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Cached size short-cut.
            if (size != -1) return size;

            size = 0;
            if (showNum_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, showNum_);
            }
            if (showSecond_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, showSecond_);
            }
            if (showInterval_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, showInterval_);
            }
            if (!statCommInfo_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getStatCommInfo());
            }
            for (Map.Entry<Integer, KbWupRmpinfo.ReportItem> entry
                    : internalGetStatUrl().entrySet()) {
                // Key 2 with a ReportItem holding one 10-byte URL: value body 1 + 1 + 10 = 12,
                // value field 1 + 1 + 12 = 14, key field 2, entry body 16, record 1 + 1 + 16 = 18
                // bytes.
                size += StatUrlDefaultEntry.DEFAULT_ENTRY.computeMessageSize(5, entry.getKey(), entry.getValue());
            }
            memoizedSerializedSize = size;
            return size;
        }


        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE; the map entries decode through StatUrlDefaultEntry.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used by RmpPostData for field 4.
         */
        public static Parser<AdsOperateControlCommonInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        /**
         * New builder of this type's own builder class.
         */
        public static AdsOperateControlCommonInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled by merging prototype, map entries included.
         */
        public static AdsOperateControlCommonInfoBuilder newBuilder(KbWupRmpinfo.AdsOperateControlCommonInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters of its own.
         */
        public static final class AdsOperateControlCommonInfoBuilder extends
                GeneratedMessageLite.Builder<
                        KbWupRmpinfo.AdsOperateControlCommonInfo, AdsOperateControlCommonInfoBuilder>
                implements
                AdsOperateControlCommonInfoOrBuilder {

            private AdsOperateControlCommonInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        /**
         * Same protocol as the others, plus the map handling in MAKE_IMMUTABLE and VISIT.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.AdsOperateControlCommonInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the map so a built record cannot be changed through the stored
                    // field.
                    statUrl_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new AdsOperateControlCommonInfoBuilder();
                case VISIT:
                {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AdsOperateControlCommonInfo other = (AdsOperateControlCommonInfo) arg1;
                    // Nonzero in other wins; zero keeps this side's value.
                    showNum_ = visitor.visitInt(showNum_ != 0, showNum_, other.showNum_ != 0, other.showNum_);
                    showSecond_ = visitor.visitInt(showSecond_ != 0, showSecond_, other.showSecond_ != 0,
                            other.showSecond_);
                    showInterval_ = visitor.visitInt(showInterval_ != 0, showInterval_, other.showInterval_ != 0,
                            other.showInterval_);
                    statCommInfo_ = visitor.visitString(!statCommInfo_.isEmpty(), statCommInfo_,
                            !other.statCommInfo_.isEmpty(), other.statCommInfo_);
                    // Other's entries are put into this map; on a shared key, other's ReportItem
                    // replaces this one instead of merging its URL list.
                    statUrl_ = visitor.visitMap(statUrl_, other.internalGetStatUrl());
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            // Tags 8, 16 and 24 are varints, 34 is the string and 42 is a map
                            // entry.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    showNum_ = input.readInt32();
                                    break;
                                case 16:
                                    showSecond_ = input.readInt32();
                                    break;
                                case 24:
                                    showInterval_ = input.readInt32();
                                    break;
                                case 34:
                                    statCommInfo_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    // Copy before writing, in case the map is shared or frozen.
                                    if (!statUrl_.isMutable()) {
                                        statUrl_ = statUrl_.mutableCopy();
                                    }
                                    // One entry per record; a repeated key keeps the later value.
                                    StatUrlDefaultEntry.DEFAULT_ENTRY.parseInto(statUrl_, input, extensionRegistry);
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped with the partial record attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.AdsOperateControlCommonInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.AdsOperateControlCommonInfo>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Private; map and string start at their shared empty defaults.
         */
        private AdsOperateControlCommonInfo()
        {

        }

        public static KbWupRmpinfo.AdsOperateControlCommonInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final KbWupRmpinfo.AdsOperateControlCommonInfo DEFAULT_INSTANCE;

        static {
            // Frozen default built through a local variable; makeImmutable freezes its empty map.
            KbWupRmpinfo.AdsOperateControlCommonInfo defaultInstance = new KbWupRmpinfo.AdsOperateControlCommonInfo();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.AdsOperateControlCommonInfo> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.AdsOperateControlCommonInfo";
    }

    /**
     * Read-side interface for AdsOperateControlCommonInfo and its builder; it is empty.
     */
    public interface AdsOperateControlCommonInfoOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Tip display record: two uint64 values (fields 1 and 8) and seven strings (fields 2 to 7 and
     * 9).
     */
    public static final class SignTipItem extends GeneratedMessageLite<SignTipItem, SignTipItem.SignTipItemBuilder>
            implements Serializable, SignTipItemOrBuilder {

        /**
         * Private; longs start at 0 and strings empty.
         */
        private SignTipItem() {
        }

        /**
         * A Java long carried as uint64: its bits are kept as is, so a negative long round-trips
         * but takes 10 bytes.
         */
        private long curTime_;

        public long getCurTime() {
            return curTime_;
        }

        public void setCurTime(long value) {

            curTime_ = value;
        }

        public void clearCurTime() {

            curTime_ = 0L;
        }

        /**
         * Field 2; empty means unset.
         */
        private String bgText_ = "";

        public String getBgText() {
            return bgText_;
        }

        public ByteString
        getBgTextBytes() {
            return ByteString.copyFromUtf8(bgText_);
        }

        /**
         * Null is rejected.
         */
        public void setBgText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bgText_ = value;
        }

        public void clearBgText() {

            bgText_ = getDefaultInstance().getBgText();
        }

        /**
         * Bytes must be valid UTF-8, otherwise IllegalArgumentException is thrown and the field is
         * unchanged.
         */
        public void setBgTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bgText_ = value.toStringUtf8();

        }

        /**
         * Field 3 string.
         */
        private String bgUrl_ = "";

        public String getBgUrl() {
            return bgUrl_;
        }

        public ByteString
        getBgUrlBytes() {
            return ByteString.copyFromUtf8(bgUrl_);
        }

        public void setBgUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bgUrl_ = value;
        }

        public void clearBgUrl() {

            bgUrl_ = getDefaultInstance().getBgUrl();
        }

        public void setBgUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bgUrl_ = value.toStringUtf8();

        }

        /**
         * Field 4 string.
         */
        private String bottomTitle_ = "";

        public String getBottomTitle() {
            return bottomTitle_;
        }

        public ByteString
        getBottomTitleBytes() {
            return ByteString.copyFromUtf8(bottomTitle_);
        }

        public void setBottomTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bottomTitle_ = value;
        }

        public void clearBottomTitle() {

            bottomTitle_ = getDefaultInstance().getBottomTitle();
        }

        public void setBottomTitleBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bottomTitle_ = value.toStringUtf8();

        }

        /**
         * Field 5 string.
         */
        private String bottomText_ = "";

        public String getBottomText() {
            return bottomText_;
        }

        public ByteString
        getBottomTextBytes() {
            return ByteString.copyFromUtf8(bottomText_);
        }

        public void setBottomText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bottomText_ = value;
        }

        public void clearBottomText() {

            bottomText_ = getDefaultInstance().getBottomText();
        }

        public void setBottomTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bottomText_ = value.toStringUtf8();

        }

        /**
         * Field 6 string.
         */
        private String bottomUrl_ = "";

        public String getBottomUrl() {
            return bottomUrl_;
        }

        public ByteString
        getBottomUrlBytes() {
            return ByteString.copyFromUtf8(bottomUrl_);
        }

        public void setBottomUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bottomUrl_ = value;
        }

        public void clearBottomUrl() {

            bottomUrl_ = getDefaultInstance().getBottomUrl();
        }

        public void setBottomUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bottomUrl_ = value.toStringUtf8();

        }

        /**
         * Field 7 string.
         */
        private String bubbleText_ = "";

        public String getBubbleText() {
            return bubbleText_;
        }

        public ByteString
        getBubbleTextBytes() {
            return ByteString.copyFromUtf8(bubbleText_);
        }

        public void setBubbleText(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            bubbleText_ = value;
        }

        public void clearBubbleText() {

            bubbleText_ = getDefaultInstance().getBubbleText();
        }

        public void setBubbleTextBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            bubbleText_ = value.toStringUtf8();

        }

        /**
         * Field 8, uint64; 0L means unset.
         */
        private long bubbleDelay_;

        public long getBubbleDelay() {
            return bubbleDelay_;
        }

        public void setBubbleDelay(long value) {

            bubbleDelay_ = value;
        }

        public void clearBubbleDelay() {

            bubbleDelay_ = 0L;
        }

        /**
         * Field 9 string, tag 74.
         */
        private String violaUrl_ = "";

        public String getViolaUrl() {
            return violaUrl_;
        }

        public ByteString
        getViolaUrlBytes() {
            return ByteString.copyFromUtf8(violaUrl_);
        }

        public void setViolaUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            violaUrl_ = value;
        }

        public void clearViolaUrl() {

            violaUrl_ = getDefaultInstance().getViolaUrl();
        }

        public void setViolaUrlBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            violaUrl_ = value.toStringUtf8();

        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (curTime_ != 0L) {
                output.writeUInt64(1, curTime_);
            }
            if (!bgText_.isEmpty()) {
                output.writeString(2, getBgText());
            }
            if (!bgUrl_.isEmpty()) {
                output.writeString(3, getBgUrl());
            }
            if (!bottomTitle_.isEmpty()) {
                output.writeString(4, getBottomTitle());
            }
            if (!bottomText_.isEmpty()) {
                output.writeString(5, getBottomText());
            }
            if (!bottomUrl_.isEmpty()) {
                output.writeString(6, getBottomUrl());
            }
            if (!bubbleText_.isEmpty()) {
                output.writeString(7, getBubbleText());
            }
            if (bubbleDelay_ != 0L) {
                output.writeUInt64(8, bubbleDelay_);
            }
            if (!violaUrl_.isEmpty()) {
                output.writeString(9, getViolaUrl());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (curTime_ != 0L) {
                // A value of 2^40 needs 41 bits, so 6 varint bytes plus the tag byte, 7 in all.
                size += CodedOutputStream.computeUInt64Size(1, curTime_);
            }
            if (!bgText_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getBgText());
            }
            if (!bgUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getBgUrl());
            }
            if (!bottomTitle_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getBottomTitle());
            }
            if (!bottomText_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getBottomText());
            }
            if (!bottomUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getBottomUrl());
            }
            if (!bubbleText_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getBubbleText());
            }
            if (bubbleDelay_ != 0L) {
                size += CodedOutputStream.computeUInt64Size(8, bubbleDelay_);
            }
            if (!violaUrl_.isEmpty()) {
                // Field 9 comes after the uint64 in field 8, following field-number order.
                size += CodedOutputStream.computeStringSize(9, getViolaUrl());
            }
            memoizedSerializedSize = size;
            return size;
        }


        public static KbWupRmpinfo.SignTipItem parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.SignTipItem parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.SignTipItem  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.SignTipItem parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used by RmpPostData for field 200.
         */
        public static Parser<SignTipItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * New builder of this type's own builder class.
         */
        public static SignTipItemBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SignTipItemBuilder newBuilder(KbWupRmpinfo.SignTipItem prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters of its own.
         */
        public static final class SignTipItemBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KbWupRmpinfo.SignTipItem, SignTipItemBuilder>
                implements
                KbWupRmpinfo.SignTipItemOrBuilder {
            private SignTipItemBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }

        /**
         * Same protocol; only scalar fields, so MAKE_IMMUTABLE freezes nothing.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.SignTipItem();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new KbWupRmpinfo.SignTipItem.SignTipItemBuilder();
                case VISIT:
                {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    SignTipItem other = (SignTipItem) arg1;
                    // Presence of a long is nonzero; a 0L in other keeps this value.
                    curTime_ = visitor.visitLong(curTime_ != 0L, curTime_, other.curTime_ != 0L, other.curTime_);
                    bgText_ = visitor.visitString(!bgText_.isEmpty(), bgText_, !other.bgText_.isEmpty(),
                            other.bgText_);
                    bgUrl_ = visitor.visitString(!bgUrl_.isEmpty(), bgUrl_, !other.bgUrl_.isEmpty(), other.bgUrl_);
                    bottomTitle_ = visitor.visitString(!bottomTitle_.isEmpty(), bottomTitle_,
                            !other.bottomTitle_.isEmpty(), other.bottomTitle_);
                    bottomText_ = visitor.visitString(!bottomText_.isEmpty(), bottomText_,
                            !other.bottomText_.isEmpty(), other.bottomText_);
                    bottomUrl_ = visitor.visitString(!bottomUrl_.isEmpty(), bottomUrl_,
                            !other.bottomUrl_.isEmpty(), other.bottomUrl_);
                    bubbleText_ = visitor.visitString(!bubbleText_.isEmpty(), bubbleText_,
                            !other.bubbleText_.isEmpty(), other.bubbleText_);
                    bubbleDelay_ = visitor.visitLong(bubbleDelay_ != 0L, bubbleDelay_, other.bubbleDelay_ != 0L,
                            other.bubbleDelay_);
                    violaUrl_ = visitor.visitString(!violaUrl_.isEmpty(), violaUrl_, !other.violaUrl_.isEmpty(),
                            other.violaUrl_);
                    return this;
                }
                case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    // Reads the unsigned varint back into a signed long, bit for
                                    // bit.
                                    curTime_ = input.readUInt64();
                                    break;
                                case 18:
                                    bgText_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    bgUrl_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    bottomTitle_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    bottomText_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    bottomUrl_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    bubbleText_ = input.readStringRequireUtf8();
                                    break;
                                case 64:
                                    bubbleDelay_ = input.readUInt64();
                                    break;
                                // Tag 74 = 9 << 3 | 2 is field 9.
                                case 74:
                                    violaUrl_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped with the partial record attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.SignTipItem.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.SignTipItem>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Frozen all-default tip, returned by RmpPostData.getSignTip when the field is absent.
         */
        public static final KbWupRmpinfo.SignTipItem DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KbWupRmpinfo.SignTipItem();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.SignTipItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.SignTipItem> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.SignTipItem";
    }

    /**
     * Read-side interface for SignTipItem and its builder; it is empty.
     */
    public interface SignTipItemOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Combines an int32 type (field 1), three optional submessages, RmpCommonInfo (2),
     * AdsOperateUICommonInfo (3) and AdsOperateControlCommonInfo (4), a string (5) and a
     * SignTipItem at field number 200. Submessages use null for absent; the scalars use zero and
     * empty.
     */
    public static final class RmpPostData extends
            com.google.protobuf.GeneratedMessageLite<
                    RmpPostData, RmpPostData.Builder> implements
            Serializable, RmpPostDataOrBuilder {

        /**
         * Private; every submessage starts null.
         */
        private RmpPostData() {
        }

        /**
         * Field 1; zero is not written.
         */
        private int postType_;

        public int getPostType() {
            return postType_;
        }

        public void setPostType(int value) {

            postType_ = value;
        }

        public void clearPostType() {

            postType_ = 0;
        }

        /**
         * null means absent; the getter never returns null.
         */
        private KbWupRmpinfo.RmpCommonInfo commInfo_;

        public boolean hasCommInfo() {
            return commInfo_ != null;
        }

        /**
         * Falls back to RmpCommonInfo's frozen default when absent.
         */
        public KbWupRmpinfo.RmpCommonInfo getCommInfo() {
            return commInfo_ == null ? KbWupRmpinfo.RmpCommonInfo.getDefaultInstance() : commInfo_;
        }

        /**
         * Null is rejected; clearCommInfo removes the field.
         */
        public void setCommInfo(KbWupRmpinfo.RmpCommonInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            commInfo_ = value;

        }

        public void setCommInfo(
                KbWupRmpinfo.RmpCommonInfo.Builder builderForValue) {
            commInfo_ = builderForValue.build();

        }

        /**
         * Example: stored {sourceId 4, check true} merged with {sourceId 9} gives {sourceId 9,
         * check true}. With nothing stored, or the shared default stored, value is taken as is.
         */
        public void mergeCommInfo(KbWupRmpinfo.RmpCommonInfo value) {
            if (commInfo_ != null &&
                    commInfo_ != KbWupRmpinfo.RmpCommonInfo.getDefaultInstance()) {
                commInfo_ =
                        KbWupRmpinfo.RmpCommonInfo.newBuilder(commInfo_).mergeFrom(value).buildPartial();
            } else {
                commInfo_ = value;
            }

        }

        public void clearCommInfo() { commInfo_ = null;
        }

        /**
         * Field 3 submessage; null means absent.
         */
        private KbWupRmpinfo.AdsOperateUICommonInfo uiInfo_;

        public boolean hasUiInfo() {
            return uiInfo_ != null;
        }

        /**
         * Default instance when absent.
         */
        public KbWupRmpinfo.AdsOperateUICommonInfo getUiInfo() {
            return uiInfo_ == null ? KbWupRmpinfo.AdsOperateUICommonInfo.getDefaultInstance() : uiInfo_;
        }

        public void setUiInfo(KbWupRmpinfo.AdsOperateUICommonInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            uiInfo_ = value;

        }

        public void setUiInfo(
                KbWupRmpinfo.AdsOperateUICommonInfo.AdsOperateUICommonInfoBuilder builderForValue) {
            uiInfo_ = builderForValue.build();

        }

        /**
         * Stored {adsName a, contentType 2} merged with {contentType 0} keeps contentType 2,
         * because a zero in value counts as unset.
         */
        public void mergeUiInfo(KbWupRmpinfo.AdsOperateUICommonInfo value) {
            if (uiInfo_ != null &&
                    uiInfo_ != KbWupRmpinfo.AdsOperateUICommonInfo.getDefaultInstance()) {
                uiInfo_ =
                        KbWupRmpinfo.AdsOperateUICommonInfo.newBuilder(uiInfo_).mergeFrom(value).buildPartial();
            } else {
                uiInfo_ = value;
            }

        }

        public void clearUiInfo() { uiInfo_ = null;
        }

        /**
         * Field 4 submessage; null means absent.
         */
        private KbWupRmpinfo.AdsOperateControlCommonInfo uiCtrlInfo_;

        public boolean hasUiCtrlInfo() {
            return uiCtrlInfo_ != null;
        }

        public KbWupRmpinfo.AdsOperateControlCommonInfo getUiCtrlInfo() {
            return uiCtrlInfo_ == null ? KbWupRmpinfo.AdsOperateControlCommonInfo.getDefaultInstance() : uiCtrlInfo_;
        }

        public void setUiCtrlInfo(KbWupRmpinfo.AdsOperateControlCommonInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            uiCtrlInfo_ = value;

        }

        public void setUiCtrlInfo(
                KbWupRmpinfo.AdsOperateControlCommonInfo.AdsOperateControlCommonInfoBuilder builderForValue) {
            uiCtrlInfo_ = builderForValue.build();

        }

        /**
         * When a value is already stored, the two maps are merged key by key and value's entries
         * win on shared keys; the scalars follow the nonzero rule.
         */
        public void mergeUiCtrlInfo(KbWupRmpinfo.AdsOperateControlCommonInfo value) {
            if (uiCtrlInfo_ != null &&
                    uiCtrlInfo_ != KbWupRmpinfo.AdsOperateControlCommonInfo.getDefaultInstance()) {
                uiCtrlInfo_ =
                        KbWupRmpinfo.AdsOperateControlCommonInfo.newBuilder(uiCtrlInfo_).mergeFrom(value).buildPartial();
            } else {
                uiCtrlInfo_ = value;
            }

        }

        public void clearUiCtrlInfo() { uiCtrlInfo_ = null;
        }

        /**
         * Field 5; never null, empty means unset.
         */
        private String data_ = "";

        public String getData() {
            return data_;
        }

        public ByteString
        getDataBytes() {
            return ByteString.copyFromUtf8(data_);
        }

        public void setData(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            data_ = value;
        }

        public void clearData() {

            data_ = getDefaultInstance().getData();
        }

        /**
         * Invalid UTF-8 throws IllegalArgumentException before data_ changes.
         */
        public void setDataBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            data_ = value.toStringUtf8();

        }

        /**
         * Field 200 submessage; null means absent.
         */
        private KbWupRmpinfo.SignTipItem signTip_;

        public boolean hasSignTip() {
            return signTip_ != null;
        }

        public KbWupRmpinfo.SignTipItem getSignTip() {
            return signTip_ == null ? KbWupRmpinfo.SignTipItem.getDefaultInstance() : signTip_;
        }

        public void setSignTip(KbWupRmpinfo.SignTipItem value) {
            if (value == null) {
                throw new NullPointerException();
            }
            signTip_ = value;

        }

        public void setSignTip(
                KbWupRmpinfo.SignTipItem.SignTipItemBuilder builderForValue) {
            signTip_ = builderForValue.build();

        }

        /**
         * Stored curTime 10 merged with curTime 20 gives 20, while strings empty in value keep the
         * stored ones.
         */
        public void mergeSignTip(KbWupRmpinfo.SignTipItem value) {
            if (signTip_ != null &&
                    signTip_ != KbWupRmpinfo.SignTipItem.getDefaultInstance()) {
                signTip_ =
                        KbWupRmpinfo.SignTipItem.newBuilder(signTip_).mergeFrom(value).buildPartial();
            } else {
                signTip_ = value;
            }

        }

        public void clearSignTip() { signTip_ = null;
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (postType_ != 0) {
                output.writeInt32(1, postType_);
            }
            if (commInfo_ != null) {
                output.writeMessage(2, getCommInfo());
            }
            if (uiInfo_ != null) {
                output.writeMessage(3, getUiInfo());
            }
            if (uiCtrlInfo_ != null) {
                output.writeMessage(4, getUiCtrlInfo());
            }
            if (!data_.isEmpty()) {
                output.writeString(5, getData());
            }
            if (signTip_ != null) {
                // Field 200's tag, 1602, needs two varint bytes.
                output.writeMessage(200, getSignTip());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (postType_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, postType_);
            }
            if (commInfo_ != null) {
                // Field 2 costs its tag, a length varint and the common-info size.
                size += CodedOutputStream.computeMessageSize(2, getCommInfo());
            }
            if (uiInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getUiInfo());
            }
            if (uiCtrlInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(4, getUiCtrlInfo());
            }
            if (!data_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getData());
            }
            if (signTip_ != null) {
                // An empty but set SignTipItem costs 2 tag bytes + 1 length byte = 3.
                size += CodedOutputStream.computeMessageSize(200, getSignTip());
            }
            memoizedSerializedSize = size;
            return size;
        }


        public static KbWupRmpinfo.RmpPostData parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE; each submessage is decoded by its own parser.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpPostData parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.RmpPostData  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.RmpPostData parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used by ResourceItem for field 2.
         */
        public static Parser<RmpPostData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder seeded from the frozen default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Builder pre-filled by merging prototype, submessages included.
         */
        public static Builder newBuilder(KbWupRmpinfo.RmpPostData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters of its own.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KbWupRmpinfo.RmpPostData, Builder>
                implements
                KbWupRmpinfo.RmpPostDataOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        /**
         * Same protocol as the other types; with only submessages and scalars, MAKE_IMMUTABLE
         * freezes nothing.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.RmpPostData();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        RmpPostData other = (RmpPostData) arg1;
                        postType_ = visitor.visitInt(postType_ != 0, postType_, other.postType_ != 0,
                                other.postType_);
                        // Each submessage merges field by field when present on both sides; one
                        // present only in other is taken as is.
                        commInfo_ = visitor.visitMessage(commInfo_, other.commInfo_);
                        uiInfo_ = visitor.visitMessage(uiInfo_, other.uiInfo_);
                        uiCtrlInfo_ = visitor.visitMessage(uiCtrlInfo_, other.uiCtrlInfo_);
                        // Non-empty data in other replaces this one.
                        data_ = visitor.visitString(!data_.isEmpty(), data_, !other.data_.isEmpty(), other.data_);
                        signTip_ = visitor.visitMessage(signTip_, other.signTip_);
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        try {
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 8:
                                        postType_ = input.readInt32();
                                        break;
                                    // Tag 18 is field 2; a repeated occurrence is merged onto the
                                    // earlier one, not substituted.
                                    case 18: {
                                        RmpCommonInfo.Builder subBuilder = null;
                                        if (commInfo_ != null) {
                                            subBuilder = commInfo_.toBuilder();
                                        }
                                        commInfo_ = input.readMessage(RmpCommonInfo.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(commInfo_);
                                            commInfo_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    // Tag 26 = 3 << 3 | 2, the UI submessage, with the same
                                    // merge-on-repeat handling.
                                    case 26: {
                                        AdsOperateUICommonInfo.AdsOperateUICommonInfoBuilder subBuilder = null;
                                        if (uiInfo_ != null) {
                                            subBuilder = uiInfo_.toBuilder();
                                        }
                                        uiInfo_ = input.readMessage(AdsOperateUICommonInfo.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(uiInfo_);
                                            uiInfo_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    // Tag 34 = 4 << 3 | 2, the control submessage; its map entries
                                    // merge key by key on repeat.
                                    case 34: {
                                        AdsOperateControlCommonInfo.AdsOperateControlCommonInfoBuilder subBuilder = null;
                                        if (uiCtrlInfo_ != null) {
                                            subBuilder = uiCtrlInfo_.toBuilder();
                                        }
                                        uiCtrlInfo_ = input.readMessage(AdsOperateControlCommonInfo.parser(),
                                                extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(uiCtrlInfo_);
                                            uiCtrlInfo_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    // Tag 42 = 5 << 3 | 2, a plain string, so the last occurrence
                                    // wins.
                                    case 42:
                                        data_ = input.readStringRequireUtf8();
                                        break;
                                    // field 200, length-delimited
                                    case 1602: {
                                        // 1602 = 200 << 3 | 2. As with the other submessages, a
                                        // second occurrence is merged onto the first.
                                        SignTipItem.SignTipItemBuilder subBuilder = null;
                                        if (signTip_ != null) {
                                            subBuilder = signTip_.toBuilder();
                                        }
                                        signTip_ = input.readMessage(SignTipItem.parser(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(signTip_);
                                            signTip_ = subBuilder.buildPartial();
                                        }
                                        break;
                                    }
                                    default:
                                        // Unknown fields are skipped and dropped.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped with the partial record attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.RmpPostData.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.RmpPostData>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Frozen default with all submessages absent; ResourceItem.getPostData returns it when its
         * field is unset.
         */
        public static final KbWupRmpinfo.RmpPostData DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KbWupRmpinfo.RmpPostData();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.RmpPostData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.RmpPostData> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.RmpPostData";
    }

    /**
     * Read-side interface for RmpPostData and its builder; it is empty.
     */
    public interface RmpPostDataOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Holds a repeated string in field 1, written as one tag-plus-string record per element.
     */
    public static final class ReportItem extends
            com.google.protobuf.GeneratedMessageLite<
                    ReportItem, ReportItem.Builder> implements
            Serializable, ReportItemOrBuilder {
        /**
         * Gives every instance the shared empty list; ensureUrlIsMutable copies it before the
         * first write.
         */
        private ReportItem() {
            url_ = emptyProtobufList();
        }
        /**
         * List of URL strings in insertion order; duplicates are kept.
         */
        private com.google.protobuf.Internal.ProtobufList<String> url_;

        /**
         * Swaps in a modifiable copy when the list is shared or frozen, so the first add does not
         * fail with UnsupportedOperationException.
         */
        private void ensureUrlIsMutable() {
            if (!url_.isModifiable()) {
                url_ = mutableCopy(url_);
            }
        }

        /**
         * Returns the backing list; it is frozen once the message is made immutable.
         */
        public java.util.List<String>
        getUrlList() {
            return url_;
        }

        /**
         * Number of elements, duplicates included.
         */
        public int getUrlCount() {
            return url_.size();
        }

        /**
         * Indexed read; an out-of-range index throws IndexOutOfBoundsException.
         */
        public String getUrl(int index) {
            return url_.get(index);
        }

        /**
         * Encodes the element at index to a new ByteString.
         */
        public com.google.protobuf.ByteString
        getUrlBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    url_.get(index));
        }

        /**
         * Replaces an element; null is rejected before any copy is made.
         */
        public void setUrl(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUrlIsMutable();
            url_.set(index, value);
        }

        /**
         * Appends; null is rejected first.
         */
        public void addUrl(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUrlIsMutable();
            url_.add(value);
        }

        /**
         * Copies the list if needed, then appends every element of values in order.
         */
        public void addAllUrl(
                Iterable<String> values) {
            ensureUrlIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, url_);
        }

        /**
         * Puts the shared empty list back instead of clearing in place.
         */
        public void clearUrl() {
            url_ = emptyProtobufList();
        }

        /**
         * Validates UTF-8 before copying the list, so bad input leaves the list as it was.
         */
        public void addUrlBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            ensureUrlIsMutable();
            url_.add(value.toStringUtf8());
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < url_.size(); i++) {
                output.writeString(1, url_.get(i));
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            {
                // Length prefix plus UTF-8 bytes for each element, without tags.
                int dataSize = 0;
                for (int i = 0; i < url_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeStringSizeNoTag(url_.get(i));
                }
                size += dataSize;
                // Tag 10 takes one byte, so the tags add one byte per element; [ab, cde] gives (1
                // + 2) + (1 + 3) + 2 = 9 bytes.
                size += 1 * getUrlList().size();
            }
            memoizedSerializedSize = size;
            return size;
        }


        public static KbWupRmpinfo.ReportItem parseFrom(
                byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.ReportItem parseDelimitedFrom(InputStream in) throws IOException{
            return  parseDelimitedFrom(DEFAULT_INSTANCE, in);
        }

        public static KbWupRmpinfo.ReportItem  parseDelimitedFrom(InputStream in, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws  IOException{
            return parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ReportItem parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used for the values of the control record's map.
         */
        public static Parser<ReportItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder seeded from the frozen default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(KbWupRmpinfo.ReportItem prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Adds no field setters of its own.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        KbWupRmpinfo.ReportItem, Builder>
                implements
                KbWupRmpinfo.ReportItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }
        
        /**
         * Same protocol as the other types; here the repeated list is frozen and concatenated.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.ReportItem();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the list so a built item cannot be changed through getUrlList.
                    url_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        ReportItem other = (ReportItem) arg1;
                        // Merging appends other's elements: [a] merged with [b, c] gives [a, b,
                        // c], and duplicates are kept.
                        url_ = visitor.visitList(url_, other.url_);
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        boolean done = false;
                        try {
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Each field-1 record appends one string. The string is read
                                    // before the list is made mutable, so a UTF-8 failure leaves
                                    // the list as it was.
                                    case 10: {
                                        String s = input.readStringRequireUtf8();
                                        if (!url_.isModifiable()) {
                                            url_ = mutableCopy(url_);
                                        }
                                        url_.add(s);
                                        break;
                                    }
                                    default:
                                        // Unknown fields are skipped.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.ReportItem.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.ReportItem>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Frozen default with an empty list; it is the default value of the control record's map
         * entries.
         */
        public static final KbWupRmpinfo.ReportItem DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KbWupRmpinfo.ReportItem();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.ReportItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.ReportItem> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.ReportItem";
    }

    /**
     * Read-side interface for ReportItem and its builder; it is empty.
     */
    public interface ReportItemOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

    }

    /**
     * Uses the same field numbers and wire types as RmpCommonInfo. Field 8 here is the
     * SourceDownloadTime enum, stored as its raw number, and fields 6 and 7 carry different names.
     */
    public static final class ResourceCommInfo  extends GeneratedMessageLite<ResourceCommInfo, ResourceCommInfo.ResourceCommInfoBuilder>
            implements Serializable, ResourceCommInfoOrBuilder {

        /**
         * Field 1; zero is not written.
         */
        private int sourceId_;

        public int getSourceId() {
            return sourceId_;
        }

        public void setSourceId(int value) {

            sourceId_ = value;
        }

        public void clearSourceId() {

            sourceId_ = 0;
        }

        /**
         * Field 2; zero is not written.
         */
        private int sourceType_;

        public int getSourceType() {
            return sourceType_;
        }

        public void setSourceType(int value) {

            sourceType_ = value;
        }

        public void clearSourceType() {

            sourceType_ = 0;
        }

        /**
         * Field 3; zero is not written.
         */
        private int effectiveTime_;

        public int getEffectiveTime() {
            return effectiveTime_;
        }

        public void setEffectiveTime(int value) {

            effectiveTime_ = value;
        }

        public void clearEffectiveTime() {

            effectiveTime_ = 0;
        }

        /**
         * Field 4; zero is not written.
         */
        private int invalidTime_;

        public int getInvalidTime() {
            return invalidTime_;
        }

        public void setInvalidTime(int value) {

            invalidTime_ = value;
        }

        public void clearInvalidTime() {

            invalidTime_ = 0;
        }

        /**
         * Field 5; never null, empty means unset.
         */
        private String md5_ = "";

        public String getMd5() {
            return md5_;
        }

        public ByteString
        getMd5Bytes() {
            return ByteString.copyFromUtf8(md5_);
        }

        public void setMd5(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            md5_ = value;
        }

        public void clearMd5() {

            md5_ = getDefaultInstance().getMd5();
        }

        /**
         * Rejects invalid UTF-8 before storing.
         */
        public void setMd5Bytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            md5_ = value.toStringUtf8();

        }

        /**
         * Field 6; written only when true.
         */
        private boolean needCheck_;

        public boolean getNeedCheck() {
            return needCheck_;
        }

        public void setNeedCheck(boolean value) {

            needCheck_ = value;
        }

        public void clearNeedCheck() {

            needCheck_ = false;
        }

        /**
         * Field 7; zero is not written.
         */
        private int checkInterval_;

        public int getCheckInterval() {
            return checkInterval_;
        }

        public void setCheckInterval(int value) {

            checkInterval_ = value;
        }

        public void clearCheckInterval() {

            checkInterval_ = 0;
        }

        /**
         * Raw enum number kept as an int, so numbers this code does not know survive a parse and a
         * re-encode; 5 stays 5.
         */
        private int downloadTime_;

        /**
         * Raw number, known or not.
         */
        public int getDownloadTimeValue() {
            return downloadTime_;
        }

        /**
         * Maps the raw number through forNumber; unknown numbers such as 5 come back as
         * UNRECOGNIZED instead of null.
         */
        public SourceDownloadTime getDownloadTime() {
            SourceDownloadTime result = SourceDownloadTime.forNumber(downloadTime_);
            return result == null ? SourceDownloadTime.UNRECOGNIZED : result;
        }

        /**
         * Stores any int without checking it against the enum.
         */
        public void setDownloadTimeValue(int value) {
            downloadTime_ = value;
        }

        /**
         * Stores the constant's number, 0 for DOWNLOAD_ATONCE and 1 for DOWNLOAD_WHEN_SHOW.
         */
        public void setDownloadTime(SourceDownloadTime value) {
            if (value == null) {
                throw new NullPointerException();
            }

            downloadTime_ = value.getNumber();
        }

        /**
         * 0 is DOWNLOAD_ATONCE, the value writeTo leaves out.
         */
        public void clearDownloadTime() {

            downloadTime_ = 0;
        }

        /**
         * Field 9; written only when true.
         */
        private boolean freqControl_;

        public boolean getFreqControl() {
            return freqControl_;
        }

        public void setFreqControl(boolean value) {

            freqControl_ = value;
        }

        public void clearFreqControl() {

            freqControl_ = false;
        }

        /**
         * Field 10; zero is not written.
         */
        private int sourceSize_;

        public int getSourceSize() {
            return sourceSize_;
        }

        public void setSourceSize(int value) {

            sourceSize_ = value;
        }

        public void clearSourceSize() {

            sourceSize_ = 0;
        }

        /**
         * Field 11; zero is not written.
         */
        private int priority_;

        public int getPriority() {
            return priority_;
        }

        public void setPriority(int value) {

            priority_ = value;
        }

        public void clearPriority() {

            priority_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (sourceId_ != 0) {
                output.writeInt32(1, sourceId_);
            }
            if (sourceType_ != 0) {
                output.writeInt32(2, sourceType_);
            }
            if (effectiveTime_ != 0) {
                output.writeInt32(3, effectiveTime_);
            }
            if (invalidTime_ != 0) {
                output.writeInt32(4, invalidTime_);
            }
            if (!md5_.isEmpty()) {
                output.writeString(5, getMd5());
            }
            if (needCheck_ != false) {
                output.writeBool(6, needCheck_);
            }
            if (checkInterval_ != 0) {
                output.writeInt32(7, checkInterval_);
            }
            // DOWNLOAD_ATONCE has number 0, so this is the usual zero-default test written against
            // the constant.
            if (downloadTime_ != SourceDownloadTime.DOWNLOAD_ATONCE.getNumber()) {
                output.writeEnum(8, downloadTime_);
            }
            if (freqControl_ != false) {
                output.writeBool(9, freqControl_);
            }
            if (sourceSize_ != 0) {
                output.writeInt32(10, sourceSize_);
            }
            if (priority_ != 0) {
                output.writeInt32(11, priority_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (sourceId_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, sourceId_);
            }
            if (sourceType_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, sourceType_);
            }
            if (effectiveTime_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, effectiveTime_);
            }
            if (invalidTime_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, invalidTime_);
            }
            if (!md5_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getMd5());
            }
            if (needCheck_ != false) {
                size += CodedOutputStream.computeBoolSize(6, needCheck_);
            }
            if (checkInterval_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, checkInterval_);
            }
            if (downloadTime_ != SourceDownloadTime.DOWNLOAD_ATONCE.getNumber()) {
                // computeEnumSize sizes the number as an int32 varint: DOWNLOAD_WHEN_SHOW (1)
                // costs tag + 1 = 2 bytes.
                size += CodedOutputStream.computeEnumSize(8, downloadTime_);
            }
            if (freqControl_ != false) {
                size += CodedOutputStream.computeBoolSize(9, freqControl_);
            }
            if (sourceSize_ != 0) {
                size += CodedOutputStream.computeInt32Size(10, sourceSize_);
            }
            if (priority_ != 0) {
                size += CodedOutputStream.computeInt32Size(11, priority_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static KbWupRmpinfo.ResourceCommInfo parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE.
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static KbWupRmpinfo.ResourceCommInfo parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KbWupRmpinfo.ResourceCommInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static KbWupRmpinfo.ResourceCommInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KbWupRmpinfo.ResourceCommInfo parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static KbWupRmpinfo.ResourceCommInfo parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceCommInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.ResourceCommInfo parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.ResourceCommInfo parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static KbWupRmpinfo.ResourceCommInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared parser, also used by ResourceItem for field 1.
         */
        public static Parser<ResourceCommInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder pre-filled by merging prototype.
         */
        public static ResourceCommInfoBuilder newBuilder(ResourceCommInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder seeded from the frozen default.
         */
        public static ResourceCommInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Adds no field setters of its own.
         */
        public static final class ResourceCommInfoBuilder extends
                GeneratedMessageLite.Builder<ResourceCommInfo, ResourceCommInfoBuilder>
                implements ResourceCommInfoOrBuilder {

            private ResourceCommInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

        }
        
        /**
         * Same protocol as the other types; only scalars, so MAKE_IMMUTABLE freezes nothing.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                                   Object arg0,
                                                   Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.ResourceCommInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new KbWupRmpinfo.ResourceCommInfo.ResourceCommInfoBuilder();
                case VISIT:
                {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ResourceCommInfo other = (ResourceCommInfo) arg1;
                    sourceId_ = visitor.visitInt(sourceId_ != 0, sourceId_, other.sourceId_ != 0, other.sourceId_);
                    sourceType_ = visitor.visitInt(sourceType_ != 0, sourceType_, other.sourceType_ != 0,
                            other.sourceType_);
                    effectiveTime_ = visitor.visitInt(effectiveTime_ != 0, effectiveTime_,
                            other.effectiveTime_ != 0, other.effectiveTime_);
                    invalidTime_ = visitor.visitInt(invalidTime_ != 0, invalidTime_, other.invalidTime_ != 0,
                            other.invalidTime_);
                    md5_ = visitor.visitString(!md5_.isEmpty(), md5_, !other.md5_.isEmpty(), other.md5_);
                    // A true in other sets true; false never clears.
                    needCheck_ = visitor.visitBoolean(needCheck_, needCheck_, other.needCheck_, other.needCheck_);
                    checkInterval_ = visitor.visitInt(checkInterval_ != 0, checkInterval_,
                            other.checkInterval_ != 0, other.checkInterval_);
                    // The enum is merged as its raw int, with 0 counting as unset.
                    downloadTime_ = visitor.visitInt(downloadTime_ != 0, downloadTime_, other.downloadTime_ != 0,
                            other.downloadTime_);
                    freqControl_ = visitor.visitBoolean(freqControl_, freqControl_, other.freqControl_,
                            other.freqControl_);
                    sourceSize_ = visitor.visitInt(sourceSize_ != 0, sourceSize_, other.sourceSize_ != 0,
                            other.sourceSize_);
                    priority_ = visitor.visitInt(priority_ != 0, priority_, other.priority_ != 0, other.priority_);
                    return this;
                }
                case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    sourceId_ = input.readInt32();
                                    break;
                                case 16:
                                    sourceType_ = input.readInt32();
                                    break;
                                case 24:
                                    effectiveTime_ = input.readInt32();
                                    break;
                                case 32:
                                    invalidTime_ = input.readInt32();
                                    break;
                                case 42:
                                    md5_ = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    needCheck_ = input.readBool();
                                    break;
                                case 56:
                                    checkInterval_ = input.readInt32();
                                    break;
                                case 64:
                                    // readEnum returns the number as read; unknown numbers are
                                    // stored, not rejected.
                                    downloadTime_ = input.readEnum();
                                    break;
                                case 72:
                                    freqControl_ = input.readBool();
                                    break;
                                case 80:
                                    sourceSize_ = input.readInt32();
                                    break;
                                case 88:
                                    priority_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped with the partial record attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.ResourceCommInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.ResourceCommInfo>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final KbWupRmpinfo.ResourceCommInfo DEFAULT_INSTANCE;
        static {
            // Built through a local variable, then published and frozen.
            KbWupRmpinfo.ResourceCommInfo defaultInstance = new KbWupRmpinfo.ResourceCommInfo();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }
        public static KbWupRmpinfo.ResourceCommInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Private; all fields start at their defaults.
         */
        private ResourceCommInfo() {
        }
        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.ResourceCommInfo> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.ResourceCommInfo";
    }

    /**
     * Read-side interface for ResourceCommInfo and its builder; it is empty.
     */
    public interface ResourceCommInfoOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

    }

    /**
     * Two known numbers plus UNRECOGNIZED, which stands for any number not listed and reports -1
     * from getNumber.
     */
    public enum SourceDownloadTime
            implements com.google.protobuf.Internal.EnumLite {
        DOWNLOAD_ATONCE(0),
        DOWNLOAD_WHEN_SHOW(1),
        /**
         * forNumber never returns it; ResourceCommInfo.getDownloadTime substitutes it when
         * forNumber yields null.
         */
        UNRECOGNIZED(-1),
        ;


        @java.lang.Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static SourceDownloadTime valueOf(int value) {
            return forNumber(value);
        }

        /**
         * null for anything but 0 and 1, -1 included.
         */
        public static SourceDownloadTime forNumber(int value) {
            switch (value) {
                case 0: return DOWNLOAD_ATONCE;
                case 1: return DOWNLOAD_WHEN_SHOW;
                default: return null;
            }
        }

        /**
         * Exposes the number-to-constant lookup through the library's EnumLiteMap interface.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<SourceDownloadTime>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates to forNumber, so unknown numbers map to null here too.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                SourceDownloadTime> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<SourceDownloadTime>() {
                    @java.lang.Override
                    public SourceDownloadTime findValueByNumber(int number) {
                        return SourceDownloadTime.forNumber(number);
                    }
                };

        private final int value;

        private SourceDownloadTime(int value) {
            this.value = value;
        }
    }



    /**
     * Request message: an int32 (field 1), seven strings (fields 2 to 8), another int32 (field 9)
     * and the FromType enum (field 10). Its builder is the only one in this file with setters of
     * its own.
     */
    public static final class GetRmpInfoRequest extends
            com.google.protobuf.GeneratedMessageLite<
                    GetRmpInfoRequest, GetRmpInfoRequest.Builder> implements
            Serializable, GetRmpInfoRequestOrBuilder {
        /**
         * Sets every string to empty explicitly because the fields below have no initializers; the
         * isEmpty calls in writeTo and VISIT depend on them being non-null.
         */
        private GetRmpInfoRequest() {
            omgid_ = "";
            qqnetwork_ = "";
            imsi_ = "";
            activefrom_ = "";
            imei_ = "";
            uid_ = "";
            androidId_ = "";
        }
        /**
         * Field 1; zero is not written.
         */
        private int adcode_;

        public int getAdcode() {
            return adcode_;
        }

        public void setAdcode(int value) {

            adcode_ = value;
        }

        public void clearAdcode() {

            adcode_ = 0;
        }

        /**
         * Field 2; empty means unset.
         */
        private String omgid_;

        public String getOmgid() {
            return omgid_;
        }

        public ByteString
        getOmgidBytes() {
            return ByteString.copyFromUtf8(omgid_);
        }

        /**
         * Null is rejected; there is no UTF-8 check on this path.
         */
        public void setOmgid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            omgid_ = value;
        }

        /**
         * Back to the default instance's value.
         */
        public void clearOmgid() {

            omgid_ = getDefaultInstance().getOmgid();
        }

        /**
         * Throws IllegalArgumentException on invalid UTF-8 before changing the field.
         */
        public void setOmgidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            omgid_ = value.toStringUtf8();

        }

        /**
         * Field 3 string.
         */
        private String qqnetwork_;

        public String getQqnetwork() {
            return qqnetwork_;
        }

        public ByteString
        getQqnetworkBytes() {
            return ByteString.copyFromUtf8(qqnetwork_);
        }

        public void setQqnetwork(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            qqnetwork_ = value;
        }

        public void clearQqnetwork() {

            qqnetwork_ = getDefaultInstance().getQqnetwork();
        }

        public void setQqnetworkBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            qqnetwork_ = value.toStringUtf8();

        }

        /**
         * Field 4 string.
         */
        private String imsi_;

        public String getImsi() {
            return imsi_;
        }

        public ByteString
        getImsiBytes() {
            return ByteString.copyFromUtf8(imsi_);
        }

        public void setImsi(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            imsi_ = value;
        }

        public void clearImsi() {

            imsi_ = getDefaultInstance().getImsi();
        }

        public void setImsiBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            imsi_ = value.toStringUtf8();

        }

        /**
         * Field 5 string.
         */
        private String activefrom_;

        public String getActivefrom() {
            return activefrom_;
        }

        public ByteString
        getActivefromBytes() {
            return ByteString.copyFromUtf8(activefrom_);
        }

        public void setActivefrom(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            activefrom_ = value;
        }

        public void clearActivefrom() {

            activefrom_ = getDefaultInstance().getActivefrom();
        }

        public void setActivefromBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            activefrom_ = value.toStringUtf8();

        }

        /**
         * Field 6 string.
         */
        private String imei_;

        public String getImei() {
            return imei_;
        }

        public ByteString
        getImeiBytes() {
            return ByteString.copyFromUtf8(imei_);
        }

        public void setImei(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            imei_ = value;
        }

        public void clearImei() {

            imei_ = getDefaultInstance().getImei();
        }

        public void setImeiBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            imei_ = value.toStringUtf8();

        }

        /**
         * Field 7 string.
         */
        private String uid_;

        public String getUid() {
            return uid_;
        }

        public ByteString
        getUidBytes() {
            return ByteString.copyFromUtf8(uid_);
        }

        public void setUid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            uid_ = value;
        }

        public void clearUid() {

            uid_ = getDefaultInstance().getUid();
        }

        public void setUidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            uid_ = value.toStringUtf8();

        }

        /**
         * Field 8 string, tag 66.
         */
        private String androidId_;

        public String getAndroidId() {
            return androidId_;
        }

        public ByteString
        getAndroidIdBytes() {
            return ByteString.copyFromUtf8(androidId_);
        }

        public void setAndroidId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            androidId_ = value;
        }

        public void clearAndroidId() {

            androidId_ = getDefaultInstance().getAndroidId();
        }

        public void setAndroidIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            androidId_ = value.toStringUtf8();

        }

        /**
         * Field 9 int32; zero is not written.
         */
        private int isRdm_;

        public int getIsRdm() {
            return isRdm_;
        }

        public void setIsRdm(int value) {

            isRdm_ = value;
        }
        public void clearIsRdm() {

            isRdm_ = 0;
        }

        /**
         * Raw FromType number, kept as an int so unknown numbers survive a round trip.
         */
        private int reqFrom_;

        public int getReqFromValue() {
            return reqFrom_;
        }

        /**
         * Unknown numbers come back as UNRECOGNIZED, never null.
         */
        public FromType getReqFrom() {
            FromType result = FromType.forNumber(reqFrom_);
            return result == null ? FromType.UNRECOGNIZED : result;
        }

        /**
         * Any int is stored without checking.
         */
        public void setReqFromValue(int value) {
            reqFrom_ = value;
        }

        /**
         * Stores 0 for FROM_FIRST or 1 for FORM_PERSON.
         */
        public void setReqFrom(FromType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            reqFrom_ = value.getNumber();
        }

        public void clearReqFrom() {

            reqFrom_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (adcode_ != 0) {
                output.writeInt32(1, adcode_);
            }
            if (!omgid_.isEmpty()) {
                output.writeString(2, getOmgid());
            }
            if (!qqnetwork_.isEmpty()) {
                output.writeString(3, getQqnetwork());
            }
            if (!imsi_.isEmpty()) {
                output.writeString(4, getImsi());
            }
            if (!activefrom_.isEmpty()) {
                output.writeString(5, getActivefrom());
            }
            if (!imei_.isEmpty()) {
                output.writeString(6, getImei());
            }
            if (!uid_.isEmpty()) {
                output.writeString(7, getUid());
            }
            if (!androidId_.isEmpty()) {
                output.writeString(8, getAndroidId());
            }
            if (isRdm_ != 0) {
                output.writeInt32(9, isRdm_);
            }
            // FROM_FIRST is number 0, so the enum is written only when nonzero.
            if (reqFrom_ != FromType.FROM_FIRST.getNumber()) {
                output.writeEnum(10, reqFrom_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (adcode_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, adcode_);
            }
            if (!omgid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getOmgid());
            }
            if (!qqnetwork_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getQqnetwork());
            }
            if (!imsi_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getImsi());
            }
            if (!activefrom_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getActivefrom());
            }
            if (!imei_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getImei());
            }
            if (!uid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getUid());
            }
            if (!androidId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getAndroidId());
            }
            if (isRdm_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, isRdm_);
            }
            if (reqFrom_ != FromType.FROM_FIRST.getNumber()) {
                // Enum sized as an int32 varint; 1 costs 2 bytes with the tag.
                size += CodedOutputStream.computeEnumSize(10, reqFrom_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Delegates with DEFAULT_INSTANCE.
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.GetRmpInfoRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static KbWupRmpinfo.GetRmpInfoRequest parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static KbWupRmpinfo.GetRmpInfoRequest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Shared, lazily created parser.
         */
        public static Parser<GetRmpInfoRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder pre-filled by merging prototype's set fields.
         */
        public static Builder newBuilder(GetRmpInfoRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder seeded from the frozen default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Each setter copies the working instance first, then delegates to the message setter and
         * returns this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        KbWupRmpinfo.GetRmpInfoRequest, Builder>
                implements
                KbWupRmpinfo.GetRmpInfoRequestOrBuilder {

            /**
             * Hands DEFAULT_INSTANCE to the base builder as prototype.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            /**
             * copyOnWrite copies the working instance if build() has already handed it out, so a
             * built request is not changed.
             */
            public Builder setIsRdm2(int value) {
                copyOnWrite();
                instance.setIsRdm(value);
                return this;
            }

            /**
             * Raw number, stored without checking it against FromType.
             */
            public Builder setReqFromValue2(int value) {
                copyOnWrite();
                instance.setReqFromValue(value);
                return this;
            }

            /**
             * Null makes the delegated setter throw NullPointerException.
             */
            public Builder setOmgid2(String value) {
                copyOnWrite();
                instance.setOmgid(value);
                return this;
            }

            /**
             * Same copy-then-delegate pattern for field 3.
             */
            public Builder setQqnetwork2(String value) {
                copyOnWrite();
                instance.setQqnetwork(value);
                return this;
            }

            /**
             * Same pattern for field 4.
             */
            public Builder setImsi2(String value) {
                copyOnWrite();
                instance.setImsi(value);
                return this;
            }

            /**
             * Same pattern for field 5.
             */
            public Builder setActivefrom2(String value) {
                copyOnWrite();
                instance.setActivefrom(value);
                return this;
            }

            /**
             * Same pattern for field 6.
             */
            public Builder setImei2(String value) {
                copyOnWrite();
                instance.setImei(value);
                return this;
            }

            /**
             * Same pattern for field 7.
             */
            public Builder setUid2(String value) {
                copyOnWrite();
                instance.setUid(value);
                return this;
            }

            /**
             * Same pattern for field 8.
             */
            public Builder setAndroidId2(String value) {
                copyOnWrite();
                instance.setAndroidId(value);
                return this;
            }
        }
        
        /**
         * Same protocol as the other types; only scalars, so MAKE_IMMUTABLE freezes nothing.
         */
        @java.lang.Override
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new KbWupRmpinfo.GetRmpInfoRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        GetRmpInfoRequest other = (GetRmpInfoRequest) arg1;
                        // Nonzero in other wins; zero keeps this side.
                        adcode_ = visitor.visitInt(adcode_ != 0, adcode_, other.adcode_ != 0, other.adcode_);
                        // Non-empty in other wins for each string field.
                        omgid_ = visitor.visitString(!omgid_.isEmpty(), omgid_, !other.omgid_.isEmpty(),
                                other.omgid_);
                        qqnetwork_ = visitor.visitString(!qqnetwork_.isEmpty(), qqnetwork_,
                                !other.qqnetwork_.isEmpty(), other.qqnetwork_);
                        imsi_ = visitor.visitString(!imsi_.isEmpty(), imsi_, !other.imsi_.isEmpty(), other.imsi_);
                        activefrom_ = visitor.visitString(!activefrom_.isEmpty(), activefrom_,
                                !other.activefrom_.isEmpty(), other.activefrom_);
                        imei_ = visitor.visitString(!imei_.isEmpty(), imei_, !other.imei_.isEmpty(), other.imei_);
                        uid_ = visitor.visitString(!uid_.isEmpty(), uid_, !other.uid_.isEmpty(), other.uid_);
                        androidId_ = visitor.visitString(!androidId_.isEmpty(), androidId_,
                                !other.androidId_.isEmpty(), other.androidId_);
                        isRdm_ = visitor.visitInt(isRdm_ != 0, isRdm_, other.isRdm_ != 0, other.isRdm_);
                        // The enum merges as its raw int, with 0 counting as unset.
                        reqFrom_ = visitor.visitInt(reqFrom_ != 0, reqFrom_, other.reqFrom_ != 0, other.reqFrom_);
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        boolean done = false;
                        try {
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tags 8 and 72 are int32 varints, 18 to 66 in steps of 8 are
                                    // the strings, and 80 is the enum.
                                    case 8:
                                        adcode_ = input.readInt32();
                                        break;
                                    case 18:
                                        omgid_ = input.readStringRequireUtf8();
                                        break;
                                    case 26:
                                        qqnetwork_ = input.readStringRequireUtf8();
                                        break;
                                    case 34:
                                        imsi_ = input.readStringRequireUtf8();
                                        break;
                                    case 42:
                                        activefrom_ = input.readStringRequireUtf8();
                                        break;
                                    case 50:
                                        imei_ = input.readStringRequireUtf8();
                                        break;
                                    case 58:
                                        uid_ = input.readStringRequireUtf8();
                                        break;
                                    case 66:
                                        androidId_ = input.readStringRequireUtf8();
                                        break;
                                    case 72:
                                        isRdm_ = input.readInt32();
                                        break;
                                    case 80:
                                        // Unknown enum numbers are stored as read.
                                        reqFrom_ = input.readEnum();
                                        break;
                                    default:
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped with the partial request attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        break;
                    }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (KbWupRmpinfo.GetRmpInfoRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<KbWupRmpinfo.GetRmpInfoRequest>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }


        /**
         * Frozen default with all strings empty.
         */
        public static final KbWupRmpinfo.GetRmpInfoRequest DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new KbWupRmpinfo.GetRmpInfoRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static KbWupRmpinfo.GetRmpInfoRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<KbWupRmpinfo.GetRmpInfoRequest> PARSER;

        private java.lang.String description_type_url = "trpc.tkdkb.kb_wup_rmp.GetRmpInfoRequest";
    }

    /**
     * Read-side interface for GetRmpInfoRequest and its builder; it is empty.
     */
    public interface GetRmpInfoRequestOrBuilder extends
            MessageLiteOrBuilder{
    }

    /**
     * Enum for field 10 of GetRmpInfoRequest: 0 and 1 are known, and UNRECOGNIZED stands for any
     * other number.
     */
    public enum FromType
            implements com.google.protobuf.Internal.EnumLite {
        FROM_FIRST(0),
        FORM_PERSON(1),
        UNRECOGNIZED(-1),
        ;


        @java.lang.Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static FromType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * null for any number other than 0 and 1.
         */
        public static FromType forNumber(int value) {
            switch (value) {
                case 0: return FROM_FIRST;
                case 1: return FORM_PERSON;
                default: return null;
            }
        }

        /**
         * Number-to-constant lookup for the library.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<FromType>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates to forNumber.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                FromType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<FromType>() {
                    @java.lang.Override
                    public FromType findValueByNumber(int number) {
                        return FromType.forNumber(number);
                    }
                };

        private final int value;

        private FromType(int value) {
            this.value = value;
        }
    }
}
