/*
 * Tests reading answer sheets end to end. A sheet drawn with OpenCV goes as JPEG bytes to
 * AndroidCamera's picture callback. Each of TelaLoad, AndroidCamera, PhotoView and Corrigir is
 * built from the intent the previous screen started. A sheet shot from gab2 becomes the key for
 * its type, and one shot from cont2 is graded against that key; the assertions then read the files
 * left under MCTest.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Answer key and grading, from TelaLoad through the camera, PhotoView and Corrigir. */
@RunWith(RobolectricTestRunner.class)
public class CorrigirTest {

	File mc;

	@Before
	public void mount() {
		// Saving is refused while storage is unmounted, as TelaNewTest checks, so each test mounts
		// it first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mc = new File(Environment.getExternalStorageDirectory(), "MCTest");
	}

	/**
	 * A photographed sheet of q questions and a answers: the four corner marks, the type's bits
	 * in the last column, a half-point flag under each question in half, and the answers given
	 * ("" for a blank, "BC" for two marks), drawn as BUILD-NOTES gives it.
	 */
	static byte[] sheet(int q, int a, int type, int[] half, String... answers) {
		OpenCVLoader.initDebug();
		Mat img = new Mat(1200, 1600, CvType.CV_8UC3, new Scalar(255, 255, 255));
		// For q = 10 and a = 5, cw = 1320 / 12 = 110 and ch = 476 / 7 = 68, so cell (3, 2) starts
		// at (470, 506).
		int cw = 1320 / (q + 2), ch = 476 / (a + 2);
		StringBuilder cells = new StringBuilder();
		int[][] corners = {{0, 0}, {q + 1, 0}, {0, a + 1}, {q + 1, a + 1}};
		for (int[] c : corners) fill(img, c[0], c[1], cw, ch);
		// Only a - 1 bits are drawn, bit t in row t + 1: with a = 5, type 5 (binary 101) fills
		// rows 1 and 3.
		for (int t = 0; t < a - 1; t++) if ((type >> t & 1) == 1) fill(img, q + 1, t + 1, cw, ch);
		for (int h : half) fill(img, h, a + 1, cw, ch);
		// Letters map to rows 1 (A) to a, so "BC" fills two cells of its question's column and ""
		// fills none.
		for (int i = 0; i < answers.length; i++)
			for (char l : answers[i].toCharArray()) fill(img, i + 1, l - 'A' + 1, cw, ch);
		MatOfByte jpeg = new MatOfByte();
		Imgcodecs.imencode(".jpg", img, jpeg);
		return jpeg.toArray();
	}

	static void fill(Mat img, int i, int j, int cw, int ch) {
		Imgproc.rectangle(img, new Point(140 + i * cw, 370 + j * ch),
				new Point(140 + (i + 1) * cw - 1, 370 + (j + 1) * ch - 1), new Scalar(0, 0, 0), -1);
	}

	static TelaLoad load(String name) {
		return Robolectric.buildActivity(TelaLoad.class, new Intent().putExtra("nomeb", name)).setup().get();
	}

