/*
 * Member-injection entry point that Hilt_BookmarkActivity casts its generated component to.
 */
package jp.syvozo.bookmark.view;

public interface BookmarkActivityInjector {
    void inject(BookmarkActivity activity);
}
