/*
 * Exposes the desktop-shortcut installer service as one lazily built, process-wide instance that
 * adds the shortcuts on first boot, passing its own class loader.
 */
package com.tencent.reading.desktop.inhost;

import com.tencent.reading.desktop.DesktopShortcuts;
import com.tencent.reading.kbcontext.shortcut.IShortcutInstallerService;

public class ShortcutInstaller implements IShortcutInstallerService {
    private static volatile ShortcutInstaller instance;

    private ShortcutInstaller() {
    }

    /**
     * The volatile field and the second check under the lock keep concurrent first calls from
     * building two instances.
     */
    public static ShortcutInstaller getInstance() {
        if (instance == null) {
            synchronized (ShortcutInstaller.class) {
                if (instance == null) {
                    instance = new ShortcutInstaller();
                }
            }
        }
        return instance;
    }

    @Override
    public void firstBootShortCutCreate() {
        DesktopShortcuts.addShortcuts(getClass().getClassLoader());
    }
}
