/*
 * Runs each module's _process_globals at most once per process, guarded by a static flag, and
 * rethrows any exception they raise as unchecked.
 */
package evdario.brugapps;

/** The process start: every module's process globals, run once per process. */
public class main {
static boolean processGlobalsRun = false;
public static void initializeProcessGlobals() {
if (processGlobalsRun) return;
processGlobalsRun = true;
try {
widgetconfig._process_globals();
advancedwidget._process_globals();
advancedwidget2._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
