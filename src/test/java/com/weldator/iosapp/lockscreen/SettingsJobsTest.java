/*
 * Robolectric tests that open SettingsActivity from the launch intent and drive each row as a user
 * would. They check stored preferences, started intents, dialogs, notifications, sensors and
 * keyguard state through shadows. Helpers rebuild the screen (start), drain the main looper
 * (idle), find rows and switches by id, and replay admin changes in the order the system delivers
 * them. next() rebuilds an activity a row started from its recorded intent, and returnFrom feeds
 * its result back.
 */
package com.weldator.iosapp.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.weldator.iosapp.lockscreen.R.id.*;

import android.app.*;
import android.app.admin.*;
import android.content.*;
import android.content.pm.*;
import android.hardware.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import java.util.List;

import com.weldator.iosapp.lockscreen.recevier.LockScreenReceiver;
import com.weldator.iosapp.lockscreen.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.*;

/** Each job run from the launcher, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
/**
 * Robolectric creates a new application for each test, so preferences and shadows start empty.
 */
private final Application app = RuntimeEnvironment.getApplication();
private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
private final DevicePolicyManager dpm = (DevicePolicyManager)app.getSystemService(Context.DEVICE_POLICY_SERVICE);
private final ComponentName admin = new ComponentName(app, LockScreenReceiver.class);
private final KeyguardManager keyguard = (KeyguardManager)app.getSystemService(Context.KEYGUARD_SERVICE);
/**
 * Both are set by each start(): controller drives the lifecycle, and settings is the live screen
 * that the row helpers search.
 */
private ActivityController<SettingsActivity> controller;
private SettingsActivity settings;

