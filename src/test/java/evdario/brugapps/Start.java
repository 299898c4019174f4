/*
 * Prints what the configure screen and two widgets show, without asserting anything. It opens the
 * configure screen for widget 1 and lists its texts, charm and menu titles. It then draws the
 * decor view into a bitmap and saves it as a PNG. Last, it binds one widget to each provider and
 * broadcasts an update to each.
 */
package evdario.brugapps;

import static evdario.brugapps.Launcher.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (mvn test -Dtest=Start): the home screen opens the configure
 * screen for widget 1, then places one widget of each kind and updates them. Prints what they show
 * and writes a picture of the screen to target/configure-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		newProcess();
		widgetconfig screen = configure(1, false);
		System.out.println("Configure screen, titled \"" + screen.getTitle() + "\":");
		for (int id : new int[] {R.id.title, R.id.left, R.id.right, R.id.texte, R.id.button1, R.id.share})
			System.out.println("  " + screen.getResources().getResourceEntryName(id) + ": " + ((TextView) screen.findViewById(id)).getText());
		System.out.println("  gat: charm " + charm((ImageView) screen.findViewById(R.id.gat)));
		// Calling onCreateOptionsMenu on a RoboMenu lists the menu's titles without opening an
		// action bar.
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("  menu: " + menu.getItem(i).getTitle());
		View window = screen.getWindow().getDecorView();
		// The NATIVE graphics mode on this class gives draw and compress real pixels. The decor
		// view already has its size, because configure ran setup.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The relative path resolves against the working directory, so the run needs a target
		// folder there.
		File file = new File("target", "configure-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + file.getAbsolutePath());

		place(101, advancedwidget.advancedwidget_BR.class);
		place(102, advancedwidget2.advancedwidget2_BR.class);
		// Each update goes only to its own provider's receiver, so each widget is drawn by its own
		// service.
		broadcast(update(101), advancedwidget.advancedwidget_BR.class);
		broadcast(update(102), advancedwidget2.advancedwidget2_BR.class);
		System.out.println("Widget 101 (advancedwidget) shows charm " + widgetCharm(101));
		System.out.println("Widget 102 (advancedwidget2) shows charm " + widgetCharm(102));
	}
}
