// Stand-in for Google Play services: a marker on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    /**
     * Fixed at creation; Google Maps' Marker can change these through setters.
     */
    private final boolean visible;
    private final List<Marker> owner;
    private final Runnable onChange;

    public Marker(MarkerOptions options, List<Marker> owner, Runnable onChange) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        visible = options.isVisible();
        this.owner = owner;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        if (owner.remove(this))
            onChange.run();
    }
}
