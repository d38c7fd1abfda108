/*
 * Captures a photo of an answer sheet and flattens it into a small binary grid image for the next
 * screen. Surface callbacks own the camera: open on create, restart the preview on change, release
 * on destroy. A background tap runs autofocus, and the shutter button stores the JPEG and
 * processes it. The image is cropped to the middle band, resized, blurred, thresholded and cleaned
 * with opening and closing. One dark corner mark is found per quadrant, and the four marks are
 * mapped onto a rectangle sized from the question and answer counts. The result overwrites
 * temporary.jpg, then PhotoView is started.
 */
package com.ralvemex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.highgui.Highgui;
import org.opencv.imgproc.Imgproc;

public class AndroidCamera extends Activity implements SurfaceHolder.Callback{
	static { OpenCVLoader.initDebug(); }
	
	public static final boolean DEBUG = false;
	
	ImageButton buttonTakePicture;
	Camera camera;

	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	/**
	 * True only between a successful startPreview and the next stopPreview, so surfaceChanged
	 * knows whether to stop the preview before re-attaching it.
	 */
	boolean previewing = false;

	LayoutInflater controlInflater = null;

	final int RESULT_SAVEIMAGE = 0;

	@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = (SurfaceView)findViewById(R.id.camerapreview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		controlInflater = LayoutInflater.from(getBaseContext());
		// The control layout is added on top of the camera preview; it holds the back button, the
		// shutter button and the background area that are looked up below.
		View viewControl = controlInflater.inflate(R.layout.control, null);
		LayoutParams layoutParamsControl
				= new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addContentView(viewControl, layoutParamsControl);
		
		ImageButton back = (ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			// Returns to TelaLoad, passing the current name under "nomeb", and finishes this
			// activity so the camera surface is destroyed and the camera released.
			Intent i = new Intent(AndroidCamera.this, TelaLoad.class);
			Bundle params = new Bundle();
			params.putString("nomeb", TelaLoad.nome2);
			i.putExtras(params);
			startActivity(i);
				AndroidCamera.this.finish();

			}});
		
			buttonTakePicture = (ImageButton)findViewById(R.id.takepicture);
			buttonTakePicture.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				camera.takePicture(myShutterCallback,
						myPictureCallback_RAW, myPictureCallback_JPG);
			}});

			RelativeLayout layoutBackground = (RelativeLayout)findViewById(R.id.background);
			layoutBackground.setOnClickListener(new RelativeLayout.OnClickListener(){

			@Override
			public void onClick(View arg0) {

				// The shutter is disabled while autofocus runs and re-enabled in the focus
				// callback whether or not focus succeeded, since that flag is ignored.
				buttonTakePicture.setEnabled(false);
				camera.autoFocus(myAutoFocusCallback);
			}});

	}
	Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback(){

		@Override
		public void onAutoFocus(boolean arg0, Camera arg1) {
			buttonTakePicture.setEnabled(true);
		}};

	ShutterCallback myShutterCallback = new ShutterCallback(){

		@Override
		public void onShutter() {

		}};

		PictureCallback myPictureCallback_RAW = new PictureCallback(){

		@Override
		public void onPictureTaken(byte[] arg0, Camera arg1) {

		}};

	PictureCallback myPictureCallback_JPG = new PictureCallback(){

		@Override
		public void onPictureTaken(byte[] arg0, Camera arg1) {
		
			// The JPEG bytes are written to MCTest/<nome2>/temporary.jpg on external storage; an
			// I/O error is only printed and processing still goes on with whatever file is there.
			File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			if (! mediaStorageDir.exists()){
	        if (! mediaStorageDir.mkdirs()){
	            Log.d("MyCameraApp", "failed to create directory");
	        }
	    }
		Uri imageUri = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator +
            "MCTest/"+TelaLoad.nome2+"/temporary.jpg"));
			OutputStream imageFileOS;
			try {
				imageFileOS = getContentResolver().openOutputStream(imageUri);
				imageFileOS.write(arg0);
				imageFileOS.flush();
				imageFileOS.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();   
			} catch (IOException e) {
				e.printStackTrace();
			}
			

			File root = Environment.getExternalStorageDirectory();
			File file = new File(root, "MCTest/"+TelaLoad.nome2+"/temporary.jpg");
			// Highgui.imread gives a BGR image, which is why the grey conversion below uses
			// COLOR_BGR2GRAY.
			Mat imgTemp = Highgui.imread(file.getAbsolutePath());
			if(Tela1.projetoAtual.salvarCorrecoes==1){
				// When the project asks to keep corrections, the unprocessed photo is also saved,
				// numbered one past the current count: strCountTest "4" gives test_5_imgIn.jpg.
				File fileImgIn = new File(Environment.getExternalStorageDirectory()+ File.separator + "MCTest" + File.separator+ TelaLoad.nome2 + File.separator+ "test_"+(Integer.parseInt(TelaLoad.strCountTest)+1)+"_imgIn"+".jpg");
				Highgui.imwrite(fileImgIn.getAbsolutePath(), imgTemp);
			}
			Mat H;
			
			Mat imgRoi,imgGray;
			double xr,yr;
			Point p1=new Point(0,0);
			Point p2=new Point(0,0);
			Point p3=new Point(0,0);
			Point p4=new Point(0,0);
			int H1,W1,H2,W2;

			
			H1=imgTemp.height();
			W1=imgTemp.width();
			
			final int RSIZE=6;
			// crop the middle band of the photo (drop a quarter at the top)
			int H3=H1/4;
			// Example: a 1000-row photo gives H3 = 250 and a band from row 250 with height 1000 −
			// 500 + 20 = 520.
			Rect roi=new Rect(0, H3, W1, H1-H3*2+20);
			imgRoi=new Mat(imgTemp,roi);
			H2=imgRoi.height();
			W2=imgRoi.width();
			// Every band is rescaled to a fixed 432 × 165 (72·RSIZE wide, 165 high), so the kernel
			// sizes and pixel counts below do not depend on the camera resolution.
			Imgproc.resize(imgRoi, imgRoi, new Size(72*RSIZE, 165), 0, 0, Imgproc.INTER_CUBIC);
			H1=imgRoi.height();
			W1=imgRoi.width();			
			
			imgGray=new Mat();
			Imgproc.cvtColor (imgRoi,imgGray,Imgproc.COLOR_BGR2GRAY);
			Log.d("MyCameraApp", "SIZE imgGray"+imgGray.type());

			// Gaussian kernel sides must be odd: 165/36 = 4, which is even, so it becomes 5.
			int sss=H1/36;
			if(sss%2==0)sss+=1;
			Size se=new Size(sss, sss);
			Imgproc.GaussianBlur(imgGray, imgGray, se, 0);
			// Each pixel turns white when it is brighter than its 61 × 61 local mean minus 15, and
			// black otherwise, so printed marks become black on white.
			Imgproc.adaptiveThreshold(imgGray, imgGray, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 61, 15);
			
			final int ESIZE=7;
			// A 7 × 7 rectangle anchored at (5, 5); opening removes small white specks, then
			// closing fills small black gaps inside the marks.
			Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new  Size(ESIZE, ESIZE), new Point(RSIZE-1, RSIZE-1));
			Imgproc.morphologyEx(imgGray, imgGray, Imgproc.MORPH_OPEN, element);
			Imgproc.morphologyEx(imgGray, imgGray,  Imgproc.MORPH_CLOSE, element);

			boolean METOD=false;
			
			if(METOD){//MET 1
				Mat imgGrayAux=imgGray.clone();
				p1=new Point(10000,10000);
				p2=new Point(0,10000);
				p3=new Point(0,0);
				p4=new Point(10000,0);
				List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
				contours.clear();


				
				Imgproc.findContours(imgGrayAux, contours, new Mat(),Imgproc.RETR_LIST,Imgproc. CHAIN_APPROX_SIMPLE);
				ArrayList<MatOfPoint> squarecontours = new ArrayList<MatOfPoint>();
					for (int idxx=0; idxx<contours.size(); idxx++){

						MatOfPoint temp_contour = contours.get(idxx);
						MatOfPoint2f new_mat = new MatOfPoint2f( temp_contour.toArray() );
						int contourSize = (int)temp_contour.total();
						MatOfPoint2f approxCurve = new MatOfPoint2f();
						Imgproc.approxPolyDP(new_mat, approxCurve, contourSize*0.05, true);

						if (approxCurve.total()<=20){

							Rect boundingRect = Imgproc.boundingRect(temp_contour);
							Point[] brct=new Point[4];
							int x1=(int)boundingRect.tl().x;
							int y1=(int)boundingRect.tl().y;
							int x2=(int)boundingRect.br().x;
							int y2=(int)boundingRect.br().y;
							brct[0]=new Point(x1,y1);
							brct[1]=new Point(x2,y1);
							brct[2]=new Point(x2,y2);
							brct[3]=new Point(x1,y2);
							MatOfPoint bb=new MatOfPoint(brct);
							squarecontours.add(bb);
						}
					}

					for (int idx=0; idx<squarecontours.size(); idx++){
						double contourarea=Imgproc.contourArea(squarecontours.get(idx));
						if(contourarea>(100*3) && contourarea<(H1*W1)/2){
							for(int j=0;j<contours.get(idx).toList().size();j++) {
								xr = contours.get(idx).toList().get(j).x;
								yr = contours.get(idx).toList().get(j).y;

								if (xr <= p1.x && xr < W1 / 2 && yr < H1 / 2)
									p1.x = xr;

								if (yr <= p1.y && xr < W1 / 2 && yr < H1 / 2)
									p1.y = yr;
								else if (xr >= p2.x && xr > W1 / 2 && yr < H1 / 2)
									p2.x = xr;
								else if (yr <= p2.y && xr > W1 / 2 && yr < H1 / 2)
									p2.y = yr;
								else if (xr >= p3.x && xr > W1 / 2 && yr > H1 / 2)
									p3.x = xr;
								else if (yr >= p3.y && xr > W1 / 2 && yr > H1 / 2)
									p3.y = yr;
								else if (xr <= p4.x && xr < W1 / 2 && yr > H1 / 2)
									p4.x = xr;
								else if (yr >= p4.y && xr < W1 / 2 && yr > H1 / 2)
									p4.y = yr;

							}
						}
					}
					
				}

			Point quadrant[]=new Point[4];

			if(METOD==false){// MET2
				// Adding 1000 to an 8-bit image saturates at 255, so the mask is all white before
				// the black ellipse is drawn.
				Mat imgCenterZero=new Mat(H1,W1,CvType.CV_8UC1,new Scalar(0));
				Core.add(imgCenterZero, new Scalar(1000),imgCenterZero );


				int relW,relH;
				// The ellipse semi-axes shrink as the counts grow: 10 questions give relW = 10/5 +
				// 2 = 4, a semi-axis of 432/4 = 108; 5 answers give relH = 3, a semi-axis of 165/3
				// = 55.
				relW=((20-Integer.parseInt(TelaLoad.strNumQuestoes))/5)+2;
				relH=((5-Integer.parseInt(TelaLoad.strNumRespostas))/2)+3;

				if(Integer.parseInt(TelaLoad.strNumQuestoes)<25){
				Imgproc.ellipse(imgCenterZero, new Point(W1/2,H1/2), new Size(W1/relW,H1/relH),0, 0, 360,new  Scalar(0,0,0), Core.FILLED);}
				else{
					Imgproc.ellipse(imgCenterZero, new Point(W1/2,H1/2), new Size(W1/3,H1/4),0, 0, 360,new  Scalar(0,0,0), Core.FILLED);
				}
				Mat imgDist=new Mat(H1,W1,CvType.CV_64FC1);
				// Each pixel of imgDist holds its distance to the nearest zero (ellipse) pixel, so
				// values rise from the centre toward the corners.
				Imgproc.distanceTransform(imgCenterZero, imgDist, Imgproc.CV_DIST_L2,5);
			
				// The quadrants are numbered clockwise from top left, and each call inverts its
				// quadrant of imgGray in place, so the image warped below is inverted.
				p1=getCornerQuadrant(imgGray,imgDist,1);
				p2=getCornerQuadrant(imgGray,imgDist,2);
				p4=getCornerQuadrant(imgGray,imgDist,4);
				p3=getCornerQuadrant(imgGray,imgDist,3);
			}
			
			quadrant[0]=p1;
			quadrant[1]=p2;
			quadrant[2]=p3;
			quadrant[3]=p4;
			
			// Example: 10 questions and 5 answers give h = 7·20 = 140 and w = 12·20 = 240.
			int h=(Integer.parseInt(TelaLoad.strNumRespostas)+2)*20;
			int w=(Integer.parseInt(TelaLoad.strNumQuestoes)+2)*20;

			 H = new Mat(w,h , CvType.CV_8UC4);
			 Point[] pts2=new Point[4];
		    	pts2[0] = new Point(0, 0); 
		    	pts2[1] = new Point(w, 0);
		    	pts2[2] = new Point(w, h); 
		    	pts2[3] = new Point(0, h);

				MatOfPoint2f pi=new MatOfPoint2f(quadrant);
				MatOfPoint2f pf=new MatOfPoint2f(pts2);
				// The point order matters: top-left, top-right, bottom-right, bottom-left must
				// pair with (0,0), (w,0), (w,h), (0,h), or the grid comes out mirrored or twisted.
				Mat map_matrix =Imgproc.getPerspectiveTransform(pi,pf);
				// The output size comes from Size(w, h), so it is w columns by h rows, 240 × 140
				// in the example above.
				Imgproc.warpPerspective( imgGray, H, map_matrix,new Size(w,h));
			
			// The flattened grid overwrites temporary.jpg, and PhotoView is then started with the
			// same "nomeb" extra.
			Highgui.imwrite(file.getAbsolutePath(), H);
					
					Intent i = new Intent(AndroidCamera.this, PhotoView.class);
					Bundle params = new Bundle();
					params.putString("nomeb", TelaLoad.nome2);
					i.putExtras(params);
					startActivity(i);
			AndroidCamera.this.finish();
					
		}};
