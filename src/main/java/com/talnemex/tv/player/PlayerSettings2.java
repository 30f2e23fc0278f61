/*
 * Settings type with no members; PlaybackOptions holds a reference to one.
 */
package com.talnemex.tv.player;

public class PlayerSettings2 {
}
