/*
 * Base activity that injects BookmarkActivity's members as soon as it has a context. The
 * constructor registers a context-available listener that calls inject. inject casts the generated
 * component to BookmarkActivityInjector and passes this activity to it. The component comes from a
 * manager that is built lazily, once, under componentLock. The injected flag turns any later
 * inject call into a no-op. The default ViewModel factory is the superclass factory wrapped by
 * DefaultViewModelFactories.
 */
package jp.syvozo.bookmark.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.mp.network.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_BookmarkActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManager {
    /**
     * volatile, so the unlocked null check in getComponentManager cannot see a partly built
     * manager from another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_BookmarkActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BookmarkActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked: the lock is taken only while the manager is still null, and the second
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates a new component manager. */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members once, when its context becomes available. */
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated or re-entrant call returns without
            // injecting again.
            injected = true;
            ((BookmarkActivityInjector) generatedComponent()).inject((BookmarkActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
