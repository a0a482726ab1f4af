/*
 * Keeps one player setup as a single row of text columns in the Player table of the GAME_DATABASE
 * file, the same file the preferences handler uses. updateDataBase is the public write path: it
 * first reads through getPlayerData, then either updates every row or, when nothing could be read,
 * inserts a row through the private insertValue. Numbers are stored as decimal text and parsed
 * back with Integer.parseInt.
 */
package com.belvetia.tictactoe.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PlayerActivityData 
{
	SQLiteDatabase myDB = null;
	private Context _context;
	
	private static final String PLAYER_TABLE = "Player";
	
	//Constructor
	public PlayerActivityData(Context context)
	{
		_context = context;
	}

	// method to open databse
	private void openDataBase()
	{
		try
		{	
			myDB = _context.openOrCreateDatabase("GAME_DATABASE", 0, null);
			String createTablePlayer = "CREATE TABLE IF NOT EXISTS "+ PLAYER_TABLE +" (Id VARCHAR, Player1 VARCHAR, Player2 VARCHAR, GameLevel VARCHAR,FirstMove VARCHAR, Combination VARCHAR);";
			myDB.execSQL(createTablePlayer);

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.e("Exception in openDataBase", ex.toString());
		}
	}
	// This method insert values into databse
	
	private boolean insertValue(PlayerData data)
	{
		boolean isSuccess = true;
		try
		{	
			openDataBase();
			// first we have to open databse.

			if(myDB.isOpen())
			{
				if(data != null)
				{
					//this variables are to create a string for database insertion
					String p1 = data.player1Name;
					String p2 = data.player2Name;
					String depth = ""+ data.gameLevel;
					String firstmove = ""+ data.firstMove;
					String combination = ""+ data.combination;

					// Id is always the literal "1"; the five values are bound through ?
					// placeholders.
					String insertQuery = "INSERT INTO "+ PLAYER_TABLE +"(Id, Player1, Player2, GameLevel,FirstMove, Combination ) VALUES ('"+"1" + "', ?, ?, ?, ?, ?);";

					myDB.execSQL(insertQuery, new Object[] { p1, p2, depth, firstmove, combination });

					Log.e("insertDataIntoTable()","databse is updated");
				}
				else
				{
					// A null data still creates a row, filled with fixed defaults: names "player
					// 1" and "player 2", level "1", and first move and combination "0".
					String id = "1";
					String insertQuery = "INSERT INTO "+ PLAYER_TABLE +"(Id, Player1, Player2, GameLevel,FirstMove, Combination ) VALUES ('"+ id + "','"+ "player 1" + "','"+ "player 2" + "','"+ "1" + "','"+ "0" + "','"+ "0" +"');";
					myDB.execSQL(insertQuery);	                
				}
			}
			else
			{
				Log.e("insertDataIntoTable()","databse ic closed");
			}
			if(myDB != null)
			{
				myDB.close();
			}
		}
		catch(Exception ex)
		{
			if(myDB != null)
			{
				myDB.close();
			}
			ex.printStackTrace();
			Log.e("Exception in insert value ", ex.toString());
			isSuccess = false;
		}
		myDB = null;
		return isSuccess;
	}
	// this method returns value from table
	public PlayerData getPlayerData()
	{
		PlayerData playerData = null;
		try
		{	
			openDataBase();
			if(myDB.isOpen())
			{
				String query = PLAYER_TABLE;
				Cursor c = myDB.query(query, null, null, null, null, null, null);
				if(c.moveToFirst())
				{
					if(c != null)
					{ 
						// Built before parsing, so a value that fails parseInt leaves a partly
						// filled object that the catch still returns; an empty table returns null.
						playerData = new PlayerData();
						int player1Index   = c.getColumnIndex("Player1");
						int player2Index   = c.getColumnIndex("Player2");
						int levelIndex   = c.getColumnIndex("GameLevel");
						int moveIndex   = c.getColumnIndex("FirstMove");
						int combinationIndex   = c.getColumnIndex("Combination");


						// Reads only the first row the cursor gives and ignores any others.
						if(c.moveToFirst())
						{
							playerData.player1Name = c.getString(player1Index);
							playerData.player2Name = c.getString(player2Index);
							playerData.gameLevel = Integer.parseInt(c.getString(levelIndex));
							playerData.firstMove = Integer.parseInt(c.getString(moveIndex));
							playerData.combination = Integer.parseInt(c.getString(combinationIndex));
						}
					} 
				}
				c.close();
			}
			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch (Exception e) 
		{
			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;

			e.printStackTrace();
			Log.e("Exception in get value ", e.toString());
		}
		return playerData;

	}
	public boolean updateDataBase(PlayerData data)
	{
		boolean isSuccess = true;

		try
		{
			// if there is no stored row yet insert the data, otherwise update the table.
			PlayerData storedData = getPlayerData();    
			// getPlayerData opens and closes the database itself and returns null for an empty
			// table or a failed read, either of which leads to the insert path.
			if(storedData != null)
			{
				// With a stored row but null data, nothing is written and the result stays true.
				if(data != null)
				{
					openDataBase();

					if(myDB.isOpen())
					{
						String p1 = data.player1Name;
						String p2 = data.player2Name;
						String depth = ""+ data.gameLevel;
						String firstmove = ""+ data.firstMove;
						String combination = ""+ data.combination;

						// The ContentValues keys are the column names; with a null where clause,
						// the update below rewrites every row.
						ContentValues value = new ContentValues();

						value.put("Player1",p1);
						value.put("Player2",p2);
						value.put("GameLevel",""+depth);
						value.put("FirstMove",""+firstmove);
						value.put("Combination",""+combination);
						// now update all rows with the new data.

						myDB.update(PLAYER_TABLE,value,null,null);

						Log.e("insertDataIntoTable()","databse is updated");
					}
					myDB.close();
					myDB = null;
				}
			}
			else
			{
				if(myDB != null)
				{
					myDB.close();
				}
				myDB = null;

				// On this path a null data inserts the default row rather than nothing.
				isSuccess = insertValue(data);
			}
		}
		catch(Exception ex)
		{
			if(myDB != null)
			{
				myDB.close();
			}
			ex.printStackTrace();
			Log.e("Exception in update databse", ex.toString());
			isSuccess = false;
		}    		
		return isSuccess;
	}
}
