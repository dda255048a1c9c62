/*
 * Watches the phone's service state and raises a notification with a coloured blinking LED while
 * coverage is lost. onStart registers a SignalListener for service-state changes and starts a
 * thread that samples its state every 20 seconds, posting message 0 for lost or 1 for fine to the
 * handler. The handler shows or removes the notification on its own thread. b_show records whether
 * an alarm is up, so recovery cancels only after an alarm. A repeated start tears down the
 * previous listener and thread before creating new ones.
 */
package org.brisavex.nalarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class NetworkTestService extends Service {
  SignalListener signal_listener;
  TelephonyManager tel_manager;
  /** The polling thread of the latest start. One from an earlier start ends when this changes. */
  volatile Thread poller;
  boolean b_show=false;
  final String color="color";
  final String speed="speed";
  int simn=1;
  /**
   * Built without a Looper argument, so it handles messages on the thread that constructs the
   * service.
   */
  final Handler handler = new Handler(new Handler.Callback() 
  {
    public boolean handleMessage(Message msg)
    {
      if(msg.what==0)
      {
          // Cancelling first and then posting means every 20-second poll that sees a loss posts
          // the notification again.
          removeAlarm();
          b_show=true;
          showAlarm();   
        }
        if(msg.what==1&&b_show)
        {
          b_show=false;
          removeAlarm();
        }
      return true;
    }
  } );

  public IBinder onBind(Intent intent) 
  {
    return null;
  }
  
  public void onStart(Intent intent, int startId) 
  {
      super.onStart(intent, startId);
        Toast t1 = Toast.makeText(this, this.getString(R.string.listenstart), Toast.LENGTH_LONG);
        t1.show();
        // A new start replaces the listener and the polling thread of the one before.
        if(signal_listener!=null)
        {
          tel_manager.listen(signal_listener, PhoneStateListener.LISTEN_NONE);
          Thread old=poller;
          // The field is cleared before the interrupt so that the old thread, woken from its
          // sleep, finds its loop condition false and ends.
          poller=null;
          old.interrupt();
        }
        signal_listener=new SignalListener();
        tel_manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tel_manager.listen(signal_listener, PhoneStateListener.LISTEN_SERVICE_STATE);
        Thread t = new Thread(new Runnable() 
        {
          public void run() 
          {
            while(poller==Thread.currentThread()) 
            {
              // no service, but the radio is not switched off
              boolean b_lost=false;
              // Lost means neither in service nor powered off, so a switched-off radio raises no
              // alarm, while STATE_OUT_OF_SERVICE or STATE_EMERGENCY_ONLY does.
              b_lost=signal_listener.state!=ServiceState.STATE_IN_SERVICE;
              b_lost&=signal_listener.state!=ServiceState.STATE_POWER_OFF;
              if(b_lost)
            {handler.sendEmptyMessage(0);}
              else
             {handler.sendEmptyMessage(1);}
              try {
                Thread.sleep(20000);
              } catch (Exception e) {}
            }
          }
        });
        poller=t;
        t.start();
    }
  
  public void showAlarm() 
  {
    final DBWorker db=new DBWorker();
    int spd=db.getSetting (speed, this);
    int clr=db.getSetting (color, this);
    int sp1=100;
    int sp2=100;
    int cl=0xFFFFFFFF;
    // The stored spinner index picks the LED colour; an unset colour reads as 0 and gives red, and
    // an unknown index leaves white.
    switch (clr) {
    case 0:
      cl=0xFFFF0000;
      break;
    case 1:
      cl=0xFF00FF00;
      break;
    case 2:
      cl=0xFF0000FF;
      break;

    default:
      break;
    }
    // These values become ledOnMS and ledOffMS; index 3 and any unknown index both give 100 ms on
    // and 100 ms off.
    switch (spd) {
    case 0:
      sp1=500;
      sp2=4000;
      break;
    case 1:
      sp1=400;
      sp2=2000;
      break;
    case 2:
      sp1=300;
      sp2=700;
      break;
    case 3:
      sp1=100;
      sp2=100;
      break;

    default:
      break;
    }
    
  NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

  int icon = R.drawable.icon;
  CharSequence noti_text = this.getString (R.string.networkdown);
  long when = System.currentTimeMillis();

  Notification notification = new Notification(icon, noti_text, when);
  notification.ledARGB=cl;
// Assigning rather than OR-ing makes FLAG_SHOW_LIGHTS the only flag set.
notification.flags = Notification.FLAG_SHOW_LIGHTS;
  notification.ledOnMS=sp1;
  notification.ledOffMS=sp2;

  CharSequence contentTitle = this.getString (R.string.networkdown);
  CharSequence contentText = this.getString (R.string.inzone);
  
  Context context = getApplicationContext();
  Intent notificationIntent = new Intent(getApplicationContext (), ClosedActivity.class);

  PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0); 
  notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

  // With simn at 1 this is id 1646; removeAlarm cancels the same id, and ClosedActivity's range
  // covers it.
  int alarm_id = simn+1645; 
  notificationManager.notify(alarm_id, notification);
  }
  
  public void removeAlarm() 
  {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(1645+simn); 
  }
}
