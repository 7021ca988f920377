/*
 * Runs a timed stepping game on a SurfaceView. A render thread started from surfaceCreated locks
 * the canvas, draws the screen chosen by gameScean, posts it and sleeps for the nanoseconds
 * fpsM.state() returns. Meanwhile onDown, reached through the GestureDetector on the UI thread,
 * reads taps and switches screens. During play, tapping the black tile in the second row counts a
 * step and scrolls the board over three frames; a wrong tap ends the run as out, and after ten
 * seconds the player is safe only by not tapping again. update and onDown are synchronized on the
 * view because both change the step state and call hantei.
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

public class GameViewStop extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener{

	private SurfaceHolder holder;
	private Thread thread;
	private Handler activityHandler;
	private GestureDetector gestureDetector;

	/**
	 * Written by the UI thread in the surface callbacks and read by the render thread on each
	 * loop, hence volatile; clearing it ends run after the current frame.
	 */
	public volatile boolean drawFlag;

	private int x, y;

	/**
	 * Current screen: -1 how-to, 0 countdown, 1 play, 2 out, 3 safe, 4 results, -2 achievement;
	 * run and onDown both switch on it.
	 */
	private int gameScean;
	/**
	 * Frame counter shared by the timed screens; most screen changes reset it to 0 so the next
	 * screen counts from the start.
	 */
	private int sceneCnt;

	private int width, height;
	private int disX, disY;

	/**
	 * 0 while the board is still; 1 to 3 while a step scrolls it, advanced once per update.
	 */
	private int veloCnt;
	private int velo;
	/**
	 * Frames since a wrong tap; it drives the marker's pulse and the delay before the out screen.
	 */
	private int waiteCnt;

	/**
	 * hanteiFlag false means a miss is pending and taps are ignored; oldFlag marks a tap held in
	 * oldNum during a scroll; winFlag false means the run ended out; stopFlag marks an out caused
	 * by tapping after time ran out.
	 */
	private boolean hanteiFlag,oldFlag,stopFlag,winFlag;

	private RectXY cntR;
	/**
	 * Countdown step 0 to 2; cntImg is indexed in reverse, so cnt3, cnt2 and cnt1 appear in turn.
	 */
	private int knd;
	private Bitmap[] cntImg=new Bitmap[3];

	private Bitmap[] foot=new Bitmap[2];
	/**
	 * footKnd picks the foot image and flips on each correct step; tempNum is the foot's column
	 * and falseNum the column of a wrong tap.
	 */
	private int footKnd;
	private int tempNum;
	private int falseNum;
	private int oldNum;

	private RectXY blockR;
	private Bitmap[] blockImg=new Bitmap[2];
	private StructBlock objectBlock;

	private RectXY lineR;
	private Bitmap line;
	/**
	 * Steps made this run; it is the score and also decides when the start line is drawn.
	 */
	private int correctNum;

	private BitmapUtil tomareB;
	private Bitmap out,safe;
	private RectXY zoomR;
	private Bitmap zoom;
	private Bitmap top,retry;
	private RectXY topR;
	private RectXY retryR;

	private Paint pastr,paBstr,paBR,palstr,paR,paBBR;
	private String str;
	private SQLiteEngin sql;

	private StructAchive objectAchive;
	/**
	 * Index from stopAchive, or -1; any other value sends the results screen to the achievement
	 * screen first.
	 */
	private int achiveNum;
	private BitmapUtil achiveB;
	private String achiveExplain;
	private String achiveName;
	/**
	 * Row of the top-ten list drawn in red, or -1 for none.
	 */
	private int resultNum;

	/**
	 * Milliseconds since mTime, which drawCountDown sets when play begins.
	 */
	private long gameTime;
	private long mTime;
	private Context context;
	private FPSManager fpsM;

	public GameViewStop(Context context, Handler handler) {
		super(context);
		setFocusable(true);

		this.context=context;

		// Each cell is a quarter of the display each way: a 1080x1920 display gives disX 270 and
		// disY 480.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		width=disp.getWidth();
		disX=width/4;
		height=disp.getHeight();
		disY=height/4;

		activityHandler=handler;
		holder=getHolder();
		holder.addCallback(this);
		thread=new Thread(this);
		gestureDetector = new GestureDetector(context, this);

		// setParam sizes everything from width, height, disX and disY, so it must come after they
		// are measured.
		setParam(context);

		initial();

		// initial() sets scene 0; overriding it here makes the first screen the how-to, while
		// Retry from the results goes straight to the countdown.
		gameScean=-1;

		requestFocus();
	}

	private void setParam(Context context){

		objectBlock=new StructBlock();
		objectAchive=new StructAchive(context);
		sql=new SQLiteEngin(context);

		try{
			sql.setAchiveScore();

		}catch(Exception e){
		}

		// The value in achievement slot 8 picks between two pairs of foot images.
		if(sql.achiveBox[8]==0){
			foot[0]=readResizedBitmap(context, "left", disX, disY);
			foot[1]=readResizedBitmap(context, "right", disX, disY);
		}else{
			foot[0]=readResizedBitmap(context, "left2", disX, disY);
			foot[1]=readResizedBitmap(context, "right2", disX, disY);
		}

		cntR=new RectXY(width/4,height/4,width/4*3,height/4*3);
		cntImg=new Bitmap[3];
		cntImg[0]=readResizedBitmap(context, "cnt1", cntR.width(), cntR.height());
		cntImg[1]=readResizedBitmap(context, "cnt2", cntR.width(), cntR.height());
		cntImg[2]=readResizedBitmap(context, "cnt3", cntR.width(), cntR.height());

		// Tiles and the wrong-tap marker are one cell in size; blockKnd values index this array, 0
		// white and 1 black.
		blockR=new RectXY(0, 0, disX, disY);
		blockImg=new Bitmap[2];
		blockImg[0]=readResizedBitmap(context, "white", blockR.width(), blockR.height());
		blockImg[1]=readResizedBitmap(context, "black", blockR.width(), blockR.height());

		lineR=new RectXY(0, 0, width, height/4);
		line=readResizedBitmap(context, "line", lineR.width(), lineR.height());
		out=readResizedBitmap(context, "out", width, disY*2);
		safe=readResizedBitmap(context, "safe", width, disY*2);
		zoomR=new RectXY(0, 0, disX, disY);
		zoom=readResizedBitmap(context, "white", zoomR.width(), zoomR.height());

		Locale locale=Locale.getDefault();
		if(locale.getLanguage().equals("ja")){
			// Both buttons span 7.5 to 8.5 tenths of the height, which onDown relies on. height/10
			// is truncated first, so 1920 gives 192*7.5 = 1440.
			retryR=new RectXY(width/10, (int)(height/10*7.5),  width/10*4, (int)(height/10*8.5));
			retry=readResizedBitmap(context, "retry_ja", retryR.width(), retryR.height());
			topR=new RectXY(width/10*6, (int)(height/10*7.5),  width/10*9, (int)(height/10*8.5));
			top=readResizedBitmap(context, "top_ja", topR.width(), topR.height());
		}else{
			retryR=new RectXY(width/10, (int)(height/10*7.5),  width/10*4, (int)(height/10*8.5));
			retry=readResizedBitmap(context, "retry", retryR.width(), retryR.height());
			topR=new RectXY(width/10*6, (int)(height/10*7.5),  width/10*9, (int)(height/10*8.5));
			top=readResizedBitmap(context, "top", topR.width(), topR.height());
		}

		tomareB=new BitmapUtil(context, width/10*2,height/10*3, width/10*8,height/10*4,"tomare");

		// Text sizes scale with the height: pastr and paR 1/20, palstr 1/30, paBR 1/15, paBstr and
		// paBBR 1/10; paR, paBR and paBBR are red.
		pastr = new Paint();
		pastr.setARGB(255,255,255,255);
		pastr.setTextSize(height/20);
		pastr.setAntiAlias(true);

		palstr = new Paint();
		palstr.setARGB(255,255,255,255);
		palstr.setTextSize(height/30);
		palstr.setAntiAlias(true);

		paBstr = new Paint();
		paBstr.setARGB(255,0,0,0);
		paBstr.setTextSize(height/10);
		paBstr.setAntiAlias(true);

		paR = new Paint();
		paR.setARGB(255,255,0,0);
		paR.setTextSize(height/20);
		paR.setAntiAlias(true);

		paBR = new Paint();
		paBR.setARGB(255,255,0,0);
		paBR.setTextSize(height/15);
		paBR.setAntiAlias(true);
		
		paBBR = new Paint();
		paBBR.setARGB(255,255,0,0);
		paBBR.setTextSize(height/10);
		paBBR.setAntiAlias(true);
	}

	private void initial(){

		correctNum=0;

		//おなじみ、画面制御のための変数
		gameScean=0;
		sceneCnt=0;

		veloCnt=0;
		knd=0;
		hanteiFlag=true;
		waiteCnt=0;
		velo=0;

		objectBlock.initial();

		//前回の場所とフラグ
		oldFlag=false;
		winFlag=true;
		stopFlag=false;

		//記録のハイライトに必要
		resultNum=-1;
		achiveNum=-1;

		System.gc();
	}
	//リソースを開放します。
	public void destroy(){

		// Recycles and nulls each bitmap loaded in setParam plus any achievement image, so drawing
		// afterwards would meet recycled or null bitmaps.
		for(int i=0; i<3; i++){
			cntImg[i].recycle();
			cntImg[i]=null;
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

		tomareB.close();
		tomareB=null;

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

		System.gc();
	}
	public void surfaceCreated(SurfaceHolder holder) {
		drawFlag=true;
		// A Thread can be started only once, so a fresh one is made when the surface returns after
		// the previous thread has finished.
		if( thread.getState() == Thread.State.TERMINATED ){
			thread=new Thread(this);
		}
		fpsM=new FPSManager(30);
		thread.start();
	}

	//surfaceが変更される時に
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}

	// surfaceが削除されるときに呼び出されます。
	public void surfaceDestroyed(SurfaceHolder holder) {
		drawFlag=false;
		// The thread must stop before the surface goes away, so clearing drawFlag comes before the
		// join. An interrupt is restored only after it, since join throws at once while it is set.
		boolean retry=true;
		boolean interrupted=false;
		while(retry){
			try{
				thread.join();
				retry=false;
			}catch (InterruptedException e) {
				interrupted=true;
			}
		}
		if(interrupted)Thread.currentThread().interrupt();
	}

	public void run() {

		while (drawFlag) {
			// Each frame clears to black before the current screen draws, so no screen needs to
			// erase the previous one.
			Canvas canvas=holder.lockCanvas();
			canvas.drawColor(Color.BLACK);

			switch(gameScean){
			case 0:
				drawCountDown(canvas);
				break;
			case 1:
				update();
				draw(canvas);
				break;
			case 2:
				drawShark(canvas);
				break;
			case 3:
				drawSafe(canvas);
				break;
			case 4:
				drawResult(canvas);
				break;
			case -1:
				drawHow(canvas);
				break;
			case -2:
				drawAchive(canvas);
				break;
			}

			holder.unlockCanvasAndPost(canvas);
			try {
				TimeUnit.NANOSECONDS.sleep(fpsM.state());
			} catch (Exception e) {}
		}
	}

	public void drawHow(Canvas canvas){

		for(int i=0; i<4; i++){
			canvas.drawBitmap(blockImg[0], disX*i, disY*3, null);
		}
		// Before any step, footKnd and tempNum are 0, so the foot stands in the leftmost column.
		canvas.drawBitmap(foot[footKnd],tempNum*disX, disY*3,null);
		canvas.drawBitmap(safe, 0,0, null);

		canvas.drawBitmap(tomareB.img, tomareB.left, tomareB.top, null);

		//ローカル言語で対応してね
		Locale locale=Locale.getDefault();
		if(locale.getLanguage().equals("ja")){
			str="10秒後に止まって下さい";
		}else{
			str="Please stop after 10 seconds";
		}
		// Text is centred by taking its measured width from the screen width and halving the rest.
		canvas.drawText(str,(width-paR.measureText(str))/2,height/10*6, paR);
		str="Tap to Start";
		canvas.drawText(str,(width-paR.measureText(str))/2,height/10*7, paR);
	}

	//フレーム速度を安定させるために、更新と表示の作業を分けることが多いです。
	private synchronized void update(){

		gameTime=System.currentTimeMillis()-mTime;

		//フレーム回数で数を操作。
		if(veloCnt>0){
			// velo follows a parabola that would peak at disY when veloCnt is 5: with disY 480 the
			// factor is -19.2, so veloCnt 2 gives 480-172.8 = 307 and 3 gives 480-76.8 = 403. At 4
			// the scroll ends before that value is ever drawn.
			veloCnt++;

			//二次関数で補正
			velo=(int)(( -(float)disY/25 )*(veloCnt-5)*(veloCnt-5)+disY);

			// End of scroll: the board advances, any tap held in oldNum during the scroll goes to
			// hantei, and taps are accepted again.
			if(veloCnt>=4){
				veloCnt=0;
				velo=0;
				objectBlock.update();
				//前回かそれより前に触っていた場所があるため
				if(oldFlag){
					oldFlag=false;
					hantei(oldNum);
				}

				hanteiFlag=true;
			}
		}else{
			//シャークの為
			if(!hanteiFlag){
				// After a miss, the out screen starts on the sixteenth update; returning skips the
				// time-up check for this frame.
				waiteCnt++;
				if(waiteCnt>15){
					waiteCnt=0;
					hanteiFlag=true;
					gameScean=2;
					winFlag=false;
					return;
				}
			}
		}

		// Time-up goes to the safe screen only when no scroll or miss delay is running, so a miss
		// made before ten seconds still ends as out.
		if(gameTime>=10000&&veloCnt==0&&waiteCnt==0){
			gameScean=3;
		}
	}

	private void drawCountDown(Canvas canvas){
		// Each image shows for 20 frames; on the 21st, knd advances and the next image is drawn in
		// that same frame. After the third image, play starts and mTime marks zero for the
		// ten-second clock.
		sceneCnt++;
		if(sceneCnt>20){
			sceneCnt=0;
			knd++;
			if(knd>2){
				gameScean=1;
				mTime=System.currentTimeMillis();
				return;
			}
		}
		canvas.drawBitmap(cntImg[2-knd],cntR.left,cntR.top, null);
	}

	//情報を元に作画します。
	public void draw(Canvas canvas){
		//ブロックをすべて表示します。
		for(int i=0; i<5; i++){
			// Row i is drawn at disY*(3-i)+velo: row 0 fills the bottom band, row 1, where taps
			// are judged, the band above, and row 4 sits one band above the screen and slides in
			// during a scroll. After the loop, the start line is drawn only before the first step
			// and while that step scrolls, so it leaves with the board.
			for(int j=0; j<4; j++){
				canvas.drawBitmap(blockImg[objectBlock.blockKnd[i][j]],disX*j, velo+disY*(3-i), null);
			}
		}
		//線を表示します。
		if(correctNum==0||(correctNum==1&&velo>0))
			canvas.drawBitmap(line, lineR.left, height/4*3+velo, null);

		//足を表示します。
		if(velo>0)
			canvas.drawBitmap(foot[footKnd],tempNum*disX, velo+disY*2,null);
		else{
			// While scrolling, the foot moves with row 1 at velo+2*disY; at rest it stands on row
			// 0.
			canvas.drawBitmap(foot[footKnd],tempNum*disX, disY*3,null);
		}

		//間違った場所に☆を出します。
		if(!hanteiFlag){
			// The marker covers the wrong column's row-1 cell only while a miss is pending, scaled
			// by zoom() from waiteCnt.
			canvas.drawBitmap(zoom(), zoomR.left+falseNum*disX, zoomR.top+disY*2, null);
		}

		// Remaining time shows only for the first five seconds: at gameTime 2750 it reads 7.250.
		if(gameTime<5000){
			String time=score2string((int)(10000-gameTime),0);
			canvas.drawText(time, width/10, height/10*2, paBBR);
		}
	}

	public void drawSafe(Canvas canvas){
		for(int i=0; i<4; i++){
			canvas.drawBitmap(blockImg[objectBlock.blockKnd[0][i]], disX*i, disY*3, null);
		}
		canvas.drawBitmap(line, lineR.left, height/4*2, null);
		canvas.drawBitmap(foot[footKnd],tempNum*disX, disY*3,null);
		canvas.drawBitmap(safe, 0,0, null);
		canvas.drawBitmap(tomareB.img, tomareB.left, tomareB.top, null);

		// Stays for 41 frames before the results; a tap in that time reaches onDown's case 3 and
		// turns the run into an out.
		sceneCnt++;
		if(sceneCnt>40){
			gameScean=4;
			sceneCnt=0;
		}
	}

	public void drawShark(Canvas canvas){
		for(int i=0; i<5; i++){
			for(int j=0; j<4; j++){
				canvas.drawBitmap(blockImg[objectBlock.blockKnd[i][j]], disX*j, velo+disY*(3-i), null);
			}
		}

		canvas.drawBitmap(line, lineR.left, height/4*2, null);
		if(correctNum==0)
			canvas.drawBitmap(line, lineR.left, height/4*3, null);
		canvas.drawBitmap(out, 0,0, null);
		// The stop banner shows only when the out came from tapping on the safe screen.
		if(stopFlag)
			canvas.drawBitmap(tomareB.img, tomareB.left, tomareB.top, null);

		// After 46 frames the results follow.
		sceneCnt++;
		if(sceneCnt>45){
			gameTime=0;
			gameScean=4;
			sceneCnt=0;
		}
	}
	public void drawResult(Canvas canvas){
		String num;
		
		// sceneCnt stops at 2, so setScore runs only on the frame where it becomes 1. Coming back
		// from the achievement screen sets it to 1, so the increment makes it 2 and the score is
		// not saved again.
		if(sceneCnt<2)sceneCnt++;

		if(sceneCnt==1){
			try{
				setScore(correctNum);
			}catch(Exception e){}

			// An unlocked achievement is shown first; a tap there leads back here.
			if(achiveNum!=-1){
				gameScean=-2;
				return;	
			}
		}

		if(winFlag){
			num=score2string(correctNum,2);
		}else{
			num="OUT";
		}
		canvas.drawText(num, (width-paBR.measureText(num))/2, height/10, paBR);

		for(int i=0; i<10; i++){
			// Row 10 gets fewer spaces so its colon lines up with the one-digit rows.
			if(i==9)
				canvas.drawText(i+1+" :", (float)(width/10*2.5), height/5+height/20*i, pastr);
			else
				canvas.drawText(i+1+"   :", (float)(width/10*2.5), height/5+height/20*i, pastr);
			// The rank setScore returned for this run is drawn in red.
			if(resultNum==i)
				canvas.drawText(score2string(sql.scoreBox[i],2), (float)(width/10*5.5), height/5+height/20*i, paR);
			else
				canvas.drawText(score2string(sql.scoreBox[i],2), (float)(width/10*5.5), height/5+height/20*i, pastr);
		}

		//Retry ボタンの表示です。
		canvas.drawBitmap(retry, retryR.left, retryR.top, null);
		//TOP ボタンの表示です。
		canvas.drawBitmap(top, topR.left, topR.top, null);
	}

	public void drawAchive(Canvas canvas){
		String num=score2string(correctNum,2);
		canvas.drawText(num, (width-paBR.measureText(num))/2,height/10*2, paBR);

		if(achiveB!=null){
			canvas.drawBitmap(achiveB.img, achiveB.left, achiveB.top-height/10, null);
			canvas.drawText(achiveName, (width-pastr.measureText(achiveName))/2,height/10*6, pastr);
			canvas.drawText(achiveExplain, (width-palstr.measureText(achiveExplain))/2,(int)(height/10*6.5), palstr);
		}

		num="Tap to Next";
		canvas.drawText(num, (width-paR.measureText(num))/2,height/10*8, paR);
	}

	//数値をゲーム用の文字に置き換える.
	private String score2string(int num,int knd){
		String outNum;

		// Format 0 turns milliseconds into seconds with three decimals, zero-padding the rest:
		// 7005 gives 7.005 and 7050 gives 7.050. Any other format returns the plain number.
		if(knd==0){
			if(num==0){
				outNum="0";
			}else{
				int se,mi;
				se=num/1000;
				mi=num-se*1000;
				if(mi<10)
					outNum=se+".00"+mi;
				else if(mi<100)
					outNum=se+".0"+mi;
				else
					outNum=se+"."+mi;
			}
			return outNum;
		}
		outNum=""+num;

		return outNum;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// Every event goes to the GestureDetector and is consumed; only onDown acts on it.
		gestureDetector.onTouchEvent(ev);
		return true;
	}
	public synchronized boolean onDown(MotionEvent e) {
		y=(int)e.getY();
		x=(int)e.getX();

		switch(gameScean){
		case 1:
			// A pending miss blocks taps, and only touches between one and three and a half cell
			// heights from the top count.
			if(!hanteiFlag)break;
			//横の範囲も制限できる。
			if(y<disY*1||y>disY*3.5)break;
			// x/disX gives the column: x 600 with disX 270 is column 2. During a scroll it is
			// held, and update passes it to hantei when the scroll ends.
			if(veloCnt!=0){
				oldNum=x/disX;
				oldFlag=true;
			}else{
				hantei(x/disX);
			}
			break;
		// A tap on the safe screen means the player did not stop, so the run ends as out with the
		// stop banner.
		case 3:
			winFlag=false;
			stopFlag=true;
			sceneCnt=0;
			gameScean=2;
			break;
		case -1:
			sceneCnt=0;
			gameScean=0;
			break;
		case -2:
			sceneCnt=1;
			gameScean=4;
			break;
		case 4:
			// Both buttons share retryR's vertical band, so one y test serves both.
			if(y>=retryR.top&&y<=retryR.bottom){
				if(x>=retryR.left&&x<=retryR.right){
					initial();
					break;
				}
				if(x>=topR.left&&x<=topR.right){
					// Top sends a message with what -1 to the handler given at construction.
					Message message= new Message();
					message.what=-1;
					activityHandler.sendMessage(message);
				}
			}
			break;
		}
		return true;
	}

	public boolean onSingleTapUp(MotionEvent e) {return false;}
	public boolean onSingleTapConfirmed(MotionEvent e) {return false;}
	public void onLongPress(MotionEvent e) {}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {return false;}
	public void onShowPress(MotionEvent e) { }
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {return false;}
	public boolean onUp(MotionEvent e) { return false;}




	public void hantei(int num){
		// A correct tile is a 1 in row 1 of the tapped column: it starts a scroll by moving
		// veloCnt from 0 to 1, counts a step, moves the foot there and switches feet. Any other
		// value records the column as a miss.
		if(objectBlock.blockKnd[1][num]==1){
			hanteiFlag=true;
			veloCnt++;
			correctNum++;
			tempNum=num;
			//足の切り替え
			if(footKnd==0){
				footKnd=1;
			}else{
				footKnd=0;
			}
		}else{
			hanteiFlag=false;
			falseNum=num;
		}
	}

	private void setScore(int newScore)throws Exception{
		// Rank and achievement checks run only for a run that did not end out; setScoreStop runs
		// either way.
		if(winFlag)
			resultNum=sql.compalateStop(correctNum);
		sql.setScoreStop();

		if(winFlag){
			achiveNum=sql.stopAchive(newScore);

			if(achiveNum!=-1){
				if(achiveB!=null)achiveB.close();//前回の実績画像を解放
				// The achievement image resource is named "achive" followed by the index.
				achiveB=new BitmapUtil(context, width/10*3,height/10*4, width/10*7,height/10*6,"achive"+achiveNum);
				achiveName=objectAchive.getName(achiveNum);
				achiveExplain=objectAchive.getExplain(achiveNum);
			}
		}
	}

	private Bitmap zoom(){

		float zoomSize;

		// Scale follows a sine of waiteCnt: 1 at 0, 2 at 8 (90 degrees), and back toward 1 as
		// waiteCnt nears 16.
		zoomSize=1.0f+(float)Math.sin( Math.toRadians( 11.25*waiteCnt ));

		//伸縮マトリックスを設定
		Matrix matrixZoom = new Matrix();
		matrixZoom.postScale(zoomSize,zoomSize);

		// The offsets are minus half the added size: disX 270 at scale 2 gives -135.
		zoomR.changeRect((int)((-((zoomSize-1)*disX)/2)),(int)(-((zoomSize-1)*disY)/2));

		// Each call makes a new scaled copy of the white tile.
		return Bitmap.createBitmap(zoom, 0, 0, zoom.getWidth(), zoom.getHeight(), matrixZoom, true);
	}

	private static Bitmap readResizedBitmap(Context context, String filename, float width, float height){

		//画像のstrからリソースIdを取得
		int id = context.getResources().getIdentifier(filename, "drawable", context.getPackageName() );

		BitmapFactory.Options opt = new BitmapFactory.Options();

		//画像のサイズのみ取得
		opt.inJustDecodeBounds = true;
		// The first decode reads only the dimensions, so inSampleSize can be chosen before any
		// pixels are loaded.
		BitmapFactory.decodeResource( context.getResources(), id, opt );

		//width,heightの設定に合わせる。
		opt.inSampleSize = (int)(Math.max(opt.outWidth/width, opt.outHeight/height));
		opt.inJustDecodeBounds = false;

		Bitmap img=BitmapFactory.decodeResource( context.getResources(), id, opt );

		Matrix matrix = new Matrix();
		// The matrix then scales the subsampled image to exactly width by height.
		matrix.postScale(width/img.getWidth(), height/img.getHeight() );//matrixにscaleをセット(縮小率)

		Bitmap resized=Bitmap.createBitmap( img,0, 0, img.getWidth(), img.getHeight(), matrix, true );
		// createBitmap hands back img itself when the scale is 1.
		if(resized!=img)img.recycle();
		return resized;
	}
}
