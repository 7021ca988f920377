/*
 * Loads a drawable by resource name and scales it to exactly the rectangle given to the
 * constructor, keeping that rectangle in public fields for drawing. zoom and rotBitmap return new
 * transformed copies of img and record how far each copy grew. getChangeX and getChangeY subtract
 * those offsets from left and top so that a copy is drawn centred where the original was. close
 * recycles img, and after that the instance holds no picture.
 */
package jp.quavimex.whiteLine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtil {
	public int left,right,top,bottom;
	public Bitmap img;
	private int rotDelX,rotDelY,zoomDelX,zoomDelY;
	
	public BitmapUtil(Context context,int l,int t,int r,int b,String source){
		this.left=l;
		this.right=r;
		this.top=t;
		this.bottom=b;
		readResizedBitmap(context,source);
	}
	public int width(){
		return this.right-this.left;
	}
	public int height(){
		return this.bottom-this.top;
	}
	
	/**
	 * right and bottom are left as they were, so width() and height() change with the move.
	 */
	public void changeRect(int rectLeft,int rectTop){
		this.left=rectLeft;
		this.top=rectTop;
	}
	
	private void readResizedBitmap(Context c,String str){
		float reWidth=width();
		float reHeight=height();
		//read img information
		int id=c.getResources().getIdentifier(str,"drawable",c.getPackageName());
		BitmapFactory.Options opt=new BitmapFactory.Options();
		opt.inJustDecodeBounds=true;
		BitmapFactory.decodeResource(c.getResources(),id,opt);
		//scale
		opt.inSampleSize=(int)Math.max(opt.outWidth/reWidth,opt.outHeight/reHeight);
		//read img
		opt.inJustDecodeBounds=false;
		Bitmap originalImage=BitmapFactory.decodeResource(c.getResources(),id,opt);
		
		//rescale
		Matrix matrix = new Matrix();
		// Sampling only gets close to the target size, so this step scales the image to exactly
		// width() by height().
		matrix.postScale(reWidth/(float)originalImage.getWidth(), reHeight/(float)originalImage.getHeight());
		this.img=Bitmap.createBitmap(originalImage,0,0,originalImage.getWidth(),originalImage.getHeight(),matrix,true);
		// createBitmap hands back the source itself when the scale is 1.
		if(this.img!=originalImage)originalImage.recycle();
	}
	
	public Bitmap zoom(float x,float y){
		//zoomx,zoomy
		Matrix matrix=new Matrix();
		matrix.postScale(x,y);
		// Half the extra size on each side; a factor of 1.5 on a 200-wide rectangle gives 50.
		this.zoomDelX=(int)((x-1)*this.width()/2);
		this.zoomDelY=(int)((y-1)*this.height()/2);
		Bitmap bitmap=Bitmap.createBitmap(this.img,0,0,this.img.getWidth(),this.img.getHeight(),matrix,true);
		  

		return bitmap;
	}
	public Bitmap rotBitmap(int degrees){
		//rotate
		Matrix matrix=new Matrix();
		matrix.postRotate(degrees);
		// Half the growth of the rotated bounds, as zoom does: 90 degrees gives 0, 45 about 0.2 of
		// the size.
		double growth=Math.sin(Math.toRadians(degrees))+Math.cos(Math.toRadians(degrees))-1;
		this.rotDelX=(int)(this.width()*growth/2);
		this.rotDelY=(int)(this.height()*growth/2);
		Bitmap bitmap=Bitmap.createBitmap(this.img,0,0,this.img.getWidth(),this.img.getHeight(),matrix,true);
		return bitmap;
	}
	
	public int getChangeX(){
		// Uses the offsets from the most recent zoom and rotBitmap calls; both stay 0 until those
		// methods are called.
		return (this.left-this.rotDelX)-this.zoomDelX;
	}
	public int getChangeY(){
		return (this.top-this.rotDelY)-this.zoomDelY;
	}
	public void close(){
		img.recycle();
		img=null;
	}
}
