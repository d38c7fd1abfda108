/*
 * Lets the user choose a question, or "Geral" for all, and enter a number, then checks the number
 * and opens the graph screen. The spinner is filled from TelaLoad.strNumQuestoes, and the number's
 * upper limit comes from TelaLoad.strNumRespostas. Results pass to the graph only through static
 * fields, which are set just before ViewGraph starts.
 */
package com.ralvemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TelaStats extends Activity {
	/**
	 * atualT is set by the OK button; this class only reads atualQ, and only to log it.
	 */
	static int atualT;
	static int atualQ;
	
	/**
	 * Label texts are copied from string resources at each accepted click.
	 */
	static String cor; 
	static String resp;
	static String leg1;
	static String leg2;
	static String ques;
	
	EditText numT;
	Spinner spinner2;
	Button ok1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats1);
		
        numT = (EditText) findViewById(R.id.studentIDstats);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        // Spinner click listener, Listener definido na class CustomOnItemSelectedListener.java
        
        // Spinner Drop down elements
        List<String> list2 = new ArrayList<String>();
        // Precondition: strNumQuestoes must hold a number. For "3" the list becomes Geral, 1, 2,
        // 3, so position n is question n and position 0 is Geral.
        Integer ques= Integer.parseInt(TelaLoad.strNumQuestoes);
        list2.add("Geral");
        for(int y = 1; y <= ques; y++){
        	list2.add(String.valueOf(y));
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        
        // Drop down layout style
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // attaching data adapter to spinner
        spinner2.setAdapter(dataAdapter2);
        
        
        addListenerOnSpinnerItemSelection();
        //Listener para o botao Ok1
        addListenerOnButton();
        
        final Button cancelbtn = (Button) findViewById(R.id.cancel); //Cancela e fecha essa activity
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TelaStats.this.finish();
			}
		});
	}

	public void addListenerOnSpinnerItemSelection() {
		
		spinner2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		
	}
	
	public void addListenerOnButton() {
		ok1 = (Button) findViewById(R.id.nokc);
		ok1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					atualT = Integer.parseInt(numT.getText().toString());
					
					Log.i("T", "PASSOU ESTATISTICA#####");
					// Upper limit is 2 to the power of answers minus 1: with 5 answers that is 16,
					// so 0 to 16 pass and 17 is rejected.
					int tipos = (int) Math.pow(2.0, Integer.parseInt(TelaLoad.strNumRespostas) - 1);
					if((atualT < 0) || (atualT > tipos) || (String.valueOf(atualT)==null)){	
			            Toast.makeText(getApplicationContext(), 
				        	getApplicationContext().getString(R.string.error5), 
							Toast.LENGTH_LONG).show();  
					}else{
						Log.i("T", String.valueOf(atualT));
						Log.i("Q", String.valueOf(atualQ));
						cor = getApplicationContext().getString(R.string.correct);
						resp= getApplicationContext().getString(R.string.answ);
						leg1= getApplicationContext().getString(R.string.leg1);
						leg2= getApplicationContext().getString(R.string.leg2);
						ques= getApplicationContext().getString(R.string.ques);
					
						Intent i3 = new Intent(TelaStats.this, ViewGraph.class);
	                	startActivity(i3);
					}
				}catch(Exception e)
				{
					// A blank or non-numeric entry lands here and shows the same error5 toast as
					// an out-of-range one.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), 
				        	getApplicationContext().getString(R.string.error5), 
							Toast.LENGTH_LONG).show();  
				}
			}
		});
		
		
	}
}
