/*
 * Groups four optional integer codes, each of which may be null.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class OptionalCodes {

        @Nullable public Integer code0, code1, code2, code3;

    }
