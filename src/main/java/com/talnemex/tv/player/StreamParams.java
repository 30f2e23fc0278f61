/*
 * Read-only access to a stream's duration, current position and a bundle of extra parameters.
 */
package com.talnemex.tv.player;

import android.os.Bundle;

public interface StreamParams {

  int getDuration();

  int getCurrentPosition();

  Bundle getParams();

}
