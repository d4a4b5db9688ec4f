package com.calsaza.app.ui;

import app.data.dao.MPVersionDao;

public final class StartActivityMembersInjector {
    /**
     * Writes the field directly, so mpVersionDao must not be private.
     */
    public static void injectStartDependency(StartActivity activity, MPVersionDao versionDao) {
        activity.mpVersionDao = versionDao;
    }
}
