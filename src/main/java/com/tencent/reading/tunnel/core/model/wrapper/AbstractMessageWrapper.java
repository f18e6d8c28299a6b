package com.tencent.reading.tunnel.core.model.wrapper;

import com.tencent.reading.tunnel.api.IMessageWrapper;
import com.tencent.reading.tunnel.core.protocol.model.MessageEntity;

/**
 * Base for message wrappers that each hold one MessageEntity in mPayload and forward
 * serialization, command lookup and payload updates to it.
 */
public abstract class AbstractMessageWrapper implements IMessageWrapper {

    protected MessageEntity mPayload;

    @Override
    public byte[] toBytes() {
        MessageEntity messageEntity = this.mPayload;
        // A wrapper without an entity serializes to an empty array instead of failing. In the same
        // case getCmd falls back to 0 and updatePayload does nothing.
        return messageEntity != null ? messageEntity.toByteArray() : new byte[0];
    }

    @Override
    public RequestType getType() {
        // Every subclass reports this type unless it overrides the method.
        return RequestType.REGISTER_REQUEST;
    }

    @Override
    public short getCmd() {
        MessageEntity messageEntity = this.mPayload;
        return messageEntity != null ? messageEntity.getCmd() : (short) 0;
    }

    @Override
    public MessageEntity getPayload() {
        return this.mPayload;
    }

    @Override
    public void updatePayload(byte[] payload) {
        MessageEntity messageEntity = this.mPayload;
        if (messageEntity != null) {
            messageEntity.updatePayload(payload);
        }
    }
}
