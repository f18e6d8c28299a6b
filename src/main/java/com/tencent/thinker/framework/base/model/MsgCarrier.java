package com.tencent.thinker.framework.base.model;

// 信息载体类，主要是充当一个不论是 跨模块 还是 模块内 的，数据传递容器站位类
public class MsgCarrier {

}
