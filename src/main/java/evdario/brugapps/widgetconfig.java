/*
 * Lets the user pick one of twelve charm images for a home-screen widget, optionally attach a wish
 * text, and store the choice under that widget's id. onCreate builds the process-wide BA once and
 * posts WaitForLayout, which polls until the layout has a size and then calls afterFirstLayout.
 * afterFirstLayout runs process globals, then activity globals, then activity_create, then
 * activity_resume, in that order. The static event subs reach the views through mostCurrent and
 * share state in static fields, chiefly _charm, _appwidgetid, _wish and _escrivit. button1 either
 * saves and exits, or first asks for a wish for charms 4, 10 and 12 and saves on the next press.
 */
package evdario.brugapps;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class widgetconfig extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; every static event sub below
	 * dereferences it, so those subs expect an instance to be live.
	 */
	public static widgetconfig mostCurrent;
	/**
	 * Stops WaitForLayout from calling afterFirstLayout twice; each onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it decides whether
	 * onCreate builds processBA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so that the next onCreate can finish it and
     * only one instance stays alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Zero until _process_globals copies the platform result codes into this field and the next
     * one.
     */
    public static int _activity_result_canceled = 0;
public static int _activity_result_ok = 0;
/**
 * Id of the widget being configured: 0 at process start, taken from the configure intent, and set
 * to -1 after a save; it suffixes the settings keys, so id 17 reads and writes "imatge_17" and
 * "desitg_17".
 */
public static int _appwidgetid = 0;
public static int _adheight = 0;
public static String _apptitle = "";
public static String _exit_menu = "";
public static String _about_menu = "";
public static String _yestext = "";
public static String _notext = "";
public static String _asktext = "";
public static String _ratetext = "";
public static String _ratetext2 = "";
/**
 * Selected image index in the range 1 to 12; image n is loaded from asset "n.png" and picks the
 * description key in _descripcio.
 */
public static int _charm = 0;
public static String _prefixe = "";
public static String _textkey = "";
public static String _wish = "";
public static String _oktext = "";
public static String _escrivi = "";
public static String _velatextito = "";
public static String _startext = "";
public static String _darumatxt = "";
/**
 * False until the wish input dialog has been shown in this activity; while it is true, the next
 * press of button1 saves and exits.
 */
