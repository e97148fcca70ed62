package app.data.compress;

import app.unit.UnitInstance;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.List;

import app.coroutines.context.Continuation2;

public interface CompressImageDao {
    Object loadAll(Continuation2<? super List<CompressImage>> continuation);

    Object insert(CompressImage path,
                  Continuation2<? super UnitInstance> continuation);
}
