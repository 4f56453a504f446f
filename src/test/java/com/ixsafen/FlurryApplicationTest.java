/*
 * Robolectric tests that check, only through captured log text, how the application reacts to its
 * manifest key "flurryApiKey": present starts a session, empty or absent does not.
 */
package com.ixsafen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith( RobolectricTestRunner.class )
public class FlurryApplicationTest
{
	static boolean logged( String text )
	{
		// Matches the text anywhere in the string form of every captured log entry, whatever its
		// tag or level.
		return ShadowLog.getLogs().toString().contains( text );
	}


	@Test
	public void startsFlurrySessionWithManifestKey() throws Exception
	{
		Robolectric.buildActivity( Activity.class ).setup();
		// Polls up to 100 times, idling the main looper and sleeping 100 ms each round (about ten
		// seconds in all), so a message logged later is still seen.
		for( int i = 0; i < 100 && !logged( "onSessionStarted" ); i++ )
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep( 100 );
		}
		assertTrue( logged( "onSessionStarted" ) );
	}


	@Test
	public void emptyOrMissingKeyStartsNoSession()
	{
		Application app = RuntimeEnvironment.getApplication();
		ApplicationInfo ai = shadowOf( app.getPackageManager() ).getInternalMutablePackageInfo( app.getPackageName() ).applicationInfo;
		// Drops logs from the application's start during test setup, so only the two onCreate
		// calls below are checked.
		ShadowLog.clear();
		// Needs the manifest to supply a meta-data bundle; otherwise this call fails.
		ai.metaData.putString( "flurryApiKey", "" );
		app.onCreate();
		assertTrue( logged( "but it was empty" ) );
		ai.metaData = null;
		app.onCreate();
		assertTrue( logged( "Could not find" ) );
		// Neither run may reach the session start.
		assertFalse( logged( "Starting Flurry" ) );
	}
}
