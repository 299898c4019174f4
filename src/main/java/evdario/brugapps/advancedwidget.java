/*
 * Runs an Android home-screen widget as a service on the B4A runtime. The nested receiver forwards
 * each broadcast into the service, onCreate builds the process-wide BA once and raises
 * service_create, and handleStart passes the starting intent to service_start. service_start works
 * out which widget ids the start concerns, binds their layout, lets the RemoteViews wrapper handle
 * widget events, and then calls _widget_requestupdate, which schedules the next start and redraws
 * each widget's image. The static id list and views are shared by these methods, so _pmain_click2
 * acts on the ids found by the most recent start.
 */
package evdario.brugapps;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class advancedwidget extends Service {
	public static Class<?> getObject() {
		return advancedwidget.class;
	}
	/**
	 * The live service instance, set in onCreate and cleared in onDestroy; the static subs reach
	 * _util and _statemanager through it, so those calls need a running instance.
	 */
	static advancedwidget mostCurrent;
	public static BA processBA;
	/**
	 * Wraps every broadcast it gets as the extra b4a_internal_intent and starts the service with
	 * it; a null broadcast starts the service with no extra.
	 */
	public static class advancedwidget_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, advancedwidget.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
	private ServiceHelper _service;

@Override
 public void onCreate() {
    	mostCurrent = this;
        // Set-up runs once per process: later creations reuse processBA, and a failure in main's
        // initializeProcessGlobals is rethrown, which aborts onCreate.
        if (processBA == null) {
		processBA = new BA(this, null, null, "evdario.brugapps", "evdario.brugapps.advancedwidget");
		try {
                    		
                        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                    
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Collects the subs by name so handleStart can look up service_start.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "evdario.brugapps.advancedwidget", processBA, _service);
		
        BA.LogInfo("** Service (advancedwidget) Create **");
        processBA.raiseEvent(null, "service_create");
    }
@Override
 public void onStart(android.content.Intent intent, int startId) {
    	handleStart(intent);
    }
@Override
 public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // The system will not recreate the service by itself after killing it, so repeated updates
        // depend on the alarm set in _widget_requestupdate.
        return android.app.Service.START_NOT_STICKY;
    }
private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (advancedwidget) Start **");
    	// With no service_start sub the start is only logged; with a null intent the sub still
    	// runs, but with an empty wrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			// intents forwarded by the receiver carry the original one as an extra
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }

@Override
 public android.os.IBinder onBind(android.content.Intent intent) {
    	return null;
    }
