// Stand-in for the ad service's banner, which is not rebuilt here: a plain dark grey box marked "Ad" where
// the banner would show. It loads nothing and makes no network call.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";
	private TextView view;

	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		view = new TextView(ba.context);
		view.setText("Ad");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.DKGRAY);
	}

	public View getObject() {
		return view;
	}

	/**
	 * Empty in this stub; the AdMob library's LoadAd requests an ad for the banner.
	 */
	public void LoadAd() {
	}
}
