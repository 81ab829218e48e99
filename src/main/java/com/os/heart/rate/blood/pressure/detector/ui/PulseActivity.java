/*
 * Measures pulse from the camera by lighting the torch, averaging the red level of each preview
 * frame and counting dips below a short rolling average. The user picks a gender, taps start, and
 * openCamera wires previewCallBack to the camera. Each frame updates static buffers. Each window
 * of a second or more turns the dip count into a rate and advances timerTask's countdown, and
 * closeCamera shows the averaged result. A rate outside 30–180 resets the sums and the countdown.
 * Static state and the UI fields are touched only on the main thread, and the callback is kept
 * from overlapping by an atomic flag.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.os.heart.rate.blood.pressure.detector.CustomPrefferences;
import com.os.heart.rate.blood.pressure.detector.ImageProcessing;
import com.os.heart.rate.blood.pressure.detector.R;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The surface callbacks below are empty; the class registers itself only so the preview surface
 * has a holder with a callback attached.
 */
public class PulseActivity extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback {

	/**
	 * Phase of the red signal: RED while the frame average is below the rolling average, GREEN
	 * while it is above; an equal value keeps the current phase.
	 */
	public static enum TYPE {
		GREEN, RED
	};
	
	LinearLayout LayoutHome;
	LinearLayout layoutHistory;
	LinearLayout layoutInfo;
	LinearLayout layoutSetting;
	LinearLayout layoutMore;
	ImageView myAnimation1, myAnimation2;
	RelativeLayout scanAnimLayout, graphLayout, body, startLayout, gender;
	private ImageView male, female;
	private ImageView scannerLine;
	Animation anim1;
	AnimationDrawable myAnimationDrawable1, myAnimationDrawable2;
	TextView time, appNameTextView, selectGender, txtMale, txtFemale, date,
			remainingTime, settingTxt, homeTxt, historyTxt, infoTxt, moreTxt;
	Calendar cal;
	
	// playing music 
	int music[] = { R.raw.flatline, R.raw.beat, R.raw.warning };

	// variables
	private static final AtomicBoolean processing = new AtomicBoolean(false);
	/**
	 * Created in onCreate, acquired in onResume and released in onStop, so onCreate must run
	 * before either; being static, a newer instance's onCreate replaces it.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	/**
	 * Next slot to write in averageArray; it wraps to 0 once it reaches averageArraySize.
	 */
	private static int averageIndex = 0;
	
	private static final int averageArraySize = 4;
	/**
	 * Ring of the last four accepted red averages; slots still at 0 are skipped when averaging, so
	 * the first frames average over fewer values. Nothing in this class clears it, and being
	 * static it carries over between measurements.
	 */
	private static final int[] averageArray = new int[averageArraySize];
	/**
	 * Written only by the preview callback; the GREEN-to-RED change is what counts as one beat.
	 */
	private static TYPE currentType = TYPE.GREEN;
	
	/**
	 * Returns the phase left by the most recent processed frame.
	 */
	public static TYPE getCurrent() {
		return currentType;
	}
	private static int beatsIndex = 0;
	private static final int beatsArraySize = 3;
	/**
	 * Ring of the last three per-window rates, averaged like averageArray and likewise never
	 * cleared here.
	 */
	private static final int[] beatsArray = new int[beatsArraySize];
	/**
	 * Dips counted in the current window; a double so the rate division stays in floating point.
	 */
	private static double beats = 0;
	
	/**
	 * Start of the current counting window in wall-clock milliseconds; reset on resume, on camera
	 * open and whenever a window closes.
	 */
	private static long startTime = 0;
	
	// variables 
	 SurfaceView surfaceView;
	 SurfaceHolder surfaceHolder;
	 /**
	  * False after an out-of-range window, which makes already-scheduled timerTask ticks do
	  * nothing until a valid window sets it true again.
	  */
	 Boolean isMeasuring = true;
	 /**
	  * Countdown shown as time left; decremented by timerTask ticks and reset to 5 on resume, on
	  * an out-of-range window and when a measurement completes.
	  */
	 int analysisTime = 5;
	 