@Override
 public void onDestroy() {
        BA.LogInfo("** Service (advancedwidget) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // processBA itself is kept, so the next onCreate skips the one-time set-up.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }

public Common __c = null;
public evdario.brugapps.main _main = null;
public evdario.brugapps.widgetconfig _widgetconfig = null;

/**
 * Static state shared by every sub: reset by _process_globals, then filled by _service_create and
 * replaced on each start.
 */
public static RemoteViewsWrapper _widgetviews = null;
public static int _pendingcharm = 0;
public static List _appwidgetids = null;
public static MediaPlayerWrapper _mp = null;
public evdario.brugapps.util _util = null;
public evdario.brugapps.statemanager _statemanager = null;
public evdario.brugapps.advancedwidget2 _advancedwidget2 = null;
public static String  _pmain_click2() throws Exception{
// The player of the previous tap is released before a new one is made.
if (_mp != null) _mp.Release();
_mp = new MediaPlayerWrapper();
_mp.Initialize2((processBA),"MP");
_mp.Load(File.getDirAssets(),"gat.ogg");
_mp.Play();
Common.Log("Main Panel clicked (new)");
// With exactly one id, the configure activity opens for it with startedManually set to 1; with
// none or several, for example after a start that found no ids, a toast is shown instead.
if (_appwidgetids.getSize()==1) { 
IntentWrapper _dialog = new IntentWrapper();
_dialog.Initialize("android.appwidget.action.APPWIDGET_CONFIGURE","");
_dialog.SetComponent(mostCurrent._util._getpackagename(processBA)+"/.widgetconfig");
_dialog.PutExtra("appWidgetId",_appwidgetids.Get((int) (0)));
_dialog.PutExtra("startedManually",(Object)(1));
Common.StartActivity(processBA,(Object)(_dialog.getObject()));
 }else {
Common.ToastMessageShow("Event fired from more than one widget?",Common.False);
 };
return "";
}
public static String  _process_globals() throws Exception{
_widgetviews = new RemoteViewsWrapper();
_pendingcharm = 0;
_appwidgetids = new List();
return "";
}
public static String  _service_create() throws Exception{
// The event prefix Widget is what links widget events to _widget_requestupdate and
// _widget_disabled.
_widgetviews = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.advancedwidget_layout,"wid1","Widget");
_appwidgetids.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
int _i = 0;
Common.Log("Action: "+_startingintent.getAction());
Common.Log(BA.ObjectToString(_startingintent));
Common.Log("Extra: "+_startingintent.ExtrasToString());
// Ids are looked up in order: the single appWidgetId extra, then the appWidgetIds array, then
// every id the util helper reports for this provider, each step only while the list is still
// empty. An update carrying appWidgetIds [3, 7] yields [3, 7].
_appwidgetids.Clear();
if (_startingintent.HasExtra("appWidgetId")) { 
_appwidgetids.Add(_startingintent.GetExtra("appWidgetId"));
 };
if (_appwidgetids.getSize()==0 && _startingintent.HasExtra("appWidgetIds")) { 
_appwidgetids.AddAll(Common.ArrayToList((int[])(_startingintent.GetExtra("appWidgetIds"))));
 };
if (_appwidgetids.getSize()==0) { 
_appwidgetids.AddAll(Common.ArrayToList(mostCurrent._util._getappwidgetids(processBA,"advancedwidget")));
 };
if (_appwidgetids.getSize()==0) { 
Common.Log("No AppWidget Ids found!");
 }else {
if (_appwidgetids.getSize()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (_appwidgetids.getSize()-1);
_i = 0;
for (;_i <= limit4 ;_i = _i + step4 ) {
Common.Log("AppWidgetId: "+BA.ObjectToString(_appwidgetids.Get(_i)));
mostCurrent._util._updatewidget(processBA,"advancedwidget",(int)(BA.ObjectToNumber(_appwidgetids.Get(_i))),_widgetviews,"pMain","pMain");
 }
};
 };
if (Common.Not(_widgetviews.HandleWidgetEvents(processBA,(Intent)(_startingintent.getObject())))) { 
if (_startingintent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")) { 
Common.Log("Settings of Widget changed");
_onwidgetsettingschanged();
 };
if (_startingintent.HasExtra("android.intent.extra.ALARM_COUNT")) { 
_widget_requestupdate();
 };
 };
// Every start that found at least one id ends here, which sets the next start.
_widget_requestupdate();
 };
return "";
}
public static String  _onwidgetsettingschanged() throws Exception{
_widget_requestupdate();
return "";
}
public static String  _widget_disabled() throws Exception{
// Stops the service when the widget is disabled.
Common.StopService(processBA,"");
return "";
}
/**
 * Each call sets the next start and redraws every id in the shared list; with an empty list the
 * loop does not run, but the start is still scheduled.
 */
public static String  _widget_requestupdate() throws Exception{
int _i = 0;
// runs this service again in five seconds
Common.StartServiceAt(processBA,"",Common.DateTime.getNow()+1000*5,Common.False);
{
final int step3 = 1;
final int limit3 = (int) (_appwidgetids.getSize()-1);
_i = 0;
for (;_i <= limit3 ;_i = _i + step3 ) {
Common.Log("Update Widget: "+BA.ObjectToString(_appwidgetids.Get(_i)));
// The key is imatge_ plus the id, with 1 as default, so id 5 with no saved setting shows 1.png in
// the view gat.
_widgetviews.SetImage(processBA,"gat",Common.LoadBitmap(Common.File.getDirAssets(),mostCurrent._statemanager._getsetting(processBA,"imatge_"+BA.ObjectToString(_appwidgetids.Get(_i)),"1")+".png").getObject());
// The views are shared by all ids, so each id gets the image that was set just before its own
// refresh.
mostCurrent._util._refreshwidget(processBA,_widgetviews,(int)(BA.ObjectToNumber(_appwidgetids.Get(_i))));
 }
};
return "";
}
}
