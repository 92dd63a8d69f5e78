/*
 * Hosts a VirtualFluteView in a vertical LinearLayout and lays an ad banner over it at the bottom
 * right. The lifecycle callbacks reach into the view's public mediaPlayer: onPause stops a
 * sounding note and onDestroy releases the player. They read the field at call time because the
 * view replaces that object on every note.
 */
package com.qq.xiu018;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class VirtualFluteActivity extends Activity {
	private VirtualFluteView widok;
	private Menu menu = null;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widok=new VirtualFluteView(this);
		LinearLayout layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(widok);
		setContentView(layout);
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
        View view = new AdView(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// addContentView adds the banner on top of the existing layout instead of replacing it, so
		// the gravity pins it to the bottom-right corner over the flute.
		addContentView(view, layoutParams);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(widok.mediaPlayer.isPlaying())
			widok.mediaPlayer.stop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's native resources once the activity is gone.
		widok.mediaPlayer.release();
	}

}
