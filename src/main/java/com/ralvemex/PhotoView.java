/*
 * Shows the photo just taken for a project and lets the user send it for correction or go back to
 * the camera. onCreate takes the project name from the "nomeb" extra, loads the project's header
 * values into static fields, and decodes temporary.jpg from the project folder into the ImageView.
 * corr passes the name and the header values to Corrigir and closes this screen. The cancel button
 * reopens AndroidCamera and also closes this screen.
 */
package com.ralvemex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/*
 * Classe relacionada a tela que mostra a ultima foto tirada
 * e permite envia-la para correcao ou voltar para a camera.
 */
public class PhotoView extends Activity{

	ImageView showImg;
	Uri imageUri;
	
	/**
	 * These are static, so they keep their values across instances: the project name and the first
	 * three comma-separated header fields, all kept as strings.
	 */
	static String nome3, ques3, res3, atu3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view);

		Intent it = getIntent();
        Bundle params = it.getExtras();
        
        // Without extras, nome3 keeps whatever an earlier instance stored and the header is not
        // reread.
        if(params != null){
        	nome3 = params.getString("nomeb");
        	lerArquivo(); //carrega as informacoes do projeto do sistema de arquivos
        }
        
		// The photo is read from <external storage>/MCTest/<nome3>/temporary.jpg.
		File file = new File(Environment.getExternalStorageDirectory() + File.separator
				+ "MCTest" + File.separator + nome3 + File.separator + 
					 "temporary.jpg");
		showImg = (ImageView) findViewById(R.id.photo1);
		imageUri = Uri.fromFile(file);

		Uri selectedImage = imageUri;
        // If opening the stream fails, for example because the file is missing, an error3 toast is
        // shown and the view stays empty. Data that cannot be decoded gives a null bitmap without
        // throwing.
        try {
            Bitmap bm = BitmapFactory.decodeStream(
            		getContentResolver().openInputStream(selectedImage));
            // setting image on image view using Bitmap
            showImg.setImageBitmap(bm);
        } catch (Exception e) {
              Toast.makeText(this, getString(R.string.error3), Toast.LENGTH_SHORT).show();
        }
		
		
		Button f = (Button) findViewById(R.id.btnFTP);
		f.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View  v) {
				corr();
				}
			});
		
		Button c = (Button) findViewById(R.id.cancelar);
		c.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View  v) {
				// A new camera activity is started and this one is finished, so Back does not
				// return to the photo.
				Intent intent = new Intent(PhotoView.this, AndroidCamera.class);
		        startActivity(intent);
				finish();
				}
			});
	}
		
	/**
	 * Forwards the project under the keys nomeb, questoes, resp and atual, then finishes this
	 * screen.
	 */
	public void corr(){
		Intent i = new Intent(this, Corrigir.class);
        Bundle params = new Bundle();
        params.putString("nomeb", nome3);
        params.putString("questoes", ques3);
        params.putString("resp",res3);
        params.putString("atual", atu3);
        i.putExtras(params);
				 
		startActivity(i);
		finish();
	}
	
	/**
	 * Replaces the file's content with "q,r,a". For example, 10, 5 and 3 give "10,5,3". The toast
	 * appears before the bytes are written.
	 */
	void gravarArquivo(String n, int q, int r, int a){
		try { 
			String x = String.valueOf(q) + "," + String.valueOf(r) + "," + 
					String.valueOf(a);
			File f = new File(Environment.getExternalStorageDirectory() 
					+ File.separator + "MCTest" + File.separator + n + ".csv");
			FileOutputStream o = new FileOutputStream(f);
			Toast.makeText(this, "Projeto Salvo", Toast.LENGTH_SHORT).show();
			Log.i("PROJETO:", "Salvo!");
			o.write(x.getBytes());
			o.flush();
			o.close();
		        
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
			} catch (IOException e) { 
				e.printStackTrace(); 
				} 
		}
	
	/**
	 * Reads the first line of MCTest/<TelaLoad.nome2>.csv and splits it on a literal comma. A
	 * header of "10,5,3,1" gives ques3=10, res3=5 and atu3=3, and the fourth field is ignored. A
	 * missing file, an empty file (readLine returns null) or fewer than three fields all end in
	 * the prnf toast. Fields assigned before the failure keep their new values.
	 */
	private void lerArquivo(){

		try { 
	        File Dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MCTest/");
			File f2 = new File(Dir.getPath() + File.separator + TelaLoad.nome2 + ".csv");
			BufferedReader br = new BufferedReader(new FileReader(f2));
			String word2 = br.readLine();
			br.close();
			String[] conteudo = word2.split(Pattern.quote(","));
			ques3 = conteudo[0];
			res3 = conteudo[1];
			atu3 = conteudo[2];
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.prnf),
					Toast.LENGTH_LONG).show();
		}
	}	

}
