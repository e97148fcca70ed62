/*
 * Holds one process-wide AppEventsLogger, created from the application returned by
 * CyriToManagerPro.HOLDER when the nested Holder class is first initialised.
 */
package com.cyrito.event;

import com.cyrito.CyriToManagerPro;
import com.facebook.appevents.AppEventsLogger;

public final class AppEventsHolder {
   public static final Companion companion = new Companion();
   public static final AppEventsHolder instance;
   public final AppEventsLogger logger;

   static {
      // Touching Holder runs its static initialisers, so the single AppEventsHolder and its
      // getApplication call happen on first use of this class.
      Holder holder = Holder.INSTANCE;
      instance = Holder.instance;
   }

   public AppEventsHolder() {
      AppEventsLogger logger = AppEventsLogger.Companion.newLogger(CyriToManagerPro.HOLDER.getApplication());
      this.logger = logger;
   }

   public static final class Companion {
      public Companion() {
      }
   }

   public static final class Holder {
      public static final Holder INSTANCE = new Holder();
      public static final AppEventsHolder instance = new AppEventsHolder();
   }
}
