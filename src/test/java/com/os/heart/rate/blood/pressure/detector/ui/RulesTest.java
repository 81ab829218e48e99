package com.os.heart.rate.blood.pressure.detector.ui;

import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.os.heart.rate.blood.pressure.detector.ImageProcessing;
import com.os.heart.rate.blood.pressure.detector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules that measuring rests on: a frame's red average and the pressure estimate. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void redAverageOfAnNv21Frame() {
		// 4x2: every luma 116; the left pair of columns with V = 228 (red clamps to 255), the right
		// pair neutral (red 116). (255 * 2 + 116 * 2) * 2 rows / 8 pixels = 185.
		byte[] nv21 = { 116, 116, 116, 116, 116, 116, 116, 116, (byte) 228, (byte) 128, (byte) 128, (byte) 128 };
		assertEquals(185, ImageProcessing.decodeYUV420SPtoRedAvg(nv21, 4, 2));
		assertEquals(0, ImageProcessing.decodeYUV420SPtoRedAvg(null, 4, 2));
	}

	@Test
	public void pressureFactorsPerGender() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ShowDialog(activity, "70", "Male");
		assertEquals("102/65 mmHg", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bpTxt));
		new ShowDialog(activity, "70", "Female");
		assertEquals("96/61 mmHg", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bpTxt));
	}
}
