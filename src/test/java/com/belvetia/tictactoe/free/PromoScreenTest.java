package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest
{
	@Test
	public void promoClosesWhenNoInterstitialLoads() throws Exception
	{
		Screens.launch();
		PromoScreen promo = Robolectric.buildActivity(PromoScreen.class).create().start().resume().get();
		ViewGroup content = (ViewGroup) promo.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof AppPromotionGrid);
		ShadowLooper.idleMainLooper();
		assertTrue(promo.isFinishing());
	}

	/** The grid's name labels, slot 1 to 6. */
	private static List<TextView> names(ViewGroup grid)
	{
		List<TextView> names = new ArrayList<TextView>();
		for (int i = 0; i < grid.getChildCount(); i++)
			if (!(grid.getChildAt(i) instanceof ImageView))
				names.add((TextView) grid.getChildAt(i));
		return names;
	}

	@Test
	public void gridShowsFiveFixedAppsAndOneOtherAndOpensTheMarket() throws Exception
	{
		Screens.launch();
		PromoScreen promo = Robolectric.buildActivity(PromoScreen.class).setup().get();
		ViewGroup content = (ViewGroup) promo.findViewById(android.R.id.content);
		AppPromotionGrid grid = (AppPromotionGrid) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		ViewGroup slots = (ViewGroup) grid.getChildAt(0);

		List<String> shown = new ArrayList<String>();
		for (TextView name : names(slots))
			shown.add(name.getText().toString());
		assertEquals(Arrays.asList("Tic Tac Toe Pro", "Checkers Free", "Hangman Free", "Four In A Row Free",
				"Crack The Code Free"), shown.subList(0, 5));
		assertTrue(Arrays.asList("Hangman Pro", "Crack The Code Pro", "Checkers Premium", "Four In A Row Pro")
				.contains(shown.get(5)));
		for (int i = 0; i < slots.getChildCount(); i++)
			if (slots.getChildAt(i) instanceof ImageView)
				assertNotNull(slots.getChildAt(i).getBackground());

		slots.getChildAt(1).performClick();
		Intent market = Shadows.shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.belvetia.checkers.free", market.getDataString());
		names(slots).get(0).performClick();
		assertEquals("market://details?id=com.belvetia.tictactoe.pro",
				Shadows.shadowOf(promo).getNextStartedActivity().getDataString());
	}

	@Test
	public void gridOfflineShowsTheMarketErrorWhoseOkClosesTheHost()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppPromotionGrid grid = new AppPromotionGrid(host);
		ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);

		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Shadows.shadowOf(alert).getMessage().toString()
				.startsWith("An error was encoutered while connecting to the Market."));
		assertNull(Shadows.shadowOf(host).getNextStartedActivity());
		assertFalse(host.isFinishing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(host.isFinishing());
	}
}
