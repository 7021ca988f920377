/*
 * Shows the achievement screen. onCreate builds an AchiveView and gives it a Handler bound to this
 * activity, whose messages come back to handleMessage. The first onResume starts a short thread
 * that posts setAdlantis back through adHandler, and setAdlantis lays a banner ad over the bottom
 * of the view. Later resumes and pauses only resume or pause that ad. The back key and a message
 * with what -1 both finish with the same slide transition, and onDestroy frees the ad before the
 * view's bitmaps and database.
 */
package jp.quavimex.whiteLine;

import android.app.Activity;
import android.media.AudioManager;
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

public class AchiveActivity extends Activity implements Handler.Callback,Runnable{
	private AchiveView achiveView;
	private AdView adView;
	private Handler adHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The volume keys change media volume while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Handler handler=new Handler(this);
		achiveView=new AchiveView(getApplicationContext(),handler);
		setContentView(achiveView);
	}
	public void request(){
		// Created on the thread that calls request, and onResume runs on the main thread, so posts
		// go to the main looper and the ad view is added on the UI thread.
		adHandler = new Handler();
		Thread trd = new Thread(this);
		trd.start();
	}
	public void run(){
		// The background thread only hands the ad setup back to adHandler. setAdlantis itself runs
		// on that handler's thread.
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

    		        //画面の下に出力する場合
    		        lay.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

    		        //margins(左,上,右,下)で距離の設定
    		        lay.setMargins(0,0,0,0);
    		        // addContentView lays the banner over AchiveView instead of replacing it.
    		        this.addContentView(adView,lay);

    		        AdRequest adRequest=new AdRequest.Builder().build();
    		        adView.loadAd(adRequest);
		}
	
	//dp to pixel
	private int scaleDipforPixel(int dp){
			        final DisplayMetrics metrics = new DisplayMetrics();
			        getWindowManager().getDefaultDisplay().getMetrics(metrics);
			        return (int)(dp*metrics.density);
			    }
		
	public void onResume(){
		super.onResume();
		// adView stays null until the posted setAdlantis runs, so only the first resume asks for
		// an ad.
		if(adView==null)request();
		else adView.resume();
		
		
	}
	public void onPause(){
		super.onPause();
		
		if(adView!=null){
			adView.pause();			
		}
	}
	public void onDestroy(){
		if(adView!=null){
			adView.destroy();
			adView=null;			
		}
		if(achiveView!=null){
			// Recycles the view's bitmaps and closes its database, so the view must not draw after
			// this.
			achiveView.destroy();
		}
		super.onDestroy();	
		
	}	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent key){
		boolean ret;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			// The back key never reaches super, so the slide transition is used instead of the
			// default back handling.
			ret=false;
		}else ret=super.onKeyDown(keyCode,key);
		return ret;
		
	}
	public boolean handleMessage(Message msg){
		switch(msg.what){
		case -1:
		finish();
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
		break;
		}
		// Returning false lets the Handler's own handleMessage see the message too.
		return false;
	}
	
}
