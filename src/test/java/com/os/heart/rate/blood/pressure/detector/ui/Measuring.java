package com.os.heart.rate.blood.pressure.detector.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.os.heart.rate.blood.pressure.detector.CustomPrefferences;
import com.os.heart.rate.blood.pressure.detector.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the measure screen as a user does, with the phone's camera and media player. Tests that
 * use it instrument the app's package (APP), so that its System.currentTimeMillis() reads the
 * phone's clock, which the main looper moves on.
 */
final class Measuring {
	static final String APP = "com.os.heart.rate.blood.pressure.detector";
	static final int WIDTH = 640, HEIGHT = 480;
	static final byte[] HIGH = frame(150), LOW = frame(100);
	/** The sounds started, in order. */
	static final List<DataSource> played = new ArrayList<>();

	/** A later start (the tour done) on a device with a camera. */
	static PulseActivity open() {
		Application app = RuntimeEnvironment.getApplication();
		new CustomPrefferences(app).setFirstRun(false);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		played.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		// Robolectric's own runner of view animations moves the clock on by the scanner line's
		// whole duration; the phone's own animation code does not.
		ShadowView.setUseRealViewAnimations(true);
		return Robolectric.buildActivity(PulseActivity.class).setup().get();
	}

	static DataSource sound(int raw) {
		return DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
	}

	/** Taps the gender, then start; returns the camera that the screen opened. */
	static Camera start(PulseActivity activity, int genderId) {
		activity.findViewById(genderId).performClick();
		activity.findViewById(R.id.rel_start).performClick();
		return ReflectionHelpers.getField(activity, "camera");
	}

	/**
	 * One frame each 100 ms, the red rising and falling every 8 frames (75 a minute): each window
	 * of 1 s holds one or two beats, 60 or 120 a minute. Stops once the result dialog shows.
	 */
	static void pulse(Camera camera, int frames) {
		for (int f = 0; f < frames && ShadowDialog.getLatestDialog() == null; f++) {
			show(camera, f % 8 < 4 ? HIGH : LOW);
		}
	}

	static void show(Camera camera, byte[] nv21) {
		shadowOf(camera).invokePreviewCallback(nv21);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** An NV21 frame of one brightness with neutral colour. */
	static byte[] frame(int luma) {
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) luma);
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		return nv21;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
