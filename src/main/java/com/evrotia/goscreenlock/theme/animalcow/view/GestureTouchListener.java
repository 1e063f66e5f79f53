package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener  {
	private Context context;
	private GestureDetector detector;
	private View lastTouchedView;
	
	public GestureTouchListener(Context context) {
		this.context = context;
		detector = new GestureDetector(this.context, this);
		detector.setIsLongpressEnabled(false);
	}
	
	public final Context getContext() {
		return context;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (v != null && v != lastTouchedView) {
			lastTouchedView = v;
		}
		
		if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
			handleTouchRelease(ev);
		}

		return detector.onTouchEvent(ev);
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return true;
	}
	
	public boolean handleTouchRelease(MotionEvent ev) {
		return true;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		return false;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		return false;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		
		return false;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		return false;
	}
	
}