	static Intent next(Activity screen, Class<?> expected) {
		Intent i = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Presses button (gab2 or cont2) on the project's TelaLoad and photographs the sheet. */
	static Corrigir shoot(String name, int button, byte[] jpeg) {
		TelaLoad screen = load(name);
		screen.findViewById(button).performClick();
		AndroidCamera camera = Robolectric.buildActivity(AndroidCamera.class,
				next(screen, AndroidCamera.class)).setup().get();
		// The callback is called directly with the drawn bytes, so no preview or shutter is
		// involved.
		camera.myPictureCallback_JPG.onPictureTaken(jpeg, null);
		PhotoView photo = Robolectric.buildActivity(PhotoView.class,
				next(camera, PhotoView.class)).setup().get();
		photo.findViewById(R.id.btnFTP).performClick();
		return Robolectric.buildActivity(Corrigir.class, next(photo, Corrigir.class)).setup().get();
	}

	static String text(Activity screen) {
		return ((TextView) screen.findViewById(R.id.texto)).getText().toString();
	}

	/** Types student's id (may be blank) and presses okc. */
	static void record(Corrigir screen, String id) {
		((EditText) screen.findViewById(R.id.studentID)).setText(id);
		screen.findViewById(R.id.okc).performClick();
		// okc returns to TelaLoad with the name held in Corrigir's static nomeProjeto.
		assertEquals(Corrigir.nomeProjeto, next(screen, TelaLoad.class).getStringExtra("nomeb"));
	}

	List<String> lines(String path) throws Exception {
		return Files.readAllLines(new File(mc, path).toPath());
	}

	@Test
	public void answerKeyIsSavedUnderItsType() throws Exception {
		new Projeto(10, 5, 0, 0, "prova").gravarProjeto();
		Corrigir key = shoot("prova", R.id.gab2,
				sheet(10, 5, 5, new int[] {2}, "A", "B", "C", "D", "E", "A", "B", "C", "D", "E"));

		// The type is read from the last column: rows 1 and 3 give 5.
		assertEquals(key.getString(R.string.tempType) + "5", text(key));
		List<String> csv = lines("prova/template_5.csv");
		assertEquals(7, csv.size());
		assertEquals("1,0,0,0,0,0,0,0,0,0,0,", csv.get(0));
		assertEquals("0,1,0,0,0,0,1,0,0,0,0,", csv.get(1));
		assertEquals("0,0,1,0,0,0,0,1,0,0,0,", csv.get(2));
		assertEquals("0,0,0,1,0,0,0,0,1,0,0,", csv.get(3));
		assertEquals("0,0,0,0,1,0,0,0,0,1,0,", csv.get(4));
		assertEquals("0,0,0,0,0,1,0,0,0,0,1,", csv.get(5));
		assertEquals("1,0,1,0,0,0,0,0,0,0,0,", csv.get(6));
		assertTrue(new File(mc, "prova/template_5.jpg").isFile());
		// The type's tally already exists once the key is saved, with its correct-count line, 7,
		// all zero.
		List<String> tally = lines("prova/Result/prova5.csv");
		assertEquals("1Ques, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10", tally.get(0));
		assertEquals("C,0,0,0,0,0,0,0,0,0,0", tally.get(7));

		key.findViewById(R.id.nokc).performClick();
		assertEquals("prova", next(key, TelaLoad.class).getStringExtra("nomeb"));
	}

	static final String[] KEY = {"A", "B", "C", "D", "E", "A", "B", "C", "D", "E"};
	static final String[] STUDENT = {"A", "B", "C", "A", "A", "", "BC", "C", "D", "E"};

	@Test
	public void sheetIsGradedRecordedAndTallied() throws Exception {
		new Projeto(10, 5, 0, 1, "prova").gravarProjeto();
		shoot("prova", R.id.gab2, sheet(10, 5, 5, new int[] {2}, KEY));
		Corrigir graded = shoot("prova", R.id.cont2, sheet(10, 5, 5, new int[0], STUDENT));

		// Questions 4 and 5 differ from the key, 6 is blank and 7 is doubly marked. That gives 6
		// correct and 4 wrong, 2 of them invalid, and the half point of question 2 makes 6.5 of
		// 10.5, or 61.9 %.
		assertEquals(graded.getString(R.string.testnumber) + ": 1 / " + graded.getString(R.string.type) + ": 5"
				+ graded.getString(R.string.correct) + 6 + graded.getString(R.string.wrong) + 4
				+ graded.getString(R.string.invalid) + 2 + graded.getString(R.string.ponts)
				+ "6.5 / 10.5 (61.9 %)", text(graded));
		record(graded, "1234");
		List<String> csv = lines("prova.csv");
		// The third header field counts records; the fourth follows Projeto's last argument.
		assertEquals("10,5,1,1", csv.get(0));
		// Number, id, type, invalid, wrong, correct, points, then the answers, with O for blank or
		// double marks.
		assertEquals("1,1234,5,2,4,6,6.5,Ans: ,A,B,C,A,A,O,O,C,D,E", csv.get(2));
		List<String> tally = lines("prova/Result/prova5.csv");
		assertEquals("A,1,0,0,1,1,0,0,0,0,0", tally.get(1));
		assertEquals("C,0,0,1,0,0,0,0,1,0,0", tally.get(3));
		assertEquals("O,0,0,0,0,0,1,1,0,0,0", tally.get(6));
		assertEquals("C,1,1,1,0,0,0,0,1,1,1", tally.get(7));
		// With that last argument 1, two images are kept under the record number.
		assertTrue(new File(mc, "prova/test_1_imgIn.jpg").isFile());
		assertTrue(new File(mc, "prova/test_1_imgCorrect.png").isFile());
	}

	@Test
	public void recordsAccumulateAcrossSheetsAndProjects() throws Exception {
		new Projeto(4, 3, 0, 0, "menor").gravarProjeto();
		shoot("menor", R.id.gab2, sheet(4, 3, 1, new int[0], "A", "B", "C", "A"));
		// A sheet dismissed with nokc takes no record number and adds nothing to the tally.
		shoot("menor", R.id.cont2, sheet(4, 3, 1, new int[0], "A", "B", "C", "A")).findViewById(R.id.nokc).performClick();
		record(shoot("menor", R.id.cont2, sheet(4, 3, 1, new int[0], "A", "C", "C", "")), "");
		// A blank id is recorded as 0. Against the key A, B, C, A this sheet has 2 correct and 2
		// wrong, 1 of them invalid.
		assertEquals("1,0,1,1,2,2,2.0,Ans: ,A,C,C,O", lines("menor.csv").get(2));
		assertEquals("C,1,0,1,0", lines("menor/Result/menor1.csv").get(5));

		new Projeto(10, 5, 0, 0, "prova").gravarProjeto();
		shoot("prova", R.id.gab2, sheet(10, 5, 5, new int[] {2}, KEY));
		record(shoot("prova", R.id.cont2, sheet(10, 5, 5, new int[0], KEY)), "7");
		record(shoot("prova", R.id.cont2, sheet(10, 5, 5, new int[0], STUDENT)), "8");
		List<String> csv = lines("prova.csv");
		// Two records are counted, and with the last argument 0 no images are kept.
		assertEquals("10,5,2,0", csv.get(0));
		assertEquals("1,7,5,0,0,10,10.5,Ans: ,A,B,C,D,E,A,B,C,D,E", csv.get(2));
		assertTrue(csv.get(3).startsWith("2,8,5,2,4,6,6.5,"));
		assertEquals(4, csv.size());
		assertFalse(new File(mc, "prova/test_1_imgIn.jpg").exists());
	}

	@Test
	public void sheetWithoutKeyRecordsNothing() throws Exception {
		new Projeto(10, 5, 0, 0, "prova").gravarProjeto();
		// No key exists for type 3, so Corrigir shows error4.
		Corrigir graded = shoot("prova", R.id.cont2, sheet(10, 5, 3, new int[0], STUDENT));
		assertTrue(ShadowToast.showedToast(graded.getString(R.string.error4)));
		// okc still goes back, but no record is added and the count stays 0.
		record(graded, "99");
		assertEquals("10,5,0,0", lines("prova.csv").get(0));
		assertEquals(2, lines("prova.csv").size());
	}

	@Test
	public void cameraFocusesShootsAndGoesBack() {
		new Projeto(10, 5, 0, 0, "prova").gravarProjeto();
		TelaLoad screen = load("prova");
		screen.findViewById(R.id.gab2).performClick();
		AndroidCamera camera = Robolectric.buildActivity(AndroidCamera.class,
				next(screen, AndroidCamera.class)).setup().get();
		// Surface callbacks are called by hand; after surfaceChanged the shadow camera is
		// previewing.
		camera.surfaceCreated(camera.surfaceHolder);
		camera.surfaceChanged(camera.surfaceHolder, 0, 640, 480);
		assertTrue(shadowOf(camera.camera).isPreviewing());
		// After background is tapped the shutter stays disabled until the autofocus callback
		// reports success.
		camera.findViewById(R.id.background).performClick();
		assertFalse(camera.buttonTakePicture.isEnabled());
		shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
		assertTrue(camera.buttonTakePicture.isEnabled());

		camera.myPictureCallback_JPG.onPictureTaken(sheet(10, 5, 0, new int[0], KEY), null);
		PhotoView photo = Robolectric.buildActivity(PhotoView.class, next(camera, PhotoView.class)).setup().get();
		assertTrue(((ImageView) photo.findViewById(R.id.photo1)).getDrawable() != null);
		// cancelar reopens the camera, whose back button returns to TelaLoad on the same project.
		photo.findViewById(R.id.cancelar).performClick();
		camera = Robolectric.buildActivity(AndroidCamera.class, next(photo, AndroidCamera.class)).setup().get();
		camera.findViewById(R.id.back).performClick();
		assertEquals("prova", next(camera, TelaLoad.class).getStringExtra("nomeb"));
		assertTrue(camera.isFinishing());
	}
}
