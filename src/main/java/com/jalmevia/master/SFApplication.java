/*
 * Sets up app-wide services when the process starts: Facebook event logging, a logger,
 * Crashlytics, Joda time data and the big-image viewer backed by Glide. It then creates one
 * session manager and one data manager in static fields that other code reads through the static
 * getters.
 */
package com.jalmevia.master;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.transport.SFDataManager;
import com.jalmevia.master.transport.SFSessionManager;

import io.fabric.sdk.android.Fabric;

import net.danlew.android.joda.JodaTimeAndroid;

public class SFApplication extends Application {

    private static SFSessionManager mSessionManager;

    private static SFDataManager mDataManager;
    
    @Override
    public void onCreate() {
	
	super.onCreate();
	
	// Android Facebook Logging
	AppEventsLogger.activateApp(this);
	
	Logger.addLogAdapter(new AndroidLogAdapter() {
	    @Override
	    public boolean isLoggable(int priority, String tag) {
		// Returning true lets every log call through, whatever its priority or tag.
		return true;
	    }
	});
	
	Fabric.with(this, new Crashlytics());
	
	JodaTimeAndroid.init(this);
	
	BigImageViewer.initialize(GlideImageLoader.with(getApplicationContext()));
	
	// Both statics stay null until onCreate runs, so the getters return null before that.
	mSessionManager = new SFSessionManager(getApplicationContext());
	
	mDataManager = new SFDataManager(getApplicationContext());
	
    }
    
    /**
     * @return the mSessionManager
     */
    public static SFSessionManager getSessionManager() {
	
	return mSessionManager;
    }
    
    /**
     * 
     * @return the mDataManager
     */
    
    public static SFDataManager getDataManager() {
	
	return mDataManager;
    }
    
}
