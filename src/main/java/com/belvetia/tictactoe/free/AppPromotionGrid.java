/*
 * Fills a six-slot grid of promoted apps, each slot an icon plus a label, and opens the app's
 * store page when either one is tapped. The static dictionary maps each app id to its name, icon
 * drawable and store URI, and the static appsToShow array decides what each slot shows. initLayout
 * places the fixed entries first and then fills any RANDOM_APP slot from entries not already used.
 * onClick reads the URI that initImageButtonAndLabel stored as the view's tag, and onMeasure
 * scales the inner grid's width to the screen width.
 */
package com.belvetia.tictactoe.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Random;

public class AppPromotionGrid extends LinearLayout implements View.OnClickListener {

	
	
	/**
	 * Ids of promotable apps; RANDOM_APP marks a slot to be filled at random. Only ids that have a
	 * dictionary entry can be placed in appsToShow as fixed slots, because their info is looked up
	 * and dereferenced directly.
	 */
	private enum OPAppId
	{
		
		RANDOM_APP,
		
		TIC_TAC_TOE_FREE,
		TIC_TAC_TOE_PRO,
		
		FOUR_IN_A_ROW_FREE,
		FOUR_IN_A_ROW_PRO,
		
		CHECKERS_FREE,
		CHECKERS_PRO,
		
		HANGMAN_FREE,
		HANGMAN_PRO,
		
		CRACK_THE_CODE_FREE,
		CRACK_THE_CODE_PRO,
		
		CHESS_FREE,
		CHESS_PRO
	
	}
	
	/**
	 * Shared by all instances and filled once in the static block; initLayout works on a clone, so
	 * removals there leave this table intact.
	 */
	private static Hashtable<OPAppId, OPAppInfo> mAppDictionary = new Hashtable<OPAppId,OPAppInfo>();
	
	/**
	 * Slot order: index k fills the views tagged "app(k+1)Icon" and "app(k+1)Name". It must hold
	 * exactly six entries, since initLayout reads indices 0 to 5.
	 */
	private static OPAppId[] appsToShow = null;
	
	static
	{
		mAppDictionary.put(OPAppId.FOUR_IN_A_ROW_FREE, new OPAppInfo("Four In A Row Free", R.drawable.icon_fourinarow_free, "market://details?id=com.belvetia.fourinarow.free"));
		mAppDictionary.put(OPAppId.CHECKERS_FREE, new OPAppInfo("Checkers Free", R.drawable.icon_checkers_free, "market://details?id=com.belvetia.checkers.free"));
		mAppDictionary.put(OPAppId.CRACK_THE_CODE_FREE, new OPAppInfo("Crack The Code Free", R.drawable.icon_crackthecode_free, "market://details?id=com.belvetia.crackthecode.free"));
		mAppDictionary.put(OPAppId.HANGMAN_FREE, new OPAppInfo("Hangman Free", R.drawable.icon_hangman_free, "market://details?id=com.belvetia.hangman.free"));
		
		mAppDictionary.put(OPAppId.TIC_TAC_TOE_PRO, new OPAppInfo("Tic Tac Toe Pro", R.drawable.icon_tictactoe_pro, "market://details?id=com.belvetia.tictactoe.pro"));
		mAppDictionary.put(OPAppId.HANGMAN_PRO, new OPAppInfo("Hangman Pro", R.drawable.icon_hangman_pro, "market://details?id=com.belvetia.hangman.pro"));
		mAppDictionary.put(OPAppId.CRACK_THE_CODE_PRO, new OPAppInfo("Crack The Code Pro", R.drawable.icon_crackthecode_pro, "market://details?id=com.belvetia.crackthecode.pro"));
		mAppDictionary.put(OPAppId.CHECKERS_PRO, new OPAppInfo("Checkers Premium", R.drawable.icon_checkers_pro, "market://details?id=com.belvetia.checkers.pro"));
		mAppDictionary.put(OPAppId.FOUR_IN_A_ROW_PRO, new OPAppInfo("Four In A Row Pro", R.drawable.icon_fourinarow_pro, "market://details?id=com.belvetia.fourinarow.pro"));
		
		
		// With this setup five fixed apps are placed. That leaves the four remaining entries (the
		// Hangman, Crack The Code, Checkers and Four In A Row pro ones) as candidates for the
		// random sixth slot.
		appsToShow = new OPAppId[6];
		appsToShow[0] = OPAppId.TIC_TAC_TOE_PRO;
		appsToShow[1] = OPAppId.CHECKERS_FREE;
		appsToShow[2] = OPAppId.HANGMAN_FREE;
		appsToShow[3] = OPAppId.FOUR_IN_A_ROW_FREE;
		appsToShow[4] = OPAppId.CRACK_THE_CODE_FREE;
		appsToShow[5] = OPAppId.RANDOM_APP;
	}
	
