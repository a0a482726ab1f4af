package com.belvetia.tictactoe.free;

import android.util.Log;

import java.util.Calendar;
import java.util.Random;

/**
 * Computer opponent for tic-tac-toe.
 *
 * This class maintains the state of the game board.
 * 
 */
public final class TicTacToeAi {
	// Board size
	private final int boardSize = 3;

	// board piece designation
	private static final int player1Mark = 1;
	private static final int player2Mark = 2;
	private static final int emptyMark = 0;
	private final int humanMark = 1;
	private final int aiMark = 2;

	// Score of a lost game
	private final int lossScore = -1000;

	// Score of a won game
	private final int winScore = 1000;
	/**
	 * Written by every checkWin call as a side effect. It holds the last player found with a line,
	 * or -1 when the last check found none.
	 */
	private int winner;
	private boolean humanTurn = true;

	// The 3x3 game board
	private int[][] board = new int[boardSize][boardSize];
	private int moveCount = 0;

	// Set by checkWin when a diagonal is complete
	private boolean mainDiagonalWin = false;
	private boolean antiDiagonalWin = false;

	/**
	 * -1 means no winning row or column. Like winner, these reflect the last position checkWin
	 * tested, including trial positions during the search.
	 */
	private int winRow = -1;
	private int winColumn = -1;

	/**
	 * Search depth in plies. setLevel keeps it between 2 and 4.
	 */
	private int player1Level = 4;
	private int player2Level = 4;
	private Random random;

	public TicTacToeAi() {
		moveCount = 0;
		mainDiagonalWin = false;
		antiDiagonalWin = false;
		winRow = -1;
		winColumn = -1;
		resetBoard();
		// The seed comes from the current time, so ties between equally good moves break
		// differently between games.
		random = new Random((int) Calendar.getInstance().getTime().getTime());
	}

	/*  Returns the score of a board with respect to player p. 
	  If the game has led to a win for p, it return the positive WIN value. 
	  If the game has led to a loss for p, it returns the negative WIN value. 
	  Otherwise, it returns 0.   
	 */
	public final int score(int p) {
		// Player p is checked first, so score() returns winScore if both sides somehow hold a
		// line.
		if (checkWin(p)) {
			return winScore;
		} else if (checkWin(opponent(p))) {
			return lossScore;
		} else {
			return 0;
		}
	}

	/**
	 * Leaves moveCount untouched. Callers must keep it equal to the number of filled cells.
	 */
	private void resetBoard() {
		board = new int[boardSize][boardSize];
		for (int i = 0; i < boardSize; i++) {
			for (int j = 0; j < (boardSize); j++) {
				board[i][j] = emptyMark;
			}
		}
	}

	// Scores the position for player after every opponent reply, returning early once a
	// reply scores below the cutoff.
	private int minimax(int player, int depth, int cutoff) {
		int minScore;
		int numMinScores = 0, j;
		int minimax = winScore;

		if (depth == 0) {
			minimax = score(player);
		} else if (checkWin(player)) {
			// Wins found with more plies left score higher. With 3 plies left a win is 1003; with
			// 1 ply left it is 1001.
			minimax = depth + winScore;
		} else if (moveCount == 9) {
			// A full board with no line is a draw. This relies on every trial placement below
			// being paired with an undo that keeps moveCount in step.
			minimax = 0;
		} else {
			int numSquares = countEmptyCells();
			// numSquares is counted once before the loop. Each trial move is undone before the
			// next getEmptyCell call, so index j always maps to the same cell.
			for (j = 0; j < numSquares; j++) {
				IntPair square = getEmptyCell(j);
				int i = square.first;
				int k = square.second;
				board[i][k] = opponent(player);
				moveCount++;
				if (depth - 1 == 0) {
					minScore = score(player);
				} else if (checkWin(opponent(player))) {
					// Sooner losses score lower. With depth 3, a reply that wins at once scores
					// -1002.
					minScore = lossScore - (depth - 1);
				} else if (moveCount == 9) {
					minScore = 0;
				} else {
					search: {
						int maxScore = lossScore;
						int numSquaresMax = countEmptyCells();
						int numMaxScores = 0;
						for (int m = 0; m < numSquaresMax; m++) {
							IntPair mSquare = getEmptyCell(m);
							int t = mSquare.first;
							int u = mSquare.second;
							board[t][u] = player;
							moveCount++;

							// Two plies are consumed here: the opponent's reply and player's
							// answer. maxScore is passed as the cutoff so the nested call can stop
							// once it falls below the best answer so far.
							minScore = minimax(player, (depth - 1) - 1,
									maxScore);

							// This reply can't lower the current minimum any further
							if (minScore > minimax) {
								board[t][u] = emptyMark;
								moveCount--;
								break search;
							}

							if (minScore > maxScore) {
								numMaxScores = 1;
								maxScore = minScore;
							}

							if (minScore == maxScore) {
								numMaxScores++;
							}
							board[t][u] = emptyMark;
							moveCount--;
						}
						// Several answers sharing the best score raise the result. A single best
						// answer of 2 yields 4, because the count is set to 1 and then immediately
						// incremented.
						minScore = maxScore + numMaxScores;
					}
				}
				// This reply already pushes the move below the caller's best, so the remaining
				// replies can't make it worth choosing. The trial move is undone before returning.
				if (minScore < cutoff) {
					board[i][k] = emptyMark;
					moveCount--;
					return minScore;
				}
				if (minScore < minimax) {
					numMinScores = 1;
					minimax = minScore;
				}
				if (minScore == minimax) {
					numMinScores++;
				}
				board[i][k] = emptyMark;
				moveCount--;
			}
			// Worked example: replies scoring 5, 3, 3 leave minimum 3 with a count of 3, giving 0.
			minimax = minimax - numMinScores;
		}

		return minimax;
	}

