/*
 * Reboot receiver whose handling all comes from BaseRebootReceiver; nothing is added here.
 */
package com.cyrito;

import base.BaseRebootReceiver;

public final class RebootReceiver extends BaseRebootReceiver {
}
