/*
 * Member-injection entry point that Hilt_BookmarkFragment casts its generated component to.
 */
package jp.syvozo.bookmark.view;

public interface BookmarkFragmentInjector {
    void inject(BookmarkFragment fragment);
}
