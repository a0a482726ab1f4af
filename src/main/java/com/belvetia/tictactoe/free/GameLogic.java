/*
 * Plays three-by-three tic-tac-toe, holding the board, whose turn it is and the move count, and
 * picks computer moves with a depth-limited minimax search that cuts off hopeless branches.
 * setPlayerMove records a move and flips the turn. makeComputerMove runs calculateMovePlayer,
 * which tries each open square on the shared board, recurses through expandMinNodePlayer and
 * expandMaxNodePlayer, undoes every trial move, and then plays the chosen square. The win checks
 * write rowId, columnId, the diagonal flags and winningPlayer as a side effect, and the public
 * getters report whatever the last check found.
 */
package com.belvetia.tictactoe.free;

import android.util.Log;

import java.util.Calendar;
import java.util.Random;

public class GameLogic
{


    /**
     * Difficulty levels; setSearchDepthPlayer turns a level into a search depth of level plus one.
     */
    private final int DIFFICULTY_LEVEL_HARD = 3;
    private final int DIFFICULTY_LEVEL_MED = 2;
    private final int DIFFICULTY_LEVEL_EASY = 1;
    private final int NONE = 0;
    private final int X = 1;
    private final int O = 2;
    /**
     * Scores of a decided board from the searching player's view. Search scores are pushed a few
     * points beyond these to favour faster wins and slower losses.
     */
    private final int MINIMAX_MIN = -1000;
    private final int MINIMAX_MAX = 1000;
    private final int BOARD_SIZE = 3;
    private boolean xTurn = true; // true for x turn otherwise o
    private int[][] gameBoard;
    private int winningPlayer;
    private int numMoves = 0;

    private boolean diagonal1 = false;// min to max index
    private boolean diagonal2 = false;// max to min

    /**
     * Row or column index of the last line found by a win check, or -1; together with diagonal1
     * and diagonal2 they say which line the winner holds.
     */
    private int rowId = -1;
    private int columnId = -1;

    // This value controls the difficulty of the computer's moves and response time
    private int xSearchDepth = DIFFICULTY_LEVEL_HARD + 1;
    /**
     * Plies searched when the computer moves for O; the hard default of 4 applies until
     * setSearchDepthPlayer changes it.
     */
    private int oSearchDepth = DIFFICULTY_LEVEL_HARD + 1;

    private Random random;

    public GameLogic()
    {
        gameBoard = new int[BOARD_SIZE][BOARD_SIZE];

        numMoves = 0;
        diagonal1 = false;// min to max index
        diagonal2 = false;// max to min
        rowId = -1;
        columnId = -1;

        // initialize board structure
        resetData();

        // initialize random number generator
        long time = Calendar.getInstance().getTime().getTime();
        // Seeded from the current time truncated to int; it is used only to choose among equally
        // scored moves.
        random = new Random((int) time);
    }

    /**
     * Returns 1000 if player holds a line, -1000 if the opponent does, and 0 otherwise. Call it
     * after the latest move and before reading getRowId, getColumnId or the diagonal getters,
     * because searches also run win checks on trial positions and leave those fields describing
     * the last position examined.
     */
    public int evaluateBoard(int player)
    {
        int returnValue = NONE;
        if (checkForWin(player))
            returnValue = MINIMAX_MAX;
        else if (checkForWin(oppositePlayer(player)))
            returnValue = MINIMAX_MIN;
        return returnValue;

    }

    /**
     * Clears the board and move count and sets X to move; the win-line fields keep their values
     * until the next win check.
     */
    public void resetData()
    {
        numMoves = 0;
        xTurn = true;
        gameBoard = new int[BOARD_SIZE][BOARD_SIZE];

        for (int i = 0; i < BOARD_SIZE; ++i)
        {
            for (int j = 0; j < BOARD_SIZE; ++j)
            {
                gameBoard[i][j] = NONE;
            }
        }
    }

    /**
     * Only tests for a full board and ignores player, so a full board that holds a win also
     * returns true; check for a win first.
     */
    public boolean isGameDraw(int player)
    {
        boolean isDraw = false;
        int numOpenSquares = countOpenSquares();
        if (numOpenSquares == 0)
        {
            isDraw = true;
        }
        return (isDraw);
    }


