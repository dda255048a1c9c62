/*
 * Cancels notification ids 1645 through 1654, which include the 1646 id of NetworkTestService's
 * alarm, then finishes at once; tapping that alarm opens this activity.
 */
package org.brisavex.nalarm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

public class ClosedActivity extends Activity 
{
  @Override
  public void onCreate(Bundle icicle) 
  {
    super.onCreate(icicle);
    NotificationManager notificationManager = (NotificationManager) this
        .getSystemService(Context.NOTIFICATION_SERVICE);
    for(int i=0;i<10;i++)
    {
      notificationManager.cancel(1645+i);
    }
    finish();
  }

}
