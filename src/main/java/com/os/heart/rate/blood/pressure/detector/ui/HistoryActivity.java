/*
 * Lists every saved reading in the reverse of the order the database returns them, and lets the
 * user delete one by tapping it and confirming a dialog. onCreate loads all rows from MyDatabase
 * once, copies them in reverse into reverseArrayList, and hands that list to a ListViewAdaptor. A
 * confirmed delete removes the row from the database by id and from that same list, then notifies
 * the adaptor. A banner ad is added only when a network is reported, and the bottom bar leads to
 * the other screens.
 */
package com.os.heart.rate.blood.pressure.detector.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.os.heart.rate.blood.pressure.detector.Items;
import com.os.heart.rate.blood.pressure.detector.ListViewAdaptor;
import com.os.heart.rate.blood.pressure.detector.MyDatabase;
import com.os.heart.rate.blood.pressure.detector.R;

import java.util.ArrayList;

public class HistoryActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	ArrayList<Items> arrayList;
	ArrayList<Items> reverseArrayList;
	ListViewAdaptor listViewAdaptor;
	ListView listView;
	MyDatabase myDatabase;
	Animation animation;
	TextView settingTxt,homeTxt,historyTxt,infoTxt,moreTxt;
	LinearLayout layoutInfo, LayoutHome, layoutHistory, layoutSetting,layoutMore;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * This only checks that the system reports an active network; a non-null NetworkInfo does not
	 * prove the network is connected or can reach the internet.
	 */
	boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null)
			return false;
		else
			return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history);
		LinearLayout adLayout=(LinearLayout) findViewById(R.id.adlayout);
		if (isNetworkConnected()) {
			AdView view = new AdView(HistoryActivity.this);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setAdSize(AdSize.BANNER);
			view.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adLayout.addView(view);
			AdRequest request = new AdRequest.Builder().build();
			view.loadAd(request);

		} else {
			// INVISIBLE keeps the ad area's space in the layout, where GONE would remove it.
			adLayout.setVisibility(View.INVISIBLE);
		}
		
		TextView appNameTextView=(TextView) findViewById(R.id.appNameTextView);
		Typeface type=Typeface.createFromAsset(getAssets(),"fontface.TTF");
		appNameTextView.setTypeface(type);
		DisplayMetrics metrics=getResources().getDisplayMetrics();
	    float px=14*(metrics.density);
		appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
		appNameTextView.setShadowLayer(1, 1, 1, Color.WHITE);
		
		settingTxt=(TextView) findViewById(R.id.settingTxt);
		homeTxt=(TextView) findViewById(R.id.measureTxt);
		historyTxt=(TextView) findViewById(R.id.historyTxt);
		infoTxt=(TextView) findViewById(R.id.infoTxt);
		settingTxt.setTypeface(type);
	    homeTxt.setTypeface(type);
	    historyTxt.setTypeface(type);
	    infoTxt.setTypeface(type);
	    settingTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		homeTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		historyTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		infoTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		moreTxt=(TextView) findViewById(R.id.moreTxt);
		moreTxt.setShadowLayer(1, 1, 1, Color.WHITE);
		moreTxt.setTypeface(type);
		
		LayoutHome = (LinearLayout) findViewById(R.id.layoutHome4);
		layoutHistory = (LinearLayout) findViewById(R.id.layoutHistory4);
		layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo4);
		layoutSetting = (LinearLayout) findViewById(R.id.layoutSetting4);
		layoutMore=(LinearLayout) findViewById(R.id.moreLayout);
		LayoutHome.setOnClickListener(this);
		layoutHistory.setOnClickListener(this);
		layoutInfo.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
		layoutMore.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_top);
		listView.startAnimation(animation);
		myDatabase = new MyDatabase(this);
		// arrayList is used only to build the reversed copy. After a delete it still holds the
		// removed item, because only reverseArrayList drives the list.
		arrayList = myDatabase.getAllItems();
		reverseArrayList = new ArrayList<Items>();
		// With no rows, the adaptor gets an empty list and the ListView shows nothing.
		if (arrayList.size() > 0) {
			// Copies rows back to front, so the last stored row shows at position 0; with 5 rows,
			// index 4 goes first.
			for (int i = arrayList.size() - 1; i >= 0; i--) {
				reverseArrayList.add(arrayList.get(i));
			}
		}
		// The list is built only here and onResume does not reload it, so rows saved elsewhere
		// appear only when the activity is created again.
		listViewAdaptor = new ListViewAdaptor(this, reverseArrayList);
		listView.setAdapter(listViewAdaptor);

	}

	@Override
	public void onClick(View v) {
		// Home only finishes, Setting and Info start their screen and then finish this one, and
		// the store link opens without finishing. layoutHistory4 is registered in onCreate but
		// matches no case, so tapping it does nothing.
		switch (v.getId()) {
		case R.id.moreLayout:
			   String url = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
			   Intent i = new Intent(Intent.ACTION_VIEW);
			   i.setData(Uri.parse(url));
			   startActivity(i);
			break;

		case R.id.layoutSetting4:
			Intent intent1 = new Intent(HistoryActivity.this,
					SettingActivity.class);
			startActivity(intent1);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.layoutInfo4:
			Intent intent3 = new Intent(HistoryActivity.this,
					HelpActivity.class);
			startActivity(intent3);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.layoutHome4:
			finish();
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * position is declared final so that the anonymous YES listener can still read it when the
	 * dialog is confirmed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
		deleteDialog.setTitle("Delete");
		// the list shows reverseArrayList, so positions index into it
		deleteDialog.setMessage("Are You Sure You Want to Delete "
				+ reverseArrayList.get(position).getName());
		deleteDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row's id was set by getAllItems. For example, rows with ids 1, 2 and
						// 3 are shown as 3, 2, 1, so confirming position 0 deletes id 3. A new
						// MyDatabase is opened for this delete instead of reusing myDatabase.
						new MyDatabase(HistoryActivity.this)
								.deleteItem(reverseArrayList.get(position).getId());
						// Removing the item from the list the adaptor holds, then notifying the
						// adaptor, takes the row off the screen without running a new query.
						reverseArrayList.remove(position);
						listViewAdaptor.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
		deleteDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// NO only closes the dialog; the database row and the list stay as they
						// are.
						dialog.dismiss();
					}
				});

		deleteDialog.create().show();
	}

}
