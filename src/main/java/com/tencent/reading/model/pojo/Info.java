package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * The vote answer's INFO object that VoteInfo holds and creates empty when none is set.
 */
public class Info implements Serializable {
    private static final long serialVersionUID = 1L;
}
