/*
 * Keeps the torch state in one shared instance and flips it through CameraManager. toggle walks
 * the camera ids in order and sets torch mode on the first camera whose characteristics report an
 * available flash. It flips enabled only after setTorchMode returns without throwing.
 */
package logging;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** The torch behind the toolbar's flashlight button: toggle switches the first camera flash on or off. */
public final class DebugLog {
    public static final Companion Companion = new Companion();
    public static final DebugLog instance = new DebugLog();

    // Whether the torch is on
    public boolean enabled;

    public final void toggle(Context context) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    // If no camera has a flash, or any camera call throws, enabled keeps its value
                    // and the error is only printed.
                    cameraManager.setTorchMode(id, !enabled);
                    enabled = !enabled;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }
}
