/*
 * Checks the configure activity through Launcher: its texts and menu, where the ad goes, browsing
 * the twelve charms, saving a charm per widget id, wishes, sharing, and the exit and about
 * dialogs. Each test starts from newProcess, so no module state or cached settings leak in from
 * another test. To check that something was saved, a test resets with newProcess and opens the
 * screen again, which makes it read storage as a new process.
 */
package evdario.brugapps;

import static evdario.brugapps.Launcher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigTest {
	@Before
	public void setUp() {
		newProcess();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static RoboMenuItem menuItem(widgetconfig activity, int index) {
		// Builds a fresh menu on each call: index 0 is Exit and 1 is About, as the first test
		// asserts.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return (RoboMenuItem) menu.getItem(index);
	}

	@Test
	public void opensWithTheWidgetsStoredCharmAndCancelsWhenLeft() throws Exception {
		// With nothing stored for the widget, the screen shows charm 1.
		widgetconfig first = configure(7, false);
		assertEquals(1, charm((ImageView) first.findViewById(R.id.gat)));
		// store saves imatge_7 and resets the process, so the second screen reads charm 3 from the
		// file.
		store("imatge_7", "3");

		widgetconfig activity = configure(7, false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("Lucky Charms", activity.getTitle().toString());
		assertEquals("Lucky Charms", text(activity, R.id.title));
		assertEquals(3, charm((ImageView) activity.findViewById(R.id.gat)));
		assertEquals("Rainbow: It attracts good fortune", text(activity, R.id.texte));
		assertEquals("Update widget", text(activity, R.id.button1));
		assertEquals("Share?", text(activity, R.id.share));
		assertEquals("Exit", menuItem(activity, 0).getTitle().toString());
		assertEquals("About", menuItem(activity, 1).getTitle().toString());
		// Leaving without saving must give RESULT_CANCELED, with the widget id in the result
		// intent.
		activity.finish();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", 0));
	}

	@Test
	public void placesTheAdAtTheBottomOfTallScreensOnly() {
		widgetconfig activity = configure(1, false);
		// The title's grandparent is the layout that holds the ad as child 1. On the default
		// screen the ad must span the full width and end at the layout's bottom.
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.title).getParent().getParent();
		View ad = layout.getChildAt(1);
		assertEquals("Ad", ((TextView) ad).getText().toString());
		assertEquals(layout.getHeight(), ad.getBottom());
		assertEquals(layout.getWidth(), ad.getWidth());

		// On a screen 400dp tall, no ad is added and the layout keeps only its first child.
		// newProcess makes the new activity start with fresh module state.
		RuntimeEnvironment.setQualifiers("w320dp-h400dp");
		newProcess();
		activity = configure(1, false);
		layout = (ViewGroup) activity.findViewById(R.id.title).getParent().getParent();
		assertEquals(1, layout.getChildCount());
	}

	@Test
	public void browsesTheTwelveCharmsAndWraps() throws Exception {
		widgetconfig activity = configure(1, false);
		// Left from charm 1 wraps to 12, and right from 12 wraps back to 1. Three more rights then
		// reach 4: 2, 3, 4.
		click(activity, R.id.left);
		assertEquals(12, charm((ImageView) activity.findViewById(R.id.gat)));
		assertEquals("Shooting Star: Your wishes come true", text(activity, R.id.texte));
		// Charms 12 and 4 are wish charms: their button asks for a wish instead of offering Update
		// widget.
		assertEquals("What do you wish?", text(activity, R.id.button1));
		click(activity, R.id.right);
		assertEquals(1, charm((ImageView) activity.findViewById(R.id.gat)));
		assertEquals("Four-leaf clover: Bring good luck to the owner", text(activity, R.id.texte));
		assertEquals("Update widget", text(activity, R.id.button1));
		click(activity, R.id.right);
		click(activity, R.id.right);
		click(activity, R.id.right);
		assertEquals(4, charm((ImageView) activity.findViewById(R.id.gat)));
		assertEquals("What do you wish?", text(activity, R.id.button1));
	}

	@Test
	public void savesTheCharmForTheWidgetAndUpdatesIt() throws Exception {
		// startedManually marks a screen opened from a widget tap rather than when the widget is
		// placed.
		widgetconfig activity = configure(5, true);
		click(activity, R.id.right);
		click(activity, R.id.button1);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Saving starts advancedwidget twice: first with the update-options action and the widget
		// id, then a second start of the same service.
		Intent options = shadowOf(app()).getNextStartedService();
		assertEquals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS", options.getAction());
		assertEquals(advancedwidget.class.getName(), options.getComponent().getClassName());
		assertEquals(5, options.getIntExtra("appWidgetId", 0));
		assertEquals(advancedwidget.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// After a reset the screen shows charm 2, so the choice was written to storage and not
		// only kept in memory.
		newProcess();
		assertEquals(2, charm((ImageView) configure(5, false).findViewById(R.id.gat)));
	}

	@Test
	public void makesAWishOnTheWishCharmsAndKeepsItWhenEmpty() throws Exception {
		// Charm 4 is a wish charm, so the first click on button1 asks for the wish in a text
		// dialog; type queues the answer before that click.
		store("imatge_9", "4");
		widgetconfig activity = configure(9, false);
		assertEquals("Daruma doll: Your wishes come true", text(activity, R.id.texte));
		type("Be happy");
		click(activity, R.id.button1);
		// The typed wish replaces the description and the button turns back to Update widget; the
		// screen only saves and finishes on the second click.
		assertEquals("Be happy", text(activity, R.id.texte));
		assertEquals("Update widget", text(activity, R.id.button1));
		assertFalse(activity.isFinishing());
		click(activity, R.id.button1);
		assertTrue(activity.isFinishing());
		newProcess();
		activity = configure(9, false);
		assertEquals("Be happy", text(activity, R.id.texte));

		// An empty wish is shown but must not replace the stored one: after a reset the earlier
		// wish is back.
		type("");
		click(activity, R.id.button1);
		assertEquals("", text(activity, R.id.texte));
		click(activity, R.id.button1);
		newProcess();
		assertEquals("Be happy", text(configure(9, false), R.id.texte));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sharesAPictureOfTheCharm() throws Exception {
		widgetconfig activity = configure(2, false);
		click(activity, R.id.share);
		// The shared picture is written to the app's external files directory as evdario.png.
		File file = new File(app().getExternalFilesDir(null), "evdario.png");
		Bitmap picture = BitmapFactory.decodeFile(file.getPath());
		// The picture is 288 by 305. Pixel (144, 144) must match pixel (48, 48) of 1.png, and
		// pixel (2, 2) must match the same pixel of play.png, so both images are drawn into it.
		assertEquals(288, picture.getWidth());
		assertEquals(305, picture.getHeight());
		Bitmap charm = BitmapFactory.decodeStream(app().getAssets().open("1.png"));
		Bitmap play = BitmapFactory.decodeStream(app().getAssets().open("play.png"));
		assertEquals(charm.getPixel(48, 48), picture.getPixel(144, 144));
		assertEquals(play.getPixel(48, 48), picture.getPixel(2, 2));
		// The share goes out as a chooser that wraps an ACTION_SEND of the PNG's file Uri, with
		// the app title and the charm's text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Lucky Charms. Four-leaf clover: Bring good luck to the owner", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void asksBeforeExitingFromTheMenuAndTheBackKey() {
		widgetconfig activity = configure(1, false);
		// The back key must be consumed. The answer is posted after the key press and dispatched
		// once idle runs the queue. The neutral button leaves the activity running and starts
		// nothing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		answer(AlertDialog.BUTTON_NEUTRAL);
		idle();
		assertEquals("Exit program?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button opens the package's store page and still keeps the activity open.
		answer(AlertDialog.BUTTON_NEGATIVE);
		idle();
		assertEquals(Uri.parse("market://details?id=evdario.brugapps"), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(activity.isFinishing());

		// Here the answer is posted before the click, because the assertion that follows expects
		// the Exit item's dialog to be answered within the click itself; the positive button
		// finishes the activity.
		answer(AlertDialog.BUTTON_POSITIVE);
		menuItem(activity, 0).click();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsTheCreatorInAbout() {
		widgetconfig activity = configure(1, false);
		// The answer is posted before the click, for the same reason as the Exit item.
		answer(AlertDialog.BUTTON_POSITIVE);
		menuItem(activity, 1).click();
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Lucky Charms", about.getTitle().toString());
		// About shows the app name as its title and the creator line as its message.
		assertEquals("Creator: Example Apps\ninfo@apps.example", about.getMessage().toString());
	}
}
