/*
 * Draws a flute image, normal or zoomed, on a white background with a toggle icon in the top-right
 * corner, and turns taps into notes. Only ACTION_DOWN does work: a tap inside the icon square
 * stops playback and flips zoom, then a tap inside the hole column is matched against the band
 * boundaries for the current mode and plays one of seven sounds, d1 to d7. Each note releases the
 * previous MediaPlayer and creates a new one in the public mediaPlayer field, which the activity
 * also stops and releases.
 */
package com.qq.xiu018;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

public class VirtualFluteView extends View {
	private Bitmap flet,flet_zoom,zoom_icon,zoomout;
	private Context c;
	//hole areas: X as fractions of the flute bitmap width, Y as fractions of the view height (normal / zoomed)
	private float [] wsX={0.35f,0.71f};
	/**
	 * Eight boundaries define seven vertical bands, one per note d1 to d7; with a view height of
	 * 800, the first band spans 112 to 160 pixels.
	 */
	private float [] wsY={0.14f,0.2f,0.26f,0.32f,0.39f,0.47f,0.54f,0.61f};
	/**
	 * Zoomed-mode boundaries, spread wider to match the larger image; at height 800 the first band
	 * spans 48 to 136 pixels.
	 */
	private float [] wzY={0.06f,0.17f,0.28f,0.39f,0.52f,0.64f, 0.75f,0.87f};
	public MediaPlayer mediaPlayer;
	private boolean zoom=false;
	public  VirtualFluteView(Context context)
	{
		super(context);
		c=context;
		flet=BitmapFactory.decodeResource(getResources(), R.drawable.flet);
		flet_zoom=BitmapFactory.decodeResource(getResources(), R.drawable.flet_zoom);
		zoom_icon=BitmapFactory.decodeResource(getResources(), R.drawable.zoom);
		zoomout=BitmapFactory.decodeResource(getResources(), R.drawable.zoomout);
		// A player for d1 exists from the start, so the isPlaying, stop and release calls here and
		// in the activity have an object to act on before any note is tapped.
		mediaPlayer=MediaPlayer.create(context, R.raw.d1);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint paint=new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if(zoom==false){
		Rect src=new Rect(0,0,flet.getWidth(),flet.getHeight());
		// Keeps the bitmap's own width, centred horizontally, and stretches it to the full view
		// height; a 480-wide view with a 200-wide bitmap gives left 140 and right 340.
		Rect dst=new Rect((getWidth()-flet.getWidth())/2,0,(getWidth()-flet.getWidth())/2+flet.getWidth(),getHeight());
		canvas.drawBitmap(flet, src, dst,null);
		Rect src_icon=new Rect(0,0,zoom_icon.getWidth(),zoom_icon.getHeight());
		// The icon is a square of side width/5, inset 20 pixels from the top and right; at width
		// 480 it covers x 364 to 460 and y 20 to 116. onTouchEvent repeats these bounds for its
		// hit test.
		Rect dst_icon=new Rect(getWidth()-20-getWidth()/5,20,getWidth()-20,getWidth()/5+20);
		canvas.drawBitmap(zoom_icon, src_icon, dst_icon, null);
        } else
        {
        	Rect src=new Rect(0,0,flet_zoom.getWidth(),flet_zoom.getHeight());
    		// The zoomed image is drawn 15 pixels wider on each side than its natural width.
    		Rect dst=new Rect((getWidth()-flet_zoom.getWidth())/2-15,0,(getWidth()-flet_zoom.getWidth())/2+flet_zoom.getWidth()+15,getHeight());
    		canvas.drawBitmap(flet_zoom, src, dst,null);
    		Rect src_icon=new Rect(0,0,zoomout.getWidth(),zoomout.getHeight());
    		Rect dst_icon=new Rect(getWidth()-20-getWidth()/5,20,getWidth()-20,getWidth()/5+20);
    		canvas.drawBitmap(zoomout, src_icon, dst_icon, null);
        }

	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled=true;
		// Only these three actions are consumed and all others go to the superclass; MOVE and UP
		// return true without doing anything.
		if (event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE||event.getAction()==MotionEvent.ACTION_UP) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				// Strict comparisons mean a touch exactly on the icon's edge does not count.
				if(event.getX()>getWidth()-20-getWidth()/5&&event.getX()<getWidth()-20&&event.getY()>20&&event.getY()<(getWidth()/5+20))
				{
					// The note is stopped before toggling, and zoom is already flipped when the
					// hole check below runs for the same touch.
					if(mediaPlayer.isPlaying())
						mediaPlayer.stop();
					if(zoom==true)
						zoom=false;
					else
						zoom=true;
					invalidate();
				}
				// The hole column is computed from the normal bitmap's width in both modes; with
				// view width 480 and a 200-wide bitmap it spans x 210 to 282.
				if(event.getX()>(getWidth()-flet.getWidth())/2+wsX[0]*flet.getWidth()&&event.getX()<(getWidth()-flet.getWidth())/2+wsX[1]*flet.getWidth())
				{
					if(zoom==false)
					{
						// Bands are tested top to bottom with strict bounds, so a touch on a
						// boundary, above the first fraction or below the last plays nothing.
						if(event.getY()>getHeight()*wsY[0]&&event.getY()<getHeight()*wsY[1])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							// Each note gets a fresh player: the old one is released to free its
							// native resources before the field is overwritten, and the activity
							// then sees the new object.
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d1);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wsY[1]&&event.getY()<getHeight()*wsY[2])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d2);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wsY[2]&&event.getY()<getHeight()*wsY[3])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d3);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wsY[3]&&event.getY()<getHeight()*wsY[4])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d4);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wsY[4]&&event.getY()<getHeight()*wsY[5])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d5);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wsY[5]&&event.getY()<getHeight()*wsY[6])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d6);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wsY[6]&&event.getY()<getHeight()*wsY[7])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d7);
							mediaPlayer.start();
						}
					} else
					{  
						// Same note sequence as the normal mode, but the bands come from the
						// zoomed boundaries in wzY.
						if(event.getY()>getHeight()*wzY[0]&&event.getY()<getHeight()*wzY[1])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d1);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wzY[1]&&event.getY()<getHeight()*wzY[2])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d2);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wzY[2]&&event.getY()<getHeight()*wzY[3])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d3);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wzY[3]&&event.getY()<getHeight()*wzY[4])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d4);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wzY[4]&&event.getY()<getHeight()*wzY[5])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d5);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wzY[5]&&event.getY()<getHeight()*wzY[6])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d6);
							mediaPlayer.start();
						}
						else if(event.getY()>getHeight()*wzY[6]&&event.getY()<getHeight()*wzY[7])
						{
							if(mediaPlayer.isPlaying())
							{
								mediaPlayer.stop();
							}
							mediaPlayer.release();
							mediaPlayer=MediaPlayer.create(c, R.raw.d7);
							mediaPlayer.start();
						}
					}
				
				
				}
			}

		} else handled=super.onTouchEvent(event);
		// True for the three handled actions, otherwise whatever the superclass returned.
		return handled;
	}
	
}
