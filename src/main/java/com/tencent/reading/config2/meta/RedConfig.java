/*
 * Holds the raw JSON text of the privateProvisionVer section as a serializable config model.
 */
package com.tencent.reading.config2.meta;

import com.tencent.reading.config2.ConfigModel2;

import java.io.Serializable;

/**
 * privateProvisionVer 配置，保存原始 JSON
 */
public class RedConfig implements ConfigModel2, Serializable {

    public String json;
}
