/*
 * Wraps a SoundPool with one stream that holds a single raw sound found by name. playSe restarts
 * it, either once or looping, and deleteSe releases the pool, after which this object can no
 * longer play.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/*
 * raw リソースの効果音を再生するサウンドクラス
 */
public class SeSound {

	private SoundPool sp		;	// サウンドプール
	private int seId			;	// サウンドデータの識別子
	private int streamId		;	// 再生中のストリームの識別子（stop はこれを受け取る）
	
	public SeSound(Context context,String sound_name){

		int resId;
		
		sp   = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);	// サウンドプール生成
		resId = context.getResources().getIdentifier(sound_name, "raw", context.getPackageName());
		seId = sp.load(context,resId,1);						// サウンドデータの取得
	}
	
	public void playSe(boolean looping){
		int flag = 0;
		// A loop count of -1 makes SoundPool repeat until stopped, and 0 plays the sound once.
		if(looping)flag=-1;
		sp.stop(streamId);
		streamId = sp.play(seId,1f, 1f, 0, flag, 1f);	// 再生
	}
	public void stopSe(){
		sp.stop(streamId);
	}
	
	public void deleteSe(){
		sp.stop(streamId);
		sp.release();
	}
}
