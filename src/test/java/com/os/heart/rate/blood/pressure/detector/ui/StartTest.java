/*
 * Follows a first launch. PulseActivity finds the tour not done, finishes, and starts HelpActivity
 * with its bottom bar gone. The tour's third tap records the first run as done and starts
 * PulseActivity, which then stays open. That later screen shows the day's date and keeps writing
 * it again every second until it is destroyed.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.os.heart.rate.blood.pressure.detector.CustomPrefferences;
import com.os.heart.rate.blood.pressure.detector.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher opens, the first run goes through the tour, later runs show the measure screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunTakesTheTourThenLaterRunsShowTheMeasureScreen() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(PulseActivity.class.getName(), launch.getComponent().getClassName());

		// On a first run the measure screen finishes at once and hands over to the tour.
		PulseActivity first = Robolectric.buildActivity(PulseActivity.class, launch).setup().get();
		assertTrue(first.isFinishing());
		Intent tour = shadowOf(first).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), tour.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, tour).setup().get();
		assertEquals(View.GONE, help.findViewById(R.id.bottomLayout).getVisibility());
		View next = help.findViewById(R.id.helpImage);
		next.performClick();
		next.performClick();
		// Two taps only step the pages, and nothing starts until the tap on the last page.
		assertNull(shadowOf(help).getNextStartedActivity());
		next.performClick();
		assertFalse(new CustomPrefferences(context).getFirstRun());
		assertTrue(help.isFinishing());
		Intent measure = shadowOf(help).getNextStartedActivity();
		assertEquals(PulseActivity.class.getName(), measure.getComponent().getClassName());

		ActivityController<PulseActivity> controller = Robolectric.buildActivity(PulseActivity.class, measure).setup();
		PulseActivity later = controller.get();
		assertFalse(later.isFinishing());
		assertNull(shadowOf(later).getNextStartedActivity());
		// The date reads the full weekday, a comma, the short month and the day of the month, with
		// US English names.
		Calendar now = Calendar.getInstance();
		String today = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US) + ", "
				+ now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + now.get(Calendar.DATE);
		TextView date = later.findViewById(R.id.date);
		assertEquals(today, date.getText().toString());
		// Blanking the text and letting 1 s pass shows that a repeating task writes the date
		// again.
		date.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(today, date.getText().toString());
		assertEquals(View.VISIBLE, later.findViewById(R.id.rel_gender).getVisibility());
		assertEquals(View.VISIBLE, later.findViewById(R.id.rel_start).getVisibility());

		// After destroy the task no longer runs, so the blanked text stays empty through 2 s.
		controller.pause().stop().destroy();
		date.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", date.getText().toString());
	}
}
