/*
 * Builds ad adapter instances by reflection: a class name is loaded, narrowed to an
 * ATBaseAdAdapter subtype and instantiated through its no-argument constructor, which is made
 * accessible so non-public constructors also work. createAdapterForOffer is the non-throwing entry
 * point; it passes an offer's source URL as the class name and turns any failure into null.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.config.AdLoadTracker;
import com.anythink.core.common.model.OfferItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterFactory {
    public static AdapterFactory instance = new AdapterFactory();

    /**
     * Returns null only for a null name. A class that cannot be found, a class that is not an
     * ATBaseAdAdapter subtype (asSubclass throws ClassCastException) or one without a no-argument
     * constructor surfaces as an exception to the caller.
     */
    public static ATBaseAdAdapter createAdapter(String adSource) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        String className = adSource;
        if (className != null) {
            Class<? extends ATBaseAdAdapter> c = Class.forName(className).asSubclass(ATBaseAdAdapter.class);
            if (c == null) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
            Constructor<? extends ATBaseAdAdapter> defaultConstructor = c.getDeclaredConstructor();
            defaultConstructor.setAccessible(true);

            ATBaseAdAdapter adapter = (ATBaseAdAdapter) defaultConstructor.newInstance();
            return adapter;
        }
        return null;

    }

    private static ATBaseAdAdapter createAdapterFromClass(Class<? extends AdLoadTracker> cls) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (cls == null) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
        Constructor<? extends AdLoadTracker> defaultConstructor = cls.getDeclaredConstructor();
        defaultConstructor.setAccessible(true);

        ATBaseAdAdapter adapter = (ATBaseAdAdapter) defaultConstructor.newInstance();
        return adapter;

    }

    /**
     * Catches every Throwable, including a NullPointerException from a null offerItem or an
     * exception thrown by the constructor, so callers only ever get an adapter or null.
     */
    public static ATBaseAdAdapter createAdapterForOffer(OfferItem offerItem) {
        try {
            return createAdapter(offerItem.getSourceUrl());
        } catch (Throwable e) {

        }
        return null;
    }
}
