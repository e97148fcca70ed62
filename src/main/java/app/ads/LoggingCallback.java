/*
 * Log-only callback: onResult and onComplete both write the same fixed message through AdLog.
 */
package app.ads;

public final class LoggingCallback extends AbstractStubParcel {
    @Override
    public final void onResult(String message) {
        // The result string is discarded and does not appear in the log.
        AdLog.log(Text.Strings.decode("iuLYo5TCuKGG4tVtxLXNuJ2a0FDgyq+Z2vDHtraq2Gqs3+Gj3dC2UdXfgsG3p4SRpenWnNmBlaDI4s6yb4PIvVbNs3uU1bCS2pnUssC3zbyb7Y+k3MZoncftx8DDYqu5peHblZSxtJLfmdWywbjNrZvtj6TjgaqWhuLQwMOj0Lab3ptQ1ta8Ua3o0bS7p4SaotvoUOfGuqfP3MfAb6vXapvj45jZ02iez+zVtr2phLmomt6l6IG3l4bdw8G0cA=="));
    }

    @Override
    public final void onComplete() {
        AdLog.log(Text.Strings.decode("iuLYo5TCuKGG4tVtxLXNuJ2a0FDgyq+Z2vDHtraq2Gqs3+Gj3dC2UdXfgsG3p4SRpenWnNmBlaDI4s6yb4PIvVbNs3uU1bCS2pnUssC3zbyb7Y+k3MZoncftx8DDYqu5peHblZSxtJLfmdWywbjNrZvtj6TjgaqWhuLQwMOj0Lab3ptQ1ta8Ua3o0bS7p4SaotvoUOfGuqfP3MfAb6vXapvj45jZ02iez+zVtr2phLmomt6l6IG3l4bdw8G0cA=="));
    }
}
