/*
 * Builds a transparent dialog window over an activity that consumes every touch event and applies
 * a given screen brightness to its window.
 */
package com.talnemex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talnemex.baselib.R;

/**
 * Transparent overlay dialog that consumes all touches while the screen is locked.
 */
class LockOverlayDialog extends AlertDialog {

	public LockOverlayDialog(Activity activity, float screenBrightness) {
		super(activity, R.style.OverlayDialog);
		
        WindowManager.LayoutParams params= getWindow().getAttributes();
        // This window type places the dialog above ordinary application windows.
        params.type=WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.dimAmount=0;
        params.width=0;
        params.height=0;
        params.gravity=Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // The two flags keep the window shown over the lock screen and let it take touches outside
        // its bounds.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                , 0x00ffffff
                );
        
        setOwnerActivity(activity);
        // Not cancelable, so the back key cannot dismiss it; only an explicit dismiss removes it.
        setCancelable(false);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Attributes are fetched again so the type, size and gravity set above are kept alongside
        // the brightness.
        wl.screenBrightness = screenBrightness;
        getWindow().setAttributes(wl);
	}
	
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // swallow every touch while locked
        return true;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(getContext());
        
        // Colour 0 is fully transparent.
        fl.setBackgroundColor(0);
        setContentView(fl);
    }
    
}