private SettingsActivity start() {
    // Using the real launch intent also checks that SettingsActivity is the launcher entry.
    controller = Robolectric.buildActivity(SettingsActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    return settings = controller.get();
}

private static void idle() {
    // Runs posted work, such as broadcasts and View.post callbacks, which the paused looper
    // otherwise holds back.
    shadowOf(Looper.getMainLooper()).idle();
}

private boolean keyguardOn() {
    // Reads the keyguard-enabled state through a new lock's shadow; the tests use it to see
    // whether LockScreenController has disabled the keyguard.
    return shadowOf(keyguard.newKeyguardLock("test")).isEnabled();
}

private static String lastEvent() {
    // Analytics calls are logged under this tag, and the last one carries the latest event string;
    // this fails if nothing was logged.
    List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("MobclickAgent");
    return events.get(events.size() - 1).msg;
}

private <T extends Activity> T next(Class<T> type) {
    // Takes the oldest started activity not yet consumed, asserts its class and builds it fully
    // from the same intent.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
}

private boolean shown(int row) {
    return settings.findViewById(row).getVisibility() == View.VISIBLE;
}

private CheckBox box(int row) {
    // Every row holds its switch under the shared id second_item_switch.
    return (CheckBox)settings.findViewById(row).findViewById(second_item_switch);
}

private boolean newTagShown() {
    // isShown needs the tag and all its ancestors to be visible, unlike the View.VISIBLE check in
    // shown().
    return settings.findViewById(settings_item_sns_app_lock).findViewById(second_item_new_tag).isShown();
}

private void click(int row) {
    settings.findViewById(row).performClick();
}

private static void enter(PasswordSetting screen, String password) {
    ((EditText)screen.findViewById(password_input)).setText(password);
    // Typing and then pressing OK reproduces one submission; PasswordSetting clears the field each
    // time.
    screen.findViewById(password_ok).performClick();
}

/** Admin granted or removed as the system does it: the change, then the receiver's broadcast. */
private void adminChanged(boolean active) {
    if (active)
        shadowOf(dpm).setActiveAdmin(admin);
    else
        dpm.removeActiveAdmin(admin);
    // onReceive routes the standard enabled or disabled action to onEnabled or onDisabled.
    new LockScreenReceiver().onReceive(app, new Intent(active
            ? DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED : DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
    // The receiver's own broadcast is delivered only when the looper runs.
    idle();
}

@Test
public void startShowsStoredStatesAndHidesRowsByTheRules() {
    // commit() writes synchronously, so the flag is stored before the screen reads it.
    prefs.edit().putBoolean("key_kulockscreen_enable", true).commit();
    start();
    assertNull(shadowOf(app).getNextStartedService()); // showing the stored state toggles nothing
    assertEquals("Lock settings", ((TextView)settings.findViewById(title_bar_title)).getText());
    // The root screen has no back label.
    assertFalse(settings.findViewById(title_bar_left_layout).isShown());
    assertTrue(box(settings_item_screen_lock).isChecked());
    assertFalse(box(settings_item_music_lock).isChecked());
    // With no admin granted, the rows that depend on admin are hidden.
    assertFalse(shown(settings_item_onetouch) || shown(settings_item_shake));
    assertFalse(shown(settings_item_password_reset) || shown(settings_item_remove_admin));
    // Music stays visible because Robolectric's default SDK is above 19, and download stays
    // visible because the other app is not installed.
    assertTrue(shown(settings_item_music_lock) && shown(settings_item_download_allo));
    // The NEW tag on the app-list row shows until that list has been opened.
    assertTrue(newTagShown());
}

@Test
public void downloadRowHidesWhenAppIsInstalledAndOpensTheAddress() {
    start();
    click(settings_item_download_allo);
    Intent download = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, download.getAction());
    // Only the tail of the address is checked: its package and language query parameters.
    assertTrue(download.getDataString().endsWith("app=com.weldator.app.allo&lang=en"));
    PackageInfo allo = new PackageInfo();
    allo.packageName = "com.weldator.app.allo";
    // After the package is installed, rebuilding the screen makes shouldHideDownloadItem return
    // true.
    shadowOf(app.getPackageManager()).installPackage(allo);
    start();
    assertFalse(shown(settings_item_download_allo));
}

@Test
public void lockScreenSwitchTakesOverTheKeyguardAndStartsTheService() {
    start();
    // performClick on a CheckBox toggles it, so the switch's change listener runs as it would on a
    // tap.
    box(settings_item_screen_lock).performClick();
    assertTrue(prefs.getBoolean("key_kulockscreen_enable", false));
    assertFalse(keyguardOn());
    // getNextStartedService consumes the recorded start, and its intent is reused below to restart
    // the service.
    Intent service = shadowOf(app).getNextStartedService();
    assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
    box(settings_item_screen_lock).performClick();
    assertFalse(prefs.getBoolean("key_kulockscreen_enable", true));
    assertTrue(keyguardOn());
    // A restarted process: the service takes the keyguard over again when the flag is stored.
    prefs.edit().putBoolean("key_kulockscreen_enable", true).commit();
    // Creating the service and sending a start command stands in for the system restarting the
    // sticky service in a new process.
    Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
    assertFalse(keyguardOn());
}

@Test
public void musicSwitchIsStoredAndReportedOnLeaving() {
    start();
    box(settings_item_music_lock).performClick();
    assertTrue(prefs.getBoolean("key_music_enable", false));
    // The change is reported when the screen finishes, as the last logged event shows.
    settings.finish();
    assertEquals("onEvent music_on lock_settings", lastEvent());
    start(); // stored on, left untouched: nothing to report
    settings.finish();
    // With nothing changed, the only event is the visit to the screen.
    assertEquals("onEvent enter_lock_settings", lastEvent());
}

@Test
public void aboutRowShowsNameAndVersion() {
    start();
    click(settings_item_about);
    // The app name and version come from the manifest and resources used by the test build.
    assertEquals("Lock Screen 1.0", ((TextView)next(AboutUsActivity.class).findViewById(about_us_text)).getText().toString());
}

private PasswordSetting passwordSwitch() {
    // Clicking the switch must start PasswordSetting, which next() asserts and then builds.
    box(settings_item_password_lock).performClick();
    return next(PasswordSetting.class);
}

private void returnFrom(PasswordSetting screen) {
    // Delivers the child screen's result code to the settings screen as onActivityResult would,
    // then cycles pause and resume so the rows are refreshed.
    shadowOf(settings).receiveResult(new Intent(settings, PasswordSetting.class), shadowOf(screen).getResultCode(), null);
    controller.pause().resume();
}

@Test
public void passwordSwitchSetsAndRemovesThePassword() {
    start();
    PasswordSetting screen = passwordSwitch();
    // Two equal entries in set-new mode store the password and finish with RESULT_OK.
    enter(screen, "1234");
    enter(screen, "1234");
    returnFrom(screen);
    assertTrue(screen.isFinishing() && PasswordSetting.isPasswordEnabled(app));
    assertTrue(box(settings_item_password_lock).isChecked() && shown(settings_item_password_reset));
    returnFrom(passwordSwitch()); // backed out: nothing changes
    assertTrue(box(settings_item_password_lock).isChecked());
    screen = passwordSwitch();
    // Once a password exists, the switch opens the verify-and-cancel mode, so one correct entry
    // removes the password.
    enter(screen, "1234");
    returnFrom(screen);
    assertFalse(PasswordSetting.isPasswordEnabled(app) || box(settings_item_password_lock).isChecked());
    assertFalse(shown(settings_item_password_reset));
}

@Test
public void resetRowVerifiesThenStoresTheNewPasswordAskingAgainOnErrors() {
    // Stored directly under PasswordSetting's key, so the reset flow has a current password to
    // verify.
    prefs.edit().putString("key_lockscreen_password", "1111").commit();
    start();
    click(settings_item_password_reset);
    PasswordSetting screen = next(PasswordSetting.class);
    // Sequence: the empty entry is refused, 2222 is wrong, 1111 verifies and switches to set-new,
    // 3333 and 4444 mismatch and start over, and 5555 entered twice is stored.
    enter(screen, "");
    assertEquals("The password is empty", ShadowToast.getTextOfLatestToast());
    enter(screen, "2222");
    assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    enter(screen, "1111");
    enter(screen, "3333");
    enter(screen, "4444");
    assertEquals("The passwords differ: start again", ShadowToast.getTextOfLatestToast());
    enter(screen, "5555");
    enter(screen, "5555");
    assertEquals("5555", prefs.getString("key_lockscreen_password", null));
}

private ListView openAppList() {
    // Running AsyncTask work inline makes the app list load synchronously, off any background
    // thread.
    ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    click(settings_item_sns_app_lock);
    ListView list = (ListView)next(AllAppNotificationChooseList.class).findViewById(all_app_notification_choose_list);
    // Once the looper has drained, the load's UI work has run, so the progress dialog must be
    // closed.
    idle();
    assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    return list;
}

private CheckBox appSwitch(ListView list, int position) {
    // A fresh row is built for the position, so the switch shows the adapter's current state
    // rather than a recycled view.
    return (CheckBox)list.getAdapter().getView(position, null, list).findViewById(app_notification_item_switch);
}

@Test
public void snsRowListsAppsWithStoredSwitches() {
    // A fake launcher app with a fixed label, registered for the launcher query that loadAppList
    // makes.
    ResolveInfo alpha = new ResolveInfo();
    alpha.nonLocalizedLabel = "Alpha";
    alpha.activityInfo = new ActivityInfo();
    alpha.activityInfo.packageName = alpha.activityInfo.name = "com.example.alpha";
    alpha.activityInfo.applicationInfo = new ApplicationInfo();
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), alpha);
    start();
    ListView list = openAppList();
    // The dialog stays the latest dialog after it is dismissed, so this shows that it was opened.
    assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    assertEquals(3, list.getCount()); // Alpha, this app and the footer
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("Alpha", ((TextView)row.findViewById(item_label)).getText());
    // Apps with no stored entry start switched on.
    assertTrue(appSwitch(list, 0).isChecked() && appSwitch(list, 1).isChecked());
    // Tapping row 0 toggles its switch through AppItemClickListener.
    list.performItemClick(row, 0, 0);
    assertFalse(appSwitch(list, 0).isChecked());
    // Position 2 equals appList.size(), so it is the footer.
    list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
    assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    // Resuming the settings screen after the list has been opened hides the NEW tag.
    controller.pause().resume();
    assertFalse(newTagShown());
    list = openAppList();
    // Reopening reads the stored states: Alpha stays off and this app stays on.
    assertFalse(appSwitch(list, 0).isChecked());
    assertTrue(appSwitch(list, 1).isChecked());
    settings.finish();
    // Turning an app off is reported as notification_off when the screen is left.
    assertEquals("onEvent notification_off lock_settings", lastEvent());
}

