/*
 * Foreground service whose behaviour all comes from BaseForegroundService.
 */
package com.cyrito;

import base.BaseForegroundService;

public final class ForegroundService extends BaseForegroundService {
}