	/**
	 * Scores every empty cell for p and picks at random among the equal best. Returns null when
	 * the board is full (moveList[0] stays null) or when an exception is raised.
	 */
	private IntPair chooseMove(int p, int depth) {
		IntPair finalMove = null;

		try {
			final IntPair moveList[] = new IntPair[9];
			int moveNum = 0;
			int numSquares, j;
			// Also passed as the cutoff, so a later candidate stops being searched as soon as it
			// can't match the best score so far.
			int max = Integer.MIN_VALUE;

			// Get number of empty cells
			numSquares = countEmptyCells();
			for (j = 0; j < numSquares; j++) {
				IntPair square = getEmptyCell(j);
				int i = square.first;
				int k = square.second;
				board[i][k] = p;
				moveCount++;

				int score = minimax(p, depth - 1, max);

				if (score > max) {
					max = score;
					moveNum = 0;
					moveList[moveNum] = square;
					moveNum++;
				} else if (score == max) {
					moveList[moveNum] = square;
					moveNum++;
				}

				board[i][k] = emptyMark;
				moveCount--;
			}
			IntPair move;
			if (moveNum > 1) {
				int rand = random.nextInt(moveNum) % moveNum;
				move = moveList[rand];
			} else {
				move = moveList[0];
			}

			finalMove = move;

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception in calculateMovePlayer ", e.toString());
		}
		return finalMove;

	}

	/**
	 * This method determines the computers best move and places it on the board.
	 * 
	 * @param player the player to move
	 * @return the chosen move, or null if none could be chosen
	 */
	public final IntPair getBestMove(int player) {
		int depth = 0;
		if (player == player1Mark) {
			depth = player1Level;
		} else {
			depth = player2Level;
		}

		// A non-null move is placed on the board and counted. A null move leaves the board
		// unchanged.
		IntPair finalMove = chooseMove(player, depth);

		if (finalMove != null) {
			makeMove(finalMove, player);
		}
		return finalMove;
	}

	/**
	 * This method determines this games AI difficulty level.  If the player is Player 1 the
	 * level is applied to player 1 otherwise player's 2 level is set to the desired level.
	 * 
	 * @param player
	 * @param level
	 */
	public final void setLevel(int player, int level) {
		// Maps level 1 to 2 plies and level 2 to 3 plies. Level 3, and any other value, maps to 4
		// plies.
		int depth = 2;
		if (level == 1) {
			depth = 2;
		} else if (level == 2) {
			depth = 3;
		} else if (level == 3) {
			depth = 4;
		} else {
			depth = 4;
		}

		if (player == player1Mark) {
			player1Level = depth;
		} else {
			player2Level = depth;
		}
	}

	/**
	 * Any value other than 1 maps to 1, including emptyMark.
	 */
	private static int opponent(int player) {
		if (player == player1Mark) {
			return player2Mark;
		} else {
			return player1Mark;
		}
	}

	/**
	 *  This method marks the specified mark on the board indicated by the column and row passed in.
	 *  
	 * 
	 * @param location
	 * @param playerTurn
	 */
	public final void makeMove(IntPair location, int playerTurn) {
		// Callers must pass an empty cell, because the cell is overwritten and moveCount grows
		// regardless. A null location or an out-of-range index is logged and leaves the board
		// unchanged.
		try {
			int i = location.first;
			int j = location.second;
			board[i][j] = playerTurn;
			moveCount++;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception in setPlayerMove ", e.toString());
		}
	}

