/*
 * Exercises DBWorker's integer settings through a real Robolectric SQLite database. It checks that
 * an unwritten name reads back as 0, that each name keeps its own value, and that the latest write
 * wins. It also checks that a read closes the cursor it opens.
 */
package org.brisavex.nalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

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
    // Speed is written a second time after color, so reading back 1 shows the later row replaced
    // the earlier 3 rather than the first match being kept.
    db.writeSetting(c, "speed", 1);
    assertEquals(1, db.getSetting("speed", c));
    assertEquals(2, db.getSetting("color", c));
  }

  @Test
  public void readClosesItsCursor() {
    List<Cursor> cursors = new ArrayList<>();
    Context c = new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override
      public SQLiteDatabase openOrCreateDatabase(
          String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The wrapped context hands DBWorker a database whose cursor factory records every cursor
        // it creates, so the test can inspect them after getSetting returns.
        return super.openOrCreateDatabase(name, mode, (db, driver, table, query) -> {
          Cursor cursor = new SQLiteCursor(driver, table, query);
          cursors.add(cursor);
          return cursor;
        });
      }
    };
    new DBWorker().writeSetting(c, "speed", 2);
    assertEquals(2, new DBWorker().getSetting("speed", c));
    // This is the first cursor made through this context; only a read made it here, and getSetting
    // must have closed it before returning 2.
    assertTrue(cursors.get(0).isClosed());
  }
}
