package com.talnemex.tv5.data.interfaces;

/**
 * Marks data that describes playable media.
 */
public interface IMediaInfo {
}
