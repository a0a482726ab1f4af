/*
 * Tests PromoScreen and its AppPromotionGrid: the screen finishing when no interstitial loads,
 * which apps fill the six slots and which market pages their clicks open, names fitting whole
 * under their icons on two narrow screen sizes, and an offline click showing an error dialog whose
 * OK finishes the host.
 */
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
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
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
		assertTrue(slots(promo).getParent() instanceof AppPromotionGrid);
		// Runs the work posted after the interstitial request, so the screen's finish has happened
		// before it is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(promo.isFinishing());
	}

	/** The promo screen's grid of slots. */
	private static ViewGroup slots(PromoScreen promo)
	{
		// The slots are reached by position: the content's first child, its first child the
		// AppPromotionGrid, and that grid's first child, so a change in the layout's nesting
		// breaks these casts.
		ViewGroup content = (ViewGroup) promo.findViewById(android.R.id.content);
		return (ViewGroup) ((AppPromotionGrid) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	/** The grid's icons (ImageView) or name labels (TextView), slot 1 to 6. */
	private static <T extends View> List<T> slotViews(ViewGroup grid, Class<T> kind)
	{
		// Keeps only children of the given class, in child order, so the i-th icon and i-th name
		// are compared as one slot.
		List<T> views = new ArrayList<T>();
		for (int i = 0; i < grid.getChildCount(); i++)
			if (kind.isInstance(grid.getChildAt(i)))
				views.add(kind.cast(grid.getChildAt(i)));
		return views;
	}

	@Test
	public void gridShowsFiveFixedAppsAndOneOtherAndOpensTheMarket() throws Exception
	{
		Screens.launch();
		PromoScreen promo = Robolectric.buildActivity(PromoScreen.class).setup().get();
		ViewGroup slots = slots(promo);

		List<String> shown = new ArrayList<String>();
		for (TextView name : slotViews(slots, TextView.class))
			shown.add(name.getText().toString());
		// The first five names come in a fixed order, while the sixth may be any of four pro apps,
		// so only its membership is checked.
		assertEquals(Arrays.asList("Tic Tac Toe Pro", "Checkers Free", "Hangman Free", "Four In A Row Free",
				"Crack The Code Free"), shown.subList(0, 5));
		assertTrue(Arrays.asList("Hangman Pro", "Crack The Code Pro", "Checkers Premium", "Four In A Row Pro")
				.contains(shown.get(5)));
		for (ImageView icon : slotViews(slots, ImageView.class))
			assertNotNull(icon.getBackground());

		// Child 1 of the slots opens the checkers page, and the first name label opens the page of
		// the first listed name.
		slots.getChildAt(1).performClick();
		Intent market = Shadows.shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.belvetia.checkers.free", market.getDataString());
		slotViews(slots, TextView.class).get(0).performClick();
		assertEquals("market://details?id=com.belvetia.tictactoe.pro",
				Shadows.shadowOf(promo).getNextStartedActivity().getDataString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gridNamesShowWholeUnderTheirIconsWithoutTouching() throws Exception
	{
		Screens.launch();
		for (String screen : new String[] { "w320dp-h640dp", "w360dp-h640dp" })
		{
			// Two widths at one height; every check below must hold on each, and the screen string
			// labels any failure.
			RuntimeEnvironment.setQualifiers(screen);
			PromoScreen promo = Robolectric.buildActivity(PromoScreen.class).setup().get();
			ViewGroup slots = slots(promo);
			List<ImageView> icons = slotViews(slots, ImageView.class);
			List<TextView> names = slotViews(slots, TextView.class);
			float previousRight = -1;
			for (int i = 0; i < 6; i++)
			{
				TextView name = names.get(i);
				View icon = icons.get(i);
				// Comparing the sums of left and right checks that the centres of icon and name
				// match within one pixel without halving.
				assertEquals(screen, icon.getLeft() + icon.getRight(), name.getLeft() + name.getRight(), 1);
				assertTrue(screen, name.getTop() >= icon.getBottom());
				Layout text = name.getLayout();
				assertTrue(screen, text.getHeight() <= name.getHeight());
				float left = Float.MAX_VALUE, right = 0;
				for (int line = 0; line < text.getLineCount(); line++)
				{
					assertEquals(screen, 0, text.getEllipsisCount(line));
					// A name wraps only between words.
					int end = text.getLineEnd(line);
					// A line ends either at the text's end or just after a space, so no word is
					// split across lines.
					assertTrue(screen, end == name.length() || name.getText().charAt(end - 1) == ' ');
					left = Math.min(left, name.getLeft() + text.getLineLeft(line));
					right = Math.max(right, name.getLeft() + text.getLineRight(line));
				}
				// The widest line stays within the label's own bounds.
				assertTrue(screen + " " + name.getText(), left >= name.getLeft() && right <= name.getRight());
				// Three slots per row, so slots 0 and 3 start a row and only the others are
				// compared with the right edge of the previous name.
				if (i % 3 != 0)
					assertTrue(screen + " " + name.getText(), left > previousRight);
				previousRight = right;
			}
		}
	}

	@Test
	public void gridOfflineShowsTheMarketErrorWhoseOkClosesTheHost()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A grid on a bare activity, with no active network, so a click cannot reach the market.
		AppPromotionGrid grid = new AppPromotionGrid(host);
		ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);

		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Shadows.shadowOf(alert).getMessage().toString()
				.startsWith("An error was encoutered while connecting to the Market."));
		// The click starts nothing and the host stays open until the dialog's positive button is
		// clicked; idling the looper then lets the finish take effect.
		assertNull(Shadows.shadowOf(host).getNextStartedActivity());
		assertFalse(host.isFinishing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(host.isFinishing());
	}
}
