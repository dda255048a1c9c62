/*
 * Fills the settings from the optional -Dautorun, -Dcolor and -Dspeed properties. It then finds
 * the launcher activity through the package manager rather than by class, builds it fully with
 * setup(), and prints one text line per control. Values given are parsed with Integer.parseInt, so
 * a non-number stops the run before launch.
 */
package org.brisavex.nalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as the home screen would, and prints the settings
 * screen. -Dautorun, -Dcolor and -Dspeed store those choices with DBWorker first.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void launch() throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    for (String name : new String[] {"autorun", "color", "speed"}) {
      // A property that is not given is skipped, so that setting keeps whatever the database
      // already holds.
      if (System.getProperty(name) != null) {
        new DBWorker().writeSetting(c, name, Integer.parseInt(System.getProperty(name)));
      }
    }
    Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(c.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ResolveInfo launcher = c.getPackageManager().resolveActivity(home, 0);
    Activity a = Robolectric.buildActivity(
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), home).setup().get();
    System.out.println(a.getTitle());
    System.out.println(a.findViewById(R.id.adView).getClass().getName());
    CheckBox autorun = a.findViewById(R.id.ch_autorun);
    // A checked box prints as "[x]" and an unchecked one as "[ ]", followed by its label.
    System.out.println("[" + (autorun.isChecked() ? "x" : " ") + "] " + autorun.getText());
    // the label before each spinner, then its choices with the selected one marked
    for (int id : new int[] {R.id.sp_color, R.id.sp_speed}) {
      Spinner s = a.findViewById(id);
      ViewGroup parent = (ViewGroup) s.getParent();
      // The label is taken from the view just before the spinner in the same parent, so the layout
      // must keep each label TextView directly ahead of its spinner.
      System.out.println(((TextView) parent.getChildAt(parent.indexOfChild(s) - 1)).getText() + ":");
      for (int i = 0; i < s.getCount(); i++) {
        // The selected choice is marked " > " and the others get three spaces, so all choices line
        // up.
        System.out.println((i == s.getSelectedItemPosition() ? " > " : "   ") + s.getItemAtPosition(i));
      }
    }
    // The start button prints as its text in parentheses.
    System.out.println("(" + ((TextView) a.findViewById(R.id.bt_start)).getText() + ")");
  }
}
