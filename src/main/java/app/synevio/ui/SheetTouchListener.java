/*
 * Touch listener that hides the soft keyboard for the touched view's window on any touch event.
 */
package app.synevio.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.synevio.sddo.LottoSheet;

public class SheetTouchListener implements View.OnTouchListener {
	    public final LottoSheet sheet;
	    public SheetTouchListener(LottoSheet sheet) {
	    	this.sheet = sheet;
	    }
	    
		@Override
		public boolean onTouch(View v, MotionEvent event) {
	        InputMethodManager imm = (InputMethodManager) sheet.getSystemService(Context.INPUT_METHOD_SERVICE);
	        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	}
