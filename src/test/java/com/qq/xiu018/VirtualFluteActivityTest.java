/*
 * Launches the flute activity under Robolectric with native graphics and drives it by dispatching
 * touches through the activity's content view. The tests check which raw note the view's media
 * player holds and plays, and the colours it draws. Setup finds the hole column from the flet
 * bitmap's width, centred in the view. Helpers touch at a fraction of the view's height, tap the
 * zoom icon, and render the view into a bitmap for pixel checks.
 */
package com.qq.xiu018;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.youmi.android.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Runs the flute as the app joins it: the activity's content, touches dispatched through it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualFluteActivityTest {
	/**
	 * Expected pixel colours: the flute's centre unzoomed and zoomed, then the icon as zoom-in and
	 * as zoom-out.
	 */
	private static final int FLUTE = 0xFFA0522D, FLUTE_ZOOMED = 0xFF6B3A1E, ZOOM = 0xFF2E7D32, ZOOMOUT = 0xFFC62828;
	private ActivityController<VirtualFluteActivity> controller;
	private VirtualFluteActivity activity;
	private ViewGroup content;
	private VirtualFluteView view;
	private float holeLeft, holeX;

	@Before
	public void launch() {
		// Gives every data source a 500 ms duration and no preparation delay, so players the view
		// builds can prepare and play under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(VirtualFluteActivity.class).setup();
		activity = controller.get();
		content = activity.findViewById(android.R.id.content);
		// The flute view is the first child of the layout, which is the content's first child; the
		// banner is the content's second child.
		view = (VirtualFluteView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		int fletWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.flet).getWidth();
		// The flet bitmap is centred horizontally and the hole column starts 35% across it; e.g.
		// view 480, flet 200 gives holeLeft 140 + 70 = 210 and holeX 246.
		holeLeft = (view.getWidth() - fletWidth) / 2 + 0.35f * fletWidth;
		holeX = holeLeft + 0.18f * fletWidth;
	}

	private boolean touch(int action, float x, float fractionOfHeight) {
		// The y argument is a fraction of the view's height, so the same band positions hold for
		// any screen size.
		return content.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() * fractionOfHeight, 0));
	}

	private void tapIcon() {
		// The point sits at the icon box's corner, (width - 20 - width/10, 20 + width/10); the y
		// is divided by the height because touch multiplies it back.
		touch(MotionEvent.ACTION_DOWN, view.getWidth() - 20 - view.getWidth() / 10, (20f + view.getWidth() / 10) / view.getHeight());
	}

	private void assertPlaying(int note) {
		// The expected source is a resource URI built from the raw id's number.
		assertEquals(DataSource.toDataSource("android.resource://com.qq.xiu018/" + note), shadowOf(view.mediaPlayer).getDataSource());
		assertTrue(view.mediaPlayer.isPlaying());
	}

	private Bitmap drawn() {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The flute's colour at the centre, the icon's colour inside its box. */
	private void assertDrawn(int flute, int icon) {
		Bitmap bitmap = drawn();
		assertEquals(flute, bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
		assertEquals(icon, bitmap.getPixel(view.getWidth() - 20 - view.getWidth() / 10, 20 + view.getWidth() / 10));
	}

	@Test
	public void startsWithFluteAboveBannerAndFirstNoteReady() {
		LinearLayout layout = (LinearLayout) content.getChildAt(0);
		assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
		AdView banner = (AdView) content.getChildAt(1);
		// A banner ending at the content's bottom edge shows it sits below the flute.
		assertEquals(content.getHeight(), banner.getBottom());
		assertTrue(banner.getHeight() > 0 && banner.getHeight() < view.getHeight() / 4);
		assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle());
		assertEquals(DataSource.toDataSource("android.resource://com.qq.xiu018/" + R.raw.d1), shadowOf(view.mediaPlayer).getDataSource());
		assertFalse(view.mediaPlayer.isPlaying());
	}

	@Test
	public void drawsFluteAndZoomIconOnWhite() {
		assertDrawn(FLUTE, ZOOM);
		assertEquals(Color.WHITE, drawn().getPixel((int) holeLeft - 50, view.getHeight() / 2));
	}

	@Test
	public void iconTogglesZoomAndStopsTheNote() {
		// A quarter-height-ish touch in the first band starts a note, so the icon tap can be seen
		// stopping it.
		touch(MotionEvent.ACTION_DOWN, holeX, 0.17f);
		MediaPlayer sounding = view.mediaPlayer;
		tapIcon();
		assertFalse(sounding.isPlaying());
		assertDrawn(FLUTE_ZOOMED, ZOOMOUT);
		tapIcon();
		assertDrawn(FLUTE, ZOOM);
	}

	@Test
	public void holeBandsPlayTheirNotes() {
		touch(MotionEvent.ACTION_DOWN, holeX, 0.17f);
		assertPlaying(R.raw.d1);
		touch(MotionEvent.ACTION_DOWN, holeX, 0.575f);
		assertPlaying(R.raw.d7);
		MediaPlayer player = view.mediaPlayer;
		// Touches in a gap and just left of the column, and a move, must keep the same player
		// sounding d7.
		touch(MotionEvent.ACTION_DOWN, holeX, 0.2f);
		touch(MotionEvent.ACTION_DOWN, holeLeft - 1, 0.17f);
		// The move is still reported as handled.
		assertTrue(touch(MotionEvent.ACTION_MOVE, holeX, 0.23f));
		assertSame(player, view.mediaPlayer);
		assertPlaying(R.raw.d7);
	}

	@Test
	public void zoomedBandsFollowZoomedBounds() {
		MediaPlayer first = view.mediaPlayer;
		// 0.10 of the height misses the first band unzoomed, leaving the first player in place,
		// but hits it once zoomed.
		touch(MotionEvent.ACTION_DOWN, holeX, 0.10f);
		assertSame(first, view.mediaPlayer);
		tapIcon();
		touch(MotionEvent.ACTION_DOWN, holeX, 0.10f);
		assertPlaying(R.raw.d1);
		touch(MotionEvent.ACTION_DOWN, holeX, 0.81f);
		assertPlaying(R.raw.d7);
	}

	@Test
	public void pauseStopsTheNote() {
		touch(MotionEvent.ACTION_DOWN, holeX, 0.29f);
		assertTrue(view.mediaPlayer.isPlaying());
		// Pausing the activity through its lifecycle must stop the sounding note.
		controller.pause();
		assertFalse(view.mediaPlayer.isPlaying());
	}
}
