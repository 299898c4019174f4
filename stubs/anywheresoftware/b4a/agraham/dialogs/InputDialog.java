// Stand-in for the Dialogs library's InputDialog (no registry serves it): a modal box that asks
// for a line of text.
package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private int inputType = 1;
	private String input = "";
	private String hint = "";
	private int hintColor = Color.GRAY;

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setInput(String input) {
		this.input = input;
	}

	/** The text that was in the box when the user answered. */
	public String getInput() {
		return input;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHintColor(int color) {
		hintColor = color;
	}

	/** Returns once the user answers, with the button pressed, as Msgbox2 does. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText edit = new EditText(ba.context);
		edit.setId(android.R.id.edit);
		edit.setInputType(inputType);
		edit.setText(input);
		edit.setHint(hint);
		edit.setHintTextColor(hintColor);
		int answer = Msgbox.show(ba.context, title, message, positive, cancel, negative, icon, edit);
		input = edit.getText().toString();
		return answer;
	}
}
