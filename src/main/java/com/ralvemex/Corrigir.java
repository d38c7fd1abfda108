/*
 * Turns a scanned answer sheet into a 0/1 grid and then either stores it as an answer template or
 * grades it against one. matriciar() reads temporary.jpg from the project folder, cleans it, and
 * samples 20x20 pixel cells into matrizRespostas[question][option]; it reads the test type from
 * the binary marks in the last column. When TelaLoad.teste is false, it writes the grid as a
 * template image and CSV named by that type. When it is true, corrigir() loads the template CSV
 * for the type and a per-type tally CSV into mR, then scores each question, paints the outcome
 * onto temporary.jpg and shows it. The OK button hands a record line to Tela1.projetoAtual and mR
 * to Projeto.gravarGab, can save a screenshot, and returns to TelaLoad. onCreate must size the
 * static arrays before matriciar runs, and corrigir depends on the typeTest that matriciar sets.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.highgui.Highgui;
import org.opencv.imgproc.Imgproc;

/**
 * The static block loads the OpenCV native library when the class loads, before any Mat is created
 * in this activity.
 */
public class Corrigir extends Activity {  
	static { OpenCVLoader.initDebug(); }

static String nomeProjeto;
/**
 * numques and numres are copied from TelaLoad's counts in onCreate. linhas and colunas are set to
 * options+2 and questions+2 by both processing methods.
 */
static int numques,numres,atual,colunas,linhas;
/**
 * These arrays are sized each time Corrigir opens, from TelaLoad's counts, with one border cell
 * on each side.
 */
static int[][] matrizRespostas;
static int[][] matrizTemplate;
/**
 * These are reset by corrigir at the start of each grading and are read by the OK button when it
 * builds the record line.
 */
static int typeTest,questoesErradas,questoesInvalidas,questoesCorretas;
/**
 * Holds one letter per question (index question-1), filled by corrigir and joined into the saved
 * record.
 */
static String[] ansLine;
/**
 * This is filled when the activity object is built, before onCreate, so TelaLoad's counts must
 * already be set by then. Each row is a question and each column an option tally. Column numres+1
 * counts invalid answers and column numres+2 counts correct ones, and the values are stored as
 * strings read from the results CSV.
 */
String [][] mR = new String[Integer.parseInt(TelaLoad.strNumQuestoes)+2][Integer.parseInt(TelaLoad.strNumRespostas)+3];
static double pontuacaoFinal;
/**
 * Set true only when corrigir reaches its end without an exception. The OK button writes the test
 * record only while it is true.
 */
static boolean done;
/**
 * fileR is the per-type tally file that corrigir opens. The OK handler later deletes it before mR
 * is written out again.
 */
static File  fileTemporary = null,fileR;
RelativeLayout L1;
/**
 * Index 0 stands for a blank or invalid answer, and indexes 1 to 8 give option letters, so option
 * k is recorded as lett[k].
 */
static String [] lett= {"O","A","B","C","D","E","F","G","H"};

