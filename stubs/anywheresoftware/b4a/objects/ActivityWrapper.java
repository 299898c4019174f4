// Stand-in for the B4A runtime: the activity as its module sees it.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	/**
	 * Inflates res/layout/<name>.xml over the whole activity, binds each view with an id to the
	 * activity's field _<id> and raises <id>_click on its clicks where that sub exists.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		// B4A's own LoadLayout reads a designer layout file from the app's assets, while this stub
		// inflates an Android XML layout resource instead.
		String pkg = ba.context.getPackageName();
		View root = ba.activity.getLayoutInflater().inflate(
				ba.context.getResources().getIdentifier(name, "layout", pkg), getObject(), false);
		AddView(root, 0, 0, getObject().getWidth(), getObject().getHeight());
		bind(ba, root);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(final BA ba, View view) throws Exception {
		if (view.getId() != View.NO_ID) {
			final String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase(BA.cul);
			try {
				final Object wrapper = ba.activity.getClass().getField("_" + name).get(ba.activity);
				((ViewWrapper) wrapper).setObject(view);
				if (ba.subExists(name + "_click"))
					view.setOnClickListener(v -> ba.raiseEvent(wrapper, name + "_click"));
			} catch (NoSuchFieldException e) {
				// a view that the module doesn't use
			}
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(ba, ((ViewGroup) view).getChildAt(i));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void setTitle(Object title) {
		ba.activity.setTitle(String.valueOf(title));
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public IntentWrapper GetStartingIntent() {
		IntentWrapper intent = new IntentWrapper();
		intent.setObject(ba.activity.getIntent());
		return intent;
	}

	public void SetActivityResult(int resultCode, IntentWrapper data) {
		ba.activity.setResult(resultCode, data.getObject());
	}

	public void Finish() {
		ba.activity.finish();
	}
}
