/*
 * Injects dependencies into a ProxyActivity once the activity's context is available. A listener
 * added in the constructor triggers inject(). inject() casts the generated component to
 * ProxyActivityInjector and passes this object as a ProxyActivity. A single
 * ActivityComponentManager is created lazily under a lock and backs generatedComponent(), and the
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.mp.clash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.mp.network.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProxyActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {

    /**
     * volatile makes the lazily created manager visible to threads that skip the synchronized
     * block.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * This guard makes injection happen at most once per instance, even if the context listener
     * fires again.
     */
    private boolean injected = false;

    Hilt_ProxyActivity() {
        injectOnContextAvailable();
    }

    private void injectOnContextAvailable() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each creating a manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The flag is set before injecting, so a nested call during injection returns at once. The
     * concrete object must be a ProxyActivity or the cast fails.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProxyActivityInjector) generatedComponent()).
                injectProxyActivity(((ProxyActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
