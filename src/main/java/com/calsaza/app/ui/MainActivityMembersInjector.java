/*
 * Static helpers that write a DownloadDao or an UpdateManager straight into MainActivity's fields,
 * so those fields cannot be private; each call sets exactly one field.
 */
package com.calsaza.app.ui;

import com.calsaza.app.upgrade.UpdateManager;

import app.data.dao.DownloadDao;

public final class MainActivityMembersInjector {
    public static void injectMainDependency(MainActivity activity, DownloadDao downloadDao) {
        activity.downloadDao = downloadDao;
    }

    public static void injectUpdateManager(MainActivity activity, UpdateManager updateManager) {
        activity.updateManager = updateManager;
    }
}
