/*
 * Drives the game board through its setup screens under Robolectric: one-player games against the
 * computer, two-player games, the end-of-game dialog and its buttons, the back-key question,
 * pausing and resuming, the text-fit listener and the banner. Boards are built from the intent
 * that a setup screen's Start button sends. Cells are found by their tags and read back by the
 * drawable resource they were created from. Each tap idles the main looper for a second, so that
 * delayed computer moves and handler messages run before the next check.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeBoardTest
{
	/**
	 * The eight winning lines as cell triples: three rows, three columns and two diagonals.
	 */
	private static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 },
			{ 1, 4, 7 }, { 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };

	@Before
	public void registerSounds()
	{
		// Robolectric's ShadowMediaPlayer must know each data source it plays, so every sound
		// resource URI is registered with a 100 ms length and no preparation delay.
		for (int sound : new int[] { R.raw.cheer, R.raw.aww, R.raw.x, R.raw.o, R.raw.winline })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** The board that the one-player setup's Start opens, after the given taps on the setup. */
	private static ActivityController<TicTacToeBoard> onePlayerBoard(int... choices)
	{
		// Taps each given view id on the setup screen, then Start, and opens the board with the
		// intent that Start sent.
		OnePlayerActivity setup = Robolectric.buildActivity(OnePlayerActivity.class).setup().get();
		for (int choice : choices)
			setup.findViewById(choice).performClick();
		setup.findViewById(R.id.imgstart).performClick();
		return Robolectric.buildActivity(TicTacToeBoard.class, Screens.started(setup, TicTacToeBoard.class)).setup();
	}

	private static ActivityController<TicTacToeBoard> twoPlayerBoard(String name1, String name2)
	{
		TwoPlayerActivity setup = Robolectric.buildActivity(TwoPlayerActivity.class).setup().get();
		((EditText) setup.findViewById(R.id.firstPlayer1)).setText(name1);
		((EditText) setup.findViewById(R.id.secondPlayer1)).setText(name2);
		setup.findViewById(R.id.imgstart1).performClick();
		return Robolectric.buildActivity(TicTacToeBoard.class, Screens.started(setup, TicTacToeBoard.class)).setup();
	}

	private static ImageView cell(TicTacToeBoard board, int i)
	{
		// Cells are the board's children tagged "cell0" to "cell8", numbered row by row.
		return (ImageView) board.findViewById(R.id.board).findViewWithTag("cell" + i);
	}

	private static int pieceOf(TicTacToeBoard board, int i)
	{
		// 0 for an empty cell; otherwise the resource id of the piece's drawable, for example
		// R.drawable.cross_alt.
		return cell(board, i).getDrawable() == null ? 0
				: Shadows.shadowOf(cell(board, i).getDrawable()).getCreatedFromResId();
	}

	private static void tap(TicTacToeBoard board, int... cells)
	{
		for (int i : cells)
		{
			cell(board, i).performClick();
			// One second after each tap lets the computer's reply and any posted messages run.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
	}

	/** The human, cross, never blocks the computer nor completes a line of its own. */
	private static void playCarelessly(TicTacToeBoard board)
	{
		while (!board.gameOver)
		{
			int choice = -1;
			// The scan keeps the first empty cell that lies on no line already holding two crosses
			// or two circles. A kept cell is empty, so the loop continues only while choice is -1.
			for (int i = 0; i < 9 && (choice == -1 || pieceOf(board, choice) != 0); i++)
			{
				if (pieceOf(board, i) != 0)
					continue;
				choice = i;
				for (int[] line : LINES)
				{
					int crosses = 0, circles = 0;
					for (int c : line)
					{
						int piece = pieceOf(board, c);
						crosses += (piece == R.drawable.cross || piece == R.drawable.cross_alt) ? 1 : 0;
						circles += (piece == R.drawable.circle || piece == R.drawable.circle_alt) ? 1 : 0;
					}
					// A cell on such a line would either complete cross's line or block circle's.
					// For example, with crosses on 0 and 1, cell 2 is skipped.
					if ((line[0] == i || line[1] == i || line[2] == i) && (crosses == 2 || circles == 2))
						choice = -1;
				}
			}
			// When every empty cell lies on such a line, the first empty cell is taken instead.
			tap(board, choice == -1 ? firstEmpty(board) : choice);
		}
	}

	private static int firstEmpty(TicTacToeBoard board)
	{
		// Called only while the game is not over, so at least one cell is expected to be empty.
		int i = 0;
		while (pieceOf(board, i) != 0)
			i++;
		return i;
	}

	@Test
	public void computerAnswersAndWinsThenNextGameKeepsScores()
	{
		// Hard level with the alternate piece set; turnType 0 marks a game against the computer.
		TicTacToeBoard board = onePlayerBoard(R.id.hard, R.id.piecesalt).get();
		assertEquals(0, board.turnType);

		tap(board, 4);
		assertEquals(R.drawable.cross_alt, pieceOf(board, 4));
		// The computer answers the single cross with exactly one alternate circle.
		int circles = 0;
		for (int i = 0; i < 9; i++)
			circles += pieceOf(board, i) == R.drawable.circle_alt ? 1 : 0;
		assertEquals(1, circles);

		// Because the human never blocks, the hard computer wins. The dialog gets TYPE 0, FLAG 0
		// and the winner's name, and player 2's score becomes 1.
		playCarelessly(board);
		Intent result = Screens.started(board, CustomDialogActivity.class);
		assertEquals(0, result.getIntExtra("TYPE", -1));
		assertEquals(0, result.getIntExtra("FLAG", -2));
		assertEquals("Player 2", result.getStringExtra("MSG"));
		assertEquals(" Player 2: 1", board.player2ScoreView.getText().toString());

		// Continue closes the dialog and clears every cell, but the score stays.
		CustomDialogActivity dialog = Screens.open(CustomDialogActivity.class, result);
		dialog.findViewById(R.id.gamecontinue).performClick();
		assertTrue(dialog.isFinishing());
		assertFalse(board.gameOver);
		for (int i = 0; i < 9; i++)
			assertEquals(0, pieceOf(board, i));
		assertEquals(" Player 2: 1", board.player2ScoreView.getText().toString());
	}

	@Test
	public void circleFirstLetsTheComputerStartAndSwapAlternates()
	{
		// With circle moving first, the computer has moved one second after opening: 8 cells are
		// left and it is player 1's turn.
		TicTacToeBoard board = onePlayerBoard(R.id.firstMoveCircle).get();
		assertEquals(View.VISIBLE, board.findViewById(R.id.player2mark).getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(8, board.gameAi.countEmptyCells());
		assertEquals(1, board.currentPlayer);

		// With swap, the human starts the first game, so 9 cells are still empty. After Continue
		// the computer starts the next game and fills one cell.
		board = onePlayerBoard(R.id.swap).get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(9, board.gameAi.countEmptyCells());
		playCarelessly(board);
		Screens.open(CustomDialogActivity.class, Screens.started(board, CustomDialogActivity.class))
				.findViewById(R.id.gamecontinue).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(8, board.gameAi.countEmptyCells());
	}

	@Test
	public void twoPlayersAlternateAndTheWinnerOrATieIsShown()
	{
		TicTacToeBoard board = twoPlayerBoard("Ann", "Bob").get();
		assertEquals(1, board.turnType);

		// Taps alternate cross and circle: cross gets 0, 3 and 6, which is column 0, and circle
		// gets 1 and 2. Each winning cell then gets the winline background.
		tap(board, 0, 1, 3, 2, 6);
		assertEquals(R.drawable.cross, pieceOf(board, 6));
		assertEquals(R.drawable.circle, pieceOf(board, 2));
		for (int i : new int[] { 0, 3, 6 })
			assertEquals(R.drawable.winline,
					Shadows.shadowOf(cell(board, i).getBackground()).getCreatedFromResId());
		assertEquals(" Ann: 1", board.player1ScoreView.getText().toString());
		Intent result = Screens.started(board, CustomDialogActivity.class);
		assertEquals(2, result.getIntExtra("TYPE", -1));
		assertEquals(1, result.getIntExtra("FLAG", -2));
		assertEquals("Ann", result.getStringExtra("MSG"));
		assertEquals("wins!", result.getStringExtra("END_MSG"));
		// taps after the end do nothing
		tap(board, 8);
		assertEquals(0, pieceOf(board, 8));

		Screens.open(CustomDialogActivity.class, result).findViewById(R.id.gamecontinue).performClick();
		// This sequence leaves pieces on {0,2,3,7,8} and {1,4,5,6}, which have no line whichever
		// side started. The result is a tie with FLAG -1, and both scores stay the same.
		tap(board, 0, 1, 2, 4, 3, 5, 7, 6, 8);
		assertEquals(-1, Screens.started(board, CustomDialogActivity.class).getIntExtra("FLAG", -2));
		assertEquals(" Ann: 1", board.player1ScoreView.getText().toString());
		assertEquals(" Bob: 0", board.player2ScoreView.getText().toString());
	}

	@Test
	public void backKeyAsksAndOnlyOkCloses()
	{
		TicTacToeBoard board = twoPlayerBoard("", "").get();
		// The back key does not close the board; it starts the question dialog, TYPE 1.
		board.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent question = Screens.started(board, CustomDialogActivity.class);
		assertEquals(1, question.getIntExtra("TYPE", -1));

		CustomDialogActivity dialog = Screens.open(CustomDialogActivity.class, question);
		dialog.findViewById(R.id.gamecancel).performClick();
		// The dialog's result code is handed back to the board by hand. Cancel and the dialog's
		// own back key both leave the board open; only OK finishes it.
		Shadows.shadowOf(board).receiveResult(question, Shadows.shadowOf(dialog).getResultCode(), null);
		assertFalse(board.isFinishing());

		dialog = Screens.open(CustomDialogActivity.class, question);
		dialog.onBackPressed();
		Shadows.shadowOf(board).receiveResult(question, Shadows.shadowOf(dialog).getResultCode(), null);
		assertFalse(board.isFinishing());

		dialog = Screens.open(CustomDialogActivity.class, question);
		dialog.findViewById(R.id.gameok).performClick();
		Shadows.shadowOf(board).receiveResult(question, Shadows.shadowOf(dialog).getResultCode(), null);
		assertTrue(board.isFinishing());
	}

	@Test
	public void resultTextWaitsForAWidthBeforeItShrinks() throws InterruptedException
	{
		CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class).setup().get();
		TextView unmeasured = new TextView(dialog);
		float size = unmeasured.getTextSize();
		// The listener runs on a daemon thread joined for at most ten seconds. If it waited for a
		// width forever, the test fails at the isAlive check instead of hanging. A TextView that
		// was never laid out must keep its text size.
		Thread layout = new Thread(() -> new TextFitListener(dialog, unmeasured).onGlobalLayout());
		layout.setDaemon(true);
		layout.start();
		layout.join(10000);
		assertFalse(layout.isAlive());
		assertEquals(size, unmeasured.getTextSize(), 0);
	}

	@Test
	public void computerMoveWaitsWhilePaused()
	{
		ActivityController<TicTacToeBoard> controller = onePlayerBoard(R.id.firstMoveCircle);
		// The computer's delayed first move does not land while the board is paused; it is played
		// once the board resumes.
		controller.pause();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(9, controller.get().gameAi.countEmptyCells());

		controller.resume();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(8, controller.get().gameAi.countEmptyCells());
	}

	@Test
	public void handlerKeepsMessagesWhilePausedAndHandlesThemOnResume()
	{
		ActivityController<TicTacToeBoard> controller = twoPlayerBoard("Ann", "Bob");
		TicTacToeBoard board = controller.get();
		// The message from tapping cell 0 is held in pausedMessages while paused, so the turn
		// stays with player 1. After resume it is handled: the turn passes to player 2 and player
		// 2's mark shows.
		cell(board, 0).performClick();
		controller.pause();
		ShadowLooper.idleMainLooper();
		assertEquals(1, board.pausedMessages.size());
		assertEquals(1, board.currentPlayer);

		controller.resume();
		ShadowLooper.idleMainLooper();
		assertTrue(board.pausedMessages.isEmpty());
		assertEquals(2, board.currentPlayer);
		assertEquals(View.VISIBLE, board.findViewById(R.id.player2mark).getVisibility());
	}

	@Test
	public void bannerFailureReachesTheMoPubView()
	{
		TicTacToeBoard board = twoPlayerBoard("Ann", "Bob").get();
		// The stub AdLayout posts its load failure to the main looper, so the banner's MoPubView
		// is GONE only after the looper idles.
		ShadowLooper.idleMainLooper();
		assertNotNull(board.moPubView);
		assertEquals(View.GONE, board.moPubView.getVisibility());
	}
}
