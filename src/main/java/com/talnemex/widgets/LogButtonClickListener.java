/*
 * Handles a press on one of the log panel's filter buttons. It clears the log text, sets
 * hud.filterId to this button's index, shows only this button as selected, and saves the index
 * under HUD_LOG_ID so that the next panel restores it.
 */
package com.talnemex.widgets;

import android.view.View;
import android.widget.Button;

import com.talnemex.utils.Preferences;

class LogButtonClickListener implements View.OnClickListener {
    private int buttonIndex;
    final HudLogPanel panel;

    LogButtonClickListener(HudLogPanel panel, int index) {
        this.panel = panel;
        buttonIndex = index;
    }

    @Override
    public void onClick(View v) {
        panel.hud.logView.setText("");
        panel.hud.filterId = buttonIndex;
        for (Button button : panel.logButtons) {
            button.setBackgroundResource(android.R.drawable.radiobutton_off_background);
        }
        panel.logButtons[buttonIndex].setBackgroundResource(android.R.drawable.radiobutton_on_background);

        Preferences.putInt("HUD_LOG_ID", buttonIndex);
    }
}
