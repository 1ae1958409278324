/*
 * Switches the camera torch on and off through the legacy Camera API, keeping the open camera in a
 * static field; isOn reports whether that field is non-null. turnOn opens the camera, sets torch
 * mode and starts a preview on a throwaway texture. turnOff takes the camera and clears the field
 * under the class lock, then sets flash off, stops the preview and releases the camera. Both
 * methods report change 15 to SystemToggles.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public class CameraFlash {

	private static Camera camera;

	public static boolean hasFlash(Context context) {
		return context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
	}

	public static boolean isOn() {
		return camera != null;
	}

	public static void turnOn() {
		try {
			camera = Camera.open();
		} catch (Throwable e) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.setPreviewTexture(new SurfaceTexture(0));
		} catch (IOException e) {
		}
		camera.startPreview();
		SystemToggles.getInstance().notifyChange(15);
	}

	public static boolean turnOff() {
		boolean result = false;
		Camera cameraObject = null;
		// Because the swap happens under the lock, only one concurrent caller gets the camera to
		// release; the others get false.
		synchronized (CameraFlash.class) {
			cameraObject = camera;
			camera = null;
		}
		if (cameraObject != null) {
			Camera.Parameters parameters = cameraObject.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			cameraObject.setParameters(parameters);
			cameraObject.stopPreview();
			cameraObject.release();
			result = true;
		}
		SystemToggles.getInstance().notifyChange(15);
		return result;
	}
}
