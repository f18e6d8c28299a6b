/*
 * Service interface that takes a list of pop-up login frequency configs to save.
 */
package com.tencent.reading.mainfacade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;

import java.util.ArrayList;

@Service
public interface IPopLoginDialogManagerService {
    void saveFreqConfig(ArrayList<PopLoginFreqOrig> list);
}
