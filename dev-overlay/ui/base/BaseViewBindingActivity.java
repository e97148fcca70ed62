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
import com.cyrito.ui.abs.AbsActivity$registerLifecycleObserver$1;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Pair;

// BUILD OVERLAY while the start path does not compile yet: monitor and analytics calls trimmed.
public abstract class BaseViewBindingActivity<T extends RootBinding> extends ListResult {

    public boolean paused;
    public OperateSource operateSource;
    public boolean fromShortcut;
    public boolean hasExtras;
    public T binding;

    public boolean closing;

    public final Map<String, Object> buildEventParams(ActionType actionType, AdScene AdScene) {
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decodeString(""), actionType.value), new Pair(StringDecoder.decodeString(""), getOperateSource().label), new Pair(StringDecoder.decodeString(""), AdScene.value)});
    }

    public void onLifecycleEvent(Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                if (isFinishing()) {
                    closing = true;
                    reportExit();
                }
                break;

            case ON_DESTROY:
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
            this.hasExtras = extras != null ? extras.containsKey(StringDecoder.decodeString("")) : false;
            lifecycleRegistry.addObserver(new AbsActivity$registerLifecycleObserver$1((BaseViewBindingActivity<RootBinding>) (BaseViewBindingActivity) this));
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() | 1024 | 256;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(systemUiVisibility);
            getWindow().setStatusBarColor(0);
            String decodeString3 = StringDecoder.decodeString("");
            boolean booleanExtra = getIntent().getBooleanExtra(decodeString3, false);
            // Inflates the binding class given as the generic type argument through reflection
            Type genericSuperclass = getClass().getGenericSuperclass();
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
                for (Method method : ((Class<?>) type).getDeclaredMethods()) {
                    if (java.util.Arrays.equals(method.getParameterTypes(), new Class<?>[]{LayoutInflater.class})) {
                        declaredMethod = method;
                    }
                }
            }
            Object invoke = declaredMethod.invoke(null, getLayoutInflater());
            T t = (T) invoke;
            if (null == t) {
                throw null;
            }
            binding = t;
            setContentView(getBinding().getRoot());
            setupUi();
        } catch (Throwable th) {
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
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair(StringDecoder.decodeString(""), actionType.value),
                new Pair(StringDecoder.decodeString(""), getOperateSource().label), new Pair(StringDecoder.decodeString(""), getOperateSource().value)});
    }

    public boolean isNotResultPage() {
        return !getClass().getName().endsWith("StartAllResultPage");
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

    public abstract void setupUi();

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