@Test
public void wallpaperRowSetsTheTappedWallpaper() {
    start();
    click(settings_item_wallpaper);
    LocalWallpaperActivity screen = next(LocalWallpaperActivity.class);
    // Runs the posted callback that measures the grid and sets the adapter.
    idle();
    GridView grid = (GridView)screen.findViewById(local_wallpaper_chooser_grid);
    View tile = grid.getAdapter().getView(1, null, grid);
    ImageView image = (ImageView)tile.findViewById(local_wallpaper_chooser_image);
    assertTrue(grid.getWidth() > 0);
    // Tile size follows the measured grid: a third of its width and a quarter of its height, each
    // minus 3.
    assertEquals(grid.getWidth() / 3 - 3, image.getLayoutParams().width);
    assertEquals(grid.getHeight() / 4 - 3, image.getLayoutParams().height);
    // The tile was queued in the image loader for the second bundled wallpaper.
    assertTrue(screen.imageLoader.getLoadingUriForView(image).startsWith("drawable://" + R.drawable.wallpaper_2 + "_"));
    grid.performItemClick(tile, 1, 1);
    // hasResourceWallpaper confirms which resource setResource received.
    assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.drawable.wallpaper_2));
    assertTrue(screen.isFinishing());
}

@Test
public void removeAdminRowWarnsThenRemovesAdmin() {
    shadowOf(dpm).setActiveAdmin(admin);
    start();
    click(settings_item_remove_admin);
    // Cancelling the warning dialog must leave admin active.
    ShadowDialog.getLatestDialog().cancel();
    assertTrue(dpm.isAdminActive(admin) && shown(settings_item_remove_admin));
    click(settings_item_remove_admin);
    ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Lets the follow-up broadcasts of the removal run before the row is checked.
    idle();
    assertFalse(dpm.isAdminActive(admin) || shown(settings_item_remove_admin));
}

