/*
 * Runs the score screen. onCreate makes a ScoreView the whole content and gives it a Handler bound
 * to this activity, and handleMessage turns the view's Messages into leaving the screen or showing
 * the about dialog. An ad banner is laid over the bottom of the view on the first resume, and the
 * lifecycle callbacks pause, resume and destroy it along with the activity.
 */
package jp.quavimex.whiteLine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ScoreActivity extends Activity
implements Handler.Callback,Runnable {

	private ScoreView scoreView;
	private Handler handler,adHandler;

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState){  
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The Handler is built on the UI thread with this activity as its callback, so Messages
		// the view sends from onTouchEvent are handled on the main thread.
		handler = new Handler(this);

		scoreView = new ScoreView(getApplicationContext(),handler);
		setContentView(scoreView);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A null adView means the banner has not been built yet. So only the first resume after
		// onCreate creates it, and later resumes restart the existing one.
		if(adView == null)request();
		else adView.resume();
	}
	
	@Override
    public void onPause()
    {
        super.onPause();
        if(adView != null)adView.pause();
    }

	@Override
    public void onDestroy()
    {
    	super.onDestroy();
    	if(adView != null)adView.destroy();
    	adView = null;
    	if(scoreView != null){
    		// This releases the view's bitmaps and score database and nulls its bitmap fields, so
    		// the view must not draw again afterwards.
    		scoreView.destroy();
    		scoreView = null;
    	}
    	System.gc();
    }
	
	public boolean handleMessage(Message msg){    
        // -1 leaves the screen with the same slide animation as the back key, and 1 shows the
        // about text. Returning false makes Handler also call its own handleMessage, which a plain
        // Handler leaves empty.
        if(msg.what == -1){
        	finish();
			overridePendingTransition(R.anim.left_in,R.anim.left_out);
        }else if(msg.what == 1)dialog("about",getString(R.string.about));

        return false;
    }
	
	public void request(){
		// The Handler is made here, on the UI thread that runs onResume, so the post in run() on
		// the new thread lands back on the main thread, where the AdView is built.
		adHandler = new Handler();
		Thread trd = new Thread(this);
		trd.start();
	}
	
	public void run(){
		adHandler.post(new Runnable() {
			public void run() {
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

	    // The banner is full width and content height at the bottom. addContentView stacks it over
	    // ScoreView instead of replacing it.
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

    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean ret;

    	switch(keyCode){
    	case KeyEvent.KEYCODE_BACK:
    		finish();
    		overridePendingTransition(R.anim.left_in,R.anim.left_out);
    		ret = false;
    		break;
    	default:
    			ret = super.onKeyDown(keyCode, event);
    			break;
    	}
    	return ret;
    }

    private void dialog(String title,String msg){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// アラートダイアログのタイトルを設定します
		alertDialogBuilder.setTitle(title);
		// アラートダイアログのメッセージを設定します
		alertDialogBuilder.setMessage(msg);
		// アラートダイアログのOKボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
			
			}
		});

		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();

		// アラートダイアログを表示します
		alertDialog.show();
    }
}