	 /**
	  * Sum of averaged rates, divided by pulseCount to get the result.
	  */
	 int pulses = 0;
	 /**
	  * Number of windows added into pulses; closeCamera divides by it.
	  */
	 int pulseCount = 0;

	/**
	 * Each return to the screen restarts the flow at the gender choice with the start button
	 * visible and the countdown full.
	 */
	@SuppressLint("Wakelock")
	@Override
	protected void onResume() {
		super.onResume();
		//  *************Show ad whena user come back to app****************
		startAppAd.onResume();
		analysisTime = 5;
		wakeLock.acquire();
		startTime = System.currentTimeMillis();
		startLayout.setVisibility(View.VISIBLE);
		scanAnimLayout.setVisibility(View.INVISIBLE);
		graphLayout.setVisibility(View.INVISIBLE);
		body.setVisibility(View.INVISIBLE);
		gender.setVisibility(View.VISIBLE);
	    context = this;
		pm = context.getPackageManager();
	}

	/**
	 * Releases the wake lock, the camera and any sound, so nothing is held while the screen is not
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		wakeLock.release();
		if(camera != null){
			  camera.setPreviewCallback(null);
			  camera.stopPreview();
			  camera.release();
			  camera = null;
			  isFlashOn = false;
			}
		if(mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
	}
	
	/**
	 * Set after a valid window, so the warning sound and toast fire only once when a valid reading
	 * turns invalid, not on every bad window.
	 */
	Boolean playOnce = false;
	
	/**
	 * True whenever the system reports an active network; used only to decide whether to add the
	 * banner.
	 */
	boolean isNetworkConnected() {
		  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo ni = cm.getActiveNetworkInfo();
		  return (ni != null);
		} 
	
