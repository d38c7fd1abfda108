/*
 * Holds a project's settings (question count, answer count, corrected-test count and a save flag)
 * and stores them under MCTest on external storage. In <name>.csv, the first line is the header
 * "questions,answers,tests,save", the second holds the column titles, and each further line is one
 * corrected test. gravarProjeto creates the file and its folders, lerArquivo reloads the header,
 * and gravarTeste raises the test count and appends a row. The gravarGab methods write per-test
 * tables under Result, sized by the TelaLoad string fields. headerCVS is static, so every instance
 * shares the header most recently built.
 */
package com.ralvemex;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Pattern;

/*
 * Classe que armazena as informacoes dos projetos salvos no sistema de arquivos
 */
public class Projeto {
	
	/**
	 * Reset to false at the start of every lerArquivo and set to true only after all four fields
	 * parse. Because it is static, it reflects the latest read by any instance.
	 */
	static boolean confirm = false;
	static String headerCVS = null; //armazena o header do projeto salvo no arquivos
	int numQuestoes, numRespostas, numProvas;
	int studentID = 0;
	int salvarCorrecoes = 0;
	String nomeProjeto = null;
	String pathProjeto = null;
		
	// inicia o objeto Projeto a partir da gravacao dessas informacoes no sistema de arquivos
	public Projeto(int Nques, int Nresp, int NumeroIni, int salvar, String nomeProj) {
		numQuestoes = Nques;
		numRespostas = Nresp;
		numProvas = NumeroIni;
		salvarCorrecoes = salvar;
		nomeProjeto = nomeProj;
		pathProjeto = Environment.getExternalStorageDirectory() + File.separator
				+ "MCTest" + File.separator + nomeProj;
		setHeaderCVS(String.valueOf(Nques) + "," + String.valueOf(Nresp) + "," 
				+ String.valueOf(NumeroIni) + "," + String.valueOf(salvar));
		Log.i("Classe Projeto ","construtor 5 args OK");	
	}

	public Projeto(String nomeProj) {
		nomeProjeto = nomeProj;
		pathProjeto = Environment.getExternalStorageDirectory() + File.separator
				+ "MCTest" + File.separator + nomeProj;
		// If the read fails, the counts stay 0 and the header becomes "0,0,0,0". The confirm flag
		// tells callers which case happened.
		lerArquivo();
		setHeaderCVS(String.valueOf(numQuestoes) + "," + String.valueOf(numRespostas) + "," 
				+ String.valueOf(numProvas) + "," + String.valueOf(salvarCorrecoes));
		Log.i("Classe Projeto ","construtor 1 arg OK");	
		
	}
	
	//le um projeto do sistema de arquivos, para lidar com um objato projeto
	public void lerArquivo() {
		confirm = false;
		try { 
			File f2 = new File(pathProjeto + ".csv");
			BufferedReader br = new BufferedReader(new FileReader(f2));
			String word2 = br.readLine();
			br.close();
			// Fewer than four fields or a non-numeric field throws, and the exception is
			// swallowed. Fields parsed before the failure keep their new values.
			String[] conteudo = word2.split(Pattern.quote(","));
			numQuestoes = Integer.parseInt(conteudo[0]);
			numRespostas = Integer.parseInt(conteudo[1]);
			numProvas = Integer.parseInt(conteudo[2]);
			salvarCorrecoes = Integer.parseInt(conteudo[3]);			
			Log.i("Classe Projeto ","lerArquivo OK");	
			confirm = true;
		}
		catch (Exception e) {
			
		}
	}
	
