/*
 * Pairs an int index with text; the one-argument constructor sets the text to an empty string
 * rather than null.
 */
package com.talnemex.tv.fragments;

class TextEntry {
    public int index = 0;
    public String text;

    public TextEntry(int index) {
	this.index = index;
	this.text = "";
    }

    public TextEntry(int index, String text) {
	this.index = index;
	this.text = text;
    }
}
