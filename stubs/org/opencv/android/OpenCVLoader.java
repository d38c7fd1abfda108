// Stand-in for the OpenCV Android SDK's loader: loads the native OpenCV library that
// org.bytedeco's opencv package carries for this machine.
package org.opencv.android;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;

public class OpenCVLoader {

	public static boolean initDebug() {
		Loader.load(opencv_java.class);
		return true;
	}
}
