/*
 * Adds nothing to GifDecoder and decodes exactly as the base class does.
 */
package com.talnemex.utils;

public class SimpleGifDecoder extends GifDecoder{

}
