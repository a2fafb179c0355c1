package jp.eldeza.apli.babanuki;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private static final int FP = LinearLayout.LayoutParams.MATCH_PARENT;

    private Window window = null;

    private MainView view = null;

    private LinearLayout layout = null;

    /** アクティビティが生成されたら実行するメソッド */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The force-not-fullscreen flag is cleared before fullscreen is requested.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTheme(android.R.style.Theme_Holo);

        // This layout is replaced in onResume by the one built in dspMainLayout.
        setContentView(R.layout.activity_main);



    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Builds a fresh MainView and starts its thread on every resume.
        this.dspMainLayout();

        // window is only assigned here, and onPause uses it, so onPause depends on onResume having
        // run.
        window = getWindow();

        // スリープモードを制御するフラグです。
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onPause() {
        super.onPause();

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Blocks until the thread's loop ends, then finish() closes the activity. The view is not
        // reused after a pause.
        view.stopThread();

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // Menu

    /**
     * Called when the options menu is first created.
     * 初回のオプションメニュー作成時に呼び出されます。
     *
     * @param menu	the options menu in which you place your items.
     * @return	You must return true for the menu to be displayed;
     * otherwise, it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        // Menu callbacks go to the view's thread, so dspMainLayout must have run for view and
        // thread to exist.
        return view.getThread().onCreateOptionsMenu(menu);
    }

    /**
     * MenuItem の選択イベントを受け取り、
     * 選択されたときに呼び出されます。
     *
     * This hook is called whenever an item in your options menu is selected.
     *
     * @param item		the selected menu item
     * @return			boolean true to allow normal menu processing to proceed,
     * false to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return view.getThread().onOptionsItemSelected(item);

    }

    /**
     * Prepare the Screen's standard options menu to be displayed.
     * <p>
     * この Activity の MenuItem が開く前に呼び出されます。
     *
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        return view.getThread().onPrepareOptionsMenu(menu);
    }

    /**
     * This method displays the main layout of the application.
     */
    public void dspMainLayout(){

        this.view = new MainView(this);
        this.view.setLayoutParams(new ViewGroup.LayoutParams(FP,FP));

        this.layout = new LinearLayout(this);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        this.layout.addView(this.view);

        // The view is attached before its thread starts.
        this.setContentView(this.layout);

        this.view.startThread(this);

    }

    /**
     * Passes a response on to the MainThread.
     *
     * @param Command 問い合わせ
     *
     */
    public void response(StringBuffer Command){
        // Hands the command to the running thread. Requires the view and its thread to exist.
        this.view.getThread().response(Command);
    }
}
