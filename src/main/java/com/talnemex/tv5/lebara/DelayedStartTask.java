/*
 * Runnable posted by AppInitializer.initSubsystems with a 3000 ms delay. When run, it reads the
 * application's current network type through NetworkStateReceiver and hands it once to the shared
 * NoInternetNotifier, giving the notifier a starting state.
 */
package com.talnemex.tv5.lebara;

import com.talnemex.baselib.recievers.NetworkStateReceiver;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.utils.NoInternetNotifier;

class DelayedStartTask
  implements Runnable
{
  final AppInitializer initializer;
  final NoInternetNotifier notifier;
  final TvApplication appContext;
  
  DelayedStartTask(AppInitializer initializer, NoInternetNotifier notifier, TvApplication application)
  {
    this.initializer = initializer;
    this.notifier = notifier;
    appContext = application;
  }
  
  @Override
  public void run()
  {
    int networkType = NetworkStateReceiver.getNetworkType(appContext);
    notifier.onNetworkStateChanged(networkType);
  }
}
