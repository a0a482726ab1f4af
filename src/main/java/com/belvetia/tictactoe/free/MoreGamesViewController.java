/*
 * Shows a cover-flow carousel of other games and sends the user to a game's store page when its
 * item is tapped. onCreate builds a CoverFlowAdapter, has it prebuild every item view with its
 * reflected, screen-scaled icon, and only then hands it to the CoverFlow, whose getView just
 * returns those prebuilt views. Which games appear depends on whether SplashActivity.packageName
 * ends with "free": that build lists five entries with an upgrade entry first, otherwise four.
 * onStart and onStop open and close a Flurry analytics session around the visible period, and the
 * back button finishes the activity.
 */
package com.belvetia.tictactoe.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.flurry.android.FlurryAgent;

public class MoreGamesViewController extends Activity implements CoverAdapterView.OnItemClickListener,View.OnClickListener
{

    private static final boolean AMAZON_STORE = false;

    private ImageButton _back;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Requests a garbage collection before the bitmap-heavy setup below; Java does not
            // promise that it runs.
            System.gc();
            setContentView(R.layout.more_games_screen);

            _back = (ImageButton)findViewById(R.id.more_game_back);
            _back.setOnClickListener(this);

            CoverFlow coverFlow = (CoverFlow)findViewById(R.id.cover_flow_view);
            coverFlow.setOnItemClickListener(this);
            CoverFlowAdapter coverImageAdapter = new CoverFlowAdapter(this);
            // Must run before setAdapter: getView returns entries of coverFlowItems, which stay
            // null until this fills them.
            coverImageAdapter.createReflectedImages();
            coverFlow.setAdapter(coverImageAdapter);
            coverFlow.setSpacing(5);
            coverFlow.setSelection(0, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        catch(OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Tests contains("free"), unlike the adapter's endsWith("free"); the two agree whenever
        // "free" is absent or ends the package name.
        if(SplashActivity.packageName.contains("free"))
        {// FREE
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_FREE");
        }
        else
        {// PRO
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_PRO");
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Closes the session opened in onStart, pairing each visible period with one session.
        FlurryAgent.onEndSession(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner, non-static class so it can reach the activity's window manager and resources.
     */
    private class BitmapScaler
    {
        /**
         * Returns originalImage itself on normal-size screens; otherwise it builds a new square
         * bitmap whose side is the width scaled to the display. At 160 dpi, a 100 px image on a
         * 480 px wide display becomes 100*480/320 = 150, giving 150x150; at 240 dpi, 120 px on an
         * 800 px display becomes 120*800/480 = 200. Other densities keep the original size, though
         * a new copy is still made.
         */
        public Bitmap getScaledBitmap(Bitmap originalImage)
        {
            int width = originalImage.getWidth();
            int height = originalImage.getHeight();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int density = dm.densityDpi;

            // Masks screenLayout down to its size bits so it can be compared with
            // SCREENLAYOUT_SIZE_NORMAL.
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            Log.d("LOGS"," density " + density + " dilapy width " + display.getWidth());

            // Normal-size screens keep the original image.
            if(screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL)
                return originalImage;

            // Scale relative to the display width for the given density.
            switch(density)
            {
            case 160:
                // Multiplies before dividing so integer truncation only affects the final result;
                // height copies the new width, so the output is square whatever the source aspect.
                width = width*display.getWidth()/320;
                height = width;
                break;

            case 240:
                width = width*display.getWidth()/480;
                height = width;
                break;

            default:
                break;
            }

            // A filter flag of false selects nearest-neighbour sampling rather than bilinear.
            return Bitmap.createScaledBitmap(originalImage, width, height, false);
        }
    }

    /**
     * Holds parallel arrays: index i of the images, names and descriptions describes one game, and
     * the same index is used for the prebuilt bitmap and item view.
     */
    public class CoverFlowAdapter extends BaseAdapter {
        private Context _context;
        private Integer [] _appImages;
        private String [] _appDescriptions;
        private String [] _appNames;
        private LayoutInflater _layoutInflater;
        private CoverFlowItem coverFlowItems[];
        private Bitmap bitmap[];

        /**
         * Fills the three lists first, because the bitmap and view arrays are sized from
         * _appImages.length.
         */
        public CoverFlowAdapter(Context c) {
            initializeAppImagesArray();
            initializeAppNamesArray();
            initializeAppDescriptionsArray();

            _context = c;
            _layoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            coverFlowItems = new CoverFlowItem[_appImages.length];
            bitmap = new Bitmap[_appImages.length];

        }

        public void initializeAppImagesArray()
        {
            // The free build gets five entries with the upgrade first, otherwise the same four
            // games without it. The names and descriptions methods must use the same test and
            // order, since createReflectedImages reads all three at the same index.
            if(SplashActivity.packageName.endsWith("free"))
            {
                _appImages = new Integer[5];
                _appImages[0] = R.drawable.tictactoe_pro;
                _appImages[1] = R.drawable.hangman_free;
                _appImages[2] = R.drawable.fourinarow_free;
                _appImages[3] = R.drawable.checkers_free;
                _appImages[4] = R.drawable.crackthecode_free;
            }
            else
            {
                _appImages = new Integer[4];
                _appImages[0] = R.drawable.hangman_free;
                _appImages[1] = R.drawable.fourinarow_free;
                _appImages[2] = R.drawable.checkers_free;
                _appImages[3] = R.drawable.crackthecode_free;
            }

        }

        public void initializeAppNamesArray()
        {
            if(SplashActivity.packageName.endsWith("free"))
            {
                _appNames = new String[5];
                _appNames[0] = "Tic Tac Toe Pro";
                _appNames[1] = "Hangman Free";
                _appNames[2] = "Four in a Row Free";
                _appNames[3] = "Checkers Free";
                _appNames[4] = "Crack the Code Free";
            }
            else
            {
                _appNames = new String[4];
                _appNames[0] = "Hangman Free";
                _appNames[1] = "Four in a Row Free";
                _appNames[2] = "Checkers Free";
                _appNames[3] = "Crack the Code Free";
            }
        }

        public void initializeAppDescriptionsArray()
        {
            if(SplashActivity.packageName.endsWith("free"))
            {
                _appDescriptions = new String[5];
                _appDescriptions[0] = "Upgrade to the pro version for 100% ad-free gaming!";
        	_appDescriptions[1] = "Think you have a good vocabulary?  Take on the computer or challenge a friend in this chalkboard classic.";
        	_appDescriptions[2] = "Get your tokens ready to go. Drop them in and go for the win with this awesome Four in a Row game!";
        	_appDescriptions[3] = "Experience the excitement of pulling off a double jump on your phone!";
                _appDescriptions[4] = "The mastermind has chosen a secret code. Can you crack the code before you run out of guesses?";
            }
            else
            {
                _appDescriptions = new String[4];
        	_appDescriptions[0] = "Think you have a good vocabulary?  Take on the computer or challenge a friend in this chalkboard classic.";
        	_appDescriptions[1] = "Get your tokens ready to go. Drop them in and go for the win with this awesome Four in a Row game!";
        	_appDescriptions[2] = "Experience the excitement of pulling off a double jump on your phone!";
                _appDescriptions[3] = "The mastermind has chosen a secret code. Can you crack the code before you run out of guesses?";
            }

        }

        /**
         * For each image it loads the bitmap, scales it unless Build.VERSION.SDK reports "3",
         * copies it into an ARGB_8888 bitmap of the scaled size, applies the gradient paint, then
         * inflates and binds a CoverFlowItem. It always returns true; a layout that does not
         * inflate to a CoverFlowItem leaves that slot null.
         */
        public boolean createReflectedImages() {
            int i=0;
            final int reflectionGap = 4;
            for(Integer imageRes : _appImages) {
                // The cast requires every resource to be a bitmap image; another drawable type
                // throws ClassCastException, which reaches onCreate's catch.
                BitmapDrawable bd = (BitmapDrawable) _context.getResources().getDrawable(imageRes);
                Bitmap originalImage = bd.getBitmap();
                int width = originalImage.getWidth();
                int height = originalImage.getHeight();          

                int newWidth=width;
                int newHeight = height;
                if(!Build.VERSION.SDK.equalsIgnoreCase("3"))
                {
                    BitmapScaler _scaler = new BitmapScaler();
                    originalImage = _scaler.getScaledBitmap(originalImage);  // Returns the same or scaled bitmap based on the screen resolutions.

                    // When the scaler changed nothing the sizes already match, so newWidth and
                    // newHeight end up equal to originalImage's size either way.
                    if(originalImage.getWidth() != width || originalImage.getHeight() != height)
                    {
                        newWidth = originalImage.getWidth();
                        newHeight = originalImage.getHeight();
                    }
                }

                Bitmap bitmapWithReflection = Bitmap.createBitmap(newWidth,newHeight, Bitmap.Config.ARGB_8888);
                Log.d("LOGS"," bimtap new width " + originalImage.getWidth() + " height " + originalImage.getHeight());

                Canvas canvas = new Canvas(bitmapWithReflection);
                canvas.drawBitmap(originalImage, 0, 0, null);
                Paint paint = new Paint();

                // Vertical gradient from the image height to one pixel past the bitmap height,
                // fading from alpha 0x70 to 0.
                LinearGradient shader = new LinearGradient(0,originalImage.getHeight(), 0, bitmapWithReflection.getHeight()+1,
                        0x70FFFFFF, 0x00ffffff, Shader.TileMode.MIRROR);
                paint.setShader(shader);

                // DST_IN keeps the pixels already on the canvas and multiplies their alpha by the
                // paint's, so the rectangle fades what lies under it instead of painting color.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                canvas.drawRect(0, newHeight, newWidth, bitmapWithReflection.getHeight() + reflectionGap, paint);

                bitmap[i] = bitmapWithReflection;

                // A null root gives the view no layout params from a parent; the view is kept so
                // getView can hand it out later.
                View view = _layoutInflater.inflate(R.layout.cover_flow_item, null, false);
                if(view instanceof CoverFlowItem) {
                    CoverFlowItem coverFlowItem = (CoverFlowItem)view;
                    CoverItem coverItem = new CoverItem();
                    coverItem._appIcon = bitmap[i];
                    coverItem._appDescription = _appDescriptions[i];
                    coverItem._appName = _appNames[i];
                    coverFlowItem.bind(coverItem);
                    coverFlowItems[i] = coverFlowItem;
                }
                i++;
            }

            return true;
        }

        @Override
        public int getCount() {
            // The count follows the image list: 5 in the free build, otherwise 4.
            return _appImages.length;
        }

        @Override
        public Object getItem(int position) {
            // The position doubles as the item and as its id; no other data is looked up.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and returns the prebuilt view, so views are never recycled and
            // position must be below getCount.
            return coverFlowItems[position];
        }

        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return _layoutInflater.inflate(R.layout.cover_flow_item, parent, false);
        }

        /**
         * Halves per step away from the centre: offset 0 gives 1, ±1 gives 0.5 and ±3 gives 0.125.
         */
        public float getScale(boolean focused, int offset) {
            /* Formula: 1 / (2 ^ offset) */
            return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
        }
    }

    @Override
    public void onItemClick(CoverAdapterView<?> parent, View view, int position, long id) {
        
        String appStoreURLPrefix = "market://details?id=";

        if (view instanceof CoverFlowItem) {
            CoverFlowItem coverFlowItem = (CoverFlowItem)view;
            CoverItem item = coverFlowItem.getCoverItem();
            // Matches on a substring of the shown name, checking the upgrade entry first, and a
            // name matching none opens nothing; the names here must stay in step with
            // initializeAppNamesArray.
            if (item._appName.contains("Tic Tac Toe Pro")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.tictactoe.pro"));
                startActivity(myIntent);
            } else if (item._appName.contains("Checkers")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.checkers.free"));
                startActivity(myIntent);
            } else if (item._appName.contains("Four in a Row")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.fourinarow.free"));
                startActivity(myIntent);
            } else if (item._appName.contains("Hangman")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.hangman.free"));
                startActivity(myIntent);
            } else if (item._appName.contains("Crack the Code")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.crackthecode.free"));
                startActivity(myIntent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if(v.equals(_back))
        {
            finish();
        }
    }
}
