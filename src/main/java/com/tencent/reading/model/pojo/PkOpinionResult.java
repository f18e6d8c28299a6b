/*
 * Serializable response holder with a status code, message, timestamp and a nested record pairing
 * an id with an integer opinion.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

public class PkOpinionResult implements Serializable {

    private static final long serialVersionUID = -1413223592226916717L;

    public int ret;
    public String msg;
    public Data data;
    public long timestamp;

    /**
     * Static nested, so it serializes without an enclosing instance.
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 803083546134044728L;

        public String id;

        public int my_opinion;

    }

}
