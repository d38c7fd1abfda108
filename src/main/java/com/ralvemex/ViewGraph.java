/*
 * Shows a DataGraph view built on the application context as the whole screen, replacing the
 * stats_tela3 layout set just before.
 */
package com.ralvemex;

import android.app.Activity;
import android.os.Bundle;

public class ViewGraph extends Activity {

   @Override
   public void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);
	  setContentView(R.layout.stats_tela3);
      DataGraph mView = new DataGraph(this.getApplicationContext()); 
      setContentView(mView); //define o DataGraph como contentview
   }
}
