/*
 * Checks that NetworkTestService raises and clears its "network down" notification as the faked
 * phone coverage changes. Each start hands the service a start command, waits for its poller
 * thread to post a result to the handler, then drains the main looper so the result is acted on.
 * Stored color and speed positions select the notification's LED colour and blink times. A later
 * start must stop the earlier poller and listener, and tapping the alarm must dismiss it.
 */
package org.brisavex.nalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final DBWorker db = new DBWorker();

  private void coverage(int state) {
    ServiceState s = new ServiceState();
    s.setState(state);
    // Coverage is faked through Robolectric's shadow TelephonyManager, which the service's checks
    // then read.
    shadowOf(app.getSystemService(TelephonyManager.class)).setServiceState(s);
  }

  /** Starts the service, or starts it again, and handles its first check. */
  private void start(ServiceController<NetworkTestService> service, int startId)
      throws InterruptedException {
    NetworkTestService s = service.startCommand(0, startId).get();
    // The poller runs on its own thread, so this waits at most 500 × 10 ms = 5 s for it to post
    // message 0 or 1; the idle below then runs that message.
    for (int i = 0; i < 500 && !s.handler.hasMessages(0) && !s.handler.hasMessages(1); i++) {
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Notification alarm() {
    // The service posts its alarm under notification id 1646; null here means no alarm is showing.
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1646);
  }

  @Test
  public void alarmWhileCoverageIsLost() throws InterruptedException {
    db.writeSetting(app, "color", 1);
    db.writeSetting(app, "speed", 2);
    coverage(ServiceState.STATE_OUT_OF_SERVICE);
    ServiceController<NetworkTestService> service =
        Robolectric.buildService(NetworkTestService.class).create();
    start(service, 1);
    assertEquals(app.getString(R.string.listenstart), ShadowToast.getTextOfLatestToast());
    Notification n = alarm();
    assertEquals(app.getString(R.string.networkdown), shadowOf(n).getContentTitle().toString());
    assertEquals(app.getString(R.string.inzone), shadowOf(n).getContentText().toString());
    // Color position 1 gives green, and speed position 2 gives 300 ms on and 700 ms off, matching
    // the tables in ledFollowsStoredPositions.
    assertEquals(0xFF00FF00, n.ledARGB);
    assertEquals(300, n.ledOnMS);
    assertEquals(700, n.ledOffMS);

    coverage(ServiceState.STATE_IN_SERVICE);
    // Starting again while coverage is back re-checks the network, and that check removes the
    // alarm.
    start(service, 2);
    assertNull(alarm());
  }

  @Test
  public void newStartReplacesListenerAndPoller() throws InterruptedException {
    coverage(ServiceState.STATE_IN_SERVICE);
    ServiceController<NetworkTestService> service =
        Robolectric.buildService(NetworkTestService.class).create();
    start(service, 1);
    SignalListener listener = service.get().signal_listener;
    Thread poller = service.get().poller;
    start(service, 2);
    // The first start's poller must end once a second start replaces it; join waits up to 1 s.
    poller.join(1000);
    assertFalse(poller.isAlive());
    coverage(ServiceState.STATE_OUT_OF_SERVICE);
    // The old listener still holds IN_SERVICE after coverage drops, which shows it no longer
    // receives state changes.
    assertEquals(ServiceState.STATE_IN_SERVICE, listener.state);
  }

  @Test
  public void noAlarmWithRadioOff() throws InterruptedException {
    coverage(ServiceState.STATE_POWER_OFF);
    start(Robolectric.buildService(NetworkTestService.class).create(), 1);
    // An out-of-service state raises the alarm, but a powered-off radio does not.
    assertNull(alarm());
  }

  @Test
  public void ledFollowsStoredPositions() {
    NetworkTestService s = Robolectric.buildService(NetworkTestService.class).create().get();
    int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF};
    // Speed positions 3 and 4 both blink 100/100. Color has only four entries, so Math.min maps
    // position 4 to white, the same as position 3.
    int[][] times = {{500, 4000}, {400, 2000}, {300, 700}, {100, 100}, {100, 100}};
    for (int position = 0; position < times.length; position++) {
      db.writeSetting(app, "color", position);
      db.writeSetting(app, "speed", position);
      s.showAlarm();
      assertEquals(colors[Math.min(position, 3)], alarm().ledARGB);
      assertEquals(times[position][0], alarm().ledOnMS);
      assertEquals(times[position][1], alarm().ledOffMS);
    }
  }

  @Test
  public void tapOnAlarmClearsIt() throws InterruptedException {
    coverage(ServiceState.STATE_OUT_OF_SERVICE);
    start(Robolectric.buildService(NetworkTestService.class).create(), 1);
    // The alarm's tap intent opens ClosedActivity. Merely creating that activity cancels the
    // notification and finishes it.
    Intent tap = shadowOf(alarm().contentIntent).getSavedIntent();
    assertEquals(ClosedActivity.class.getName(), tap.getComponent().getClassName());
    Activity closed = Robolectric.buildActivity(ClosedActivity.class, tap).create().get();
    assertNull(alarm());
    assertTrue(closed.isFinishing());
  }
}
