/*
 * Runnable that, when run, reads the application's register-device URL and passes it to the
 * BaseApplication singleton's onDebugMessage.
 */
package com.talnemex.tv5.lebara;

import com.talnemex.baselib.app.BaseApplication;

class AppBaseInitTask
  implements Runnable
{
  final ApplicationLebara app;
  
  AppBaseInitTask(ApplicationLebara paramApplicationLebara)
  {
    app = paramApplicationLebara;
  }
  
  @Override
  public void run()
  {
    BaseApplication.getInstance().onDebugMessage(app.getRegisterDeviceUrl());
  }
}
