/*
 * Base fragment whose subclasses supply the binding through inflateBinding. onCreateView stores
 * each new binding and returns its root. onViewCreated calls initViews only the first time a view
 * is created, with needsInit as the guard.
 */
package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bindings.RootBinding;

public abstract class BaseViewBindingFragment<T extends RootBinding> extends Fragment {
    public T binding;
    /**
     * Becomes false after the first initViews. Later view creations replace the binding but do not
     * run initViews again.
     */
    public boolean needsInit = true;

    public abstract T inflateBinding(LayoutInflater inflater, ViewGroup container);
    public abstract void initViews();
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needsInit == true) {
            initViews();
            needsInit = false;
        }
    }
}
