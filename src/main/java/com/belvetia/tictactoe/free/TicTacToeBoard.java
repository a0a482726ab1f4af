package com.belvetia.tictactoe.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

/**
 * Game screen. Player 1 plays cross and player 2 circle; in gameMode 0 the computer is player 2.
 * Every move sends BoardHandler message 2, which decides win, tie or next turn.
 */
public class TicTacToeBoard extends OptimeActivity implements View.OnClickListener
{
	// Pieces of player 1 and player 2, for combination 0 and 1
	private static final int[][] PIECES = { { R.drawable.cross, R.drawable.circle },
			{ R.drawable.cross_alt, R.drawable.circle_alt } };

	String player1Name;
	String player2Name;
	TextView player1ScoreView;
	TextView player2ScoreView;
	MoPubView moPubView;
	boolean adCollapsed = true;
	/* While paused, BoardHandler keeps its messages here; onResume hands them back. */
	boolean isPaused = false;
	List<Message> pausedMessages = new ArrayList<Message>();
	TicTacToeAi gameAi;
	/* 1 or 2: the player to move */
	int currentPlayer;
	boolean gameOver;
	boolean isSaving = false;
	boolean isRestoring = false;
	/* 0 against the computer, 1 two players */
	int turnType;

	private final Handler handler = new BoardHandler(this);
	private final ImageView[] cells = new ImageView[9];
	private final SoundPlayer[] sounds = new SoundPlayer[5];
	private View player2Mark;
	private int depth, combination, firstMove;
	private int player1Score, player2Score, gamesPlayed;
	// A human may place a piece only between triggerTimer and that move
	private boolean humanTurn;

	/* The computer's pending move; while the board is paused it is kept with the messages. */
	private final Runnable aiTask = new Runnable()
	{
		public void run()
		{
			if (isPaused)
				pausedMessages.add(Message.obtain(handler, this));
			else
				calculateAiMove(currentPlayer);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board);

		Intent intent = getIntent();
		turnType = intent.getIntExtra("gameMode", 0);
		depth = Integer.parseInt(intent.getStringExtra("depth"));
		combination = Integer.parseInt(intent.getStringExtra("combination"));
		firstMove = Integer.parseInt(intent.getStringExtra("firstmove"));
		player1Name = intent.getStringExtra("player1Name");
		player2Name = intent.getStringExtra("player2Name");
		SoundPlayer.soundEnabled = intent.getIntExtra("Sound", 1) != 0;
		for (int i = 0; i < sounds.length; i++)
			sounds[i] = new SoundPlayer(this, i);

		player1ScoreView = (TextView) findViewById(R.id.player1score);
		player2ScoreView = (TextView) findViewById(R.id.player2score);
		showScores();
		player1ScoreView.getViewTreeObserver().addOnGlobalLayoutListener(new Player1ScoreResizer(this));
		player2ScoreView.getViewTreeObserver().addOnGlobalLayoutListener(new Player2ScoreResizer(this));
		player2Mark = findViewById(R.id.player2mark);

		View board = findViewById(R.id.board);
		for (int i = 0; i < cells.length; i++)
		{
			cells[i] = (ImageView) board.findViewWithTag("cell" + i);
			cells[i].setOnClickListener(this);
		}

		moPubView = (MoPubView) findViewById(R.id.mopubview);
		AdLayout adLayout = new AdLayout(this);
		adLayout.setListener(new BoardAdListener(this));
		adLayout.loadAd();

		newGame();
	}

	/**
	 * Clears the board and starts the next game; the scores are kept. firstmove 1 lets cross
	 * start every game, 2 circle, and 0 swaps the starter game by game, cross first.
	 */
	private void newGame()
	{
		gameAi = new TicTacToeAi();
		gameAi.setLevel(2, depth);
		gameOver = false;
		for (int i = 0; i < cells.length; i++)
		{
			cells[i].setImageDrawable(null);
			cells[i].setBackgroundResource(R.color.cell);
		}
		if (firstMove == 2 || (firstMove == 0 && gamesPlayed % 2 == 1))
			currentPlayer = 2;
		else
			currentPlayer = 1;
		gamesPlayed++;
		player2Mark.setVisibility(currentPlayer == 2 ? View.VISIBLE : View.INVISIBLE);
		if (turnType == 0 && currentPlayer == 2)
			restartTimer();
		else
			triggerTimer();
	}

