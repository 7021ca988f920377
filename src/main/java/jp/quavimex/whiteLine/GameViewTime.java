/*
 * Runs the timed mode of a tap game on a SurfaceView: a render thread started in surfaceCreated
 * loops over scenes held in gameScean (0 countdown, 1 play, 2 failure, 3 finish, 4 ranking, -2
 * achievement), drawing one frame per pass and pacing itself with FPSManager. Touches arrive on
 * the UI thread through GestureDetector into onDown, which judges taps with hantei; update and
 * onDown are both synchronized on this view, so a tap is never handled halfway through an update.
 * A wrong tap leads to the failure scene, while 50 correct taps scroll the finish line into place.
 * Either ending records the score through SQLiteEngin and may unlock an achievement before the
 * ranking screen.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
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

public class GameViewTime extends SurfaceView implements SurfaceHolder.Callback, Runnable,GestureDetector.OnGestureListener
{
	private Context context;
	/**
	 * Written by the surface callbacks on the UI thread and read by run on each pass; false ends
	 * the render loop.
	 */
	public volatile boolean drawFlag;
	private SurfaceHolder holder;
	private Thread thread;
	/**
	 * Coordinates of the last touch, as read by onDown.
	 */
	private int x,y;
	private GestureDetector gestureDetector;//タッチイベント用
	private StructBlock objectBlock;//構造体オブジェクト
	private StructAchive objectAchive;
	private FPSManager fpsM;

	private int correctNum;//正解数
	private int gameScean;//画面
	private int sceneCnt;//画面内カウント
	/**
	 * 0 while the blocks rest; hantei raises it to 1, and update steps it each frame until it
	 * reaches 4, where the slide ends.
	 */
	private int veloCnt;//速度カウント
	/**
	 * Downward pixel offset added to the block rows and the foot during a slide.
	 */
	private int velo;//移動距離
	private int width;
	private int disX;
	private int height;
	private int disY;
	/**
	 * Counts slides finished after the 48th correct tap; run switches to the finish scene when it
	 * reaches 3.
	 */
	private int lineCnt;
	private int knd;//カウントイメージ
	/**
	 * Column of the last correct tap, where the foot is drawn.
	 */
	private int tempNum;
	private int waiteCnt;//フラグ経過時間
	/**
	 * False from a wrong tap until the failure scene starts; while false, onDown ignores taps in
	 * play.
	 */
	private boolean hanteiFlag;//判定用
	private int falseNum;
	/**
	 * oldFlag and oldNum hold at most one tap made during a slide, to be judged once the slide
	 * ends.
	 */
	private boolean oldFlag;
	private int oldNum;//過去の判定数

	/**
	 * -1 means the last recorded score unlocked no achievement.
	 */
	private int achiveNum;
	private String achiveName;
	private String achiveExplain;
	private RectXY cntR;//カウントダウン画像範囲
	private Bitmap[] cntImg=new Bitmap[3];//カウント画像
	private RectXY blockR;//ブロック画像範囲
	private Bitmap[] blockImg=new Bitmap[2];//ブロック画像
	private Bitmap[] foot=new Bitmap[2];
	private int footKnd;//足画像
	private RectXY lineR;//ライン画像範囲
	private Bitmap line;//ライン画像
	private RectXY retryR;//リトライ画像範囲
	private Bitmap retry;//リトライ画像
	private RectXY topR;//タイトル画像範囲
	private Bitmap top;//タイトル画像
	private Bitmap out;
	private Bitmap safe;
	private RectXY zoomR;
	private Bitmap zoom;
	private BitmapUtil achiveB;

	private Paint pastr;
	private Paint palstr;
	private Paint paBstr;
	private Paint paR;
	private Paint paBR;
	private Paint paBBR;

	private Handler activityHandler;
	private long mTime;//現在時間格納
	private long gameTime;//ゲーム終了時間格納
	/**
	 * Row of the ranking drawn in red; -1 highlights none.
	 */
	private int resultNum;//スコアと比較しこの順位をボールドR

	private SQLiteEngin sql;//SQL

    public GameViewTime(Context context, Handler handler) {
        super(context);
        // フレームがフォーカスを受けられるようにfocusableをtrueに
        this.setFocusable(true);
        this.context = context;

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        this.width = disp.getWidth();
        // A quarter of the display in each direction gives one grid cell, e.g. 1080x1920 gives
        // 270x480.
        this.disX=width/4;//ブロック画像幅
        this.height = disp.getHeight();
        this.disY=height/4;//ブロック画像高さ
        
    	activityHandler = handler;
        
        //サーフェイスホルダを取得してコールバックを追加
        holder = getHolder();
        holder.addCallback(this);

        //スレッド作成
        this.thread = new Thread(this); 

        gestureDetector = new GestureDetector(context, this);//ジェスチャークラス

        // setParam must come before initial, because initial calls objectBlock.initial on the
        // object setParam creates.
        setParam(context);//設定値

	    initial();//初期化
	    // フォーカスを要求
	    this.requestFocus();
    }

    private void setParam(Context context){
        objectBlock=new StructBlock();
        objectAchive=new StructAchive(context);

		//SQLite初期化
		sql = new SQLiteEngin(context);

		// Errors are swallowed, so loading goes on with whatever achiveBox then holds.
		try {sql.setAchiveScore();} catch (Exception e) {}
        
        // A nonzero achiveBox[2] switches the footprints to the left0/right0 images.
        if(sql.achiveBox[2]==0){
    	    foot[0]=readResizedBitmap(context,"left",disX,disY);//足画像
    	    foot[1]=readResizedBitmap(context,"right",disX,disY);
        }else{
    	    foot[0]=readResizedBitmap(context,"left0",disX,disY);//足画像
    	    foot[1]=readResizedBitmap(context,"right0",disX,disY);
        }

	    // The countdown images fill the middle half of the screen in both directions.
	    cntR=new RectXY(width/4,height/4,width/4*3,height/4*3);//カウント画像描画領域
	    cntImg=new Bitmap[3];//カウント画像
	    cntImg[0]=readResizedBitmap(context,"cnt1",cntR.width(),cntR.height());
	    cntImg[1]=readResizedBitmap(context,"cnt2",cntR.width(),cntR.height());
	    cntImg[2]=readResizedBitmap(context,"cnt3",cntR.width(),cntR.height());

	    blockR=new RectXY(0,0,disX,disY);//ブロック画像描画領域
	    blockImg=new Bitmap[2];//ブロック画像
	    blockImg[0]=readResizedBitmap(context,"white",blockR.width(),blockR.height());
	    blockImg[1]=readResizedBitmap(context,"black",blockR.width(),blockR.height());

	    lineR=new RectXY(0,0,width,height/4);//ライン画像領域
	    line=readResizedBitmap(context,"line",lineR.width(),lineR.height());//ライン画像

       // The out and safe banners span the full width and the top two rows of cells.
       out=readResizedBitmap(context,"out",width,disY*2);
       safe=readResizedBitmap(context,"safe",width,disY*2);
       
       zoomR=new RectXY(0,0,disX,disY);
       zoom=readResizedBitmap(context,"white",zoomR.width(),zoomR.height());

	    Locale locale = Locale.getDefault();
  	    if(locale.getLanguage().equals("ja")){//言語判定

    	    // Both buttons share the band from 75% to 85% of the height; onDown tests that band
    	    // once for both. With height 1920, height/10 is 192, giving 1440 to 1632.
    	    retryR=new RectXY(width/10,(int)(height/10*7.5),width/10*4,(int)(height/10*8.5));//リトライ画像領域
    	    retry=readResizedBitmap(context,"retry_ja",retryR.width(),retryR.height());//リトライ画像

    	    topR=new RectXY(width/10*6,(int)(height/10*7.5),width/10*9,(int)(height/10*8.5));//タイトル画像領域
    	    top=readResizedBitmap(context,"top_ja",topR.width(),topR.height());//タイトル画像
  	    }else{
    	    retryR=new RectXY(width/10,(int)(height/10*7.5),width/10*4,(int)(height/10*8.5));//リトライ画像領域
    	    retry=readResizedBitmap(context,"retry",retryR.width(),retryR.height());//リトライ画像

    	    topR=new RectXY(width/10*6,(int)(height/10*7.5),width/10*9,(int)(height/10*8.5));//タイトル画像領域
    	    top=readResizedBitmap(context,"top",topR.width(),topR.height());//タイトル画像
  	    }

	    //文字描画用
	   	pastr = new Paint();
	    // Text sizes are fractions of the display height, so text scales with the screen.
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

	    paR=new Paint();
	    paR.setARGB(255, 255, 0, 0);
	    paR.setTextSize(height/20);
	    paR.setAntiAlias(true);

	    paBR=new Paint();
	    paBR.setARGB(255, 255, 0, 0);
	    paBR.setTextSize(height/15);
	    paBR.setAntiAlias(true);

	   	paBBR = new Paint();
	   	paBBR.setARGB(255, 255, 0, 0);
	   	paBBR.setTextSize(height/10);
	   	paBBR.setAntiAlias(true);
    }
    
    /**
     * Puts the game back at the countdown; the constructor and the Retry button both use it.
     */
    private void initial(){//初期化
    	correctNum=0;
    	gameScean=0;
    	sceneCnt=0;
    	veloCnt=0;
    	lineCnt=0;
    	knd=0;
    	hanteiFlag=true;
    	waiteCnt=0;
    	
    	velo=0;
    	objectBlock.initial();//ブロック初期化
    	oldFlag=false;

    	resultNum=-1;
    	achiveNum=-1;
    	System.gc();//ガベージ実行
    }
 
    /** ゲーム画面の終了時にメモリを解放する。 */
    public void destroy() {
    	// Run this only after the render thread has stopped, since the draw methods read these
    	// fields and would meet null.
    	for(int n=0;n<3;n++){
    		cntImg[n].recycle();
    		cntImg[n]=null;
    	}
           blockImg[0].recycle();
           blockImg[0]=null;
           blockImg[1].recycle();
           blockImg[1]=null;
           out.recycle();
           out=null;
           safe.recycle();
           safe=null;
           top.recycle();
           top=null;
           retry.recycle();
           retry=null;
           zoom.recycle();
           zoom=null;
           foot[0].recycle();
           foot[0]=null;
           foot[1].recycle();
           foot[1]=null;
           line.recycle();
           line=null;
           if(achiveB!=null){
               achiveB.close();
               achiveB=null;
           }
           System.gc();//ガベージ実行
	}

	/** SurfaceHolder の生成時に呼び出される。 */
    public void surfaceCreated(SurfaceHolder holder) { 
        this.drawFlag = true;
        // A Thread can be started only once, so a terminated thread from an earlier surface is
        // replaced; a thread that was never started is used as is.
        if(thread.getState() == Thread.State.TERMINATED){
            this.thread = new Thread(this);
        }

        //タイマー用
        fpsM = new FPSManager(30);

        thread.start();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    /** SurfaceHolder の破棄時に呼び出される。  */
    public void surfaceDestroyed(SurfaceHolder holder) {
    	// ゲームスレッドの終了
        this.drawFlag = false;
        boolean retry = true;
        boolean interrupted = false;
        while (retry) {
            try {
                // Waits until run() has seen drawFlag false. On interrupt the join is retried, and
                // the flag is restored only afterwards, since join throws at once while it is set.
                this.thread.join();
                retry = false;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }

	public void run() {
		while (drawFlag) {
			// 描画用のキャンバスを取得
			Canvas canvas = holder.lockCanvas();
			canvas.drawColor(Color.BLACK);

			switch(gameScean){//ループ振り分け
			case 0://カウントダウン
				drawCountDown(canvas);
				break;
			case 1://ゲームメイン
				update();
				draw(canvas);
				// Checked after update, so the third finished slide after the 48th correct tap
				// ends play on the same frame.
				if(lineCnt>=3){
					gameScean=3;
				}
				break;
			case 2://サメ
				drawShark(canvas);
				break;
			case 3://セーフ
				drawSafe(canvas);
				break;
			case 4://リザルト
				drawResult(canvas);
				break;
			case -2://実績
				drawAchive(canvas);
			default:
				break;
			}
			
			// キャンバスを破棄し、描画完了に
			holder.unlockCanvasAndPost(canvas);
			
			try {
    			// Sleeps for the nanoseconds FPSManager returns; an interrupt is ignored, and the
    			// loop then rechecks drawFlag.
    			TimeUnit.NANOSECONDS.sleep(fpsM.state());
		    } catch (Exception e) {}
		}
	}

	/**
	 * 情報更新
	 */
    private synchronized void update(){
    	// Milliseconds since the countdown ended; update runs only in scene 1, so the value stays
    	// frozen once play ends and becomes the final time.
    	gameTime=System.currentTimeMillis()-mTime;
		if(veloCnt>0){
			veloCnt++;
			// A downward parabola in veloCnt: with disY 480, veloCnt 2 gives -19.2*9+480 = 307
			// pixels and veloCnt 3 gives 403, and at 4 the slide ends.
			velo=(int)(-(float)disY/25*(veloCnt-5)*(veloCnt-5)+disY);
			if(veloCnt>=4){
				if(correctNum>=48)lineCnt++;
				veloCnt=0;
				velo=0;
				objectBlock.update();//ブロック更新
				// A queued tap is judged only after objectBlock.update has run for the slide.
				if(oldFlag){
					oldFlag=false;
					hantei(oldNum);
				}
				hanteiFlag=true;
			}
		}else if(!hanteiFlag){
			waiteCnt++;
			// After 16 frames of the pulsing marker, play moves to the failure scene.
			if(waiteCnt>15){
				waiteCnt=0;
				hanteiFlag=true;
				gameScean=2;//サメのループ
			}
		}
    }
    
    private void drawCountDown(Canvas canvas){//カウントダウンの描画
    	sceneCnt++;
    	// Each countdown image stays for 21 frames, shown in the order cnt3, cnt2, cnt1 through
    	// cntImg[2-knd].
    	if(sceneCnt>20){
    		sceneCnt=0;
    		knd++;
    		if(knd>2){
    			gameScean=1;//ゲームのループ
    			mTime=System.currentTimeMillis();//時間開始
    			return;//描画をスキップ
    		}
    	}
    	canvas.drawBitmap(cntImg[2-knd], cntR.left, cntR.top, null);
    }

    /**
     * ゲームメイン描画
     */
    public void draw(Canvas canvas){
    		for(int n=0;n<5;n++){
    			for(int m=0;m<4;m++){
    				// Row n is drawn at (3-n)*disY plus velo: row 0 is the bottom row, and row 4
    				// starts one cell above the screen and slides in. Row 1, at 2*disY, is the row
    				// hantei checks.
    				canvas.drawBitmap(blockImg[objectBlock.blockKnd[n][m]], disX*m, velo+(3-n)*disY, null);
    			}
    		}

			// The start line sits under the bottom row until the first slide has carried it off
			// the screen.
			if(correctNum==0||(correctNum==1&&velo>0)){//スタート時ライン描画、スキップ補正含む
    			canvas.drawBitmap(line, lineR.left,height/4*3+velo,null);
			}else if(correctNum>=48){
    			// The finish line enters from above: lineCnt 0 puts it at -height/4, and at 2 it
    			// has reached height/4 before the last slide.
    			canvas.drawBitmap(line, lineR.left,-height/4+height/4*lineCnt+velo,null);
			}
			//足描画
			if(velo>0){
    			canvas.drawBitmap(foot[footKnd], disX*tempNum,velo+disY*2,null);
			}else{
	    		canvas.drawBitmap(foot[footKnd], disX*tempNum,disY*3,null);
			}

    		// zoom builds a new scaled bitmap on every frame while a wrong tap is shown.
    		if(!hanteiFlag)canvas.drawBitmap(zoom(), zoomR.left+disX*falseNum,zoomR.top+disY*2, null);
    }
    
    /*
     * サメループ
     */
    public void drawShark(Canvas canvas){
    		for(int n=0;n<5;n++){
    			for(int m=0;m<4;m++){
    				canvas.drawBitmap(blockImg[objectBlock.blockKnd[n][m]], disX*m, velo+(3-n)*disY, null);
    			}
    		}
			if(correctNum==0){
    			canvas.drawBitmap(line, lineR.left,height/4*3,null);
			}

    		canvas.drawBitmap(out, 0,0, null);

    		// sceneCnt is 0 on entry, so the score is recorded exactly once, on the second frame;
    		// 0 marks a failed run.
    		if(sceneCnt==1){
    			try {
		    		setScore(0);
    			} catch (Exception e) {}
    		}

    		sceneCnt++;
    		// After 46 frames, gameTime is cleared so the ranking screen shows OUT.
    		if(sceneCnt>45){
    			gameTime=0;
    			gameScean=4;
    			sceneCnt=0;
    		}
    }
    
    /*
     * 生き残りループ
     */
    public void drawSafe(Canvas canvas){

    		for(int n=0;n<4;n++){
    			canvas.drawBitmap(blockImg[objectBlock.blockKnd[0][n]],disX*n, disY*3, null);
    		}
    		canvas.drawBitmap(line, lineR.left,height/4*2,null);
			canvas.drawBitmap(foot[footKnd], disX*tempNum,disY*3,null);

    		canvas.drawBitmap(safe, 0,0, null);
    		if(sceneCnt==1){
    			try {
    				// Records the time that update froze when play ended.
    				setScore((int) gameTime);
    			} catch (Exception e) {}
    		}
    		
    		sceneCnt++;
    		// Goes to the achievement screen only when setScore found one unlocked.
    		if(sceneCnt>40){
    			if(achiveNum!=-1){
    				gameScean=-2;
    			}else{
    				gameScean=4;
    			}
    			sceneCnt=0;
    		}
    }

    public void drawResult(Canvas canvas){//リザルト
    	String text;
    	
    	if(sceneCnt<2)sceneCnt++;
    	
    	if(gameTime!=0){
    		text=score2string((int) gameTime);
    	}else{
    		text="OUT";
    	}
    	canvas.drawText(text,((width-paBR.measureText(text))/2), height/10, paBR);
		for(int n=0;n<10;n++){
			// The label "10" has one more digit, so it gets fewer spaces to stay aligned with the
			// other labels.
			if(n==9){
				canvas.drawText((n+1)+" :", (float) (width/10*2.5), height/5+((height/20)*n),pastr);
			}else{
				canvas.drawText((n+1)+"   :", (float) (width/10*2.5), height/5+((height/20)*n),pastr);
			}
			if(resultNum==n){
				canvas.drawText(score2string(sql.scoreBox[n]), (float) (width/10*5.5), height/5+((height/20)*n), paR);
			}else{
				canvas.drawText(score2string(sql.scoreBox[n]), (float) (width/10*5.5), height/5+((height/20)*n), pastr);
			}
		}
        canvas.drawBitmap(retry, retryR.left, retryR.top, null);
        canvas.drawBitmap(top, topR.left, topR.top, null);
    }

    public void drawAchive(Canvas canvas){//実績
    	String text=score2string((int) gameTime);

    	canvas.drawText(text,(width-paBR.measureText(text))/2, height/10*2, paBR);

    	if(achiveB!=null){
    		canvas.drawBitmap(achiveB.img, achiveB.left, achiveB.top-height/10, null);
    		canvas.drawText(achiveName,(width-pastr.measureText(achiveName))/2, height/10*6, pastr);
    		canvas.drawText(achiveExplain,(width-palstr.measureText(achiveExplain))/2, (int)(height/10*6.5), palstr);
    	}
    	
    	text="Tap to Next";
    	canvas.drawText(text,(width-paR.measureText(text))/2, height/10*8, paR);
    }

    /*
     * 数値を時間情報に。
     */
    private String score2string(int score){
		String clearT;
		if(score==0){
			clearT="0";
		}else{
			// Splits milliseconds into seconds and a three-digit fraction: 12345 gives "12.345",
			// 12045 gives "12.045" and 12005 gives "12.005".
			int left = score/1000;
			int right=score-left*1000;
			if(right<10){
				clearT=left+".00"+right;
			}else if(right<100){
				clearT=left+".0"+right;
			}else{
				clearT=left+"."+right;
			}
		}
		return clearT;
    }

    /** タッチイベントを取得する。 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * タッチダウンを取得する。
     */
    @Override
    public synchronized boolean onDown(MotionEvent e) {
        y = (int) e.getY();
        x = (int) e.getX();
        
        switch(gameScean){
        case -2://実績シーン
        	gameScean=4;
        	sceneCnt=0;
        	break;
        	
		case -1:
        	sceneCnt=0;
			gameScean=0;//カウントダウン開始
			break;

		case 1://ゲームシーン
			// Taps count only outside a failure wait and within the band from disY to 3.5*disY.
			if(hanteiFlag&&y>=disY*1&&y<=disY*3.5){
				// A later tap during the same slide replaces an earlier queued one.
				if(veloCnt!=0){//スライド中は判定を保留
					oldNum=x/disX;
					oldFlag=true;
				}else{
					hantei(x/disX);
				}
			}
			break;
			
		case 4://リザルトシーン
			if(y>=retryR.top&&y<=retryR.bottom){
				if(x>=retryR.left&&x<=retryR.right){//リトライ
					initial();
				}else if(x>=topR.left&&x<=topR.right){//トップ
					Message msg = new Message();
					// The Activity's handler receives what -1 to return to the title.
					msg.what=-1;//トップに飛ぶ
					activityHandler.sendMessage(msg);
				}
			}
			break;
		}
        return true;
    }

    /*
     * 判定
     */
    public void hantei(int number){
    	// A value of 1 selects blockImg[1], the black tile, so a tap is correct only on the black
    	// tile of row 1; number must be a column from 0 to 3.
    	if(objectBlock.blockKnd[1][number]==1){//正解
			hanteiFlag=true;
			veloCnt++;//描画ループ開始
			correctNum++;
			tempNum=number;
			// Correct taps alternate between the left and right foot images.
			if(footKnd==0){
				footKnd=1;
			}else{
				footKnd=0;
			}
		}else{//不正解
    		hanteiFlag=false;
    		falseNum=number;
    	}
    }
    
    private void setScore(int score) throws Exception{
		resultNum=sql.compalate(score);//フラグつきの順位
		sql.setScore();//スコア登録
		
		achiveNum=sql.timeAchive(score);
		if(achiveNum!=-1){//実績を解除している場合
			// Closes the image of any earlier achievement before loading the new one.
			if(achiveB!=null)achiveB.close();//前回の実績画像を解放
			achiveB=new BitmapUtil(context,width/10*3,height/10*4,width/10*7,height/10*6,"achive"+achiveNum);
			achiveName=objectAchive.getName(achiveNum);
			achiveExplain=objectAchive.getExplain(achiveNum);
		}
    }
    
 // ジェスチャーに関するインターフェース
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
        return true;
	}

	public boolean onUp(MotionEvent e) {
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
	
	private Bitmap zoom(){
		
		// The scale follows a sine with a period of 32 frames: waiteCnt 8 gives rate 2, and 16
		// returns to 1.
		float rate=1+(float) Math.sin(Math.toRadians(360/32.0f * waiteCnt ));
		//拡大用
		Matrix m = new Matrix();
		m.postScale( rate,rate);
		// Passes minus half the extra width and height, e.g. -disX/2 and -disY/2 at rate 2.
		zoomR.changeRect((int)(-(rate-1)*disX/2),(int)(-(rate-1)*disY/2));

		return Bitmap.createBitmap(zoom, 0, 0, zoom.getWidth(), zoom.getHeight(), m, true);//ビットマップを返却
	}

    private static Bitmap readResizedBitmap(Context context, String fileName, float width, float height) {
    	int id = context.getResources().getIdentifier(
		fileName, "drawable", context.getPackageName());
		BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first decode reads only the image size, so that a subsampling factor can be chosen
        // before the pixels are loaded.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),id,opt);
        // The float ratios are truncated: a 1024x1024 source for a 270x480 target gives max(3.79,
        // 2.13), so 3.
        opt.inSampleSize = (int) Math.max(opt.outWidth/width,opt.outHeight/height);
        opt.inJustDecodeBounds = false;
        Bitmap img = BitmapFactory.decodeResource(context.getResources(),id,opt);
		Matrix m = new Matrix();
		// Scales the decoded image to exactly width by height, whatever sample size the decoder
		// used.
		m.postScale( width/img.getWidth(),height/img.getHeight());
    	Bitmap resized = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), m, true);
    	// createBitmap hands back img itself when the scale is 1.
    	if(resized != img)img.recycle();
    	return resized;
    }
}
