/*
 * Checks GameLogic's turn handling and move choice through its public calls only: the play helper
 * places pieces by cell number, one test follows the counts of open squares and the player to move
 * across a reset and a computer move, and the other asks for a computer move in a position circle
 * cannot hold.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest
{
	/** Places the given pieces, cross first, on cells numbered 0-8 row by row. */
	private static void play(GameLogic game, int... cells)
	{
		for (int i = 0; i < cells.length; i++)
		{
			CGPoint point = new CGPoint();
			// Cell 5 gives x 5 / 3 = 1 and y 5 % 3 = 2, so x is the row and y the column.
			point.x = cells[i] / 3;
			point.y = cells[i] % 3;
			// i % 2 + 1 gives player 1 for the first, third and fifth cells and player 2 for the
			// others.
			game.setPlayerMove(point, i % 2 + 1);
		}
	}

	@Test
	public void turnsAlternateAndANewGameStartsWithCross()
	{
		GameLogic game = new GameLogic();
		play(game, 4);
		assertEquals(2, game.getCurrentPlayer());
		game.resetData();
		assertEquals(9, game.countOpenSquares());
		assertEquals(1, game.getCurrentPlayer());
		play(game, 0);
		// After the reset player 1 takes cell 0 and the computer, as player 2, takes one more, so
		// 9 - 2 = 7 squares stay open and player 1 is to move again.
		game.makeComputerMove(2);
		assertEquals(7, game.countOpenSquares());
		assertEquals(1, game.getCurrentPlayer());
	}

	@Test
	public void aLostPositionStillGetsAMove()
	{
		GameLogic game = new GameLogic();
		// cross threatens two lines at once
		play(game, 0, 1, 3, 2, 4);
		assertNotNull(game.makeComputerMove(2));
	}
}
