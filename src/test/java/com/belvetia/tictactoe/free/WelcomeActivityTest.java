/*
 * Checks WelcomeActivity's menu buttons and back key, its More Games flow with the stub Chartboost
 * SDK, and the promo screen that opens when a screen is resumed twice in a row. The Chartboost
 * stub posts the failure of each request that the delegate allows to the main looper. The tests
 * therefore idle the looper before looking for the dialogs that failure brings.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest
{
	@Test
	public void menuOpensEachScreenAndBackCloses()
	{
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		welcome.findViewById(R.id.oneplayer).performClick();
		// One player is sent as Player "1" with mode 0, and two players as Player "2" with mode 1.
		android.content.Intent intent = Screens.started(welcome, OnePlayerActivity.class);
		assertEquals("1", intent.getStringExtra("Player"));
		assertEquals(0, intent.getIntExtra("mode", -1));
		welcome.findViewById(R.id.twoplayer).performClick();
		intent = Screens.started(welcome, TwoPlayerActivity.class);
		assertEquals("2", intent.getStringExtra("Player"));
		assertEquals(1, intent.getIntExtra("mode", -1));
		welcome.findViewById(R.id.options).performClick();
		Screens.started(welcome, Options.class);

		// other keys, such as the volume keys, go on to the system
		assertFalse(welcome.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// The back key finishes the welcome screen directly.
		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void moreGamesLoadsThenReportsFailureAndWorksAgain()
	{
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// the more-apps cache request of onCreate fails silently
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		welcome.findViewById(R.id.moregames).performClick();
		// Tapping More Games shows a progress dialog at once. When the posted failure runs, that
		// dialog is dismissed and an alert with the failure message takes its place.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		ShadowLooper.idleMainLooper();
		assertFalse(loading.isShowing());
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("We were unable to load the More Games Screen at this time, please try again later.",
				Shadows.shadowOf(failure).getMessage());

		// A second tap goes through the same flow and shows a new alert, so the failure leaves
		// More Games usable.
		welcome.findViewById(R.id.moregames).performClick();
		ShadowLooper.idleMainLooper();
		assertNotSame(failure, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreGamesOfflineAsksForANetwork()
	{
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ConnectivityManager manager = (ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the message appears at once, with no looper idle, so no SDK
		// failure is involved.
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);

		welcome.findViewById(R.id.moregames).performClick();
		assertEquals("You must be connected to the network to view more games.",
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void secondResumeInARowOpensThePromo() throws Exception
	{
		Screens.launch();
		ActivityController<Options> options = Robolectric.buildActivity(Options.class).setup();
		// Pausing and resuming right after setup is the second resume in a row, which opens the
		// promo.
		options.pause().resume();
		Screens.started(options.get(), PromoScreen.class);

		// starting a screen disarms it
		options.get().startActivity(new android.content.Intent(options.get(), WelcomeActivity.class));
		// After the screen started an activity, the next pause and resume open nothing: only the
		// WelcomeActivity intent is queued.
		options.pause().resume();
		Screens.started(options.get(), WelcomeActivity.class);
		assertNull(Shadows.shadowOf(options.get()).getNextStartedActivity());

		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// WelcomeActivity opens the promo the same way.
		welcome.pause().resume();
		Screens.started(welcome.get(), PromoScreen.class);
	}

	@Test
	public void returnFromMoreGamesArmsNoPromo() throws Exception
	{
		Screens.launch();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		welcome.get().findViewById(R.id.moregames).performClick();
		// More Games closes: the SDK tells its delegate
		Chartboost.a().n().f();
		// Two pause and resume rounds after More Games closes still open no promo.
		welcome.pause().resume();
		welcome.pause().resume();
		assertNull(Shadows.shadowOf(welcome.get()).getNextStartedActivity());
	}
}