	/**
	 * Runs on the main thread for each preview frame while the camera is open; it drives the whole
	 * measurement.
	 */
	final Camera.PreviewCallback previewCallBack = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera cam) {
			isReading = true;
			if (data == null) throw new NullPointerException();
			Camera.Size size = cam.getParameters().getPreviewSize();
			if (size == null) throw new NullPointerException();
			
			// Drops the frame if an earlier one is still marked as being processed; every exit
			// path below clears the flag again.
			if (!processing.compareAndSet(false, true)) return;

			int width = size.width;
			int height = size.height;

			// A clone is passed so the decoder cannot alter the camera's buffer.
			int imgAvg = ImageProcessing.decodeYUV420SPtoRedAvg(data.clone(), width, height);
			// Frames averaging exactly 0 or 255 are dropped before they touch the buffers or the
			// window timing.
			if (imgAvg == 0 || imgAvg == 255) {
				processing.set(false);
				isReading = false;
				return;
			}

			int averageArrayAvg = 0;
			int averageArrayCnt = 0;
			for (int i = 0; i < averageArray.length; i++) {
				if (averageArray[i] > 0) {
					averageArrayAvg += averageArray[i];
					averageArrayCnt++;
				}
			}

			// For example, a buffer of 120, 122, 0, 124 gives 366 / 3 = 122; an empty buffer gives
			// 0, so the first frame goes GREEN unless it is 0.
			int rollingAverage = (averageArrayCnt > 0) ? (averageArrayAvg / averageArrayCnt) : 0;
			TYPE newType = currentType;
			// A beat is counted only on the step from GREEN into RED: with rolling average 122,
			// frames 125, 119, 118, 126, 117 go GREEN, RED, RED, GREEN, RED and count two beats.
			if (imgAvg < rollingAverage) {
				newType = TYPE.RED;
				if (newType != currentType) {
					beats++;
				}
			} else if (imgAvg > rollingAverage) {
				newType = TYPE.GREEN;
			}

			// The new value goes in after the comparison, so a frame is never compared against
			// itself.
			if (averageIndex == averageArraySize) averageIndex = 0;
			averageArray[averageIndex] = imgAvg;
			averageIndex++;

			// Transitioned from one state to another
			if (newType != currentType) {
				currentType = newType;
			}

			long endTime = System.currentTimeMillis();
			double totalTimeInSecs = (endTime - startTime) / 1000d;
			// A window closes on the first frame at least one second after startTime, so window
			// lengths vary with the frame rate.
			if (totalTimeInSecs >= 1) {
				double bps = (beats / totalTimeInSecs);
				// For example, 2 beats in 1.5 s gives 1.333 beats per second, truncated to 80 per
				// minute.
				int dpm = (int) (bps * 60d);
				// Out-of-range rates end the attempt: the window, sums and countdown reset and the
				// scanner line stops. The return skips the countdown, so the user must get a valid
				// window to resume counting.
				if (dpm < 30 || dpm > 180) {
					startTime = System.currentTimeMillis();
					beats = 0;
					processing.set(false);
					remainingTime.setText("measure stopped ");
					pulses = 0;
					pulseCount = 0;
					scannerLine.clearAnimation();
					anim1Ended = true;
					isMeasuring = false;
					analysisTime = 5;
					Log.e("if called", "if");
					
					// Only the first bad window after a valid one plays the warning and shows the
					// toast; later bad windows just get the delayed flatline sound.
					if (playOnce) {
						if(new CustomPrefferences(PulseActivity.this).getMusic()){
							 startMusic(music[2]);
						}
						playOnce = false;
						Toast.makeText(context, "Please Put Your Finger Tip On Cam", 100).show();
					}
					// The 500 ms delay lets the flatline sound follow the warning; startMusic
					// releases the warning player when it starts the next one.
					if(new CustomPrefferences(PulseActivity.this).getMusic()){
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								startMusic(music[0]);

							}
						}, 500);
					}
					return;
				} else {
					// Each valid window plays the beat sound and arms playOnce for the next
					// drop-out.
					if(new CustomPrefferences(PulseActivity.this).getMusic()){
						startMusic(music[1]);
					}
					playOnce = true;
				}

				Log.e("else called", "else");

				// Each valid window schedules one countdown tick, so the countdown advances per
				// window rather than by a fixed clock.
				isMeasuring = true;
				timerTask();
				// The scanner line restarts only if its animation ended, which happens when an
				// out-of-range window cleared it.
				if (anim1Ended)
					scannerLine.startAnimation(anim1);

				playTime = false;
				// The new rate overwrites the oldest of the three slots.
				if (beatsIndex == beatsArraySize)
					beatsIndex = 0;
				beatsArray[beatsIndex] = dpm;
				beatsIndex++;

				int beatsArrayAvg = 0;
				int beatsArrayCnt = 0;
				Log.e("in if", "reading");
				for (int i = 0; i < beatsArray.length; i++) {
					if (beatsArray[i] > 0) {
						beatsArrayAvg += beatsArray[i];
						beatsArrayCnt++;
					}
				}

				// The slot just written holds a rate of at least 30, so the count is at least 1;
				// for example 78, 84 and 90 average to 84.
				beatsAvg = (beatsArrayAvg / beatsArrayCnt);
				// pulses sums the smoothed rate of every valid window, and closeCamera divides it
				// by pulseCount.
				if (isMeasuring) {
					pulses = pulses + beatsAvg; // total pulses
					pulseCount = pulseCount + 1; // total counts
				}
				Log.e(String.valueOf(beatsAvg), "reading");

				// A fresh window starts only after a valid one; the out-of-range branch resets it
				// itself before returning.
				startTime = System.currentTimeMillis();
				beats = 0;
			}

			// The early return in the out-of-range branch leaves isReading true.
			processing.set(false);
			isReading = false;
		}
	};

	/**
	 * Also marks whether the camera is open, since openCamera uses it to choose between opening
	 * and closing.
	 */
	private boolean isFlashOn = false;
	// ***************ads**************
	
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public void onBackPressed() {
	    // The ad library gets the back press first, then the activity handles it normally.
	    startAppAd.onBackPressed();
	    super.onBackPressed();
	    
	}

	@Override
    public void onPause() {
        startAppAd.onPause();
        super.onPause();    
    }

	/**
	 * Sums the frame durations of a frame animation; for example, three frames of 100, 150 and 50
	 * ms give 300 ms.
	 */
	private int getAnimationDuration(AnimationDrawable src) {
		int dur = 0;
		for (int i = 0; i < src.getNumberOfFrames(); i++) {
			dur += src.getDuration(i);
		}
		return dur;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		 // finish does not end onCreate, so the rest of the setup still runs before the help
		 // screen takes over.
		 if(new CustomPrefferences(this).getFirstRun())
		 {
			 startActivity(new Intent(this,HelpActivity.class));
			 finish();
		 }
		
		setContentView(R.layout.activity_main);

		// Layout declaration and defining ids
		startLayout = (RelativeLayout) this.findViewById(R.id.rel_start);
		scanAnimLayout = (RelativeLayout) this.findViewById(R.id.rel_scaningAnim);
		graphLayout = (RelativeLayout) this.findViewById(R.id.rel_graph);
		body = (RelativeLayout) this.findViewById(R.id.rel_body);
		gender = (RelativeLayout) this.findViewById(R.id.rel_gender);
		scannerLine = (ImageView) this.findViewById(R.id.scannerLine);
		male = (ImageView) this.findViewById(R.id.img_male);
		female = (ImageView) this.findViewById(R.id.img_female);
		male.setOnClickListener(this);
		female.setOnClickListener(this);

		// Animation defining and setting
		myAnimation1 = (ImageView) this.findViewById(R.id.myanimation);
		myAnimation2 = (ImageView) this.findViewById(R.id.myanimation2);
		// The first drawable plays once and the second loops; onClick chains them, switching after
		// the first one's total duration.
		myAnimationDrawable1 = (AnimationDrawable) myAnimation1.getDrawable();
		myAnimationDrawable1.stop();
		myAnimationDrawable1.setOneShot(true);
		myAnimationDrawable2 = (AnimationDrawable) myAnimation2.getDrawable();
		myAnimationDrawable2.stop();
		myAnimationDrawable2.setOneShot(false);

		anim1 = AnimationUtils.loadAnimation(this, R.anim.move_anim);
		// Repeats indefinitely, so onAnimationEnd fires only when the animation is cleared, as the
		// out-of-range branch does.
		anim1.setRepeatCount(Animation.INFINITE);
		// anim1Ended is false while anim1 runs and true once it ends.
		anim1.setAnimationListener(new Animation.AnimationListener() {

			
			@Override
			public void onAnimationStart(Animation animation) {
				anim1Ended = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				anim1Ended = true;
			}
		});
		//*********************ads**********************
		
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
	    
		// The splash is requested after the ad library's init call, which passes the ids.
		StartAppAd.showSplash(this, savedInstanceState);
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		
		// chack if near device have any type of internet connection 
		if(isNetworkConnected()){
			// implementing ads 
			AdView adView = new AdView(this);
			// The banner is added and loaded only when a network is active; otherwise its
			// container is hidden but keeps its space.
			adView.setBackgroundColor(Color.TRANSPARENT);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adLayout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}else{
			// if there is no internet connection set layout invisible 
			adLayout.setVisibility(View.INVISIBLE);
		}
		//************** end ads**********************

		// Layout declaration and defining ids
		LayoutHome = (LinearLayout) this.findViewById(R.id.lin_measure);
		layoutHistory = (LinearLayout) this.findViewById(R.id.lin_history);
		layoutInfo = (LinearLayout) this.findViewById(R.id.lin_info);
		layoutSetting = (LinearLayout) this.findViewById(R.id.lin_settings);
		layoutMore = (LinearLayout) this.findViewById(R.id.moreLayout);
		LayoutHome.setOnClickListener(this);
		layoutHistory.setOnClickListener(this);
		layoutInfo.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
		layoutMore.setOnClickListener(this);

		// The preview needs a holder, so a view is built in code rather than taken from the
		// layout.
		surfaceView = new SurfaceView(this);
		context = this;
		pm = context.getPackageManager();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A one-pixel view in the window, so that the preview has a surface to draw on.
        addContentView(surfaceView, new ViewGroup.LayoutParams(1, 1));
		// A full wake lock keeps the screen bright during a measurement.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
		// A resume after a pause without a stop acquires it again; one release still frees it.
		wakeLock.setReferenceCounted(false);

		appNameTextView = (TextView) this.findViewById(R.id.appNameTextView);
		selectGender = (TextView) this.findViewById(R.id.txt_selectGender);
		txtMale = (TextView) this.findViewById(R.id.txt_male);
		txtFemale = (TextView) this.findViewById(R.id.txt_female);
		date = (TextView) this.findViewById(R.id.date);
		time = (TextView) this.findViewById(R.id.time);
		remainingTime = (TextView) this.findViewById(R.id.remainingTime);
		settingTxt = (TextView) this.findViewById(R.id.settingTxt);
		homeTxt = (TextView) this.findViewById(R.id.measureTxt);
		historyTxt = (TextView) this.findViewById(R.id.historyTxt);
		infoTxt = (TextView) this.findViewById(R.id.infoTxt);
		moreTxt = (TextView) this.findViewById(R.id.moreTxt);

		// Both font files are loaded from assets; a missing file makes createFromAsset throw here.
		Typeface typeface1 = Typeface.createFromAsset(getAssets(), "abc.ttf");
		Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fontface.TTF");
		appNameTextView.setTypeface(typeface2);
		selectGender.setTypeface(typeface2);
		txtMale.setTypeface(typeface2);
		txtFemale.setTypeface(typeface2);
		date.setTypeface(typeface1);
		time.setTypeface(typeface1);
		remainingTime.setTypeface(typeface1);
		settingTxt.setTypeface(typeface2);
		homeTxt.setTypeface(typeface2);
		historyTxt.setTypeface(typeface2);
		infoTxt.setTypeface(typeface2);
		moreTxt.setTypeface(typeface2);

		// Multiplying by density gives pixel sizes equivalent to dp; for example, 10 at density
		// 2.0 is 20 px.
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * getResources().getDisplayMetrics().density);
		date.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * getResources().getDisplayMetrics().density);
		appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14*getResources().getDisplayMetrics().density);
		remainingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * getResources().getDisplayMetrics().density);
		selectGender.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * getResources().getDisplayMetrics().density);
		txtMale.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * getResources().getDisplayMetrics().density);
		txtFemale.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * getResources().getDisplayMetrics().density);

		appNameTextView.setShadowLayer(1, 1, 1, Color.WHITE);
		selectGender.setShadowLayer(1, 1, 1, Color.WHITE);
		txtMale.setShadowLayer(1, 1, 1, Color.WHITE);
		txtFemale.setShadowLayer(1, 1, 1, Color.WHITE);
		date.setShadowLayer(1, 1, 1, Color.WHITE);
		time.setShadowLayer(1, 1, 1, Color.WHITE);
		remainingTime.setShadowLayer(1, 1, 1, Color.WHITE);
		settingTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		homeTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		historyTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		infoTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		moreTxt.setShadowLayer(1, 1, 1, Color.WHITE);

		startLayout.setOnClickListener(this);
		cal = Calendar.getInstance();

		// to display date and time
		String Month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT,
				Locale.US);
		String Day = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
				Locale.US);
		int Minutes = cal.get(Calendar.MINUTE);
		int Hour = cal.get(Calendar.HOUR);
		int currentDate = cal.get(Calendar.DATE);
		String Date = Day + ", " + Month + " " + currentDate;
		String Time = getHourFormate(Hour) + ":"
				+ getMinute_SecondFormate(Minutes);
		date.setText(Date);
		// Reads AM/PM from a new Calendar instead of cal, so near noon or midnight the suffix can
		// come from a slightly later moment.
		if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
			time.setText(Time + " AM");
		} else {
			time.setText(Time + " PM");
		}

		// Starts the once-a-second refresh that keeps the header clock current after this first
		// fill.
		changeDateTime();
	}

	Context context;
	private Camera camera;
	PackageManager pm;
	Camera.Parameters para;

	/**
	 * Calendar.HOUR runs 0–11: 1–9 are zero-padded, so 4 becomes 04; 10 and 11 stay as they are;
	 * and 0 becomes 12. Negative input returns an empty string.
	 */
	private String getHourFormate(int no) { 
		String n = "";
		if (no < 10 && no >= 1) {
			n = String.format("0%s", no); // if four then return 04
		}
		if (no >= 10) {
			n = String.valueOf(no); // if 11 or 12 then simply return 11 and 12 ;
		}
		if (no == 0) {
			n = "12"; // make 0 to 12
		}
		return n;
	}

	/**
	 * Pads 0–9 with a leading zero, so 7 becomes 07; negative input returns an empty string.
	 */
	private String getMinute_SecondFormate(int no) {
		String n = "";
		if (no < 10 && no >= 0) {
			n = String.format("0%s", no); // if four then return 04
		}
		if (no >= 10) {
			n = String.valueOf(no); // if 10 or more then simply return it
		}

		return n;
	}

	Boolean isReading = false;
	MediaPlayer mediaPlayer;
	int beatsAvg = 0;
	Boolean playTime = true;
	Handler handlerAnim2;
	
	/**
	 * Every click in the screen routes here by view id; an id with no case is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreLayout:
		    // Opens the store page in whatever app handles ACTION_VIEW.
		    String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    startActivity(i);
		    break;
			
		case R.id.img_male:
			// The chosen gender is passed to the result dialog; until a gender is picked, bgender
			// is null.
			bgender = "Male";
			gender.setVisibility(View.INVISIBLE);
			body.setVisibility(View.VISIBLE);
			break;

		case R.id.img_female:
			bgender = "Female";
			gender.setVisibility(View.INVISIBLE);
			body.setVisibility(View.VISIBLE);
			break;

		// Starts a measurement: shows the scan views, runs the intro animation and opens the
		// camera. Because openCamera toggles, tapping start with the camera already open closes it
		// instead.
		case R.id.rel_start:
			startLayout.setVisibility(View.INVISIBLE);
			scanAnimLayout.setVisibility(View.VISIBLE);
			graphLayout.setVisibility(View.VISIBLE);
			scannerLine.setAnimation(anim1);
			// If the intro is still running it is only stopped, and the looping animation is not
			// scheduled for this tap.
			if (myAnimationDrawable1.isRunning()) {
				myAnimationDrawable1.stop();				
			} else  {
				
				myAnimation1.setVisibility(View.VISIBLE);
				myAnimation2.setVisibility(View.INVISIBLE);
				myAnimationDrawable1.run();
				handlerAnim2 = new Handler();
				// Switches to the looping drawable after the one-shot's total frame time, as
				// summed by getAnimationDuration.
				handlerAnim2.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						myAnimationDrawable1.stop();
						myAnimation1.setVisibility(View.INVISIBLE);
						myAnimation2.setVisibility(View.VISIBLE);
						myAnimationDrawable2.run();
						
					}
				}, getAnimationDuration(myAnimationDrawable1));
			}
			
			playTime = true;
			openCamera();
			break;

		case R.id.lin_settings:
			// Each navigation item releases the camera before leaving, so the next screen does not
			// run with the torch on.
			closeCameraOnly();
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.lin_info:
			closeCameraOnly();
			startActivity(new Intent(PulseActivity.this, HelpActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		case R.id.lin_history:
			closeCameraOnly();
			startActivity(new Intent(PulseActivity.this, HistoryActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}

	}

	/**
	 * Each run reschedules itself, so the date and time refresh about once a second until the
	 * screen is destroyed.
	 */
	private void changeDateTime() {
		// The runnable rebuilds the strings exactly as onCreate does and then schedules the next
		// run.
		handler.postDelayed(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				Calendar cal = Calendar.getInstance();
				String Month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
				String Day = cal.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.US);
				int Minutes = cal.get(Calendar.MINUTE);
				int Hour = cal.get(Calendar.HOUR);
				int currentDate = cal.get(Calendar.DATE);
				String Date = Day + ", " + Month + " " + currentDate;
				String Time = getHourFormate(Hour) + ":"
						+ getMinute_SecondFormate(Minutes);
				date.setText(Date);
				if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
					time.setText(Time + " AM");
				} else {
					time.setText(Time + " PM");
				}
				changeDateTime();
			}
		}, 999);

	}
	/**
	 * Created with the instance on the main thread, so the clock runnables run there and can touch
	 * the views.
	 */
	Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pending clock runnable so the refresh loop stops with the activity.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * anim1Ended starts false, so the scanner line is not restarted until its animation has been
	 * cleared once.
	 */
	boolean anim1Ended, animation2;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Toggles on isFlashOn: when it is off, the camera opens, streams frames into previewCallBack
	 * and lights the torch; when it is on, the torch goes off, the sums reset and the camera is
	 * released.
	 */
	void openCamera() {
		if(!isFlashOn){
		// check if the device has camera
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
         // get the camera
          try {
            camera = Camera.open();
          } catch (RuntimeException e) {
            // Another app holds the camera: back to the start button.
            e.printStackTrace();
            closeCameraOnly();
          }
          if(camera != null){
          para = camera.getParameters();
         try {
			// If attaching the surface fails, the exception is only printed and the preview still
			// starts without a display.
			camera.setPreviewDisplay(surfaceHolder);
			 camera.setPreviewCallback(previewCallBack);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
          // The first window starts now, not when the screen resumed.
          startTime = System.currentTimeMillis();
          beats = 0;
          // open the camera
          camera.startPreview();
          Log.i("info", "torch is turned on!");
          
          // The torch is set after the preview starts, using the parameters read before attaching
          // the callback.
          para.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          camera.setParameters(para);
          isFlashOn = true;
          }
        }
      } 
		else{
		// A null camera here leaves the state unchanged.
		if(camera !=null) {
			pulses = 0;
			pulseCount = 0;
			Log.i("info", "torch is turned off!");
			para = camera.getParameters();
			para.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(para);
			isFlashOn = false;
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		}
	}

	String bgender;
	
	/**
	 * Shows the current count and schedules a single tick one second later. From 5, six ticks
	 * taken while measuring go 5→4→3→2→1→0 and then close the camera; ticks that fire while
	 * isMeasuring is false change nothing.
	 */
	void timerTask(){
		remainingTime.setText("Time Left: " + analysisTime);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(isMeasuring){
					if(analysisTime == 0){
						analysisTime = 5;
						closeCamera();
					}else{
						analysisTime--;
					}
				}
				
			}
		}, 1000);
	};
	
	/**
	 * Ends a completed measurement with the averaged rate and then returns the screen to the
	 * gender choice for the next run.
	 */
	void closeCamera(){// close camera
		
		closeCameraOnly();
		// Integer average of the per-window rates, e.g. pulses 360 over pulseCount 4 gives 90.
		int heartbeat = pulses / pulseCount;
		// The rate is passed to the dialog as a string along with the chosen gender.
		new ShowDialog(PulseActivity.this, heartbeat + "", bgender);
		
		gender.setVisibility(View.VISIBLE);
		body.setVisibility(View.INVISIBLE);
		pulses = 0;
		pulseCount = 0;
	}
	
	/**
	 * Restores the start screen and releases the camera without producing a result; the sums and
	 * the countdown are left as they are.
	 */
	void closeCameraOnly(){
		remainingTime.setText("Measuring");
		startLayout.setVisibility(View.VISIBLE);
		graphLayout.setVisibility(View.INVISIBLE);
		scanAnimLayout.setVisibility(View.INVISIBLE);
		if(camera != null) {
		  
		  camera.setPreviewCallback(null);
		  camera.stopPreview();
		  
		  camera.release();
		  camera = null;
		  isFlashOn = false;
		}
		
	}

	
	
	/**
	 * Takes a raw resource id from music, where slot 0 is flatline, 1 is beat and 2 is warning.
	 * Any previous player is released first, so only one sound plays at a time.
	 */
	void startMusic(int music){
		if(mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
		mediaPlayer = MediaPlayer.create(this, music);
		mediaPlayer.start();
	}

}
