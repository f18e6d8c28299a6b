/*
 * Declares one shortcut-creation call that takes no arguments and returns nothing.
 */
package com.tencent.reading.kbcontext.shortcut;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IShortcutInstallerService {

    void firstBootShortCutCreate();
}
