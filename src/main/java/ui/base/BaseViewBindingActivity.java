/*
 * Base for screens whose view binding is built by reflection from the subclass's generic type
 * argument. onCreate first reads the launch intent: the operate source, a shortcut flag, and
 * whether a certain key is present. It then registers a lifecycle observer and lets content draw
 * under a transparent status bar. For pages that are not result pages, and unless a boolean extra
 * is set, it reports an entry event chosen by the source's ordinal. Last it inflates the binding,
 * sets it as content and calls setupUi. onLifecycleEvent calls reportExit on a finishing pause and
 * otherwise on destroy, with closing keeping the destroy path from repeating it. The getters throw
 * NullPointerException if used before onCreate sets their fields.
 */
package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.measurement.StringDecoder;

import b.ListResult;

import bindings.RootBinding;

import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.data.enums.OperateSource;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.remote.monitor.app.data.AppMonitorType;
import com.cyrito.remote.monitor.charge.ChargeMonitor;
import com.cyrito.remote.monitor.charge.data.ChargeMonitorType;
import com.cyrito.remote.monitor.func.FunMonitor;
import com.cyrito.ui.abs.AbsActivity$registerLifecycleObserver$1;
import com.cyrito.ui.home.ex.result.StartAllResultPage;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Pair;

public abstract class BaseViewBindingActivity<T extends RootBinding> extends ListResult {

    /**
     * Tracks pause state: true after onPause, false after onResume.
     */
    public boolean paused;
    public OperateSource operateSource;
    public boolean fromShortcut;
    /**
     * true only when the launch extras contain one particular decoded key; the three ad getters
     * return it.
     */
    public boolean hasExtras;
    public T binding;

    /**
     * Set when exit was reported on a finishing pause, so the destroy event does not report again.
     */
    public boolean closing;

