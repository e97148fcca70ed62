/*
 * Declares the data access for CompressImage rows as Kotlin suspending calls seen from Java: load
 * every stored row as a list, or store a single one.
 */
package app.data.compress;

import kotlin.Unit;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CompressImageDao {
    Object loadAll(Continuation<? super List<CompressImage>> continuation);

    Object insert(CompressImage image,
                  Continuation<? super Unit> continuation);
}
