/*
 * Image view whose height always follows its width at a 4:3 ratio, whatever height the parent
 * offers.
 */
package com.calsaza.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class RectImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Both sides come from the width spec with integer math, so width 300 gives height 400,
        // and width 100 gives 133 because 400/3 is truncated. The spec mode is ignored.
        val height = View.MeasureSpec.getSize(widthMeasureSpec) * 4 / 3
        setMeasuredDimension(width, height)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }
}
