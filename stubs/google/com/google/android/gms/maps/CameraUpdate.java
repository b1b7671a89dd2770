// Stand-in for Google Play services: a camera move, applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;

    CameraUpdate(CameraPosition position, LatLng target) {
        this.position = position;
        this.target = target;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null)
            return position;
        // Only zoom is kept; Google Maps also keeps bearing, tilt.
        return new CameraPosition.Builder().target(target).zoom(current.zoom).build();
    }
}
