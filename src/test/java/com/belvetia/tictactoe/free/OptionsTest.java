/*
 * Checks that the sound choice made in Options outlives the screen: the next Options screen shows
 * it selected, and OnePlayerActivity's Start sends it to the board as the Sound extra, 0 for off
 * and 1 for on, whether Options was left by its back button or by the back key.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	@Test
	public void soundChoiceIsSavedShownAgainAndSentToTheBoard() throws Exception
	{
		Screens.launch();
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		assertEquals(View.VISIBLE, options.findViewById(R.id.soundonsel).getVisibility());

		options.findViewById(R.id.soundoff).performClick();
		options.findViewById(R.id.menubackfromoption).performClick();
		assertTrue(options.isFinishing());
		// Joins the app's own threads, so the stored choice is written before a new screen reads
		// it.
		Screens.awaitWorkers();

		options = Robolectric.buildActivity(Options.class).setup().get();
		assertEquals(View.VISIBLE, options.findViewById(R.id.soundoffsel).getVisibility());
		assertEquals(View.INVISIBLE, options.findViewById(R.id.soundonsel).getVisibility());
		OnePlayerActivity setup = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		setup.findViewById(R.id.imgstart).performClick();
		assertEquals(0, Screens.started(setup, TicTacToeBoard.class).getIntExtra("Sound", -1));
		Screens.awaitWorkers();

		options.findViewById(R.id.soundon).performClick();
		// Leaving by the back key must store the choice just as the back button did, or the board
		// below would still get 0.
		options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.awaitWorkers();
		setup = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		setup.findViewById(R.id.imgstart).performClick();
		assertEquals(1, Screens.started(setup, TicTacToeBoard.class).getIntExtra("Sound", -1));
	}
}
