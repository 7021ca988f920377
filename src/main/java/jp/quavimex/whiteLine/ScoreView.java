/*
 * Draws the score screen and handles taps on it. The constructor sizes every button from the
 * display size and loads its image. onDraw dims the two modes that timeAttackFlag does not select,
 * refills that mode's ten scores from SQLiteEngin and prints them. onTouchEvent changes the mode
 * and repaints, or sends a Message to the activity. destroy nulls the fields that onDraw reads, so
 * it must come last.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

public class ScoreView extends View{
		
	private SQLiteEngin sql;  
	private BitmapUtil longB,stopB,startB,topB,bordB,aboutB;
	private int width,height;
	private int disX,disY;
	private int timeAttackFlag;
	private Paint paint;
	private Handler activityHandler;
	
	public ScoreView(Context context,Handler handler){		
		super(context);		

		
		Display disp=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = disp.getWidth();
		height = disp.getHeight();
		
		activityHandler = handler;
						
		sql = new SQLiteEngin(context);
		setPalam(context);
		
		timeAttackFlag = 0;
		
	}
	
	private void setPalam(Context context){
		// Each BitmapUtil gets left, top, right and bottom in pixels, and the integer division
		// runs before the double factor. On a 1080x1920 display the board spans 54,96 to
		// 1026,1344, and height/10*7.2 is 192*7.2 = 1382.4, truncated to 1382.
		bordB = new BitmapUtil(context,width/20,height/20,width/20*19,height/10*7,"bord");
		aboutB = new BitmapUtil(context,width/10,(int)(height/10*7.2),width/10*4,(int)(height/10*8.2),"about");
		
		Locale locale = Locale.getDefault();
		if(locale.getLanguage().equals("ja")){
			topB = new BitmapUtil(context,width/10*6,(int)(height/10*7.2),width/10*9,(int)(height/10*8.2),"top_ja");
			startB = new BitmapUtil(context,width/10*6,(int)(height/10*1.5),width/10*9,(int)(height/10*2.5),"start_ja");
			longB = new BitmapUtil(context,width/10*6,(int)(height/10*2.7),width/10*9,(int)(height/10*3.7),"long_ja");
			stopB = new BitmapUtil(context,width/10*6,(int)(height/10*3.9),width/10*9,(int)(height/10*4.9),"stopping_ja");
		}else {
			topB = new BitmapUtil(context,width/10*6,(int)(height/10*7.2),width/10*9,(int)(height/10*8.2),"top");
			startB = new BitmapUtil(context,width/10*6,(int)(height/10*1.5),width/10*9,(int)(height/10*2.5),"start");
			longB = new BitmapUtil(context,width/10*6,(int)(height/10*2.7),width/10*9,(int)(height/10*3.7),"longrun");
			stopB = new BitmapUtil(context,width/10*6,(int)(height/10*3.9),width/10*9,(int)(height/10*4.9),"stopping");
		}
		
		// Text starts at x = width/10*1.5, which is 108*1.5 = 162 on a 1080-wide display, and at y
		// = height/6 for the first row.
		disX = (int)(width/10*1.5);
		disY = height/6*1;
		
		paint = new Paint();
        paint.setARGB(255, 0, 0, 0);//色
        paint.setTextSize(height/20);
        paint.setAntiAlias(true);
	}

	public void destroy(){
		bordB.close();
		bordB = null;
		topB.close();
		topB = null;
		aboutB.close();
		aboutB = null;
		startB.close();
		startB = null;
		longB.close();
		longB = null;
		stopB.close();
		stopB = null;
		sql.close();
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
	
		//ボタン無効用
		LightingColorFilter filter = new LightingColorFilter(0xff888888, 0);
		// The filter multiplies each RGB channel by 0x88 out of 0xFF and adds nothing. Bitmaps
		// drawn with filPa therefore appear darkened, which marks the two unselected modes.
		Paint filPa = new Paint();
	    filPa.setFilterBitmap(true);
	    filPa.setColorFilter(filter);
		//--------------------------------
	    

		canvas.drawColor(Color.WHITE);
        // With paint still black, these two calls fill the top-left and bottom-right quarters of
        // the screen before the bitmaps go on top.
        canvas.drawRect(0f, 0f, width/2, height/2, this.paint);
		canvas.drawRect(width/2, height/2, width, height, this.paint);
		canvas.drawBitmap(bordB.img, bordB.left, bordB.top, null);
		canvas.drawBitmap(aboutB.img, aboutB.left, aboutB.top, null);
		canvas.drawBitmap(topB.img, topB.left, topB.top, null);
		
		// timeAttackFlag 0 picks start, 1 picks long and any other value picks stop. Only the
		// chosen button is drawn without the dimming paint.
		if(timeAttackFlag==0){
			canvas.drawBitmap(startB.img, startB.left, startB.top, null);
			canvas.drawBitmap(longB.img, longB.left, longB.top, filPa);
			canvas.drawBitmap(stopB.img, stopB.left, stopB.top, filPa);
		}else if(timeAttackFlag==1){
			canvas.drawBitmap(startB.img, startB.left, startB.top, filPa);
			canvas.drawBitmap(longB.img, longB.left, longB.top, null);
			canvas.drawBitmap(stopB.img, stopB.left, stopB.top, filPa);
		}else{
			canvas.drawBitmap(startB.img, startB.left, startB.top, filPa);
			canvas.drawBitmap(longB.img, longB.left, longB.top, filPa);
			canvas.drawBitmap(stopB.img, stopB.left, stopB.top, null);
		}
			
	    
		// The same flag picks which SQLiteEngin method refills scoreBox before the ten rows are
		// read. A failure is swallowed, and the rows then show whatever scoreBox already held.
		if(timeAttackFlag==0){
			try {
				sql.setScore();
			}catch(Exception e){};
		}else if(timeAttackFlag==1){
			try {
				sql.setScoreNum();
			}catch(Exception e){};
		}else {
			try {
				sql.setScoreStop();
			}catch(Exception e){};
		}
        for(int i=0;i<10;i++){
        	// Rows are height/20 apart from disY. Row 10 gets one fewer space so that its
        	// two-digit rank lines up with the others.
        	if(i==9)canvas.drawText((i+1)+" :  "+score2string(sql.scoreBox[i]),disX,disY+height*i/20,paint);
        	else canvas.drawText((i+1)+"   :  "+score2string(sql.scoreBox[i]), disX, disY+height*i/20, paint);
        }
        
	}
	
	private String score2string(int time){//スコアの表示フォーマットをタイムアタックかどうかで変える
		String str;
		// time is in milliseconds. For example, 12345 gives sec 12 and msec 345, shown as 12.345,
		// while 12045 becomes 12.045 and 12005 becomes 12.005.
		int sec = time/1000;
		int msec = time - (sec*1000);
		
		if(timeAttackFlag==0){//タイムアタックの場合
			if(msec < 10)str = (sec+"."+"00"+msec);//ミリ秒が１０未満の時、00を挟む
			else if(msec < 100)str = (sec+"."+"0"+msec);//ミリ秒が１００未満の時、0を挟む
			else str = sec+"."+msec;
		}else str = ""+time;//タイムアタック意外の場合はそのまま
		
		return str;
	}
    
	public boolean onTouchEvent(MotionEvent event) {//タッチイベントの受取
        int action = event.getAction() & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_DOWN){
            int x = (int)event.getX();//タッチしたX座標を取得
            int y = (int)event.getY();//タッチしたY座標を取得
            
        	// The three mode buttons share one column, so x is tested against startB and y then
        	// picks the mode. A tap in the gaps between them repaints without changing the mode.
        	if(x>=startB.left && x<=startB.right){
        		if(y>=startB.top && y<=startB.bottom){
        			timeAttackFlag = 0;

        		}else if(y>=longB.top && y<=longB.bottom){
            		timeAttackFlag = 1;
            	
        		}else if(y>=stopB.top && y<=stopB.bottom){
        			timeAttackFlag = 2;
        		}
        		invalidate();
        	}
            
        	// The top and about buttons share one row, so y is tested against topB and x then
        	// picks the button. -1 finishes the activity and 1 shows the about dialog.
        	if(y>=topB.top && y<=topB.bottom){
                if(x >= topB.left && x <= topB.right){
            		Message message = new Message();
            		message.what = -1;
            		activityHandler.sendMessage(message);
                }else if(x >= aboutB.left && x <= aboutB.right){
                	Message message = new Message();
            		message.what = 1;
            		activityHandler.sendMessage(message);
                }
        	}
	    }
		return true;
	}//OnTouchイベント
	
	
}
