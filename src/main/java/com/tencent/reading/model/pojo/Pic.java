package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * One picture of the splash answer SplashData holds; SplashData reads nothing from it.
 */
public class Pic implements Serializable {
    private static final long serialVersionUID = 1L;
}
