/*
 * Routes callbacks from single instances of an ad unit to the interstitial or rewarded-video
 * listener, chosen by the ad unit type in fgbCS, and drives the show flow. a(Placement) checks
 * state, placement and capping under the uFI lock, picks the first instance whose a() holds, sets
 * state e.a_2.f and starts that instance's show after releasing the lock. Every failure goes
 * through F, which records the event, fires the c_2 timer at once and tells the listener. b(smash)
 * and c(smash) restart the c_2 timer, each for a different timer mode. siE holds the unit state
 * and is set through XRJkd.
 */
package com.ironsource.mediationsdk.adunit.c;

import text.Strings;

import listeners.DebugLog;

import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.F_2;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.ae;
import com.ironsource.mediationsdk.c.b_2;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.j_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.mediationsdk.utils.k_2;
import com.ironsource.mediationsdk.utils.o_2;

import java.util.Set;

/**
 * The common implementation of the generic ad unit.
 */
public abstract class d_2<Smash extends com.ironsource.mediationsdk.adunit.d.a.a_2<?>, Adapter extends BaseAdInteractionAdapter<?, ? extends AdapterAdInteractionListener>>
        extends e<Smash, Adapter> implements com.ironsource.mediationsdk.adunit.c.a.a_2 {

    /**
     * Reports a show failure to the events and the matching ad unit listener.
     */
    public final void F(IronSourceError error, String instances) {
        // The instances text is the per-instance error list that a(Placement) builds, or empty
        // when the failure came before any instance was tried.
        PBo_3.e.a(EG0Bxd(), error.getErrorCode(), error.getErrorMessage(), instances);

        // Fire the timer right away.
        xtKLh.b();

        DebugLog debugLog = this.fgbCS;
        com.ironsource.mediationsdk.adunit.e.a_2<Smash> adUnitManager = this.e0nA_4;
        // F receives no instance, so AdInfo is built from the manager's b field rather than from
        // an instance's o().
        AdInfo adInfo = adUnitManager.a(adUnitManager.b);
        IronSource.AD_UNIT adUnit = debugLog.adUnit;
        // Only interstitial and rewarded video have listeners here; any other ad unit type is only
        // logged as a warning, and the same applies in every callback below.
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().a(error, adInfo);
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(error, adInfo);
        } else {
            IronLog.INTERNAL.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit)
                    .toString());
        }

        if (YQutwv.ANYI.b()) {
            NE(false, false);
        }
    }

    @Override
    public final void b(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(R(smash.m()));

        this.e0nA_4.a(smash);

        EG0Bxd.a(smash);

        if (EG0Bxd.b(smash)) {
            log.verbose(R(smash.k() + Strings.decode("")));
            smash.g();

            IronSourceUtils.sendAutomationLog(smash.k() + Strings.decode(""));
        }

        // k_2.b runs before k_2.a checks the same context, name and ad unit type. A true result is
        // the same condition that makes a(Placement) refuse a show with code 524, and here it
        // sends event h instead.
        k_2.b(ContextProvider.getInstance().getApplicationContext(), EG0Bxd(), YQutwv.e0nA);

        if (k_2.a(ContextProvider.getInstance().getApplicationContext(), EG0Bxd(), YQutwv.e0nA)) {
            log.verbose(R(new StringBuilder(Strings.decode("")).append(EG0Bxd())
                    .append(Strings.decode("")).toString()));
            PBo_3.e.h(EG0Bxd());
        }

        o_2.a().a(YQutwv.e0nA);

        // Assigns the impression data if enabled.
        if (YQutwv.a()) {
            // xQ is keyed by the instance's k() name. A missing entry skips the impression steps
            // and reports code 1011 with that name.
            b_2 smashConfig = xQ.get(smash.k());

            if (smashConfig != null) {
                com.ironsource.mediationsdk.adunit.e.a_2<Smash> adUnitManager = this.e0nA_4;
                // smashConfig.b(EG0Bxd()) is evaluated twice: once here for the manager's AdInfo
                // and again below for the listeners.
                adUnitManager.a(adUnitManager.b, smashConfig.b(EG0Bxd()));
                com.ironsource.mediationsdk.h_2.a(smashConfig, smash.l(), NE, EG0Bxd());

                // Marks this instance with j_2.a_2.e in R, whereas the failure path a(error,
                // smash) stores j_2.a_2.d.
                R.put(smash.k(), j_2.a_2.e);

                // Notify the impression data listeners.
                ImpressionData impressionData = smashConfig.b(EG0Bxd());
                // A null impression skips every listener, and an empty luJu set sends nothing
                // either.
                if (impressionData != null) {
                    for (ImpressionDataListener listener : luJu) {
                        IronLog.CALLBACK.info(R(new StringBuilder(Strings.decode(""))
                                .append(listener.getClass().getSimpleName()).append(Strings.decode(""))
                                .append(impressionData).toString()));
                        listener.onImpressionSuccess(impressionData);
                    }
                }
            } else {
                String instanceName = smash.k();
                String message = new StringBuilder(Strings.decode(""))
                        .append(instanceName).toString();
                log.verbose(R(message));
                PBo_3.f.a(1011, message, instanceName);
            }
        }

        DebugLog debugLog = this.fgbCS;
        // Unlike F, AdInfo here comes from the instance's o() value.
        AdInfo adInfo = this.e0nA_4.a(smash.o());
        IronSource.AD_UNIT adUnit = debugLog.adUnit;
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().b(adInfo);
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(adInfo);
        } else {
            IronLog.INTERNAL.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit)
                    .toString());
        }

        if (YQutwv.ANYI.b()) {
            NE(false, false);
        }

        c_2 timer = this.xtKLh;
        com.ironsource.mediationsdk.adunit.c.b.a_2 timerParams = timer.e0nA;
        // The timer is restarted with delay b only in mode a_3.d, while c(smash) does this for
        // mode a_3.c. Restarting cancels any pending run first, so only the latest delay counts.
        if (timerParams.a == com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.d) {
            timer.e0nA(timerParams.b);
        }
    }

    /**
     * Whether the ad unit is in state e.a_2.e, the network is usable when required and an instance is ready.
     */
    @Override
    public final boolean b() {
        boolean ready;
        // Only the state read holds uFI; the network and instance checks run after the lock is
        // released.
        synchronized (uFI) {
            ready = siE == e.a_2.e;
        }
        if (!ready) {
            return false;
        }
        // rdQ makes connectivity a requirement; when it is false, an offline device can still
        // report ready.
        if (rdQ && !IronSourceUtils.isNetworkConnected(ContextProvider.getInstance().getApplicationContext())) {
            return false;
        }
        // Returns true as soon as one instance's a() holds; an empty instance list gives false.
        for (Smash smash : e0nA_4.a()) {
            if (smash.a()) {
                return true;
            }
        }
        return false;
    }

    public d_2(com.ironsource.mediationsdk.adunit.c.a_2 adUnitParams,
               Set<ImpressionDataListener> impressionListeners, IronSourceSegment segment) {
        super(adUnitParams, impressionListeners, segment);
    }

    @Override
    public final void a(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(R(smash.m()));

        DebugLog debugLog = this.fgbCS;
        AdInfo adInfo = e0nA_4.a(smash.o());
        IronSource.AD_UNIT adUnit = debugLog.adUnit;
        // Only interstitial forwards this callback. Rewarded video returns silently and any other
        // type logs a warning.
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().d(adInfo);
            return;
        }
        if (adUnit != IronSource.AD_UNIT.REWARDED_VIDEO) {
            log.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit).toString());
        }
    }

    @Override
    public final void a(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        // Assigns the impression data if enabled.
        if (YQutwv.a()) {
            // This does the same AdInfo update as b(smash), but a missing entry is not reported
            // here.
            b_2 smashConfig = xQ.get(smash.k());

            if (smashConfig != null) {
                com.ironsource.mediationsdk.adunit.e.a_2<Smash> adUnitManager = this.e0nA_4;
                adUnitManager.a(adUnitManager.b, smashConfig.b(EG0Bxd()));
            }
        }

        IronLog.INTERNAL.verbose(R(smash.m() + Strings.decode("") + error));
        // Stores j_2.a_2.d for the instance and moves the unit to e.a_2.b before F reports, with
        // no per-instance error text.
        R.put(smash.k(), j_2.a_2.d);

        XRJkd(e.a_2.b);

        F(error, "");
    }

    /**
     * Shows an ad for the placement, or reports a show failure if none can be shown.
     */
    public final void a(Placement placement) {
        IronLog log = IronLog.INTERNAL;
        String statePrefix = Strings.decode("");
        log.verbose(R(new StringBuilder(statePrefix).append(this.siE).toString()));

        Smash shownSmash;
        // The state checks and the switch to e.a_2.f happen under one lock, while the instance's
        // show call at the end runs after the lock is released.
        synchronized (uFI) {
            ZM7k = placement;

            PBo_3.e.a(EG0Bxd());

            e.a_2 state = this.siE;
            // 510 stays as the code only when the ad unit is neither interstitial nor rewarded
            // video in the state-f or null-placement branch.
            int errorCode = 510;
            shownSmash = null;
            IronSourceError error;

            // Checks run in order and the first match wins: state e.a_2.f, which this method sets
            // when a show starts (1036 or 1022); any state other than e.a_2.e (509); null
            // placement (1020 or 1021); a capped placement name (524). For example, a rewarded
            // unit in state f gets 1022 even if its placement is also capped.
            if (state == e.a_2.f) {
                String description = Strings.decode("");
                IronSource.AD_UNIT adUnit = YQutwv.e0nA;
                if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1036;
                } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1022;
                } else {
                    String warningPrefix = Strings.decode("");
                    log.warning(new StringBuilder(warningPrefix).append(adUnit).toString());
                }
                error = new IronSourceError(errorCode, description);
            } else if (state != e.a_2.e) {
                String description = Strings.decode("");
                error = new IronSourceError(509, description);
            } else if (placement == null) {
                String description = Strings.decode("");
                IronSource.AD_UNIT adUnit = YQutwv.e0nA;
                if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1020;
                } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1021;
                } else {
                    String warningPrefix = Strings.decode("");
                    log.warning(new StringBuilder(warningPrefix).append(adUnit).toString());
                }
                error = new IronSourceError(errorCode, description);
            } else if (k_2.a(ContextProvider.getInstance().getApplicationContext(), placement.getPlacementName(),
                    YQutwv.e0nA)) {
                String description = Strings.decode("");
                String message = new StringBuilder(description).append(placement.getPlacementName())
                        .append(Strings.decode("")).toString();
                error = new IronSourceError(524, message);
            } else {
                error = null;
            }

            if (error == null) {
                // Collects k() and h() of each skipped instance whose h() is non-null. This text
                // is passed to F when no instance can show.
                StringBuffer errors = new StringBuffer();

                for (Smash instance : e0nA_4.a()) {
                    // The first instance whose a() holds gets a(true) and is chosen. Each instance
                    // before it gets a(false), and instances after it are left untouched.
                    if (instance.a()) {
                        XRJkd(e.a_2.f);
                        instance.a(true);
                        shownSmash = instance;
                        break;
                    }
                    if (instance.h() != null) {
                        errors.append(instance.k() + Strings.decode("") + instance.h() + Strings.decode(""));
                    }
                    instance.a(false);
                    IronLog.INTERNAL.verbose(R(instance.m() + Strings.decode("")));
                }

                if (shownSmash == null) {
                    // Reached when the list is empty or no instance's a() holds; the state then
                    // stays e.a_2.e.
                    F(ErrorBuilder.buildNoAdsToShowError(YQutwv.e0nA.toString()), errors.toString());
                }
            } else {
                IronLog.API.error(R(error.getErrorMessage()));
                F(error, "");
            }
        }

        // Runs outside uFI and reads the placement back from ZM7k, which was set at the start of
        // the locked block.
        if (shownSmash != null) {
            Placement lastPlacement = ZM7k;
            if (YQutwv.ANYI.b()) {
                F.a();
            }
            shownSmash.a(lastPlacement);
        }
    }

    /**
     * Lists the instances for which e() holds while in state e.a_2.e.
     */
    @Override
    public final String c() {
        StringBuilder result = new StringBuilder();
        // Returns an empty string unless the state is e.a_2.e; the state is read here without uFI.
        if (siE == e.a_2.e) {
            for (Smash smash : e0nA_4.a()) {
                if (smash.e()) {
                    result.append(smash.k() + Strings.decode(""));
                }
            }
        }

        return result.toString();
    }

    @Override
    public final void c(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(R(smash.m()));

        // Moves the unit out of e.a_2.f, which a(Placement) set when starting the show. In
        // e.a_2.b, a new show is still refused with 509 until the state is e.a_2.e again.
        if (siE == e.a_2.f) {
            XRJkd(e.a_2.b);
        }

        c_2 timer = this.xtKLh;
        com.ironsource.mediationsdk.adunit.c.b.a_2 timerParams = timer.e0nA;
        // Timer mode a_3.c restarts with delay b here, the counterpart of mode a_3.d in b(smash).
        if (timerParams.a == com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.c) {
            timer.e0nA(timerParams.b);
        }

        DebugLog debugLog = this.fgbCS;
        AdInfo adInfo = e0nA_4.a(smash.o());
        IronSource.AD_UNIT adUnit = debugLog.adUnit;
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().c(adInfo);
            return;
        }
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().b(adInfo);
            return;
        }
        log.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit).toString());
    }

    @Override
    public final void d(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(R(smash.m()));

        DebugLog debugLog = this.fgbCS;
        // Only rewarded video has a listener call for this callback; interstitial and any other
        // type only log a warning.
        if (debugLog.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().b();
            return;
        }
        log.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit).toString());
    }

    @Override
    public final void e(com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(R(smash.m()));

        DebugLog debugLog = this.fgbCS;
        // Same rule as d(smash): only rewarded video is forwarded, through a different listener
        // method.
        if (debugLog.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().c();
            return;
        }
        log.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit).toString());
    }
}
