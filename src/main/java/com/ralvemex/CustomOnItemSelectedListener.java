package com.ralvemex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Spinner listener of TelaStats: position 0 ("Geral") selects the per-question chart (1000),
 * any other position is the question number whose answers are charted.
 */
public class CustomOnItemSelectedListener implements OnItemSelectedListener {

	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (pos == 0) {
			TelaStats.atualQ = 1000;
		} else {
			TelaStats.atualQ = pos;
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
