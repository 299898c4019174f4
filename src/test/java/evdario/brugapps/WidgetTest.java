/*
 * Checks the widget services against Robolectric's AppWidgetManager and AlarmManager. An update
 * draws each placed widget with its stored charm and schedules a redraw five seconds later. A tap
 * opens the configure screen for that widget, and saving there redraws it. Disabling the last
 * widget stops its service. Both providers, advancedwidget and advancedwidget2, are covered.
 */
package evdario.brugapps;

import static evdario.brugapps.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	@Before
	public void setUp() {
		newProcess();
		// Robolectric's MediaPlayer needs media info for each data source; this gives every source
		// a 300 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/** Taps the widget, checks that its service starts for it, and opens what that start opens. */
	static widgetconfig tap(int appWidgetId, Class<?> service) throws Exception {
		// Clicking pMain in the view built from the pushed RemoteViews fires the widget's
		// PendingIntent, which Robolectric records as a service start.
		shadowOf(AppWidgetManager.getInstance(app())).getViewFor(appWidgetId).findViewById(R.id.pMain).performClick();
		idle();
		Intent tap = shadowOf(app()).getNextStartedService();
		assertEquals(service.getName(), tap.getComponent().getClassName());
		assertEquals(appWidgetId, tap.getIntExtra("appWidgetId", 0));
		start(tap);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(widgetconfig.class.getName(), opened.getComponent().getClassName());
		assertEquals(appWidgetId, opened.getIntExtra("appWidgetId", 0));
		assertTrue(opened.hasExtra("startedManually"));
		return open(opened);
	}

	/** Picks the next charm on the configure screen, saves it and runs the update it asks for. */
	static void saveNextCharm(widgetconfig activity) throws Exception {
		click(activity, R.id.right);
		click(activity, R.id.button1);
		Intent options = shadowOf(app()).getNextStartedService();
		assertEquals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS", options.getAction());
		start(options);
	}

	@Test
	public void updatesEachWidgetWithItsCharmAndAgainEveryFiveSeconds() throws Exception {
		// With no widgets placed, a plain start must schedule no alarm.
		start(new Intent(app(), advancedwidget.class));
		assertNull(alarms().getNextScheduledAlarm());

		place(11, advancedwidget.advancedwidget_BR.class);
		place(12, advancedwidget.advancedwidget_BR.class);
		store("imatge_12", "3");
		// Widget 11 has no stored setting and shows charm 1; widget 12 shows its stored 3.
		broadcast(update(11, 12), advancedwidget.advancedwidget_BR.class);
		assertEquals(1, widgetCharm(11));
		assertEquals(3, widgetCharm(12));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The redraw alarm must be due about 5000 ms from now, within a tolerance of 1000 ms.
		assertEquals(System.currentTimeMillis() + 5000, alarm.getTriggerAtMs(), 1000);

		// The stored charm changes between redraws: store resets the cached settings, so the
		// alarm's redraw must read 8 from the file.
		store("imatge_11", "8");
		Intent again = shadowOf(alarm.operation).getSavedIntent();
		// The alarm's saved intent is replayed with EXTRA_ALARM_COUNT 1, as AlarmManager adds it
		// to a delivered alarm. The redraw must schedule the next alarm.
		start(new Intent(again).putExtra(Intent.EXTRA_ALARM_COUNT, 1));
		assertEquals(8, widgetCharm(11));
		assertNotNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void aTapOpensTheConfigureScreenForThatWidget() throws Exception {
		place(21, advancedwidget.advancedwidget_BR.class);
		place(22, advancedwidget.advancedwidget_BR.class);
		broadcast(update(21, 22), advancedwidget.advancedwidget_BR.class);
		saveNextCharm(tap(21, advancedwidget.class));
		assertEquals(2, widgetCharm(21));
		// Only the tapped widget 21 moves to charm 2; widget 22 keeps charm 1, so each tap and
		// save stays with its own id.
		assertEquals(1, widgetCharm(22));
	}

	@Test
	public void removingTheLastWidgetStopsTheService() throws Exception {
		place(31, advancedwidget.advancedwidget_BR.class);
		// The disabled broadcast goes out when a provider's last widget is removed; the test
		// expects it to stop that provider's service.
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).putExtra("appWidgetId", 31), advancedwidget.advancedwidget_BR.class);
		assertEquals(advancedwidget.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void theSecondWidgetShowsItsCharmOpensTheScreenAndStops() throws Exception {
		place(41, advancedwidget2.advancedwidget2_BR.class);
		store("imatge_41", "6");
		broadcast(update(41), advancedwidget2.advancedwidget2_BR.class);
		assertEquals(6, widgetCharm(41));
		// advancedwidget2 draws from its own layout, not advancedwidget's.
		assertEquals(R.layout.advancedwidget2_layout, shadowOf(AppWidgetManager.getInstance(app())).getViewFor(41).getSourceLayoutResId());
		saveNextCharm(tap(41, advancedwidget2.class));
		assertEquals(7, widgetCharm(41));

		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).putExtra("appWidgetId", 41), advancedwidget2.advancedwidget2_BR.class);
		assertEquals(advancedwidget2.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}
}
