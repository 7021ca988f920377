/*
 * Runs an animated title screen: a render thread started in surfaceCreated calls update then draw
 * on each paced frame, while touches reach onDown through a GestureDetector. The counter buttonCnt
 * sequences everything: title parts slide in and buttons fade in, the screen idles, then a press
 * fades them out and posts the button's code to the handler passed in. A score press instead fades
 * in a second button set and waits for another press. update, onDown and initial synchronize on
 * the view, so the render thread and touch handling never change the counters at once.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * タイトル画面
 */
public class OrpningView extends SurfaceView implements SurfaceHolder.Callback,Runnable,GestureDetector.OnGestureListener{
	//背景
	private BitmapUtil titleB0;
	private BitmapUtil titleB1;
	private BitmapUtil titleB2;
	private BitmapUtil titleB3;
	public volatile boolean drawFlag = false;
	private Thread thread;
	private float scale;
	//画面サイズ
	private int width;
	private int height;
	private SurfaceHolder holder;
	private boolean buttonFlag;
	/**
	 * Phase counter advanced once per frame by moveButton: -10 to 14 slides the title in and fades
	 * buttons in, 15 idles, 16 to 29 fades out, 31 to 44 fades in the score buttons, 45 idles on
	 * the score screen, 46 to 59 fades out, and 30 (without score) or 60 posts the pressed code.
	 */
	private int buttonCnt;
	private QuadricCurve titleQ;
	/**
	 * Horizontal pixel offset of the two sliding title bitmaps; it climbs from near 0 to width/2
	 * while sliding in and falls back to 0 when leaving.
	 */
	private int disX;
	private boolean scoreFlag;
	//ボタン
	private BitmapUtil startB;
	private BitmapUtil longB;
	private BitmapUtil stopB;
	private BitmapUtil scoreB;
	private BitmapUtil timeB;
	private BitmapUtil moreB;
	private BitmapUtil achiveB;
	private BitmapUtil elseB;
	private BitmapUtil finB;
	private int buttonKnd;
	//ペイント
	private Paint paB;
	private Paint paW;
	/**
	 * Its LightingColorFilter multiplies the fading buttons' colors; initial sets a black
	 * multiplier, so those buttons start fully dark.
	 */
	private Paint filPaW;
	//スレッドを制御するクラス
	private FPSManager fpsM;

	//タッチにかんするイベントクラス
	private GestureDetector gestureDetector;

	//ハンドラクラス
	private Handler activityHandler;

	/**
	 * コンストラクタ
	 */
	public OrpningView(Context context,Handler handler){
		super(context);

		//画面のフォーカスを得る
		setFocusable(true);

		//押されたボタンを通知するハンドラー
		activityHandler = handler;

		//画面サイズを得る
		Display disp = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = disp.getWidth();
		height = disp.getHeight();

		//タッチをこのクラスのリスナーで受け取る
		gestureDetector = new GestureDetector(context,this);

		//サーフェイスメンバ
		holder = getHolder();

		//コールバックを登録
		holder.addCallback(this);

		//スレッドに入れる
		thread = new Thread(this);

		//プライベートメンバの設定
		setPalam(context);

		//あらためて初期化
		initial();
	}

