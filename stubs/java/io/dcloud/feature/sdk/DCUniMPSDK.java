// Stand-in for the DCloud uni-MP SDK: a plain host of mini programs. It releases a mini program's
// .wgt into a run folder, keeps which ones are open and with which configuration, and lets a
// caller act as a running mini program: send an event to the app, call a registered module
// method, or press the capsule's close button.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public final class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private final Map<String, Class<? extends UniModule>> modules = new HashMap<>();
    private final Map<String, File> released = new HashMap<>();
    private final Map<String, UniMP> running = new HashMap<>();
    private OnUniMPEventCallBack eventCallBack;
    private CapsuleCloseButtonClickCallBack capsuleCallBack;

    public interface OnUniMPEventCallBack {
        void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
    }

    public interface CapsuleCloseButtonClickCallBack {
        void onClick(String appid);
    }

    public interface ReleaseCallBack {
        /** code 1 when released (pArgs is the run folder), -1 on failure (pArgs is the error). */
        void onCallBack(int code, Object pArgs);
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerModule(String name, Class<? extends UniModule> moduleClass) {
        modules.put(name, moduleClass);
    }

    public void setOnUniMPEventCallBack(OnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setCapsuleCloseButtonClickCallBack(CapsuleCloseButtonClickCallBack callBack) {
        capsuleCallBack = callBack;
    }

    /** Unzips the .wgt at wgtPath into the mini program's run folder. */
    public void releaseWgtToRunPathFromPath(String appid, String wgtPath, ReleaseCallBack callBack) {
        File dir = new File(context.getFilesDir(), "unimp/" + appid + "/www");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            callBack.onCallBack(-1, e.toString());
            return;
        }
        released.put(appid, dir);
        callBack.onCallBack(1, dir.getPath());
    }

    /** The run folder of a released mini program, or null. */
    public File getReleasedPath(String appid) {
        return released.get(appid);
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) {
        UniMP uniMP = new UniMP(context, appid, configuration);
        running.put(appid, uniMP);
        return uniMP;
    }

    /** The configuration a running mini program was opened with, or null. */
    public UniMPOpenConfiguration getOpenConfiguration(String appid) {
        UniMP uniMP = running.get(appid);
        return uniMP == null ? null : uniMP.configuration;
    }

    /** As the running mini program appid would: sends an event to the app. */
    public void sendEvent(String appid, String event, Object data, DCUniMPJSCallback callback) {
        runningApp(appid);
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(appid, event, data, callback);
        }
    }

    /** As the user would: presses the capsule's close button of the running mini program. */
    public void clickCapsuleCloseButton(String appid) {
        runningApp(appid);
        if (capsuleCallBack != null) {
            capsuleCallBack.onClick(appid);
        }
    }

    /**
     * As the running mini program appid would: calls a @UniJSMethod of a registered module and
     * returns its result. A uiThread method called off the main thread is posted to it and
     * returns null.
     */
    public Object callModuleMethod(String appid, String module, String method, Object... args) throws Exception {
        UniMP uniMP = runningApp(appid);
        UniModule instance = uniMP.modules.get(module);
        if (instance == null) {
            Class<? extends UniModule> moduleClass = modules.get(module);
            if (moduleClass == null) {
                throw new IllegalArgumentException("module not registered: " + module);
            }
            instance = moduleClass.getDeclaredConstructor().newInstance();
            instance.mUniSDKInstance = new UniModule.SDKInstance(uniMP.context);
            uniMP.modules.put(module, instance);
        }
        for (Method m : instance.getClass().getMethods()) {
            UniJSMethod jsMethod = m.getAnnotation(UniJSMethod.class);
            if (jsMethod == null || !m.getName().equals(method) || m.getParameterCount() != args.length) {
                continue;
            }
            if (jsMethod.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                UniModule target = instance;
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        m.invoke(target, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
                return null;
            }
            return m.invoke(instance, args);
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    private UniMP runningApp(String appid) {
        UniMP uniMP = running.get(appid);
        if (uniMP == null) {
            throw new IllegalStateException("mini program not running: " + appid);
        }
        return uniMP;
    }

    private final class UniMP implements IUniMP {
        private final Context context;
        private final String appid;
        private final UniMPOpenConfiguration configuration;
        private final Map<String, UniModule> modules = new HashMap<>();

        UniMP(Context context, String appid, UniMPOpenConfiguration configuration) {
            this.context = context;
            this.appid = appid;
            this.configuration = configuration;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean isRuning() {
            return running.get(appid) == this;
        }

        @Override
        public void closeUniMP() {
            running.remove(appid, this);
        }
    }
}
