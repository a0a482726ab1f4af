/*
 * Options screen for a game against the computer: it lets the player choose difficulty, who moves
 * first and which piece set to use, then starts the board. onCreate reads the mode extra, shows
 * the pro or free logo and restores names and choices from SettingsDatabase, or falls back to
 * built-in defaults when nothing is saved. onClick keeps three int fields in step with pairs of
 * plain and selected images, so the visible marker always matches the stored value. The start
 * image sends every choice as extras to TicTacToeBoard and launches a SaveGameThread before
 * starting it.
 */
package com.belvetia.tictactoe.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

public class OnePlayerActivity extends OptimeActivity implements
		View.OnClickListener
{
	private ImageButton easyButton, mediumButton, hardButton, easySelected,
			mediumSelected, hardSelected;
	private ImageView firstMoveCross, firstMoveCircle, swapButton,
			pieceDefault, pieceAlternate, firstMoveCrossSelected,
			firstMoveCircleSelected, swapSelected, pieceDefaultSelected,
			pieceAlternateSelected;
	private EditText firstPlayerName, secondPlayerName;
	/**
	 * difficulty is 1 easy, 2 medium, 3 hard; firstMove is 0 swap, 1 cross, 2 circle; pieceStyle
	 * is 0 default, 1 alternate, the same codes read from the saved GameSettings.
	 */
	int difficulty, firstMove, pieceStyle;
	String player1Name, player2Name;
	private ImageButton backButton, startButton;
	SettingsDatabase preferences;
	private GameSettings savedPrefs;
	private int soundEnabled;
	/**
	 * Stays 0 when the launching intent has no mode extra, and is forwarded unchanged to the
	 * board.
	 */
	private int gameMode = 0;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		setContentView(R.layout.oneplayeroptions);
		Intent intent = getIntent();
		gameMode = intent.getIntExtra("mode", gameMode);
		ImageView logo = (ImageView) findViewById(R.id.oneplayerlogo);

		// If the package contains pro as a substring, this is a pro version.
		// Set resource accordingly.
		boolean isPro = SplashActivity.packageName.contains("pro");

		if (isPro)
			logo.setBackgroundResource(R.drawable.logopro);
		else
			logo.setBackgroundResource(R.drawable.logofree);

		// initialize database
		preferences = new SettingsDatabase(getApplicationContext());
		// A null result is treated below as no saved settings.
		savedPrefs = preferences.loadSettings();

		firstPlayerName = (EditText) findViewById(R.id.firstPlayer);
		secondPlayerName = (EditText) findViewById(R.id.secondPlayer);
		// Both name fields are held to one line so a name cannot wrap.
		firstPlayerName.setSingleLine(true);
		firstPlayerName.setLines(1);
		secondPlayerName.setSingleLine(true);
		secondPlayerName.setLines(1);
		firstMoveCross = (ImageView) findViewById(R.id.firstMoveCross);
		firstMoveCircle = (ImageView) findViewById(R.id.firstMoveCircle);
		swapButton = (ImageView) findViewById(R.id.swap);
		pieceDefault = (ImageView) findViewById(R.id.piecesdef);
		pieceAlternate = (ImageView) findViewById(R.id.piecesalt);
		easyButton = (ImageButton) findViewById(R.id.easy);
		mediumButton = (ImageButton) findViewById(R.id.medium);
		hardButton = (ImageButton) findViewById(R.id.hard);
		easySelected = (ImageButton) findViewById(R.id.easysel);
		mediumSelected = (ImageButton) findViewById(R.id.mediumsel);
		hardSelected = (ImageButton) findViewById(R.id.hardsel);
		firstMoveCrossSelected = (ImageView) findViewById(R.id.firstMoveCrossSelected);
		firstMoveCircleSelected = (ImageView) findViewById(R.id.firstMoveCircleSelected);
		swapSelected = (ImageView) findViewById(R.id.swapSelected);
		pieceDefaultSelected = (ImageView) findViewById(R.id.piecedefsel);
		pieceAlternateSelected = (ImageView) findViewById(R.id.piecealtsel);
		backButton = (ImageButton) findViewById(R.id.imgback);
		startButton = (ImageButton) findViewById(R.id.imgstart);
		firstMoveCross.setOnClickListener(this);
		firstMoveCircle.setOnClickListener(this);
		swapButton.setOnClickListener(this);
		pieceDefault.setOnClickListener(this);
		pieceAlternate.setOnClickListener(this);
		easyButton.setOnClickListener(this);
		mediumButton.setOnClickListener(this);
		hardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		if (savedPrefs != null)
		{
			firstPlayerName.setText(savedPrefs.playerOneName);
			secondPlayerName.setText(savedPrefs.playerTwoName);

			// A saved level outside 1..3 matches no case and leaves difficulty 0, which the start
			// button later turns into 1.
			switch (savedPrefs.gameLevel)
			{
			case 1:
				difficulty = 1;
				easySelected.setVisibility(View.VISIBLE);
				mediumButton.setBackgroundResource(R.drawable.buttonmed);
				hardButton.setBackgroundResource(R.drawable.buttonhard);
				break;
			case 2:
				difficulty = 2;
				easyButton.setBackgroundResource(R.drawable.buttoneasy);
				mediumSelected.setVisibility(View.VISIBLE);
				hardButton.setBackgroundResource(R.drawable.buttonhard);
				break;
			case 3:
				difficulty = 3;
				easyButton.setBackgroundResource(R.drawable.buttoneasy);
				mediumButton.setBackgroundResource(R.drawable.buttonmed);
				hardSelected.setVisibility(View.VISIBLE);
				break;
			}
			// Each case shows the chosen option's selected image and hides its plain one, leaving
			// the other two options plain; onClick repeats these same three patterns.
			switch (savedPrefs.firstMove)
			{
			case 0:
				firstMove = 0;
				swapSelected.setVisibility(View.VISIBLE);
				firstMoveCross.setVisibility(View.VISIBLE);
				firstMoveCircle.setVisibility(View.VISIBLE);
				swapButton.setVisibility(View.INVISIBLE);
				firstMoveCrossSelected.setVisibility(View.INVISIBLE);
				firstMoveCircleSelected.setVisibility(View.INVISIBLE);
				break;
			case 1:
				firstMove = 1;
				swapButton.setVisibility(View.VISIBLE);
				firstMoveCircle.setVisibility(View.VISIBLE);
				firstMoveCrossSelected.setVisibility(View.VISIBLE);
				swapSelected.setVisibility(View.INVISIBLE);
				firstMoveCircleSelected.setVisibility(View.INVISIBLE);
				firstMoveCross.setVisibility(View.INVISIBLE);
				break;
			case 2:
				firstMove = 2;
				firstMoveCircleSelected.setVisibility(View.VISIBLE);
				firstMoveCross.setVisibility(View.VISIBLE);
				swapButton.setVisibility(View.VISIBLE);
				swapSelected.setVisibility(View.INVISIBLE);
				firstMoveCrossSelected.setVisibility(View.INVISIBLE);
				firstMoveCircle.setVisibility(View.INVISIBLE);
				break;
			}
			// Piece style works like first move, with one selected image shown and its plain image
			// hidden.
			switch (savedPrefs.combination)
			{
			case 0:
				pieceStyle = 0;
				pieceDefaultSelected.setVisibility(View.VISIBLE);
				pieceAlternate.setVisibility(View.VISIBLE);
				pieceAlternateSelected.setVisibility(View.INVISIBLE);
				pieceDefault.setVisibility(View.INVISIBLE);
				break;
			case 1:
				pieceStyle = 1;
				pieceAlternateSelected.setVisibility(View.VISIBLE);
				pieceDefault.setVisibility(View.VISIBLE);
				pieceDefaultSelected.setVisibility(View.INVISIBLE);
				pieceAlternate.setVisibility(View.INVISIBLE);
				break;
			}
			// The saved sound option is passed through to the board unchanged; this screen has no
			// control for it.
			soundEnabled = savedPrefs.soundOption;
		}
		else
		{
			// Defaults when nothing is saved: medium, cross first, default pieces and sound on.
			// Only the selected markers are made visible; the plain images keep the layout's
			// visibility.
			difficulty = 2;
			soundEnabled = 1;
			mediumSelected.setVisibility(View.VISIBLE);
			firstMove = 1;
			firstMoveCrossSelected.setVisibility(View.VISIBLE);
			pieceStyle = 0;
			pieceDefaultSelected.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen; the event is still passed on so other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Matches the clicked view against each stored view in turn; only the ten views given this
	 * listener in onCreate reach here.
	 */
	public void onClick(View view)
	{

		if (view.equals(firstMoveCircle))
		{

			firstMove = 2;
			firstMoveCircleSelected.setVisibility(View.VISIBLE);
			firstMoveCross.setVisibility(View.VISIBLE);
			swapButton.setVisibility(View.VISIBLE);
			swapSelected.setVisibility(View.INVISIBLE);
			firstMoveCrossSelected.setVisibility(View.INVISIBLE);
			firstMoveCircle.setVisibility(View.INVISIBLE);
		}
		else if (view.equals(firstMoveCross))
		{

			firstMove = 1;
			swapButton.setVisibility(View.VISIBLE);
			firstMoveCircle.setVisibility(View.VISIBLE);
			firstMoveCrossSelected.setVisibility(View.VISIBLE);
			swapSelected.setVisibility(View.INVISIBLE);
			firstMoveCircleSelected.setVisibility(View.INVISIBLE);
			firstMoveCross.setVisibility(View.INVISIBLE);
		}
		else if (view.equals(swapButton))
		{

			firstMove = 0;
			swapSelected.setVisibility(View.VISIBLE);
			firstMoveCross.setVisibility(View.VISIBLE);
			firstMoveCircle.setVisibility(View.VISIBLE);
			swapButton.setVisibility(View.INVISIBLE);
			firstMoveCrossSelected.setVisibility(View.INVISIBLE);
			firstMoveCircleSelected.setVisibility(View.INVISIBLE);
		}
		else if (view.equals(pieceDefault))
		{

			pieceStyle = 0;
			pieceDefaultSelected.setVisibility(View.VISIBLE);
			pieceAlternate.setVisibility(View.VISIBLE);
			pieceAlternateSelected.setVisibility(View.INVISIBLE);
			pieceDefault.setVisibility(View.INVISIBLE);
		}
		else if (view.equals(pieceAlternate))
		{

			pieceStyle = 1;
			pieceAlternateSelected.setVisibility(View.VISIBLE);
			pieceDefault.setVisibility(View.VISIBLE);
			pieceDefaultSelected.setVisibility(View.INVISIBLE);
			pieceAlternate.setVisibility(View.INVISIBLE);
		}

		else if (view.equals(backButton))
		{
			finish();
		}
		else if (view.equals(startButton))
		{

			Intent i = new Intent(this, TicTacToeBoard.class);

			// An empty field falls back to "Player 1" or "Player 2", so the board always gets a
			// name.
			String content = firstPlayerName.getText().toString();
			if (content != null)
			{
				if (!content.equals(""))
					player1Name = content;
				else
					player1Name = "Player 1";
			}

			content = secondPlayerName.getText().toString();
			if (content != null)
			{
				if (!content.equals(""))
					player2Name = content;
				else
					player2Name = "Player 2";
			}
			// depth, combination and firstmove go as strings while gameMode and Sound go as ints,
			// so the board must read each with the matching getter.
			i.setAction("com.android.BOARD");
			i.putExtra("gameMode", gameMode);
			// difficulty is still 0 only when a saved level was outside 1..3 and no level button
			// was pressed; this maps it to easy.
			if (difficulty == 0)
				difficulty = 1;
			i.putExtra("depth", difficulty + "");
			i.putExtra("combination", pieceStyle + "");
			i.putExtra("firstmove", firstMove + "");
			i.putExtra("player1Name", player1Name);
			i.putExtra("player2Name", player2Name);
			i.putExtra("Sound", soundEnabled);
			preferences = new SettingsDatabase(getApplicationContext());
			// The save runs on its own thread, given this activity, and is started before the
			// board so the UI thread does not wait on it.
			SaveGameThread t = new SaveGameThread(this);
			t.start();
			startActivity(i);
		}
		else if (view.equals(easyButton))
		{

			// For difficulty only the selected markers toggle and the plain buttons stay visible,
			// unlike first move and piece style, which swap plain and selected images.
			difficulty = 1;
			easySelected.setVisibility(View.VISIBLE);
			mediumSelected.setVisibility(View.INVISIBLE);
			hardSelected.setVisibility(View.INVISIBLE);
		}
		else if (view.equals(mediumButton))
		{

			difficulty = 2;
			easySelected.setVisibility(View.INVISIBLE);
			mediumSelected.setVisibility(View.VISIBLE);
			hardSelected.setVisibility(View.INVISIBLE);
		}
		else if (view.equals(hardButton))
		{

			difficulty = 3;
			easySelected.setVisibility(View.INVISIBLE);
			mediumSelected.setVisibility(View.INVISIBLE);
			hardSelected.setVisibility(View.VISIBLE);
		}
	}
}
