/*
 * Settings screen: it loads the layout and an ad banner, fills the color and speed spinners from
 * array resources, shows the stored autorun, speed and color values, and writes each later change
 * back through DBWorker. The start button launches NetworkTestService, which reads the speed and
 * color values each time it posts an alarm. Spinner positions are stored as they are, so the saved
 * number is the list index.
 */
package org.brisavex.nalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends Activity implements View.OnClickListener {
  /**
   * Refers to this activity so the anonymous listeners can pass it to DBWorker as the Context.
   */
  MainActivity ma;
  final String autorun="autorun";
  final String color="color";
  final String speed="speed";
  Button bt_start;
  CheckBox ch_autorun;
  Spinner sp_color;
  Spinner sp_speed;
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        ma=this;
        final DBWorker db=new DBWorker();
        setContentView(R.layout.main);
        
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());

        bt_start = this.findViewById(R.id.bt_start);
        bt_start.setOnClickListener(this);
        
        
        sp_color = this.findViewById(R.id.sp_color);
        sp_speed = this.findViewById(R.id.sp_speed);
        
        ch_autorun = this.findViewById(R.id.ch_autorun);
        
        ArrayAdapter<CharSequence> cl_adapter = ArrayAdapter.createFromResource(
                this, R.array.colors, android.R.layout.simple_spinner_item);
        cl_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_color.setAdapter(cl_adapter);
        
        ArrayAdapter<CharSequence> sp_adapter = ArrayAdapter.createFromResource(
                this, R.array.speeds, android.R.layout.simple_spinner_item);
        sp_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_speed.setAdapter(sp_adapter);
        
        // A stored value other than 0 or 1 leaves the checkbox at its layout default; the setting
        // is read twice here, which opens the database twice.
        if(db.getSetting (autorun, this)==0)
        {ch_autorun.setChecked (false);}
        else
          if(db.getSetting (autorun, this)==1)
          {ch_autorun.setChecked (true);}
        
        // With nothing stored, getSetting returns 0, so both spinners start at their first entry.
        int spd=db.getSetting (speed, this);
        sp_speed.setSelection (spd);
        int clr=db.getSetting (color, this);
        sp_color.setSelection (clr);
        
        ch_autorun.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() 
        {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
              // Each toggle appends a row; checked stores 1, the value BootUpReceiver requires
              // before it starts the service at boot.
              db.writeSetting (ma, autorun, isChecked?1:0);
            }
        });
        
        sp_speed.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() 
        {
          public void onItemSelected(android.widget.AdapterView<?> parent,
                  android.view.View view, int position, long rowId) 
          {
              // The position is the speed index that NetworkTestService maps to LED timings, e.g.
              // 0 gives 500 ms on and 4000 ms off.
              db.writeSetting (ma, speed, position);  
            }

          public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });
        
        sp_color.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() 
        {
          public void onItemSelected(android.widget.AdapterView<?> parent,
                  android.view.View view, int position, long rowId) 
          {
              // The position is the color index: 0, 1 and 2 give red, green and blue LEDs, and any
              // other index gives white.
              db.writeSetting (ma, color, position);  
            }

          public void onNothingSelected(android.widget.AdapterView<?> parent) {}
        });
        
    }

    public void onClick(android.view.View v) 
    {
      final int id = v.getId();
      switch (id) {
      case R.id.bt_start:
        Intent i = new Intent(this, NetworkTestService.class); //start network test
        this.startService(i);
        break;
      }
    }
}
