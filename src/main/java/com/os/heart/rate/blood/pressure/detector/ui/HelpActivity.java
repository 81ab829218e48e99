/*
 * Shows a three-page help tour as three stacked images, changing which one is visible on each tap
 * of the next button, with a bottom navigation bar leading to other screens. The tap count lives
 * in the taps field, which onResume resets to 0 along with the images. A first-run flag read from
 * CustomPrefferences hides the navigation bar, and it is cleared when the tour ends, just before
 * PulseActivity starts. Later visits therefore show the bar, and finishing the tour simply closes
 * the screen.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.heart.rate.blood.pressure.detector.CustomPrefferences;
import com.os.heart.rate.blood.pressure.detector.R;

public class HelpActivity extends Activity implements OnClickListener {
	LinearLayout layout,layoutInfo,LayoutHome,layoutHistory,layoutSetting,layoutMore;
	ImageView nextImageView;
	ImageView help0,help1,help2;
	TextView settingTxt,homeTxt,historyTxt,infoTxt,moreTxt;
	int taps=0;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The tour starts again from its first page each time the activity resumes.
		taps=0;
		help0.setVisibility(View.VISIBLE);
		help1.setVisibility(View.INVISIBLE);
		help2.setVisibility(View.INVISIBLE);
		nextImageView.setImageResource(R.drawable.next_btn);
		
	};
	
	int images[] = { R.drawable.help1, R.drawable.help2 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		LayoutHome=(LinearLayout) findViewById(R.id.layoutHome2);
		layoutHistory=(LinearLayout) findViewById(R.id.layoutHistory2);
		layoutInfo=(LinearLayout) findViewById(R.id.layoutInfo2);
		layoutSetting=(LinearLayout) findViewById(R.id.layoutSetting2);
		layoutMore=(LinearLayout) findViewById(R.id.moreLayout);
		LayoutHome.setOnClickListener(this);
		layoutHistory.setOnClickListener(this);
		layoutInfo.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
		layoutMore.setOnClickListener(this);
		
		TextView appNameTextView=(TextView) findViewById(R.id.appNameTextView);
		Typeface type=Typeface.createFromAsset(getAssets(),"fontface.TTF");
		appNameTextView.setTypeface(type);
		DisplayMetrics metrics=getResources().getDisplayMetrics();
	    // Multiplying 14 by the display density gives the size in pixels, which equals 14dp: at a
	    // density of 2.0 the text is 28 px.
	    float px=14*(metrics.density);
		appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
		appNameTextView.setShadowLayer(1, 1, 1, Color.WHITE);
		
		settingTxt=(TextView) findViewById(R.id.settingTxt);
		homeTxt=(TextView) findViewById(R.id.measureTxt);
		historyTxt=(TextView) findViewById(R.id.historyTxt);
		infoTxt=(TextView) findViewById(R.id.infoTxt);
		moreTxt=(TextView) findViewById(R.id.moreTxt);
		moreTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		moreTxt.setTypeface(type);
		settingTxt.setTypeface(type);
	    homeTxt.setTypeface(type);
	    historyTxt.setTypeface(type);
	    infoTxt.setTypeface(type);

		layout = (LinearLayout) findViewById(R.id.bottomLayout);
		nextImageView = (ImageView) findViewById(R.id.helpImage);
		// The next button starts with the next_btn image, switches to finish on the second tap,
		// and goes back to next_btn in onResume.
		nextImageView.setImageResource(R.drawable.next_btn);
		help0 = (ImageView) findViewById(R.id.help0);
		help1 = (ImageView) findViewById(R.id.help1);
		help2 = (ImageView) findViewById(R.id.help2);
		
		// On first run, the bottom navigation bar is hidden, leaving the next
		// button as the way forward.
		if (new CustomPrefferences(HelpActivity.this).getFirstRun()) {
			layout.setVisibility(View.GONE);
		}
		
	
	nextImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tap 1 shows help1. Tap 2 shows help2 and turns the button into finish. Tap 3
				// leaves. Later taps only raise the count.
				if(taps==0)
				{
					help0.setVisibility(View.INVISIBLE);
					help1.setVisibility(View.VISIBLE);
				}
				if(taps==1)
				{
					help1.setVisibility(View.INVISIBLE);
					help2.setVisibility(View.VISIBLE);
				}
				if(taps==1)
				{
					nextImageView.setImageResource(R.drawable.finish);
				}
				if(taps==2)
				{
					if (new CustomPrefferences(HelpActivity.this).getFirstRun()) {
						new CustomPrefferences(HelpActivity.this).setFirstRun(false);
						startActivity(new Intent(HelpActivity.this , PulseActivity.class));
						finish();
					}else
					finish();
					// This runs on both branches, because the else above covers only finish().
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					
				}
				taps++;
				
			}
		});
		
		
		
		
		
	}

	@Override
	public void onClick(View v) {
		// Home only finishes, returning to the screen underneath. History and Setting start their
		// screen and then finish this one, and the store link opens without finishing. layoutInfo2
		// is registered in onCreate but matches no case, so tapping it does nothing.
		switch (v.getId()) {
		case R.id.layoutHome2:
			finish();
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			break;

		case R.id.layoutHistory2:
			Intent intent=new Intent(HelpActivity.this , HistoryActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			break;
		case R.id.layoutSetting2:
			Intent intent1=new Intent(HelpActivity.this , SettingActivity.class);
			startActivity(intent1);
			finish();
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			break;
		case R.id.moreLayout:
			   // ACTION_VIEW hands the https link to whatever app handles it, such as a browser;
			   // if no app can handle it, startActivity throws ActivityNotFoundException.
			   String url = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
			   Intent i = new Intent(Intent.ACTION_VIEW);
			   i.setData(Uri.parse(url));
			   startActivity(i);
			break;
			
		}
	}

}
