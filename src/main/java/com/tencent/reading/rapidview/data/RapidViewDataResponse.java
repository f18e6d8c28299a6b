package com.tencent.reading.rapidview.data;

import java.io.Serializable;
import java.util.List;

/**
 * The server's rapid-view skin list: the skin files now in use and the ones to drop.
 */
public class RapidViewDataResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> photonSkinFiles;
    public List<String> delPhotonSkinFiles;
}
