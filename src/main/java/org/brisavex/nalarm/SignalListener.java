/*
 * Holds the latest telephony service state for NetworkTestService's poller; it starts at 0,
 * STATE_IN_SERVICE, so no alarm fires before the first callback.
 */
package org.brisavex.nalarm;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

public class SignalListener  extends PhoneStateListener 
{
  int simn=0;
  volatile int state=0;
  
  public SignalListener() 
  {
  }
  
  @Override
  public void onServiceStateChanged(ServiceState serviceState) 
  {
      super.onServiceStateChanged(serviceState);
      state=serviceState.getState();
  }
  
}
