/*
 * Base for dialogs that inflate their binding by reflection the same way as the activity base,
 * then style the window. The window gets a transparent background, full width with wrapped height,
 * and side padding converted from 29 through dpToPx. The dialog is then set non-cancelable,
 * followed by an outside-touch setting that is off only for CleanDialog, before setupUi runs. show
 * does nothing while the owning activity is finishing.
 */
package ui.base;

import app.measurement.StringDecoder;

import app.util.TimeUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import bindings.RootBinding;

import dialog.CleanDialog;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewBindingDialog<T extends RootBinding> extends AlertDialog {
    public T binding;
    /**
     * Kept so show can check whether the owner is finishing.
     */
    public final Activity activity;

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Inflates the binding class given as the generic type argument through reflection
            Type genericSuperclass = getClass().getGenericSuperclass();
            if (null == genericSuperclass) {
                throw null;
            }
            // Needs a direct subclass with a concrete binding type, or one of the casts fails.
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
                // The last match is kept. With no match, declaredMethod stays null and the invoke
                // throws NullPointerException, which is rethrown.
                for (Method method : ((Class<?>) type).getDeclaredMethods()) {
                    if (java.util.Arrays.equals(method.getParameterTypes(), new Class<?>[]{LayoutInflater.class})) {
                        declaredMethod = method;
                    }
                }
            }
            Object invoke = declaredMethod.invoke(null, new Object[]{getLayoutInflater()});
            T t = (T) invoke;
            if (null == t) {
                throw null;
            }
            binding = t;
            setContentView(getBinding().getRoot());
            Window window = getWindow();
            if (null != window) {
                // A ColorDrawable built with no colour uses colour 0, which is fully transparent.
                window.setBackgroundDrawable(new ColorDrawable());
            }
            Window window2 = getWindow();
            if (null != window2) {
                Window window3 = getWindow();
                // The width fills the parent and the height wraps content; the changed attributes
                // are written back to the window.
                WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
                if (null != attributes) {
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                window2.setAttributes(attributes);
            }
            Window window4 = getWindow();
            View decorView = window4 != null ? window4.getDecorView() : null;
            if (null != decorView) {
                // The value is truncated to int and applied only to the left and right sides.
                int r = (int) TimeUtils.dpToPx(29.0f);
                decorView.setPadding(r, 0, (int) TimeUtils.dpToPx(29.0f), 0);
            }
            setCancelable(false);
            // CleanDialog and its subclasses get false here, so touches outside them do not
            // dismiss them.
            setCanceledOnTouchOutside(!(this instanceof CleanDialog));
            setupUi();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void show() {
        // Returns without showing when the owner is finishing.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * The activity is also passed up as the dialog's context.
     */
    public BaseViewBindingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public final T getBinding() {
        T t = binding;
        if (null == t) {
            throw null;
        }
        return t;
    }

    /**
     * Called at the end of onCreate, once the binding is set.
     */
    public abstract void setupUi();

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // Lets checked exceptions from reflection leave onCreate unchanged.
        throw (E) thrown;
    }
}
