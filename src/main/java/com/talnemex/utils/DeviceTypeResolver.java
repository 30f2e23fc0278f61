/*
 * Chooses DeviceType(1) or DeviceType(0) for the running device. One specific Build.DEVICE value
 * and extra-large screen layouts give 1, and small or normal layouts give 0. Large layouts are
 * decided by the raw user agent.
 */
package com.talnemex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

final class DeviceTypeResolver implements DeviceTypeProvider {

  @Override
  public DeviceType getDeviceType(Context context) {
    DeviceType result = null;
    if (TextUtils.equals(Build.DEVICE, "GT-P1000")) {
      result = new DeviceType(1);
    } else {
      // The mask keeps only the screen size bits of screenLayout, so the comparisons below ignore
      // the other layout flags.
      int deviceGroup = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
      if (deviceGroup >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
        result = new DeviceType(1);
      } else if (deviceGroup == Configuration.SCREENLAYOUT_SIZE_LARGE) {
        // A large screen layout may belong to a tablet or a phone, so check the user agent
        UserAgent agent = UserAgent.getInstance(context);
        String data = agent.getRawUserAgent();
        // The match needs "Mobile" followed by a space. An empty or missing user agent counts as a
        // non-match and gives 1.
        if (TextUtils.isEmpty(data) || !data.contains("Mobile ")) {
          result = new DeviceType(1);
        } else {
          result = new DeviceType(0);
        }
      } else {
        result = new DeviceType(0);
      }
    }
    return result;
  }
}
