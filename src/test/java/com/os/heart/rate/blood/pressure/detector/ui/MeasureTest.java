/*
 * Drives the measure screen end to end through Measuring. Tapping a gender and then start opens
 * the camera with its torch on. The frames fed in move a countdown along with beat sounds: a
 * rising and falling red ends in a result dialog, while a steady red stops the measure with a
 * warning. The result dialog is checked for its rate and pressure, for saving a row through
 * MyDatabase and for sharing by a send intent. Each frame moves the main looper on by 100 ms, so
 * the countdown follows the number of frames fed.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.played;
import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.sound;
import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import com.os.heart.rate.blood.pressure.detector.Items;
import com.os.heart.rate.blood.pressure.detector.MyDatabase;
import com.os.heart.rate.blood.pressure.detector.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Measuring the pulse from the camera, and the result dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Measuring.APP)
public class MeasureTest {

	@Test
	public void pulseInRangeCountsDownToTheResult() {
		PulseActivity activity = Measuring.open();
		Camera camera = Measuring.start(activity, R.id.img_male);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_body).getVisibility());
		assertTrue(activity.surfaceView.isShown());
		assertSame(activity.surfaceView.getHolder(), shadowOf(camera).getPreviewDisplay());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

		// 25 frames move the clock on by 2.5 s, after which the countdown reads 4 and at least one
		// beat has sounded.
		Measuring.pulse(camera, 25);
		assertEquals("Time Left: 4", text(activity.getWindow().getDecorView(), R.id.remainingTime));
		assertTrue(played.contains(sound(R.raw.beat)));

		// pulse stops feeding frames once the dialog shows, so 60 is only an upper bound, and the
		// camera has been released by then.
		Measuring.pulse(camera, 60);
		assertTrue(shadowOf(camera).isReleased());
		View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		String bpm = text(result, R.id.heartBeatTxt);
		// Each 1 s window of the fed wave holds one or two beats, so the shown rate lies from 60
		// to 120.
		assertTrue(bpm, bpm.matches("\\d+ bpm"));
		int rate = Integer.parseInt(bpm.split(" ")[0]);
		assertTrue(bpm, rate >= 60 && rate <= 120);
		assertEquals("Male", text(result, R.id.gender));
		// Male pressure is the rate times 1.47 over the rate times 0.93, each truncated: 80 bpm
		// gives 117/74 mmHg.
		assertEquals((int) (rate * 1.47) + "/" + (int) (rate * 0.93) + " mmHg", text(result, R.id.bpTxt));
	}

	@Test
	public void pulseOutOfRangeStopsAndASecondTapReleasesTheCamera() {
		PulseActivity activity = Measuring.open();
		Camera camera = Measuring.start(activity, R.id.img_female);
		// Twelve frames of the wave get the measure going first, and clearing played afterwards
		// keeps only the sounds of the flat stretch.
		Measuring.pulse(camera, 12);
		played.clear();
		// 16 frames of the same bright red, 1.6 s with no rise and fall, end the measure before
		// any result, sounding warning and then flatline.
		for (int f = 0; f < 16; f++) {
			Measuring.show(camera, Measuring.HIGH);
		}
		assertEquals("measure stopped ", text(activity.getWindow().getDecorView(), R.id.remainingTime));
		assertEquals("Please Put Your Finger Tip On Cam", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(sound(R.raw.warning), sound(R.raw.flatline)), played);

		// Tapping start again while stopped releases the camera and opens no dialog.
		activity.findViewById(R.id.rel_start).performClick();
		assertTrue(shadowOf(camera).isReleased());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aBusyCameraLeavesTheStartButton() {
		PulseActivity activity = Measuring.open();
		// start returns the screen's camera field, which stays null when opening throws, and the
		// start button stays on screen.
		assertNull(Measuring.start(activity, R.id.img_male));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_start).getVisibility());
	}

	/** A camera that another app holds. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		/**
		 * Makes every Camera.open throw, as when the camera service refuses a connection.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	public void resultDialogSavesSharesAndCancels() {
		PulseActivity activity = Measuring.open();
		// 90 frames bring up the result dialog, and pulse stops early once it shows.
		Measuring.pulse(Measuring.start(activity, R.id.img_female), 90);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.getName);

		// With the name empty, save and share each set the error, and neither closes the dialog,
		// starts a screen or writes a row.
		dialog.findViewById(R.id.saveButton).performClick();
		assertEquals("Please Enter Your Name ", name.getError().toString());
		// Clearing the error lets the next check show that share sets it by itself.
		name.setError(null);
		dialog.findViewById(R.id.shareButton).performClick();
		assertEquals("Please Enter Your Name ", name.getError().toString());
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(new MyDatabase(activity).getAllItems().isEmpty());

		name.setText("Ann");
		dialog.findViewById(R.id.saveButton).performClick();
		assertFalse(dialog.isShowing());
		// A fresh MyDatabase on the same context finds the single row the dialog saved.
		List<Items> saved = new MyDatabase(activity).getAllItems();
		assertEquals(1, saved.size());
		Items item = saved.get(0);
		assertEquals("Ann", item.getName());
		// The rate is stored with bpm written as Bpm, and the date as a month name and day, a line
		// break, then hours and minutes with Am or Pm.
		assertEquals(text(dialog.getWindow().getDecorView(), R.id.heartBeatTxt).replace("bpm", "Bpm"), item.getRate());
		assertEquals("Female", item.getGender());
		assertEquals(text(dialog.getWindow().getDecorView(), R.id.bpTxt), item.getBp());
		assertTrue(item.getSaveDate(), item.getSaveDate().matches("[A-Z][a-z]+ \\d{1,2}\n\\d\\d:\\d\\d (Am|Pm)"));

		// Building ShowDialog directly with a known rate fixes the share text: 72 bpm for a female
		// gives 99/63 mmHg.
		new ShowDialog(activity, "72", "Female");
		Dialog share = ShadowDialog.getLatestDialog();
		((EditText) share.findViewById(R.id.getName)).setText("Bo");
		share.findViewById(R.id.shareButton).performClick();
		assertFalse(share.isShowing());
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		String body = sent.getStringExtra(Intent.EXTRA_TEXT);
		// The send text begins with the name, then gender, heartbeat and pressure each on its own
		// line, and the dialog closes.
		assertTrue(body, body.startsWith("Bo\nGender: Female\nHearbeat: 72 Bpm\nBloodPressure: 99/63 mmHg"));

		new ShowDialog(activity, "72", "Female");
		Dialog cancel = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog without writing, so the table still holds the one saved row.
		cancel.findViewById(R.id.cancelButton).performClick();
		assertFalse(cancel.isShowing());
		assertEquals(1, new MyDatabase(activity).getAllItems().size());
	}
}