/** Checks a hidden admin row's switch; the guide opens and its OK asks the system for admin. */
private Dialog checkWithoutAdmin(int row, String type) {
    box(row).performClick();
    Dialog guide = ShadowDialog.getLatestDialog();
    View ok = guide.findViewById(admin_guide_dialog_ok);
    // OK stays disabled until the guide's check box is ticked.
    assertFalse(ok.isEnabled());
    ((CheckBox)guide.findViewById(admin_guide_dialog_check_box)).setChecked(true);
    ok.performClick();
    Intent request = shadowOf(app).getNextStartedActivity();
    assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
    // The type extra names the feature that asked for admin.
    assertEquals(type, request.getStringExtra("type"));
    return guide;
}

@Test
public void oneTouchAsksForAdminThenLocksFromItsNotification() {
    start();
    checkWithoutAdmin(settings_item_onetouch, "onetouch");
    adminChanged(true); // the open screen's rows follow the broadcast
    assertTrue(box(settings_item_onetouch).isChecked() && shown(settings_item_remove_admin));
    // Getting admin for one-touch resets the style and sub-style to -1.
    assertEquals(-1, prefs.getInt("key_lockscreen_style", 0));
    assertEquals(-1, prefs.getInt("key_lockscreen_sub_style", 0));
    NotificationManager notifications = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Takes the intent inside the notification's PendingIntent and starts the service with it, as
    // a touch would.
    Intent touch = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
    Robolectric.buildService(LockScreenService.class, touch).create().startCommand(0, 1);
    // The service's lockNow shows up as a locked keyguard.
    assertTrue(keyguard.isKeyguardLocked());
    start(); // opened again with one-touch on: nothing to report
    settings.finish();
    assertEquals("onEvent enter_lock_settings", lastEvent());
    // Losing admin cancels the notification and clears the one-touch flag.
    adminChanged(false);
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    assertFalse(prefs.getBoolean("key_kulockscreen_oneclick_enable", true) || box(settings_item_onetouch).isChecked());
    assertFalse(shown(settings_item_remove_admin));
}

@Test
public void shakeAsksForAdminThenLocksOnAShakeOnly() {
    SensorManager sensors = (SensorManager)app.getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    shadowOf(sensors).addSensor(accelerometer);
    start();
    checkWithoutAdmin(settings_item_shake, "shake");
    adminChanged(true);
    assertTrue(box(settings_item_shake).isChecked());
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(new float[] { 3, 9.8f, 1 }).build());
    // The squared magnitude is about 106, below the squared threshold of about 601, so this
    // reading is not a shake.
    assertFalse(keyguard.isKeyguardLocked());
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(new float[] { 25, 9.8f, 5 }).build());
    // 625 + 96 + 25 = 746, which exceeds the threshold and locks.
    assertTrue(keyguard.isKeyguardLocked());
    // Switching shake off stops the controller, which leaves no sensor listener.
    box(settings_item_shake).performClick();
    assertTrue(shadowOf(sensors).getListeners().isEmpty());
}

@Test
public void cancelledGuideClearsTheFlag() {
    start();
    checkWithoutAdmin(settings_item_onetouch, "onetouch");
    // Checking shake opens a second guide, and its cancel clears only the shake flag.
    box(settings_item_shake).performClick();
    ShadowDialog.getLatestDialog().findViewById(admin_guide_dialog_cancel).performClick();
    assertFalse(prefs.getBoolean("key_kulockscreen_shake_enable", true) || box(settings_item_shake).isChecked());
    controller.pause().resume(); // back from the system screen without admin
    // Returning without admin clears the one-touch flag, whose guide had been confirmed.
    assertFalse(prefs.getBoolean("key_kulockscreen_oneclick_enable", true) || box(settings_item_onetouch).isChecked());
}
}
