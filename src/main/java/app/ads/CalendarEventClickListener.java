/*
 * Handles a dialog button press by starting an activity for CalendarContract.Events.CONTENT_URI,
 * filled with the event's title, description, location and, when set, its begin and end times.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class CalendarEventClickListener implements DialogInterface.OnClickListener {
  /** The calendar event. */
  public final CalendarEvent event;
  
  /**
   * Constructor for CalendarEventClickListener.
   *
   * @param event the calendar event
   */
  public CalendarEventClickListener(CalendarEvent event) {
    this.event = event;
  }
  
  /** @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int) */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Fails with NullPointerException before any intent is built if the event is missing.
    Objects.requireNonNull(event);
    Intent intent =
        new Intent(Strings.Decoder.decodeString(""))
            .setData(CalendarContract.Events.CONTENT_URI);
    intent.putExtra(Strings.Decoder.decodeString(""), event.title);
    intent.putExtra(Strings.Decoder.decodeString(""), event.description);
    intent.putExtra(Strings.Decoder.decodeString(""), event.location);
    long beginTime = event.beginTime;
    // -1 marks an unset time; 0 and any later value are passed on.
    if (beginTime > -1L) {
      intent.putExtra(Strings.Decoder.decodeString(""), beginTime);
    }
    long endTime = event.endTime;
    if (endTime > -1L) {
      intent.putExtra(Strings.Decoder.decodeString(""), endTime);
    }
    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the launch go through the event's
    // stored context even when that context is not an Activity.
    intent.setFlags(268435456);
    zzt.zzp();
    zzs.zzQ(event.context, intent);
  }
}
