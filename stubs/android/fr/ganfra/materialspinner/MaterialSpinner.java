/* Stand-in for the MaterialSpinner library's MaterialSpinner: a plain Spinner (no floating label and no hint row of its own; the app's adapter supplies the hint). */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lays the spinner out right to left.
     */
    public void setRtl() {
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
