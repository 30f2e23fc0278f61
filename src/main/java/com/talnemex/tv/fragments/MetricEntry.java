/*
 * Pairs a text label and a StatType with an int value, all set together by the constructor.
 */
package com.talnemex.tv.fragments;

import com.talnemex.tv.player.StatType;

class MetricEntry {
    String label;
    StatType type;
    int value = 0;

    public MetricEntry(String label, StatType type, int value) {
	this.label = label;
	this.type = type;
	this.value = value;
    }
}
