/*
 * Runs the title screen. An OrpningView fills the window and sends Messages through a Handler
 * bound to this activity. handleMessage maps each what code to closing, opening another screen or
 * opening a store page. An ad banner is laid over the bottom on the first resume. onPause clears
 * the view's drawFlag, onStop calls its initial(), and a finishing onDestroy ends the whole
 * process.
 */
package jp.quavimex.whiteLine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TitleActivity extends Activity
implements Handler.Callback,Runnable {
	
	private OrpningView orpView;		
	private AdView adView;
	private Handler adHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		
		Handler handler = new Handler(this);
		
		orpView = new OrpningView(getApplicationContext(),handler);
		setContentView(orpView);
		
	}
	
	public void request(){
		// The Handler is made on the UI thread from onResume, so the new thread's post in run()
		// brings setAdlantis back onto the main thread.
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

	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
	            FrameLayout.LayoutParams.MATCH_PARENT,
	            FrameLayout.LayoutParams.WRAP_CONTENT);

	    layoutParams.gravity=Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
	    
	    layoutParams.setMargins(0, 0, 0, 0);
	    addContentView(adView, layoutParams);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}
	
	private int scaleDipforPixel(int dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int pixels = (int) (dp * metrics.density);
        return pixels;
	}
	
    public void onResume()
    {
        super.onResume();
        // Only the first resume builds the banner, and later resumes restart the existing one.
        if(adView == null)request();
        else adView.resume();
    }
    
    public void onStop()
    {
    	// This runs once a screen opened from handleMessage covers this one, so the view has had
    	// initial() applied by the time the user returns.
    	if(orpView != null)orpView.initial();   	
    	super.onStop();
    }
	
    public void onPause()
    {
        super.onPause();
        if(orpView != null)orpView.drawFlag = false;     
        if(adView != null)adView.pause();
    }
    
    protected void onDestroy(){
    	super.onDestroy();
    	if(adView != null)adView.destroy();
    	adView = null;
    	// killProcess runs only when the activity is finishing, so leaving the title screen ends
    	// the app's process, not just this activity.
    	if(isFinishing())android.os.Process.killProcess(android.os.Process.myPid());
    }
	
	public boolean handleMessage(Message msg){    
        // 0, 1 and 5 start GameTimeActivity, GameEndActivity and GameStopActivity with a fade. 2
        // opens the scores and 6 opens AchiveActivity, each with its own slide animation pair. 3
        // opens WebMoreGameActivity with the default transition, and -1 closes the title.
        switch(msg.what){
        case -1:
          finish();
          break;
        case 0:
          Intent intent0 = new Intent(this.getApplicationContext(),GameTimeActivity.class);  
  		    startActivity(intent0);
  		    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
           break;
        case 1:
           Intent intent1 = new Intent(this.getApplicationContext(),GameEndActivity.class);  
           startActivity(intent1);
  		   overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
          break;
        case 2:
        	Intent intent2 = new Intent(this.getApplicationContext(),ScoreActivity.class);  
        	startActivity(intent2);
        	overridePendingTransition(R.anim.right_in,R.anim.right_out);
           break;
        case 3:
        	Intent intent3 = new Intent(this.getApplicationContext(),WebMoreGameActivity.class);  
        	startActivity(intent3);
          break;
        case 4:
        	Intent intent4 = new Intent(Intent.ACTION_VIEW);
        	intent4.setData(Uri.parse("market://details?id=jp.quavimex.maruta"));
        	// With no app for market: URIs the button does nothing.
        	try{
    			startActivity(intent4);
        	}catch(ActivityNotFoundException e){
        	}
           // Returning true only stops Handler from calling its own handleMessage, which is empty
           // here, so this case behaves like the others.
           return true;
        case 5:
        	Intent intent5 = new Intent(this.getApplicationContext(),GameStopActivity.class);  
		    startActivity(intent5);
		    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
           break;
        case 6:
        	Intent intent6 = new Intent(this.getApplicationContext(),AchiveActivity.class);  
        	startActivity(intent6);
  		    overridePendingTransition(R.anim.left_in,R.anim.left_out);
           break;
        }

        return false;
    }
		
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the title only when orpView.check() returns false.
			if(!orpView.check())finish();	
			ret = false;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	
	private String score2string(int time){
		String str;
		int sec = time/1000;
		int msec = time - (sec*1000);
		
		if(msec < 10)str = (sec+"."+"00"+msec);
		else if(msec < 100)str = (sec+"."+"0"+msec);
		else str = sec+"."+msec;
		

		return str;
	}
	

			
}
