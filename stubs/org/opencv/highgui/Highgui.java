// Stand-in for OpenCV 2.4's org.opencv.highgui.Highgui, which OpenCV 4 no longer has:
// image reading and writing are handed on to OpenCV 4's Imgcodecs.
package org.opencv.highgui;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class Highgui {

	public static Mat imread(String filename) {
		return Imgcodecs.imread(filename);
	}

	public static boolean imwrite(String filename, Mat img) {
		return Imgcodecs.imwrite(filename, img);
	}
}
