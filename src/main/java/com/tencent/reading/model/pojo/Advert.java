/*
 * Serializable holder for a list of per-channel ChannelAdvert entries.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.List;

public class Advert implements Serializable {
    private static final long serialVersionUID = 8792514171136242252L;
    private List<ChannelAdvert> advertList;
}
