/*
 * Feeds a list of saved readings to a ListView, building one row per Items entry showing its name,
 * save date, rate, gender and blood pressure. The adaptor keeps the ArrayList it is given, so when
 * a caller removes from that list and calls notifyDataSetChanged, getCount and the rows shown
 * change with it. getView builds each row from scratch and slides it in with an animation.
 */
package com.os.heart.rate.blood.pressure.detector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdaptor extends BaseAdapter {
	/**
	 * These fields are overwritten on every getView call, so they only ever refer to the views of
	 * the row built most recently.
	 */
	TextView personName,txtGender,txtRate,txtBp,savepersonDate,savePersonRate,savepersonGender,savePersonBp;
	Animation animation;
	Context context;
	ArrayList<Items> arrayList;
	public ListViewAdaptor(Context context,ArrayList<Items> arrayList) {
	  this.context=context;
	  this.arrayList=arrayList;
	}
	@Override
	public int getCount() {
	    return arrayList.size();
	}
	@Override
	public Object getItem(int position) {
	    return null;
	}
	@Override
	public long getItemId(int position) {
	    return 0;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both typefaces are loaded from assets on every call: fontface.TTF for the fixed labels
		// and abc.ttf for the stored values.
		Typeface type=Typeface.createFromAsset(context.getAssets(),"fontface.TTF");
		Typeface type1=Typeface.createFromAsset(context.getAssets(),"abc.ttf");
	    LayoutInflater inflate=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // convertView is ignored, so every call inflates a new row even when the ListView offers
	    // an old one to reuse.
	    View view=inflate.inflate(R.layout.row, null);
	    personName=(TextView) view.findViewById(R.id.personName);
	    txtGender=(TextView) view.findViewById(R.id.txt_gender);
	    savepersonGender=(TextView) view.findViewById(R.id.persongender);
	    txtRate=(TextView) view.findViewById(R.id.txt_Rate);
	    savePersonRate=(TextView) view.findViewById(R.id.saveRate);
	    txtBp=(TextView) view.findViewById(R.id.txt_bp);
	    savePersonBp=(TextView) view.findViewById(R.id.personbp);
	    savepersonDate=(TextView)view.findViewById(R.id.saveDate);
	    personName.setTypeface(type);
	    txtGender.setTypeface(type);
	    savepersonGender.setTypeface(type1);
	    txtRate.setTypeface(type);
	    savePersonRate.setTypeface(type1);
	    txtBp.setTypeface(type);
	    savePersonBp.setTypeface(type1);
	    savepersonDate.setTypeface(type1);
	    
	    personName.setShadowLayer(1, 1, 1, Color.WHITE);
	    txtGender.setShadowLayer(1, 1, 1, Color.WHITE);
	    savepersonGender.setShadowLayer(1, 1, 1, Color.WHITE);
	    txtRate.setShadowLayer(1, 1, 1, Color.WHITE);
	    savePersonRate.setShadowLayer(1, 1, 1, Color.WHITE);
	    txtBp.setShadowLayer(1, 1, 1, Color.WHITE);
	    savePersonBp.setShadowLayer(1, 1, 1, Color.WHITE);
	    savepersonDate.setShadowLayer(1, 1, 1, Color.WHITE);
	  	personName.setText(arrayList.get(position).getName());
	    savepersonDate.setText(arrayList.get(position).getSaveDate());
	    savePersonRate.setText(arrayList.get(position).getRate());
	    savepersonGender.setText(arrayList.get(position).getGender());
	    savePersonBp.setText(arrayList.get(position).getBp());
	    // The animation starts on every call, so a row that scrolls back into view slides in
	    // again.
	    Animation animation=AnimationUtils.loadAnimation(context, R.anim.slide_from_top);
	    view.startAnimation(animation);
	    return view;
	
	}
}
