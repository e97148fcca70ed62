/*
 * Optional extras for a consent request; sendRequest writes each non-null field and leaves out the
 * rest.
 */
package app.consent;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

// Класс хранит дополнительную информацию запроса
public final class ConsentRequestExtras {
    @Nullable public Integer minVersion;
    @Nullable public Integer maxVersion;
    @Nullable public Double scale;
    /**
     * Starts as an immutable empty list, so isEmpty works without a null check; sendRequest reads
     * the elements as OptionalCodes.
     */
    public List items = Collections.emptyList();

    public ConsentRequestExtras() {}
}
