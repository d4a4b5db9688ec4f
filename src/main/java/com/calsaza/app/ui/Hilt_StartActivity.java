/*
 * Base activity that injects StartActivity members through a lazily built Hilt activity component.
 * Its constructor registers a context listener, so injection happens once the activity's context
 * becomes available rather than during construction. generatedComponent and inject both obtain the
 * component via getComponentManager, which creates the ActivityComponentManager at most once.
 * inject casts that component to StartActivityInjector and passes it this instance.
 */
package com.calsaza.app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.mp.network.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StartActivity<B extends androidx.viewbinding.ViewBinding> extends BaseActivity<B> implements GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_StartActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models for this activity can be supplied by
        // the Hilt component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked while holding the lock, so concurrent first callers share one manager;
                // the volatile field makes the stored reference visible to all threads.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects members only once, as soon as a context is available
    protected void inject() {
        if (!injected) {
            // Set ahead of the injector call, so later context callbacks skip injection.
            injected = true;
            ((StartActivityInjector) generatedComponent()).injectStartActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
