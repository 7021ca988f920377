/*
 * Yields incri * height * (cnt - stopCnt)^2 / stopCnt^2 + height, truncated: with incri 1 it falls
 * from 2 * height at cnt 0 to height at stopCnt, where update stops counting until toriger pushes
 * cnt past it.
 */
package jp.quavimex.whiteLine;

/**
 * 二次関数に応じた値を出すクラス
 *
 */
public class QuadricCurve {

	private int returnValue;
	private int cnt;
	private int incri;
	private int height;
	private int stopCnt;
	
	public QuadricCurve(int height,int stopCnt,boolean incriFlag){
		incri = 1;
		
		this.height = height;
		this.stopCnt = stopCnt;
		if(incriFlag){
			incri = -1;
		}
	}
	
	public int update(){
		if(cnt != stopCnt){
			cnt++;
		}
		returnValue = (int)((float)incri * height / (stopCnt * stopCnt) * (cnt - stopCnt) * (cnt - stopCnt) + height);
		return returnValue;
	}
	
	public void toriger(boolean incriFlag){
		if(incriFlag){
			incri = incri * -1;
		}
		cnt++;
	}
	
	public void initial(){
		cnt = 0;
	}
	
	public boolean checkStop(){
		if(cnt == stopCnt){
			return true;
		}
		return false;
	}
	
}
