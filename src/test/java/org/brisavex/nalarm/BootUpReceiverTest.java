/*
 * Checks that a boot-completed broadcast starts NetworkTestService only once the stored autorun
 * setting is exactly 1. The three boots run in order against the same stored settings: first with
 * nothing stored, then with 0, then with 1.
 */
package org.brisavex.nalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private Intent boot() {
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // The receiver runs from the main looper, so the looper must be drained before asking which
    // service, if any, was started.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app).getNextStartedService();
  }

  @Test
  public void startsServiceOnlyWhenAutorunIsOne() {
    assertNull(boot());
    new DBWorker().writeSetting(app, "autorun", 0);
    assertNull(boot());
    new DBWorker().writeSetting(app, "autorun", 1);
    assertEquals(NetworkTestService.class.getName(), boot().getComponent().getClassName());
  }
}
