/*
 * Tests the one- and two-player setup screens: the saved or default choices showing as selected, a
 * click moving the selection marker, Start sending the choices to TicTacToeBoard as extras with a
 * default name for an empty field, and the choices coming back on the next visit.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest
{
	/**
	 * Shown and hidden are VISIBLE and INVISIBLE; a marker set to GONE would fail assertHidden.
	 */
	private static void assertShown(Activity screen, int... ids)
	{
		for (int id : ids)
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
	}

	private static void assertHidden(Activity screen, int... ids)
	{
		for (int id : ids)
			assertEquals(View.INVISIBLE, screen.findViewById(id).getVisibility());
	}

	@Test
	public void onePlayerStartSendsAndSavesTheChoices() throws Exception
	{
		// Starting SplashActivity first stores its defaults, unlike the test with nothing saved.
		Screens.launch();
		OnePlayerActivity setup = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		assertShown(setup, R.id.mediumsel, R.id.firstMoveCrossSelected, R.id.piecedefsel);

		setup.findViewById(R.id.hard).performClick();
		setup.findViewById(R.id.firstMoveCircle).performClick();
		setup.findViewById(R.id.piecesalt).performClick();
		assertShown(setup, R.id.hardsel, R.id.firstMoveCircleSelected, R.id.piecealtsel);
		assertHidden(setup, R.id.mediumsel, R.id.firstMoveCrossSelected, R.id.piecedefsel);
		((EditText) setup.findViewById(R.id.firstPlayer)).setText("Ann");
		((EditText) setup.findViewById(R.id.secondPlayer)).setText("");
		setup.findViewById(R.id.imgstart).performClick();

		Intent board = Screens.started(setup, TicTacToeBoard.class);
		// Hard goes out as depth "3", against "2" for medium in the default test; alternate pieces
		// give combination "1", the board's second piece row; circle first gives firstmove "2",
		// which makes circle start every game.
		assertEquals("3", board.getStringExtra("depth"));
		assertEquals("1", board.getStringExtra("combination"));
		assertEquals("2", board.getStringExtra("firstmove"));
		// gameMode 0 makes the computer player 2 on the board, and sound stays on as stored at
		// launch.
		assertEquals(0, board.getIntExtra("gameMode", -1));
		assertEquals(1, board.getIntExtra("Sound", -1));
		assertEquals("Ann", board.getStringExtra("player1Name"));
		// The cleared second name is replaced by "Player 2".
		assertEquals("Player 2", board.getStringExtra("player2Name"));

		// The next screen must read the choices only after the save thread has written them.
		Screens.awaitWorkers();
		setup = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		assertShown(setup, R.id.hardsel, R.id.firstMoveCircleSelected, R.id.piecealtsel);
		assertEquals("Ann", ((EditText) setup.findViewById(R.id.firstPlayer)).getText().toString());
	}

	@Test
	public void onePlayerWithNothingSavedShowsTheDefaults()
	{
		// Without a launch nothing is stored, so the screen falls back to medium, cross first and
		// the default pieces, sending depth "2" and "Player 1".
		OnePlayerActivity setup = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		assertShown(setup, R.id.mediumsel, R.id.firstMoveCrossSelected, R.id.piecedefsel);
		setup.findViewById(R.id.imgstart).performClick();
		Intent board = Screens.started(setup, TicTacToeBoard.class);
		assertEquals("2", board.getStringExtra("depth"));
		assertEquals("Player 1", board.getStringExtra("player1Name"));
	}

	@Test
	public void twoPlayerStartSendsAndSavesTheChoices() throws Exception
	{
		Screens.launch();
		TwoPlayerActivity setup = Robolectric.buildActivity(TwoPlayerActivity.class).setup().get();
		assertShown(setup, R.id.firstMoveCrossSelected1, R.id.piecedefsel1);

		// Swap becomes firstmove "0", which on the board changes the starter game by game.
		setup.findViewById(R.id.swap1).performClick();
		setup.findViewById(R.id.piecesalt1).performClick();
		assertShown(setup, R.id.swapSelected1, R.id.piecealtsel1);
		assertHidden(setup, R.id.firstMoveCrossSelected1, R.id.piecedefsel1);
		((EditText) setup.findViewById(R.id.firstPlayer1)).setText("");
		((EditText) setup.findViewById(R.id.secondPlayer1)).setText("Bob");
		setup.findViewById(R.id.imgstart1).performClick();

		Intent board = Screens.started(setup, TicTacToeBoard.class);
		// gameMode 1 is two players; depth is still sent as "2", and the cleared first name
		// becomes "Player 1".
		assertEquals(1, board.getIntExtra("gameMode", -1));
		assertEquals("2", board.getStringExtra("depth"));
		assertEquals("1", board.getStringExtra("combination"));
		assertEquals("0", board.getStringExtra("firstmove"));
		assertEquals(1, board.getIntExtra("Sound", -1));
		assertEquals("Player 1", board.getStringExtra("player1Name"));
		assertEquals("Bob", board.getStringExtra("player2Name"));

		Screens.awaitWorkers();
		setup = Robolectric.buildActivity(TwoPlayerActivity.class).setup().get();
		assertShown(setup, R.id.swapSelected1, R.id.piecealtsel1);
		assertEquals("Bob", ((EditText) setup.findViewById(R.id.secondPlayer1)).getText().toString());
	}
}
