/*
 * Represents one protobuf-lite request message carrying a numeric request id, servant and function
 * names, an opaque byte payload and a string-to-string context map, with its encoding and decoding
 * written out by hand. Fields live directly on the message object, and the nested Builder forwards
 * each call to a wrapped instance after the library's copy-on-write step. The library base class
 * drives creation, freezing, merging, stream parsing and parser lookup through dynamicMethod,
 * while writeTo and getSerializedSize produce the wire form. A frozen DEFAULT_INSTANCE, built when
 * the class loads, is the starting point for builders and static parsing.
 */
package com.tencent.common.wup.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf type {@code tencent.protobuf.wup.WUPPbReqPack}
 */
public final class WUPPbReqPack extends
		com.google.protobuf.GeneratedMessageLite<WUPPbReqPack, WUPPbReqPack.Builder> implements
		WUPPbReqPackOrBuilder {
	private WUPPbReqPack() {
	}

	/**
	 * Changes only in the merge branch of VISIT, where the other message's bits are OR-ed in.
	 */
	private int bitField0_;
	private String description_type_url = "tencent.protobuf.wup.WUPPbReqPack";

	/**
	 * A uint32 held in a Java int, so wire values above 2147483647 read back negative; for
	 * example, 4294967295 becomes -1.
	 */
	private int iRequestId_;

	/**
	 * <code>uint32 iRequestId = 1;</code>
	 * 
	 * @return The iRequestId.
	 */
	@Override
	public int getIRequestId() {
		return iRequestId_;
	}

	/**
	 * <code>uint32 iRequestId = 1;</code>
	 * 
	 * @param value The iRequestId to set.
	 */
	public void setIRequestId(int value) {

		// No range check; 0 is the default and is left out of the wire form.
		iRequestId_ = value;
	}

	/**
	 * <code>uint32 iRequestId = 1;</code>
	 */
	public void clearIRequestId() {

		iRequestId_ = 0;
	}

	private String sServantName_ = "";

	/**
	 * <code>string sServantName = 2;</code>
	 * 
	 * @return The sServantName.
	 */
	@Override
	public String getSServantName() {
		return sServantName_;
	}

	/**
	 * <code>string sServantName = 2;</code>
	 * 
	 * @return The bytes for sServantName.
	 */
	@Override
	public com.google.protobuf.ByteString getSServantNameBytes() {
		// Encodes the current string as UTF-8 into a new ByteString on each call.
		return com.google.protobuf.ByteString.copyFromUtf8(sServantName_);
	}

	/**
	 * <code>string sServantName = 2;</code>
	 * 
	 * @param value The sServantName to set.
	 */
	public void setSServantName(String value) {
		if (value == null) {
			throw new NullPointerException();
		}

		sServantName_ = value;
	}

	/**
	 * <code>string sServantName = 2;</code>
	 * 
	 * @param value The bytes for sServantName to set.
	 */
	public void setSServantNameBytes(com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Rejects bytes that are not valid UTF-8 before decoding them into the stored string.
		checkByteStringIsUtf8(value);
		sServantName_ = value.toStringUtf8();
	}

	/**
	 * <code>string sServantName = 2;</code>
	 */
	public void clearSServantName() {

		// Resets to the default instance's value, the empty string, which writeTo then leaves out.
		sServantName_ = getDefaultInstance().getSServantName();
	}

	private String sFuncName_ = "";

	/**
	 * <code>string sFuncName = 3;</code>
	 * 
	 * @return The sFuncName.
	 */
	@Override
	public String getSFuncName() {
		return sFuncName_;
	}

	/**
	 * <code>string sFuncName = 3;</code>
	 * 
	 * @return The bytes for sFuncName.
	 */
	@Override
	public com.google.protobuf.ByteString getSFuncNameBytes() {
		return com.google.protobuf.ByteString.copyFromUtf8(sFuncName_);
	}

	/**
	 * <code>string sFuncName = 3;</code>
	 * 
	 * @param value The sFuncName to set.
	 */
	public void setSFuncName(String value) {
		if (value == null) {
			throw new NullPointerException();
		}

		sFuncName_ = value;
	}

	/**
	 * <code>string sFuncName = 3;</code>
	 * 
	 * @param value The bytes for sFuncName to set.
	 */
	public void setSFuncNameBytes(com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		checkByteStringIsUtf8(value);
		sFuncName_ = value.toStringUtf8();
	}

	/**
	 * <code>string sFuncName = 3;</code>
	 */
	public void clearSFuncName() {

		sFuncName_ = getDefaultInstance().getSFuncName();
	}

	/**
	 * Starts as the shared EMPTY ByteString; VISIT compares against that exact reference when
	 * deciding whether the field is set.
	 */
	private com.google.protobuf.ByteString sBuffer_ = com.google.protobuf.ByteString.EMPTY;

	/**
	 * <code>bytes sBuffer = 4;</code>
	 * 
	 * @return The sBuffer.
	 */
	@Override
	public com.google.protobuf.ByteString getSBuffer() {
		return sBuffer_;
	}

	/**
	 * <code>bytes sBuffer = 4;</code>
	 * 
	 * @param value The sBuffer to set.
	 */
	public void setSBuffer(com.google.protobuf.ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}

		sBuffer_ = value;
	}

	/**
	 * <code>bytes sBuffer = 4;</code>
	 */
	public void clearSBuffer() {

		sBuffer_ = getDefaultInstance().getSBuffer();
	}

	/**
	 * Holder class, so the entry codec for the map (string key and value, both defaulting to
	 * empty) is built only when the map is first encoded or decoded.
	 */
	private static final class ContextEntryHolder {
		static final com.google.protobuf.MapEntryLite<String, String> defaultEntry = com.google.protobuf.MapEntryLite
				.<String, String>newDefaultInstance(com.google.protobuf.WireFormat.FieldType.STRING, "",
						com.google.protobuf.WireFormat.FieldType.STRING, "");
	}

	/**
	 * Starts as the shared empty map, which is not mutable; writes go through
	 * internalGetMutableContext, which first swaps in a mutable copy.
	 */
	private com.google.protobuf.MapFieldLite<String, String> context_ = com.google.protobuf.MapFieldLite.emptyMapField();

	private com.google.protobuf.MapFieldLite<String, String> internalGetContext() {
		return context_;
	}

	/**
	 * Copy on first write: once the map has been frozen, the next write works on a fresh copy, and
	 * the frozen map is left as it was.
	 */
	private com.google.protobuf.MapFieldLite<String, String> internalGetMutableContext() {
		if (!context_.isMutable()) {
			context_ = context_.mutableCopy();
		}
		return context_;
	}

	@Override
	public int getContextCount() {
		return internalGetContext().size();
	}

	/**
	 * <code>map&lt;string, string&gt; context = 5;</code>
	 */
	@Override
	public boolean containsContext(String key) {
		if (key == null) {
			throw new NullPointerException();
		}

		return internalGetContext().containsKey(key);
	}

	/** Use {@link #getContextMap()} instead. */
	@Override
	@Deprecated
	public java.util.Map<String, String> getContext() {
		return getContextMap();
	}

	/**
	 * <code>map&lt;string, string&gt; context = 5;</code>
	 */
	@Override
	public java.util.Map<String, String> getContextMap() {
		// Read-only view; changes go through getMutableContextMap or the builder.
		return java.util.Collections.unmodifiableMap(internalGetContext());
	}

	/**
	 * <code>map&lt;string, string&gt; context = 5;</code>
	 */
	@Override
	public String getContextOrDefault(String key, String defaultValue) {
		if (key == null) {
			throw new NullPointerException();
		}

		java.util.Map<String, String> map = internalGetContext();
		// An absent key yields defaultValue, which may itself be null.
		return map.containsKey(key) ? map.get(key) : defaultValue;
	}

	/**
	 * <code>map&lt;string, string&gt; context = 5;</code>
	 */
	@Override
	public String getContextOrThrow(String key) {
		if (key == null) {
			throw new NullPointerException();
		}

		java.util.Map<String, String> map = internalGetContext();
		if (!map.containsKey(key)) {
			// A missing key throws IllegalArgumentException instead of returning null.
			throw new IllegalArgumentException();
		}
		return map.get(key);
	}

	/**
	 * Returns the live map, making it mutable first, so writes through it change this message
	 * directly, without the builder's copy step.
	 */
	public java.util.Map<String, String> getMutableContextMap() {
		return internalGetMutableContext();
	}

	public static WUPPbReqPack parseFrom(com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		// Each parseFrom variant hands DEFAULT_INSTANCE to the library as the prototype; malformed
		// input surfaces as InvalidProtocolBufferException.
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static WUPPbReqPack parseFrom(com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static WUPPbReqPack parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static WUPPbReqPack parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static WUPPbReqPack parseFrom(java.io.InputStream input) throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static WUPPbReqPack parseFrom(java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	/**
	 * The delimited forms expect a varint byte length before the message, so several messages can
	 * follow one another on one stream.
	 */
	public static WUPPbReqPack parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static WUPPbReqPack parseDelimitedFrom(java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static WUPPbReqPack parseFrom(com.google.protobuf.CodedInputStream input) throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static WUPPbReqPack parseFrom(com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
		return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		// A fresh builder wraps the frozen default instance, and its first mutating call copies
		// it.
		return DEFAULT_INSTANCE.toBuilder();
	}

	public static Builder newBuilder(WUPPbReqPack prototype) {
		// Starts from the defaults and then merges prototype in, so prototype's fields that differ
		// from their defaults are taken over and its map entries are added.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}

	/**
	 * Protobuf type {@code tencent.protobuf.wup.WUPPbReqPack}
	 */
	public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<WUPPbReqPack, Builder> implements
			WUPPbReqPackOrBuilder {
		// Construct using com.tencent.common.wup.proto.WUPPbReqPack.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		@Override
		public int getIRequestId() {
			return instance.getIRequestId();
		}

		/**
		 * <code>uint32 iRequestId = 1;</code>
		 * 
		 * @param value The iRequestId to set.
		 */
		public Builder setIRequestId(int value) {
			// copyOnWrite from the library base builder runs before every mutation, so a message
			// already returned by build is not changed by later setter calls.
			copyOnWrite();
			instance.setIRequestId(value);
			return this;
		}

		/**
		 * <code>uint32 iRequestId = 1;</code>
		 */
		public Builder clearIRequestId() {
			copyOnWrite();
			instance.clearIRequestId();
			return this;
		}

		/**
		 * <code>string sServantName = 2;</code>
		 * 
		 * @return The sServantName.
		 */
		@Override
		public String getSServantName() {
			return instance.getSServantName();
		}

		/**
		 * <code>string sServantName = 2;</code>
		 * 
		 * @return The bytes for sServantName.
		 */
		@Override
		public com.google.protobuf.ByteString getSServantNameBytes() {
			return instance.getSServantNameBytes();
		}

		/**
		 * <code>string sServantName = 2;</code>
		 * 
		 * @param value The sServantName to set.
		 */
		public Builder setSServantName(String value) {
			copyOnWrite();
			instance.setSServantName(value);
			return this;
		}

		/**
		 * <code>string sServantName = 2;</code>
		 * 
		 * @param value The bytes for sServantName to set.
		 */
		public Builder setSServantNameBytes(com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setSServantNameBytes(value);
			return this;
		}

		/**
		 * <code>string sServantName = 2;</code>
		 */
		public Builder clearSServantName() {
			copyOnWrite();
			instance.clearSServantName();
			return this;
		}

		/**
		 * <code>string sFuncName = 3;</code>
		 * 
		 * @return The sFuncName.
		 */
		@Override
		public String getSFuncName() {
			return instance.getSFuncName();
		}

		/**
		 * <code>string sFuncName = 3;</code>
		 * 
		 * @return The bytes for sFuncName.
		 */
		@Override
		public com.google.protobuf.ByteString getSFuncNameBytes() {
			return instance.getSFuncNameBytes();
		}

		/**
		 * <code>string sFuncName = 3;</code>
		 * 
		 * @param value The sFuncName to set.
		 */
		public Builder setSFuncName(String value) {
			copyOnWrite();
			instance.setSFuncName(value);
			return this;
		}

		/**
		 * <code>string sFuncName = 3;</code>
		 * 
		 * @param value The bytes for sFuncName to set.
		 */
		public Builder setSFuncNameBytes(com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setSFuncNameBytes(value);
			return this;
		}

		/**
		 * <code>string sFuncName = 3;</code>
		 */
		public Builder clearSFuncName() {
			copyOnWrite();
			instance.clearSFuncName();
			return this;
		}

		/**
		 * <code>bytes sBuffer = 4;</code>
		 * 
		 * @return The sBuffer.
		 */
		@Override
		public com.google.protobuf.ByteString getSBuffer() {
			return instance.getSBuffer();
		}

		/**
		 * <code>bytes sBuffer = 4;</code>
		 * 
		 * @param value The sBuffer to set.
		 */
		public Builder setSBuffer(com.google.protobuf.ByteString value) {
			copyOnWrite();
			instance.setSBuffer(value);
			return this;
		}

		/**
		 * <code>bytes sBuffer = 4;</code>
		 */
		public Builder clearSBuffer() {
			copyOnWrite();
			instance.clearSBuffer();
			return this;
		}

		@Override
		public int getContextCount() {
			// Reads go through the instance's read-only view, and no copy is made.
			return instance.getContextMap().size();
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */
		@Override
		public boolean containsContext(String key) {
			if (key == null) {
				throw new NullPointerException();
			}

			return instance.getContextMap().containsKey(key);
		}

		/** Use {@link #getContextMap()} instead. */
		@Override
		@Deprecated
		public java.util.Map<String, String> getContext() {
			return getContextMap();
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */
		@Override
		public java.util.Map<String, String> getContextMap() {
			return java.util.Collections.unmodifiableMap(instance.getContextMap());
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */
		@Override
		public String getContextOrDefault(String key, String defaultValue) {
			if (key == null) {
				throw new NullPointerException();
			}

			java.util.Map<String, String> map = instance.getContextMap();
			return map.containsKey(key) ? map.get(key) : defaultValue;
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */
		@Override
		public String getContextOrThrow(String key) {
			if (key == null) {
				throw new NullPointerException();
			}

			java.util.Map<String, String> map = instance.getContextMap();
			if (!map.containsKey(key)) {
				throw new IllegalArgumentException();
			}
			return map.get(key);
		}

		public Builder clearContext() {
			copyOnWrite();
			// The builder copies its instance first, and then the mutable accessor copies the map
			// too if it is frozen, before the entries are cleared.
			instance.getMutableContextMap().clear();
			return this;
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */

		public Builder removeContext(String key) {
			if (key == null) {
				throw new NullPointerException();
			}

			// The null check comes before copyOnWrite, so a rejected call leaves the builder
			// untouched; removing an absent key changes nothing.
			copyOnWrite();
			instance.getMutableContextMap().remove(key);
			return this;
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */
		public Builder putContext(String key, String value) {
			if (key == null) {
				throw new NullPointerException();
			}
			if (value == null) {
				throw new NullPointerException();
			}

			// Key and value are both checked before this point; an existing key has its value
			// replaced.
			copyOnWrite();
			instance.getMutableContextMap().put(key, value);
			return this;
		}

		/**
		 * <code>map&lt;string, string&gt; context = 5;</code>
		 */

		public Builder putAllContext(java.util.Map<String, String> values) {
			copyOnWrite();
			instance.getMutableContextMap().putAll(values);
			return this;
		}

	}

	@Override
	@SuppressWarnings({ "unchecked", "fallthrough" })
	protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
		// Single entry point the library base class calls to create, freeze, merge and parse
		// messages and to get the parser; any other request falls through to
		// UnsupportedOperationException.
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new WUPPbReqPack();
		}
		case IS_INITIALIZED: {
			// Returns the default instance whatever the arguments, since this message has no
			// required field to check.
			return DEFAULT_INSTANCE;
		}
		case MAKE_IMMUTABLE: {
			// Only the map needs freezing, because the other fields hold int, String and
			// ByteString values.
			context_.makeImmutable();
			return null;
		}
		case NEW_BUILDER: {
			return new Builder();
		}
		case VISIT: {
			GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
			WUPPbReqPack other = (WUPPbReqPack) arg1;
			// Each field goes to the visitor with flags telling whether this message and other
			// differ from the default (non-zero, non-empty, not the EMPTY reference), so the
			// visitor can tell set fields from unset ones.
			iRequestId_ = visitor.visitInt(iRequestId_ != 0, iRequestId_, other.iRequestId_ != 0, other.iRequestId_);
			sServantName_ = visitor.visitString(!sServantName_.isEmpty(), sServantName_,
					!other.sServantName_.isEmpty(), other.sServantName_);
			sFuncName_ = visitor.visitString(!sFuncName_.isEmpty(), sFuncName_, !other.sFuncName_.isEmpty(),
					other.sFuncName_);
			sBuffer_ = visitor.visitByteString(sBuffer_ != ByteString.EMPTY, sBuffer_,
					other.sBuffer_ != ByteString.EMPTY, other.sBuffer_);
			context_ = visitor.visitMap(context_, other.internalGetContext());
			// Presence bits are combined only for a merge; other visitors leave bitField0_ as it
			// is.
			if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
				bitField0_ |= other.bitField0_;
			}
			return this;
		}
		case MERGE_FROM_STREAM: {
			CodedInputStream input = (CodedInputStream) arg0;
			ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
			try {
				boolean done = false;
				while (!done) {
					// A tag is the field number shifted left by three bits plus the wire type: 8
					// is field 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2),
					// and 26, 34 and 42 are fields 3, 4 and 5 the same way; 0 means the input has
					// ended.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8:
						iRequestId_ = input.readUInt32();
						break;
					case 18:
						sServantName_ = input.readStringRequireUtf8();
						break;
					case 26:
						sFuncName_ = input.readStringRequireUtf8();
						break;
					case 34:
						sBuffer_ = input.readBytes();
						break;
					case 42:
						// Each map entry arrives as its own field-5 record, and the frozen map is
						// replaced by a mutable copy before the first one is added.
						if (!context_.isMutable()) {
							context_ = context_.mutableCopy();
						}
						// Parsed entries are put into the map, so a key seen twice ends up with
						// the later value.
						ContextEntryHolder.defaultEntry.parseInto(context_, input, extensionRegistry);
						break;
					default:
						// Unknown fields are skipped; skipField returns false on an end-group tag,
						// which also ends the loop.
						if (!input.skipField(tag)) {
							done = true;
						}
						break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Errors leave as a RuntimeException wrapping an InvalidProtocolBufferException
				// that carries this partly filled message; a plain IOException is first converted
				// to that type.
				throw new RuntimeException(e.setUnfinishedMessage(this));
			} catch (IOException e) {
				throw new RuntimeException(
						new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
			}
			// The fields were filled in on this object; the value returned here is just the
			// default instance.
			return DEFAULT_INSTANCE;
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Double-checked locking on the volatile PARSER, so a thread that sees it non-null
			// sees a fully built parser and at most one parser is created.
			com.google.protobuf.Parser<WUPPbReqPack> parser = PARSER;
			if (parser == null) {
				synchronized (WUPPbReqPack.class) {
					parser = PARSER;
					if (parser == null) {
						PARSER = parser = new DefaultInstanceBasedParser<WUPPbReqPack>(DEFAULT_INSTANCE);
					}
				}
			}
			return parser;
		}
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
		// Fields equal to their defaults are not written, so a default message encodes to zero
		// bytes; the rest go out in field-number order.
		if (iRequestId_ != 0) {
			output.writeUInt32(1, iRequestId_);
		}
		if (!sServantName_.isEmpty()) {
			output.writeString(2, getSServantName());
		}
		if (!sFuncName_.isEmpty()) {
			output.writeString(3, getSFuncName());
		}
		if (!sBuffer_.isEmpty()) {
			output.writeBytes(4, sBuffer_);
		}
		// Each map entry is written as its own nested field-5 record, in the map's iteration
		// order.
		for (java.util.Map.Entry<String, String> entry : internalGetContext().entrySet()) {
			ContextEntryHolder.defaultEntry.serializeTo(output, 5, entry.getKey(), entry.getValue());
		}
	}

	@Override
	public int getSerializedSize() {
		// memoizedSerializedSize, from the library base, holds -1 until the first computation, and
		// later calls return the cached total.
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		// Worked example: iRequestId 1 costs 2 bytes (tag 8 plus one varint byte), and
		// sServantName "ab" costs 4 (tag 18, length 2 and two characters), so such a message is 6
		// bytes.
		if (iRequestId_ != 0) {
			size += com.google.protobuf.CodedOutputStream.computeUInt32Size(1, iRequestId_);
		}
		if (!sServantName_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getSServantName());
		}
		if (!sFuncName_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getSFuncName());
		}
		if (!sBuffer_.isEmpty()) {
			size += com.google.protobuf.CodedOutputStream.computeBytesSize(4, sBuffer_);
		}
		for (java.util.Map.Entry<String, String> entry : internalGetContext().entrySet()) {
			size += ContextEntryHolder.defaultEntry.computeMessageSize(5, entry.getKey(), entry.getValue());
		}
		memoizedSerializedSize = size;
		return size;
	}

	public static WUPPbReqPack getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static com.google.protobuf.Parser<WUPPbReqPack> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	public static final WUPPbReqPack DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new WUPPbReqPack();
		// Freezes the shared default's map at class load, so a map write on it, or on a builder
		// started from it, goes to a fresh copy rather than to the shared empty map.
		DEFAULT_INSTANCE.makeImmutable();
	}

	/**
	 * Left null until the first GET_PARSER request builds it.
	 */
	private static volatile com.google.protobuf.Parser<WUPPbReqPack> PARSER;

}
