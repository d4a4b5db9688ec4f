// Stand-in for AppUpdater (com.king.app.updater): downloads the APK at a URL over HTTP on a
// background thread into the app's cache folder, reporting start, progress, the finished file or
// the error to its UpdateCallback on the main thread.
package com.king.app.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {
    private final Context context;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateCallback callback;

    private AppUpdater(Builder builder) {
        context = builder.context;
        url = builder.url;
    }

    public void setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Downloads on a plain thread with no notification and no install step, whereas the library
     * runs the download in a service, shows a notification and by default starts installing the
     * APK when it is done.
     */
    public void start() {
        new Thread(this::download).start();
    }

    /**
     * Only onStart, onProgress, onFinish and onError are called here, never onDownloading or
     * onCancel.
     */
    private void download() {
        post(() -> callback.onStart(url));
        File file = new File(context.getCacheDir(), context.getPackageName() + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long progress = 0;
                long percent = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    progress += n;
                    long now = total > 0 ? progress * 100 / total : -1;
                    boolean changed = now != percent;
                    percent = now;
                    long done = progress;
                    post(() -> callback.onProgress(done, total, changed));
                }
            }
            post(() -> callback.onFinish(file));
        } catch (Exception e) {
            post(() -> callback.onError(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable report) {
        if (callback != null) {
            handler.post(report);
        }
    }

    public static class Builder {
        private final Context context;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AppUpdater build() {
            return new AppUpdater(this);
        }
    }
}
