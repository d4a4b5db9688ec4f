/*
 * Two context helpers: a short toast, and the display density from resources.
 */
package display

import android.content.Context
import android.widget.Toast

object DisplayUtils {
    fun showToast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    fun getDensity(context: Context) = context.resources.displayMetrics.density
}