    /**
     * Scores a position where player is to move. Depth 0 uses evaluateBoard, and a full board
     * scores 0. An opponent line already on the board scores MINIMAX_MIN minus the remaining
     * depth: with 3 plies left that is -1003, against -1001 with 1 left, so losing later scores
     * higher.
     */
    private int expandMaxNodePlayer(int player, int depth, int parentMinScore)
    {
        int score = 0;
        if (depth == 0)
        {
            score = evaluateBoard(player);
        }
        else if (checkForWin(oppositePlayer(player)))
        {   // opposite player is next, so make sure we're not letting them win!
            score = MINIMAX_MIN - depth;
        }
        else if (numMoves == BOARD_SIZE * BOARD_SIZE)
        {
            score = 0;
        }
        else
        {
            int maxScore = MINIMAX_MIN;
            int numMaxScores = 0;
            int numOpenSquares = countOpenSquares();
            for (int i = 0; i < numOpenSquares; ++i)
            {
                CGPoint move = openSquare(i);
                int x = move.x;
                int y = move.y;
                gameBoard[x][y] = player;
                ++numMoves;
                score = expandMinNodePlayer(player, depth - 1, maxScore);
                // The calling min node already holds a reply worth parentMinScore, so a higher
                // score here will not be chosen there. The trial move is undone before the early
                // return to keep the board and numMoves consistent.
                if (score > parentMinScore)
                {
                    gameBoard[x][y] = NONE;
                    --numMoves;
                    return score;
                }
                if (score > maxScore)
                {
                    maxScore = score;
                    numMaxScores = 1;
                }
                if (score == maxScore)
                {
                    ++numMaxScores;
                }
                gameBoard[x][y] = NONE;

                --numMoves;

            }
            // The best child score is raised by numMaxScores, the tally of children reaching it,
            // so positions with more ways to the best outcome rank higher.
            score = maxScore + numMaxScores;
        }
        return (score);
    }

    /**
     * Mirror of expandMaxNodePlayer for the opponent's turn. It places oppositePlayer(player) but
     * still scores from player's side. A line already held by player scores MINIMAX_MAX plus the
     * remaining depth, so sooner wins rank higher.
     */
    private int expandMinNodePlayer(int player, int depth, int parentMaxScore)
    {
        int score = 0;
        if (depth == 0)
        {
            score = evaluateBoard(player);
        }
        else if (checkForWin(player))
        {   // player is next, so make sure we're not letting our opponent win!
            score = MINIMAX_MAX + depth;
        }
        else if (numMoves == BOARD_SIZE * BOARD_SIZE)
        {
            score = 0;
        }
        else
        {
            int minScore = MINIMAX_MAX;
            int numMinScores = 0;
            for (int i = 0, numOpenSquares = countOpenSquares(); i < numOpenSquares; ++i)
            {
                CGPoint move = openSquare(i);
                int x = move.x;
                int y = move.y;

                gameBoard[x][y] = oppositePlayer(player);
                ++numMoves;

                score = expandMaxNodePlayer(player, depth - 1, minScore);
                // The calling max node already has a move worth parentMaxScore, so a lower score
                // here means this branch won't be picked.
                if (score < parentMaxScore)
                {
                    gameBoard[x][y] = NONE;
                    --numMoves;
                    return score;
                }
                if (score < minScore)
                {
                    minScore = score;
                    numMinScores = 1;
                }
                if (score == minScore)
                {
                    ++numMinScores;
                }
                gameBoard[x][y] = NONE;
                --numMoves;
            }

            // Lowered by the tally of replies reaching the worst score, so positions where the
            // opponent has more ways to reach it rank lower.
            score = minScore - numMinScores;
        }
        return (score);
    }

