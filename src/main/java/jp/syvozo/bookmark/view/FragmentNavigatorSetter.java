package jp.syvozo.bookmark.view;

import app.data.dao.BookmarkDao;

public final class FragmentNavigatorSetter {
    /**
     * Assigns the field directly, so the field must stay visible within this package.
     */
    public static void setNavigator(BookmarkFragment fragment, BookmarkDao navigator) {
        fragment.navigator = navigator;
    }
}
