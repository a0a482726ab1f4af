/*
 * Drives the more-games screen through its CoverFlow: the five listed apps and their items, the
 * centring of the selected item, a centre tap opening that app's market page, a swipe or side tap
 * only moving the selection, and the FlurryAgent log lines written as two screens are set up and
 * then stopped.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest
{
	/**
	 * Sends a down and an up at the vertical middle; CoverFlow.onTouchEvent treats equal x values
	 * as a tap and a gap beyond its touch slop as a swipe, and the swipe test relies on a
	 * 200-pixel gap passing that slop.
	 */
	private static void touch(CoverFlow coverFlow, float downX, float upX)
	{
		long now = SystemClock.uptimeMillis();
		float y = coverFlow.getHeight() / 2f;
		coverFlow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, y, 0));
		coverFlow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, y, 0));
		// Runs whatever the events posted to the main looper before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private static float centreOf(View view)
	{
		return (view.getLeft() + view.getRight()) / 2f;
	}

	private static String nameOf(View item)
	{
		return ((TextView) item.findViewById(R.id.app_title)).getText().toString();
	}

	@Test
	public void coverFlowShowsTheOtherAppsAndOpensTheCentredOne() throws Exception
	{
		Screens.launch();
		MoreGamesViewController screen = Robolectric.buildActivity(MoreGamesViewController.class).setup().get();
		CoverFlow coverFlow = (CoverFlow) screen.findViewById(R.id.cover_flow_view);

		String[] names = { "Tic Tac Toe Pro", "Hangman Free", "Four in a Row Free", "Checkers Free",
				"Crack the Code Free" };
		assertEquals(names.length, coverFlow.getChildCount());
		for (int i = 0; i < names.length; i++)
		{
			View item = coverFlow.getChildAt(i);
			assertEquals(names[i], nameOf(item));
			ImageView icon = (ImageView) item.findViewById(R.id.app_icon);
			assertNotNull(icon.getDrawable());
			assertEquals(4, ((TextView) item.findViewById(R.id.app_desc)).getMaxLines());
		}
		// onLayout puts the selected item's centre at half the width, and the tolerance of 1
		// covers the rounding of childLeft.
		assertEquals(coverFlow.getWidth() / 2f, centreOf(coverFlow.getSelectedView()), 1);

		// A tap at the middle lands inside the centred item's scaled half-width, so the item click
		// listener fires instead of a selection change, and item 0 leads to the pro app's page.
		touch(coverFlow, coverFlow.getWidth() / 2f, coverFlow.getWidth() / 2f);
		Intent market = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.belvetia.tictactoe.pro", market.getDataString());

		screen.findViewById(R.id.more_game_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void swipeAndSideTapsCentreAnItemAndOnlyTheCentredOneOpens() throws Exception
	{
		Screens.launch();
		MoreGamesViewController screen = Robolectric.buildActivity(MoreGamesViewController.class).setup().get();
		CoverFlow coverFlow = (CoverFlow) screen.findViewById(R.id.cover_flow_view);
		float middle = coverFlow.getWidth() / 2f;

		// Down at middle + 100 and up at middle - 100 gives dx = -200, so the selection moves from
		// 0 to 1.
		touch(coverFlow, middle + 100, middle - 100);
		assertEquals("Hangman Free", nameOf(coverFlow.getSelectedView()));
		assertEquals(middle, centreOf(coverFlow.getSelectedView()), 1);
		// Item 2 now sits one place right of the centre, and the adapter's scale for that offset
		// is below 1.
		assertTrue(coverFlow.getChildAt(2).getScaleX() < 1);

		// A tap on a side item only selects it: no activity starts, and item 2 becomes the centred
		// one.
		touch(coverFlow, centreOf(coverFlow.getChildAt(2)), centreOf(coverFlow.getChildAt(2)));
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
		assertEquals("Four in a Row Free", nameOf(coverFlow.getSelectedView()));

		// The same centre tap as before now opens item 2's market page.
		touch(coverFlow, middle, middle);
		assertEquals("market://details?id=com.belvetia.fourinarow.free",
				Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void analyticsSessionOpensOnStartAndClosesOnStop()
	{
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		ActivityController<MoreGamesViewController> moreGames = Robolectric.buildActivity(MoreGamesViewController.class).setup();
		// Setting up the two screens writes two lines; stopping each then adds its "session ended"
		// line as entries 2 and 3, in stop order.
		assertEquals(2, ShadowLog.getLogsForTag("FlurryAgent").size());
		welcome.pause().stop();
		moreGames.pause().stop();
		assertEquals("session ended: WelcomeActivity", ShadowLog.getLogsForTag("FlurryAgent").get(2).msg);
		assertEquals("session ended: MoreGamesViewController", ShadowLog.getLogsForTag("FlurryAgent").get(3).msg);
	}
}
