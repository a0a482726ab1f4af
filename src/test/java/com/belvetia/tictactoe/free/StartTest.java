/*
 * Launches the app through SplashActivity and checks two stages: what it does at once (the package
 * name it keeps, the MoPub app-open log and the default settings it stores) and what it does one
 * second later (it opens the welcome and promo screens and finishes).
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashStoresDefaultsThenOpensWelcomeAndPromo() throws Exception
	{
		SplashActivity splash = Screens.launch();

		assertEquals("com.belvetia.tictactoe.free", SplashActivity.packageName);
		// The test expects the app-open report to be the first line logged under the MoPub tag.
		assertTrue(ShadowLog.getLogsForTag("MoPub").get(0).msg.contains("app open reported"));
		GameSettings settings = new SettingsDatabase(RuntimeEnvironment.getApplication()).loadSettings();
		assertEquals(2, settings.gameLevel);
		assertEquals(1, settings.firstMove);
		assertEquals(0, settings.combination);
		assertEquals(1, settings.soundOption);
		// No screen is started before the main looper runs, so the screens are opened by a delayed
		// message.
		assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// started screens come newest first
		Screens.started(splash, PromoScreen.class);
		Screens.started(splash, WelcomeActivity.class);
		assertTrue(splash.isFinishing());
	}
}
