/*
 * Routes an UpdatePackage to a chain branch by its package type: types 0 and 1 each map to a fixed
 * key, and any other type throws.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import C.luJu_2;

import com.bykv.vk.openvk.preload.chain.SyncRouter;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

public class PackageTypeName extends SyncRouter {

    @Override
    public final String key(Object originInput) {
        UpdatePackage updatePackage = (UpdatePackage) originInput;
        final int packageType = updatePackage.getPackageType();
        switch (packageType) {
            case 0:
                return luJu_2.xQ("");
            case 1:
                return luJu_2.xQ("");
            default:
                // No fallback branch exists, so a package with type 2 stops routing with this
                // exception.
                throw new RuntimeException(luJu_2.xQ("") + packageType);
        }
    }
}
