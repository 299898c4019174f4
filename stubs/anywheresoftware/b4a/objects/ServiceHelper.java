// Stand-in for the B4A runtime: the helper a service module is created with; these services need
// nothing of it.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}
}
