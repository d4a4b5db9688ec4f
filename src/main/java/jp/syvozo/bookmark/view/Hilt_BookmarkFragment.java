/*
 * Fragment base that injects BookmarkFragment's members on attach and routes its context and
 * inflater through component-aware wrappers. Both onAttach overloads call ensureContext and then
 * inject. ensureContext builds hiltContext once from the framework context, and getContext returns
 * that wrapper instead of the raw context. inject casts the lazily built, lock-guarded component
 * to BookmarkFragmentInjector. The injected flag limits injection to the first attach.
 */
package jp.syvozo.bookmark.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BookmarkFragment extends Fragment implements GeneratedComponentManager {
    private ContextWrapper hiltContext;
    private boolean attachCheckPassed;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_BookmarkFragment() {
    }

    private void ensureContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // attachCheckPassed is true only when the context-fix flag reports disabled.
            // getContext reads it to decide whether to keep returning the wrapper once the
            // framework context is gone.
            attachCheckPassed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no framework context and the fix enabled, this returns null rather than the wrapper
        // built at an earlier attach. In every other case it builds or reuses hiltContext.
        if (super.getContext() == null && !attachCheckPassed) {
            return null;
        }
        ensureContext();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper context, so views this fragment inflates resolve
        // through its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Same double-checked creation as the activity base: the lock is taken only while no
            // manager exists yet.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager. *
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment's members once, on attach. *
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a second attach through either onAttach overload does not
            // inject twice.
            injected = true;
            ((BookmarkFragmentInjector) generatedComponent()).inject((BookmarkFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // hiltContext is never rebuilt, so reattaching to a different activity than the one it
        // wraps fails here. A first attach, with hiltContext still null, always passes.
        Preconditions.checkState(
                hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureContext();
        inject();
    }
}