    /**
     * Builds three entries under decoded keys: the action's value, the source's label and the ad
     * scene's value. It needs onCreate to have set the source first.
     */
    public final Map<String, Object> buildEventParams(ActionType actionType, AdScene adScene) {
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decodeString(""), actionType.value), new Pair(StringDecoder.decodeString(""), getOperateSource().label), new Pair(StringDecoder.decodeString(""), adScene.value)});
    }

    public void onLifecycleEvent(Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                // isFinishing separates leaving the screen from merely going to the background.
                if (isFinishing()) {
                    closing = true;
                    reportExit();
                }
                break;

            case ON_DESTROY:
                // Covers a destroy that had no finishing pause before it.
                if (!closing) {
                    reportExit();
                }
                break;

            default:
                break;
        }
    }

    public abstract void reportExit();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            String decodeString = StringDecoder.decodeString("");
            OperateSource source;
            try {
                // A missing extra becomes DEFAULT, and a value of another type fails the cast, so
                // the catch also gives DEFAULT.
                Serializable intentSerializableExt = getIntent().getSerializableExtra(decodeString);
                if (null == intentSerializableExt) {
                    intentSerializableExt = OperateSource.DEFAULT;
                }
                source = (OperateSource) intentSerializableExt;
            } catch (Exception e) {
                source = OperateSource.DEFAULT;
            }
            this.operateSource = source;
            this.fromShortcut = getIntent().getBooleanExtra(StringDecoder.decodeString(""), false);
            Bundle extras = getIntent().getExtras();
            // null extras count as the key being absent.
            this.hasExtras = extras != null ? extras.containsKey(StringDecoder.decodeString("")) : false;
            // The cast through the raw type fits this instance to the observer's constructor
            // parameter.
            lifecycleRegistry.addObserver(new AbsActivity$registerLifecycleObserver$1((BaseViewBindingActivity<RootBinding>) (BaseViewBindingActivity) this));
            // OR-ing keeps the existing flags while adding layout-fullscreen and stable, so
            // content lays out behind the status bar; the colour 0 below makes that bar
            // transparent.
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(systemUiVisibility);
            getWindow().setStatusBarColor(0);
            String decodeString3 = StringDecoder.decodeString("");
            boolean booleanExtra = getIntent().getBooleanExtra(decodeString3, false);
            // Result pages, and launches with this boolean extra set, report no entry event.
            if (isNotResultPage() && !booleanExtra) {
                // Branches on ordinal, so reordering OperateSource's constants changes which
                // report runs. Ordinals 3, 4 and 6, and any above 7, report nothing.
                switch (getOperateSource().ordinal()) {
                    case 0:
                        String decodeString4 = StringDecoder.decodeString("");
                        ActionType actionType = null;
                        try {
                            actionType = (ActionType) getIntent().getSerializableExtra(decodeString4);
                        } catch (Exception e) {
                            // an unreadable extra leaves the action type unset
                        }
                        PhoneManagerProAnalytics reportOutEvent = PhoneManagerProAnalytics.instance;
                        String decodeString5 = StringDecoder.decodeString("");

                        String decodeString6 = StringDecoder.decodeString("");
                        // When the action type is missing or failed the cast, a decoded fallback
                        // string is reported instead.
                        String str = actionType != null ? actionType.value : null;
                        if (null == str) {
                            str = StringDecoder.decodeString("");
                        }
                        PhoneManagerProAnalytics.logEvent(reportOutEvent, decodeString5, kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair(decodeString6, str)}));
                        break;

                    case 1:
                        PhoneManagerProAnalytics reportOutEvent2 = PhoneManagerProAnalytics.instance;
                        // Ordinal 1 logs two events, both with no parameters.
                        PhoneManagerProAnalytics.logEvent(reportOutEvent2, StringDecoder.decodeString(""), null);
                        PhoneManagerProAnalytics.logEvent(reportOutEvent2, StringDecoder.decodeString(""), null);
                        break;

                    case 2:
                        AppMonitorType appMonitorType2 = AppMonitorType.UNINSTALL;
                        PhoneManagerProAnalytics reportOutEvent3 = PhoneManagerProAnalytics.instance;
                        // The type was set to UNINSTALL just above, so the comparison below takes
                        // the else branch after this first event.
                        PhoneManagerProAnalytics.logEvent(reportOutEvent3, StringDecoder.decodeString(""), null);
                        if (AppMonitorType.INSTALL == appMonitorType2) {
                            PhoneManagerProAnalytics.logEvent(reportOutEvent3, StringDecoder.decodeString(""), null);
                        } else {
                            PhoneManagerProAnalytics.logEvent(reportOutEvent3, StringDecoder.decodeString(""), null);
                        }
                        break;

                    case 5:
                        ChargeMonitorType chargeMonitorType = null;
                        try {
                            String decodeString7 = StringDecoder.decodeString("");
                            Object intentSerializableExt3 = getIntent().getSerializableExtra(decodeString7);
                            chargeMonitorType = (ChargeMonitorType) intentSerializableExt3;
                        } catch (Exception e) {
                            // falls back to the default type below
                        }

                        // A missing extra, or one that failed the cast, falls back to DEFAULT.
                        if (null == chargeMonitorType) {
                            chargeMonitorType = ChargeMonitorType.DEFAULT;
                        }


                        Bundle extras2 = getIntent().getExtras();
                        // The flag reads false when the intent has no extras.
                        ChargeMonitor.INSTANCE.sendChargeReport(chargeMonitorType, extras2 != null ? extras2.getBoolean(StringDecoder.decodeString("")) : false);
                        break;

                    case 7:
                        ActionType actionType2 = null;
                        try {
                            Object intentSerializableExt4 = getIntent().getSerializableExtra(StringDecoder.decodeString(""));
                            actionType2 = (ActionType) intentSerializableExt4;
                        } catch (Exception e) {
                            // an unreadable extra leaves the action type unset
                        }

                        Bundle extras3 = getIntent().getExtras();
                        // The action type may be null here and is passed on as it is. Only
                        // JUNK_CLEAN and LONG_TIME trigger the extra call below.
                        FunMonitor.INSTANCE.reportClickEventAndSaveConfig(actionType2, extras3 != null ? extras3.getBoolean(StringDecoder.decodeString("")) : false);
                        if (ActionType.JUNK_CLEAN == actionType2 || ActionType.LONG_TIME == actionType2) {
                            FunMonitor.INSTANCE.junkCleanOrLongTimeClick();
                        }
                        break;

                }
            }
            // Inflates the binding class given as the generic type argument through reflection
            Type genericSuperclass = getClass().getGenericSuperclass();
            // This works only when the runtime class directly extends this one with a concrete
            // binding type. An intermediate subclass or a type variable makes one of the casts
            // below fail.
            if (null == genericSuperclass) {
                throw null;
            }
            Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            if (null == type) {
                throw null;
            }
            Method declaredMethod;
            try {
                declaredMethod = ((Class) type).getDeclaredMethod(StringDecoder.decodeString(""), LayoutInflater.class);
            } catch (NoSuchMethodException e) {
                // The method's name is hidden: take the binding's one static method that takes a LayoutInflater alone
                declaredMethod = null;
                // The loop keeps the last match in getDeclaredMethods order. With no match,
                // declaredMethod stays null and the invoke below throws NullPointerException,
                // which is then rethrown.
                for (Method method : ((Class<?>) type).getDeclaredMethods()) {
                    if (java.util.Arrays.equals(method.getParameterTypes(), new Class<?>[]{LayoutInflater.class})) {
                        declaredMethod = method;
                    }
                }
            }
            // The target is null, so the chosen method must be static.
            Object invoke = declaredMethod.invoke(null, getLayoutInflater());
            T t = (T) invoke;
            if (null == t) {
                throw null;
            }
            binding = t;
            setContentView(getBinding().getRoot());
            // Runs after setContentView, so subclasses can use getBinding inside setupUi.
            setupUi();
        } catch (Throwable th) {
            // Passes checked reflection exceptions out of onCreate unchanged, without wrapping
            // them.
            throw rethrow(th);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    public final Map<String, Object> buildActionParams(ActionType actionType) {
        // Unlike buildEventParams, the third entry is the source's value rather than an ad scene.
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decodeString(""), actionType.value),
                new Pair(StringDecoder.decodeString(""), getOperateSource().label), new Pair(StringDecoder.decodeString(""), getOperateSource().value)});
    }

    public boolean isNotResultPage() {
        // Only StartAllResultPage and its subclasses count as result pages.
        return !(this instanceof StartAllResultPage);
    }

    public final T getBinding() {
        T t = binding;
        if (null == t) {
            throw null;
        }
        return t;
    }

    public final OperateSource getOperateSource() {
        OperateSource operateSource = this.operateSource;
        if (null == operateSource) {
            throw null;
        }
        return operateSource;
    }

    // The pages' names for hasExtras where it lets them skip the ad (unless remote config enables it)
    public final boolean getCanSkipAd() {
        return this.hasExtras;
    }

    /**
     * All three ad getters return the same flag, so each is true exactly when the launch extras
     * held the key.
     */
    public final boolean isAdRestricted() {
        return this.hasExtras;
    }

    public final boolean getAdLimited() {
        return this.hasExtras;
    }

    public abstract void setupUi();

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable propagates as it is;
        // the RuntimeException return type lets callers write throw rethrow(th).
        throw (E) thrown;
    }
}
