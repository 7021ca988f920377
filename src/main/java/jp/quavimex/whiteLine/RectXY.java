/*
 * Holds a rectangle as four public edges, with width and height computed from them each time.
 */
package jp.quavimex.whiteLine;

/**
 * The rectangle half of BitmapUtil, without a bitmap.
 */
public class RectXY {
	public int left,right,top,bottom;

	public RectXY(int l,int t,int r,int b){
		this.left=l;
		this.right=r;
		this.top=t;
		this.bottom=b;
	}
	public int width(){
		return this.right-this.left;
	}
	public int height(){
		return this.bottom-this.top;
	}

	/**
	 * Moves only left and top while right and bottom stay, so width and height change by the move.
	 */
	public void changeRect(int rectLeft,int rectTop){
		this.left=rectLeft;
		this.top=rectTop;
	}
}
