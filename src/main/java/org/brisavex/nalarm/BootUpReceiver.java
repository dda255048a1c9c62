/*
 * Starts NetworkTestService at boot only when the "autorun" setting, written by MainActivity's
 * checkbox through DBWorker, reads exactly 1.
 */
package org.brisavex.nalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) 
  {
    DBWorker db = new DBWorker();
    if(db.getSetting ( "autorun",context)==1)
    {
      Intent i = new Intent(context, NetworkTestService.class);
      context.startService(i);
    }
  }
}
