/*
 * Starts a Flurry analytics session when the app process starts, but only if the manifest's
 * application meta-data holds a non-empty "flurryApiKey". onCreate reads the key and passes it to
 * initFlurry, which builds the agent with logging, uncaught-exception capture and a listener that
 * logs each session start.
 */
package com.ixsafen;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class FlurryApplication extends Application
{
	final static String TAG = "Prime31";


	void initFlurry( String flurryApiKey )
	{
		Log.i( TAG, "Found 'flurryApiKey' in the AndroidManifest. Starting Flurry session now." );
		// A return to the app within 10000 ms (10 s) continues the same session rather than
		// starting a new one.
		new FlurryAgent.Builder().withLogEnabled( true )
	    		  									.withCaptureUncaughtExceptions( true )
	    		  									.withContinueSessionMillis( 10000 )
	    		  									
	    		  									// optional config for a FlurryAgentListener
	    		  									.withListener( new FlurryAgentListener() 
	    		  									{
	    		  										@Override
	    		  										public void onSessionStarted()
	    		  										{
	    		  											Log.i( TAG, "FlurryListener.onSessionStarted" );
	    		  										}
	    		  									})
	    		  									.build( this, flurryApiKey );
	}


	@Override
	public void onCreate()
	{
		super.onCreate();

		try
		{
			PackageManager pm = getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo( getPackageName(), PackageManager.GET_META_DATA );
			// A missing key makes getString return null, which TextUtils.isEmpty treats as empty.
			// No meta-data at all leaves metaData null, which throws into the catch below.
			String flurryApiKey = ai.metaData.getString( "flurryApiKey" );
			if( !TextUtils.isEmpty( flurryApiKey ) )
				initFlurry( flurryApiKey );
			else
				Log.i( TAG, "Found 'flurryApiKey' in the AndroidManifest but it was empty" );
		}
		catch( Exception e )
		{
			// any failure while reading the meta-data means the key is unavailable
			Log.i( TAG, "Could not find 'flurryApiKey' meta-data in AndroidManifest. Skipping Flurry session start" );
		}
	}

}
