/*
 * Checks MainActivity's window flags and first title frame, its two menu pages, and that pausing
 * it stops the drawing thread and ends the activity.
 */
package jp.eldeza.apli.babanuki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Menu;
import android.view.WindowManager;
import android.webkit.WebView;

import jp.eldeza.apli.babanuki.stubs.ShadowDisplaySurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's start, its options menu, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startDrawsTheTitleScreenAndTakesTouchesAfterASecond() throws Exception {
        GameDriver game = new GameDriver();
        int flags = game.activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Before the thread takes touches, the view refuses a tap.
        assertFalse(game.tap(10, 10));

        ShadowDisplaySurfaceView.DisplayHolder holder = (ShadowDisplaySurfaceView.DisplayHolder) game.holder;
        // Polls until a frame has been posted and a tap is taken.
        game.waitFor(() -> holder.getPostedFrame() != null && game.tap(10, 10));
        assertEquals(GameDriver.SCRN_TITLE, game.scrn());
        Paint white = game.get("pWHITE");
        int x = game.<Integer>get("CENTER_X") - 120;
        // One row below the top of the start label's text, found from the font's top metric, which
        // lies above the baseline at CENTER_Y + 100.
        int y = game.<Integer>get("CENTER_Y") + 100 + (int) white.getFontMetrics().top + 1;
        // The thread still runs here, so the frame is read under the holder's lock.
        synchronized (holder) {
            Bitmap frame = holder.getPostedFrame();
            assertEquals(Color.BLUE, frame.getPixel(x, y));
            boolean title = false;
            // Scans 240 px along row 190 for any white pixel of the title.
            for (int i = 0; i < 240; i++) {
                title |= frame.getPixel(x + i, 190) == Color.WHITE;
            }
            assertTrue(title);
        }
        // Stopped here since this driver never took over the clock.
        game.view.stopThread();
    }

    @Test
    public void menuItemsOpenTheirPagesInTheWebView() throws Exception {
        GameDriver game = new GameDriver().takeOverClock();
        // Idling the main looper lets the options menu be built.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(game.activity).getOptionsMenu();
        assertEquals("プライバシーポリシー", menu.findItem(1).getTitle());
        assertEquals("Example Apps Home Page", menu.findItem(2).getTitle());

        assertTrue(menu.performIdentifierAction(1, 0));
        WebView page = game.activity.findViewById(R.id.webview);
        assertEquals("https://games.example/android_appli/ex/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // The privacy page loads with JavaScript off, the home page below with it on.
        assertFalse(page.getSettings().getJavaScriptEnabled());

        assertTrue(menu.performIdentifierAction(2, 0));
        page = game.activity.findViewById(R.id.webview);
        assertEquals("https://games.example/home/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pauseStopsTheThreadAndFinishes() throws Exception {
        GameDriver game = new GameDriver();
        game.controller.pause();
        assertFalse(game.thread.isAlive());
        // Pausing clears the keep-screen-on flag that start set.
        assertEquals(0, game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(game.activity.isFinishing());
    }
}
