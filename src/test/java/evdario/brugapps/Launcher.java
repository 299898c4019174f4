/*
 * Drives the app under Robolectric as Android and the home screen would. Tests call newProcess to
 * reset static state and store to save a setting as an earlier process. place binds a widget id to
 * a provider, and broadcast or start runs receivers and services. configure or open builds the
 * configure activity. idle runs posted main-looper work after each step, so dialogs, service
 * starts and redraws have settled before the test reads them. charm and widgetCharm tell which
 * numbered asset image a view shows.
 */
package evdario.brugapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Plays the home screen's and Android's part under Robolectric: places widgets, starts the app's parts. */
class Launcher {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's static state as a new process has it. */
	static void newProcess() {
		// A static left out of this reset would carry an earlier test's process BA or cached
		// settings into the next test.
		widgetconfig.isFirst = true;
		widgetconfig.processBA = null;
		widgetconfig.mostCurrent = null;
		widgetconfig.previousOne = null;
		advancedwidget.processBA = null;
		advancedwidget2.processBA = null;
		main.processGlobalsRun = false;
		statemanager._settings = null;
	}

	/** Stores a setting as the configure screen does, in an earlier process. */
	static void store(String key, String value) throws Exception {
		// statemanager only reads the BA's context, so a bare BA with no layout and no process BA
		// is enough.
		BA ba = new BA(app(), null, null, "evdario.brugapps", "evdario.brugapps.main");
		statemanager._setsetting(ba, key, value);
		statemanager._savesettings(ba);
		// The reset drops the cached Properties, so the next configure or update reads the saved
		// file as a fresh process would.
		newProcess();
	}

	static void idle() {
		// Advances the fake clock by 100 ms and runs the main-looper tasks due by then; tasks due
		// later, such as the widgets' five-second alarm, stay pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Opens the configure screen as the home screen does and waits for activity_create and activity_resume. */
	static widgetconfig configure(int appWidgetId, boolean startedManually) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app(), widgetconfig.class)
				.putExtra("appWidgetId", appWidgetId);
		if (startedManually)
			intent.putExtra("startedManually", 1);
		return open(intent);
	}

	static widgetconfig open(Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the activity's create and
		// resume work is done before the test reads its views.
		widgetconfig activity = Robolectric.buildActivity(widgetconfig.class, intent).setup().get();
		idle();
		return activity;
	}

	static void click(widgetconfig activity, int viewId) {
		activity.findViewById(viewId).performClick();
		idle();
	}

	/** Answers the next dialog with its button, once it is shown; call before the dialog opens. */
	static void answer(int button) {
		// Posting defers the click until Msgbox.show is waiting, because its wait loop dispatches
		// queued messages. The button's click then dismisses the dialog, and that ends the wait.
		new Handler(Looper.getMainLooper()).post(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
	}

	/** As answer, typing the text into the dialog's box first. */
	static void type(String text) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((android.widget.EditText) dialog.findViewById(android.R.id.edit)).setText(text);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	static ComponentName provider(Class<?> receiver) {
		return new ComponentName(app(), receiver);
	}

	static void place(int appWidgetId, Class<?> receiver) {
		shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(appWidgetId, provider(receiver));
	}

	/**
	 * Sends the intent to the receiver that the manifest declares, and to it alone as Android does
	 * (Robolectric would hand it to each receiver of the action), then runs the service starts it makes.
	 */
	static void broadcast(Intent intent, Class<?> receiver) throws Exception {
		// getReceiverInfo throws NameNotFoundException when the manifest declares no such
		// receiver, so a misnamed class fails here.
		app().getPackageManager().getReceiverInfo(provider(receiver), 0);
		((BroadcastReceiver) receiver.getDeclaredConstructor().newInstance()).onReceive(app(), intent.setComponent(provider(receiver)));
		// Robolectric only records the service starts the receiver makes. Draining them here runs
		// each one, including any start that one of them makes in turn.
		for (Intent start; (start = shadowOf(app()).getNextStartedService()) != null; )
			start(start);
	}

	/** The home screen's request to draw these widgets. */
	static Intent update(int... ids) {
		return new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
	}

	/** Creates the service that the intent names and starts it with the intent. */
	static void start(Intent intent) throws Exception {
		Class<? extends android.app.Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
		// The service starts with no flags and start id 1.
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
		idle();
	}

	/** The charm that the view shows: the one whose N.png has its centre colour; 0 for none. */
	static int charm(ImageView view) throws Exception {
		// A view with no bitmap drawable, or one matching no asset, gives 0.
		if (!(view.getDrawable() instanceof BitmapDrawable))
			return 0;
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the shown bitmap's centre pixel is compared, against pixel (48, 48) of 1.png to
		// 12.png; the first asset that matches wins.
		for (int n = 1; n <= 12; n++) {
			Bitmap charm = BitmapFactory.decodeStream(app().getAssets().open(n + ".png"));
			if (charm.getPixel(48, 48) == shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2))
				return n;
		}
		return 0;
	}

	static int widgetCharm(int appWidgetId) throws Exception {
		// getViewFor gives the view Robolectric built from the widget's last pushed RemoteViews;
		// gat is the image the charm is drawn in.
		return charm((ImageView) shadowOf(AppWidgetManager.getInstance(app())).getViewFor(appWidgetId).findViewById(R.id.gat));
	}
}
