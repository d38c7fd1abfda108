/*
 * Collects a new project's name, question count, answer count and a save-corrections choice,
 * builds it as the shared current project and tries to save it. It then opens TelaLoad with the
 * name, whether or not the save worked, so the counts are loaded there. Bad or empty number fields
 * stop the whole step with a toast and keep this screen open.
 */
package com.ralvemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class TelaNew extends Activity {
	int numQuestoes;
	int numRespostas;
	/**
	 * Static, so it stays readable after this screen closes; TelaLoad copies it when that class is
	 * first loaded.
	 */
	static String nomePr = null;
	Bitmap bitmap = null;
	String arquivo;
	File file;
	Context context;
	ImageView showImg;
	Uri imageUri;
	static File imageFile;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nova_tela);
		
		final Button savebtn = (Button) findViewById(R.id.btnSave);
		savebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final EditText questionsNumber= (EditText)findViewById(R.id.numQues);
				final EditText answersNumber= (EditText)findViewById(R.id.numResp);
				final EditText projectName= (EditText)findViewById(R.id.nomePr);
				final CheckBox checkSalvarCorrecoes = (CheckBox) findViewById(R.id.checkBoxSalvarCorrecoes);

				projectName.requestFocus();
				try {
					// Abaixo estao os atributos do objeto projeto atual
					nomePr = projectName.getText().toString();			// Get the project's name 
					// parseInt throws on empty or non-numeric text, e.g. "" or "5a", which jumps
					// to the catch before any project is made.
					int questionsN = Integer.parseInt(questionsNumber.getText().toString());// Get the number of questions 
					int answersN = Integer.parseInt(answersNumber.getText().toString());	// Get the number of possible answers 
					// The checkbox is stored as 1 when checked and 0 otherwise.
					int salvaCorrecoes = 0;
					if(checkSalvarCorrecoes.isChecked()){
						salvaCorrecoes = 1;
					}
					int countTest=0;									// start counting the tests from 0 
				
					Tela1.projetoAtual = new Projeto(questionsN, answersN, countTest, salvaCorrecoes, nomePr);
				
					// The && skips gravarProjeto when the SD check fails, so nothing is written
					// then.
					if ((Tela1.verificaSD() == true) && (Tela1.projetoAtual.gravarProjeto())){
						myToast(getApplicationContext().getString(R.string.svd) + Tela1.projetoAtual.nomeProjeto);
					} else {
						myToast(getApplicationContext().getString(R.string.badSD));
					}
					Intent i = new Intent(TelaNew.this, TelaLoad.class);
					Bundle params = new Bundle();
					params.putString("nomeb", nomePr);
					i.putExtras(params);
					startActivity(i);
					// Finishing here means Back from TelaLoad does not return to this form.
					finish();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), 
						getApplicationContext().getString(R.string.incomp), Toast.LENGTH_SHORT).show();
				}
			}
		});
		final Button cancelbtn = (Button) findViewById(R.id.btnCancel);
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TelaNew.this.finish();
			}
		});
	}

	private void myToast(String aContent) {
		Toast.makeText(TelaNew.this, aContent, Toast.LENGTH_SHORT).show(); 
	}
}
