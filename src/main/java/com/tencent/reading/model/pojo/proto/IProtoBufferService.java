package com.tencent.reading.model.pojo.proto;

public interface IProtoBufferService {
}
