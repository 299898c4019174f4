// Stand-in for MESShareLibrary (no registry serves it): offers a file to other apps.
package com.madelephantstudios.MESShareLibrary;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class MESShareLibrary {
	/** Starts a chooser, titled chooserTitle, for an ACTION_SEND of the file at uri with the text. */
	public void sharebinary(BA ba, String uri, String mimeType, String chooserTitle, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType(mimeType)
				.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri)).putExtra(Intent.EXTRA_TEXT, text);
		ba.context.startActivity(Intent.createChooser(send, chooserTitle));
	}
}
