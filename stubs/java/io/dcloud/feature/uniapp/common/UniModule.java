// Stand-in for the DCloud uni-MP SDK: base of a native module that mini programs call; the host
// sets mUniSDKInstance to the running mini program's instance before calling it.
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public abstract class UniModule {
    public SDKInstance mUniSDKInstance;

    public static final class SDKInstance {
        private final Context context;

        public SDKInstance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
