package com.tencent.common.wup.proto;

/**
 * The read side of {@link WUPPbReqPack}, shared by the message and its builder.
 */
public interface WUPPbReqPackOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

	int getIRequestId();

	String getSServantName();

	com.google.protobuf.ByteString getSServantNameBytes();

	String getSFuncName();

	com.google.protobuf.ByteString getSFuncNameBytes();

	com.google.protobuf.ByteString getSBuffer();

	int getContextCount();

	boolean containsContext(String key);

	/** Use {@link #getContextMap()} instead. */
	@Deprecated
	java.util.Map<String, String> getContext();

	java.util.Map<String, String> getContextMap();

	String getContextOrDefault(String key, String defaultValue);

	String getContextOrThrow(String key);
}
