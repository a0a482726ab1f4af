/*
 * Plain holder for two player names and three int settings, which PlayerActivityData stores as
 * text.
 */
package com.belvetia.tictactoe.free;

public class PlayerData 
{
	public String player1Name;
	public String player2Name;
	
	public int gameLevel;
	public int firstMove;
	public int combination;
}
