/*
 * Calls StringTable.decode once when the class is first initialized.
 */
package app.session;

import measurement.StringTable;

public final class SdkInit {
    static {
        StringTable.decode("");
    }
}
