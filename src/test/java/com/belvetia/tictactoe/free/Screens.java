package com.belvetia.tictactoe.free;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Helpers for the screen tests: the host's part of starting screens, and waiting for the app's
 * own background threads (settings writes) to end.
 */
final class Screens
{
	/** Starts SplashActivity as the launcher does and waits until its defaults are stored. */
	static SplashActivity launch() throws InterruptedException
	{
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		awaitWorkers();
		return splash;
	}

	/** Opens the screen that the intent names, as Android does for startActivity. */
	static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen last started by activity, checked to be of the given class. */
	static Intent started(Activity activity, Class<?> screen)
	{
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Waits for the app's threads, such as SaveGameThread, to end. */
	static void awaitWorkers() throws InterruptedException
	{
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread.getClass().getPackage() != null
					&& thread.getClass().getPackage().getName().equals(Screens.class.getPackage().getName()))
				thread.join();
		}
	}
}
