// Stand-in for the B4A Phone library: the phone settings the modules change.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Of the process's current activity: an ActivityInfo.SCREEN_ORIENTATION_* value, 1 for portrait. */
	public void SetScreenOrientation(BA ba, int orientation) {
		ba.sharedProcessBA.activityBA.get().activity.setRequestedOrientation(orientation);
	}
}
