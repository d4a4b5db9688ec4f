package com.calsaza.app.ui;

import dao.VersionDao;

public final class StartActivityMembersInjector {
    /**
     * Writes the field directly, so versionDao must not be private.
     */
    public static void injectStartDependency(StartActivity activity, VersionDao versionDao) {
        activity.versionDao = versionDao;
    }
}
