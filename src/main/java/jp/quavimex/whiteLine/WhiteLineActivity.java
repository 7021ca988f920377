/*
 * Shows the logo layout as a splash and then opens TitleActivity. A worker thread sleeps 1.5
 * seconds off the UI thread and posts setTitle back through a Handler made in onCreate.
 */
package jp.quavimex.whiteLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class WhiteLineActivity extends Activity implements Runnable {
	
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		handler = new Handler();
		setContentView(R.layout.logo);

		Thread trd = new Thread(this);
		trd.start();
		
	}

	public void onPause()
    {
        super.onPause();
		// Finishing on every pause removes the splash from the back stack once the title covers
		// it. It also ends the splash if the user leaves early.
		finish(); 
    }
	
	public void run(){
        handler.post(new Runnable() {
                @Override
                public void run() {
                }
        });

        try{
            Thread.sleep(1500);
        }catch(Exception  e){
        }

        handler.post(new Runnable(){
            public void run() {
            	// Left during the splash: onPause has finished it, so the title is not opened.
            	if(!isFinishing())setTitle();
            }
        });
	}
	
	public void setTitle(){
		Intent intent = new Intent(this.getApplicationContext(),TitleActivity.class);  
	    startActivity(intent);
	    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
}
