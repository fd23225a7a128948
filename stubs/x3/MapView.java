/*
 * Draws the map state as a flat background colour with markers, route line, my-location button and
 * a camera caption, and handles only taps on markers; Google Maps instead draws map tiles with a
 * Mercator projection, while this projection is linear in latitude.
 */
package x3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.e;

import java.util.List;

/**
 * Stand-in for the Maps map view: draws the MapDelegate's state with a linear projection around
 * the camera centre (256 * 2^zoom dp per 360 degrees), and sends a tap on a marker to its listeners.
 */
public final class MapView extends View {
    public final MapDelegate delegate;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, MapDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }

    public float pixelsPerDegree() {
        float density = getResources().getDisplayMetrics().density;
        return (float) (256.0 * Math.pow(2.0, delegate.cameraZoom) / 360.0 * density);
    }

    /** Screen position {x, y} of a point. */
    public float[] project(LatLng point) {
        LatLng centre = delegate.cameraTarget;
        float scale = pixelsPerDegree();
        float x = getWidth() / 2.0f + (float) ((point.longitude - centre.longitude) * scale);
        float y = getHeight() / 2.0f - (float) ((point.latitude - centre.latitude) * scale);
        return new float[] {x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(delegate.mapType == 2 ? 0xFF2F3B28 : 0xFFEAE6DF);

        PolylineOptions line = delegate.polyline;
        if (line != null && line.q.size() > 1) {
            Path path = new Path();
            for (int i = 0; i < line.q.size(); i++) {
                float[] p = project(line.q.get(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.r);
            paint.setColor(line.s);
            canvas.drawPath(path, paint);
        }

        for (e marker : delegate.markers) {
            if (marker.icon != null) {
                float[] p = project(marker.position);
                canvas.drawBitmap(marker.icon, p[0] - marker.anchorU * marker.icon.getWidth(),
                        p[1] - marker.anchorV * marker.icon.getHeight(), null);
            }
        }

        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (delegate.myLocationEnabled) {
            // The my-location button, top right.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() - 28 * density, 28 * density, 18 * density, paint);
            paint.setColor(0xFF4285F4);
            canvas.drawCircle(getWidth() - 28 * density, 28 * density, 6 * density, paint);
        }
        LatLng centre = delegate.cameraTarget;
        paint.setColor(delegate.mapType == 2 ? Color.WHITE : Color.DKGRAY);
        paint.setTextSize(11 * density);
        canvas.drawText(String.format(java.util.Locale.ROOT, "%.5f, %.5f  zoom %.1f", centre.latitude,
                centre.longitude, delegate.cameraZoom), 8 * density, getHeight() - 8 * density, paint);
    }

    /** The marker whose bitmap contains the point, nearest to its anchor; null if none. */
    public e markerAt(float x, float y) {
        e best = null;
        double bestDistance = Double.MAX_VALUE;
        List<e> markers = delegate.markers;
        for (e marker : markers) {
            if (marker.icon == null) {
                continue;
            }
            float[] p = project(marker.position);
            float left = p[0] - marker.anchorU * marker.icon.getWidth();
            float top = p[1] - marker.anchorV * marker.icon.getHeight();
            if (x >= left && x <= left + marker.icon.getWidth() && y >= top && y <= top + marker.icon.getHeight()) {
                double distance = Math.hypot(x - p[0], y - p[1]);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = marker;
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is acted on, so dragging or pinching never moves or zooms the camera
        // here, unlike Google Maps, where these gestures pan and zoom the map.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            e marker = markerAt(event.getX(), event.getY());
            if (marker != null) {
                delegate.clickMarker(marker);
            }
        }
        return true;
    }
}
