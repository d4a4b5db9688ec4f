package com.calsaza.app.behavior

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the page below the app bar. While canScroll is false (a web page is shown), a child asking
 * to be shown on screen does not collapse the app bar.
 */
class BottomBarBehavior(context: Context, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    /**
     * Starts true, so the app bar reacts as usual until a caller turns this off.
     */
    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun onRequestChildRectangleOnScreen(
        parent: CoordinatorLayout,
        child: View,
        rectangle: Rect,
        immediate: Boolean
    ): Boolean {
        // False skips the app bar's handling of the request, which then goes on up the view tree.
        return canScroll && super.onRequestChildRectangleOnScreen(parent, child, rectangle, immediate)
    }
}
