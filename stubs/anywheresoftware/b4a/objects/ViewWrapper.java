// Stand-in for the B4A runtime: a module's handle on one view.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper<T extends View> {
	public static int lastId;
	private T object;

	public void setObject(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
