/*
 * Main menu screen with buttons to create a project (TelaNew), load one (TelaLoad), show the about
 * screen (TelaAbout), or close the menu. It also holds static fields and a static check that
 * external storage is mounted.
 */
package com.ralvemex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Tela1 extends Activity {

	static Projeto projetoAtual = null;	
	static String strStudentID;
	static String strCountTest;
	static String strNumQuestoes, strNumRespostas;
		
	//checa se existe o cartao de memoria como partição externa
    public static boolean verificaSD() {
        boolean sdCheck = false;
        String state = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
             //check we have at least read access
        	sdCheck = true;
        } else if (android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
             //we can read the External Storage...
        }
        return sdCheck;
   }	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Button newbtn = (Button) findViewById(R.id.nokc);
		newbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If TelaNew cannot be started, the exception is printed, an erro1 toast is shown,
				// and the menu stays open.
				try {
		             Intent i = new Intent(Tela1.this, TelaNew.class);
		             startActivity(i);
						}
	            catch(Exception e) {
	            	e.printStackTrace();
	            	Toast.makeText(getApplicationContext(),
	            			getApplicationContext().getString(R.string.erro1),
	            			Toast.LENGTH_LONG).show();
	            	} 
			}
		});		
		
		Button loadbtn = (Button) findViewById(R.id.button2);
		loadbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The load screen is the only one opened with extras: a bundle holding the nomeb
				// key, the same key PhotoView reads.
				try { 
					//funciona como um buffer de comunicacao entre telas
					Intent i = new Intent(Tela1.this, TelaLoad.class);
			        Bundle params = new Bundle();
			        params.putString("nomeb", "");
			        i.putExtras(params);
		            startActivity(i);
						}
	            catch(Exception e) {
	            	e.printStackTrace();
	            	Toast.makeText(getApplicationContext(),
	            			getApplicationContext().getString(R.string.erro1),
	            			Toast.LENGTH_LONG).show();
	            	}
			}
		});
				
		Button exitbtn = (Button) findViewById(R.id.button3);
		exitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this activity.
				finish();
			}
		});
		
		Button aboutbtn = (Button) findViewById(R.id.button4);
		aboutbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	             // Unlike the two buttons above, an exception here is not caught.
	             Intent i = new Intent(Tela1.this, TelaAbout.class);
	             startActivity(i);
			}
		});
	}	
}
