package com.tencent.reading.rapidview.server;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rapid-view skin files the server has handed out: updateSkins adds the files in use and drops
 * the ones the server deleted.
 */
public class RapidServer {
    private static final RapidServer INSTANCE = new RapidServer();

    private final Set<String> skinFiles = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static RapidServer getInstance() {
        return INSTANCE;
    }

    public void updateSkins(List<String> photonSkinFiles, List<String> delPhotonSkinFiles) {
        if (delPhotonSkinFiles != null) {
            skinFiles.removeAll(delPhotonSkinFiles);
        }
        if (photonSkinFiles != null) {
            skinFiles.addAll(photonSkinFiles);
        }
    }
}
