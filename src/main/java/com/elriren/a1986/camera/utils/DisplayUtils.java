/*
 * Measures an Activity's default display in two ways: the app-usable size from DisplayMetrics, and
 * the full physical size read per API level. Both come back as {width, height} pixel arrays. The
 * navigation bar helpers subtract one from the other, so both reads must describe the same display
 * and orientation.
 */
package com.elriren.a1986.camera.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

public class DisplayUtils {

	private static Display getDisplay(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay();
	}

	public static int[] getScreenSize(Activity activity) {

		// Index 0 holds width and index 1 holds height, and every method here reads the arrays
		// that way.
		int[] screenSize = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		getDisplay(activity).getMetrics(dm);
		screenSize[0] = dm.widthPixels;
		screenSize[1] = dm.heightPixels;
		return screenSize;
	}

	// Physical screen size including system decorations, read through reflection where needed
	public static int[] getRealScreenSize(Activity activity) {
		Log.i("screeninfo", "run is ");
		int widthPixels = 0;
		int heightPixels = 0;
		int[] screenSize = new int[2];

		Display display = getDisplay(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

			// On API 14 to 16 the raw size comes from reflected getters, and a failed call leaves
			// both values at 0 without logging.
			try {
				widthPixels = (Integer) Display.class.getMethod(
						"getRawWidth").invoke(display);
				heightPixels = (Integer) Display.class.getMethod(
						"getRawHeight").invoke(display);
			} catch (Exception ignored) {
			}

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				Point realSize = new Point();
				// getRealSize fills the Point passed in rather than returning a value.
				Display.class.getMethod("getRealSize", Point.class).invoke(
						display, realSize);

				widthPixels = realSize.x;
				heightPixels = realSize.y;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Below API 14 this is the same read as getScreenSize, so the differences computed
			// below come out 0.
			DisplayMetrics metrics = new DisplayMetrics();
			getDisplay(activity).getMetrics(metrics);
			widthPixels = metrics.widthPixels;
			heightPixels = metrics.heightPixels;
		}

		Log.i("screeninfo", "widthPixels is " + widthPixels);
		Log.i("screeninfo", "heightPixels is " + heightPixels);

		screenSize[0] = widthPixels;
		screenSize[1] = heightPixels;

		return screenSize;
	}


	public static int getNavigationBarHeight(Activity activity) {
		int[] realScreenSize = getRealScreenSize(activity);
		int[] screenSize = getScreenSize(activity);
		// For example, a real height of 1920 minus a usable height of 1794 gives 126.
		return realScreenSize[1] - screenSize[1];
	}

	public static double getScreenRatio(Activity activity) {
		int screenHeight = getRealScreenSize(activity)[1];
		int screenWidth = getRealScreenSize(activity)[0];
		// The cast keeps the fraction: 2160 over 1080 gives 2.0, and a width of 0 yields Infinity
		// or NaN rather than an exception.
		return (double) screenHeight / screenWidth;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean hasNavigationBar(Activity activity) {
		boolean hasNavigationBar = false;
		int[] screenSize = getScreenSize(activity);
		int[] realScreenSize = getRealScreenSize(activity);
		int widthDiff = realScreenSize[0] - screenSize[0];
		int heightDiff = realScreenSize[1] - screenSize[1];
		// Width is checked too, because a bar placed at the side shrinks only the usable width.
		if (widthDiff > 0 || heightDiff > 0) {
			hasNavigationBar = true;
		}
		return hasNavigationBar;
	}

}
