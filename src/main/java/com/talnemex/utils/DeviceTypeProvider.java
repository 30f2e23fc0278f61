/*
 * Interface for choosing a DeviceType from a Context.
 */
package com.talnemex.utils;

import android.content.Context;

public interface DeviceTypeProvider {

  public DeviceType getDeviceType(Context context);
}