	/**
	 * 画面に配置するオブジェクトの設定及びその他都合上あとでつくったものなど。
	 */
	private void setPalam(Context context){
		//表示する画像の設定
		titleB0 = new BitmapUtil(context,width/2,height/10,width,height/10 * 2,"title0");
		titleB1 = new BitmapUtil(context,0,height/10 * 2,width/2,height/10 * 3,"title1");
		// Coordinates are tenths of the screen with width/10 truncated first: for width 1080,
		// width/10 * 4.5 is 108 * 4.5 = 486, and width 1089 yields the same.
		titleB2 = new BitmapUtil(context,width/10 * 3,(int)(height/10 * 3.5),(int)(width/10 * 4.5),(int)(height/10 * 4.5),"title2");
		titleB3 = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 3.5) ,width/10 * 7,(int)(height/10 * 4.5),"title3");

		//ボタン画像の設定
		Locale locale = Locale.getDefault();
		String languageCode = locale.getLanguage();

		if(languageCode.equals("ja")){//日本語(JP)の場合
			startB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 5.2) ,(int)(width/10 * 9.5),(int)(height/10 * 6.2),"start_ja");
			longB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 6.3) ,(int)(width/10 * 9.5),(int)(height/10 * 7.3),"long_ja");
			scoreB = new BitmapUtil(context,(int)(width/10 * 0.5),(int)(height/10 * 5.2) ,(int)(width/10 * 4.5),(int)(height/10 * 6.2),"score_ja");
			moreB = new BitmapUtil(context,(int)(width/10 * 0.5),(int)(height/10 * 6.3) ,(int)(width/10 * 4.5),(int)(height/10 * 7.3),"more_ja");
			stopB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 7.4) ,(int)(width/10 * 9.5),(int)(height/10 * 8.4),"stopping_ja");
			timeB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 5.2) ,(int)(width/10 * 9.5),(int)(height/10 * 6.2),"time_ja");
			achiveB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 6.3) ,(int)(width/10 * 9.5),(int)(height/10 * 7.3),"achive_ja");
			elseB = new BitmapUtil(context,(int)(width/10 * 0.5),(int)(height/10 * 7.4) ,(int)(width/10 * 4.5),(int)(height/10 * 8.4),"else_ja");
			finB = new BitmapUtil(context,(int)(width/10 * 3.5),height/10 * 7 ,(int)(width/10 * 5.5),(int)(height/10 * 7.8),"btnfin_ja");
		}else{//英語（その他含む）の場合
			startB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 5.2) ,(int)(width/10 * 9.5),(int)(height/10 * 6.2),"start");
			longB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 6.3) ,(int)(width/10 * 9.5),(int)(height/10 * 7.3),"longrun");
			scoreB = new BitmapUtil(context,(int)(width/10 * 0.5),(int)(height/10 * 5.2) ,(int)(width/10 * 4.5),(int)(height/10 * 6.2),"score");
			moreB = new BitmapUtil(context,(int)(width/10 * 0.5),(int)(height/10 * 6.3) ,(int)(width/10 * 4.5),(int)(height/10 * 7.3),"more");
			stopB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 7.4) ,(int)(width/10 * 9.5),(int)(height/10 * 8.4),"stopping");
			timeB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 5.2) ,(int)(width/10 * 9.5),(int)(height/10 * 6.2),"time");
			achiveB = new BitmapUtil(context,(int)(width/10 * 5.5),(int)(height/10 * 6.3) ,(int)(width/10 * 9.5),(int)(height/10 * 7.3),"achive");
			elseB = new BitmapUtil(context,(int)(width/10 * 0.5),(int)(height/10 * 7.4) ,(int)(width/10 * 4.5),(int)(height/10 * 8.4),"else_en");
			finB = new BitmapUtil(context,(int)(width/10 * 3.5),height/10 * 7 ,(int)(width/10 * 5.5),(int)(height/10 * 7.8),"btnfin_en");
		}
		//タイトルの移動量を二次曲線で求める(falseなので増加方向)
		titleQ = new QuadricCurve(width/2,15,false);

		//ペイント
		paB = new Paint();
		paB.setARGB(255,0,0,0);
		paW = new Paint();
		paW.setARGB(255,255,255,255);
		filPaW = new Paint();
		filPaW.setFilterBitmap(true);

		System.gc();
	}

	/**
	 * 最初の初期化(もう一回はじめから入るかを決めるときにできるように)
	 */
	public synchronized void initial(){
		// Returns to the start of the intro: count -10 with buttonFlag true makes the render
		// thread replay the slide-in, while the black filter and scale 0 keep the fading parts
		// hidden until the count passes 0.
		buttonFlag = true;
		scoreFlag = false;
		buttonCnt = -10;
		titleQ.initial();
		scale = 0;
		LightingColorFilter filter = new LightingColorFilter(Color.rgb(0,0,0),0);
		filPaW.setColorFilter(filter);
	}

	public void destroy(){
	}
	
	/**
	 * True only while the score screen idles at count 45; it resets to the intro in the same step,
	 * so the next call returns false.
	 */
	public boolean check(){
		if(scoreFlag && (buttonCnt == 45)){
			//スコア表示が終わっているので初期化してtrueを返す
			initial();
			return true;
		}
		return false;
	}

	/**
	 * サーフェイスが生成された時に呼び出される
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder){
		drawFlag = true;
		// A Java Thread can be started only once, so after surfaceDestroyed has joined the old one
		// a new one is made.
		if(thread.getState() == Thread.State.TERMINATED){
			thread = new Thread(this);
		}
		//ここでFPSを指定
		fpsM = new FPSManager(30);
		requestFocus();
		thread.start();
	}

	/**
	 * サーフェイスが変更された時に呼び出される
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder,int format,int w,int h){
	}

	/**
	 * サーフェイスが破棄された時に呼び出される
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder){
		//スレッドを終了させる
		drawFlag = false;
		//スレッドが完全にとまるまで待つ
		boolean retry = true;
		boolean interrupted = false;
		while(retry){
			try{
				thread.join();
				retry = false;
			}catch(InterruptedException e){
				//再試行
				interrupted = true;
			}
		}
		// Restored only after the join, since join throws at once while the flag is set.
		if(interrupted)Thread.currentThread().interrupt();
	}

	@Override
	public void run() {
		Canvas c;
		while(drawFlag){
			c =holder.lockCanvas();
			//キャンバスの背景を指定
			c.drawColor(Color.BLACK);

			update();
			draw(c);

			holder.unlockCanvasAndPost(c);
			
			try{
				//FPSに合わせて待機する
				TimeUnit.NANOSECONDS.sleep(fpsM.state());
			}catch(Exception e){
			}
		}
	}

	private synchronized void update(){
		if(buttonFlag){
			moveButton();
		}
	}

	private void moveButton(){
		//ボタンが画面外に退場・入場している状態
		if(buttonCnt < 15){//開始時
			// For width 1080 the curve's 5th update returns 2.4 * 100 + 540 = 780, so disX = 300;
			// from its 15th update on it holds 540, giving disX = width/2.
			disX =  width - titleQ.update();
			//画面表示を行うその色を変化させる
			if(buttonCnt > 0){
				// scale reaches 1 at count 14, where fil is 252, just under the 255 channel limit.
				scale = buttonCnt / 14f;
				int fil = buttonCnt * 18;
				LightingColorFilter filter = new LightingColorFilter(Color.rgb(fil,fil,fil),0);
				filPaW.setColorFilter(filter);
			}
			buttonCnt++;
		}else if((buttonCnt > 15) && (buttonCnt < 30)){
			disX = width - titleQ.update();
			scale = 1 - (buttonCnt - 15) / 14f;
			int fil = 255 - (buttonCnt - 15) * 18;
			if(fil < 0){
				fil = 0;
			}
			LightingColorFilter filter = new LightingColorFilter(Color.rgb(fil,fil,fil),0);
			filPaW.setColorFilter(filter);
			buttonCnt++;
		}else if((buttonCnt > 30) && (buttonCnt < 45)){
			int fil = (buttonCnt - 31) * 18;
			LightingColorFilter filter = new LightingColorFilter(Color.rgb(fil,fil,fil),0);
			filPaW.setColorFilter(filter);
			buttonCnt++;
		}else if(buttonCnt > 45){
			int fil = 255 - (buttonCnt - 45) * 18;
			if(fil < 0){
				fil = 0;
			}
			LightingColorFilter filter = new LightingColorFilter(Color.rgb(fil,fil,fil),0);
			filPaW.setColorFilter(filter);
			buttonCnt++;
		}

		if(buttonCnt == 15){
			buttonFlag = false;
		}else if(buttonCnt == 30){
			// With score pressed, 30 is skipped to 31, so no message is sent and the score buttons
			// fade in instead.
			if(scoreFlag){
				buttonCnt++;
			}else{
				Message message = new Message();
				message.what = buttonKnd;
				activityHandler.sendMessage(message);
				buttonFlag = false;
			}
		}else if(buttonCnt == 60){
			Message message = new Message();
			message.what = buttonKnd;
			activityHandler.sendMessage(message);
			buttonFlag = false;
		}
	}

	/**
	 * 描写関連
	 */
	@Override
	public void draw(Canvas canvas){
		//背景
		canvas.drawRect(width / 2,0,width,height / 2,paW);
		canvas.drawRect(0,height / 2,width / 2,height,paW);

		//タイトル部分の描写
		canvas.drawBitmap(titleB0.img,titleB0.left - disX,titleB0.top,null);
		// Covering the bitmap's home rectangle in the white of that quadrant leaves visible only
		// the part that has slid left onto black.
		canvas.drawRect(titleB0.left,titleB0.top,titleB0.right,titleB0.bottom,paW);

		//タイトル部分の描写
		canvas.drawBitmap(titleB1.img,titleB1.left + disX,titleB1.top,null);
		// Likewise the black rect shows only what of titleB1 has slid right past width/2.
		canvas.drawRect(titleB1.left,titleB1.top,titleB1.right,titleB1.bottom,paB);

		//タイトル部分をscaleの値により動かす
		if(scale > 0){
			canvas.drawBitmap(titleB2.zoom(scale, 1f),titleB2.getChangeX(),titleB2.top,null);
			canvas.drawBitmap(titleB3.zoom(scale, 1f),titleB3.getChangeX(),titleB3.top,null);
		}

		//ボタンの描写
		if(buttonCnt > 30){
			canvas.drawBitmap(timeB.img,timeB.left,timeB.top,filPaW);
			canvas.drawBitmap(achiveB.img,achiveB.left,achiveB.top,filPaW);
		}else if(buttonCnt < 30){
			canvas.drawBitmap(startB.img,startB.left,startB.top,filPaW);
			canvas.drawBitmap(longB.img,longB.left,longB.top,filPaW);
			canvas.drawBitmap(stopB.img,stopB.left,stopB.top,filPaW);
		}
		canvas.drawBitmap(scoreB.img,scoreB.left,scoreB.top,null);
		canvas.drawBitmap(moreB.img,moreB.left,moreB.top,null);
		canvas.drawBitmap(elseB.img,elseB.left,elseB.top,null);
		canvas.drawBitmap(finB.img,finB.left,finB.top,null);
	}

	/**
	 * タッチ処理関連　ボタンに対するタッチのｙ座標と登録されているデータが範囲内であるかを問うif文
	 */
	@Override
	public synchronized boolean onDown(MotionEvent e) {
		//タッチしたところのｘｙ座標
		// In score mode only the idle count 45 takes a press, not the fades around it.
		if(!buttonFlag | (scoreFlag && buttonCnt == 45)){
			// x picks the column first and y then the row, so a touch between rows or outside both
			// columns leaves buttonKnd at -1.
			int x = (int)e.getX();
			int y = (int)e.getY();

			buttonKnd = -1;
			if((x >= startB.left) && (x <= startB.right)){
				if((y >= startB.top) && (y <= startB.bottom)){//start
					// On the score screen the same right-column rectangles yield codes 2, 6 and 7
					// instead of 0, 1 and 5.
					if(buttonCnt == 45){
						buttonKnd = 2;
					}else{
						buttonKnd = 0;
					}
				}
				else if((y >= longB.top) && (y <= longB.bottom)){//long
					if(buttonCnt == 45){
						buttonKnd = 6;
					}else{
						buttonKnd = 1;
					}
				}
				else if((y >= stopB.top) && (y <= stopB.bottom)){//～ing
					if(buttonCnt == 45){
						buttonKnd = 7;
					}else{
						buttonKnd = 5;
					}
				}
			}else if((x >= scoreB.left) && (x <= scoreB.right)){
				if((y >= moreB.top) && (y <= moreB.bottom)){//more
					buttonKnd = 3;
				}
				else if((y >= elseB.top) && (y <= elseB.bottom)){//else
					buttonKnd = 4;
				}
				else if((y >= scoreB.top) && (y <= scoreB.bottom)){//score
					buttonKnd = 2;
					if(scoreFlag){
						//スコアボタンを再度押した場合リザルトを離脱
						initial();
						return true;
					}
					scoreFlag = true;
				}
			}
			// At 45 buttonFlag is already true and the step to 46 starts the score-screen exit;
			// from 15 it gives 16 and the normal fade-out.
			if(buttonKnd != -1){
				if(buttonCnt != 45){
					buttonFlag = true;
				}
				buttonCnt++;
				// Moves the curve one step past its stop, so later update calls keep counting and
				// slide the title back out.
				titleQ.toriger(false);
			}
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * タッチイベント関連
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event counts as handled whatever the detector returns, so the view keeps receiving
		// the rest of each gesture.
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
