/*
 * Checks the screens around measuring against the app's own storage and preferences. It covers the
 * history list read from MyDatabase with its delete prompt, the sound setting kept in
 * CustomPrefferences and read by a running measure, the help tour opened from the info item, the
 * bottom bar's moves between screens, and the ad slot's dependence on a network. Every test begins
 * with the tour marked done, so PulseActivity opens its measure screen rather than handing over to
 * the tour. Measures go through Measuring, so the instrumented app reads the looper's clock.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.played;
import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.sound;
import static com.os.heart.rate.blood.pressure.detector.ui.Measuring.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.os.heart.rate.blood.pressure.detector.CustomPrefferences;
import com.os.heart.rate.blood.pressure.detector.Items;
import com.os.heart.rate.blood.pressure.detector.MyDatabase;
import com.os.heart.rate.blood.pressure.detector.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** History, the sound setting, the help tour, the bottom bar and the ad slot. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Measuring.APP)
public class ScreensTest {

	/**
	 * The application that the built activities run in, so preferences and rows written through it
	 * are the ones they read.
	 */
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Without this, PulseActivity on a first run finishes and starts the tour, as StartTest shows.
	 */
	@Before
	public void tourDone() {
		new CustomPrefferences(context).setFirstRun(false);
	}

	@Test
	public void historyListsNewestFirstAndDeletesAfterYes() {
		MyDatabase database = new MyDatabase(context);
		// Ann is saved before Bo, so a newest-first list puts Bo at position 0.
		database.saveData(new Items("Ann", "December 1\n09:05 Am", "72 Bpm", "Female", "99/63 mmHg"));
		database.saveData(new Items("Bo", "December 2\n10:15 Pm", "80 Bpm", "Male", "117/74 mmHg"));
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = history.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("Bo", text(newest, R.id.personName));
		assertEquals("December 2\n10:15 Pm", text(newest, R.id.saveDate));
		assertEquals("80 Bpm", text(newest, R.id.saveRate));
		assertEquals("Male", text(newest, R.id.persongender));
		assertEquals("117/74 mmHg", text(newest, R.id.personbp));
		assertEquals("Ann", text(list.getAdapter().getView(1, null, list), R.id.personName));

		// Tapping a row asks by name before deleting, and No leaves both the list and the table as
		// they were.
		shadowOf(list).performItemClick(0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure You Want to Delete Bo", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog buttons deliver their clicks through the main looper, so it is idled before
		// the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, database.getAllItems().size());

		shadowOf(list).performItemClick(0);
		// Yes removes the row from the adapter and from the table alike, leaving Ann as the only
		// row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Ann", text(list.getAdapter().getView(0, null, list), R.id.personName));
		assertEquals("Ann", database.getAllItems().get(0).getName());
		assertEquals(1, database.getAllItems().size());
	}

	@Test
	public void soundSettingLastsAndSilencesTheMeasure() {
		// Sound starts on, and tapping the row rather than the box toggles it and stores the
		// choice, which a new SettingActivity reads back.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox box = setting.findViewById(R.id.checkBox);
		assertTrue(box.isChecked());
		setting.findViewById(R.id.layout).performClick();
		assertFalse(box.isChecked());
		assertFalse(new CustomPrefferences(context).getMusic());
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((CheckBox) setting.findViewById(R.id.checkBox)).isChecked());

		// With sound off, 12 frames still run the countdown but start no sound.
		PulseActivity measure = Measuring.open();
		Camera camera = Measuring.start(measure, R.id.img_male);
		Measuring.pulse(camera, 12);
		assertTrue(text(measure.getWindow().getDecorView(), R.id.remainingTime).startsWith("Time Left: "));
		assertEquals(Collections.emptyList(), played);

		// Turning sound back on in the setting screen that is still open takes effect in the same
		// measure, so the measure reads the setting as it goes, not only when it starts.
		setting.findViewById(R.id.layout).performClick();
		assertTrue(((CheckBox) setting.findViewById(R.id.checkBox)).isChecked());
		Measuring.pulse(camera, 10);
		assertTrue(played.contains(sound(R.raw.beat)));
	}

	@Test
	public void helpTourStepsThreePagesThenCloses() {
		// The app name's size is read in pixels, so the density is fixed first, and both screens
		// must show the same size.
		RuntimeEnvironment.setQualifiers("+xhdpi");
		PulseActivity measure = Robolectric.buildActivity(PulseActivity.class).setup().get();
		assertEquals(28f, ((TextView) measure.findViewById(R.id.appNameTextView)).getTextSize(), 0f);
		// Opened from the info item rather than on a first run, the tour shows its bottom bar.
		measure.findViewById(R.id.lin_info).performClick();
		Intent tour = shadowOf(measure).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, tour).setup().get();
		assertEquals(View.VISIBLE, help.findViewById(R.id.bottomLayout).getVisibility());
		assertEquals(28f, ((TextView) help.findViewById(R.id.appNameTextView)).getTextSize(), 0f);
		ImageView next = help.findViewById(R.id.helpImage);
		int[] pages = { R.id.help0, R.id.help1, R.id.help2 };
		// Each of the first two taps hides the current page while the button shows next_btn, and
		// on the third page the button shows finish.
		for (int tap = 0; tap < 2; tap++) {
			assertEquals(View.VISIBLE, help.findViewById(pages[tap]).getVisibility());
			assertEquals(R.drawable.next_btn, shadowOf(next.getDrawable()).getCreatedFromResId());
			next.performClick();
			assertEquals(View.INVISIBLE, help.findViewById(pages[tap]).getVisibility());
		}
		assertEquals(View.VISIBLE, help.findViewById(R.id.help2).getVisibility());
		assertEquals(R.drawable.finish, shadowOf(next.getDrawable()).getCreatedFromResId());
		assertFalse(help.isFinishing());
		// The last tap only finishes the tour: unlike a first run, it starts no measure screen.
		next.performClick();
		assertTrue(help.isFinishing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void bottomBarGoesToEachScreen() {
		Object[][] table = {
				// screen, item, screen started (VIEW: the store page; null: none), screen finishes
				{ PulseActivity.class, R.id.lin_history, HistoryActivity.class, false },
				{ PulseActivity.class, R.id.lin_info, HelpActivity.class, false },
				{ PulseActivity.class, R.id.lin_settings, SettingActivity.class, false },
				{ PulseActivity.class, R.id.moreLayout, Intent.ACTION_VIEW, false },
				{ HelpActivity.class, R.id.layoutHome2, null, true },
				{ HelpActivity.class, R.id.layoutHistory2, HistoryActivity.class, true },
				{ HelpActivity.class, R.id.layoutSetting2, SettingActivity.class, true },
				{ HelpActivity.class, R.id.moreLayout, Intent.ACTION_VIEW, false },
				{ HistoryActivity.class, R.id.layoutHome4, null, true },
				{ HistoryActivity.class, R.id.layoutInfo4, HelpActivity.class, true },
				{ HistoryActivity.class, R.id.layoutSetting4, SettingActivity.class, true },
				{ HistoryActivity.class, R.id.moreLayout, Intent.ACTION_VIEW, false },
				{ SettingActivity.class, R.id.layoutHome3, null, true },
				{ SettingActivity.class, R.id.layoutHistory3, HistoryActivity.class, true },
				{ SettingActivity.class, R.id.layoutInfo3, HelpActivity.class, true },
				{ SettingActivity.class, R.id.moreLayout, Intent.ACTION_VIEW, false } };
		// A fresh screen for each row keeps one row's started intent and finishing state out of
		// the next.
		for (Object[] row : table) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) row[0]).setup().get();
			screen.findViewById((Integer) row[1]).performClick();
			Intent started = shadowOf(screen).getNextStartedActivity();
			// where names the screen and the item's resource entry, so a failing row can be told
			// apart.
			String where = ((Class<?>) row[0]).getSimpleName() + " " + context.getResources().getResourceEntryName((Integer) row[1]);
			if (row[2] == null) {
				assertNull(where, started);
			} else if (row[2] instanceof String) {
				// The more item opens a VIEW intent on the store's host and leaves its screen
				// open.
				assertEquals(where, row[2], started.getAction());
				assertEquals(where, "play.google.com", started.getData().getHost());
			} else {
				assertEquals(where, ((Class<?>) row[2]).getName(), started.getComponent().getClassName());
				// Screens started from the bar enter with the fade_in animation.
				assertEquals(where, R.anim.fade_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
			}
			// The measure screen stays open whatever it starts, while the other screens finish for
			// their home, history, info and setting items.
			assertEquals(where, row[3], screen.isFinishing());
		}
	}

	@Test
	public void adSlotHoldsABannerOnlyWithANetwork() {
		Class<?>[] screens = { PulseActivity.class, HistoryActivity.class, SettingActivity.class };
		// Robolectric starts with an active network, so the pass with a network runs first, and
		// clearing the network then lasts through the second pass.
		for (boolean network : new boolean[] { true, false }) {
			if (!network) {
				shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			}
			for (Class<?> screen : screens) {
				@SuppressWarnings("unchecked")
				LinearLayout slot = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get().findViewById(R.id.adlayout);
				// With a network the slot is visible and holds exactly one AdView, and without one
				// it is invisible and holds no AdView.
				assertEquals(screen.getSimpleName(), network ? View.VISIBLE : View.INVISIBLE, slot.getVisibility());
				assertEquals(screen.getSimpleName(), network, slot.getChildCount() == 1 && slot.getChildAt(0) instanceof AdView);
			}
		}
	}
}
