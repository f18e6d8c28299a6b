package com.tencent.reading.rmp.pojo;

import java.io.Serializable;

/**
 * 强制接入新的运营策略和通道，仅传递台标
 *
 */
public final class GetRmpInfoReq implements Serializable {

    /**
     * RmpEventRequest serializes this with fastjson into the "req" body parameter. Field names
     * become JSON keys, so renaming a field changes what is sent.
     */
    private static final long serialVersionUID = -3447934858834273295L;

    /**
     * omgid
     */
    public String omgid = "";

    /**
     * guid 之前添加到 ctx.usr_local_conf.cookie："qimei_36=" + guid; 并添加到红点请求参数中 guid
     */
    public String guid = "";

    /**
     * qua
     */
    public String qua = "";

    /**
     * qimei
     */
    public String qimei = "";

    /**
     *触发时机 由业务方自定义，如：start；background；其它自定义;取值参考品类或模块的请求时机
     */
    public String eventType = "";

    /**
     *事件 由业务方自定义，如：start；background；其它自定义；取值参考品类或模块的请求事件
     */
    public String event = "";

    /**
     * 自定义参数（品类自带参数）：
     * chl：int32，此处填写传入品类的渠道参数, 如果品类未使用渠道，则不填
     * channelId：string，频道id
     * openId：string，open id
     * version：string，客户端版本号
     */
    public String param = "";

    public  GetRmpInfoReq () {
    }
}