   // Called when the activity is first created. 
   @Override
   public void onCreate(Bundle savedInstanceState) {   
	   Log.i("Toast", "aqui1");
	  	      super.onCreate(savedInstanceState);   
	  	      setContentView(R.layout.corrigir);
	  	        Intent intent = getIntent();
	  		    Bundle params = intent.getExtras();
	  		    // Without extras, no image is processed and the arrays stay unsized, but both
	  		    // buttons are still wired.
	  		    if(params!=null){
	  		        nomeProjeto = params.getString("nomeb"); 
	  		     numques = Integer.parseInt(TelaLoad.strNumQuestoes); 
	  		   numres = Integer.parseInt(TelaLoad.strNumRespostas); 
	  		   // Each dimension gets one border cell on each side, so real questions sit at
	  		   // 1..numques and real options at 1..numres.
	  		   matrizRespostas = new int[numques+2][numres+2];
	  		   matrizTemplate = new int[numques+2][numres+2];
	  		   ansLine = new String[numques];
	  		  atual = params.getInt("atual"); 
	  		// This has to run before corrigir because it sets typeTest, which picks the template
	  		// and tally files.
	  		matriciar(); 
	  		EditText studentIDEdit = (EditText)findViewById(R.id.studentID);
		  	TextView studentIDText = (TextView)findViewById(R.id.textViewStudentID);
	  		// teste selects grading mode: the student ID field is shown and the sheet is graded at
	  		// once. Otherwise only the template is stored.
	  		if (TelaLoad.teste){
	  			studentIDEdit.setVisibility(View.VISIBLE);
	  			studentIDText.setVisibility(View.VISIBLE);
	  			corrigir();
	  		}else{
			  	studentIDEdit.setVisibility(View.INVISIBLE);
			  	studentIDText.setVisibility(View.INVISIBLE);
	  		}
	  		}
	  	   
	  	   
	  	 // The cancel button goes back to TelaLoad without saving anything.
	  	 Button nokk = (Button)findViewById(R.id.nokc);
	  	   nokk.setOnClickListener(new View.OnClickListener() {

	  		   public void onClick(View v) {

	  		   Intent i = new Intent(Corrigir.this, TelaLoad.class); 
	  		   Bundle params = new Bundle();
	  	       params.putString("nomeb", TelaLoad.nome2); 
	  	   i.putExtras(params);


	  		     startActivity(i);
	  		     finish();

	  		   }
	  		 });
	  	   
	  	   
	    Button okk = (Button)findViewById(R.id.okc);
	  	   okk.setOnClickListener(new View.OnClickListener() {

	  		   public void onClick(View v) {
	  			   
  // A record is written only in grading mode and only after a successful grading.
  if (TelaLoad.teste && done){
	 			try{
	 		  	EditText studentIDEdit = (EditText)findViewById(R.id.studentID);
	 		  	
	 		  	// If the ID field is empty or not numeric, the parse fails silently and the ID
	 		  	// saved is 0.
	 		  	int studentRegistration = 0;
	 		  	try{
	 				  	
	 				studentRegistration =  Integer.parseInt(studentIDEdit.getText().toString());
	 
	 		  	}catch(Exception e){
	 		  	}
	 		  String  load=""+TelaLoad.strNumQuestoes+","+TelaLoad.strNumRespostas+","+(Integer.parseInt(TelaLoad.strCountTest)+1)+"\n";
 			  // Record layout: test number (stored count+1), student ID, type, invalid, wrong,
 			  // correct, score, then "Ans: " followed by one letter per question. With 3 questions
 			  // answered A, blank and C, the tail reads "Ans: ,A,O,C".
 			  load=""+(Integer.parseInt(TelaLoad.strCountTest)+1)+","+studentRegistration+","+typeTest+","+questoesInvalidas+","+questoesErradas+","+questoesCorretas+","+pontuacaoFinal+","+"Ans: ";
 			  				
 			  for (int r=0;r<ansLine.length;r++){
 				 load=load.concat(",");
 				 load=load.concat(ansLine[r]); 
 				Log.i("ex", load);
 			  }
 			
 			 load=load.concat("\n");
			  	Log.i("ex", load);
	 					    
			  			// Any exception in building or writing the record is swallowed, and the
			  			// flow continues to the screenshot and the return to TelaLoad.
			  			Tela1.projetoAtual.gravarTeste(load);//Calls Project method gravarTeste(line)
			  			Projeto.gravarGab(mR,typeTest);
			  	}catch(Exception e){
			  		}
	 			
	 }
	 			
		  // When the project's salvarCorrecoes flag is 1, the whole root view is captured through
		  // its drawing cache and saved as test_<count+1>_imgCorrect.png.
		  if (Tela1.projetoAtual.salvarCorrecoes==1)	{ /*GRAVAR IMG*/
			  		L1 = (RelativeLayout) findViewById(R.id.rel1);
			  		View v1 = L1.getRootView();
		        	v1.setDrawingCacheEnabled(true);
		          	Bitmap bm = v1.getDrawingCache();
	 		         
	 			    File fileImgCorrect = new File(Environment.getExternalStorageDirectory()+File.separator+"MCTest"+File.separator+TelaLoad.nome2+File.separator+"test_"+(Integer.parseInt(TelaLoad.strCountTest)+1)+"_imgCorrect.png");
	 			    try {
	 				FileOutputStream out = new FileOutputStream(fileImgCorrect);
	 				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
	 				out.flush();
	 				out.close();
			  		// In grading mode, the tally file read by corrigir is deleted here and mR is
			  		// written again. Failures are only logged.
			  		if (TelaLoad.teste==true){
			  								/*DELETE FILES*/
			  					try{
			  						fileR.delete();
			  		
			  						Projeto.gravarGab(mR,typeTest);//Gab
			  		
			  						Log.i("Del", "EXTERMINATED");
			  					}catch(Exception e){
			  						Log.i("Del", "Doctor!");
			  					}					
			  			}
			  		
	 			    } catch (FileNotFoundException e) {
	 				e.printStackTrace();
	 			    } catch (IOException e) {
	 				e.printStackTrace();
	 				}
		  		
		  			}			  		

	 		  	/*RETURN TO PROJECT*/
	 		    Intent i = new Intent(Corrigir.this, TelaLoad.class); 
	 		    Bundle params = new Bundle();
	 	        params.putString("nomeb", nomeProjeto); 
	 	        i.putExtras(params);

	 		    startActivity(i);
	 		    finish();

	 		  }
	 		 });
	} 
   
   	   
   /**
    * Each cell is taken as a 20x20 pixel square at x = question*20 and y = option*20. The image
    * must therefore be at least (numques+2)*20 wide and (numres+2)*20 tall, or creating the submat
    * fails.
    */
   public void matriciar(){
	   linhas=numres+2; 
	   colunas=numques+2;
	   fileTemporary = new File(Environment.getExternalStorageDirectory()+File.separator+"MCTest"+File.separator+nomeProjeto+File.separator+"temporary.jpg");
	   Mat imgIn = Highgui.imread(fileTemporary.getAbsolutePath());
	   Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3));
	   Mat imgRespostas=imgIn.clone();//cria imagem para trabalhar
	   File Dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MCTest/" + nomeProjeto);
	   // Closing and then opening with a 3x3 rectangle first fills small gaps inside marks and
	   // then removes isolated specks.
	   Imgproc.morphologyEx(imgRespostas, imgRespostas, Imgproc.MORPH_CLOSE, element);
	   Imgproc.morphologyEx(imgRespostas, imgRespostas, Imgproc.MORPH_OPEN, element);	   
	   // The cleaned image replaces temporary.jpg, so corrigir later reads and paints on this
	   // cleaned version.
	   Highgui.imwrite(fileTemporary.getAbsolutePath(), imgRespostas);//cria template para comparar dps
	   String tipo="test";
	//1ST: GET THE MATRIX	   
	   for(int i=0; i<Integer.parseInt(TelaLoad.strNumQuestoes)+2; i++){
		   for(int j=0; j<Integer.parseInt(TelaLoad.strNumRespostas)+2; j++){
			    // i walks along x (questions, including both border columns) and j walks along y
			    // (options, including both border rows).
			    Rect roi = new Rect(i*20, j*20, 20, 20);			    
		        Mat sq = new Mat(imgRespostas, roi);
		        Mat mm = new Mat();
		        // Only channel 0 is counted, so the decision depends on that single channel of the
		        // loaded image.
		        Core.extractChannel(sq, mm, 0);
		        int bl=Core.countNonZero(mm);
	        	Log.i("SQ","sq "+i+"/"+j+": "+bl);
		        // A cell holds 400 pixels and becomes 1 when at least 280 of them are nonzero. A
		        // count of 300 gives 1 and a count of 279 gives 0.
		        if (bl<280){
		        	matrizRespostas[i][j]=0;
		       } else{
		    	   matrizRespostas[i][j]=1;
		    	   
		       }
			   
		   }
		   
	   }
	   
	   // The type of the test is encoded in binary in the last column
	   int tipoZ [] = new int [Integer.parseInt(TelaLoad.strNumRespostas)-1];
	   typeTest=0;
	   for (int tt=0;tt<tipoZ.length;tt++){
		   Log.i("(Math.pow(2, (i-1)))", ""+(Math.pow(2,tt)));
		   Log.i("mr", ""+matrizRespostas[Integer.parseInt(TelaLoad.strNumQuestoes)+1][tt+1]+"");
		   // Bits come from column numques+1, rows 1..numres-1, with row tt+1 weighted 2^tt. With
		   // numres=5 there are 4 bits, so marks in rows 1 and 3 give type 1+4=5.
		   tipoZ[tt] = (int) (matrizRespostas[Integer.parseInt(TelaLoad.strNumQuestoes)+1][tt+1]*(Math.pow(2,(tt))));
		   typeTest=typeTest+tipoZ[tt];
	   }

	   // Template mode. Every marked cell, border cells included, is filled red. Inner cells then
	   // get a white outline, and the marked inner cells are refilled blue.
	   if(TelaLoad.teste==false){
	   /*FILENAME AND MATRIX BIT IF TEMPLATE */
		   tipo="template";
		   Toast.makeText(getApplicationContext(), getApplication().getString(R.string.svdtemp), Toast.LENGTH_LONG).show();
		   /*DRAW RED RECT*/
		   for(int i=0; i<Integer.parseInt(TelaLoad.strNumQuestoes)+2; i++){
			   Point[] pts2 = new Point[4];
			   for(int j=0; j<Integer.parseInt(TelaLoad.strNumRespostas)+2;j++){
				   if (matrizRespostas[i][j]==1){
					    pts2[0] = new Point(i*20,j*20);//ponto inicial
						pts2[1] = new Point(i*20+20, j*20);
					    pts2[2] = new Point(i*20+20, j*20+20);
					    pts2[3] = new Point(i*20,  j*20+20);
					    Imgproc.rectangle(imgIn, pts2[0],pts2[2],new Scalar(0,0,255),-1);//Red Rect
				   }
			
	//	2ND: DRAW THROUGH RECTS		
			   	if ((i>=1) && (i<(Integer.parseInt(TelaLoad.strNumQuestoes)+1))){
					   if ((j>=1) && (j<(Integer.parseInt(TelaLoad.strNumRespostas)+1))){
						    pts2[0] = new Point(i*20,j*20);//ponto inicial						   
							pts2[1] = new Point(i*20+20, j*20);
						    pts2[2] = new Point(i*20+20, j*20+20);
						    pts2[3] = new Point(i*20,  j*20+20);
						    Imgproc.rectangle(imgIn, pts2[0],pts2[2],new Scalar(255,255,255),1);//White SQRT								
		           /*DRAW BLUE RECTANGLE*/
					       if (matrizRespostas[i][j]==1){
						    pts2[0] = new Point(i*20,j*20);//ponto inicial						   
							pts2[1] = new Point(i*20+20, j*20);
						    pts2[2] = new Point(i*20+20, j*20+20);
						    pts2[3] = new Point(i*20,  j*20+20);
						    Imgproc.rectangle(imgIn, pts2[0],pts2[2],new Scalar(255,0,0),-1);//Blue Rect								
					       }
					       }
			   	}
			   }
			   // The image is written again after each column pass, so the last write holds the
			   // complete drawing as template_<type>.jpg.
			   File file = new File(Dir.getPath()+ File.separator+tipo+"_"+typeTest+".jpg");
			   String name = file.getAbsolutePath();
			   Highgui.imwrite(name, imgIn);
		   }
	   }
	   if(TelaLoad.teste==false){
			  /*Nomeia arquivo do template de forma adequada*/
			    File fileCSV = new File(Dir.getPath()+ File.separator+tipo+"_"+typeTest+".csv");
	   //Gravar csv do template:
				  /*MATRIX OUT*/
				  BufferedWriter bw=null;	
				  // Only the type is passed to this overload; the grid itself goes to the CSV
				  // below.
				  Projeto.gravarGab(typeTest);
				  try {
				// false means any earlier template CSV for this type is overwritten.
				bw = new BufferedWriter(new FileWriter(fileCSV,false));
				} catch (IOException e1) {
				e1.printStackTrace();
				} 
				  StringBuffer strRespostas = new StringBuffer();
				  // The grid is written transposed: one line per option row (numres+2 lines), each
				  // with columns 0..numques followed by a comma. With numques=2, a row looks like
				  // "0,1,0,"; String.split drops the trailing empty field on reading.
				  for (int j=0; j<Integer.parseInt(TelaLoad.strNumRespostas)+2; j++){
						  for (int i=0; i<Integer.parseInt(TelaLoad.strNumQuestoes)+1; i++){
							  strRespostas.append(matrizRespostas[i][j]);
							if (i<Integer.parseInt(TelaLoad.strNumQuestoes)+1){strRespostas.append(",");}
						  }
						  strRespostas.append("\n");
					  }
				  
				  try {
					bw.write(strRespostas.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				  try {
					  
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
		  
	   }
	   
	   
		String exibir = ""+getApplication().getString(R.string.tempType)+typeTest;
	   TextView tv=(TextView)findViewById(R.id.texto);
	   tv.setText(exibir);
		   
		   
		   /*IMG TEMPLATE*/
	File f3 = new File(Dir.getPath()+ File.separator+"template_"+typeTest+".jpg");
	ImageView showImg = (ImageView)findViewById(R.id.photo2);
       Uri imageUri2 = Uri.fromFile(f3);
	
	       Uri selectedImage2 = imageUri2; 
	       try {
	           Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage2));
	           showImg.setImageBitmap(bm);
	       }
	       catch (Exception e) {
			// Reached when the image file cannot be opened or decoded.
			Toast.makeText(this, getApplication().getString(R.string.error3),Toast.LENGTH_SHORT).show();
	       }	   
   }
   public void corrigir(){
	   linhas=numres+2; 
	   colunas=numques+2;
	   Log.i("Toast", "começo");
	   int [][] gab =  new int[Integer.parseInt(TelaLoad.strNumQuestoes)+2][Integer.parseInt(TelaLoad.strNumRespostas)+2];
		   File Dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MCTest/" + nomeProjeto);
			try{					
			File f3 = new File(Environment.getExternalStorageDirectory()+File.separator+"MCTest"+File.separator+nomeProjeto+File.separator+"template_"+typeTest+".jpg");
			// This is the cleaned scan written by matriciar. Every painting step below draws on
			// this same Mat.
			Mat m1 = Highgui.imread(new File(Environment.getExternalStorageDirectory()+File.separator+"MCTest"+File.separator+nomeProjeto+File.separator+"temporary.jpg").getAbsolutePath());
	//CARREGA GAB
			Mat m12 = m1;
			// If this type has no template CSV, FileReader throws. The outer catch then shows
			// error4 and leaves done false.
			File fileff = new File(Environment.getExternalStorageDirectory()+File.separator+"MCTest"+File.separator+nomeProjeto+File.separator+"template_"+typeTest+".csv");
				BufferedReader dataBR = new BufferedReader(new FileReader(fileff));
				String line = null;
				int linecounter=0;
			    String [] value;  
				
					while((line = dataBR.readLine()) != null){
						value = line.split(",");
						for (int i=0; i<value.length; i++){
								// CSV field i becomes question i, and line number becomes option
								// row, mirroring the transposed layout that matriciar writes.
								gab[i][linecounter] = Integer.parseInt(value[i]);										
							}
						linecounter++;
					}
					dataBR.close();//fim gab
	 /*CARREGA ARQUIVO DE RESULTADOS*/
				
					fileR = new File(Environment.getExternalStorageDirectory()+File.separator+"MCTest"+File.separator+nomeProjeto+File.separator+"Result"+File.separator+nomeProjeto+typeTest+".csv");
				
					// The tally file must exist, and its cells must be numeric wherever they are
					// incremented below. Otherwise a parse error aborts the whole grading through
					// the outer catch.
					BufferedReader dataBRr = new BufferedReader(new FileReader(fileR));
					String lineR = null;
					int linecounterR=0;
				    String [] valueR;  
					while((lineR = dataBRr.readLine()) != null){
					valueR = lineR.split(",");
					for (int k=0; k<valueR.length; k++){
							mR[k][linecounterR] = valueR[k];
									
						}
					linecounterR++;
					}
					dataBRr.close();
	 /*--------------------------*/
				
					mR[0][0]="Ques";
					// The score and counters are reset here, so a failed run leaves no partial
					// values from an earlier sheet.
					pontuacaoFinal=0;
					questoesErradas=0;
					questoesInvalidas=0;
					questoesCorretas=0;
					double pontuacaoTotal=0; 
					for (int ii=1; ii<Integer.parseInt(TelaLoad.strNumQuestoes)+1; ii++){
						    Point[] pts2 = new Point[4];
						    // Each question is worth 1 point, plus 0.5 when the template marks
						    // that question's row numres+1. For example, 10 questions with 2 such
						    // marks give a total of 11.0.
						    pontuacaoTotal= pontuacaoTotal + 1.00d;//1 Ponto por questao
						    if (gab[ii][Integer.parseInt(TelaLoad.strNumRespostas)+1]==1){
						    	pontuacaoTotal = pontuacaoTotal + 0.50d; //Ou 0,5 por questao impossivel
						    }		   
							int count=0,countGab=0,acertos=0;

							for (int jj=1; jj<Integer.parseInt(TelaLoad.strNumRespostas)+1; jj++ ){/*CONTA ACERTOS E RASURAS*/									
	/*PINTA UM QUADRADO BRANCO*/
									if((ii>=1) && (ii<(Integer.parseInt(TelaLoad.strNumQuestoes)+1))){
										if ((jj>=1) && (jj<(Integer.parseInt(TelaLoad.strNumRespostas)+1))){
											    pts2[0] = new Point(ii*20,jj*20);//ponto inicial						   
												pts2[1] = new Point(ii*20+20, jj*20);
											    pts2[2] = new Point(ii*20+20, jj*20+20);
											    pts2[3] = new Point(ii*20,  jj*20+20);
											    Imgproc.rectangle(m12, pts2[0],pts2[2],new Scalar(255,255,255),1);//White SQR
										}
										   }
									// count is the number of options marked on the scan, countGab
									// the number marked on the template, and acertos the number of
									// options marked on both.
									if (matrizRespostas[ii][jj]!=0)count++;/*count sets the number of lines marked on answers*/
									if(gab[ii][jj]!=0)countGab++;
									if(gab[ii][jj]==1&&matrizRespostas[ii][jj]==gab[ii][jj])acertos++;/*acertos sets the number of lines right on answers*/
								}//jj fim das respostas
	/********************************/
								if ((countGab==1)&&(count==1)){
								    for (int k=1; k<=Integer.parseInt(TelaLoad.strNumRespostas); k++ ){/*ENCONTRA A OPÇÃO MARCADA*/
								    	if (matrizRespostas[ii][k]==1){
											ansLine[ii-1]=lett[k];
											int su = Integer.parseInt(mR[ii][k]);
											mR[ii][k]=""+(su+1);/*SOMA 1 PARA QUEM MARCOU ESSA OPÇÃO*/
											break;
								    	}									
									}
									
								}else{
									ansLine[ii-1]=lett[0];
									mR[ii][(Integer.parseInt(TelaLoad.strNumRespostas)+1)]=""+(Integer.parseInt(mR[ii][Integer.parseInt(TelaLoad.strNumRespostas)+1])+1);/*SOMA 1 PARA QUEM MARCOU INVALIDA*/
									Log.i("Ler4",mR[ii][(Integer.parseInt(TelaLoad.strNumRespostas)+1)]+"");
								}
								
				/*SE CONTABILIZADA COMO ACERTO*/
								if ((countGab==1)&&(acertos==1)&&(count==1)){
									questoesCorretas++;
									pontuacaoFinal=pontuacaoFinal+1.00d;//Um ponto para cada acerto na questao
									int s = Integer.parseInt(mR[ii][(Integer.parseInt(TelaLoad.strNumRespostas)+2)]);
									mR[ii][(Integer.parseInt(TelaLoad.strNumRespostas)+2)] = ""+(s+1);
									if (gab[ii][Integer.parseInt(TelaLoad.strNumRespostas)+1]==1){
										pontuacaoFinal=pontuacaoFinal+0.50d; //Ou 0,5 por questao impossivel
										// The magenta fill covers the cell in row numres+1, from y
										// = numres*20+20 to numres*20+40.
										pts2[0] = new Point(ii*20,Integer.parseInt(TelaLoad.strNumRespostas)*20+20);//ponto inicial						   
										pts2[1] = new Point(ii*20+20, ii*20);
									    pts2[2] = new Point(ii*20+20, (Integer.parseInt(TelaLoad.strNumRespostas)*20)+20+20);
									    pts2[3] = new Point(ii*20,  ii*20+20);									
					       			    Imgproc.rectangle(m12, pts2[0],pts2[2],new Scalar(255,0,255),-1);//Magenta Rect								
									    Highgui.imwrite(fileTemporary.getAbsolutePath(), m12);
								    }
								}else{
									questoesErradas++;
								}
	/*Questão invalida, se count==0 ou count>1:	 */
								if (count>1 || count==0){
									questoesInvalidas++;
										pts2[0] = new Point(ii*20,20);//ponto inicial						   
										pts2[1] = new Point(ii*20+20, ii*20);
									    pts2[2] = new Point(ii*20+20, Integer.parseInt(TelaLoad.strNumRespostas)*20+20);
									    pts2[3] = new Point(ii*20,  ii*20+20);									   
									
					       			    Imgproc.rectangle(m12, pts2[0],pts2[2],new Scalar(0,255,255),3);//Yellow Rect								

					       			    Highgui.imwrite(fileTemporary.getAbsolutePath(), m12);
								}	

	/*Compara resposta assinalada x gabarito:	 */

								count=0;/*sets 0 to recount background for testing and checks*/

						// count grows as marks are found, so the red and green checks fire only on
						// the first marked option. With marks at options 2 and 4 and the template
						// at 4, option 2 is painted red and option 4 is not painted green.
						for (int jj=1; jj<Integer.parseInt(TelaLoad.strNumRespostas)+1; jj++){
							 if (matrizRespostas[ii][jj]!=0)count++;      
							 
	/*PINTA UM QUADRADINHO VERMELHO*/ 	
						            if (matrizRespostas[ii][jj]==1 && gab[ii][jj]==0 && count==1){
		           						//if completa - > errou
						            	pts2[0] = new Point(ii*20,jj*20);//ponto inicial						   
										pts2[1] = new Point(ii*20+20, jj*20);
									    pts2[2] = new Point(ii*20+20, jj*20+20);
									    pts2[3] = new Point(ii*20,  jj*20+20);
								       			    Imgproc.rectangle(m12, pts2[0],pts2[2],new Scalar(0,0,255),-1);//Red Rect								
								       			    Highgui.imwrite(fileTemporary.getAbsolutePath(), m12);
	
		           							}
	/*PINTA UM QUADRADINHO AZUL COMO CORRECAO
	 * OPÇÃO CORRETA*/
											if (matrizRespostas[ii][jj]==0 && gab[ii][jj]==1) {
												 	pts2[0] = new Point(ii*20,jj*20);//ponto inicial						   
														pts2[1] = new Point(ii*20+20, jj*20);
													    pts2[2] = new Point(ii*20+20, jj*20+20);
													    pts2[3] = new Point(ii*20,  jj*20+20);
												    Imgproc.rectangle(m12, pts2[0],pts2[2],new Scalar(255,0,0),-1);//Blue Rect
												    Highgui.imwrite(fileTemporary.getAbsolutePath(), m12);
											}
	 /*PINTA UM QUADRADINHO VERDE SE ACERTOU O RISCO*/
									if (matrizRespostas[ii][jj]==1 && gab[ii][jj]==1 && (count==1)){
											 pts2[0] = new Point(ii*20,jj*20);//ponto inicial						   
												pts2[1] = new Point(ii*20+20, jj*20);
											    pts2[2] = new Point(ii*20+20, jj*20+20);
											    pts2[3] = new Point(ii*20,  jj*20+20);								       			    
											    Imgproc.rectangle(m12, pts2[0],pts2[2],new Scalar(0,255,0),-1);//Green Rect								
									       			    Highgui.imwrite(fileTemporary.getAbsolutePath(), m12);
									
									}
									
						    }//fim respostas

						}
						// The percent is rounded to at most two decimals. For example, 8.5 / 11.0
						// shows as 77.27.
						DecimalFormat df = new DecimalFormat("##.##");
						String xf =  df.format(100d*(pontuacaoFinal/pontuacaoTotal));
						String exibir = ""+getApplication().getString(R.string.testnumber)+": "+(Integer.parseInt(TelaLoad.strCountTest)+1)+" / "
										+getApplication().getString(R.string.type)+": "+typeTest
										+getApplication().getString(R.string.correct)+questoesCorretas+
										getApplication().getString(R.string.wrong)+questoesErradas+
										getApplication().getString(R.string.invalid)+questoesInvalidas+
										getApplication().getString(R.string.ponts)+pontuacaoFinal+" / "+pontuacaoTotal+" ("+xf+" %)";

						TextView tv=(TextView)findViewById(R.id.texto);//escrever aqui formatado
						tv.setText(exibir);
						 atual=(Integer.parseInt(TelaLoad.strCountTest)+1);
						Toast.makeText(getApplicationContext(), "Prova n. "+atual+" SALVA!", Toast.LENGTH_SHORT).show();

					   
					   // This is the scan painted above, saved back to temporary.jpg after each
					   // draw.
					   File f4 = new File(Dir.getPath()+ File.separator+"temporary"+".jpg");   
					     ImageView showImg2 = (ImageView)findViewById(R.id.photo2);
				       Uri imageUri2 = Uri.fromFile(f4);
					
					       Uri selectedImage2 = imageUri2; 
					       try {
					           Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage2));
					           showImg2.setImageBitmap(bm);
					           
					           
					       }
					       catch (Exception e) {
								Toast.makeText(this, getApplication().getString(R.string.error3),Toast.LENGTH_SHORT).show();
					       }	   
					       // This is reached only after every step above has succeeded, which is
					       // what allows the OK button to save the record.
					       done=true;
					    	return; 
	}catch(Exception e){
			Toast.makeText(getApplicationContext(), getApplication().getString(R.string.error4), Toast.LENGTH_LONG).show();
			       done=false;
	   }
   }
}
