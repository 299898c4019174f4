// Stand-in for the B4A runtime: files, in the app's assets ("AssetsDir") or in a folder.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	public static String getDirAssets() {
		return "AssetsDir";
	}

	/** The app's folder on external storage. */
	public static String getDirDefaultExternal() {
		return BA.applicationContext.getExternalFilesDir(null).getAbsolutePath();
	}

	public static boolean Exists(String dir, String fileName) {
		// Given DirAssets, this looks for a real folder named AssetsDir and finds no asset, unlike
		// B4A's File.Exists, which also finds files in the assets.
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static InputStream OpenInput(String dir, String fileName) throws IOException {
		if (dir.equals(getDirAssets()))
			return BA.applicationContext.getAssets().open(fileName);
		return new java.io.FileInputStream(new java.io.File(dir, fileName));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	public static class OutputStreamWrapper {
		private OutputStream stream;

		public void setObject(OutputStream stream) {
			this.stream = stream;
		}

		public OutputStream getObject() {
			return stream;
		}

		public void Close() throws IOException {
			stream.close();
		}
	}
}
