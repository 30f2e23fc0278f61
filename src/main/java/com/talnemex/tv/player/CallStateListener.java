/*
 * Phone call-state listener that calls hide on the HUD as soon as a call starts ringing.
 */
package com.talnemex.tv.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

  final HUD hud;

  CallStateListener(HUD hud) {
    this.hud = hud;
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    switch (state) {
      // Only ringing is acted on; the superclass still receives every state.
      case TelephonyManager.CALL_STATE_RINGING:
        hud.hide();
        break;
    }
    super.onCallStateChanged(state, incomingNumber);
  }

}
