/*
 * Provides the surface the game draws on and owns the MainThread that does the work. startThread
 * creates and starts the thread, touch events are passed to it, and stopThread asks it to leave
 * its loop and waits for it to end. The surface callbacks are registered but do nothing.
 */
package jp.eldeza.apli.babanuki;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback{

    private MainThread thread = null;

    private SurfaceHolder holder = this.getHolder();

    public MainView(Context context) {
        super(context);

        this.holder.addCallback(this);

    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {


    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Relies on startThread having run first, since thread is null until then.
        return this.thread.onTouchEvent(event);
    }

    /**
     * called from MainActivity.dspMainLayout() to make and start thread.
     *
     */
    public void startThread(MainActivity context){
        // Creates a new thread only when none exists or the previous one has terminated, because a
        // Java Thread cannot be started twice. A thread that is still running is left as it is.
        if (null == this.thread || Thread.State.TERMINATED ==  this.thread.getState()) {
            // new Handler() binds to the looper of the thread that calls startThread.
            this.thread = new MainThread(this.holder,context,new Handler());
            this.thread.start();
        }
    }

    /**
     * called from MainActivity.onPause() to stop thread.
     *
     */
    public void stopThread(){

        try {

            if(null == this.thread) return;
            this.thread.setThreadLoop(false);
            // Blocks the caller until the thread's run returns. Clearing the loop flag first is
            // what lets run return.
            this.thread.join();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * @return thread
     */
    public MainThread getThread() {
        return thread;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }


}
