// Stand-in for AppUpdater (com.king.app.updater): what an update download reports, on the main
// thread.
package com.king.app.updater.callback;

import java.io.File;

public interface UpdateCallback {
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    void onProgress(long progress, long total, boolean isChanged);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