	/**
	 * This method counts the number of empty cells that currently exist on this game's board.
	 * 
	 * @return the number of empty cells
	 */
	public final int countEmptyCells() {
		int j, numSquares = 0;

		for (int i = 0; i < boardSize; i++) {
			for (j = 0; j < (boardSize); j++) {
				if (board[i][j] == emptyMark) {
					numSquares++;
				}
			}
		}
		return numSquares;
	}

	/**
	 * Returns the number-th empty cell in row-major order, counting from 0, or (-1, -1) when there
	 * are fewer empty cells. With only (0,0) filled, number 0 gives (0,1).
	 */
	private IntPair getEmptyCell(int number) {
		int count = 0;
		IntPair indexes = new IntPair();

		for (int i = 0; i < boardSize; i++) {
			for (int j = 0; j < (boardSize); j++) {
				if (board[i][j] == emptyMark) {
					if (count == number) {
						indexes.first = i;
						indexes.second = j;
						return indexes;
					} else {
						count++;
					}
				}
			}
		}
		indexes.first = -1;
		indexes.second = -1;
		return indexes;
	}

	public final int getWinner() {
		return winner;
	}

	public final boolean isMainDiagonalWin() {
		return mainDiagonalWin;
	}

	public final boolean isAntiDiagonalWin() {
		return antiDiagonalWin;
	}

	public final int getWinRow() {
		return winRow;
	}

	public final int getWinColumn() {
		return winColumn;
	}

	/**
	 * Returns whether player holds a full row, column or diagonal. It also rewrites winner,
	 * winRow, winColumn and both diagonal flags to describe that line, or resets them to -1/false
	 * when there is none.
	 */
	private boolean checkWin(int player) {
		int i, j;
		boolean doneCheckingRows = false;
		boolean doneCheckingColumns = false;
		boolean doneCheckingDiagonals = false;
		int numInSequence = 0;

		for (i = 0; i < boardSize; i++) {
			for (j = 0; j < boardSize; j++) {
				if (board[i][j] == player) {
					numInSequence++;
				} else {
					break;
				}
			}
			if (numInSequence == boardSize) {
				winRow = i;
				winner = player;
				doneCheckingRows = true;
				break;
			}
			numInSequence = 0;
		}

		if (!doneCheckingRows) {
			for (i = 0; i < boardSize; i++) {
				for (j = 0; j < boardSize; j++) {
					if (board[j][i] == player) {
						numInSequence++;
					} else {
						break;
					}
				}
				if (numInSequence == boardSize) {
					winColumn = i;
					winner = player;
					doneCheckingColumns = true;
					break;
				}
				numInSequence = 0;
			}
			winRow = -1;
			winner = -1;
		} else {
			mainDiagonalWin = false;
			antiDiagonalWin = false;
			winColumn = -1;
			winner = player;
			return true;
		}

		if (!doneCheckingColumns) {
			winColumn = -1;
			// DIAGONALS				  
			// Check Diagonal 1
			int n = 0;
			for (i = 0; i < boardSize; i++) {
				if (board[i][n++] == player) {
					numInSequence++;
				} else {
					break;
				}
			}
			if (numInSequence == boardSize) {
				mainDiagonalWin = true;
				antiDiagonalWin = false;
				winner = player;
				doneCheckingDiagonals = true;
			} else {
				mainDiagonalWin = false;
				antiDiagonalWin = false;
				winner = -1;
				numInSequence = 0;

				//Check Diagonal 2
				n = boardSize - 1;

				for (i = 0; i < boardSize; i++) {
					if (n >= 0 && board[i][n--] == player) {
						numInSequence++;
					} else {
						break;
					}
				}
				if (numInSequence == boardSize) {
					antiDiagonalWin = true;
					winner = player;
					doneCheckingDiagonals = true;
				} else {
					mainDiagonalWin = false;
					antiDiagonalWin = false;
					winner = -1;
				}
			}

		} else {
			mainDiagonalWin = false;
			antiDiagonalWin = false;
			winRow = -1;
			winner = player;
			return true;
		}

		if (doneCheckingDiagonals) {
			winner = player;
			return true;
		}
		winner = player;
		mainDiagonalWin = false;
		antiDiagonalWin = false;
		winRow = -1;
		winColumn = -1;
		winner = -1;
		return false;
	}

}