	public AppPromotionGrid(Context context) {
		super(context);
		initLayout(context);
	}

	public AppPromotionGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	
	/**
	 * Inflates the grid layout into this view, then makes two passes over the six slots. Because
	 * of the two passes, a random pick can exclude every fixed app, wherever that app's slot sits.
	 */
	private void initLayout(Context context)
    {
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
        inflater.inflate(R.layout.app_promotion_grid_layout, this);
        
        Hashtable<OPAppId, OPAppInfo> _appDictionary = (Hashtable<OPAppId, OPAppInfo>)mAppDictionary.clone();	//clone copy of apps
        
        for(int i=1;i<=6;i++)
        {
        	if(appsToShow[i-1] != OPAppId.RANDOM_APP)
        	{
        		initImageButtonAndLabel(i, appsToShow[i-1]);
        		// Removing placed ids from the clone keeps the random pass from repeating an app
        		// already shown.
        		_appDictionary.remove(appsToShow[i-1]);
        	}    		
        }
        
        for(int i=1;i<=6;i++)
        {
        	if(appsToShow[i-1] == OPAppId.RANDOM_APP)
        	{
        		// nextInt needs a positive bound, so at least one unused dictionary entry must
        		// remain for each RANDOM_APP slot.
        		Object[] _availableAppIds = _appDictionary.keySet().toArray();
        		int _numAvailableApps = _availableAppIds.length;
        		Random _rand = new Random(System.currentTimeMillis());
        		int _randIndex = _rand.nextInt(_numAvailableApps);
        			
        		initImageButtonAndLabel(i, (OPAppId)_availableAppIds[_randIndex]);
        		// Removing the pick gives each RANDOM_APP slot a different app.
        		_appDictionary.remove(_availableAppIds[_randIndex]);
        	}
        }
    }
	
    /**
     * Finds the slot's views by their layout tags, then replaces each tag with the store URI.
     * After this the slot can no longer be found by its name tag, so each slot is set up once per
     * instance.
     */
    private void initImageButtonAndLabel(int _slotIndex, OPAppId _appId)
    {
    	OPAppInfo _appInfo = mAppDictionary.get(_appId);
    	
        String tag = "app" + _slotIndex + "Icon";
        ImageView img = (ImageView) findViewWithTag(tag);
        img.setBackgroundResource(_appInfo.appIconId);
        img.setOnClickListener(this);
        img.setTag(_appInfo.appURL);
        
        tag = "app" + _slotIndex + "Name";
        TextView txt = (TextView) findViewWithTag(tag);
        txt.setText(_appInfo.appName);
        txt.setOnClickListener(this);
        txt.setTag(_appInfo.appURL);
        
    }

	/**
	 * When any network is present, tapping an icon or label launches a VIEW intent for the URI in
	 * its tag. Otherwise an alert is shown whose OK button finishes the hosting Activity, which
	 * requires this view's context to be an Activity.
	 */
	public void onClick(View v) 
	{
		if(isNetworkAvailable()) {
			Intent _intent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse((String)v.getTag()));
			getContext().startActivity(_intent);

		}	
		else	//display the alert dialog box
		{
			AlertDialog _alert =  new AlertDialog.Builder(getContext()).create();
			_alert.setMessage("An error was encoutered while connecting to the Market. \nPlease try again later");
			_alert.getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			_alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((Activity)getContext()).finish();
				}
			});

			_alert.show();
		}		
	}
	
	
	/**
	 * Example: on a 480-pixel-wide screen the scale is 1.5, so the grid is 381 pixels wide and
	 * fills the parent's height. The params are set before super.onMeasure so that this pass
	 * measures with the new width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		View _layout = getChildAt(0);		//get the main grid layout
		LayoutParams _lp;
		float scale = getResources().getDisplayMetrics().widthPixels/320.0f;
		
		//grid width scaled relative to a 320px-wide screen
		int _gridWidth = (int) (scale*254);
		
		_lp = new LayoutParams(_gridWidth , LayoutParams.FILL_PARENT);
		
		_layout.setLayoutParams(_lp);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	/**
	 * Treats the device as online whenever an active network exists, without checking that it is
	 * connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null;
	}
	
	/**
	 * Name, icon drawable id and store URI for one app; the public fields are read directly by
	 * initImageButtonAndLabel.
	 */
	private static class OPAppInfo
	{
		public String appName;
		public int appIconId;
		public String appURL;
		
		public OPAppInfo(String _name, int _iconId, String _url)
		{
			appName = _name;
			appIconId = _iconId;
			appURL = _url;
		}
	}
	
}
