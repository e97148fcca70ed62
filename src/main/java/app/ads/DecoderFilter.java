/*
 * Decides, while holding the monitor of host.R, whether a MediaFormatHolder is accepted. A format
 * is accepted outright unless host.b.r6S is true, host.oz is false and the format has more than
 * two channels. Such a multichannel format is accepted if its mime type is one of four recognised
 * values and either the SDK level is below 32 or host.XRJkd is null or unsupported. Otherwise it
 * is accepted only on SDK 32 or above, when host.XRJkd reports supported, available and enabled
 * and can handle the format.
 */
package app.ads;

import static app.measurement.StringDecoder.decodeString;

public final class DecoderFilter implements ObjectFilter {
    public final com.google.android.gms.internal.ads.K3pPNh_2 host;

    public DecoderFilter(com.google.android.gms.internal.ads.K3pPNh_2 host) {
        this.host = host;
    }

    @Override
    public final boolean accepts(Object o) {
        com.google.android.gms.internal.ads.K3pPNh_2 host = this.host;
        MediaFormatHolder f = (MediaFormatHolder) o;
        boolean accepted;
        synchronized (host.R) {
            boolean enabled = host.b.r6S;
            accepted = false;
            decided: {
                if (enabled && !host.oz && f.channelCount > 2) {
                    String mimeType = f.mimeType;
                    formatCheck: {
                        if (mimeType != null) {
                            int index;
                            // hashCode and then equals map the four recognised mime types to
                            // indices 0 to 3; any other string, including one whose hash matches
                            // but fails equals, gives -1 and falls through to the SDK 32
                            // capability check.
                            switch (mimeType.hashCode()) {
                                case -2123537834:
                                    index = mimeType.equals(decodeString("")) ? 2 : -1;
                                    break;
                                case 187078296:
                                    index = mimeType.equals(decodeString("")) ? 0 : -1;
                                    break;
                                case 187078297:
                                    index = mimeType.equals(decodeString("")) ? 3 : -1;
                                    break;
                                case 1504578661:
                                    index = mimeType.equals(decodeString("")) ? 1 : -1;
                                    break;
                                default:
                                    index = -1;
                                    break;
                            }

                            if (index != 0 && index != 1 && index != 2 && index != 3) {
                                break formatCheck;
                            }

                            // Below SDK 32, every recognised type is accepted without consulting
                            // capabilities.
                            if (ObjectUtils.sdkInt < 32) {
                                accepted = true;
                                break decided;
                            }

                            AudioCapabilities capabilities = host.XRJkd;
                            if (capabilities == null || !capabilities.supported) {
                                accepted = true;
                                break decided;
                            }
                        }
                    }

                    // Reached for null or unrecognised mime types, and for recognised ones whose
                    // capabilities exist and are supported; below SDK 32 this test fails and
                    // accepted stays false.
                    if (ObjectUtils.sdkInt >= 32) {
                        AudioCapabilities capabilities = host.XRJkd;
                        if (capabilities != null
                                && capabilities.supported
                                && capabilities.isAvailable()
                                && host.XRJkd.isEnabled()
                                && host.XRJkd.supportsFormat(host.ANYI, f)) {
                            accepted = true;
                        }
                    }
                } else {
                    accepted = true;
                }
            }
        }

        return accepted;
    }
}
