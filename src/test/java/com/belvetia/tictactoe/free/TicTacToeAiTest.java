/*
 * Tests TicTacToeAi's scoring, win detection and move choice on boards built by placing pieces
 * directly, with player 1 as cross and player 2 as circle. The score tests show score returning
 * 1000 when the asking player has a line, -1000 when the opponent has one and 0 when no line is
 * complete.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeAiTest
{
	/** A game with player's pieces on the given cells, numbered 0-8 row by row. */
	private static TicTacToeAi game(int[] ones, int[] twos)
	{
		// All of player 1's pieces are placed before player 2's, so the tests rely only on the
		// final position and not on the order of play.
		TicTacToeAi ai = new TicTacToeAi();
		for (int cell : ones)
			ai.makeMove(pair(cell), 1);
		for (int cell : twos)
			ai.makeMove(pair(cell), 2);
		return ai;
	}

	/**
	 * Maps a cell to row and column: cell 5 gives row 1, column 2.
	 */
	private static IntPair pair(int cell)
	{
		IntPair pair = new IntPair();
		pair.first = cell / 3;
		pair.second = cell % 3;
		return pair;
	}

	@Test
	public void rowsColumnsAndBothDiagonalsWin()
	{
		TicTacToeAi ai = game(new int[] { 3, 4, 5 }, new int[] { 0, 7 });
		assertEquals(1000, ai.score(1));
		assertEquals(1, ai.getWinner());
		assertEquals(1, ai.getWinRow());
		// Cells 3, 4 and 5 form row 1; -1 means there is no column win.
		assertEquals(-1, ai.getWinColumn());

		ai = game(new int[] { 0, 4 }, new int[] { 2, 5, 8 });
		assertEquals(-1000, ai.score(1));
		assertEquals(2, ai.getWinner());
		assertEquals(2, ai.getWinColumn());
		assertEquals(-1, ai.getWinRow());

		ai = game(new int[] { 0, 4, 8 }, new int[] { 1, 2 });
		assertEquals(1000, ai.score(1));
		assertTrue(ai.isMainDiagonalWin());
		assertFalse(ai.isAntiDiagonalWin());

		ai = game(new int[] { 0, 1 }, new int[] { 2, 4, 6 });
		assertEquals(1000, ai.score(2));
		assertTrue(ai.isAntiDiagonalWin());
		assertFalse(ai.isMainDiagonalWin());

		assertEquals(0, game(new int[] { 0, 1, 5 }, new int[] { 2, 3, 4 }).score(1));
	}

	@Test
	public void everyLevelWinsAtOnceOrBlocks()
	{
		// Each of the levels 1 to 3 must take an immediate win before a block, and must block a
		// single threat.
		for (int level = 1; level <= 3; level++)
		{
			// circle can win at 2 or block cross at 5: it wins
			TicTacToeAi ai = game(new int[] { 3, 4 }, new int[] { 0, 1 });
			ai.setLevel(2, level);
			IntPair move = ai.getBestMove(2);
			assertEquals(0, move.first);
			assertEquals(2, move.second);
			// The win is already scored right after getBestMove, so the chosen move is also placed
			// on the board.
			assertEquals(1000, ai.score(2));

			// cross threatens 2: circle blocks
			ai = game(new int[] { 0, 1 }, new int[] { 8 });
			ai.setLevel(2, level);
			move = ai.getBestMove(2);
			assertEquals(0, move.first);
			assertEquals(2, move.second);
		}
	}

	@Test
	public void onlyAFullBoardHasNoMove()
	{
		// All nine cells are filled with no line for either player, so there is no move to return.
		TicTacToeAi ai = game(new int[] { 0, 2, 3, 7, 8 }, new int[] { 1, 4, 5, 6 });
		assertEquals(0, ai.countEmptyCells());
		assertNull(ai.getBestMove(2));

		// cross threatens two lines at once: circle loses, but still moves
		for (int level = 1; level <= 3; level++)
		{
			ai = game(new int[] { 0, 3, 4 }, new int[] { 1, 2 });
			ai.setLevel(2, level);
			assertNotNull(ai.getBestMove(2));
			// Five pieces leave four empty cells, and three remain after getBestMove, so a losing
			// position still gets a move played.
			assertEquals(3, ai.countEmptyCells());
		}
	}
}
