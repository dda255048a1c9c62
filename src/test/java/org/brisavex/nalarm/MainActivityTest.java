/*
 * Drives MainActivity as the home screen would and checks its settings screen both ways. Stored
 * autorun, color and speed values appear as the checkbox state and spinner positions. Changing the
 * controls writes the new values back through DBWorker. The start button launches
 * NetworkTestService.
 */
package org.brisavex.nalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application c = RuntimeEnvironment.getApplication();
  private final DBWorker db = new DBWorker();

  private MainActivity launch() {
    // Launching from the package's launcher intent, and asserting that it names MainActivity, also
    // checks that the manifest makes this activity the entry point.
    Intent home = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    return Robolectric.buildActivity(MainActivity.class, home).setup().get();
  }

  @Test
  public void opensWithStoredChoices() {
    db.writeSetting(c, "autorun", 1);
    db.writeSetting(c, "color", 2);
    db.writeSetting(c, "speed", 3);
    MainActivity a = launch();
    assertTrue(a.findViewById(R.id.adView) instanceof AdView);
    assertEquals("Start on boot", a.ch_autorun.getText().toString());
    assertTrue(a.ch_autorun.isChecked());
    // The color spinner has 3 choices and speed has 4; the selected positions equal the stored 2
    // and 3, so a stored value is the spinner position itself.
    assertEquals(3, a.sp_color.getCount());
    assertEquals(2, a.sp_color.getSelectedItemPosition());
    assertEquals(4, a.sp_speed.getCount());
    assertEquals(3, a.sp_speed.getSelectedItemPosition());
    assertEquals("Start", a.bt_start.getText().toString());
  }

  @Test
  public void controlsStoreChoices() {
    MainActivity a = launch();
    a.ch_autorun.performClick();
    assertEquals(1, db.getSetting("autorun", c));
    a.ch_autorun.performClick();
    // Checkbox clicks are stored at once, with no looper idling, and each click toggles the value:
    // 0 becomes 1, then 1 becomes 0.
    assertEquals(0, db.getSetting("autorun", c));
    a.sp_color.setSelection(1);
    a.sp_speed.setSelection(2);
    // Spinner selection callbacks are posted to the main looper, so the new positions reach the
    // database only after this idle.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, db.getSetting("color", c));
    assertEquals(2, db.getSetting("speed", c));
  }

  @Test
  public void startButtonStartsService() {
    launch().bt_start.performClick();
    Intent started = shadowOf(c).getNextStartedService();
    assertEquals(NetworkTestService.class.getName(), started.getComponent().getClassName());
  }
}
