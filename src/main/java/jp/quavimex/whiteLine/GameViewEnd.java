/*
 * Runs a tap-the-black-block step game on a SurfaceView. A render thread started in surfaceCreated
 * loops while drawFlag is set: it clears the canvas, dispatches on gameScean to one draw routine
 * per scene, then sleeps for the time FPSManager gives. Touches arrive on the UI thread through
 * the GestureDetector into onDown, which judges taps with hantei and changes scenes; update and
 * onDown are synchronized since both change the shared step, timer and flag fields. A round moves
 * through scene -1 (info question), 0 (countdown), 1 (play) and 2 (miss or time-up), then -2
 * (achievement) or 4 (ranking), and retry calls initial to return to the countdown.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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

/*
 * setParam....パラメータのセット
 * initial....初期化（もう１回プレイさせるときにこれを呼ぶ）
 * destroy....終了したときに使っているものの解放
 * 
 * タッチイベント
 * onDown....ボタン説明
 * hantei....当たり判定
 * setScore....スコアをセット
 * 
 * drawCountDown....カウントダウン
 * update....アップデート
 * draw....通常時の描画メソッド
 * drawShark....サメだった時の描画
 * drawSafe....ぬけだした時の、描画
 * drawResult....ResultScean
 * drawAchive....Archive画面のとき
 * 
 * score2string....スコアを文字列にして
 * zoom ....ズーム画像の取得メソッド（タッチしているときにズームを出す）
 * 
 * 
 */
public class GameViewEnd extends SurfaceView implements SurfaceHolder.Callback ,Runnable,GestureDetector.OnGestureListener{
	
	private SurfaceHolder holder;
	private Thread thread;
	private Context context;
	private Handler activityHandler;
	private SQLiteEngin sql;
	
	//初期化やリセットを加えなくてもよいフィールド変数//
	private GestureDetector gestureDetector;//タッチ検知
	/**
	 * Written on the UI thread by the surface callbacks and read by the render loop on each pass;
	 * volatile so the loop sees the change and stops.
	 */
	public volatile boolean drawFlag;//whileを動かす
	private int width;//画面サイズ
	private int height;
	/**
	 * A quarter of the screen height and width, so the board is a 4x4 grid of disX by disY cells;
	 * for example 1080x1920 gives 270x480 cells.
	 */
	private int disY;//Blockのだいたいの大きさ
	private int disX;
	private BitmapUtil timeB;
	private BitmapUtil achiveB;
	private FPSManager fpsM;
	private StructBlock objectBlock;
	private StructAchive objectAchive;
	////各シーンの複数個あるBitmapの配列////
	private int footKnd;//左右どっちの足
	private Bitmap[] foot;
	private Bitmap[] cntImg;
	private Bitmap[] blockImg;
	private RectXY cntR;//CountDown画面のサイズ
	private RectXY blockR;//個別blockのサイズ
	private RectXY topR;//GameOver画面のTopボタンのサイズ
	private RectXY retryR;//GameOver画面のRetryボタンのサイズ
	private RectXY lineR;//終了を示す白線のサイズ
	private RectXY zoomR;//Zoomの画像のサイズ
	//各シーンの複数個ないBitmap//
	private Bitmap safe;//SafeSceanサイズの透明画像
	private Bitmap out;//blockを逃げ出したサイズの透明画像
	private Bitmap line;//白線
	private Bitmap zoom;//ズーム用の画像
	private Bitmap top;//Topボタン
	private Bitmap retry;//リスタートボタン
	//Paint
	private Paint pastr;//文字Paint
	private Paint palstr;//文字Paint
	private Paint paBstr;//文字Paint
	private Paint paR;//文字Paint
	private Paint paBR;//文字Paint
	private Paint paBBR;//文字Paint
	//Achive
	private int achiveNum;//アチーブを取得したかの数
	private String achiveName;//アチーブの名前
	private String achiveExplain;//アチーブの説明
	//ResultScean
	private int resultNum;//何番目でランクインしているか
	
