/*
 * Immutable pair of a label and icon, both exposed as public final fields.
 */
package org.prilaza.sa.core;

import android.graphics.drawable.Drawable;

public class DrawerItem {
    public final String label;
    public final Drawable icon;

    public DrawerItem(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
