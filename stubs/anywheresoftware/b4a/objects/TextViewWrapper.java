// Stand-in for the B4A runtime: a view that shows text.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public void setText(Object text) {
		getObject().setText(String.valueOf(text));
	}

	public String getText() {
		return getObject().getText().toString();
	}
}
