/*
 * Main menu that starts the one-player, two-player and options screens, opens Chartboost's More
 * Games on request, and decides when PromoScreen appears. The Chartboost singleton is configured
 * in onCreate and told of start, stop and destroy. Its listener is kept a MoreGamesListener while
 * this screen is used and swapped for an IdleAdListener on finish. promoReady (not declared here),
 * moreGamesLoading and skipNextAd together allow one More Games load at a time and hold back the
 * promo after onMoreGamesDismissed.
 */
package com.belvetia.tictactoe.free;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.chartboost.sdk.Chartboost;

public class WelcomeActivity extends OptimeActivity implements View.OnClickListener, com.a.a.e
{
	/* Button for starting one player game */
	private ImageView onePlayerButton;
	/* Button for starting two player game */
	private ImageView twoPlayerButton;
	/* Button for showing more games */
	private ImageView moreGamesButton;

	/* Button for opening settings menu */
	private ImageView optionsButton;

	// Flag to indicate that the More Games ad is still loading
	boolean moreGamesLoading = false;

	// Shown while the More Games ad is loading
	private ProgressDialog loadingDialog;
	
	/* 
	 * Flag to skip marking the promo as ready the next time this screen is shown.
	 */
	boolean skipNextAd = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.welcomescreen);

		ImageView logo = (ImageView)findViewById(R.id.logo);

		// Set up Chartboost as soon as possible.
		Chartboost cb = Chartboost.a();
		// The listener is a MoreGamesListener from the start. The free-version app id and
		// signature are used whichever package is running.
		cb.a(this, AdUnitIds.getAppId(true), AdUnitIds.getAppSignature(true), new MoreGamesListener(this));
		
		int currentVersion = Integer.parseInt(Build.VERSION.SDK);
		if (currentVersion >= 4)
		{
			cb.i();
		}
		
		// Only the pro package builds this controller; the free package only gets its logo.
		if (SplashActivity.packageName.contains("pro"))
		{
			logo.setBackgroundResource(R.drawable.logopro);
			
			com.a.a.a adController = new com.a.a.a(this);
			adController.a(false);
		}
		else
			logo.setBackgroundResource(R.drawable.logofree);
        
        onePlayerButton = (ImageView)findViewById(R.id.oneplayer);
        onePlayerButton.setOnClickListener(this);
        
        twoPlayerButton = (ImageView)findViewById(R.id.twoplayer);
        twoPlayerButton.setOnClickListener(this);
        
        moreGamesButton = (ImageView)findViewById(R.id.moregames);
		moreGamesButton.setOnClickListener(this);
		
		optionsButton = (ImageView)findViewById(R.id.options);
		optionsButton.setOnClickListener(this);
	}
	
    public void onClick(View v) 
    {
        try
        {
            if (v.equals(onePlayerButton))
            {
                Intent playerintent = new Intent(this,OnePlayerActivity.class);
                playerintent.putExtra("Player", "1");
                playerintent.putExtra("mode", 0);
                playerintent.setAction("com.android.ONE_PLAYER");
                
                startActivity(playerintent);
            }
            else if (v.equals(twoPlayerButton))
            {
    	    	Intent playerintent = new Intent(this,TwoPlayerActivity.class);
                playerintent.putExtra("Player", "2");
                playerintent.putExtra("mode", 1);
                playerintent.setAction("com.android.TWO_PLAYER");
                
                startActivity(playerintent);
            } 
            else if (v.equals(moreGamesButton))
            {
            	int currentVersion = Integer.parseInt(Build.VERSION.SDK);
            	boolean upToDateEnoughOs = (currentVersion >= 4);
            	            
            	// SDK below 4, that is Android 1.5 or earlier, gets a notice instead of More
            	// Games.
            	if (!upToDateEnoughOs)
            	{
            		AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("The More Games feature is not available on Android 1.5.");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);

                    AlertDialog ad = builder.create();
                    ad.show();
            	}
            	else if (!moreGamesLoading)
            	{
            		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            	
            		// A network counts only when one is active, available and connected; otherwise
            		// the user sees a message.
            		boolean isConnectedToNetwork = (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());             
	            	
            		if (isConnectedToNetwork)
            		{
            			moreGamesLoading = true;
            			loadingDialog = ProgressDialog.show(this, null, "Loading...");
            			
            			Chartboost cb = Chartboost.a();
            			
            			// A MoreGamesListener is reinstalled only when the current listener is of
            			// some other type.
            			if (! (cb.n() instanceof MoreGamesListener) )
            				cb.a(new MoreGamesListener(this));
            			// Cleared before the request, so the next showPromo takes its else branch
            			// and does not open PromoScreen.
            			promoReady = false;
            			cb.j();
            		
            		}
            		else
            		{
            			AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("You must be connected to the network to view more games.");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);

                        AlertDialog ad = builder.create();
                        ad.show();
            		}            		
            	}            	            	
            }
            else if (v.equals(optionsButton))
            {
            	Intent options = new Intent(this, Options.class);
            	options.setAction("com.android.OPTIONS");
            	startActivity(options);
            }
        }
        catch(Exception e)
        {
            Log.e("Exception in onClick ",e.toString());
        }
    }
	    
    /* Closes the loading dialog and ends the pending More Games load. */
    void dismissLoadingDialog()
    {
    	// With no dialog yet shown, only the flag is reset.
    	if (loadingDialog != null)
    		loadingDialog.dismiss();
    	moreGamesLoading = false;
    }

    /* Coming back from More Games arms no promo. */
    void onMoreGamesDismissed()
    {
    	// Read and cleared by the next showPromo.
    	skipNextAd = true;
    }

    private boolean resumed = false;
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		onBackPressed();
    		// Returning true consumes the key, so back is handled once, through onBackPressed.
    		return true;
    	}
		// Only the back key is handled here; every other key goes on to super.
		return super.onKeyDown(keyCode, event);
    }

    @Override
	protected final void showPromo() {
    	resumed = true;
    	
		// Example after More Games, with promoReady false and skipNextAd true: the next call
		// clears skipNextAd, the one after sets promoReady, and only a third call can start
		// PromoScreen. Even then it starts only if PromoScreen.shouldShow agrees.
		if (promoReady && PromoScreen.shouldShow() )
		{
			promoReady = false;
			Intent promoScreen = new Intent(this, PromoScreen.class);
			startActivity(promoScreen);
			
		}
		else
		{
			Chartboost cb = Chartboost.a();
			// The else branch also resets the listener and the loading flag, so any pending load
			// state ends here.
			cb.a(new MoreGamesListener(this));
			moreGamesLoading = false;
			
			if (!skipNextAd) {
				promoReady = true;
			} else {
				skipNextAd = false;
			}
		}
	}
    
    @Override
    public void onPause()
    {
    	resumed = false;
    	
    	super.onPause();
    }
    
    @Override
	public void onBackPressed() {
        // When this Chartboost call returns true, the back press is swallowed and the screen stays
        // open.
        if (Chartboost.a().d()) {
            return;
        }
        else {
        	super.onBackPressed();
        }
    }
    
   // pass the start of the activity on to Chartboost
   @Override
    public void onStart()
   {
       super.onStart();
       Chartboost.a().a(this);
   }

   // pass the stop of the activity on to Chartboost
   @Override
   public void onStop()
   {
	       super.onStop();
	       Chartboost.a().c(this);
   }
   
   	@Override
	public void finish()
	{
		/*
		 * Replace the More Games listener before leaving.
		 */
		Chartboost cb = Chartboost.a();
		// Only a MoreGamesListener, which was built with this activity, is swapped for an
		// IdleAdListener.
		if (cb.n() instanceof MoreGamesListener)
		{
			cb.a(new IdleAdListener());
		}
		
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy each time this screen is destroyed.
		Chartboost.a().f();
	}
	
	@Override
	public final void a()
	{
		// nothing to do
	}
}
