/*
 * Lets the user load a project by name, see its question, answer and test counts, and go on to
 * statistics or to the camera. Counts and the project name live in static fields, so they survive
 * between visits and other screens such as TelaStats read them. Each load replaces the shared
 * Tela1.projetoAtual, and Projeto.confirm afterwards decides whether the load counts as found. The
 * counts must be filled by a load before the stats or answer-key buttons can work.
 */
package com.ralvemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class TelaLoad extends Activity {
	static String arqui;
	/**
	 * Copied from TelaNew.nomePr once, when this class is first loaded; later loads overwrite it.
	 */
	static String nome2 = TelaNew.nomePr;
	/**
	 * These stay null until a project is loaded, and they are kept as text because the views and
	 * TelaStats read them as strings.
	 */
	static String strNumQuestoes=null;
	static String strNumRespostas=null;
	static String strCountTest=null;
	static File imageFile;
	static boolean teste;
	static String[] linha = new String[3];
	
	File file;
	Uri imageUri;
	
	static String ETConteudo;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_tela);

		final Intent intent = getIntent();
		Bundle params = intent.getExtras();
		final EditText nomepr= (EditText) findViewById(R.id.nome2);
		final TextView numques= (TextView) findViewById(R.id.ques2);
		final TextView numresp= (TextView) findViewById(R.id.res2);
		final TextView numatual= (TextView) findViewById(R.id.atu2);
		
		final Button sts = (Button) findViewById(R.id.stats); //tornado visivel quando o projeto e lido corretamente
		
		// A name comes from TelaNew, the camera or Corrigir; the main menu's empty name keeps the
		// current project, and the screen shows whatever counts the statics still hold.
		if (params != null && !"".equals(params.getString("nomeb"))){ 
			// The same key is put by TelaNew before it starts this screen.
			nome2 = params.getString("nomeb");
			if(nome2 != null){
				Tela1.projetoAtual = new Projeto(nome2); //Carrega o projeto
				strNumQuestoes = Integer.toString(Tela1.projetoAtual.numQuestoes);
				strNumRespostas= Integer.toString(Tela1.projetoAtual.numRespostas);
				strCountTest= Integer.toString(Tela1.projetoAtual.numProvas);
			}
			nomepr.setText(nome2); //Mostra o nome do Projeto
			numques.setText(strNumQuestoes);
			numresp.setText(strNumRespostas);
			numatual.setText(strCountTest);
		}
		// Without a new name, these checks refill the views from an earlier load, and a null count
		// leaves its view unchanged.
		if(strNumQuestoes!=null){
			numques.setText(strNumQuestoes);
		}
		if(strNumRespostas!=null){
			numresp.setText(strNumRespostas);
		}
		if(strCountTest!=null){
			numatual.setText(strCountTest);
		}
		// Stats open only after a confirmed load, since TelaStats parses strNumQuestoes and
		// strNumRespostas; any exception shows the same not-found toast.
		sts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					if(Projeto.confirm){
			            Intent i = new Intent(TelaLoad.this,TelaStats.class);
			            startActivity(i);
					}
		            else{
		            	Toast.makeText(getApplicationContext(), 
					        	getApplicationContext().getString(R.string.prnf), 
								Toast.LENGTH_LONG).show();
		            }
				}
				catch (Exception e) {
					Toast.makeText(getApplicationContext(), 
				        	getApplicationContext().getString(R.string.prnf), 
							Toast.LENGTH_LONG).show(); 
				}
				
			}
		});
		
		final Button irbtn = (Button) findViewById(R.id.ir); //carrega projeto e os dados para variaveis locais
		irbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nome2 = nomepr.getText().toString();
				
				// Hides the keyboard so the toast and the refreshed counts stay visible.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nomepr.getWindowToken(), 0);
				
				try{
					if(nome2 != null){
						try{
				    	
					        // The new Projeto replaces the shared current project even when the
					        // load is not confirmed.
					        Tela1.projetoAtual = new Projeto( nome2); //Carrega o projeto
					        if(Projeto.confirm){
					        	Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.loaded), Toast.LENGTH_LONG).show();
					        	sts.setVisibility(View.VISIBLE);
					        }
					        else{
					        	Toast.makeText(getApplicationContext(), 
							        	getApplicationContext().getString(R.string.prnf), 
										Toast.LENGTH_LONG).show();
					        }
					        // The counts are refreshed whether or not confirm is true, so an
					        // unconfirmed load shows whatever the new Projeto holds.
					        strNumQuestoes = Integer.toString(Tela1.projetoAtual.numQuestoes);
				    		strNumRespostas= Integer.toString(Tela1.projetoAtual.numRespostas);
				    		strCountTest = Integer.toString(Tela1.projetoAtual.numProvas);
						    numques.setText(strNumQuestoes);
						    numresp.setText(strNumRespostas);
						    numatual.setText(strCountTest);
						
						}
					    catch (Exception e) {
					    	Toast.makeText(getApplicationContext(), 
									getApplicationContext().getString(R.string.prnf), 
									Toast.LENGTH_LONG).show();  
					    }
					}
					else{
						Log.i("botao IR ", "ERRO: Nomo do Projeto não preenchido!!!");
					}
	            }catch (Exception e) {}
			}
		});
		
		final Button contbtn = (Button) findViewById(R.id.cont2); //Abre a camera para corrigir as provas
		contbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// teste is true here and false for the answer-key button, which is how the two
					// camera launches differ.
					teste = true;
					Intent i = new Intent(TelaLoad.this, AndroidCamera.class);
	                startActivity(i);
	                
	                // Finishing keeps this screen out of the back stack while the camera runs.
	                finish();
			}
		});
		
		final Button cancelbtn = (Button) findViewById(R.id.cancel2); //Cancela e fecha essa activity
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TelaLoad.this.finish();
			}
		});
		final Button gabbtn = (Button) findViewById(R.id.gab2); //Tira foto do Gabarito
		gabbtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					teste = false;
					Log.i("Gabarito", String.valueOf(teste));
					// Throws if no project has been loaded yet, because strCountTest is then null;
					// the click then ends before the camera starts.
					int x=Integer.parseInt(strCountTest);
					strCountTest=String.valueOf(0);
					Intent i1 = new Intent(TelaLoad.this, AndroidCamera.class);
	                startActivity(i1);
	                strCountTest=String.valueOf(x);
	                finish();//fim da activity
			}
		});
	}
	
	
}
