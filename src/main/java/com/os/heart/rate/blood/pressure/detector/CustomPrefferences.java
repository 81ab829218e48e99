/*
 * Persists two boolean flags, keys "music" and "one", in the app's default SharedPreferences,
 * using a single editor made in the constructor and reused by both setters. Each setter commits at
 * once, and getMusic, like getFirstRun, reads true while its key is unset.
 */
package com.os.heart.rate.blood.pressure.detector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CustomPrefferences {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @SuppressLint("CommitPrefEdits")
	public CustomPrefferences(Context context) {
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = sharedPreferences.edit();
	}
    public void setMusic(Boolean value){
    	// commit() writes synchronously, so a getter called right after this returns sees the new
    	// value.
    	editor.putBoolean("music", value).commit();
    }
    public Boolean getMusic(){
    	return sharedPreferences.getBoolean("music", true);
    }
    public void setFirstRun(Boolean value){
    	editor.putBoolean("one", value).commit();
    }
    /**
     * Defaults to true, so "one" reads true until setFirstRun(false) is first called.
     */
    public Boolean getFirstRun(){
    	return sharedPreferences.getBoolean("one", true);
    }
    

}
