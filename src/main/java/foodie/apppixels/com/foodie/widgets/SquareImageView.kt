/*
 * Keeps the image square by letting ImageView measure normally and then reusing the width it chose
 * as the height.
 */
package foodie.apppixels.com.foodie.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView whose height always equals its measured width.
 */
class SquareImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored here, so even an exact height from the parent is replaced.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
