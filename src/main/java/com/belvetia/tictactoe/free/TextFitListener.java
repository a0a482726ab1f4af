package com.belvetia.tictactoe.free;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Shrinks a TextView's text until it fits the view's measured width, then removes itself so it
 * runs only once. While the view has no width yet, it waits for a later layout.
 */
final class TextFitListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CustomDialogActivity activity;
    final TextView textView;
    TextFitListener(final CustomDialogActivity dialogActivity, final TextView view) 
    {
    	activity = dialogActivity;
    	textView = view;
    }
    
    @SuppressWarnings("deprecation")
	public final void onGlobalLayout()
    {
        final String s = textView.getText().toString();
        final float maxwidth = textView.getMeasuredWidth();
        float tw = textView.getPaint().measureText(s);
        if (maxwidth <= 0)
            return;
        
        // The text shrinks in 0.5 px steps. Because of >=, an exact fit still shrinks one step.
        // For example, text 500 px wide in a 500 px view drops from 20 px to 19.5 px.
        while (tw >= maxwidth)
        {
            float ts = textView.getTextSize() - 0.5f;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
            tw = textView.getPaint().measureText(s);
        }
        ViewTreeObserver obs = textView.getViewTreeObserver();
        // This removes the listener using the deprecated name, hence the suppressed warning.
        obs.removeGlobalOnLayoutListener(TextFitListener.this);
    }
}
