package jp.eldeza.apli.babanuki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs MainActivity as a user would: taps on its MainView and the passing of its thread's frames.
 * After takeOverClock the frames are stepped here, one mainProc under the holder's lock each, as
 * MainThread.run does but without its 100 ms sleep.
 */
class GameDriver {

    static final int SCRN_TITLE = 1, SCRN_TARGET = 2, SCRN_CARDS = 3, SCRN_WATCH = 4, SCRN_RESULT = 5,
            SCRN_DRAWN = 6, SCRN_DRAWN_FROM = 7, SCRN_DEAL = 8;

    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final MainView view = get(activity, "view");
    final MainThread thread = view.getThread();
    final SurfaceHolder holder = view.getHolder();
    private final Method mainProc = mainProc();

    private static Method mainProc() {
        try {
            Method mainProc = MainThread.class.getDeclaredMethod("mainProc", Canvas.class);
            mainProc.setAccessible(true);
            return mainProc;
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops the thread once it takes touches; frames then pass only through frame(). */
    GameDriver takeOverClock() throws InterruptedException {
        waitFor(() -> this.<Boolean>get("input_flg"));
        view.stopThread();
        return this;
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    void frame() throws Exception {
        Canvas canvas = holder.lockCanvas();
        synchronized (holder) {
            mainProc.invoke(thread, canvas);
        }
        holder.unlockCanvasAndPost(canvas);
    }

    /** Steps frames until the condition holds, failing after max frames. */
    void framesUntil(BooleanSupplier condition, int max) throws Exception {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            frame();
        }
        assertTrue(condition.getAsBoolean());
    }

    int scrn() {
        return get("scrn");
    }

    boolean tap(float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
        return view.dispatchTouchEvent(event);
    }

    /** Taps the middle of a button whose label's baseline is dy below the centre, dx right of it. */
    private void tapButton(int dx, int dy) {
        Paint p = get("pWHITE");
        tap(this.<Integer>get("CENTER_X") + dx, this.<Integer>get("CENTER_Y") + dy + (p.getFontMetrics().top + p.getFontMetrics().bottom) / 2);
    }

    void tapStart() {
        tapButton(0, 100);
    }

    void tapKettei() {
        tapButton(100, 200);
    }

    /** Taps the centre of a laid-out card; dy is how far the screen draws it below its place. */
    void tapPlace(Place place, int dy) {
        tap(place.getPosX() + place.getImgW() / 2, place.getPosY() + dy + place.getImgH() / 2);
    }

    String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    ArrayList<Person> persons() {
        return get("RandPersons");
    }

    Person own() {
        return get("OwnPerson");
    }

    Person teban() {
        return persons().get(this.<Integer>get("teban_no"));
    }

    /** Starts a game and steps through the deal. */
    void deal() throws Exception {
        tapStart();
        framesUntil(() -> scrn() == SCRN_WATCH, 100);
    }

    /** Plays on, letting the countdown choose on the player's turns, and starts a new game when one ends. */
    void playUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 50000 && !condition.getAsBoolean(); i++) {
            if (scrn() == SCRN_RESULT) {
                tapKettei();
                deal();
            }
            frame();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Fails if the hand holds two cards of one number. */
    static void assertNoPairs(Person person) {
        Set<Integer> numbers = new HashSet<>();
        for (Card card : person.getCards()) {
            assertTrue(numbers.add(card.getNum()));
        }
    }

    <T> T get(String name) {
        return get(thread, name);
    }

    void set(String name, Object value) throws Exception {
        Field field = MainThread.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(thread, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
