/*
 * Assigns the given BookmarkDao straight to the fragment's bookmarkDao field, with no checks.
 */
package jp.syvozo.bookmark.view;

import app.data.dao.BookmarkDao;

public final class BookmarkDaoSetter {
    public static void setBookmarkDao(BookmarkFragment fragment, BookmarkDao bookmarkDao) {
        fragment.bookmarkDao = bookmarkDao;
    }
}
