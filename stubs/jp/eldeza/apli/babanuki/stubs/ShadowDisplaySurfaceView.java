package jp.eldeza.apli.babanuki.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display surface under Robolectric, whose own SurfaceView holder gives
 * no canvas. This holder hands out a Canvas over a Bitmap of the display's size and keeps the
 * last posted frame. Registered for every run in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {

    private final DisplayHolder holder = new DisplayHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The display's surface: one Bitmap, drawn through lockCanvas and shown once posted. */
    public static class DisplayHolder extends FakeSurfaceHolder {

        private Bitmap display = null;

        private Bitmap posted = null;

        @Override
        public Canvas lockCanvas() {
            if (display == null) {
                DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
                display = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(display);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted = display;
        }

        /** The last posted frame, or null before the first. */
        public Bitmap getPostedFrame() {
            return posted;
        }
    }
}
