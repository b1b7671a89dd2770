// Stand-in for Google Play services: the location request type, only declared by the app.
package com.google.android.gms.location;

public final class LocationRequest {
    private LocationRequest() {
    }
}
