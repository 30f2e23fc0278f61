/*
 * Tablet variant of SettingsActivity; it inherits all behaviour unchanged.
 */
package com.talnemex.tv5.lebara.activities;

public class ActivitySettingsTablet extends SettingsActivity {
}
