// Stand-in for the B4A runtime: a widget's views, and the widget broadcasts that its service
// module receives.
package anywheresoftware.b4a.objects;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
	/** The extra of a tap's intent that names the sub the tap raises. */
	public static final String CLICK_SUB = "b4a_widget_click";
	private RemoteViews views;
	private String eventName;

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
		RemoteViewsWrapper wrapper = new RemoteViewsWrapper();
		wrapper.views = new RemoteViews(ba.context.getPackageName(), layoutId);
		wrapper.eventName = eventName.toLowerCase(BA.cul);
		return wrapper;
	}

	/** The changes made since the last push. */
	public RemoteViews getObject() {
		return views;
	}

	/** Starts again with no changes, once these were pushed to a widget. */
	public void Clear() {
		views = new RemoteViews(views.getPackage(), views.getLayoutId());
	}

	public void SetImage(BA ba, String viewName, Bitmap bitmap) {
		views.setImageViewBitmap(ba.context.getResources().getIdentifier(viewName, "id", ba.context.getPackageName()), bitmap);
	}

	/**
	 * Raises the tap's sub, <event>_requestupdate for APPWIDGET_UPDATE or <event>_disabled for
	 * APPWIDGET_DISABLED; false when the intent is none of these.
	 */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		if (intent.hasExtra(CLICK_SUB))
			ba.raiseEvent(this, intent.getStringExtra(CLICK_SUB));
		else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
			ba.raiseEvent(this, eventName + "_requestupdate");
		else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction()))
			ba.raiseEvent(this, eventName + "_disabled");
		else
			return false;
		return true;
	}
}
