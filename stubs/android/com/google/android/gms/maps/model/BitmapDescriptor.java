/* Stand-in for Google Play services' BitmapDescriptor: names a marker icon by its drawable resource id. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
