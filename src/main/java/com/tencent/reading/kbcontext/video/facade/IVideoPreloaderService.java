/*
 * Declares video preloading: one call queues a list of Item objects and another, which takes no
 * arguments, stops preloading.
 */
package com.tencent.reading.kbcontext.video.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import java.util.List;

@Service
public interface IVideoPreloaderService {

    void addPreload(List<Item> items);

    void stopAllPreload();
}
