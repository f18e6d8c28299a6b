/*
 * Holds the single test value of experiment 10937, filled by fastjson from that experiment's
 * config object. It exposes a key/value dump plus a fixed id and name.
 */
package com.tencent.reading.bucketconfig.configbean;

import java.io.Serializable;

public class TLAbTestConfigBean implements LinXiConfigBean, Serializable {
    private static final long serialVersionUID = -4485108625206200329L;
    private String test;

    public String getConfigs() {
        return "key:test ===> value:" + this.test;
    }

    public int getExpId() {
        return 10937;
    }

    public String getExpName() {
        return "ABTest测试配置2.0";
    }

    public String getTest() {
        return this.test;
    }

    public void setTest(String test) {
        this.test = test;
    }
}
