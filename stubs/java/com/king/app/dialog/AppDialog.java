// Stand-in for AppUpdater's AppDialog (com.king.app.dialog), the holder of the update dialog that
// AppUpdater can show. This app shows its own UpdateDialog and none through AppDialog, so there
// is never one for dismissDialog to close.
package com.king.app.dialog;

public final class AppDialog {

    private AppDialog() {
    }

    public static void dismissDialog() {
    }
}
