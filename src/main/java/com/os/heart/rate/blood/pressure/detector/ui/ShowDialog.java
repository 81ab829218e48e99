/*
 * Builds and shows the result dialog for one measurement: it displays the given heart rate,
 * derives a blood-pressure estimate from the rate and the gender, and offers share, save and
 * cancel. The constructor stores its arguments and shows the dialog at once, so creating the
 * object is what displays it. Each image button and its enclosing layout share one click handler.
 * That handler stamps the current time and requires a non-empty name before sharing or saving. It
 * then either sends a plain-text share intent or stores an Items row through MyDatabase.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.os.heart.rate.blood.pressure.detector.Items;
import com.os.heart.rate.blood.pressure.detector.MyDatabase;
import com.os.heart.rate.blood.pressure.detector.R;

import java.util.Calendar;
import java.util.Locale;

public class ShowDialog implements View.OnClickListener {

	Dialog dialog;
	ImageView saveButton;
	ImageView cancelButton;
	ImageView shareButton;
	Context context;
	/**
	 * Must parse as an int whenever Gender is "Male" or "Female", because the estimate calls
	 * Integer.parseInt on it and would otherwise throw NumberFormatException.
	 */
	String heartBeat;
	String Gender;
	/**
	 * Set once in showCustomDialog and reused in both the share text and the saved row.
	 */
	String bloodPressure;
	EditText name;
	// Fonts .....................
	TextView TxtName, TxtGender, TxtHeartbeat, TxtBloodPressure, genderTxt,
			heartBeatTxt, bpTxt;
	TextView ShareTxt, SaveTxt, CancelTxt;
	Typeface typeface;
	RelativeLayout layoutOne, layoutTwo, layoutThree;

	/**
	 * Shows the dialog before returning; no separate show call is needed.
	 */
	public ShowDialog(Context context, String heartBeat, String Gender) {
		this.heartBeat = heartBeat;
		this.Gender = Gender;
		this.context = context;
		showCustomDialog();

	}

	public void showCustomDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);

		TxtName = (TextView) dialog.findViewById(R.id.txt_Name);
		TxtGender = (TextView) dialog.findViewById(R.id.txt_Gender);
		TxtHeartbeat = (TextView) dialog.findViewById(R.id.txt_Heartbeat);
		TxtBloodPressure = (TextView) dialog.findViewById(R.id.txt_BloodPressure);
		name = (EditText) dialog.findViewById(R.id.getName);

		genderTxt = (TextView) dialog.findViewById(R.id.gender);
		heartBeatTxt = (TextView) dialog.findViewById(R.id.heartBeatTxt);
		bpTxt = (TextView) dialog.findViewById(R.id.bpTxt);

		ShareTxt = (TextView) dialog.findViewById(R.id.shareTxt);
		SaveTxt = (TextView) dialog.findViewById(R.id.saveTxt);
		CancelTxt = (TextView) dialog.findViewById(R.id.cancelTxt);

		// Labels and button captions use fontface.TTF, while the name field and the three value
		// fields use abc.ttf.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fontface.TTF");
		Typeface typeface2 = Typeface.createFromAsset(context.getAssets(),
				"abc.ttf");
		TxtName.setTypeface(typeface);
		TxtGender.setTypeface(typeface);
		TxtHeartbeat.setTypeface(typeface);
		TxtBloodPressure.setTypeface(typeface);

		name.setTypeface(typeface2);
		genderTxt.setTypeface(typeface2);
		heartBeatTxt.setTypeface(typeface2);
		bpTxt.setTypeface(typeface2);

		ShareTxt.setTypeface(typeface);
		SaveTxt.setTypeface(typeface);
		CancelTxt.setTypeface(typeface);

		TxtName.setShadowLayer(1, 1, 1, Color.WHITE);
		TxtGender.setShadowLayer(1, 1, 1, Color.WHITE);
		TxtHeartbeat.setShadowLayer(1, 1, 1, Color.WHITE);
		TxtBloodPressure.setShadowLayer(1, 1, 1, Color.WHITE);

		name.setShadowLayer(1, 1, 1, Color.WHITE);
		genderTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		heartBeatTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		bpTxt.setShadowLayer(1, 1, 1, Color.WHITE);

		ShareTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		SaveTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		CancelTxt.setShadowLayer(1, 1, 1, Color.WHITE);

		heartBeatTxt.setText(heartBeat + " bpm");
		genderTxt.setText(Gender);
		// Both values are the heart rate times fixed factors, truncated by the int cast. For
		// "Male" with "80": 80*1.47=117.6 becomes 117 and 80*0.93=74.4 becomes 74, giving "117/74
		// mmHg". For "Female" with "80" the result is 110/70. The match is case-sensitive, so any
		// other string, including "male", leaves both at 0 and shows "0/0 mmHg".
		int bp1 = 0;
		int bp2 = 0;

		if ("Male".equals(Gender)) {
			bp1 = (int) (Integer.parseInt(heartBeat) * 1.47);
			bp2 = (int) (Integer.parseInt(heartBeat) * 0.93);

		}
		if ("Female".equals(Gender)) {
			bp1 = (int) (Integer.parseInt(heartBeat) * 1.38);
			bp2 = (int) (Integer.parseInt(heartBeat) * 0.88);

		}
		bpTxt.setText(bp1 + "/" + bp2 + " mmHg");
		bloodPressure = bp1 + "/" + bp2 + " mmHg";

		saveButton = (ImageView) dialog.findViewById(R.id.saveButton);
		cancelButton = (ImageView) dialog.findViewById(R.id.cancelButton);
		shareButton = (ImageView) dialog.findViewById(R.id.shareButton);

		layoutOne = (RelativeLayout) dialog.findViewById(R.id.layoutOne);
		layoutOne.setOnClickListener(this);

		layoutTwo = (RelativeLayout) dialog.findViewById(R.id.layoutTwo);
		layoutTwo.setOnClickListener(this);

		layoutThree = (RelativeLayout) dialog.findViewById(R.id.layoutThree);
		layoutThree.setOnClickListener(this);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Tapping outside dismisses the dialog without saving or sharing.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// The date and time are read at each click, not when the dialog opened, so a saved or
		// shared entry carries the time of the tap.
		Calendar cal = Calendar.getInstance();
		String Month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG,
				Locale.US);
		int currentDate = cal.get(Calendar.DATE);
		int Minutes = cal.get(Calendar.MINUTE);
		// HOUR is 0 to 11. getHourFormate shows hour 0 as 12.
		int Hour = cal.get(Calendar.HOUR);
		int am = cal.get(Calendar.AM_PM);
		MyDatabase myDatabase = new MyDatabase(context);

		// At 3:07 PM, Hour is 3 and Minutes is 7, so Time is "03:07"; the Am/Pm suffix is added
		// later from AM_PM.
		String Time = getHourFormate(Hour) + ":"
				+ getMinute_SecondFormate(Minutes);

		switch (v.getId()) {
		case R.id.shareButton:
		case R.id.layoutOne:
			// With an empty name the field shows an error and the dialog stays open. Otherwise the
			// dialog is dismissed before the share intent starts.
			if (name.getText().toString().length() > 0) {
				dialog.dismiss();
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "";
				if (cal.get(Calendar.AM_PM) == Calendar.AM) {

					shareBody = name.getText().toString() + "\nGender: "
							+ Gender + "\nHearbeat: " + heartBeat + " Bpm"
							+ "\nBloodPressure: " + bloodPressure + "\n"
							+ Time + " Am" + "\n" + "\n "
							+ "Heart Rate And BP Detector Is available At\n"
							+ "https://play.google.com/store/apps/details?id=com.os.heart.rate.blood.pressure.detector";
				}

				else {
					shareBody = name.getText().toString() + "\nGender: "
							+ Gender + "\nHearbeat: " + heartBeat + " Bpm"
							+ "\nBloodPressure: " + bloodPressure + "\n"
							+ Time + " Pm" + "\n" + "\n "
							+ "Heart Rate And BP Detector Is available At\n"
							+ "https://play.google.com/store/apps/details?id=com.os.heart.rate.blood.pressure.detector";

				}

				sharingIntent.putExtra(
						Intent.EXTRA_SUBJECT,
						"Heart Rate And BP Detector");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,
						shareBody);
				context.startActivity(sharingIntent);
			} else {
				name.setError("Please Enter Your Name ");

			}
			break;

		case R.id.saveButton:
		case R.id.layoutTwo:

			if (name.getText().toString().length() > 0) {
				dialog.dismiss();
				// Exactly one branch runs, since AM_PM is either AM or PM. The stored date is the
				// US-English month name, the day of month, a newline and the time with its suffix,
				// e.g. "March 5\n03:07 Pm".
				if (am == Calendar.AM) {
					Items items = new Items(name.getText().toString(), Month
							+ " " + currentDate + "\n" + Time + " Am",
							heartBeat + " Bpm", Gender, bloodPressure);
					myDatabase.saveData(items);
				}
				if (am == Calendar.PM) {
					Items items = new Items(name.getText().toString(), Month
							+ " " + currentDate + "\n" + Time + " Pm",
							heartBeat + " Bpm", Gender, bloodPressure);
					myDatabase.saveData(items);
				}

			} else {
				name.setError("Please Enter Your Name ");

			}

			break;

		case R.id.cancelButton:
		case R.id.layoutThree:

			dialog.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * Turns the 0-11 HOUR value into two-digit text: 0 becomes "12", 1-9 get a leading zero (7
	 * becomes "07"), and 10 and 11 stay as they are. A negative input returns the empty string.
	 */
	private String getHourFormate(int no) {
		String n = "";
		if (no < 10 && no >= 1) {
			n = String.format("0%s", no);
		}
		if (no >= 10) {
			n = String.valueOf(no);
		}
		if (no == 0) {
			n = "12";
		}
		return n;
	}

	/**
	 * Pads 0-9 with a leading zero (5 becomes "05") and leaves 10 and above unchanged; a negative
	 * input returns the empty string.
	 */
	private String getMinute_SecondFormate(int no) {
		String n = "";
		if (no < 10 && no >= 0) {
			n = String.format("0%s", no);
		}
		if (no >= 10) {
			n = String.valueOf(no);
		}
		return n;
	}

}
