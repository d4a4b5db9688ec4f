/*
 * Assigns a DownloadDao straight into the activity's field, so that field cannot be private.
 */
package com.calsaza.app.ui;

import app.data.dao.DownloadDao;

public final class DownloadActivityMembersInjector {
    public static void injectDependency(DownloadActivity activity, DownloadDao downloadDao) {
        activity.downloadDao = downloadDao;
    }
}
