/*
 * Plain holder for the six values SettingsDatabase saves and loads.
 */
package com.belvetia.tictactoe.free;

public final class GameSettings {
	public String playerOneName;
	public String playerTwoName;
	public int gameLevel;
	public int firstMove;
	public int combination;
	public int soundOption;

}
