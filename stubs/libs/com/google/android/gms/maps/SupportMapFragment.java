/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Shows a GoogleMap: a plain grid with the markers at their place around the camera target, the
 * open info window above its marker. Taps and long presses go to the map's listeners.
 */
public class SupportMapFragment extends Fragment {
    private MapView view;
    private GoogleMap map;

    public GoogleMap getMap() {
        // Builds the map on first call, even before any view exists; the Play services fragment's
        // getMap returns null until onCreateView has run.
        if (map == null) {
            map = new GoogleMap(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.refresh();
                    }
                }
            });
        }
        return map;
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // The Play services fragment does nothing like this: here attaching points
        // LocationServices at this activity's app context, and its getLastLocation gives null
        // until some map fragment has been attached.
        LocationServices.setContext(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MapView(inflater.getContext(), getMap());
        return view;
    }

    /** Degrees per pixel at the camera's zoom (256 pixels span the world at zoom 0). */
    static double degreesPerPixel(float zoom) {
        // Counts 256 screen pixels at zoom 0, where Google Maps counts 256 dp; the same scale is
        // used for latitude too, with no Mercator stretch, so positions away from the equator
        // differ from Google Maps.
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    static final class MapView extends FrameLayout {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector gestures;
        private View infoWindow;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tapAt(e.getX(), e.getY());
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    MapView.this.map.longPress(toLatLng(e.getX(), e.getY()));
                }
            });
        }

        LatLng toLatLng(float x, float y) {
            double d = degreesPerPixel(map.getCameraPosition().zoom);
            LatLng c = map.getCameraPosition().target;
            return new LatLng(c.latitude - (y - getHeight() / 2f) * d, c.longitude + (x - getWidth() / 2f) * d);
        }

        float[] toPoint(LatLng p) {
            double d = degreesPerPixel(map.getCameraPosition().zoom);
            LatLng c = map.getCameraPosition().target;
            return new float[]{(float) (getWidth() / 2f + (p.longitude - c.longitude) / d),
                    (float) (getHeight() / 2f - (p.latitude - c.latitude) / d)};
        }

        void tapAt(float x, float y) {
            Marker open = map.getInfoWindowMarker();
            if (open != null && infoWindow != null && x >= infoWindow.getLeft() && x <= infoWindow.getRight()
                    && y >= infoWindow.getTop() && y <= infoWindow.getBottom()) {
                map.tap(toLatLng(x, y), open, true);
                return;
            }
            float radius = 24 * getResources().getDisplayMetrics().density;
            for (Marker m : map.getMarkers()) {
                float[] p = toPoint(m.getPosition());
                if (Math.abs(p[0] - x) <= radius && Math.abs(p[1] - y) <= radius) {
                    map.tap(m.getPosition(), m, false);
                    return;
                }
            }
            map.tap(toLatLng(x, y), null, false);
        }

        void refresh() {
            if (infoWindow != null) {
                removeView(infoWindow);
                infoWindow = null;
            }
            Marker open = map.getInfoWindowMarker();
            if (open != null) {
                infoWindow = map.infoWindowView(open);
                if (infoWindow != null) {
                    if (infoWindow.getParent() instanceof ViewGroup) {
                        ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
                    }
                    addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            Marker open = map.getInfoWindowMarker();
            if (infoWindow != null && open != null) {
                float[] p = toPoint(open.getPosition());
                int w = infoWindow.getMeasuredWidth();
                int h = infoWindow.getMeasuredHeight();
                int l = (int) (p[0] - w / 2f);
                int t = (int) (p[1] - h - 32 * getResources().getDisplayMetrics().density);
                infoWindow.layout(l, t, l + w, t + h);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(Color.rgb(0xC8, 0xD4, 0xC0));
            float step = 48 * getResources().getDisplayMetrics().density;
            for (float x = 0; x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (float y = 0; y < getHeight(); y += step) {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            for (Marker m : map.getMarkers()) {
                float[] p = toPoint(m.getPosition());
                canvas.drawCircle(p[0], p[1], 10 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }
}
