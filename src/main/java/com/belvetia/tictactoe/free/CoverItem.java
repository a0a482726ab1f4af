/*
 * Plain data for one cover-flow entry: name, description, icon bitmap and two width-adjustment
 * fields.
 */
package com.belvetia.tictactoe.free;

import android.graphics.Bitmap;

public class CoverItem
{

    public  String _appDescription;
    public  String _appName;
    public Bitmap   _appIcon;
    public  int newWidthOfTextDescp = 0;
    public  boolean resizeDescWidth = false;
}
