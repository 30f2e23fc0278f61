/*
 * Trailer player that inherits ActivityPlayerPort, including its fixed orientation value.
 */
package com.talnemex.tv5.lebara.activities;

public class ActivityTrailer extends ActivityPlayerPort {
}