	public void onClick(View v)
	{
		for (int i = 0; i < cells.length; i++)
		{
			if (v == cells[i] && humanTurn && !gameOver && cells[i].getDrawable() == null)
			{
				humanTurn = false;
				IntPair move = new IntPair();
				move.first = i / 3;
				move.second = i % 3;
				gameAi.makeMove(move, currentPlayer);
				showMove(move, currentPlayer);
			}
		}
	}

	/* Shows the piece just placed and plays its sound; message 2 decides what follows. */
	private void showMove(IntPair move, int player)
	{
		cells[move.first * 3 + move.second].setImageResource(PIECES[combination][player - 1]);
		sounds[player == 1 ? AudioPlayer.DRAW_CROSS : AudioPlayer.DRAW_CIRCLE].play();
		handler.sendEmptyMessage(2);
	}

	void switchTurn()
	{
		currentPlayer = (currentPlayer == 1) ? 2 : 1;
		player2Mark.setVisibility(currentPlayer == 2 ? View.VISIBLE : View.INVISIBLE);
	}

	/* A human's turn starts: the next tap on an empty cell is that player's move. */
	void triggerTimer()
	{
		humanTurn = true;
	}

	/* Schedules the computer's move after a short pause, cancelling any pending one. */
	void restartTimer()
	{
		stopTask();
		handler.postDelayed(aiTask, 500);
	}

	void stopTask()
	{
		handler.removeCallbacks(aiTask);
	}

	void calculateAiMove(int player)
	{
		IntPair move = gameAi.getBestMove(player);
		if (move == null)
		{
			handler.sendEmptyMessage(3);
			return;
		}
		showMove(move, player);
	}

	void removePlayer2Mark()
	{
		player2Mark.setVisibility(View.INVISIBLE);
	}

	void displayWinner()
	{
		gameOver = true;
		int winner = gameAi.getWinner();
		for (int i = 0; i < cells.length; i++)
		{
			int row = i / 3, column = i % 3;
			if (row == gameAi.getWinRow() || column == gameAi.getWinColumn()
					|| (gameAi.isMainDiagonalWin() && row == column)
					|| (gameAi.isAntiDiagonalWin() && row + column == 2))
				cells[i].setBackgroundResource(R.drawable.winline);
		}
		sounds[AudioPlayer.DRAW_WINNING_LINE].play();
		if (winner == 1)
			player1Score++;
		else
			player2Score++;
		showScores();
		boolean humanWon = (turnType == 1 || winner == 1);
		sounds[humanWon ? AudioPlayer.PLAYER_WIN : AudioPlayer.PLAYER_LOOSE].play();
		showResult(humanWon ? 1 : 0, winner == 1 ? player1Name : player2Name, "wins!");
	}

	void displayTie()
	{
		gameOver = true;
		showResult(-1, "It's a", "tie!");
	}

	private void showScores()
	{
		player1ScoreView.setText(" " + player1Name + ": " + player1Score);
		player2ScoreView.setText(" " + player2Name + ": " + player2Score);
	}

	/* The result dialog; its Continue starts the next game. */
	private void showResult(int flag, String message, String endMessage)
	{
		CustomDialogActivity.callback = new OnDoneListener()
		{
			public void onDone()
			{
				newGame();
			}
		};
		Intent dialog = new Intent(this, CustomDialogActivity.class);
		dialog.putExtra("TYPE", turnType == 0 ? 0 : 2);
		dialog.putExtra("FLAG", flag);
		dialog.putExtra("MSG", message);
		dialog.putExtra("END_MSG", endMessage);
		startActivity(dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The question dialog: its OK answers RESULT_OK, its Cancel RESULT_FIRST_USER, a back press RESULT_CANCELED.
			startActivityForResult(new Intent(this, CustomDialogActivity.class).putExtra("TYPE", 1), 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
			finish();
	}

	@Override
	protected void onPause()
	{
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		isPaused = false;
		for (Message message : pausedMessages)
			handler.sendMessage(message);
		pausedMessages.clear();
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		stopTask();
		for (SoundPlayer sound : sounds)
			sound.release();
		super.onDestroy();
	}
}
