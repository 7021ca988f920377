package jp.quavimex.whiteLine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-only stand-in for the host's part of a SurfaceView: Robolectric's holder gives no canvas and
 * never reports the surface. This holder's lockCanvas gives a canvas on a bitmap the size of the
 * screen (the views draw to the display size), and create/destroy call the view's callbacks as
 * Android does when the surface appears and goes, so the view's own draw thread runs unchanged.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {
	private static final List<SurfaceView> live = new ArrayList<>();

	@RealObject
	private SurfaceView view;
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public class Holder extends FakeSurfaceHolder {
		private Bitmap surface;

		@Override
		public Canvas lockCanvas() {
			if (surface == null) {
				DisplayMetrics m = view.getResources().getDisplayMetrics();
				surface = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(surface);
		}
	}

	public static void create(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : ((Holder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		live.add(view);
	}

	public static void destroy(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : ((Holder) holder).getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		live.remove(view);
	}

	/** Stops every draw thread still running, so none outlives its test. */
	public static void destroyAll() {
		for (SurfaceView view : new ArrayList<>(live)) {
			destroy(view);
		}
	}
}
