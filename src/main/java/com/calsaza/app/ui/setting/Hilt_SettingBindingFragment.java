/*
 * Base binding fragment that injects SettingBindingFragment members from a Hilt fragment
 * component. Each onAttach overload calls the superclass, then initContext to create the context
 * wrapper, then inject. The null check in initContext and the injected flag make both steps
 * idempotent, so a second overload on the same attach does no extra work. getContext,
 * onGetLayoutInflater and the view model factory return objects tied to the component. The
 * component manager is built lazily under double-checked locking.
 */
package com.calsaza.app.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

/**
 * Hilt base for SettingBindingFragment; subclasses inherit context wrapping and one-time injection on
 * attach.
 */
public abstract class Hilt_SettingBindingFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    /**
     * Read from the fix flag when the wrapper is first built; when true, getContext keeps
     * returning the wrapper after the base context has gone.
     */
    private boolean hasContextAvailable;
    private boolean injected = false;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private void initContext() {
        if (contextWrapper == null) {
            // Made only on the first call; the onAttach(Activity) check then compares this
            // wrapper's activity with any later host.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Returns null while detached, unless the context fix is disabled
    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null; with the flag false the result is
        // null, and with it true the earlier wrapper is returned.
        if (super.getContext() == null && !hasContextAvailable) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component wrapper so that views inflated here resolve
        // dependencies from this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SettingBindingFragmentInjector) generatedComponent()).injectSettingBindingFragment(UnsafeCasts.unsafeCast(this));
        }
    }
@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Fails if a wrapper from an earlier attach belongs to another activity, which happens
        // when one fragment instance is reattached to a different activity.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContext();
        inject();
    }
}
