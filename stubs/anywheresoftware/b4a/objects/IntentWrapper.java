// Stand-in for the B4A runtime: an Intent as the modules use it.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class IntentWrapper {
	private Intent intent;

	public void setObject(Intent intent) {
		this.intent = intent;
	}

	public Intent getObject() {
		return intent;
	}

	public void Initialize(String action, String uri) {
		intent = new Intent(action);
		if (uri.length() > 0)
			intent.setData(Uri.parse(uri));
	}

	/** "" when the intent has no action. */
	public String getAction() {
		return intent == null || intent.getAction() == null ? "" : intent.getAction();
	}

	public String GetData() {
		return intent.getDataString();
	}

	public boolean HasExtra(String name) {
		return intent.hasExtra(name);
	}

	public Object GetExtra(String name) {
		return intent.getExtras().get(name);
	}

	public void PutExtra(String name, Object value) {
		if (value instanceof Integer)
			intent.putExtra(name, (int) (Integer) value);
		else
			intent.putExtra(name, String.valueOf(value));
	}

	/** "package/class", where a class starting with "." is in that package. */
	public void SetComponent(String component) {
		intent.setComponent(ComponentName.unflattenFromString(component));
	}

	public String ExtrasToString() {
		Bundle extras = intent.getExtras();
		if (extras == null)
			return "no extras";
		StringBuilder text = new StringBuilder("Bundle[{");
		for (String key : extras.keySet())
			text.append(text.length() > 8 ? ", " : "").append(key).append('=').append(extras.get(key));
		return text.append("}]").toString();
	}

	@Override
	public String toString() {
		return String.valueOf(intent);
	}
}
