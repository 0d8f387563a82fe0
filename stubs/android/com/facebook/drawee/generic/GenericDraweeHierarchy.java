/* Stand-in for Fresco's GenericDraweeHierarchy: keeps the placeholder focus point, draws nothing. */
package com.facebook.drawee.generic;

import android.graphics.PointF;

public class GenericDraweeHierarchy {

    private PointF placeholderFocusPoint;

    public void setPlaceholderImageFocusPoint(PointF focusPoint) {
        placeholderFocusPoint = focusPoint == null ? null : new PointF(focusPoint.x, focusPoint.y);
    }
}
