// Stand-in for the B4A runtime: modal dialogs. show returns only after the user answers, running
// the main thread's messages meanwhile, as the callers read the answer on their next line.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog current;

	/**
	 * Returns the button pressed: DialogResponse.POSITIVE, CANCEL (also when the dialog is closed
	 * otherwise) or NEGATIVE. An empty button text leaves that button out.
	 */
	public static int show(Context context, String title, String message, String positive, String cancel,
			String negative, Bitmap icon, View view) {
		final int[] answer = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] done = {false};
		DialogInterface.OnClickListener click = (dialog, which) -> answer[0] = which;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setView(view).setOnDismissListener(dialog -> done[0] = true);
		if (positive.length() > 0)
			builder.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, click);
		if (icon != null)
			builder.setIcon(new BitmapDrawable(context.getResources(), icon));
		current = builder.show();
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			next.setAccessible(true);
			recycle.setAccessible(true);
			while (!done[0]) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
				recycle.invoke(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			current = null;
		}
		return answer[0];
	}

	/** Closes the open dialog, which then answers CANCEL. */
	public static void dismiss(boolean closing) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}
}
