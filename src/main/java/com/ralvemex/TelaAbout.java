package com.ralvemex;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, opened from the main menu.
 */
public class TelaAbout extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_screen);
	}
}