	////ゲームの背骨についてのフィールド変数////
	private long gameTime;//ゲームの時間
	/**
	 * Frame counter reused by each scene for its own timing.
	 */
	private int sceneCnt;//カウンタ
	/**
	 * 0 while no step is sliding; hantei sets it to 1 on a hit, and update advances it each frame
	 * until it reaches 4 and the rows shift.
	 */
	private int veloCnt;//カウンタ
	//////移動関係///////
	private int velo;//スライドの値
	private int plusCnt;//ほんの一瞬+を表示するためのカウンタ
	private QuadricCurve plusQ;//+の文字を、二次曲線で移動する
	private int plusX;
	private boolean infoFlag;//Timeとかを表示するか否かのフラグ
	private BitmapUtil plusB;//+の文字画像
	/**
	 * False after a wrong tap, which blocks further taps until update moves to scene 2.
	 */
	private boolean hanteiFlag;//あたったかどうかをためるフラグ
	/**
	 * Frames counted since a wrong tap; it also drives the zoom pulse.
	 */
	private int waiteCnt;
	/////その他変数や画像////
	private int x, y;//タッチした場所
	private int gameScean;//現在のシーン
	/**
	 * Column of the last correct tap, where the foot is drawn.
	 */
	private int tempNum;//黒blockをタッチしたときに保持＆描画してあげるための変数
	private int falseNum;//間違えてタッチした列
	
	/**
	 * Column of a tap that arrived during a slide; oldFlag marks it as pending.
	 */
	private int oldNum;//前の数を取っておくやつ
	private boolean oldFlag;
		
	//////スコア関係//////////	
	private int knd;//カウントdown大きさの番号
	private long mTime;
	/**
	 * Time allowed in milliseconds; the game ends when gameTime, measured from mTime, reaches it.
	 */
	private long resultTime;
	private int correctNum;
	private String str;//文字列
		
	/**
	 * Sizes come from the default display before setParam, because every bitmap is scaled to
	 * disX/disY or to width/height. initial sets scene 0, so gameScean is overwritten afterwards
	 * to open on the info question.
	 */
	public GameViewEnd(Context context,Handler handler) {
		super(context);
		setFocusable(true);
		this.context = context;
		
		//最初に、画面サイズを取得してのち、Blockのだいたいの大きさをセット//
		WindowManager wm = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
		Display disp = wm.getDefaultDisplay();
		width = disp.getWidth();
		disX = width / 4;
		height = disp.getHeight();
		disY = height / 4;
		//ここまで
		activityHandler = handler;
		holder = getHolder();
		holder.addCallback(this);
		thread = new Thread(this);//Threadクラスのインスタンスを生成する
		gestureDetector = new GestureDetector(context, this);
		////////////////
		
		setParam(context);//パラメータのセット
		initial();
		gameScean = -1;
		
		requestFocus();
	}
	//パラメータのセット//
	private void setParam(Context context) {		
		
		/////////BlockやFootの大きさをセットしてのち、この画面の高さのBlock四つのサイズをセット//
		objectBlock = new StructBlock();//インスタンス化
		
		objectAchive = new StructAchive(context);
		sql = new SQLiteEngin(context);
		// setAchiveScore fills sql.achiveBox; a failure is swallowed, and achiveBox[5] then picks
		// between the two foot image pairs.
		try {
			sql.setAchiveScore();
		} catch (Exception e) {
			
		}

		if(sql.achiveBox[5] == 0){
			foot = new Bitmap[2];//足は第二まで
			foot[0] = readResizedBitmap(context, "left", disX, disY);
			foot[1] = readResizedBitmap(context, "right", disX, disY);
		}else{
			foot = new Bitmap[2];//足は第二まで
			foot[0] = readResizedBitmap(context, "left1", disX, disY);
			foot[1] = readResizedBitmap(context, "right1", disX, disY);
		}
		
		
		// The countdown image fills the middle half of the screen in both directions.
		cntR = new RectXY(width/4, height/4, width/4*3, height/4*3);
		cntImg = new Bitmap[3];
		cntImg[0] = readResizedBitmap(context, "cnt1", cntR.width(),cntR.height());
		cntImg[1] = readResizedBitmap(context, "cnt2", cntR.width(),cntR.height());
		cntImg[2] = readResizedBitmap(context, "cnt3", cntR.width(),cntR.height());

		blockR = new RectXY(0,0,disX, disY);
		blockImg = new Bitmap[2];
		blockImg[0] = readResizedBitmap(context, "white", blockR.width(),blockR.height());
		blockImg[1] = readResizedBitmap(context, "black", blockR.width(),blockR.height());
		
		lineR = new RectXY(0,0,width, height/4);
		line = readResizedBitmap(context, "line", lineR.width(),lineR.height());
		
		// out and safe span the full width and are two rows tall.
		out = readResizedBitmap(context, "out", width, disY*2);
		safe = readResizedBitmap(context, "safe", width, disY*2);
		
		zoomR = new RectXY(0,0,disX, disY);
		zoom = readResizedBitmap(context, "white", zoomR.width(),zoomR.height());
		
		// Only the image names differ by locale. retry sits on the left and top on the right of
		// the same band, from 75% to 85% of the height, which onDown relies on.
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals("ja")) {
			retryR = new RectXY(width/10, (int)(height/10 * 7.5), width/10*4, (int)(height/10 * 8.5));
			retry = readResizedBitmap(context, "retry_ja", retryR.width(), retryR.height());
			topR = new RectXY(width/10*6, (int)(height/10 * 7.5), width/10* 9, (int)(height/10 * 8.5));
			top = readResizedBitmap(context, "top_ja", topR.width(), topR.height()); 
		}else{
			retryR = new RectXY(width/10, (int)(height/10 * 7.5), width/10*4, (int)(height/10 * 8.5));
			retry = readResizedBitmap(context, "retry", retryR.width(), retryR.height());
			topR = new RectXY(width/10*6, (int)(height/10 * 7.5), width/10* 9, (int)(height/10 * 8.5));
			top = readResizedBitmap(context, "top", topR.width(), topR.height()); 
		}

