package jp.quavimex.whiteLine;

import java.util.concurrent.TimeUnit;

/**
 * Keeps a draw loop at a fixed number of frames a second.
 */
public class FPSManager {
	private long frameTime;//1フレームの時間(ナノ秒)
	private long lastTime;//前のフレームの開始時間

	public FPSManager(int fps){
		frameTime = TimeUnit.SECONDS.toNanos(1) / fps;
		lastTime = System.nanoTime();
	}

	/**
	 * @return nanoseconds the loop should still sleep: what is left of one frame's time since the
	 * previous call, never negative.
	 */
	public long state(){
		long now = System.nanoTime();
		long wait = frameTime - (now - lastTime);
		if(wait < 0){
			wait = 0;
		}
		// The next frame starts when this sleep ends.
		lastTime = now + wait;
		return wait;
	}
}
