/*
 * Implements CorruptionPolicy for DataStore by returning the CorruptionException to whoever called
 * handleCorruption, so no replacement value is ever produced.
 */
package app.data.datastore;

import androidx.datastore.core.CorruptionException;

import app.storage.CorruptionPolicy;

/** This corruption handler always re-throw the CorruptionException. */
public final class ThrowingCorruptionHandler<T> implements CorruptionPolicy<T> {
    @Override
    public final Object handleCorruption(CorruptionException ex) throws CorruptionException {
        throw ex;
    }
}
