/*
 * Shows the settings screen: a music on/off row stored through CustomPrefferences, a banner ad
 * that is requested only while a network is active, and the shared bottom menu. onCreate finds
 * every view, sets fonts and shadows, and attaches the listeners. The music row's own handler
 * flips the stored flag and the check box together. onClick routes bottom-menu taps to other
 * screens or the store page, or back by finishing with a fade transition. The check box is set
 * from the stored flag once at creation, and after that the row handler reads the stored flag on
 * each tap.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.os.heart.rate.blood.pressure.detector.CustomPrefferences;
import com.os.heart.rate.blood.pressure.detector.R;

public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Views looked up in onCreate; text is the label of the music row.
	 */
	TextView settingTxt, measureTxt, historyTxt, infoTxt, appNameTextView,
			moreTxt, text;
	LinearLayout layoutHistory, layoutMore, layoutSetting, layoutInfo,
			LayoutHome;
	RelativeLayout layout;
	CheckBox checkBox;

	/**
	 * Created in onCreate; holds the music flag that the row toggles and the check box mirrors.
	 */
	CustomPrefferences customPrefferences;

	/**
	 * Leaves the screen with the same fade-in/fade-out pair that the menu uses, so going back
	 * looks the same as tapping Home.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// This method is Network check for Internet connection
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {

			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		
		// ADMOB
		
				LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
				// The banner is built and requested only when a network is present. When offline,
				// the ad area is set INVISIBLE, which keeps its space in the layout instead of
				// collapsing it.
				if (isNetworkConnected()) {
					AdView adView = new AdView(this);
					adView.setBackgroundColor(Color.TRANSPARENT);
					adView.setAdSize(AdSize.BANNER);
					adView.setAdUnitId("YOUR_AD_UNIT_ID");
					adLayout.addView(adView);

					// Initiate a generic request to load it with an ad
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);

				} else {

					adLayout.setVisibility(View.INVISIBLE);

				}

		// ########## Bottom Menue
		// LinkedLayout.........................................
		LayoutHome = (LinearLayout) findViewById(R.id.layoutHome3);
		layoutHistory = (LinearLayout) findViewById(R.id.layoutHistory3);
		layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo3);
		layoutSetting = (LinearLayout) findViewById(R.id.layoutSetting3);
		layoutMore = (LinearLayout) findViewById(R.id.moreLayout);

		// ########## Click on Bottom Menu
		// LinkedLayout.........................................
		LayoutHome.setOnClickListener(this);
		layoutHistory.setOnClickListener(this);
		layoutInfo.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
		layoutMore.setOnClickListener(this);

		// One typeface loaded from assets is reused for all menu labels; the app name and the
		// music label each load the same asset file again.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fontface.TTF");

		settingTxt = (TextView) findViewById(R.id.settingTxt);
		measureTxt = (TextView) findViewById(R.id.measureTxt);
		historyTxt = (TextView) findViewById(R.id.historyTxt);
		infoTxt = (TextView) findViewById(R.id.infoTxt);
		moreTxt = (TextView) findViewById(R.id.moreTxt);

		moreTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		moreTxt.setTypeface(typeface);
		settingTxt.setTypeface(typeface);
		measureTxt.setTypeface(typeface);
		historyTxt.setTypeface(typeface);
		infoTxt.setTypeface(typeface);

		appNameTextView = (TextView) findViewById(R.id.appNameTextView);
		appNameTextView.setTypeface(Typeface.createFromAsset(getAssets(),
				"fontface.TTF"));
		// 13 times the display density turns 13 dp into pixels, e.g. 26 px on a density-2.0
		// screen.
		appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * getResources().getDisplayMetrics().density);
		appNameTextView.setShadowLayer(1, 1, 1, Color.WHITE);
		settingTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		measureTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		infoTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		historyTxt.setShadowLayer(1, 1, 1, Color.WHITE);

		checkBox = (CheckBox) findViewById(R.id.checkBox);
		layout = (RelativeLayout) findViewById(R.id.layout);
		customPrefferences = new CustomPrefferences(this);
		text = (TextView) findViewById(R.id.music);
		text.setTypeface(Typeface.createFromAsset(getAssets(), "fontface.TTF"));
		// The box starts out showing the stored music flag.
		checkBox.setChecked(customPrefferences.getMusic());

		// The row reads the stored flag, not the check box, and writes the opposite value to both,
		// so the two stay matched: a stored true becomes false and the box is cleared.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (customPrefferences.getMusic()) {
					checkBox.setChecked(false);
					customPrefferences.setMusic(false);
				} else {
					customPrefferences.setMusic(true);
					checkBox.setChecked(true);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {

		// The store link opens through ACTION_VIEW and keeps this screen open. History and Info
		// start their screen and then finish this one, so they replace it instead of stacking on
		// it. Home only finishes. The settings item does nothing because it is the current screen.
		switch (v.getId()) {
		case R.id.moreLayout:

			String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;

		case R.id.layoutHistory3:

			 Intent intent = new Intent(SettingActivity.this ,
			 HistoryActivity.class);
			 startActivity(intent);
			 finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.layoutInfo3:
			 Intent intent2 = new Intent(SettingActivity.this,
			 HelpActivity.class);
			 startActivity(intent2);
			 finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.layoutSetting3:

			break;
			
		case R.id.layoutHome3:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		default:
			break;
		}

	}

}
