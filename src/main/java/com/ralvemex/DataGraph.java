/*
 * Builds an AFreeChart bar chart of answer percentages from a per-test result CSV. createDataset
 * reads the file into a string table, sums each question's counts and turns them into percentages.
 * An atualQ of 1000 or more gives one bar per question; any other value gives one bar per answer
 * letter, plus "O", for question atualQ. createChart then chooses a horizontal blue layout for op
 * 1000 and a vertical red one otherwise. The constructor runs these in order and hands the chart
 * to setChart.
 */
package com.ralvemex;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.CategoryLabelPositions;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.data.category.CategoryDataset;
import org.afree.data.category.DefaultCategoryDataset;
import org.afree.graphics.GradientColor;
import org.afree.graphics.SolidColor;

/**
 * Bar chart view built from a {@link CategoryDataset} read from the result file.
 */
public class DataGraph extends DemoView {

	/**
	 * Creates the chart view.
	 */
	public DataGraph(Context context) {
		super(context);
        CategoryDataset dataset = createDataset(context);
        // create the chart...
        AFreeChart chart = createChart(dataset, TelaStats.atualQ);
        // add the chart to the panel...
        setChart(chart);
	}

	/**
	 * Reads the result file and builds the dataset.
	 * 
	 * @return The dataset.
	 */
	private static CategoryDataset createDataset(Context context) {
		//pegando arquivo resultado
		final String[][] mR=new String[Integer.parseInt(TelaLoad.strNumQuestoes)+2][Integer.parseInt(TelaLoad.strNumRespostas)+3];
		
		// The file read is Result/<nome2><atualT>.csv under MCTest/<nome2> on external storage.
		FileReader fileReaderR = null;
		File fileR = new File(Environment.getExternalStorageDirectory()+ File.separator + "MCTest" + File.separator+TelaLoad.nome2+ File.separator+ "Result" + File.separator+TelaLoad.nome2+TelaStats.atualT+".csv");
		BufferedReader dataBRr = null;
		try {
			fileReaderR = new FileReader(fileR);
			dataBRr = new BufferedReader(fileReaderR);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, context.getString(R.string.error5), Toast.LENGTH_LONG).show();
			// A missing file shows error5 and yields an empty dataset, so the chart is drawn
			// without bars.
			return new DefaultCategoryDataset();
		}
		String lineR;
		int linecounterR=0;
		try {
			while ((lineR = dataBRr.readLine()) != null) {
		        String[] value = lineR.split(",");
		        for(int k=0;k<value.length;k++){
		        	// Field k of CSV line n is stored at mR[k][n], so the first index is the
		        	// column (question) and the second the line (answer row).
		        	mR[k][linecounterR]=value[k];
		        }
		        linecounterR++;
		    }
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, context.getString(R.string.error5), Toast.LENGTH_LONG).show();
		}
		try {
			dataBRr.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, context.getString(R.string.error5), Toast.LENGTH_LONG).show();
		}
		
		// to[q] sums rows 1 to numRespostas+1 of column q; with 5 answers that is rows 1 to 6, and
		// index 0 is unused.
		int[] to=new int[Integer.parseInt(TelaLoad.strNumQuestoes)+1];
		for(int iii=1;iii<=Integer.parseInt(TelaLoad.strNumQuestoes);iii++){
			for(int yy=1;yy<=Integer.parseInt(TelaLoad.strNumRespostas)+1;yy++){
				to[iii]+=Integer.parseInt(mR[iii][yy]);
			}
			Log.i("to["+iii+"]", String.valueOf(to[iii]));
		}
		
		if(TelaStats.atualQ>=1000){
			String series1=TelaStats.cor;
		

	        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	        
	       
	        for(int h=1;h<=Integer.parseInt(TelaLoad.strNumQuestoes);h++){
	        // 7*100.0/30 gives 23.33; a total of 0 gives NaN, which draws no bar.
	        double val=Integer.parseInt(mR[h][Integer.parseInt(TelaLoad.strNumRespostas)+2])*100.0/to[h];
	        	    dataset.addValue(val, series1, String.valueOf(h));	
	        }
	        return dataset;
	       }
		else{
			// Index 0 ("O") labels row numRespostas+1, and indexes 1 onward label answer rows A,
			// B, C and so on.
			String[] lett={"O","A","B","C","D","E","F","G","H"};

			String series1=TelaStats.resp;
	        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	      
	       for(int h=1;h<=Integer.parseInt(TelaLoad.strNumRespostas);h++){
	    	   // Example: 3 marks out of a total of 12 give 3·100.0/12 = 25.0 for that letter.
	    	   double val=Integer.parseInt(mR[TelaStats.atualQ][h])*100.0/to[TelaStats.atualQ];
	    	   dataset.addValue(val, series1, lett[h]);	

	        }
	       double val=Integer.parseInt(mR[TelaStats.atualQ][Integer.parseInt(TelaLoad.strNumRespostas)+1])*100.0/to[TelaStats.atualQ];
	    	   dataset.addValue(val, series1, lett[0]);	
	    	  
	        return dataset;
		}
		
	}

	/**
	 * Creates the bar chart.
	 * 
	 * @param dataset
	 *            the dataset.
	 * 
	 * @return The chart.
	 */
	private static AFreeChart createChart(final CategoryDataset dataset,int op) {
		// create the chart...
		AFreeChart chart; 
		// Only op exactly 1000 takes the horizontal per-question layout; any other value,
		// including those above 1000, is drawn as the vertical per-answer chart.
		if(op==1000){
			 chart = ChartFactory.createBarChart(TelaStats.leg1, // chart
					TelaStats.ques, // domain
					"%", // range axis label
					dataset, // data
					PlotOrientation.HORIZONTAL, // orientation
					true, // include legend
					true, // tooltips
					false); // urls 
	         
		}else{
			 chart = ChartFactory.createBarChart(TelaStats.leg2, // chart
						TelaStats.resp, // domain
						"%", // range axis label
						dataset, // data
						PlotOrientation.VERTICAL, // orientation
						true, // include legend
						true, // tooltips
						false); // urls 

		}
		chart.setBackgroundPaintType(new SolidColor(0xFFFFFFFF));
     
		// get a reference to the plot for further customization...
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		renderer.setDrawBarOutline(false);
		// Both gradient ends are pure red, so the bars look solid; op 1000 swaps to a blue
		// gradient instead.
		GradientColor gp0 = new GradientColor(0xFFFF0000, Color.rgb(255, 0, 0));
		if(op==1000){
			 gp0 = new GradientColor(0xFF0000FF, Color.rgb(51, 102, 204));
		}
		renderer.setSeriesPaintType(0, gp0);
		CategoryAxis domainAxis = plot.getDomainAxis();		
		// Category labels are tilted up by π/6, that is 30 degrees, so long labels do not overlap.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions
				.createUpRotationLabelPositions(Math.PI / 6.0));

		return chart;
	}

}
