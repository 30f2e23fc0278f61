package com.talnemex.tv5.lebara;

import android.content.Context;

import com.talnemex.utils.DeviceType;
import com.talnemex.utils.DeviceTypeProvider;

/**
 * Set as the DeviceType provider in AppInitializer.initSubsystems. It decides from the current
 * configuration only.
 */
class DeviceTypeResolver
  implements DeviceTypeProvider
{
  final AppInitializer initializer;
  
  DeviceTypeResolver(AppInitializer paramAppInitializer)
  {
    initializer = paramAppInitializer;
  }
  
  // Type 1 (tablet) when the smallest screen width is at least 600dp, else type 0
  @Override
  public DeviceType getDeviceType(Context paramContext)
  {
    // smallestScreenWidthDp does not change with rotation, so a device keeps the same type in both
    // orientations.
    if (paramContext.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
      return new DeviceType(1);
    }
    return new DeviceType(0);
  }
}