public static boolean _escrivit = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IntentWrapper _startingintent = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _gat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _left = null;
public anywheresoftware.b4a.objects.ButtonWrapper _right = null;
public anywheresoftware.b4a.objects.LabelWrapper _texte = null;
public anywheresoftware.b4a.objects.LabelWrapper _title = null;
public anywheresoftware.b4a.objects.collections.Map _strings = null;
public uk.co.martinpearman.b4a.androidresources.AndroidResources _ar = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitte = null;
public anywheresoftware.b4a.objects.ButtonWrapper _share = null;
public evdario.brugapps.main _main = null;
public evdario.brugapps.advancedwidget _advancedwidget = null;
public evdario.brugapps.util _util = null;
public evdario.brugapps.statemanager _statemanager = null;
public evdario.brugapps.advancedwidget2 _advancedwidget2 = null;
    public static Class<?> getObject() {
		return widgetconfig.class;
	}
    /**
     * Filled on the first key press, so subExists is asked once per instance rather than on every
     * key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and loads its event subs; later
        // creations reuse them and finish the earlier paused instance if it is still alive and is
        // not this one.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "evdario.brugapps", "evdario.brugapps.widgetconfig");
			processBA.loadHtSubs(this.getClass());
	        // The density scales dip values such as the banner height in _activity_create.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (widgetconfig).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Drops the old activity BA until afterFirstLayout installs a new one, so that events
        // raised in between do not reach the previous instance's views.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The new layout has no size yet, so creation continues only once WaitForLayout sees a
        // measured width.
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of zero means the layout has not been measured yet; the check is retried
            // every 5 ms until it has been.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured width and height into the layout parameters, so the layout keeps
			// the size it was first measured with.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; the stale
        // instance then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "evdario.brugapps", "evdario.brugapps.widgetconfig");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before the layout views of this activity are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the CREATE event passes processBA, activityBA and the wrapper to the shell
        // before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "evdario.brugapps.widgetconfig", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create, because _activity_create uses the wrappers
        // that _globals creates, for example _strings.Initialize on the new Map.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (widgetconfig) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance took over during activity_create, no resume event is raised for this
		// one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (widgetconfig) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection so that the exit and about items added
        // in activity_create appear; below Honeycomb this is skipped, and any failure is only
        // logged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// With no items collected, returning false keeps the options menu from being shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items flagged for the bar are shown there if there is room; the reflective
                    // call is made only on Honeycomb and later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul and suffixed with "_click", so
			// AddMenuItem(_exit_menu, "exit") raises exit_click, which runs _exit_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true; 
	}
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	       super.onWindowFocusChanged(hasFocus);
	       if (processBA.subExists("activity_windowfocuschanged"))
	           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Key presses reach activity_keypress only when that sub exists; otherwise the platform
        // handles every key.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and handled in a posted runnable;
            // other keys are handled synchronously, so the sub's result decides whether the
            // platform handles them too.
            if (keyCode == anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key; a false result for Back finishes the
            // activity; for any other key, false passes it on to super.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
        
    }
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as key down: a null or true result consumes the key release, and false
            // hands it to super.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null while the activity still waits for its first layout, so no pause event
        // is raised before a create event.
        if (_activity == null)
            return;
        // Open message boxes are dismissed before the pause event runs.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (widgetconfig) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared here so that static subs and ResumeMessage do not act on a paused instance.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message rather than directly; ResumeMessage checks
        	// that this instance is still current when the message runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped if the activity paused or another instance became current before the message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (widgetconfig) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results from activities started here are routed through processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises "globals", which runs _globals and replaces every view wrapper and string field
		// with a fresh one.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
             try {
                // Process globals live in the class named main in the application's package, for
                // example "evdario.brugapps.main", and are found by name; any failure is rethrown
                // as a RuntimeException, which aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}public static String  _about_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Creator: Example Apps\ninfo@apps.example",_apptitle,mostCurrent.activityBA);
return "";
}
public static String  _activity_create(boolean _firstTime) throws Exception{
// The screen is locked to portrait before the layout loads.
mostCurrent._phone.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
// Only a default; activity_resume reloads _charm from the settings.
if (_firstTime) { 
_charm = 1;
 };
mostCurrent._activity.LoadLayout("layout1",mostCurrent.activityBA);
// A banner is built only when the device layout height is greater than 450.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height>450) { 
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",mostCurrent._adview.SIZE_SMART_BANNER);
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
 // banner height depends on orientation on phones and small tablets
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
 }else {
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
// The banner sits at the bottom at full width: on an 800 px tall portrait phone with density 2,
// _adheight is 100 and its top is 700.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_adheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_adheight);
mostCurrent._adview.LoadAd();
 };
// English defaults for every key used below; keys "a_text" through "l_text" hold the descriptions
// of charms 1 to 12.
mostCurrent._strings.Initialize();
mostCurrent._strings.Put((Object)("ask_exit"),(Object)("Exit program?"));
mostCurrent._strings.Put((Object)("yes_text"),(Object)("Yes"));
mostCurrent._strings.Put((Object)("no_text"),(Object)("No"));
mostCurrent._strings.Put((Object)("rateit_text"),(Object)("Like this App? rate it please"));
mostCurrent._strings.Put((Object)("rate_text"),(Object)("Rate It"));
mostCurrent._strings.Put((Object)("title_text"),(Object)("Lucky Charms"));
mostCurrent._strings.Put((Object)("exit_text"),(Object)("Exit"));
mostCurrent._strings.Put((Object)("about_text"),(Object)("About"));
mostCurrent._strings.Put((Object)("update_text"),(Object)("Update widget"));
mostCurrent._strings.Put((Object)("a_text"),(Object)("Four-leaf clover: Bring good luck to the owner"));
mostCurrent._strings.Put((Object)("b_text"),(Object)("Ladybug: Good luck symbol"));
mostCurrent._strings.Put((Object)("c_text"),(Object)("Rainbow: It attracts good fortune"));
mostCurrent._strings.Put((Object)("d_text"),(Object)("Daruma doll: Your wishes come true"));
mostCurrent._strings.Put((Object)("e_text"),(Object)("Laughing Buddha: It brings wealth and prosperity"));
mostCurrent._strings.Put((Object)("f_text"),(Object)("Hamsa: It is a sign of protection"));
mostCurrent._strings.Put((Object)("g_text"),(Object)("Maneki Neko: It brings wealth and prosperity"));
mostCurrent._strings.Put((Object)("h_text"),(Object)("Dreamcatcher: It is a protective charm"));
mostCurrent._strings.Put((Object)("i_text"),(Object)("Eye of Horus: Symbol of protection and good health"));
mostCurrent._strings.Put((Object)("j_text"),(Object)("Candle: Make a wish"));
mostCurrent._strings.Put((Object)("k_text"),(Object)("Chinese coins: Hanger for Prosperity and Fortune"));
mostCurrent._strings.Put((Object)("l_text"),(Object)("Shooting Star: Your wishes come true"));
mostCurrent._strings.Put((Object)("ok_text"),(Object)("Ok"));
mostCurrent._strings.Put((Object)("wish_text"),(Object)("What do you wish?"));
mostCurrent._strings.Put((Object)("share_text"),(Object)("Share?"));
 // replaces the defaults with the application's localized strings
mostCurrent._strings = mostCurrent._ar.GetApplicationStrings(mostCurrent._strings);
// Title, buttons, menu labels and dialog texts are all read from the merged map, so localized
// values win over the defaults.
mostCurrent._activity.setTitle(mostCurrent._strings.Get((Object)("title_text")));
mostCurrent._title.setText(mostCurrent._strings.Get((Object)("title_text")));
mostCurrent._button1.setText(mostCurrent._strings.Get((Object)("update_text")));
mostCurrent._share.setText(mostCurrent._strings.Get((Object)("share_text")));
_exit_menu = BA.ObjectToString(mostCurrent._strings.Get((Object)("exit_text")));
_about_menu = BA.ObjectToString(mostCurrent._strings.Get((Object)("about_text")));
_yestext = BA.ObjectToString(mostCurrent._strings.Get((Object)("yes_text")));
_notext = BA.ObjectToString(mostCurrent._strings.Get((Object)("no_text")));
_asktext = BA.ObjectToString(mostCurrent._strings.Get((Object)("ask_exit")));
_ratetext = BA.ObjectToString(mostCurrent._strings.Get((Object)("rate_text")));
_ratetext2 = BA.ObjectToString(mostCurrent._strings.Get((Object)("rateit_text")));
_apptitle = BA.ObjectToString(mostCurrent._strings.Get((Object)("title_text")));
_oktext = BA.ObjectToString(mostCurrent._strings.Get((Object)("ok_text")));
_escrivi = BA.ObjectToString(mostCurrent._strings.Get((Object)("wish_text")));
_velatextito = BA.ObjectToString(mostCurrent._strings.Get((Object)("j_text")));
_startext = BA.ObjectToString(mostCurrent._strings.Get((Object)("l_text")));
_darumatxt = BA.ObjectToString(mostCurrent._strings.Get((Object)("d_text")));
// Added before the options menu is built; the event names "exit" and "about" lead to _exit_click
// and _about_click.
mostCurrent._activity.AddMenuItem(mostCurrent._exit_menu,"exit");
mostCurrent._activity.AddMenuItem(mostCurrent._about_menu,"about");
mostCurrent._startingintent = mostCurrent._activity.GetStartingIntent();
anywheresoftware.b4a.keywords.Common.Log("Action: "+mostCurrent._startingintent.getAction());
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(mostCurrent._startingintent));
anywheresoftware.b4a.keywords.Common.Log("Data: "+mostCurrent._startingintent.GetData());
anywheresoftware.b4a.keywords.Common.Log("Extra: "+mostCurrent._startingintent.ExtrasToString());
// Only a widget configure intent that carries appWidgetId sets the id; any other start keeps the
// current value, which is 0 at process start or -1 after a save.
if (mostCurrent._startingintent.getAction().equals("android.appwidget.action.APPWIDGET_CONFIGURE") && mostCurrent._startingintent.HasExtra("appWidgetId")) { 
_appwidgetid = (int)(BA.ObjectToNumber(mostCurrent._startingintent.GetExtra("appWidgetId")));
 };
// Reset so that the first press of button1 on charm 4, 10 or 12 opens the wish input instead of
// saving.
_escrivit = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
Object _result = null;
anywheresoftware.b4a.objects.IntentWrapper _p = null;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Back asks whether to exit, with a third button for rating.
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(_asktext,_ratetext,_yestext,_notext,_ratetext2,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 // cancel keeps the activity open, positive exits, negative opens the store page
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
// Returning True consumes Back, so the activity stays open.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
case 1: {
mostCurrent._activity.Finish();
// Positive finishes the activity and also ends the process.
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
case 2: {
_p = new anywheresoftware.b4a.objects.IntentWrapper();
// Negative opens the application's store page through a VIEW intent, and the activity stays open.
_p.Initialize("android.intent.action.VIEW","market://details?id=evdario.brugapps");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_p.getObject()));
 break; }
}
;
// Every Back press ends up consumed here, whichever button was chosen.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Any key other than Back returns false, so HandleKeyDelayed lets the platform handle it.
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The result is preset to canceled, so leaving without pressing button1 reports a canceled
// configuration to the widget host; button1 switches it to OK.
mostCurrent._activity.SetActivityResult(_activity_result_canceled,mostCurrent._startingintent);
// The stored charm for this widget id defaults to "1"; the text is parsed as a double and
// truncated, so "7" becomes 7.
_charm = (int)(Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"imatge_"+BA.NumberToString(_appwidgetid),"1")));
// Must follow the load of _charm, since descripcio picks the text from it.
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(""),"descripcio");
// The image file name is the charm number plus ".png", so charm 7 shows "7.png".
mostCurrent._gat.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.NumberToString(_charm)+".png").getObject());
 // images 4, 10 and 12 let the user write a wish
if (_charm==10 || _charm==12 || _charm==4) { 
mostCurrent._button1.setText(_escrivi);
// The stored wish for this widget id defaults to empty.
_wish = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"desitg_"+BA.NumberToString(_appwidgetid),"");
// With no stored wish, the label shows the charm's own prompt text; otherwise the stored wish
// replaces the description that descripcio set.
if (_wish.equals("")) { 
if (_charm==10) { 
mostCurrent._texte.setText(_velatextito);
 };
if (_charm==12) { 
mostCurrent._texte.setText(_startext);
 };
if (_charm==4) { 
mostCurrent._texte.setText(_darumatxt);
 };
 }else {
mostCurrent._texte.setText(_wish);
 };
 };
return "";
}
public static String  _button1_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _en = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
// The chosen charm is handed to advancedwidget before its service is started below.
mostCurrent._advancedwidget._pendingcharm = _charm;
// Switches the preset canceled result to OK with the starting intent.
mostCurrent._activity.SetActivityResult(_activity_result_ok,mostCurrent._startingintent);
// Any charm other than 4, 10 and 12 is saved on the first press; settings are written by
// _setsetting and persisted by _savesettings.
if (_charm!=10 && _charm!=12 && _charm!=4) { 
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"imatge_"+BA.NumberToString(_appwidgetid),BA.NumberToString(_charm));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
// Only for intents carrying "startedManually", an update-options intent naming this widget id is
// sent to the advancedwidget component of this package.
if (mostCurrent._startingintent.HasExtra("startedManually")) { 
_en = new anywheresoftware.b4a.objects.IntentWrapper();
_en.Initialize("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS","");
_en.SetComponent(mostCurrent._util._getpackagename(mostCurrent.activityBA)+"/.advancedwidget");
_en.PutExtra("appWidgetId",(Object)(_appwidgetid));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(_en.getObject()));
 };
// The id is set to -1 after saving and before the service starts, then the activity finishes and
// the process ends.
_appwidgetid = -1;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._advancedwidget.getObject()));
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
// A second press on a wish charm saves the wish and the image under this id, then follows the same
// update, service start and exit sequence as above.
if (_escrivit) { 
if ((_wish).equals("") == false) { 
// An empty _wish is not written, so any wish already stored for this id stays in the settings.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"desitg_"+BA.NumberToString(_appwidgetid),_wish);
 };
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"imatge_"+BA.NumberToString(_appwidgetid),BA.NumberToString(_charm));
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
if (mostCurrent._startingintent.HasExtra("startedManually")) { 
_en = new anywheresoftware.b4a.objects.IntentWrapper();
_en.Initialize("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS","");
_en.SetComponent(mostCurrent._util._getpackagename(mostCurrent.activityBA)+"/.advancedwidget");
_en.PutExtra("appWidgetId",(Object)(_appwidgetid));
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(_en.getObject()));
 };
_appwidgetid = -1;
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(mostCurrent._advancedwidget.getObject()));
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
// The first press on a wish charm opens a text input with the previous wish as its hint, and sets
// _escrivit so that the next press saves.
if (anywheresoftware.b4a.keywords.Common.Not(_escrivit)) { 
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_input.setInput("");
_input.setHint(_wish);
// The hint is drawn in orange with alpha 196 out of 255.
_input.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_input.Show("",_escrivi,_oktext,"","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// The entered text replaces _wish, so leaving the field empty clears the wish about to be saved.
_wish = _input.getInput();
mostCurrent._texte.setText(_wish);
mostCurrent._button1.setText(mostCurrent._strings.Get((Object)("update_text")));
_escrivit = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return "";
}
public static String  _descripcio() throws Exception{
// Maps charm n to the nth letter prefix, so charm 5 gives "e_" and key "e_text"; a value outside 1
// to 12 leaves _prefixe unchanged from its last value.
if (_charm==1) { 
_prefixe = "a_";};
if (_charm==2) { 
_prefixe = "b_";};
if (_charm==3) { 
_prefixe = "c_";};
if (_charm==4) { 
_prefixe = "d_";};
if (_charm==5) { 
_prefixe = "e_";};
if (_charm==6) { 
_prefixe = "f_";};
if (_charm==7) { 
_prefixe = "g_";};
if (_charm==8) { 
_prefixe = "h_";};
if (_charm==9) { 
_prefixe = "i_";};
if (_charm==10) { 
_prefixe = "j_";};
if (_charm==11) { 
_prefixe = "k_";};
if (_charm==12) { 
_prefixe = "l_";};
_textkey = _prefixe+"text";
// The text comes from the merged strings map, so a localized description replaces the English
// default.
mostCurrent._texte.setText(mostCurrent._strings.Get(_textkey));
return "";
}
public static String  _exit_click() throws Exception{
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _p = null;
// Shows the same three-way dialog as Back; cancel returns the text of True, and the other two
// choices return an empty string.
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(_asktext,_ratetext,_yestext,_notext,_ratetext2,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
case 2: {
_p = new anywheresoftware.b4a.objects.IntentWrapper();
_p.Initialize("android.intent.action.VIEW","market://details?id=evdario.brugapps");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_p.getObject()));
 break; }
}
;
return "";
}
public static String  _globals() throws Exception{
// Runs on every activity creation, replacing each wrapper of the previous instance; _charm becomes
// 0 here until activity_create or activity_resume sets it.
mostCurrent._startingintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_adheight = 0;
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gat = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._left = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._right = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._texte = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._title = new anywheresoftware.b4a.objects.LabelWrapper();
_apptitle = "";
mostCurrent._strings = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._ar = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_exit_menu = "";
_about_menu = "";
_yestext = "";
_notext = "";
_asktext = "";
_ratetext = "";
_ratetext2 = "";
mostCurrent._bitte = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_charm = 0;
_prefixe = "";
_textkey = "";
mostCurrent._share = new anywheresoftware.b4a.objects.ButtonWrapper();
_wish = "";
_oktext = "";
_escrivi = "";
_velatextito = "";
_startext = "";
_darumatxt = "";
_escrivit = false;
return "";
}
public static String  _left_click() throws Exception{
// Steps back with wrap-around: from charm 1 the value becomes 0, fails the check, and is replaced
// by 12 with "12.png".
_charm = _charm-1;
if (_charm>=1) { 
mostCurrent._gat.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.NumberToString(_charm)+".png").getObject());
 }else {
mostCurrent._gat.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"12"+".png").getObject());
_charm = 12;
 };
// The description and the button text are refreshed for the new charm.
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(""),"descripcio");
// For charms 4, 10 and 12 the button prompts for a wish; for all other charms it shows the update
// text.
if (_charm==10 || _charm==12 || _charm==4) { 
mostCurrent._button1.setText(_escrivi);
 }else {
mostCurrent._button1.setText(mostCurrent._strings.Get((Object)("update_text")));
 };
return "";
}
public static String  _process_globals() throws Exception{
// The platform result codes are copied in once per process, before activity_resume first uses
// them.
_activity_result_canceled = Activity.RESULT_CANCELED;
_activity_result_ok = Activity.RESULT_OK;
_appwidgetid = 0;
return "";
}
public static String  _right_click() throws Exception{
// Steps forward with wrap-around: from charm 12 the value becomes 13, fails the check, and is
// replaced by 1 with "1.png".
_charm = _charm+1;
if (_charm<=12) { 
mostCurrent._gat.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.NumberToString(_charm)+".png").getObject());
 }else {
mostCurrent._gat.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"1"+".png").getObject());
_charm = 1;
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,(Object)(""),"descripcio");
if (_charm==10 || _charm==12 || _charm==4) { 
mostCurrent._button1.setText(_escrivi);
 }else {
mostCurrent._button1.setText(mostCurrent._strings.Get((Object)("update_text")));
 };
return "";
}
public static String  _share_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpshare = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dest = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dest2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
com.madelephantstudios.MESShareLibrary.MESShareLibrary _si = null;
_bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Builds a 288 by 305 share image: play.png fills all of it, and the charm covers the top 288 by
// 288 square.
_bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"play.png");
_bitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),BA.NumberToString(_charm)+".png");
_bmpshare = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dest2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dest.Initialize((int) (0),(int) (0),(int) (288),(int) (305));
// The 305 minus 288 leaves a 17 pixel strip at the bottom, where the title is drawn at x 3, y 299.
_dest2.Initialize((int) (0),(int) (0),(int) (288),(int) (288));
_bmpshare.InitializeMutable(288,305);
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize2(_bmpshare.getObject());
 // background image first, then the selected charm over it, then the title at the bottom
_c.DrawBitmap((android.graphics.Bitmap)(_bitmap1.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_dest.getObject()));
_c.DrawBitmap((android.graphics.Bitmap)(_bitmap2.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_dest2.getObject()));
_c.DrawText(mostCurrent.activityBA,_apptitle,(float) (3),(float) (299),(android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD),(float) (11),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
// Any earlier share file is deleted before the new image is written under the same name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"evdario.png")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"evdario.png");
 };
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"evdario.png",anywheresoftware.b4a.keywords.Common.False).getObject()));
try {
// The composed bitmap is written as PNG, and the finally block closes the stream even if the write
// throws.
_c.getBitmap().WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
} finally {
_out.Close();
}
_si = new com.madelephantstudios.MESShareLibrary.MESShareLibrary();
// The file URI is built from the external directory path plus "/evdario.png", and the share text
// joins the title and the current label text with ". ".
_si.sharebinary(mostCurrent.activityBA,"file://"+anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/evdario.png","image/png","Lucky Widget",_apptitle+". "+mostCurrent._texte.getText());
return "";
}
}
