/*
 * Plain mutable holder of three install-state flags, passed to LoginManager2 when a login request
 * is built.
 */
package com.tencent.kdfacade;

public class InstallFlags {
  public boolean fresh;
  public boolean upgrade;
  public boolean restored;

    public InstallFlags(boolean fresh, boolean upgrade, boolean restored) {
        this.fresh = fresh;
        this.upgrade = upgrade;
        this.restored = restored;
    }
}
