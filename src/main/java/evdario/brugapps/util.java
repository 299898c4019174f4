/*
 * Connects the widget services to AppWidgetManager. _updatewidget builds a tap intent that starts
 * the module's service with the widget id and the click sub's name, and records it per id in
 * _taps. _refreshwidget then attaches that id's tap to the shared views, pushes them and clears
 * them. A refresh for an id that has never had _updatewidget pushes the widget with no tap.
 */
package evdario.brugapps;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;

import java.util.HashMap;

/** Code module shared by the widget services and the configure screen. */
public class util {
/** Each widget id's tap: the view's id and the PendingIntent. */
private static final HashMap<Integer,Object[]> _taps = new HashMap<Integer,Object[]>();
public static String  _getpackagename(BA _ba) throws Exception{
return _ba.context.getPackageName();
}
/** The ids of every widget of the module's provider, its nested <module>_BR receiver. */
public static int[]  _getappwidgetids(BA _ba,String _module) throws Exception{
String _pkg = _getpackagename(_ba);
// For module advancedwidget in package evdario.brugapps, the provider is
// evdario.brugapps.advancedwidget$advancedwidget_BR.
return AppWidgetManager.getInstance(_ba.context).getAppWidgetIds(new ComponentName(_pkg,_pkg+"."+_module+"$"+_module+"_BR"));
}
/**
 * Hooks the tap on the view: it starts the module's service with this widget id, and there raises
 * <eventname>_click2. The views are shared by every id, so each push sets its own widget's tap.
 */
public static String  _updatewidget(BA _ba,String _module,int _id,RemoteViewsWrapper _views,String _viewname,String _eventname) throws Exception{
Intent _tap = new Intent(RemoteViewsWrapper.CLICK_SUB,null,_ba.context,Class.forName(_getpackagename(_ba)+"."+_module));
_tap.putExtra("appWidgetId",_id);
_tap.putExtra(RemoteViewsWrapper.CLICK_SUB,_eventname.toLowerCase(BA.cul)+"_click2");
// Using the widget id as the request code keeps one PendingIntent per widget, and
// FLAG_UPDATE_CURRENT replaces its extras on each call, so taps on widgets 21 and 22 each carry
// their own id.
_taps.put(_id,new Object[] {_ba.context.getResources().getIdentifier(_viewname,"id",_getpackagename(_ba)),
PendingIntent.getService(_ba.context,_id,_tap,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE)});
return "";
}
/** Pushes the views, with the widget's tap, to the widget; the views then start again empty. */
public static String  _refreshwidget(BA _ba,RemoteViewsWrapper _views,int _id) throws Exception{
Object[] _tap = _taps.get(_id);
// With no tap recorded for this id, the views are pushed without a click handler.
if (_tap != null) _views.getObject().setOnClickPendingIntent((Integer) _tap[0],(PendingIntent) _tap[1]);
AppWidgetManager.getInstance(_ba.context).updateAppWidget(_id,_views.getObject());
_views.Clear();
return "";
}
}
