/*
 * Keeps the camera flash lit by running a camera preview into this view's surface. startTorch
 * either opens the camera at once or, if the surface does not exist yet, records a pending start
 * that surfaceCreated carries out. stopTorch and surfaceDestroyed stop the preview and release the
 * camera. A deferred start only happens once the view's surface is actually created.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 手电筒用的预览界面,闪光灯常亮需要相机预览挂在一个 Surface 上
 */
final class TorchPreview extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder = null;
	private Camera camera = null;
	/**
	 * Set when startTorch runs before surfaceCreated. stopTorch clears it, so a stop that comes
	 * before the surface cancels the start.
	 */
	private boolean pendingStart = false;

	public TorchPreview(Context context) {
		super(context);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public boolean startTorch() {
		if (surfaceHolder == null) {
			// Surface 还没建立,等 surfaceCreated 时再打开
			pendingStart = true;
		} else {
			return internal_startTorch();
		}
		// Returns true here even though nothing is lit yet. The later result from surfaceCreated
		// is discarded.
		return true;
	}

	public void stopTorch() {
		pendingStart = false;
		if (surfaceHolder == null || camera == null) {
			return;
		}

		try {
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			camera.stopPreview();
			camera.release();
			camera = null;
		} catch (RuntimeException e) {
			e.printStackTrace();
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Opening the camera and attaching it to the surface are guarded separately from starting it.
	 * A failure in the first part releases the camera directly. A failure in the second part goes
	 * through stopTorch, which also tries to set the flash mode off.
	 */
	private boolean internal_startTorch() {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
		} catch (Exception e) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			return false;
		}
		
		try {
			camera.startPreview();
			Camera.Parameters p = camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);
		} catch (RuntimeException e) {
			e.printStackTrace();
			stopTorch();
			return false;
		}
		
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (pendingStart) {
			pendingStart = false;
			startTorch();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released here without setting the flash mode off. A new surface restarts
		// the torch only if startTorch is called again.
		surfaceHolder = null;
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
