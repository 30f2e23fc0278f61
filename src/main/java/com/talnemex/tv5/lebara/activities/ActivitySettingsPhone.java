/*
 * Phone variant of SettingsActivity; it inherits all behaviour unchanged.
 */
package com.talnemex.tv5.lebara.activities;

public class ActivitySettingsPhone extends SettingsActivity {
}
