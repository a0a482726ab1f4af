/*
 * Plain holder of game settings: two player names plus integer level, first-move, combination and
 * sound values.
 */
package com.belvetia.tictactoe.free;

public class GamePreferences
{
    public String player1Name;

    public String player2Name;

    public int gameLevel;

    public int firstMove;

    public int combination;
    
    public int soundOption;
}
