package com.tencent.common.manifest;

/**
 * Supplies the module manifests that {@link AppManifest} reads; entries may be null.
 */
public interface IModuleLoader {
    Class<? extends ModuleManifest>[] modules();
}
