// Stand-in for Google Play services: a map keeping markers, camera and listeners, shown as rows of markers.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    private final Runnable reportCamera = new Runnable() {
        @Override
        public void run() {
            cameraReportPending = false;
            if (cameraChangeListener != null)
                cameraChangeListener.onCameraChange(camera);
        }
    };
    private boolean cameraReportPending;
    private CameraPosition camera = new CameraPosition.Builder().build();
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private LinearLayout view;

    GoogleMap() {
    }

    /** Shows this map in the given layout (null when the fragment's view goes away). */
    void attach(LinearLayout layout) {
        view = layout;
        if (view == null)
            return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the camera target, whereas the real map passes the point that was tapped.
                if (mapClickListener != null)
                    mapClickListener.onMapClick(camera.target);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mapLongClickListener == null)
                    return false;
                // Here too the camera target is passed instead of the pressed point.
                mapLongClickListener.onMapLongClick(camera.target);
                return true;
            }
        });
        refresh();
    }

    /**
     * Draws each visible marker as a text row of its title and snippet, whereas the real map draws
     * pins at their positions.
     */
    private void refresh() {
        if (view == null)
            return;
        view.removeAllViews();
        for (final Marker marker : markers) {
            if (!marker.isVisible())
                continue;
            TextView row = new TextView(view.getContext());
            String text = marker.getTitle() == null ? "" : marker.getTitle();
            if (marker.getSnippet() != null)
                text = text.isEmpty() ? marker.getSnippet() : text + "\n" + marker.getSnippet();
            row.setText(text);
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoWindowClickListener != null)
                        infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            view.addView(row);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only checks the permissions, and skips even that before a view is attached; unlike the
        // real map, no location layer is ever shown.
        if (!enabled || view == null)
            return;
        Context context = view.getContext();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, refresh);
        markers.add(marker);
        refresh();
        return marker;
    }

    public void clear() {
        markers.clear();
        refresh();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition moved = update.apply(camera);
        if (moved.zoom == camera.zoom && moved.target.latitude == camera.target.latitude
                && moved.target.longitude == camera.target.longitude)
            return;
        camera = moved;
        // As on a device, the settled camera is reported after the move, not inside this call.
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(reportCamera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once with no animation, unlike the real map.
        moveCamera(update);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }
}
