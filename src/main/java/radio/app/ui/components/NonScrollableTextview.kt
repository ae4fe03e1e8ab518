/*
 * A TextView that answers false to every canScrollHorizontally query; both constructors fail on a
 * null context.
 */
package radio.app.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NonScrollableTextview: AppCompatTextView {
    constructor(context: Context?): super(context!!)
    constructor(context: Context?, attrs: AttributeSet?): super(context!!, attrs)
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false;

    }
}