    /**
     * Root of the search: each open square is tried for player and scored by expandMinNodePlayer,
     * with the best score so far as the cut-off. Starting from Integer.MIN_VALUE, no cut-off
     * applies while the first move is searched. Moves tied with the best are kept and one is
     * picked at random; with no open squares, bestMoves[0] stays null and null is returned.
     */
    private CGPoint calculateMovePlayer(int player, int depth)
    {
        CGPoint returnVal = null;
        try
        {
            int maxScore = Integer.MIN_VALUE;
            int numBestMoves = 0, whichMove = 0;
            CGPoint bestMoves[] = new CGPoint[(BOARD_SIZE * BOARD_SIZE)];
            // Indexing with openSquare(i) works only because each trial move is undone before the
            // next i, so the open squares keep the same order throughout the loop.
            for (int i = 0, numOpenSquares = countOpenSquares(); i < numOpenSquares; ++i)
            {
                int score;

               
                // make move here
                CGPoint move = openSquare(i);
                int x = move.x;
                int y = move.y;

		        gameBoard[x][y] = player;
		        ++numMoves;

		        score = expandMinNodePlayer(player, depth - 1, maxScore);
		        if (score > maxScore)
				{
					numBestMoves = 1;
					maxScore = score;
					// whichMove is still 0 here, so a new best overwrites slot 0 and later ties
					// are stored from index numBestMoves onward.
					bestMoves[whichMove] = move;
				}
				else if (score == maxScore)
				{
					bestMoves[numBestMoves++] = move;
				}

		        // undo the move
		        gameBoard[x][y] = NONE;
		        --numMoves;
		        
            }
            if (numBestMoves > 1)
            {
                whichMove = random.nextInt(numBestMoves);
                whichMove = whichMove % numBestMoves;
                returnVal = bestMoves[whichMove]; 
            }
            else
            {
                returnVal = bestMoves[0];
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("Exception in calculateMovePlayer ", ex.toString());
        }
        return (returnVal);
    }
    
    /**
     * Uses X's depth for X and O's depth for any other value, plays the chosen square, and returns
     * it; it returns null, with the board unchanged, when no move is found.
     */
    public CGPoint makeComputerMove(int player)
    {
        int searchDepth = player == X ? xSearchDepth : oSearchDepth;
        CGPoint move = calculateMovePlayer(player, searchDepth);
        if(move != null)
        {
        	setPlayerMove(move, player);
        }
        return (move);
    }
    
    /**
     * Maps level 1, 2 or 3 to depth 2, 3 or 4, and any other level gets the hard depth. Any player
     * other than X sets O's depth.
     */
    public void setSearchDepthPlayer(int player, int level)
    {
        int searchDepth = DIFFICULTY_LEVEL_HARD + 1; // default to hard;
        if (level == DIFFICULTY_LEVEL_EASY)
        {
            searchDepth = DIFFICULTY_LEVEL_EASY + 1;
        }
        else if (level == DIFFICULTY_LEVEL_MED)
        {
            searchDepth = DIFFICULTY_LEVEL_MED + 1;
        }
        else if (level == DIFFICULTY_LEVEL_HARD)
        {
            searchDepth = DIFFICULTY_LEVEL_HARD + 1;
        }
        
        if (player == X)
        {
            xSearchDepth = searchDepth;
        }
        else
        { // oPlayer
            oSearchDepth = searchDepth;
        }
    }

    /**
     * Any value other than X, including NONE, maps to X.
     */
    private int oppositePlayer(int player)
    {
        return (player == X ? O : X);
    }

    public int getCurrentPlayer()
    {
        return (xTurn ? X : O);
    }

    /**
     * There is no check that the square is empty. An out-of-range point is caught when the cell is
     * written, before numMoves and the turn change.
     */
    public void setPlayerMove(CGPoint point, int player)
    {
        try
        {
            gameBoard[point.x][point.y] = player;
            ++numMoves;
            // After X moves it is O's turn; after any other player it is X's.
            xTurn = player != X;

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("Exception in setPlayerMove ", ex.toString());
        }
    }

    public int countOpenSquares()
    {
        int openSquares = 0;
        for (int i = 0; i < BOARD_SIZE; ++i)
        {
            for (int j = 0; j < BOARD_SIZE; ++j)
            {
                if (gameBoard[i][j] == NONE)
                {
                    ++openSquares;
                }
            }
        }
        return (openSquares);
    }

    /**
     * Returns the moveNum-th empty cell, counting from zero in row-major order, or (-1, -1) when
     * there are not that many. Example: with only (0,0) and (1,2) filled, moveNum 1 gives (0,2).
     */
    private CGPoint openSquare(int moveNum)
    {
        CGPoint returnVal = new CGPoint ();
        int numSquares = 0;
        for (int i = 0; i < BOARD_SIZE; ++i)
        {
            for (int j = 0; j < BOARD_SIZE; ++j)
            {
                if (gameBoard[i][j] == NONE)
                {
                    if (numSquares == moveNum)
                    {
                        returnVal.x = i;
                        returnVal.y = j;
                        return (returnVal);
                    }
                    ++numSquares;
                }
            }
        }
        returnVal.x = -1;
        returnVal.y = -1;
        return (returnVal);
    }

    /**
     * For each row, the inner loop stops at the first cell not held by player, so j reaching
     * BOARD_SIZE means the whole row matched. When no row matches, rowId and winningPlayer become
     * -1.
     */
    private boolean checkForRowWin(int player)
    {
        // check each row
        for (int i = 0; i < BOARD_SIZE; ++i)
        {
            int j;
            for (j = 0; j < BOARD_SIZE; ++j)
            {
                if (gameBoard[i][j] != player)
                {
                    break;
                }
            }

            if (j == BOARD_SIZE)
            {
                // all three were the same
                rowId = i;
                winningPlayer = player;
                return (true);
            }
        }
        rowId = -1;
        winningPlayer = -1;
        return (false);
    }

    /**
     * Player found by the last win check, or -1 if that check found no line.
     */
    public int getWiningPlayer()
    {
        return winningPlayer;
    }

    /**
     * Same scan as checkForRowWin, but gameBoard[j][i] walks down column i; when no column
     * matches, columnId and winningPlayer become -1.
     */
    private boolean checkForColumnWin(int player)
    {
        // check each column
        for (int i = 0; i < BOARD_SIZE; ++i)
        {
            int j;
            for (j = 0; j < BOARD_SIZE; ++j)
            {
                if (gameBoard[j][i] != player)
                {
                    break;
                }
            }

            if (j == BOARD_SIZE)
            {
                // all three were the same
                columnId = i;
                winningPlayer = player;
                return (true);
            }
        }
        winningPlayer = -1;
        columnId = -1;
        return (false);
    }

    /**
     * The loop condition stops at the first cell not held by player, so reaching the last index
     * means the full diagonal matched. The first loop checks (0,0),(1,1),(2,2), the second
     * (0,2),(1,1),(2,0).
     */
    private boolean checkForDiagWin(int player)
    {
        // check diagonals
        for (int i = 0, j = 0; i < BOARD_SIZE && j < BOARD_SIZE && gameBoard[i][j] == player; ++i, ++j)
        {
            if (j == BOARD_SIZE - 1)
            {
                diagonal1 = true;
                winningPlayer = player;
                return (true);
            }
            else
            {
                diagonal1 = false;
                diagonal2 = false;
                winningPlayer = -1;
            }
        }

        for (int i = 0, j = BOARD_SIZE - 1; i < BOARD_SIZE && j >= 0 && gameBoard[i][j] == player; ++i, --j)
        {
            if (i == BOARD_SIZE - 1)
            {
                diagonal2 = true;
                winningPlayer = player;
                return (true);
            }
            else
            {
                diagonal1 = false;
                diagonal2 = false;
                winningPlayer = -1;
            }
        }

        diagonal1 = false;
        diagonal2 = false;
        winningPlayer = -1;
        return (false);
    }

    public boolean isFirstDiagonal()
    {
        return diagonal1;
    }

    public boolean isSecondDiagonal()
    {
        return diagonal2;
    }

    public int getRowId()
    {
        return rowId;
    }

    public int getColumnId()
    {
        return columnId;
    }

    /**
     * Checks rows, then columns, then diagonals, and each branch resets the other line fields so
     * the getters describe a single line. For a row win, columnId is -1 and both diagonal flags
     * are false; with no win all of them are cleared and winningPlayer is -1.
     */
    private boolean checkForWin(int player)
    {

        // check each row
        if (checkForRowWin(player))
        {
            diagonal1 = false;
            diagonal2 = false;
            columnId = -1;
            winningPlayer = player;

            return (true);
        }
        else if (checkForColumnWin(player))
        {
            diagonal1 = false;
            diagonal2 = false;
            rowId = -1;
            winningPlayer = player;
            return (true);
        }
        else if (checkForDiagWin(player))
        {
            winningPlayer = player;
            return (true);
        }
        else
        {
            winningPlayer = player;
            diagonal1 = false;
            diagonal2 = false;
            rowId = -1;
            columnId = -1;
            winningPlayer = -1;
            return (false);
        }

    }

    
}
