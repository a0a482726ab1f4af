package com.belvetia.tictactoe.free;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, as Android would from the launcher: SplashActivity, its one-second
 * message, and the screens it opens. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start()
	{
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		System.out.println("Started " + splash.getClass().getSimpleName());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The host keeps the started screens newest first
		LinkedList<String> opened = new LinkedList<String>();
		Intent next;
		while ((next = Shadows.shadowOf(splash).getNextStartedActivity()) != null)
			opened.addFirst(next.getComponent().getShortClassName());
		for (String screen : opened)
			System.out.println("SplashActivity opened " + screen);
		System.out.println("SplashActivity finished: " + splash.isFinishing());
	}
}
