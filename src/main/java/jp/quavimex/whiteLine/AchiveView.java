/*
 * Draws a 3 by 3 achievement grid over a full-screen backdrop. Each cell shows its own picture
 * once its achiveBox entry is 1, and a shared secret picture otherwise. setPalam first runs the
 * SQLiteEngin score and achievement checks, then scales every bitmap to the screen size. A tap
 * inside the grid stores the cell index in touchNum and redraws, and draw then prints that
 * achievement's explanation, plus its name once it is unlocked. destroy recycles every bitmap and
 * closes the database, so it must be called only when the view is done.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class AchiveView extends View{
	private BitmapUtil tanaB;
	private BitmapUtil shooseB[]=new BitmapUtil[9];
	private BitmapUtil secretB[]=new BitmapUtil[5];
	private StructAchive objectAchive;
	private Paint pastr,paex;
	private int disX,disY,iniX,iniY,widX,widY;
	private int width,height;
	private SQLiteEngin sql;
	private int touchNum;
	private int[][] numBox=new int[3][3];
	public AchiveView(Context context,Handler handler){
		super(context);
		Display disp=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width=disp.getWidth();
		height=disp.getHeight();
		setPalam(context);
	}
	private void setPalam(Context context){//load Picture etc.
		objectAchive=new StructAchive(context);
		sql=new SQLiteEngin(context);
	// Any exception from the achievement checks is dropped, so the screen still builds with
	// whatever achiveBox holds.
	try{
		sql.setScore();
		sql.timeAchive(sql.scoreBox[0]);
    	
		sql.setScoreNum();
    	sql.endAchive(sql.scoreBox[0]);

    	sql.setScoreStop();
    	sql.stopAchive(sql.scoreBox[0]);
    	
    	sql.setAchiveScore();
    }catch(Exception e){};
    
		
		//tana
		tanaB=new BitmapUtil(context,0,0,width,height,"tana");
		
		// Worked for a 1080 by 1920 screen: disX and widX are 324, so the columns touch, and iniX
		// is 38. disY is 432 and widY is 384, which leaves a 48-pixel gap between rows, and iniY
		// is 86.
		disX=width/10*3;
		iniX=(int)((width/10)/2.8);
		disY=(int)((height/10)*(2.25));
		iniY=(int)((height/10)*0.45);
		widX=width/10*3;
		widY=(height/10)*2;
	
		int m=0;
		for(int i=0;i<3;i++){
			for(int k=0;k<3;k++){
				shooseB[m]=new BitmapUtil(context,iniX+disX*k,iniY+disY*i,iniX+disX*k+widX,iniY+disY*i+widY,"achive"+(m));
				// numBox is indexed column first, then row, to match the touch lookup, while m
				// counts row by row from 0 to 8.
				numBox[k][i]=m;
				m++;
			}
		}

		for(int i=0;i<5;i++){
			secretB[i]=new BitmapUtil(context,0,0,widX,widY,"secret"+i);
		}

		pastr=new Paint();
		pastr.setARGB(255,255, 255, 255);
	
		pastr.setTextSize(height/20);
		pastr.setAntiAlias(true);
		
		paex=new Paint();
		paex.setARGB(255,255, 255, 255);
		
		paex.setTextSize(height/30);
		paex.setAntiAlias(true);
		touchNum=-1;
	}
	public void destroy(){
		tanaB.close();
		tanaB=null;

		for(int i=0;i<9;i++){
			shooseB[i].close();
			shooseB[i]=null;
		}
		for(int i=0;i<5;i++){
			secretB[i].close();
			secretB[i]=null;
		}
		sql.close();
		System.gc();
	}
	public void draw(Canvas canvas){
		super.draw(canvas);
		canvas.drawColor(Color.argb(255, 249, 238, 157));
		canvas.drawBitmap(tanaB.img, 0, 0,  null);
		int m=0;
		for(int i=0;i<3;i++){
			for(int k=0;k<3;k++){
				if(sql.achiveBox[m]==1)
					canvas.drawBitmap(shooseB[m].img, shooseB[m].left, shooseB[m].top, null);
				else {
					int x;
					// Cells 0 to 2 share secret0 and cells 3 to 5 share secret1, while cells 6, 7
					// and 8 use secret2, secret3 and secret4.
					if(m<3)x=0;
					else if(m<6)x=1;
					else x=m-4;
					canvas.drawBitmap(secretB[x].img, iniX+disX*k, iniY+disY*i, null);
				}
				m++;
			}
		}
		// touchNum is -1 until the first tap, so no text is drawn before then.
		if(touchNum!=-1){
			if(sql.achiveBox[touchNum]==1){
				String name=objectAchive.getName(touchNum);
				canvas.drawText(name,(width-pastr.measureText(name))/2,(int)((height/10)*(7.5)),pastr);
				}
			// The explanation is shown even for a locked cell; only the name waits for achiveBox
			// to be 1.
			String exp=objectAchive.getExplain(touchNum);
			canvas.drawText(exp,(width-paex.measureText(exp))/2,height/10*8,paex);
		}
	}
		
	public boolean onTouchEvent(MotionEvent event){
		int action=event.getAction()&MotionEvent.ACTION_MASK;
		switch(action){
		case MotionEvent.ACTION_DOWN:
			int touchX=(int)event.getX();
			int touchY=(int)event.getY();
				// The bounds are strict, so each index stays from 0 to 2. A tap in the gap below a
				// row counts for that row.
				if(touchX>(iniX) && touchX<(iniX+disX*3) && touchY>iniY && touchY<(iniY+disY*3)){
					// Example on the 1080 by 1920 grid: a tap at 400,500 gives (400-38)/324 = 1
					// and (500-86)/432 = 0, so it selects numBox[1][0], which is cell 1.
					touchNum=numBox[(touchX-iniX)/disX][(touchY-iniY)/disY];
					invalidate();
				}
			break;
		}
		// Always returns true so the view keeps getting the gesture, but only ACTION_DOWN is acted
		// on.
		return true;
	}

}
