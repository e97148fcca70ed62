/*
 * Wraps one MessagingClientEvent in a final field so it can be handed around as a single object.
 */
package messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

/** Holds an instance of {@link com.google.firebase.messaging.reporting.MessagingClientEvent}. */
public final class MessagingEventHolder {
  public final MessagingClientEvent event;

  public MessagingEventHolder(MessagingClientEvent messagingClientEvent) {
    event = messagingClientEvent;
  }
}
