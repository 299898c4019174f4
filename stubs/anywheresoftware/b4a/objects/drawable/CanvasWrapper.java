// Stand-in for the B4A runtime: drawing on a bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
	private Canvas canvas;
	private BitmapWrapper bitmap;

	public void Initialize2(Bitmap target) {
		bitmap = new BitmapWrapper();
		bitmap.bitmap = target;
		canvas = new Canvas(target);
	}

	public BitmapWrapper getBitmap() {
		return bitmap;
	}

	/** A null source draws the whole bitmap, scaled into dest. */
	public void DrawBitmap(Bitmap source, Rect sourceRect, Rect dest) {
		canvas.drawBitmap(source, sourceRect, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setColor(color);
		paint.setTextAlign(align);
		canvas.drawText(text, x, y, paint);
	}

	public static class BitmapWrapper {
		private Bitmap bitmap;

		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.OpenInput(dir, fileName)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		}

		public void InitializeMutable(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		public Bitmap getObject() {
			return bitmap;
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			bitmap.compress(format, quality, out);
		}
	}

	public static class RectWrapper {
		private Rect rect;

		public void Initialize(int left, int top, int right, int bottom) {
			rect = new Rect(left, top, right, bottom);
		}

		public Rect getObject() {
			return rect;
		}
	}
}
