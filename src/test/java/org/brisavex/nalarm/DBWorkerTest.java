package org.brisavex.nalarm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBWorkerTest {
  @Test
  public void unwrittenNameReadsZeroAndNewestWriteWins() {
    Context c = RuntimeEnvironment.getApplication();
    DBWorker db = new DBWorker();
    assertEquals(0, db.getSetting("speed", c));
    db.writeSetting(c, "speed", 3);
    db.writeSetting(c, "color", 2);
    db.writeSetting(c, "speed", 1);
    assertEquals(1, db.getSetting("speed", c));
    assertEquals(2, db.getSetting("color", c));
  }
}
