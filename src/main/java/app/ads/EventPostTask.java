/*
 * When run, builds a map describing one event and posts it through a ClientProxy. The name is
 * always added, while the event value and extra value are added only when non-empty. The event
 * type is mapped to a category, and both the category and the raw type are added before posting.
 */
package app.ads;

import android.text.TextUtils;

import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;

import app.strings.Strings;

public final class EventPostTask implements Runnable {
    public final ClientProxy client;
    public final String name;
    public final String eventValue;
    public final String eventType;
    public final String extraValue;

    public EventPostTask(ClientProxy client, String name, String eventValue, String eventType, String extraValue) {
        this.client = client;
        this.name = name;
        this.eventValue = eventValue;
        this.eventType = eventType;
        this.extraValue = extraValue;
    }

    @Override
    public final void run() {
        ClientProxy client = this.client;
        String name = this.name;
        String eventValue = this.eventValue;
        String eventType = this.eventType;
        String extraValue = this.extraValue;
        // Raw HashMap, so keys and values go unchecked; every entry put here is a String.
        HashMap eventData = new HashMap<>();
        eventData.put(XRJkd_2.xQ("", eventData, Strings.decode(""), ""), name);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves this key out.
        if (!TextUtils.isEmpty(eventValue)) {
            eventData.put(Strings.decode(""), eventValue);
        }

        // Map the event type onto one of the known type indices
        int typeIndex;
        // Switching on hashCode and then confirming with equals is the standard string-switch
        // form. A hash match whose equals fails gives -1, and a null eventType throws
        // NullPointerException here.
        switch (eventType.hashCode()) {
            case -1947652542:
                typeIndex = eventType.equals(Strings.decode("")) ? 3 : -1;
                break;
            case -1396664534:
                typeIndex = eventType.equals(Strings.decode("")) ? 8 : -1;
                break;
            case -1347010958:
                typeIndex = eventType.equals(Strings.decode("")) ? 2 : -1;
                break;
            case -918817863:
                typeIndex = eventType.equals(Strings.decode("")) ? 9 : -1;
                break;
            case -659376217:
                typeIndex = eventType.equals(Strings.decode("")) ? 0 : -1;
                break;
            case -642208130:
                typeIndex = eventType.equals(Strings.decode("")) ? 5 : -1;
                break;
            case -354048396:
                typeIndex = eventType.equals(Strings.decode("")) ? 11 : -1;
                break;
            case -32082395:
                typeIndex = eventType.equals(Strings.decode("")) ? 10 : -1;
                break;
            case 3387234:
                typeIndex = eventType.equals(Strings.decode("")) ? 4 : -1;
                break;
            case 96784904:
                typeIndex = eventType.equals(Strings.decode("")) ? 1 : -1;
                break;
            case 580119100:
                typeIndex = eventType.equals(Strings.decode("")) ? 6 : -1;
                break;
            case 725497484:
                typeIndex = eventType.equals(Strings.decode("")) ? 7 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }

        String category;
        // Indices 0 to 5 share one category, and the pairs 6–7, 8–9 and 10–11 each share another.
        // -1, meaning any unrecognised type, takes the default. For example, a type whose case
        // yields index 7 gets the 6–7 category.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                category = Strings.decode("");
                break;
            case 6:
            case 7:
                category = Strings.decode("");
                break;
            case 8:
            case 9:
                category = Strings.decode("");
                break;
            case 10:
            case 11:
                category = Strings.decode("");
                break;
            default:
                category = Strings.decode("");
                break;
        }

        eventData.put(Strings.decode(""), category);
        // The raw type is stored beside its category, so an unrecognised type is still reported by
        // name.
        eventData.put(Strings.decode(""), eventType);
        if (!TextUtils.isEmpty(extraValue)) {
            eventData.put(Strings.decode(""), extraValue);
        }
        // The decoded result is discarded.
        Strings.decode("");
        // The map is handed over only after every key has been set.
        ClientProxy.postEvent(client, eventData);
    }
}
