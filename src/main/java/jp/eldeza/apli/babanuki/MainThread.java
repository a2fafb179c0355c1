/*
 * Runs a card game on a SurfaceView from a background thread. run() sleeps 100 ms per pass, locks
 * the holder's canvas and calls mainProc, which calls the method for the current scrn twice: once
 * with no canvas and no event (the tick step) and once with the canvas (the draw step).
 * onTouchEvent sends touches to the same screen methods with only the event, under the same holder
 * lock. The shared fields scrn, frm and proc pick the screen, its frame counter and, on SCRN_004,
 * the step of the draw cycle; pushKettei and the frame counters move play from one screen to the
 * next. Hands are laid out as Place objects by haveCard, which has to run again after a hand
 * changes, before drawing or hit tests use Places.
 */
package jp.eldeza.apli.babanuki;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONObject;

/**
 * バックグラウンドで処理を行うThread
 */
public class MainThread extends Thread {
	/**
	 * Number of Person objects preparate1 creates on the first deal; the CPU names come from a
	 * three-entry array there, so together with the player this value can be at most 4.
	 */
	private static int MIN_PERSONS = 4;					//	最低人数
	// サーバーとの通信
	public static final String NONE = "none";
	/**
	 * Default URL for send_cookie; the system property babanuki.server replaces it when set.
	 */
	private static String SERVER = "https://games.example/test/binomial/io.php";
	private static int TIMEOUT_WAIT_SEC = 3;
	// 画面サイズ
	private int SCREEN_WIDTH = 0;				//	画面幅
	private int SCREEN_HEIGHT = 0;				//	画面高
	/**
	 * Half the display size by integer division, e.g. a 1080-pixel-wide display gives CENTER_X
	 * 540; buttons, panels and the sliding card are placed relative to these.
	 */
	private int CENTER_X = 0;					//	画面中心幅
	private int CENTER_Y = 0;					//	画面中心高
	/**
	 * Read by run at the top of each pass and written under the holder lock by setThreadLoop, so
	 * clearing it ends the loop after the current frame.
	 */
	private boolean loopFlg = true;				//	ループ制御フラグ
	/**
	 * Holds the last toast text; the posted Runnable reads this field when the handler runs it,
	 * not when it is posted.
	 */
	private String tstMsg = null;
	// 画面ID
	private static final int SCRN_ERR_COOKIE = -2;
	/**
	 * Only SCRN_001 to SCRN_008 have screen methods; mainProc and onTouchEvent do nothing for the
	 * other IDs.
	 */
	private static final int SCRN_INIT = -1;
	private static final int SCRN_000 = 0;
	private static final int SCRN_001 = 1;
	private static final int SCRN_002 = 2;
	private static final int SCRN_003 = 3;
	private static final int SCRN_004 = 4;
	private static final int SCRN_005 = 5;
	private static final int SCRN_006 = 6;				//	引いたカード表示（プレイヤー）
	private static final int SCRN_007 = 7;				//	引くカード選択（CPU）
	private static final int SCRN_008 = 8;				//	カード配布
	private static final int SCRN_009 = 9;
	private static final int SCRN_010 = 10;
	private static final int SCRN_011 = 11;
	private static final int SCRN_012 = 12;
	private static final int SCRN_013 = 13;
	private static final int SCRN_014 = 14;
	private static final int SCRN_015 = 15;
	private static final int SCRN_016 = 16;
	private static final int SCRN_017 = 17;
	private static final int SCRN_018 = 18;
	private static final int SCRN_019 = 19;
	private static final int SCRN_020 = 20;
	// フレームID処理状態
	private static final int PROC_WAIT = 0;				//	なにもしてない
	// 汎用データ
	private static String[] SUUJI = {"０", "１", "２", "３", "４", "５", "６", "７", "８", "９"};	//	全角数字
	/**
	 * Idle ticks before btnKettei presses the button by itself; at 100 ms of sleep per pass, 200
	 * ticks is at least 20 seconds. It is also the full length in pixels of the red countdown bar.
	 */
	private static int btnKettei_MAX = 200;				//	決定ボタン制限
	// データ
	private SharedPreferences preferences = null;			//	保存データ
	private SharedPreferences.Editor editor = null;			//	編集
	// システム処理
	private Handler handler;					//	メインハンドラー
	private MainActivity context;				//	メインアクティビティ
	private SurfaceHolder holder;				//	InGameViewのサーフェスホルダー
	//　システム処理フラグ
	private int scrn = SCRN_001;				//	現在の画面
	/**
	 * Per-screen frame counter, set to 0 on every screen change; SCRN_006, SCRN_007 and SCRN_008
	 * step it with ++frm each tick, while on SCRN_004 the PROC_0003 step sets it to choose what is
	 * drawn.
	 */
	private int frm = 0;						//	現在のフレームID
	//　ユーザー情報
	private String hard_key = null;
	private String hard_msec = null;
	private String user_account = null;			//	アカウント
	private String user_pass = null;			//	パスワード
	// 描画色
	private Paint pBLACK = null;
	private Paint pWHITE = null;
	private Paint pYELLOW = null;
	private Paint pYELLOW2 = null;
	private Paint pYELLOW3 = null;
	private Paint pWHITE2 = null;
	private Paint pWHITE3 = null;
	private Paint pWHITE4 = null;
	private Paint pBLUE = null;
	private Paint pRED = null;
	private Paint pGREEN = null;
	// サーバーとの非同期処理
	private ServerAsyncRequest server_async_request = null;
	/**
	 * Set from the "ans" field of a server reply by res_cookie; stays as it was when the reply
	 * cannot be read.
	 */
	private String namae = null;
	/**
	 * The 53 cards built in the constructor, index 0 to 52 with the joker last; preparate1 deals
	 * from a copy, so this list is never emptied.
	 */
	private ArrayList<Card> Cards = null;			//	全カード
	private ArrayList<Card> rndCards = null;		//	ランダム化したカード
	// カード画像
	private Bitmap card_s1 = null;
	private Bitmap card_s2 = null;
	private Bitmap card_s3 = null;
	private Bitmap card_s4 = null;
	private Bitmap card_s5 = null;
	private Bitmap card_s6 = null;
	private Bitmap card_s7 = null;
	private Bitmap card_s8 = null;
	private Bitmap card_s9 = null;
	private Bitmap card_s10 = null;
	private Bitmap card_s11 = null;
	private Bitmap card_s12 = null;
	private Bitmap card_s13 = null;
	private Bitmap card_c1 = null;
	private Bitmap card_c2 = null;
	private Bitmap card_c3 = null;
	private Bitmap card_c4 = null;
	private Bitmap card_c5 = null;
	private Bitmap card_c6 = null;
	private Bitmap card_c7 = null;
	private Bitmap card_c8 = null;
	private Bitmap card_c9 = null;
	private Bitmap card_c10 = null;
	private Bitmap card_c11 = null;
	private Bitmap card_c12 = null;
	private Bitmap card_c13 = null;
	private Bitmap card_h1 = null;
	private Bitmap card_h2 = null;
	private Bitmap card_h3 = null;
	private Bitmap card_h4 = null;
	private Bitmap card_h5 = null;
	private Bitmap card_h6 = null;
	private Bitmap card_h7 = null;
	private Bitmap card_h8 = null;
	private Bitmap card_h9 = null;
	private Bitmap card_h10 = null;
	private Bitmap card_h11 = null;
	private Bitmap card_h12 = null;
	private Bitmap card_h13 = null;
	private Bitmap card_d1 = null;
	private Bitmap card_d2 = null;
	private Bitmap card_d3 = null;
	private Bitmap card_d4 = null;
	private Bitmap card_d5 = null;
	private Bitmap card_d6 = null;
	private Bitmap card_d7 = null;
	private Bitmap card_d8 = null;
	private Bitmap card_d9 = null;
	private Bitmap card_d10 = null;
	private Bitmap card_d11 = null;
	private Bitmap card_d12 = null;
	private Bitmap card_d13 = null;
	private Bitmap card_j = null;
	private Bitmap card_u = null;
	// 配置処理
	private ArrayList<Place> Places = null;				//	カードの配置
	private Hashtable<Card, Place> PlaceMap = null;		//	カードとの紐付け
	// 表示画像
	private Bitmap card_sel = null;
	private Bitmap img_man = null;						//	選択対象
	private Bitmap img_man_sel = null;					//	選択対象
	// ババぬきグループ
	private Group group = null;							//	グループ
	// 人物
	private ArrayList<Person> Persons = null;			//	人物
	private ArrayList<Person> RandPersons = null;		//	ランダム人物
	private Person OwnPerson = null;					//	自分
	/**
	 * OwnPerson's index in RandPersons, set by randArray; scrn_002 uses it to keep the player out
	 * of the choice of people to draw from.
	 */
	private int player_no = 0;							//	プレイヤーID
	// 引く順用
	private int teban_no = 0;							//	カード選択した人
	/**
	 * Tick counter for the PROC_0003 animation; during frame 3 it also shifts the moving card
	 * image left, from 0 to 110 pixels in steps of 10.
	 */
	private int card_mv_cnt = 0;						//	カード動かすタイマー
	private boolean card_mv_flg = false;				//	カード動かすフラグ
	private boolean teban_dsp_flg = false;				//	手番表示フラグ
	private boolean hikisaki_dsp_flg = false;			//	引き先表示フラグ
	/**
	 * onTouchEvent drops touches while this is false; screens turn it off during automatic steps
	 * and back on when sorting or choosing is allowed.
	 */
	private boolean input_flg = false;					//	タッチ操作制限
	// カード選択用
	private String gm_msg = "";							//	進行状態を知らせるメッセージ
	/**
	 * First card tapped in a two-tap swap of the player's hand; haveCard clears it because the
	 * Place it points to is discarded.
	 */
	private Place srcPlace = null;						//	入れ替え元の配置
	/**
	 * Places built for cards chosen or drawn this turn; on SCRN_003 its size is how many cards the
	 * player has picked, and PROC_0004 empties it.
	 */
	private ArrayList<Place> getCardPlcs = null;		//	引いたカードの配置リスト
	// 処理用
	private int now_rank = 0;							//	現在のランク
	// 進行用メインフレーム進行管理
	private static final int PROC_0001 = 1;			//	手番初期化
	private static final int PROC_0002 = 2;			//	次の手番
	private static final int PROC_0003 = 3;			//	カード引き演出
	private static final int PROC_0004 = 4;			//	上がり判定
	private static final int PROC_0005 = 5;
	private static final int PROC_0006 = 6;
	private static final int PROC_0007 = 7;
	private static final int PROC_0008 = 8;
	private static final int PROC_0009 = 9;
	private static final int PROC_0010 = 10;
	private static final int PROC_0011 = 11;			//	処理11
	private static final int PROC_0012 = 12;			//	処理12
	private static final int PROC_0013 = 13;			//	処理13
	private static final int PROC_0014 = 14;			//	処理14
	private static final int PROC_0015 = 15;			//	処理15
	private static final int PROC_0016 = 16;			//	処理16
	private static final int PROC_0017 = 17;			//	処理17
	private static final int PROC_0018 = 18;			//	処理18
	private static final int PROC_0019 = 19;			//	処理19
	private static final int PROC_0020 = 20;			//	処理20
	// 進行用メインフレーム進行
	private int proc = 0;									//	進行状態
	// ボタン定数
	private static final int BTN_X = 0;
	private static final int BTN_Y = 1;
	private static final int BTN_W = 2;
	private static final int BTN_H = 3;
	// ボタン設定変数
	private int btnKettei_cnt = 0;
	/**
	 * コンストラクタ
	 * @param holder InGameViewのサーフェスホルダー
	 * @param context 呼び出し元
	 * @param handler ハンドラ(toastを出すために必要)
	 */
	public MainThread(SurfaceHolder holder, MainActivity context, Handler handler) {
		// SurfaceHolderを取得
		this.holder = holder;
		// アクティビティを取得←Activityのコンテキスト
		this.context = context;
		// メインハンドラー
		this.handler = handler;
		// ディスプレイインスタンスを取得
		Display dpy = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// 画面サイズを取得
		SCREEN_WIDTH = dpy.getWidth();
		SCREEN_HEIGHT = dpy.getHeight();
		// 画面センター
		CENTER_X = SCREEN_WIDTH / 2;
		CENTER_Y = SCREEN_HEIGHT / 2;
		// 保存データ
		preferences = this.context.getSharedPreferences("babanukione", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// リソースを取得
		Resources res = this.context.getResources();
		// 描画色
		pBLACK = new Paint();
		pBLACK.setColor(Color.BLACK);
		pWHITE = new Paint();
		pWHITE.setColor(Color.WHITE);
		// Text sizes are in pixels; pWHITE's 48 also sizes the title and decision buttons.
		pWHITE.setTextSize(48);
		pWHITE2 = new Paint();
		pWHITE2.setColor(Color.WHITE);
		pWHITE2.setTextSize(24);
		pWHITE3 = new Paint();
		pWHITE3.setColor(Color.WHITE);
		pWHITE3.setTextSize(32);
		pWHITE4 = new Paint();
		pWHITE4.setColor(Color.WHITE);
		pWHITE4.setTextSize(48);
		pYELLOW = new Paint();
		pYELLOW.setColor(Color.YELLOW);
		pYELLOW.setTextSize(40);
		pYELLOW2 = new Paint();
		pYELLOW2.setColor(Color.YELLOW);
		pYELLOW2.setTextSize(24);
		pYELLOW3 = new Paint();
		pYELLOW3.setColor(Color.YELLOW);
		pYELLOW3.setTextSize(32);
		pBLUE = new Paint();
		pBLUE.setColor(Color.BLUE);
		pRED = new Paint();
		pRED.setColor(Color.RED);
		pRED.setTextSize(24);
		pGREEN = new Paint();
		pGREEN.setColor(Color.GREEN);
		pGREEN.setTextSize(20);
		// ビットマップデータ
		card_s1 = BitmapFactory.decodeResource(res, R.drawable.s1);
		card_s2 = BitmapFactory.decodeResource(res, R.drawable.s2);
		card_s3 = BitmapFactory.decodeResource(res, R.drawable.s3);
		card_s4 = BitmapFactory.decodeResource(res, R.drawable.s4);
		card_s5 = BitmapFactory.decodeResource(res, R.drawable.s5);
		card_s6 = BitmapFactory.decodeResource(res, R.drawable.s6);
		card_s7 = BitmapFactory.decodeResource(res, R.drawable.s7);
		card_s8 = BitmapFactory.decodeResource(res, R.drawable.s8);
		card_s9 = BitmapFactory.decodeResource(res, R.drawable.s9);
		card_s10 = BitmapFactory.decodeResource(res, R.drawable.s10);
		card_s11 = BitmapFactory.decodeResource(res, R.drawable.s11);
		card_s12 = BitmapFactory.decodeResource(res, R.drawable.s12);
		card_s13 = BitmapFactory.decodeResource(res, R.drawable.s13);
		card_h1 = BitmapFactory.decodeResource(res, R.drawable.h1);
		card_h2 = BitmapFactory.decodeResource(res, R.drawable.h2);
		card_h3 = BitmapFactory.decodeResource(res, R.drawable.h3);
		card_h4 = BitmapFactory.decodeResource(res, R.drawable.h4);
		card_h5 = BitmapFactory.decodeResource(res, R.drawable.h5);
		card_h6 = BitmapFactory.decodeResource(res, R.drawable.h6);
		card_h7 = BitmapFactory.decodeResource(res, R.drawable.h7);
		card_h8 = BitmapFactory.decodeResource(res, R.drawable.h8);
		card_h9 = BitmapFactory.decodeResource(res, R.drawable.h9);
		card_h10 = BitmapFactory.decodeResource(res, R.drawable.h10);
		card_h11 = BitmapFactory.decodeResource(res, R.drawable.h11);
		card_h12 = BitmapFactory.decodeResource(res, R.drawable.h12);
		card_h13 = BitmapFactory.decodeResource(res, R.drawable.h13);
		card_c1 = BitmapFactory.decodeResource(res, R.drawable.c1);
		card_c2 = BitmapFactory.decodeResource(res, R.drawable.c2);
		card_c3 = BitmapFactory.decodeResource(res, R.drawable.c3);
		card_c4 = BitmapFactory.decodeResource(res, R.drawable.c4);
		card_c5 = BitmapFactory.decodeResource(res, R.drawable.c5);
		card_c6 = BitmapFactory.decodeResource(res, R.drawable.c6);
		card_c7 = BitmapFactory.decodeResource(res, R.drawable.c7);
		card_c8 = BitmapFactory.decodeResource(res, R.drawable.c8);
		card_c9 = BitmapFactory.decodeResource(res, R.drawable.c9);
		card_c10 = BitmapFactory.decodeResource(res, R.drawable.c10);
		card_c11 = BitmapFactory.decodeResource(res, R.drawable.c11);
		card_c12 = BitmapFactory.decodeResource(res, R.drawable.c12);
		card_c13 = BitmapFactory.decodeResource(res, R.drawable.c13);
		card_d1 = BitmapFactory.decodeResource(res, R.drawable.d1);
		card_d2 = BitmapFactory.decodeResource(res, R.drawable.d2);
		card_d3 = BitmapFactory.decodeResource(res, R.drawable.d3);
		card_d4 = BitmapFactory.decodeResource(res, R.drawable.d4);
		card_d5 = BitmapFactory.decodeResource(res, R.drawable.d5);
		card_d6 = BitmapFactory.decodeResource(res, R.drawable.d6);
		card_d7 = BitmapFactory.decodeResource(res, R.drawable.d7);
		card_d8 = BitmapFactory.decodeResource(res, R.drawable.d8);
		card_d9 = BitmapFactory.decodeResource(res, R.drawable.d9);
		card_d10 = BitmapFactory.decodeResource(res, R.drawable.d10);
		card_d11 = BitmapFactory.decodeResource(res, R.drawable.d11);
		card_d12 = BitmapFactory.decodeResource(res, R.drawable.d12);
		card_d13 = BitmapFactory.decodeResource(res, R.drawable.d13);
		card_j = BitmapFactory.decodeResource(res, R.drawable.j);
		card_u = BitmapFactory.decodeResource(res, R.drawable.u);
		// カードデータ
		Cards = new ArrayList<Card>();
		// Arguments in order: face image, back image, suit constant, a value 1 to 13 (0 for the
		// joker), a running index 0 to 52, the starting status Card.URA, and 1.
		Cards.add(new Card(card_s1, card_u, Card.SPADE, 1, 0, Card.URA, 1));
		Cards.add(new Card(card_s2, card_u, Card.SPADE, 2, 1, Card.URA, 1));
		Cards.add(new Card(card_s3, card_u, Card.SPADE, 3, 2, Card.URA, 1));
		Cards.add(new Card(card_s4, card_u, Card.SPADE, 4, 3, Card.URA, 1));
		Cards.add(new Card(card_s5, card_u, Card.SPADE, 5, 4, Card.URA, 1));
		Cards.add(new Card(card_s6, card_u, Card.SPADE, 6, 5, Card.URA, 1));
		Cards.add(new Card(card_s7, card_u, Card.SPADE, 7, 6, Card.URA, 1));
		Cards.add(new Card(card_s8, card_u, Card.SPADE, 8, 7, Card.URA, 1));
		Cards.add(new Card(card_s9, card_u, Card.SPADE, 9, 8, Card.URA, 1));
		Cards.add(new Card(card_s10, card_u, Card.SPADE, 10, 9, Card.URA, 1));
		Cards.add(new Card(card_s11, card_u, Card.SPADE, 11, 10, Card.URA, 1));
		Cards.add(new Card(card_s12, card_u, Card.SPADE, 12, 11, Card.URA, 1));
		Cards.add(new Card(card_s13, card_u, Card.SPADE, 13, 12, Card.URA, 1));
		Cards.add(new Card(card_c1, card_u, Card.CLUBS, 1, 13, Card.URA, 1));
		Cards.add(new Card(card_c2, card_u, Card.CLUBS, 2, 14, Card.URA, 1));
		Cards.add(new Card(card_c3, card_u, Card.CLUBS, 3, 15, Card.URA, 1));
		Cards.add(new Card(card_c4, card_u, Card.CLUBS, 4, 16, Card.URA, 1));
		Cards.add(new Card(card_c5, card_u, Card.CLUBS, 5, 17, Card.URA, 1));
		Cards.add(new Card(card_c6, card_u, Card.CLUBS, 6, 18, Card.URA, 1));
		Cards.add(new Card(card_c7, card_u, Card.CLUBS, 7, 19, Card.URA, 1));
		Cards.add(new Card(card_c8, card_u, Card.CLUBS, 8, 20, Card.URA, 1));
		Cards.add(new Card(card_c9, card_u, Card.CLUBS, 9, 21, Card.URA, 1));
		Cards.add(new Card(card_c10, card_u, Card.CLUBS, 10, 22, Card.URA, 1));
		Cards.add(new Card(card_c11, card_u, Card.CLUBS, 11, 23, Card.URA, 1));
		Cards.add(new Card(card_c12, card_u, Card.CLUBS, 12, 24, Card.URA, 1));
		Cards.add(new Card(card_c13, card_u, Card.CLUBS, 13, 25, Card.URA, 1));
		Cards.add(new Card(card_h1, card_u, Card.HEART, 1, 26, Card.URA, 1));
		Cards.add(new Card(card_h2, card_u, Card.HEART, 2, 27, Card.URA, 1));
		Cards.add(new Card(card_h3, card_u, Card.HEART, 3, 28, Card.URA, 1));
		Cards.add(new Card(card_h4, card_u, Card.HEART, 4, 29, Card.URA, 1));
		Cards.add(new Card(card_h5, card_u, Card.HEART, 5, 30, Card.URA, 1));
		Cards.add(new Card(card_h6, card_u, Card.HEART, 6, 31, Card.URA, 1));
		Cards.add(new Card(card_h7, card_u, Card.HEART, 7, 32, Card.URA, 1));
		Cards.add(new Card(card_h8, card_u, Card.HEART, 8, 33, Card.URA, 1));
		Cards.add(new Card(card_h9, card_u, Card.HEART, 9, 34, Card.URA, 1));
		Cards.add(new Card(card_h10, card_u, Card.HEART, 10, 35, Card.URA, 1));
		Cards.add(new Card(card_h11, card_u, Card.HEART, 11, 36, Card.URA, 1));
		Cards.add(new Card(card_h12, card_u, Card.HEART, 12, 37, Card.URA, 1));
		Cards.add(new Card(card_h13, card_u, Card.HEART, 13, 38, Card.URA, 1));
		Cards.add(new Card(card_d1, card_u, Card.DIA, 1, 39, Card.URA, 1));
		Cards.add(new Card(card_d2, card_u, Card.DIA, 2, 40, Card.URA, 1));
		Cards.add(new Card(card_d3, card_u, Card.DIA, 3, 41, Card.URA, 1));
		Cards.add(new Card(card_d4, card_u, Card.DIA, 4, 42, Card.URA, 1));
		Cards.add(new Card(card_d5, card_u, Card.DIA, 5, 43, Card.URA, 1));
		Cards.add(new Card(card_d6, card_u, Card.DIA, 6, 44, Card.URA, 1));
		Cards.add(new Card(card_d7, card_u, Card.DIA, 7, 45, Card.URA, 1));
		Cards.add(new Card(card_d8, card_u, Card.DIA, 8, 46, Card.URA, 1));
		Cards.add(new Card(card_d9, card_u, Card.DIA, 9, 47, Card.URA, 1));
		Cards.add(new Card(card_d10, card_u, Card.DIA, 10, 48, Card.URA, 1));
		Cards.add(new Card(card_d11, card_u, Card.DIA, 11, 49, Card.URA, 1));
		Cards.add(new Card(card_d12, card_u, Card.DIA, 12, 50, Card.URA, 1));
		Cards.add(new Card(card_d13, card_u, Card.DIA, 13, 51, Card.URA, 1));
		// The joker is the only card with value 0, giving 53 cards in all.
		Cards.add(new Card(card_j, card_u, Card.JOKER, 0, 52, Card.URA, 1));
		// 追加画像
		card_sel = BitmapFactory.decodeResource(res, R.drawable.sel);
		img_man = BitmapFactory.decodeResource(res, R.drawable.man);
		img_man_sel = BitmapFactory.decodeResource(res, R.drawable.man_sel);
		// 最後に
		scrn = SCRN_001;
	}
	/**
	 * メインループ
	 */
	@Override
	public void run() {
		// 初期化
		init();
		// Declared outside the loop so the finally block can post whatever canvas this pass
		// locked.
		Canvas canvas = null;
		// メインループ
		while (loopFlg) {
			try {
				// Every frame counter in this class counts these passes, so a 40-frame wait such
				// as SCRN_008's lasts at least 4 seconds.
				Thread.sleep(100);				//	遅延処理
				// キャンバスを取得
				canvas = holder.lockCanvas();
				if (canvas != null) {
					// Same lock as onTouchEvent and setThreadLoop, so touches and the stop request
					// land only between frames.
					synchronized(holder) {
						// ゲーム処理を実行.
						mainProc(canvas);
					}
				}
			}
			catch (Exception e) {
				// A failure in one frame is printed and the loop goes on; the finally block still
				// posts the canvas.
				e.printStackTrace();
			}
			finally {
				// 例外処理
				if (canvas != null) {
					// Every canvas locked above is posted here, including after an exception, so
					// the surface is never left locked.
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	/**
	 * スレッドループ解除
	 * @param flag 処理を続ける/やめる
	 */
	public void setThreadLoop (boolean flag) {
		// The loop sees the new value at its next check, after any frame in progress finishes.
		synchronized(holder) {
			loopFlg = flag;
		}
	}
	/**
	 * 画面タッチ
	 */
	public boolean onTouchEvent (MotionEvent event) {
		// Touches before init enables input, or while a screen has turned input off, are reported
		// as not handled.
		if (input_flg == false) { return false; }		//	入力フラグ
		// Taken under the holder lock, as mainProc is, so a touch never changes a frame in progress.
		synchronized(holder) {
			// シーンごとの処理
			switch (scrn) {
			case SCRN_001:
				scrn_001(null, event);
				break;
			case SCRN_002:
				scrn_002(null, event);
				break;
			case SCRN_003:
				scrn_003(null, event);
				break;
			case SCRN_004:
				scrn_004(null, event);
				break;
			case SCRN_005:
				scrn_005(null, event);
				break;
			case SCRN_006:
				scrn_006(null, event);
				break;
			case SCRN_007:
				scrn_007(null, event);
				break;
			case SCRN_008:
				scrn_008(null, event);
				break;
			case SCRN_009:
				break;
			case SCRN_010:
				break;
			case SCRN_011:
				break;
			case SCRN_012:
				break;
			default:
				;
			}
		}
		// Once input is on, every touch is reported as handled, even on screens with no touch
		// code.
		return true;
	}
	/**
	 * ゲーム処理
	 */
	private void mainProc(Canvas canvas){
		// 背景描画
		canvas.drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, pBLACK);
		// シーンごとの処理
		switch (scrn) {
		// Tick first, then draw, so state changed by the tick is shown in the same frame; if the
		// tick changes scrn, this frame's draw call still goes to the old screen method.
		case SCRN_001:
			scrn_001(null, null);
			scrn_001(canvas, null);
			break;
		case SCRN_002:
			scrn_002(null, null);
			scrn_002(canvas, null);
			break;
		case SCRN_003:
			scrn_003(null, null);
			scrn_003(canvas, null);
			break;
		case SCRN_004:
			scrn_004(null, null);
			scrn_004(canvas, null);
			break;
		case SCRN_005:
			scrn_005(null, null);
			scrn_005(canvas, null);
			break;
		case SCRN_006:
			scrn_006(null, null);
			scrn_006(canvas, null);
			break;
		case SCRN_007:
			scrn_007(null, null);
			scrn_007(canvas, null);
			break;
		case SCRN_008:
			scrn_008(null, null);
			scrn_008(canvas, null);
			break;
		case SCRN_009:
			break;
		case SCRN_010:
			break;
		case SCRN_011:
			break;
		case SCRN_012:
			break;
		default:
			;
		}
	}
	/**
	 * 初期化
	 */
	public void init() {
		// スレッドを休ませてから入力を受け付ける
		try {
			// Touches in the first second after the thread starts are dropped; if the sleep is
			// interrupted the assignment is skipped and input stays off.
			Thread.sleep(1000);
			input_flg = true;
		}
		catch (Exception e) {
		}
	}
	/**
	 * 処理001：タイトル
	 */
	private void scrn_001(Canvas canvas, MotionEvent event) {
		// ボタン決定処理
		int x, y, w, h;			//	ボタン用
		int []rect = new int [4];	//	ボタン用
		// ボタン設定
		w = ((int)(pWHITE.getTextSize() * 5)) + 2;
		h = (int)(pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);
		x = CENTER_X - w / 2;
		y = CENTER_Y + 100;
		rect[BTN_X] = x;		//	初期設定
		rect[BTN_Y] = (int)(y + pWHITE.getFontMetrics().top);
		rect[BTN_W] = w;
		rect[BTN_H] = h;
		// 処理切替
		if (canvas != null) {
			drawBtnRect(canvas, rect, pBLUE);
			canvas.drawText("ゲーム開始", x, y, pWHITE);
			canvas.drawText("ババ抜き改", CENTER_X - (5 * pWHITE.getTextSize()) / 2, 200, pWHITE);
		}
		else if (event != null) {
			// A press inside the box calls pushKettei, which deals and moves to SCRN_008.
			if (touchBtnRect(event, rect, MotionEvent.ACTION_DOWN)) {
				pushKettei();
			}
		}
	}
	/**
	 * 処理002：引き先選択
	 */
	private void scrn_002(Canvas canvas, MotionEvent event) {
		// 処理002：引くカードの対象を選択
		int width = 50;
		ArrayList<int []> Rects = new ArrayList<int []>();
		// 矩形データの初期化
		int x = 0;
		int y = 0;
		// Rects is built over Persons.size() and indexed with the same counter as RandPersons, so
		// rectangle n belongs to RandPersons entry n.
		for (int i = 0; i < Persons.size(); ++i) {
			if (i < 4) {
				x = 60 + (i * (img_man.getWidth() + width));
				y = 250;
			}
			else {
				x = 60 + ((i - 4) * (img_man.getWidth() + width));
				y = 270 + img_man.getHeight();
			}
			Rects.add(new int [] {x, y, img_man.getWidth(), img_man.getHeight()});
		}
		if (canvas != null) {
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			canvas.drawText("【カードを引く相手】", 10, 240, pWHITE3);
			// ボタン描画
			int cnt = 0;
			for (Iterator<int []> it = Rects.iterator(); it.hasNext();) {
				int [] rectangle = it.next();
				// Only other people whose getRank() is 0 are drawn and can be chosen; a person
				// with the select flag set uses the highlighted icon.
				if (RandPersons.get(cnt).getId() != player_no && RandPersons.get(cnt).getRank() == 0) {
					Bitmap tmp = img_man;
					if (RandPersons.get(cnt).getSelectFlg()) { tmp = img_man_sel; }
					canvas.drawBitmap(tmp, rectangle[0], rectangle[1], null);
					canvas.drawText(RandPersons.get(cnt).getName(), rectangle[0], rectangle[1] + 40, pRED);
					canvas.drawText("あと" + RandPersons.get(cnt).cntCards() + "枚", rectangle[0], rectangle[1] + img_man.getHeight() - 10, pRED);
				}
				++cnt;
			}
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
		else if (event != null) {
			// A tap on an icon clears every select flag, marks that person and makes them
			// OwnPerson's target; the break stops at the first hit.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int cnt = 0;
				for (Iterator<int []> it = Rects.iterator(); it.hasNext();) {
					int [] rectangle = it.next();
					if (RandPersons.get(cnt).getId() != player_no && RandPersons.get(cnt).getRank() == 0) {
						if (rectangle[0] <= event.getX() && (rectangle[0] + rectangle[2]) >= event.getX() && rectangle[1] <= event.getY() && (rectangle[1] + rectangle[3]) >= event.getY()) {
							for (int i = 0; i < RandPersons.size(); ++i) {
								RandPersons.get(i).setSelectFlg(false);
							}
							RandPersons.get(cnt).setSelectFlg(true);
							OwnPerson.setTgtPsn(RandPersons.get(cnt));
							break;
						}
					}
					++cnt;
				}
			}
			// The same tap is also tested against the decision button.
			btnKettei(canvas, event);
		}
		else {
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
	}
	/**
	 * 処理003：カード選択中
	 */
	private void scrn_003(Canvas canvas, MotionEvent event) {
		if (canvas != null) {
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			canvas.drawText("【引いたカード】", 10, 240, pWHITE3);
			// ここに画像とか
			int i, y = 250, w = 50;
			for (i = 0; i < getCardPlcs.size(); ++i) {
				getCardPlcs.get(i).getCard().setStatus(Card.URA);
				getCardPlcs.get(i).setPosX(100 + (i * (card_u.getWidth() + w)));
				getCardPlcs.get(i).setPosY(y);
				getCardPlcs.get(i).dspImg(canvas);
			}
			canvas.drawLine(50, 320, SCREEN_WIDTH - 100, 320, pWHITE3);
			// pushKettei only moves here once the person whose turn it is has a target, and Places
			// then holds that target's hand.
			canvas.drawText("【" + OwnPerson.getTgtPsn().getName() + "の手札 （あなたの手札:" + OwnPerson.cntCards() + "枚）】", 10, 355, pWHITE3);
			// 配置カード

			for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
				it.next().dspImg(canvas);
			}
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
		else if (event != null) {
			// 入力処理
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
					Place plc = it.next();
					// 枠内かチェック
					if (plc.getPosX() <= event.getX() && (plc.getPosX() + plc.getImgW()) >= event.getX() && plc.getPosY() <= event.getY() && (plc.getPosY() + plc.getImgH()) >= event.getY()) {
						if (plc.getCard() != null) {
							// カードを選択してなければ追加
							if (plc.getCard().getDat(Card.KIND_FLG_STT) != Card.FLG_STT_SELECT) {
								// 引けるカードの数より選択しているカードが少ないなら
								if (OwnPerson.decTebanDrawCardsMax(true) > getCardPlcs.size()) {
									plc.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_SELECT);
									getCardPlcs.add(new Place(0,0,0, plc.getCard(), card_sel));
								}
								else {
									showToastMessage("これ以上は選択できません！");
								}
							}
							else {
								// 選択解除
								plc.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
								// Entries are matched by Card reference, so the Place created when
								// this card was picked is the one removed.
								for (int i = 0; i < getCardPlcs.size(); ++i) {
									if (getCardPlcs.get(i).getCard() == plc.getCard()) {
										getCardPlcs.remove(i);
										break;
									}
								}
							}
						}
					}
				}
			}
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
		else {
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
	}
	/**
	 * 処理004：カード引き込み
	 */
	private void scrn_004(Canvas canvas, MotionEvent event) {
		// Rectangles sit icon height plus 100 lower than on scrn_002 and are used only for showing
		// everyone once the player has finished; with 120-pixel icons the first row is at y 470.
		int width = 50;
		int positionX = 0;
		int positionY = 0;
		ArrayList<int []> Rects = new ArrayList<int []>();
		// 矩形データの初期化
		for (int i = 0; i < Persons.size(); ++i) {
			positionY = img_man.getHeight() + 100;				//	手札と対象の領域をを間隔
			if (i < 4) {
				positionY = positionY + 250;
				positionX = 60 + (i * (img_man.getWidth() + width));
			}
			else {
				positionY = positionY + (img_man.getHeight() + 270);
				positionX = 60 + ((i - 4) * (img_man.getWidth() + width));
			}
			Rects.add(new int [] {positionX, positionY, img_man.getWidth(), img_man.getHeight()});
		}
		if (canvas != null) {
			int v1_px = CENTER_X - (img_man.getWidth() + 100);
			int v2_px = CENTER_X + 100;
			int v_py = 280;
			int tgtCnt = 0, teban = 0, drawMax = 0;
			String drawMsg = "";
			// Here frm only chooses what to draw; the PROC_0003 tick moves it from 0 to 5 while
			// scrn stays SCRN_004.
			switch (frm) {
			case 0:
				teban_dsp_flg = false;
				hikisaki_dsp_flg = false;
				card_mv_flg = false;
				break;
			case 1:
				teban_dsp_flg = true;
				hikisaki_dsp_flg = false;
				card_mv_flg = false;
				drawMax = RandPersons.get(teban_no).getDrawCardsMax();
				teban = RandPersons.get(teban_no).cntCards();
				tgtCnt = RandPersons.get(teban_no).getTgtPsn().cntCards();
				break;
			case 2:
				teban_dsp_flg = true;
				hikisaki_dsp_flg = true;
				card_mv_flg = false;
				drawMax = RandPersons.get(teban_no).getDrawCardsMax();
				teban = RandPersons.get(teban_no).cntCards();
				tgtCnt = RandPersons.get(teban_no).getTgtPsn().cntCards();
				break;
			case 3:
				teban_dsp_flg = true;
				hikisaki_dsp_flg = true;
				card_mv_flg = true;
				drawMax = RandPersons.get(teban_no).getDrawCardsMax();
				// During the slide the count shown for the person drawing is cntCards() less
				// drawMax.
				teban = RandPersons.get(teban_no).cntCards() - drawMax;
				tgtCnt = RandPersons.get(teban_no).getTgtPsn().cntCards();
				break;
			case 4:
				teban_dsp_flg = true;
				hikisaki_dsp_flg = true;
				card_mv_flg = false;
				drawMax = RandPersons.get(teban_no).getDrawCardsMax();
				teban = RandPersons.get(teban_no).cntCards();
				tgtCnt = RandPersons.get(teban_no).getTgtPsn().cntCards();
				break;
			case 5:
				teban_dsp_flg = true;
				hikisaki_dsp_flg = false;
				card_mv_flg = false;
				teban = RandPersons.get(teban_no).cntCards();
				tgtCnt = RandPersons.get(teban_no).getTgtPsn().cntCards();
				break;
			case 6:
				teban_dsp_flg = false;
				hikisaki_dsp_flg = false;
				card_mv_flg = false;
				break;
			default:
			}
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			// 自分が決着済みなら全員を表示
			if (OwnPerson.getStatus() == Person.STT_CLEAR) {
				// ボタン描画
				int cnt = 0;
				for (Iterator<int []> it = Rects.iterator(); it.hasNext();) {
					int [] rectangle = it.next();
					canvas.drawBitmap(img_man, rectangle[0], rectangle[1], null);
					canvas.drawText(RandPersons.get(cnt).getName(), rectangle[0], rectangle[1] + 40, pRED);
					canvas.drawText("あと" + RandPersons.get(cnt).cntCards() + "枚", rectangle[0], rectangle[1] + img_man.getHeight() - 10, pRED);
					++cnt;
				}
			}
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			canvas.drawText("【観戦】", 10, 240, pWHITE3);
			if (teban_dsp_flg == true) {
				// ここに画像とか
				canvas.drawBitmap(img_man, v1_px, v_py, null);
				canvas.drawText(RandPersons.get(teban_no).getName(), v1_px, v_py + 40, pRED);
				canvas.drawText("あと" + teban + "枚", v1_px, v_py + img_man.getHeight() - 10, pRED);
				drawMsg = "《手番》";
				// The label is centred over the icon by subtracting half its width, text size
				// times length: with 40 px text and a 4-character label, 80 px left of the icon
				// centre.
				canvas.drawText(drawMsg, v1_px + img_man.getWidth() / 2 - pYELLOW.getTextSize() * drawMsg.length() / 2, v_py - pYELLOW.getTextSize() + 40, pYELLOW);
			}
			if (hikisaki_dsp_flg == true) {
				// ここに画像とか
				canvas.drawBitmap(img_man, v2_px, v_py, null);
				canvas.drawText(RandPersons.get(teban_no).getTgtPsn().getName(), v2_px, v_py + 40, pRED);
				canvas.drawText("あと" + tgtCnt + "枚", v2_px, v_py + img_man.getHeight() - 10, pRED);
				drawMsg = "《引き先》";
				canvas.drawText(drawMsg, v2_px + img_man.getWidth() / 2 - pYELLOW.getTextSize() * drawMsg.length() / 2, v_py - pYELLOW.getTextSize() + 40, pYELLOW);
			}
			if (card_mv_flg == true) {
				drawMsg = "←　" + drawMax + "枚　←";
				// ここに画像とか
				canvas.drawBitmap(card_u, (CENTER_X - card_u.getWidth() / 2 + 50) - card_mv_cnt,  330, null);
				canvas.drawText(drawMsg, CENTER_X - card_u.getWidth() / 2 + card_u.getWidth() / 2 - (pGREEN.getTextSize() * drawMsg.length()) / 2, (330-pGREEN.getTextSize()), pGREEN);
			}
			if (OwnPerson.getStatus() != Person.STT_CLEAR) {
				canvas.drawLine(50, img_man.getHeight() + 280, SCREEN_WIDTH - 100, img_man.getHeight() + 280, pWHITE3);
				canvas.drawText("【あなたの手札】", 10, img_man.getHeight() + 315, pWHITE3);
				// The hand is drawn 100 px below the Place positions, which are put back after
				// each card, so Places keeps haveCard's coordinates; the touch code applies the
				// same shift.
				for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
					Place plc = it.next();
					positionY = plc.getPosY();
					plc.setPosY(positionY + 100);
					plc.dspImg(canvas);
					plc.setPosY(positionY);
				}
				// Re-enabled on every draw while the player is still in play, so the hand can be
				// sorted while watching.
				input_flg = true;
			}
		}
		else if (event != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 自分が決着がついてなければ入力受付
				if (OwnPerson.getStatus() != Person.STT_CLEAR) {
					// Two-tap swap: the first tap marks a source card, a tap on another unmarked
					// card swaps the two Card references between their Places, and tapping the
					// marked card again cancels.
					for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
						Place plc = it.next();
						positionY = plc.getPosY();
						plc.setPosY(positionY + 100);
						// 枠内かチェック
						if (plc.getPosX() <= event.getX() && (plc.getPosX() + plc.getImgW()) >= event.getX() && plc.getPosY() <= event.getY() && (plc.getPosY() + plc.getImgH()) >= event.getY()) {
							if (plc.getCard() != null) {
								// カードを選択してなければ追加
								if (plc.getCard().getDat(Card.KIND_FLG_STT) != Card.FLG_STT_SELECT) {
									// ソースが空なら
									if (srcPlace == null) {
										srcPlace = plc;
										plc.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_SELECT);
									}
									else {
										// カードを選択状態解除
										srcPlace.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
										// カードのデータのみ移し替え
										Card card = srcPlace.getCard();
										srcPlace.setCard(plc.getCard());
										plc.setCard(card);
										srcPlace = null;
										// The hand is rebuilt from Places in screen order, so a
										// swap changes OwnPerson's card order; Places must hold
										// OwnPerson's hand here, which haveCard(OwnPerson, ...)
										// ensures before this screen.
										ArrayList<Card> cardary = new ArrayList<Card>();
										for (int j = 0; j < Places.size(); ++j) {
											cardary.add(Places.get(j).getCard());
										}
										OwnPerson.setCards(cardary);
									}
								}
								else {
									srcPlace = null;
									plc.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);	
								}
							}
						}
						plc.setPosY(positionY);
					}
				}
			}
		}
		else {
			// インターバル処理
			switch (proc) {
			// The target is checked before the person whose turn it is, so if both run out in one
			// draw the target gets the lower rank: with now_rank 1, the target gets 1 and the
			// other person 2.
			case PROC_0004:
				if (RandPersons.get(teban_no).getTgtPsn().cntCards() == 0 && RandPersons.get(teban_no).getTgtPsn().getStatus() != Person.STT_CLEAR) {
					RandPersons.get(teban_no).getTgtPsn().setStatus(Person.STT_CLEAR);
					RandPersons.get(teban_no).getTgtPsn().plusRank(now_rank);	//	達成回数付加
					RandPersons.get(teban_no).getTgtPsn().setRank(now_rank);	//	順位付与
					++now_rank;
				}
				// あがったかチェックナウ
				if (RandPersons.get(teban_no).cntCards() == 0 && RandPersons.get(teban_no).getStatus() != Person.STT_CLEAR) {
					RandPersons.get(teban_no).setStatus(Person.STT_CLEAR);
					RandPersons.get(teban_no).plusRank(now_rank);
					RandPersons.get(teban_no).setRank(now_rank);	//	順位付与
					++now_rank;
				}
				// 引いたカードリセット
				getCardPlcs = new ArrayList<Place>();
				// 人物ステータス解除
				int stsCnt = 0;
				for (int i = 0; i < RandPersons.size(); ++i) {
					RandPersons.get(i).setSelectFlg(false);
					if (RandPersons.get(i).getStatus() == Person.STT_CLEAR) {
						++stsCnt;
					}
					else {
						RandPersons.get(i).setStatus(Person.STT_WAIT);
					}
				}
				// ターゲット解除
				OwnPerson.setTgtPsn(null);
				// 最後の一人は強制的にランキングに加わる
				if (RandPersons.size() - 1 == stsCnt) {
					for (int i = 0; i < RandPersons.size(); ++i) {
						if (RandPersons.get(i).getStatus() != Person.STT_CLEAR) {
							RandPersons.get(i).setRank(now_rank);	//	順位付与
							RandPersons.get(i).plusRank(now_rank);	//	達成回数付加
							break;
						}
					}
					gm_msg = "対戦結果です";
					scrn = SCRN_005;		//	結果表示
					frm = 0;
					input_flg = true;
				}
				// Advanced even when the game has just ended; proc is not read again until
				// scrn_008 sets PROC_0001 for the next deal.
				++teban_no;
				// 手番が人数以上なら繰り返す
				if (teban_no == RandPersons.size()) {
					proc = PROC_0001;
				}
				else {
					proc = PROC_0002;		//	カード選択
				}
				break;
			case PROC_0003:
				switch (frm) {
				// The target is chosen first, then OwnPerson's status decides: STT_HIKISAKI hands
				// over to SCRN_007 with input off, STT_WAIT lays out the player's own hand and
				// keeps watching, STT_CLEAR keeps watching with input off; any other status leaves
				// frm at 0 so this repeats next tick.
				case 0:
					// カード引き先決定
					RandPersons.get(teban_no).decTebanTgtPsn(RandPersons, teban_no);
					// 自分が引き先に選ばれたかどうかで処理分け
					switch (OwnPerson.getStatus()) {
					case Person.STT_HIKISAKI:
						// 引き先に選ばれた画面へ移行
						input_flg = false;
						scrn = SCRN_007;
						frm = 0;
						gm_msg = "あなたが引き先に選ばれました（並替可能）";
						break;
					case Person.STT_WAIT:
						// 手番待ち
						haveCard(OwnPerson, false);
						gm_msg = "手番待ちです（カードの並べ替え可能）";
						frm = 1;
						break;
					case Person.STT_CLEAR:
						// 既に上がってるパターン
						input_flg = false;	//	入力無効化
						gm_msg = "決着待ちです";
						frm = 1;
						break;
					default:
						break;
					}
					break;
				case 1:
					// Each of frames 1 to 5 lasts 12 ticks: the counter climbs from 0 to 11 and
					// the tick after that moves on; frame 3 climbs by 10 to 110 in the same count.
					if (card_mv_cnt > 10) {
						card_mv_cnt = 0;
						frm = 2;
					}
					else {
						++card_mv_cnt;
					}
					break;
				// The cards move at the end of frame 2, before the slide is shown: the person
				// drawing calls decTebanDrawCardsMax(false), decTebanRndSelCard and
				// addTebanSelCard, then the target runs ckCardSameNum and chuckCards(true).
				case 2:
					if (card_mv_cnt > 10) {
						RandPersons.get(teban_no).decTebanDrawCardsMax(false);
						RandPersons.get(teban_no).decTebanRndSelCard();
						RandPersons.get(teban_no).addTebanSelCard();
						RandPersons.get(teban_no).getTgtPsn().ckCardSameNum();
						RandPersons.get(teban_no).getTgtPsn().chuckCards(true);
						card_mv_cnt = 0;
						frm = 3;
					}
					else {
						++card_mv_cnt;
					}
					break;
				case 3:
					if (card_mv_cnt > 100) {
						card_mv_cnt = 0;
						frm = 4;
					}
					else {
						card_mv_cnt += 10;
					}
					break;
				case 4:
					if (card_mv_cnt > 10) {
						// Frame 4 runs the same two calls on the person who drew.
						RandPersons.get(teban_no).ckCardSameNum();
						RandPersons.get(teban_no).chuckCards(true);
						card_mv_cnt = 0;
						frm = 5;
					}
					else {
						++card_mv_cnt;
					}
					break;
				case 5:
					if (card_mv_cnt > 10) {
						card_mv_cnt = 0;
						frm = 0;
						proc = PROC_0004;
					}
					else {
						++card_mv_cnt;
					}
					break;
				}
				break;
			case PROC_0001:
			case PROC_0002:
				// 手番リセット
				if (proc == PROC_0001) {
					teban_no = 0;
					card_mv_cnt = 0;
					frm = 0;
				}
				// プレイヤーステータス解除してカード選択者を決定する
				for (int i = 0; i < RandPersons.size(); ++i) {
					RandPersons.get(i).setTgtPsn(null);
					if (RandPersons.get(i).getStatus() == Person.STT_CLEAR) {
						// 上がった人の手番は飛ばす
						if (i == teban_no) {
							++teban_no;
						}
					}
					else {
						RandPersons.get(i).setStatus((i == teban_no) ? Person.STT_TEBAN : Person.STT_WAIT);
					}
				}
				// 手番が最大人数なら終了確認
				if (teban_no == RandPersons.size()) {
					proc = PROC_0001;
				}
				else {
					// On the player's own turn SCRN_002 opens for choosing; STT_WAIT falls through
					// to STT_CLEAR, so only a waiting player gets input, and both go to PROC_0003
					// frame 0. Other statuses leave proc unchanged, repeating this step.
					switch (OwnPerson.getStatus()) {
					case Person.STT_TEBAN:
						input_flg = true;
						scrn = SCRN_002;
						frm = 0;
						gm_msg = "カードの引き先を選択してください";
						break;
					case Person.STT_WAIT:
						input_flg = true;
					case Person.STT_CLEAR:
						frm = 0;
						proc = PROC_0003;
						break;
					default:
					}
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 処理005：結果表示
	 */
	private void scrn_005(Canvas canvas, MotionEvent event) {
		// Same grid as scrn_002 except the second row starts at 370 plus the icon height, leaving
		// room for the lines of counts under each icon.
		int width = 50;
		ArrayList<int []> Rects = new ArrayList<int []>();
		// 矩形データの初期化
		int x = 0;
		int y = 0;
		for (int i = 0; i < Persons.size(); ++i) {
			if (i < 4) {
				x = 60 + (i * (img_man.getWidth() + width));
				y = 250;
			}
			else {
				x = 60 + ((i - 4) * (img_man.getWidth() + width));
				y = 370 + img_man.getHeight();
			}
			Rects.add(new int [] {x, y, img_man.getWidth(), img_man.getHeight()});
		}
		if (canvas != null) {
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			canvas.drawText("【順位】", 10, 240, pWHITE3);
			// ボタン描画
			int cnt = 0;
			for (Iterator<int []> it = Rects.iterator(); it.hasNext();) {
				int [] rectangle = it.next();
				canvas.drawBitmap(img_man, rectangle[0], rectangle[1], null);
				canvas.drawText(RandPersons.get(cnt).getName(), rectangle[0], rectangle[1] + 20, pRED);
				canvas.drawText("  " + RandPersons.get(cnt).getRank() + "位", rectangle[0] + 20, rectangle[1] + 40, pRED);
				for (int k = 0; k < 8; ++k) {		//	一応8回まで
					if (RandPersons.size() == k) { break; }	//	ループ離脱
					canvas.drawText((k + 1) + "位：" + RandPersons.get(cnt).getRank(k) + "回", rectangle[0], rectangle[1] + 65 + (k * 25), pYELLOW2);
				}
				++cnt;
			}
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
		else if (event != null) {
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
		else {
			// 決定ボタン設定
			btnKettei(canvas, event);
		}
	}
	/**
	 * 処理006：引いたカード表示（プレイヤー）
	 */
	private void scrn_006(Canvas canvas, MotionEvent event) {
		if (canvas != null) {
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			canvas.drawText("【引いたカード】", 10, 240, pWHITE3);
			// ここに画像とか
			int i, y = 250, w = 50;
			// Layout matches scrn_003, but without forcing the cards face down, so the face-up
			// status set by the tick shows.
			for (i = 0; i < getCardPlcs.size(); ++i) {
				getCardPlcs.get(i).setPosX(100 + (i * (card_u.getWidth() + w)));
				getCardPlcs.get(i).setPosY(y);
				getCardPlcs.get(i).dspImg(canvas);
			}
			canvas.drawLine(50, 320, SCREEN_WIDTH - 100, 320, pWHITE3);
			canvas.drawText("【あなたの手札】", 10, 355, pWHITE3);
			// 配置カード

			for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
				it.next().dspImg(canvas);
			}
		}
		else if (event != null) {
			// 入力は受け付けない
		}
		else {
			// 現在のフレームを進める
			switch (++frm) {
			case 1:
				// 引いたカードと手札を表向きにする
				for (int i = 0; i < getCardPlcs.size(); ++i) {
					getCardPlcs.get(i).getCard().setStatus(Card.OMOTE);
				}
				OwnPerson.setCardsStatus(Card.OMOTE);
				break;
			case 6:
				RandPersons.get(teban_no).addTebanSelCard();
				break;
			case 12:
				RandPersons.get(teban_no).ckCardSameNum();
				break;
			case 20:
				RandPersons.get(teban_no).chuckCards(false);
				haveCard(OwnPerson, false);
				scrn = SCRN_004;
				frm = 0;
				proc = PROC_0004;
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 処理007：引くカード選択（CPU）
	 */
	private void scrn_007(Canvas canvas, MotionEvent event) {
		if (canvas != null) {
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			// The header shows the name and card count of the person drawing from the player.
			canvas.drawText("【引かれたカード （" + RandPersons.get(teban_no).getName() + "の手札:" + RandPersons.get(teban_no).cntCards() + "枚）】", 10, 240, pWHITE3);
			// ここに画像とか
			int i, y = 250, w = 50;
			for (i = 0; i < getCardPlcs.size(); ++i) {
				getCardPlcs.get(i).setPosX(100 + (i * (card_u.getWidth() + w)));
				getCardPlcs.get(i).setPosY(y);
				getCardPlcs.get(i).dspImg(canvas);
			}
			canvas.drawLine(50, 320, SCREEN_WIDTH - 100, 320, pWHITE3);
			canvas.drawText("【あなたの手札】", 10, 355, pWHITE3);
			// 配置カード

			for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
				it.next().dspImg(canvas);
			}
		}
		else if (event != null) {
			// 入力処理
			if (event.getAction() == MotionEvent.ACTION_DOWN && OwnPerson.getStatus() != Person.STT_CLEAR) {
				for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
					Place plc = it.next();
					// 枠内かチェック
					if (plc.getPosX() <= event.getX() && (plc.getPosX() + plc.getImgW()) >= event.getX() && plc.getPosY() <= event.getY() && (plc.getPosY() + plc.getImgH()) >= event.getY()) {
						if (plc.getCard() != null) {
							// カードを選択してなければ追加
							if (plc.getCard().getDat(Card.KIND_FLG_STT) != Card.FLG_STT_SELECT) {
								// ソースが空なら
								if (srcPlace == null) {
									srcPlace = plc;
									plc.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_SELECT);
								}
								else {
									// カードを選択状態解除
									srcPlace.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
									// カードのデータのみ移し替え
									Card card = srcPlace.getCard();
									srcPlace.setCard(plc.getCard());
									plc.setCard(card);
									srcPlace = null;
									ArrayList<Card> cardary = new ArrayList<Card>();
									for (int j = 0; j < Places.size(); ++j) {
										cardary.add(Places.get(j).getCard());
									}
									OwnPerson.setCards(cardary);
								}
							}
							else {
								srcPlace = null;
								plc.getCard().setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
							}
						}
					}
				}
			}
		}
		else {
			// 現在のフレームを進める
			switch (++frm) {
			// Frame 1 calls decTebanDrawCardsMax(false) for the person drawing and opens about 6
			// seconds of free sorting.
			case 1:
				RandPersons.get(teban_no).decTebanDrawCardsMax(false);
				input_flg = true;				//	自由に並べ替え
				break;
			// Frame 60 ends sorting, lets decTebanRndSelCard pick cards, and gathers the player's
			// cards marked FLG_STT_SELECT into getCardPlcs before addTebanSelCard is called;
			// haveCard then lays out the remaining hand.
			case 60:
				input_flg = false;
				gm_msg = "あなたが引き先に選ばれました";
				// インターバル処理
				// 手番の引くカードを選択（ランダム）
				RandPersons.get(teban_no).decTebanRndSelCard();
				// プレイヤーのカードを手番の引く枠として表示
				for (int i = 0; i < OwnPerson.getCards().size(); ++i) {
					if (OwnPerson.getCard(i).getDat(Card.KIND_FLG_STT) == Card.FLG_STT_SELECT) {
						getCardPlcs.add(new Place(0, 0, 0, OwnPerson.getCard(i), card_sel));
					}
				}
				// 手番に引いた枚数分手番人物に追加
				RandPersons.get(teban_no).addTebanSelCard();
				RandPersons.get(teban_no).getTgtPsn().ckCardSameNum();	//	引いた後の処理
				RandPersons.get(teban_no).getTgtPsn().chuckCards(false);
				haveCard(OwnPerson, false);
				break;
			// Frame 80 runs the pair calls for the person who drew and clears the shown cards;
			// frame 90 returns to watching at PROC_0004.
			case 80:
				RandPersons.get(teban_no).ckCardSameNum();		//	重複チェック
				RandPersons.get(teban_no).chuckCards(true);
				getCardPlcs = new ArrayList<Place>();
				break;
			case 90:
				// 観戦画面へ戻す
				scrn = SCRN_004;
				frm = 0;
				proc = PROC_0004;
				break;
			default:
			}
		}
	}
	/**
	 * 処理008：カード配布
	 */
	private void scrn_008(Canvas canvas, MotionEvent event) {
		// For the first 40 frames Places is the layout preparate1 built with myFlg true, so rows
		// start at y 260.
		if (canvas != null) {
			// 背景描画
			canvas.drawText("【引く順】", 10, 28, pWHITE3);
			dspHikijyun(canvas, RandPersons, CENTER_X - 330, 65, pRED, pBLACK, pRED, pYELLOW);
			canvas.drawLine(50, 110, SCREEN_WIDTH - 100, 110, pWHITE3);
			canvas.drawText("【メッセージ】", 10, 150, pWHITE3);
			canvas.drawText(gm_msg, 40, 190, pYELLOW3);
			canvas.drawLine(50, 200, SCREEN_WIDTH - 100, 200, pWHITE3);
			canvas.drawText("【あなたの手札】", 10, 240, pWHITE3);
			// 配置カード

			for (Iterator<Place> it = Places.iterator(); it.hasNext();) {
				it.next().dspImg(canvas);
			}
		}
		else if (event != null) {
			// 入力は受け付けない
		}
		else {
			// 現在のフレームを進める
			switch (++frm) {
			// Frame 20 runs ckCardSameNum on the player's hand; frame 40 runs chuckCards,
			// preparate2 removes pairs for everyone, the hand is laid out at the watching position
			// and play starts at PROC_0001.
			case 20:						//	20フレーム後
				OwnPerson.ckCardSameNum();		//	重複チェック
				break;
			case 40:
				OwnPerson.chuckCards(false);
				preparate2();
				haveCard(OwnPerson, false);
				scrn = SCRN_004;
				frm = 0;
				proc = PROC_0001;
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 手札の配置を作成する
	 */
	public void haveCard(Person tgtPsn, boolean myFlg) {
		// Cards go five per row; the outer loop runs size / 5 + 1 times and the inner loop stops
		// at the hand's end. With 12 cards, row 2 holds indices 10 and 11 and stops at 12; with 10
		// cards the third pass stops at once; with 0 cards Places stays empty.
		int v, panel = 5;
		Card card;
		boolean break_flg = false;
		// ◆データ作成
		Places = new ArrayList<Place>();
		PlaceMap = new Hashtable<Card, Place>();
		for (int cnt = 0; cnt < (tgtPsn.getCards().size() / panel) + 1; ++cnt) {
			// ◆表示設定
			for (int b = 0; b < panel; ++b) {
				if (tgtPsn.getCards().size() == (cnt * panel) + b) {
					break_flg = true;
					break;
				}
				// カード設定
				card = tgtPsn.getCards().get((cnt * panel) + b);
				// Every card laid out loses its selected mark, so selections have to be read
				// before calling this.
				card.setDat(Card.KIND_FLG_STT, Card.FLG_STT_NORMAL);
				// Only the player's own hand is shown face up; any other person's cards are face
				// down.
				if (OwnPerson == tgtPsn) {
					card.setStatus(Card.OMOTE);
				}
				else {
					card.setStatus(Card.URA);
				}
				// 画像設定
				v = (myFlg) ? (card.getImgH() + 30) * cnt + 260 : (card.getImgH() + 30) * cnt + 370;
				// The first argument is the card's index in the hand.
				Place plc = new Place((cnt * panel) + b, (card.getImgW() + 50) * b + 100, v, card, card_sel);
				Places.add(plc);
				// PlaceMap gets the same pairs as Places, keyed by Card.
				PlaceMap.put(card, plc);
			}
			if (break_flg) { break; }
		}
		// 選択をクリア
		srcPlace = null;
	}
	/**
	 * 決定ボタン
	 */
	private void btnKettei(Canvas canvas, MotionEvent event) {
		int x, y, w, h;			//	ボタン用
		int []rect = new int [4];	//	ボタン用
		// ボタン設定
		w = (int)(pWHITE.getTextSize() * 3);
		h = (int)(pWHITE.getFontMetrics().bottom - pWHITE.getFontMetrics().top);
		x = CENTER_X - w / 2 + 100;
		y = CENTER_Y + 200;
		rect[BTN_X] = x;		//	初期設定
		rect[BTN_Y] = (int)(y + pWHITE.getFontMetrics().top);
		rect[BTN_W] = w;
		rect[BTN_H] = h;
		// 処理切替
		if (canvas != null) {
			drawBtnRect(canvas, rect, pBLUE);
			canvas.drawText("決　定", x, y, pWHITE);
			// 自動決定までの残り時間バー
			canvas.drawRect(rect[BTN_X] - 10 - btnKettei_MAX + btnKettei_cnt, rect[BTN_Y] + 10, rect[BTN_X] - 10, rect[BTN_Y] + rect[BTN_H] - 5, pRED);
		}
		else if (event != null) {
			if (touchBtnRect(event, rect, MotionEvent.ACTION_DOWN)) {
				pushKettei();
			}
		}
		else {
			// Tick step: pushKettei is called while the count still equals the limit, which is how
			// it tells an automatic press from a tap.
			if (btnKettei_cnt >= btnKettei_MAX) {
				pushKettei();		//	カウンターをクリアして処理実行
				btnKettei_cnt = 0;
			}
			else {
				++btnKettei_cnt;
			}
		}
	}
	/**
	 * ボタン押下時の処理
	 */
	private void pushKettei() {
		switch (scrn) {
		case SCRN_001:
			// ゲーム準備
			input_flg = false;
			preparate1();
			gm_msg = "カードを配布します";
			// 
			scrn = SCRN_008;
			frm = 0;
			break;
		case SCRN_002:
			// 入力無効
			if (btnKettei_cnt >= btnKettei_MAX) {
				if (RandPersons.get(teban_no).getTgtPsn() == null) {
					// カード引き先決定
					RandPersons.get(teban_no).decTebanTgtPsn(RandPersons, teban_no);
				}
			}
			else if (RandPersons.get(teban_no).getTgtPsn() == null) {
				showToastMessage("引き先を選択してください");
				btnKettei_cnt = 0;
				break;
			}
			// The target's hand becomes Places, face down and with no card marked, for picking on
			// SCRN_003.
			scrn = SCRN_003;
			frm = 0;
			input_flg = true;
			haveCard(OwnPerson.getTgtPsn(), false);
			// ステータス変更
			for(int i = 0; i < OwnPerson.getTgtPsn().getCards().size(); ++i) {
				OwnPerson.getTgtPsn().getCard(i).setStatus(Card.URA);
			}
			break;
		case SCRN_003:
			// 決定があまりにも押されなかった処理
			if (btnKettei_cnt >= btnKettei_MAX && getCardPlcs.size() == 0) {
				RandPersons.get(teban_no).decTebanDrawCardsMax(false);
				RandPersons.get(teban_no).decTebanRndSelCard();
				// プレイヤーが選択した枚数と割り振られたカードの数を合わせる
				for (int i = 0; i < RandPersons.get(teban_no).getTgtPsn().cntCards(); ++i) {
					if (RandPersons.get(teban_no).getTgtPsn().getCard(i).getDat(Card.KIND_FLG_STT) == Card.FLG_STT_SELECT) {
						getCardPlcs.add(new Place(0, 0, 0, RandPersons.get(teban_no).getTgtPsn().getCard(i), card_sel));
					}
				}
			}
			else if (getCardPlcs.size() == 0) {
				// A tap with nothing picked returns early, skipping the counter reset at the end,
				// and keeps input on.
				showToastMessage("カードを選択してください");
				input_flg = true;
				return;
			}
			// 強制移行
			scrn = SCRN_006;
			frm = 0;
			haveCard(OwnPerson, false);
			break;
		case SCRN_005:
			// Back to the title; the next start press deals again through preparate1.
			scrn = SCRN_001;
			break;
		default:
			;
		}
		// Every path except the early return restarts the automatic-press countdown.
		btnKettei_cnt = 0;
	}
	/**
	 * ゲーム準備1
	 */
	private void preparate1() {
		// ◆ゲーム設定
		group = new Group("パスワード", MIN_PERSONS);
		// ◆人物準備処理
		if (Persons == null) {
			Persons = new ArrayList<Person>();
			OwnPerson = new Person("あなた");
			Persons.add(OwnPerson);
			String [] tmpnames = {"キング", "クイーン", "ジャック"};
			// 最低人数になるまでCPUを追加
			for (int i = 0, s = Persons.size(); s < MIN_PERSONS; ++i, ++s) {
				Persons.add(new Person(tmpnames[i]));
			}
		}
		else {
			// ◆カードデータリセット
			for (int i = 0; i < Persons.size(); ++i) {
				Persons.get(i).reset();
			}
		}
		// Shuffling sets each id and player_no; the first person in the new order starts with
		// STT_TEBAN.
		RandPersons = randArray(Persons);
		for (int i = 0; i < RandPersons.size(); ++i) {
			RandPersons.get(i).setStatus((i == 0) ? Person.STT_TEBAN : Person.STT_WAIT);
		}
		// ◆カード配布
		rndCards = new ArrayList<Card>();
		for (Iterator<Card> it = Cards.iterator(); it.hasNext();) {
			rndCards.add(it.next());
		}
		// カードをランダムに人物へ実態を配布
		int rand;
		int cnt = 0;
		while (rndCards.size() > 0) {
			rand = rand(rndCards.size());		//	これはリストの最大数のボックス数
			RandPersons.get(cnt).setCard(rndCards.remove(rand));
			if (cnt < RandPersons.size() - 1) {
				++cnt;
			}
			else {
				cnt = 0;
			}
		}
		// 引いたカードリセット
		getCardPlcs = new ArrayList<Place>();
		// ターゲット解除
		OwnPerson.setTgtPsn(null);
		// 自分の手札を設定画像表示（haveCard）
		haveCard(OwnPerson, true);
		now_rank = 0;
	}
	/**
	 * 全プレイヤーの手札から同じ数字のカードを捨てる
	 */
	private void preparate2() {
		// Each hand loses its pairs through chkHaveCards, and anyone left with no cards is set to
		// STT_CLEAR there.
		for (int i = 0; i < RandPersons.size(); ++i) {		//	全プレイヤーの枚数を計測（ここで同じカード番号があれば削除）
			chkHaveCards(RandPersons.get(i));
		}
	}
	/**
	 * 画面にtoastでメッセージを表示します.
	 * @param text 表示文字列
	 */
	private void showToastMessage(String text) {
		tstMsg = text;
		// The toast is made on the handler's thread, since this method runs on the game thread.
		handler.post(
			new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(context, tstMsg, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		);
	}
	/**
	 * ランダム処理
	 */
	public int rand(int rnd) {
		// Returns 0 to rnd - 1; rnd must be positive or nextInt throws.
		return new Random().nextInt(rnd);
	}
	/**
	 * ボタン長方形描画
	 * <br>ボタン長方形描画
	 * @param canvas キャンバス
	 * @param rect ボタンの四角形空間
	 * @param paint 色
	 */
	public void drawBtnRect (Canvas canvas, int []rect, Paint paint) {
		// rect holds left, top, width and height, converted here to the right and bottom edges
		// drawRect takes.
		canvas.drawRect(rect[BTN_X], rect[BTN_Y], rect[BTN_X] + rect[BTN_W], rect[BTN_Y] + rect[BTN_H], paint);
	}
	/**
	 * ボタン長方形タッチ
	 * <br>ボタンをタッチしたかどうか
	 * @param event イベント
	 * @param rect ボタンの四角形空間
	 * @param type 動作（押、離、押しっぱなしなど）
	 * @return 成功/失敗
	 */
	public boolean touchBtnRect (MotionEvent event, int []rect, int type) {
		boolean ans = false;
		// Only the given action counts, and the edges are strict, so a touch exactly on the border
		// misses.
		if (event.getAction() == type) {
			if (event.getX() > rect[BTN_X] && event.getX() < (rect[BTN_X] + rect[BTN_W])) {
				if (event.getY() > rect[BTN_Y] && event.getY() < (rect[BTN_Y] + rect[BTN_H])) {
					ans = true;
				}
			}
		}
		return ans;
	}
	/**
	 * ランダム配列制作
	 * @param orgAry 制作前配列
	 * @return ランダム配列
	 */
	public ArrayList<Person> randArray(ArrayList<Person> orgAry) {
		// Draws from a shrinking copy, so orgAry keeps its order: with 4 persons the picks come
		// from 4, then 3, 2 and 1 remaining.
		ArrayList<Person> ans = new ArrayList<Person>();
		ArrayList<Person> copy = new ArrayList<Person>();
		// ◆作成
		for (Iterator<Person> it = orgAry.iterator(); it.hasNext();) {
			copy.add(it.next());
		}
		int cs = copy.size();
		int rand;
		for (int i = 0; i < cs; ++i) {
			rand = rand(copy.size());
			ans.add(copy.remove(rand));
			// Each id is the person's new position, and player_no follows OwnPerson.
			ans.get(i).setId(i);
			// プレイヤーIDチェック
			if (OwnPerson == ans.get(i)) { player_no = i; }
		}
		return ans;
	}
	/**
	 * プレイヤーの引く順表示
	 * @param canvas キャンバス
	 */
	private void dspHikijyun (Canvas canvas, ArrayList<Person> persons, int xTgt, int yTgt, Paint p1, Paint p2, Paint p3, Paint p4) {
		int x = 0, y = 0;
		int flg = 1;
		// Panels go four per row, the second row one font height plus 10 lower; x steps by (name
		// length + 2) times the text size of that person's name, e.g. 120 px for a 3-character
		// name at 24 px.
		for (int i = 0; i < persons.size(); ++i) {
			flg = (i == persons.size() - 1) ? 0 : 1;
			x = i;
			y = yTgt;
			if (i >= 4) {
				x = i - 4;
				y = yTgt + (int)(p1.getFontMetrics().bottom - p1.getFontMetrics().top) + 10;
			}
			// The person at teban_no is drawn with p3 text on p4 background, everyone else with p1
			// on p2; the last panel gets flag 0.
			dspNamePanel(canvas, persons.get(i), xTgt + x * (int)((persons.get(i).getName().length() + 2) * p1.getTextSize()), y, (i == teban_no) ? p3 : p1, (i == teban_no) ? p4 : p2, flg, pWHITE, pBLUE);
		}
	}
	/**
	 * プレイヤーカードパネル表示
	 * @param canvas キャンバス
	 * @param person プレイヤー
	 * @param xTgt 基準x値
	 * @param yTgt 基準y値
	 * @param p1 文字色
	 * @param p2 背景色
	 * @param nextFlg 次のキャラへの矢印（0以外で表示）
	 * @param p3 順位文字色
	 * @param p4 順位背景色（未使用）
	 */
	private void dspNamePanel(Canvas canvas, Person person, int xTgt, int yTgt, Paint p1, Paint p2, int nextFlg, Paint p3, Paint p4) {
		int []rect = new int [4];
		int x, y, w, h;			//	ボタン用
		// ボタン設定
		String name = person.getName();
		int rank = person.getRank();
		// Box width is name length times text size, moved left by half of that and right by two
		// characters: a 3-character name at 24 px gives w 72 and x = xTgt + 12.
		w = (int)(name.length() * p1.getTextSize());
		h = (int)(p1.getFontMetrics().bottom - p1.getFontMetrics().top);
		x = xTgt - w / 2 + ((int)p1.getTextSize()) * 2;
		y = yTgt;
		rect[BTN_X] = x;		//	初期設定
		rect[BTN_Y] = (int)(y + p1.getFontMetrics().top);
		rect[BTN_W] = w;
		rect[BTN_H] = h;
		// 処理切替
		name = (nextFlg != 0) ? name + "＝＞" : name + "　．";
		drawBtnRect(canvas, rect, p2);
		canvas.drawText(name, x, y, p1);
		// 順位表示
		if (rank > 0) {
			canvas.drawText("[" + SUUJI[rank] + "]", x + 10, yTgt + 8, p3);
		}
	}
	/**
	 * 手札重複チェック
	 */
	public int chkHaveCards (Person person) {
		// 手札にあるカードの種群を整理
		ArrayList<Card> have = new ArrayList<Card>();
		ArrayList<Card> cards = person.getCards();
		Card card;
		boolean flg;
		// Walks from the end, removing each card and then the first other card with the same
		// getNum; i drops once more for the removed match. With values [3, 5, 3], both 3s go and
		// [5] remains.
		for (int i = cards.size() - 1; i >= 0; --i) {
			flg = false;
			card = cards.remove(i);
			for (int k = 0; k < cards.size(); ++k) {
				if (card.getNum() == cards.get(k).getNum()) {
					cards.remove(k);
					--i;
					flg = true;
					break;
				}
			}
			// 相違を表示リスト追加
			if (!flg) {
				// A card with no match is kept; of three equal cards one survives, and the joker's
				// 0 is never matched by a numbered card.
				have.add(card);
			}
		}
		// The hand is replaced by the survivors, collected from last to first, so their order is
		// reversed.
		person.setCards(have);
		int ans = person.cntCards();
		// An empty hand sets STT_CLEAR; the count is returned either way.
		if (person.cntCards() == 0) {
			person.setStatus(Person.STT_CLEAR);
		}
		return ans;
	}
	/**
	 * cookie送信
	 * <br>サーバーへリクエストを送る準備(通信用スレッドに渡す値の設定を行っています）
	 * @param cookie クッキー
	 */
	public void send_cookie(String cookie) {
		// Sends a fixed parameter string; the cookie argument is not part of the request.
		String param = "p1=1&p2=100&n=100&k=1";
		request(System.getProperty("babanuki.server", SERVER), param);
	}
	/**
	 * cookie返信
	 * <br>サーバへのリクエストで受け取ったjsonの処理
	 * @param json サーバーから送られたJSONオブジェクト
	 */
	public void res_cookie(JSONObject json) {
		// With a null json, getString throws, the catch swallows it and namae keeps its value;
		// res_proc is called either way.
		try {
			namae = json.getString("ans");
		}
		catch (Exception e) {
		}
		res_proc("");
	}
	/**
	 * リクエスト
	 * <br>サーバーへHTTPリクエスト
	 */
	public void request(String url, String param) {
		// サーバーと通信
		server_async_request = new ServerAsyncRequest(context);
		server_async_request.execute(url, param);
	}
	/**
	 * レスポンス
	 * <br>受け取ったJSON文字列データを制御系に変換して返す
	 * @param str JSON文字列
	 */
	public void response(StringBuffer str) {
		JSONObject json = null;
		// Text that is not valid JSON leaves json null, which res_cookie handles.
		try {
			json = new JSONObject(str.toString());
		}
		catch (Exception e) {
		}
		res_cookie(json);
	}
	/**
	 * オプションメニュー作成
	 * @param menu メニュー
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
			// Item IDs 1 and 2 are the ones onOptionsItemSelected switches on.
			menu.add(0, 1, 0, "プライバシーポリシー");
			menu.add(0, 2, 0, "Example Apps Home Page");
			return true; 
	}
	
	/* オプションメニューの選択時のメソッド */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// プライバシーポリシー
		case 1:
			// Replaces the activity's content with the main layout and loads a page into its
			// WebView, so the game surface is no longer on screen.
			context.setContentView(R.layout.main);
			WebView webview1 = context.findViewById(R.id.webview);
			webview1.loadUrl("https://games.example/android_appli/ex/privacy_policy.html");
			break;
			// ホームページ
		case 2:
			context.setContentView(R.layout.main);
			WebView webview2 = context.findViewById(R.id.webview);
			// JavaScript is turned on only for this second page.
			webview2.getSettings().setJavaScriptEnabled(true);
			webview2.loadUrl("https://games.example/home/");
			break;
		}
		return true;
	}

	/**
	 * The menu is always allowed to show.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * サーバーとの通信が終わって返値が返った時の処理をしてもらう.
	 * @param message サーバーとの通信が終わって返値が返った時の返り値
	 */
	public void res_proc(String message) {
		
	}

}
