/*
 * Builds a cow's two ears and horns as image views in left and right sub-frames pinned to the
 * bottom corners, and wiggles the ears while the view is resumed. initViews creates every child,
 * layout and animation during the super constructor, and then the constructor attaches both
 * groups. onResume starts a self-reposting chain of delayed runnables, and onPause clears the flag
 * so the chain ends at its next run.
 */
package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.animalcow.R;

import java.util.Random;

public final class AnimalCowEars extends ComFrame{
	/**
	 * These fields are assigned in initViews while the super constructor runs, so giving them
	 * initializers here would overwrite those values afterwards.
	 */
	ImageView                earLeft, earRight, hornLeft, hornRight;
	FrameLayout.LayoutParams leftGroupParams, rightGroupParams, earLeftParams, hornLeftParams, earRightParams, hornRightParams;
	Animation leftScaleAnim;
	Animation leftRotateAnim;
	Animation rightRotateAnim;
	ComFrame  leftGroup, rightGroup;
	
	boolean	resumed = false;
	
	Handler handler;
	Random random;
	
	public AnimalCowEars(Context context) {
		super(context);

		// the groups are created by initViews(), which the super constructor runs
		addView(leftGroup);
		addView(rightGroup);
	}

	@Override
	protected final void initViews() {
		// The four images must exist before the group frames below are built, because each group's
		// initViews adds them from inside its own constructor.
		earLeft = new ImageView(getContext());
		earLeft.setImageResource(R.drawable.ear);
		earLeftParams = new FrameLayout.LayoutParams(ScreenSize.scale(190), ScreenSize.scale(168),Gravity.LEFT|Gravity.BOTTOM);
		earLeftParams.leftMargin = ScreenSize.scale(52);
		earLeft.setLayoutParams(earLeftParams);
	
		// The horn copies the ear's size, gravity and margin so it covers the same spot, and
		// because it is added after the ear it is drawn on top.
		hornLeft = new ImageView(getContext());
		hornLeft.setImageResource(R.drawable.horn);
		hornLeftParams = new FrameLayout.LayoutParams(ScreenSize.scale(190), ScreenSize.scale(168),Gravity.LEFT|Gravity.BOTTOM);
		hornLeftParams.leftMargin = earLeftParams.leftMargin;
		hornLeft.setLayoutParams(hornLeftParams);

		earRight = new ImageView(getContext());
		earRight.setImageResource(R.drawable.ear_r);
		earRightParams = new FrameLayout.LayoutParams(ScreenSize.scale(190), ScreenSize.scale(168),Gravity.RIGHT|Gravity.BOTTOM);
		// The right side mirrors the left, so the ear's left margin becomes a right margin.
		earRightParams.rightMargin = earLeftParams.leftMargin;
		earRight.setLayoutParams(earRightParams);

		hornRight = new ImageView(getContext());
		hornRight.setImageResource(R.drawable.horn_r);
		hornRightParams = new FrameLayout.LayoutParams(ScreenSize.scale(190), ScreenSize.scale(168),Gravity.RIGHT|Gravity.BOTTOM);
		hornRightParams.rightMargin = earLeftParams.leftMargin;
		hornRight.setLayoutParams(hornRightParams);
		
		leftGroupParams = new FrameLayout.LayoutParams(ScreenSize.scale(360), ScreenSize.scale(180));
		leftGroupParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
		
		leftGroup = new ComFrame(getContext()) {

			@Override
			protected void initViews() {
				addView(earLeft);
				addView(hornLeft);
				
				setLayoutParams(leftGroupParams);
			}
		};
		
		rightGroupParams = new FrameLayout.LayoutParams(ScreenSize.scale(360), ScreenSize.scale(200));
		rightGroupParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;

		rightGroup = new ComFrame(getContext()) {
			
			@Override
			protected void initViews() {
				addView(earRight);
				addView(hornRight);
				
				setLayoutParams(rightGroupParams);
			}
		};
		
		leftScaleAnim = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		leftScaleAnim.setRepeatMode(Animation.REVERSE);
		leftScaleAnim.setRepeatCount(2);
		leftScaleAnim.setDuration(100);
		leftScaleAnim.setInterpolator(new LinearInterpolator());
		
		// Turns up to 10 degrees about the ear's bottom-right corner, and two reverse repeats play
		// it out, back and out again, which is three 100 ms passes.
		leftRotateAnim = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
		leftRotateAnim.setRepeatMode(Animation.REVERSE);
		leftRotateAnim.setRepeatCount(2);
		leftRotateAnim.setDuration(100);
		leftRotateAnim.setInterpolator(new LinearInterpolator());
		
		// This mirrors the left rotation, pivoting on the bottom-left corner by -10 degrees.
		rightRotateAnim = new RotateAnimation(0, -10, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		rightRotateAnim.setRepeatMode(Animation.REVERSE);
		rightRotateAnim.setRepeatCount(2);
		rightRotateAnim.setDuration(100);
		rightRotateAnim.setInterpolator(new LinearInterpolator());
	}
	
	// wiggles the ears after a random delay and reschedules itself while resumed
	private void scheduleWobble() {
		// The no-argument Handler binds to the looper of the thread that first calls this method,
		// and its runnables run on that thread.
		if(handler == null) {
			handler = new Handler();
		}
		if(random == null) {
			random = new Random();
		}
		// The delay is 200 plus nextInt(5000), so it falls between 200 and 5199 ms.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				earLeft.startAnimation(leftRotateAnim);
				earRight.startAnimation(rightRotateAnim);
				
				// After onPause the pending runnable still fires once, then it posts nothing more
				// and clears both ears' animations.
				if(resumed) {
					scheduleWobble();
				}else {
					earLeft.clearAnimation();
					earRight.clearAnimation();
				}
			}
		}, random.nextInt(5000) + 200);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if(handler != null) {
			// This drops any pending wobble, so a second onResume without a pause does not start a
			// parallel chain.
			handler.removeCallbacksAndMessages(null);
		}
		scheduleWobble();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
}