	//atualiza o arquivo CVS das correcoes do projeto
	public boolean gravarTeste(String line) {
		try {
			// Rereading the file makes the increment start from the stored count. If the read
			// fails, the count in memory is used instead.
			lerArquivo(); //para atualizar o numero de testes corrigidos
			numProvas++;
			setHeaderCVS(String.valueOf(numQuestoes) + "," + String.valueOf(numRespostas) + "," 
					+ String.valueOf(numProvas) + "," + String.valueOf(salvarCorrecoes));
			
			String line2;
			BufferedReader br = new BufferedReader(
					new FileReader(pathProjeto + ".csv"));			
			BufferedWriter bw = new BufferedWriter(
					new FileWriter(pathProjeto + "_aux.csv"));
			int counter = 0;
			while ((line2 = br.readLine()) != null) {
				// Only the first line is replaced by the new header, so "20,5,3,1" becomes
				// "20,5,4,1". Every other line is copied unchanged.
				if(counter < 1){
					bw.write(getHeaderCVS());
					bw.newLine();
				}
				else {
					bw.write(line2);
					bw.newLine();
				}
				counter++;				
			}
			// The new row is written without a trailing newline. The copy back adds a newline
			// after every line, including this one.
			bw.write(line);
			br.close();
			bw.flush();
			bw.close();
			// The temporary _aux file is copied back over the main CSV and then deleted.
			br = new BufferedReader(new FileReader(pathProjeto + "_aux.csv"));
			bw = new BufferedWriter(new FileWriter(pathProjeto + ".csv"));
			while ((line2 = br.readLine()) != null) {
				bw.write(line2);
				bw.newLine();
			}
			br.close();
			File file = new File(pathProjeto + "_aux.csv");
			file.delete();
			bw.flush();
			bw.close();
			Log.i("Classe Projeto ","gravarTeste OK");
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//cria os arquivos e pastas necessarios no sistema de arquivos para o projeto
	public boolean gravarProjeto() {
		try {
		    try {		         
		         new File(pathProjeto).mkdirs();
		         File f = new File(pathProjeto + ".csv");
		         FileOutputStream o = new FileOutputStream(f);
		         // The titles line starts with a newline so that it follows the header. With 3
		         // questions it ends in "Ques:, 1, 2, 3".
		         String s = "\nNumero, ID, Tipo, Invalidas, Erradas, Corretas, Final, Ques:";
		         for(int i = 0; i < numQuestoes; i++){
		        	 s = s + ", " + (i+1);
		         }
		         // This writes the static header. If it is still null, the NullPointerException is
		         // caught by the outer catch and the method returns false.
		         o.write(headerCVS.getBytes());
		         o.write(s.getBytes());
	             o.flush();
		         o.close();
		         File folder = new File(pathProjeto);
		         String pathResult = Environment.getExternalStorageDirectory() + File.separator + "MCTest" + 
		        		 File.separator + nomeProjeto + File.separator + "Result";
		         File folderResult = new File(pathResult);
		         boolean success = false, success1 = false;
		         if (!folder.exists()) {
		           success = folder.mkdirs();
		         }
		         // The Result subfolder holds the per-test tables written by gravarGab.
		         if (!folderResult.exists()) {
			           success1 = folderResult.mkdirs();
			         }
		         Log.i("Classe Projeto ","gravarProjeto OK");
		         return true;
		       
		        
		    }catch(FileNotFoundException e){ e.printStackTrace(); }
		    catch(IOException e){ e.printStackTrace(); }
		} catch (Exception e) {
		              System.out.println(e.toString());
		          }
		return false;
	}

	public String getHeaderCVS() {
		return headerCVS;
	}

	public void setHeaderCVS(String headerCVS) {
		this.headerCVS = headerCVS;
	}
	

	/**
	 * Writes MCTest/<nome2>/Result/<nome2><t>.csv filled with zeros. It has a Ques row of question
	 * numbers, one row per answer letter, an O row for invalid answers and a C row for partial
	 * answers. For 2 questions and 2 answers the rows are "Ques, 1, 2", "A,0,0", "B,0,0", "O,0,0"
	 * and "C,0,0".
	 */
	public static void gravarGab(int t) {
		// Index 0 is the invalid row and answers start at index 1, so at most eight answers fit. A
		// larger count throws, and the outer catch prints it.
		String[] lett = {"O","A","B","C","D","E","F","G","H"};
		
		try {
		    try {		         
		         String pathGab = Environment.getExternalStorageDirectory() + File.separator
		     			+ "MCTest" + File.separator + TelaLoad.nome2 + File.separator + "Result" +
		     			File.separator + TelaLoad.nome2 + t;
		         File f = new File(pathGab + ".csv");
		         FileOutputStream o = new FileOutputStream(f);
		         String s = "Ques";
		         for(int i = 0; i < Integer.parseInt(TelaLoad.strNumQuestoes); i++){
		        	 s = s + ", " + (i+1);
		         }
		         
		         
		         for(int i = 0; i < Integer.parseInt(TelaLoad.strNumRespostas); i++)
		        	 { s = s + "\n" + lett[i+1];
		        	   for(int ii = 0; ii < Integer.parseInt(TelaLoad.strNumQuestoes); ii++)
			        		 s = s + "," + 0;		        	 
		        	 }
		         //invalidas
		         s = s + "\n" + lett[0];
		         for(int ii = 0; ii < Integer.parseInt(TelaLoad.strNumQuestoes); ii++){
			        		 s = s + "," + 0;
		         }
		         //parciais 
		         s = s + "\n" + "C";
		         for(int ii = 0; ii < Integer.parseInt(TelaLoad.strNumQuestoes); ii++){
			        		 s = s + "," + 0;
		         }
		         
		         // strCountTest plus one is written directly before s with no separator between
		         // them.
		         String header = String.valueOf(Integer.parseInt(TelaLoad.strCountTest)+1);
		         
		         o.write(header.getBytes());
		         o.write(s.getBytes());
	             o.flush();
		         o.close();
		         Log.i("Classe Projeto ","gravarProjeto OK");
		         return;
		       
		        
		    }catch(FileNotFoundException e){ e.printStackTrace(); }
		    catch(IOException e){ e.printStackTrace(); }
		} catch (Exception e) {
		              System.out.println(e.toString());
		          }
		return;
	}
	/**
	 * Overwrites the same Result file from a matrix indexed m[question column][row]. It writes
	 * strNumRespostas+3 rows, each with strNumQuestoes+1 cells, so m must be at least that large.
	 * For 2 questions and 2 answers, rows 0..4 each read "m[0][i],m[1][i],m[2][i]".
	 */
	public static void gravarGab(String[][] m, int t) {
		
		try {
		    try {		         
		    	String pathPrincipal;
		         String pathGab = Environment.getExternalStorageDirectory() + File.separator
		     			+ "MCTest" + File.separator + TelaLoad.nome2 + File.separator + "Result" +
		     			File.separator + TelaLoad.nome2 + t;
		         pathPrincipal = pathGab + ".csv"; 
		         File f = new File(pathPrincipal);
		         FileOutputStream o = new FileOutputStream(f);
		         // (O) Invalidas + Brancas, (A) -> 1, (B) -> 2 ....
		         String s = "";
		         for(int i = 0; i < Integer.parseInt(TelaLoad.strNumRespostas) + 3; i++){
		        	 for(int ii = 0; ii < Integer.parseInt(TelaLoad.strNumQuestoes) + 1; ii++){
		        		 s = s + m[ii][i];
			        		 // The comma is left out after the last column.
			        		 if(ii != Integer.parseInt(TelaLoad.strNumQuestoes))
			        			 s = s + ",";
		        	 }
		        	 s = s + "\n";
		         }

		         
		         
		         o.write(s.getBytes());
	             o.flush();
		         o.close();
		         Log.i("Classe Projeto ","gravarProjeto OK");
		         return;
		       
		        
		    }catch(FileNotFoundException e){ e.printStackTrace(); }
		    catch(IOException e){ e.printStackTrace(); }
		} catch (Exception e) {
		              System.out.println(e.toString());
		          }
		return;
	}

}
