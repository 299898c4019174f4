/*
 * Keeps key-value settings in one static Properties, loaded lazily from settings.properties in the
 * app's files directory on the first get, set or save. A set changes only memory until
 * _savesettings writes the whole table back. Setting _settings to null makes the next call read
 * the file again, as a new process would.
 */
package evdario.brugapps;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/** Code module: the widgets' settings, read once per process from the app's internal storage. */
public class statemanager {
static Properties _settings = null;
private static File _settingsfile(BA _ba) {
return new File(_ba.context.getFilesDir(),"settings.properties");
}
private static void _loadsettings(BA _ba) throws Exception{
// The file is read once: later calls keep any unsaved sets instead of rereading the file.
if (_settings != null) return;
_settings = new Properties();
if (_settingsfile(_ba).exists()) {
try (FileInputStream _in = new FileInputStream(_settingsfile(_ba))) {
_settings.load(_in);
}
}
}
public static String  _getsetting(BA _ba,String _key,String _defaultvalue) throws Exception{
_loadsettings(_ba);
return _settings.getProperty(_key,_defaultvalue);
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.setProperty(_key,_value);
return "";
}
/** Writes the settings, so that they are there after the process ends. */
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
try (FileOutputStream _out = new FileOutputStream(_settingsfile(_ba))) {
_settings.store(_out,null);
}
return "";
}
}
