/*
 * Shows GameViewTime full screen with a banner ad laid along the bottom. A Handler bound to this
 * activity goes to the view, and handleMessage finishes the activity when what is -1. On the first
 * onResume a helper thread posts setAdlantis to adHandler, which was created on the main thread,
 * so the AdView is built and added there. Pauses clear the view's drawFlag and pause the ad, later
 * resumes resume the ad, and onDestroy calls super before destroying the ad and then the view.
 */
package jp.quavimex.whiteLine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameTimeActivity extends Activity implements Handler.Callback,Runnable{
	private GameViewTime gameView;
	private AdView adView;
	private Handler adHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since features cannot be added after the content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Handler handler=new Handler(this);
		
		gameView=new GameViewTime(getApplicationContext(),handler);
		setContentView(gameView);	
	}
	
	public void request(){//request ad
		// Bound to the caller's looper; onResume calls this on the main thread, which is where the
		// posted ad setup must run.
		adHandler = new Handler();
		Thread trd = new Thread(this);
		trd.start();
	}
	public void run(){
		adHandler.post(new Runnable(){
			public void run(){
				setAdlantis();
			}
		});
	}
	
	public void setAdlantis(){
			adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    		
    		 FrameLayout.LayoutParams lay = 
    		            new FrameLayout.LayoutParams(
    		                LayoutParams.FILL_PARENT,
    		                LayoutParams.WRAP_CONTENT);

    		        lay.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

    		        lay.setMargins(0,0,0,0);
    		        // Stacked on top of GameViewTime at full width, bottom centre, with zero
    		        // margins.
    		        this.addContentView(adView,lay);

    		        AdRequest adRequest=new AdRequest.Builder().build();
    		        adView.loadAd(adRequest);
		}
	
	
	private int scaleDipforPixel(int dp){
		//dp to pixel
			        final DisplayMetrics metrics = new DisplayMetrics();
			        getWindowManager().getDefaultDisplay().getMetrics(metrics);
			        return (int)(dp*metrics.density);
			    }
		
	public void onResume(){
		super.onResume();
		// adView is set only inside the posted setAdlantis, so the first resume requests the ad
		// and later ones resume it.
		if(adView==null)request();
		else adView.resume();
		
		
	}
	public void onPause(){
		super.onPause();
	
		if(gameView!=null){
			// drawFlag is cleared on each pause and never set again from this activity.
			gameView.drawFlag=false;
		}
		if(adView!=null){
			adView.pause();			
		}
	}
	public void onDestroy(){
		super.onDestroy();
		if(adView!=null){
			adView.destroy();
			adView=null;			
		}
		if(gameView!=null){
			// Called after the ad is destroyed and after super.onDestroy.
			gameView.destroy();
		}
			
	}
	//finish when back button is pressed.
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent key){
		boolean ret;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			// Fade pair on exit; returning false keeps the key from the default handling.
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			ret=false;
			
		}else ret=super.onKeyDown(keyCode,key);
		return ret;
		
	}
	public boolean handleMessage(Message msg){
		// A what -1 message finishes with the default transition rather than the fade.
		if(msg.what==-1)finish();
		else if(msg.what==1){ //message(end) from gameview in this time.
			}
		return false;
	}
	
	private void sendScore() throws Exception {
	};
	
	private String score2string(int x){
		int s=x/1000;
		int mS=x-s*1000;
		String str="";
		if(mS<10){
			str=s+".00"+mS;
		}else if(mS<100){
			str=s+".0"+mS;
		}else str=s+"."+mS;
		return str;
		
	}

}