/**
 * Returns, in full-image coordinates, the dark pixel in one quadrant farthest from the central
 * ellipse. Dark pixels are inverted to 255 and the minimum with the distance map is taken, so
 * white background scores 0 and dark pixels score their distance. The row-major scan keeps the
 * first strict maximum. If the quadrant has no dark pixel, the result stays (0,0) with no offset
 * added. With 165 rows, ch = 82, so the last row belongs to no quadrant.
 */
public Point getCornerQuadrant(Mat imgGray,Mat imgDist,int quadrant){
	Point point=new Point(0,0);
	int H1,W1;
	int offset_x=0,offset_y;
	H1=imgGray.height();
	W1=imgGray.width();
	offset_x=0;offset_y=0;
	int cw=W1/2;
	int ch=H1/2;
	Rect roiQuadrant = null;
	switch(quadrant){
	case 1:
	roiQuadrant=new Rect(0, 0,cw, ch);break;
	case 2:
	roiQuadrant=new Rect(cw, 0,cw, ch);offset_x=cw;offset_y=0;break;
	case 3:
	roiQuadrant=new Rect(cw, ch,cw, ch);offset_x=cw;offset_y=ch;break;
	case 4:
	roiQuadrant=new Rect(0, ch,cw, ch);offset_x=0;offset_y=ch;break;
	default:Log.d("MyCameraApp", "ERRO: value quadrint ");	break;
	}
	Mat imgDistQuadrant;

	imgDistQuadrant=new Mat(imgDist,roiQuadrant);

	Mat imgGrayQuadrant=new Mat(imgGray,roiQuadrant);

	Mat imgMinQuadrant = new Mat();
	// imgGrayQuadrant is a view into imgGray, so this inversion writes through to the caller's
	// image; the convertTo after it allocates new data because the type differs.
	Core.bitwise_not(imgGrayQuadrant, imgGrayQuadrant);
	imgGrayQuadrant.convertTo(	imgGrayQuadrant, imgDistQuadrant.type());

	Core.min(imgDistQuadrant, imgGrayQuadrant, imgMinQuadrant);
	double valueMax=0;
	for (int y=0;y<imgMinQuadrant.height();y++){
		for (int x=0;x<imgMinQuadrant.width();x++){

			if(valueMax<imgMinQuadrant.get(y, x)[0]){
				valueMax=imgMinQuadrant.get(y, x)[0];	
				point.x=x+offset_x;point.y=y+offset_y;
			}
		}
	}
	return point;
}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Stops any running preview first, so the new surface size is applied by a fresh start.
		if(previewing){
			camera.stopPreview();
			previewing = false;
		}

		if (camera != null){
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				previewing = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera is opened with the surface and released in surfaceDestroyed; the click
		// handlers and picture callback assume it is open in between.
		camera = Camera.open();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		camera = null;
		previewing = false;
	}
}