		timeB = new BitmapUtil(context,width/10, height/10*3, width/10*9, height/10*4,"timeup"); 
		// plusB starts half a screen to the left of the view; plusQ supplies the horizontal offset
		// that update stores in plusX.
		plusB = new BitmapUtil(context, -width/2, height/10*3, 0,height/10*4,"plus"); 
		plusQ = new QuadricCurve((width/2+width/4) , 20, true);
		
		//////////////////////////////////////
		pastr = new Paint();
		pastr.setARGB(255, 255, 255, 255);
		pastr.setTextSize(height/20);
		pastr.setAntiAlias(true);
		palstr = new Paint();
		palstr.setARGB(255, 255, 255, 255);
		palstr.setTextSize(height/30);
		palstr.setAntiAlias(true);
		paBstr = new Paint();
		paBstr.setARGB(255, 0, 0, 0);
		paBstr.setTextSize(height/10);
		paBstr.setAntiAlias(true);
		paR = new Paint();
		paR.setARGB(255, 255, 0, 0);
		paR.setTextSize(height/20);
		paR.setAntiAlias(true);
		paBR = new Paint();
		paBR.setARGB(255, 255, 0, 0);
		paBR.setTextSize(height/15);
		paBR.setAntiAlias(true);
		paBBR = new Paint();
		paBBR.setARGB(255, 255, 0, 0);
		paBBR.setTextSize(height/10);
		paBBR.setAntiAlias(true);
	}
			
	/**
	 * Resets the state of one round and is called from the constructor and on retry. infoFlag,
	 * footKnd and tempNum keep their values across retries.
	 */
	private void initial(){
		plusCnt = 0;
		correctNum = 0;
		gameScean = 0;//countDown
		sceneCnt = 0;
		veloCnt = 0;
		knd = 0;
		hanteiFlag = true;
		waiteCnt = 0;
		velo = 0;

		objectBlock.initial();
		
		oldFlag = false;

		plusQ.initial();
		resultTime = 11000;
		resultNum = -1;
		achiveNum = -1;//なにも取得してない
		System.gc();
	}
	//画像などの解放(終了したとき)//
	public void destroy() {
		for (int i = 0; i < cntImg.length; i++) {
			cntImg[i].recycle();cntImg[i] = null;
		}
		blockImg[0].recycle();blockImg[0] = null;
		blockImg[1].recycle();blockImg[1] = null;
		out.recycle();out = null;
		safe.recycle();safe = null;
		top.recycle();top = null;
		retry.recycle();retry = null;
		zoom.recycle();zoom = null;
		timeB.close();timeB = null;
		plusB.close();plusB = null;
		foot[0].recycle();foot[0] = null;
		foot[1].recycle();foot[1] = null;
		line.recycle();line = null;
		if(achiveB != null){
			achiveB.close();achiveB = null;
		}
		System.gc();
	}
	///ここからSurfaceViewの４メソッド/////
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawFlag = true;
		// A Thread can only be started once, so a surface recreated after surfaceDestroyed needs a
		// fresh thread.
		if (thread.getState() == Thread.State.TERMINATED) {
			thread = new Thread(this);
		}

		fpsM = new FPSManager(30);
        thread.start();  
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing drawFlag ends the run loop. The join is retried because it may be interrupted;
		// the interrupt is restored only afterwards, since join throws at once while it is set.
		drawFlag = false;
		boolean retry = true;
		boolean interrupted = false;
		while (retry) {
			try {
				thread.join();// 終了するのを待つ
				retry = false;
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) Thread.currentThread().interrupt();
	}
	//ランdメソッド//
	@Override
	public void run() {
		while(drawFlag) {
			Canvas canvas = holder.lockCanvas();
			// Each frame clears to black first, so every scene redraws from scratch.
			canvas.drawColor(Color.BLACK);
			switch (gameScean) {
			case -1:
				drawHow(canvas);
				break;
			case 0:
				drawCountDown(canvas);//カウントダウンの描画のとき (0)
				break;
			case 1:
				update();
				draw(canvas);//通常時の描画
				break;
			case 2:
				drawShark(canvas);//サメだったときの描画
				break;
			case 3:
				drawSafe(canvas);//抜け出したときの描画
				break;
			case 4:
				drawResult(canvas);//CLeared画面
				break;
			case -2:
				drawAchive(canvas);
				break;
			}
			holder.unlockCanvasAndPost(canvas);
			try {
				TimeUnit.NANOSECONDS.sleep(fpsM.state());
			} catch (Exception e) {
			
			}
		}	
	}
	/**
	 * Draws the white bottom row and the foot behind the safe overlay, with each line centred by
	 * subtracting its measured width. YES is on the left and NO on the right to match onDown,
	 * where a tap in the left half sets infoFlag.
	 */
	public void drawHow(Canvas canvas){
		for (int i = 0; i < 4; i++) {
			canvas.drawBitmap(blockImg[0], disX*i, disY*3, null);
		}
		canvas.drawBitmap(foot[footKnd], tempNum*disX, disY*3, null);
		canvas.drawBitmap(safe, 0, 0, null);
		Locale locale = Locale.getDefault();
		if(locale.getLanguage().equals("ja")){
			str = "歩数と残り時間を";
			canvas.drawText(str, (width-paR.measureText(str))/2, (int)(height/10 * 5.5), paR);
			str = "表示しますか？";
			canvas.drawText(str, (width-paR.measureText(str))/2, height/10 * 6, paR);
			str = "はい       いいえ";
			canvas.drawText(str, (width-paR.measureText(str))/2, height/10 * 7, paR);
		}else{
			str = "Would you like to" ;
			canvas.drawText(str, (width-paR.measureText(str))/2, (int)(height/10 * 5.5), paR);
			str = "display time and steps?" ;
			canvas.drawText(str, (width-paR.measureText(str))/2, height/10 * 6, paR);
			str = "YES       NO" ;
			canvas.drawText(str, (width-paR.measureText(str))/2, height/10 * 7, paR);
		}
	}
	private synchronized void update(){
		gameTime = System.currentTimeMillis() - mTime;
		
		if(veloCnt > 0){
			veloCnt++;
			// velo = disY - disY/25*(veloCnt-5)^2. With disY 480, veloCnt 2 gives 307 and 3 gives
			// 403. At veloCnt 4 the value 460 is zeroed below before drawing, and the rows shift
			// by one full row instead.
			velo = (int) (-(float)(disY)/25*(veloCnt-5)*(veloCnt-5)+disY);//上に凸の2次関数でスライド量を求める
			if(veloCnt >= 4){
				// This runs once per step, at the end of its slide, so reaching 50, 100 and so on
				// adds 10 s and restarts the + animation.
				if(correctNum != 0 && correctNum % 50 == 0){
					plusQ.initial();
					plusCnt++;
					resultTime += 10000;//10秒足す
				}
				veloCnt = 0;
				velo = 0;
				objectBlock.update();
				// A tap that came in during the slide is judged now, against the rows after the
				// shift.
				if(oldFlag){
					oldFlag = false;
					hantei(oldNum);
				}
				hanteiFlag = true;//次のタッチの判定を可に
			}
			
		}else{//移動veloCnt != 0のときの、サメ判定や、
			// After a miss, 16 frames pass while the zoom pulse plays before the scene turns to 2.
			if(!hanteiFlag){//falseの時候
				waiteCnt++;
				if(waiteCnt > 15){
					waiteCnt = 0;
					hanteiFlag = true;
					gameScean = 2;//サメに
				}
			}			
		}
		// The + slides in and out over 50 frames of play, whether or not a step is sliding.
		if(plusCnt > 0){
			plusCnt++;
			plusX = plusQ.update();
			if(plusCnt == 30){
				plusQ.toriger(true);
			}else if(plusCnt > 50){
				plusCnt = 0;
			}
		}
		// Time-up is checked every frame of play and switches to scene 2 once any slide has
		// finished and veloCnt is back to 0.
		if(resultTime - gameTime <= 0){
			if(veloCnt == 0) gameScean = 2;//timeを表示
		}
	}
	//カウントダウンの描画
	private void drawCountDown(Canvas canvas){
		// Each image stays 21 frames: knd 0, 1 and 2 show cnt3, cnt2 and cnt1. On the third
		// rollover play starts with mTime as the clock's zero, and the return skips drawing
		// because cntImg[2-knd] would be index -1.
		sceneCnt++;
		if(sceneCnt > 20){
			sceneCnt = 0;
			knd++;
			if(knd > 2){
				gameScean = 1;
				mTime = System.currentTimeMillis();
				return;
			}
		}
		canvas.drawBitmap(cntImg[2-knd], cntR.left, cntR.top, null);
	}
	
	@Override
	public void draw(Canvas canvas){
		// Row i is drawn at (3-i)*disY+velo, so row 0 is the bottom row, row 1 is the row hantei
		// checks, and row 4 sits above the screen and slides in. blockKnd values index blockImg,
		// so they must be 0 (white) or 1 (black).
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				canvas.drawBitmap(blockImg[objectBlock.blockKnd[i][j]], j*disX, ((3-(i))*disY+velo), null);
			}
		}
		if(correctNum == 0 ||(correctNum == 1 && velo > 0))	canvas.drawBitmap(line, lineR.left, height/4*3 + velo, null);//0のとき、1のときは足したときに書く
		
		// While sliding, the foot moves down with row 1, where it was placed; otherwise it stands
		// in the bottom row.
		if(velo>0){
			canvas.drawBitmap(foot[footKnd], tempNum*disX, disY*2+velo, null);
		}else{
			canvas.drawBitmap(foot[footKnd], tempNum*disX, disY*3, null);
		}
		
		// After a miss, the pulsing zoom image covers the wrong cell in row 1.
		if(!hanteiFlag){
			canvas.drawBitmap(zoom(), zoomR.left+falseNum*disX, zoomR.top+disY*2, null);
		}
		if(infoFlag){
			str = score2string((int) (resultTime-gameTime),0);
			canvas.drawText(str, width/10, height/10*2, paBBR);
			canvas.drawText(""+correctNum, width/10, height/10*3, paBBR);
			if(plusCnt > 0){
				canvas.drawBitmap(plusB.img, plusX+plusB.left, plusB.top, null);
			}
		}
	}	
	/**
	 * Saves the score on the frame when sceneCnt is 1, then switches to the ranking after 41
	 * frames.
	 */
	public void drawSafe(Canvas canvas) {
		for (int i = 0; i < 4; i++) {
			canvas.drawBitmap(blockImg[objectBlock.blockKnd[0][i]], disX*i, disY*3, null);
		}
		canvas.drawBitmap(line, lineR.left, height/4*2, null);
		canvas.drawBitmap(foot[footKnd], tempNum*disX, disY*3, null);
		canvas.drawBitmap(safe, 0, 0, null);
		if(sceneCnt == 1){
			try {
				setScore(correctNum);
			} catch (Exception e) {
			}
		}
		sceneCnt++;
		if(sceneCnt > 40){
			gameScean = 4;
			sceneCnt = 0;
		}
	}
	/**
	 * Entered from update with sceneCnt at 0, so setScore runs once, on the second frame, and any
	 * error from it is ignored. After 46 frames it moves to the achievement scene if setScore
	 * reported one, otherwise to the ranking.
	 */
	public void drawShark(Canvas canvas){
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				canvas.drawBitmap(blockImg[objectBlock.blockKnd[i][j]], j*disX, ((3-(i))*disY+velo), null);
			}
		}
		if(correctNum == 0) canvas.drawBitmap(line, lineR.left, height/4*3, null);
		canvas.drawBitmap(out, 0, 0, null);
		// The time-up image appears only when time ran out, which tells a time-up apart from a
		// miss.
		if(resultTime-gameTime <= 0) canvas.drawBitmap(timeB.img, timeB.left, timeB.top, null);
		if(sceneCnt == 1){
			try {
				setScore(correctNum);
			} catch (Exception e) {
			}
		}
		sceneCnt++;
		if(sceneCnt > 45){
			if(achiveNum != -1)gameScean = -2;
			else gameScean = 4;
			gameTime = 0;
			sceneCnt = 0;
		}
	}
	/**
	 * Lists the ten stored scores and draws the row equal to resultNum in red; -1 matches no row.
	 */
	public void drawResult(Canvas canvas){
		if(sceneCnt < 2) sceneCnt++;
		str = score2string(correctNum,1);
		canvas.drawText(str, (width-paBR.measureText(str))/2, height/10, paBR);
		for (int i = 0; i < 10; i++) {//CLEARED PART
			// The shorter gap after 10 keeps the colons aligned.
			if(i == 9){
				//1をつけるためのsetting
				canvas.drawText(i+1 + " :", (float)(width/10*2.5), height/5+height/20*i, pastr);
			}else{
				canvas.drawText(i+1 + "   :", (float)(width/10*2.5), height/5+height/20*i, pastr);
			}
			if(resultNum  == i){
				str = score2string(sql.scoreBox[i],1);
				canvas.drawText(str, (float)(width/10*5.5), height/5+height/20*i, paR);
			}else{
				str = score2string(sql.scoreBox[i],1);
				canvas.drawText(str, (float)(width/10*5.5), height/5+height/20*i, pastr);
			}
		}
		canvas.drawBitmap(retry, retryR.left, retryR.top, null);
		canvas.drawBitmap(top, topR.left, topR.top, null);
	}
	public void drawAchive(Canvas canvas){
		str = score2string(correctNum,1);
		canvas.drawText(str, (width-paBR.measureText(str))/2, height/10*2, paBR);
		if(achiveB != null){
			canvas.drawBitmap(achiveB.img, achiveB.left, achiveB.top - height/10, null);
			canvas.drawText(achiveName, (width - pastr.measureText(achiveName))/2, height/10*6, pastr);
			canvas.drawText(achiveExplain, (width - palstr.measureText(achiveExplain))/2, (int)(height/10*6.5), palstr);
		}
		str = "Tap to Next";
		canvas.drawText(str, (width-paR.measureText(str))/2, height/10*8, paR);
	}
	/**
	 * With knd 0 the score is milliseconds shown as seconds with three decimals, padding the
	 * remainder: 4075 gives 4.075, 3005 gives 3.005 and 12340 gives 12.340. Any other knd prints
	 * the plain integer.
	 */
	private String score2string(int score,int knd){
		String sStr;
		if(knd == 0){//SHARK
			if(score == 0){
				sStr = "0";
			}else{
				int sE,sNum;
				sE = score / 1000;
				sNum = score - sE*1000;
				if(sNum < 10){
					sStr = sE + ".00" + sNum;
				}else if(sNum < 100){
					sStr = sE + ".0" + sNum;
				}else{
					sStr = sE + "." + sNum;
				}
			}
		}else{
			sStr = "" + score;
		}
		return sStr;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}
	@Override
	public synchronized boolean onDown(MotionEvent e) {
		y = (int) e.getY();
		x = (int) e.getX();
		switch (gameScean) {
		
		case -2:
			gameScean = 4;
			sceneCnt = 0;
			break;
		case -1:
			if(x < width/2) infoFlag = true;
			else infoFlag = false;
			sceneCnt = 0;
			gameScean = 0;
			break;
		case 1: //ゲーム中
			//あたり判定
			if(hanteiFlag && (y >= disY*1 && y <= disY*3.5)){//hanteiもtrueで、範囲がBlockの場所だったら
									//移動中ならば先送り
				if(veloCnt != 0){
					oldNum = x/disX;
					oldFlag = true;
					break;
				}
				hantei(x/disX);//0~３の数
			}
			break;
		case 4://RRETRY画面
			// Both buttons share one vertical band, so a single y test covers them.
			if (y >= retryR.top && y <= retryR.bottom) {
				if (x >= retryR.left && x <= retryR.right) {
					// initial sets scene 0, so retry goes straight to the countdown.
					initial();
					break;
				} else if (x >= topR.left && x <= topR.right) {
					// The Top button only sends what = -1 to the activity's handler.
					Message message = new Message();
					message.what = -1;
					activityHandler.sendMessage(message);
				}
			}
			break;
		}
		return true;
	}
	/**
	 * Checks row 1, the row just above the foot. A black block (1) counts the step, moves the foot
	 * to that column and starts the slide. Anything else records the column and clears hanteiFlag,
	 * which starts the miss wait in update and the zoom in draw.
	 */
	public void hantei(int touchNum){
		if(objectBlock.blockKnd[1][touchNum] == 1){//あたり
			hanteiFlag = true;
			veloCnt++;
			correctNum++;
			tempNum = touchNum;//書き込むためのゲットする
			if(footKnd == 0) footKnd = 1;
			else footKnd = 0;
		}else{
			hanteiFlag = false;
			falseNum = touchNum;
		}
	}
	/**
	 * compalateNum gives the rank that drawResult highlights, and endAchive returns an achievement
	 * number or -1. For an achievement, its image, name and text are loaded for drawAchive.
	 */
	private void setScore(int correctNum) throws Exception{
		resultNum = sql.compalateNum(correctNum);//順位
		sql.setScoreNum();
		achiveNum = sql.endAchive(correctNum);
		if(achiveNum != -1){
			if(achiveB != null) achiveB.close();//前回の実績画像を解放
			achiveB = new BitmapUtil(context,width/10*3,height/10*4,width/10*7,height/10*6,"achive"+achiveNum);
			achiveName = objectAchive.getName(achiveNum);
			achiveExplain = objectAchive.getExplain(achiveNum);
		}
	}
	/**
	 * Builds a new scaled copy on every frame of a miss. rate = 1 + sin(11.25° * waiteCnt) rises
	 * from 1 to 2 at waiteCnt 8 and falls back toward 1 by 16. zoomR is offset by half of the
	 * extra size; for example, rate 1.5 with disX 270 passes -67.
	 */
	private Bitmap zoom(){
		float rate = 1 + (float) Math.sin(Math.toRadians(11.25f*waiteCnt));
		final Matrix matrix = new Matrix();
		matrix.postScale(rate, rate);
		zoomR.changeRect((int) -((rate-1)*disX/2), (int) (-((rate-1)*disY/2)));
		return Bitmap.createBitmap(zoom, 0, 0, zoom.getWidth(), zoom.getHeight(), matrix, true);
	}
	/**
	 * Decodes a drawable by name in two passes. The first reads only the bounds; the second
	 * decodes subsampled by the larger ratio, truncated, so 1000x800 into 270x480 gives max(3.7,
	 * 1.67) = 3. The matrix then scales the result to exactly reWidth by reHeight.
	 */
	private static Bitmap readResizedBitmap(Context context,String str, float reWidth,float reHeight) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier(str,"drawable", context.getPackageName());
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, id, opt);
		opt.inSampleSize = (int) Math.max(opt.outWidth / reWidth, opt.outHeight / reHeight);
		opt.inJustDecodeBounds = false;
		Bitmap img = BitmapFactory.decodeResource(resources, id, opt);
		Matrix matrix = new Matrix();
		matrix.postScale(reWidth / img.getWidth(), reHeight / img.getHeight());
		Bitmap resized = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),matrix, true);
		// createBitmap hands back img itself when the scale is 1.
		if(resized != img) img.recycle();
		return resized;
	}
	/**
	 * The remaining gesture callbacks do nothing and report the event as not handled.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {//皮だけ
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
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	public boolean onUp(MotionEvent e) {
		return false;
	}
}
