/*
 * Pairs two captured objects for two callbacks. The listener form passes them, with the event and
 * its flags, to a static a_2 method. The LicenseManager-function form loads up to one batch of
 * stored events from the given database, first at the requested priority and then topping up from
 * the others. It then queries metadata for those event ids and rebuilds each event that has
 * metadata with the extra key/value pairs added.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;

import app.measurement.StringDecoder;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m;
import com.applovin.exoplayer2.l.p;
import com.facebook.login.YQutwv_2;
import com.google.android.datatransport.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import storage.DefaultStoredEvent;
import storage.LicenseManager;
import storage.StoredEvent;

import transport.ConsentCallbacks;
import transport.ListResult;

public final class NC_2 implements p.b_2, LicenseManager.Function {
    public final Object R;
    public final Object F;

    public NC_2(final Object first, final Object second) {
        this.R = first;
        this.F = second;
    }

    @Override
    public void invoke(final Object o, final m flags) {
        a_2.qkg((a_2) this.R, (an) this.F, (b_2) o, flags);
    }

    @Override
    public Object apply(final Object o) {
        final LicenseManager licenseManager = (LicenseManager) this.R;
        final ListResult listResult = (ListResult) this.F;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        // The requested priority is loaded first with the full batch limit, so it takes precedence
        // over the other priorities.
        final List<StoredEvent> events = licenseManager.loadEvents(sqLiteDatabase, listResult,
                licenseManager.config.getLoadBatchSize());
        // Fill the remaining batch with events of the other priorities
        for (final Priority priority : Priority.values()) {
            if (priority != listResult.getPriority()) {
                // n is the room left in the batch; for example, a batch size of 200 with 150
                // already loaded leaves 50 for this priority, and 0 ends the loop.
                final int n = licenseManager.config.getLoadBatchSize() - ((ArrayList) events).size();
                if (n <= 0) {
                    break;
                }
                ((ArrayList<StoredEvent>) events).addAll(licenseManager.loadEvents(
                        sqLiteDatabase, listResult.withPriority(priority), n));
            }
        }
        final HashMap hashMap = new HashMap();
        final StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        // Event ids are joined with commas and the clause is closed with a parenthesis; for
        // example, ids 3, 7 and 9 append 3,7,9).
        for (int i = 0; i < ((ArrayList) events).size(); ++i) {
            sb.append(((StoredEvent) ((ArrayList) events).get(i)).getId());
            if (i < ((ArrayList) events).size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // hashMap is handed to the cursor function, and afterwards it is read as a map from event
        // id to a set of Metadata.
        LicenseManager.tryWithCursor(sqLiteDatabase.query(StringDecoder.decodeString(""),
                new String[] { StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("") },
                sb.toString(), null, null, null, null),
                new YQutwv_2(hashMap));
        final ListIterator<StoredEvent> listIterator = ((ArrayList<StoredEvent>) events).listIterator();
        while (listIterator.hasNext()) {
            final StoredEvent event = listIterator.next();
            // Events without a metadata entry stay in the list unchanged.
            if (!hashMap.containsKey(event.getId())) {
                continue;
            }
            final ConsentCallbacks.Builder eventBuilder = event.getEvent().toBuilder();
            for (final LicenseManager.Metadata metadata : (Set<LicenseManager.Metadata>) hashMap.get(event.getId())) {
                eventBuilder.put(metadata.key, metadata.value);
            }
            // listIterator.set replaces the event in place, keeping its id, its destination and
            // its position in the list.
            listIterator.set(new DefaultStoredEvent(event.getId(), event.getDestination(), eventBuilder.build()));
        }
        return events;
    }
}
