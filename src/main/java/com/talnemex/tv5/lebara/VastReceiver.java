/*
 * On each broadcast, builds a VastPage from the LibXmlExchange parser and stores it in that
 * parser's current request under the element name "vast".
 */
package com.talnemex.tv5.lebara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnemex.app.XmlExchangeManager;
import com.talnemex.tv.vast.VastPage;
import com.talnemex.xmlexchange.LibXmlExchange;

class VastReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    XmlExchangeManager manager = LibXmlExchange.getManager().getParser();
    manager.getCurrentRequest().putElement("vast", new VastPage(manager));
  }
}
