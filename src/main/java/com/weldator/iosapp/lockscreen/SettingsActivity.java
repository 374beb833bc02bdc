/*
 * Runs the lock-screen settings screen. Switch changes are written to SettingsStore and start or
 * stop the matching lock, music, one-touch or shake feature. Password changes are handed off to
 * PasswordSetting. One-touch and shake also need the app's device admin to be active, so a guide
 * dialog leads the user to the system activation screen. Dialog listeners, a broadcast receiver
 * and each onResume call the package-level refresh methods to resync items with the admin state.
 * finish() reports one analytics event for each group touched during the visit.
 */
package com.weldator.iosapp.lockscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.weldator.common.activity.BaseActivity;
import com.weldator.common.view.CommonSecondItemLayout;
import com.weldator.common.view.CommonTitleBar;
import com.weldator.common.view.OnItemCheckedChangeListener;
import com.weldator.iosapp.lockscreen.notifications.NotificationsService;
import com.weldator.iosapp.lockscreen.recevier.LockScreenReceiver;
import com.weldator.iosapp.lockscreen.service.LockScreenService;
import com.weldator.iosapp.lockscreen.service.ShakeServiceController;
import com.weldator.iosapp.lockscreen.settings.SettingsKeys;
import com.weldator.iosapp.lockscreen.settings.SettingsStore;
import com.weldator.iosapp.lockscreen.style.LockScreenStyleSettings;
import com.weldator.lockscreen.LockScreenManager;
import com.weldator.lockscreen.controller.LockScreenController;
import com.umeng.analytics.MobclickAgent;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, OnItemCheckedChangeListener {
	public static final int[] iconResIds = { R.drawable.custom_style_selector_item_icon_1 };

	private CommonSecondItemLayout lockScreenSwitch;
	private CommonSecondItemLayout musicSwitch;
	private CommonSecondItemLayout passwordItem;
	private CommonSecondItemLayout resetPasswordItem;
	private CommonSecondItemLayout snsAppItem;
	private CommonSecondItemLayout wallpaperItem;
	private CommonSecondItemLayout oneClickItem;
	private CommonSecondItemLayout shakeItem;
	private CommonSecondItemLayout removeAdminItem;
	private CommonSecondItemLayout downloadItem;
	private CommonSecondItemLayout aboutItem;
	private CommonTitleBar titleBar;

	private Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getApplicationContext();

		// Set before any dialog can appear, because the admin and remove-admin listeners read
		// devicePolicyManager and adminComponent.
		devicePolicyManager = (DevicePolicyManager)appContext
				.getSystemService(Context.DEVICE_POLICY_SERVICE);

		adminComponent = new ComponentName(appContext, LockScreenReceiver.class);

		setContentView(R.layout.settings_activity);

		// commonTitleBar is an inherited field, so the layout must already be set.
		titleBar = commonTitleBar;

		titleBar.setTitleText(R.string.lock_settings);

		lockScreenSwitch = findViewById(R.id.settings_item_screen_lock);

		musicSwitch = findViewById(R.id.settings_item_music_lock);

		if (DeviceCapabilities.shouldHideMusicItem()) {
			musicSwitch.setVisibility(View.GONE);
		}

		passwordItem = findViewById(R.id.settings_item_password_lock);
		// The password switch shows the current state but never stores a toggle itself;
		// onItemCheckedChanged only launches PasswordSetting.
		passwordItem.setChecked(PasswordSetting.isPasswordEnabled(this));
		passwordItem.setOnCheckedChangeListener(this);

		resetPasswordItem = findViewById(R.id.settings_item_password_reset);
		resetPasswordItem.setOnClickListener(this);

		snsAppItem = findViewById(R.id.settings_item_sns_app_lock);
		snsAppItem.setOnClickListener(this);

		wallpaperItem = findViewById(R.id.settings_item_wallpaper);
		wallpaperItem.setOnClickListener(this);

		oneClickItem = findViewById(R.id.settings_item_onetouch);

		shakeItem = findViewById(R.id.settings_item_shake);

		removeAdminItem = findViewById(R.id.settings_item_remove_admin);
		removeAdminItem.setTitleTextColer(Color.RED);
		removeAdminItem.setSubTitleColer(Color.RED);
		removeAdminItem.setOnClickListener(this);

		downloadItem = findViewById(R.id.settings_item_download_allo);
		downloadItem.setOnClickListener(this);

		if (DeviceCapabilities.shouldHideDownloadItem(this)) {
			downloadItem.setVisibility(View.GONE);
		}

		aboutItem = findViewById(R.id.settings_item_about);
		aboutItem.setOnClickListener(this);

		lockScreenSwitch.setChecked(SettingsKeys.isLockScreenEnabled(this));

		musicSwitch.setChecked(SettingsKeys.isMusicEnabled(this));

		oneClickItem.setChecked(isOneClickEnabled());

		shakeItem.setChecked(isShakeEnabled());

		// The listeners are attached only now, so showing the stored states is not taken for a toggle.
		lockScreenSwitch.setOnCheckedChangeListener(this);
		musicSwitch.setOnCheckedChangeListener(this);
		oneClickItem.setOnCheckedChangeListener(this);
		shakeItem.setOnCheckedChangeListener(this);

		// hide the one-touch and shake items

		oneClickItem.setVisibility(View.GONE);
		shakeItem.setVisibility(View.GONE);

		MobclickAgent.setDebugMode(false);

		final IntentFilter filter = new IntentFilter(
				"com.weldator.iosapp.AdminStatusChanger");
		// Any broadcast with this action triggers AdminStatusReceiver's refresh. It is registered
		// once here and removed in onDestroy.
		registerReceiver(adminStatusReceiver, filter);

		titleBar.setLeftText("");

		titleBar.findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Errors from unregistering are ignored, so the dialog below is still dismissed.
		try {

			unregisterReceiver(adminStatusReceiver);

		} catch (Exception e) {
		}

		// A dialog left showing when the activity is destroyed would leak its window.
		if (dialog != null) {

			dialog.dismiss();

		}

	}

	@Override
	public void finish() {

		// Events report the final state, not each toggle. Turning shake on and then off gives a
		// single EVENT_SHAKE_OFF.
		if (shakeChanged) {

			if (isShakeEnabled()) {

				MobclickAgent.onEvent(this, SettingsKeys.EVENT_SHAKE_ON,
						SettingsKeys.EVENT_LABEL);

			} else {

				MobclickAgent.onEvent(this, SettingsKeys.EVENT_SHAKE_OFF,
						SettingsKeys.EVENT_LABEL);

			}

		}

		if (oneClickChanged) {

			if (isOneClickEnabled()) {

				MobclickAgent.onEvent(this,
						SettingsKeys.EVENT_ONE_TOUCH_ON, SettingsKeys.EVENT_LABEL);

			} else {

				MobclickAgent.onEvent(this,
						SettingsKeys.EVENT_ONE_TOUCH_OFF, SettingsKeys.EVENT_LABEL);

			}

		}

		if (musicChanged) {

			if (SettingsKeys.isMusicEnabled(this)) {

				MobclickAgent.onEvent(this, SettingsKeys.EVENT_MUSIC_ON,
						SettingsKeys.EVENT_LABEL);

			} else {

				MobclickAgent.onEvent(this, SettingsKeys.EVENT_MUSIC_OFF,
						SettingsKeys.EVENT_LABEL);

			}

		}

		if (snsChanged) {

			// The notification state is judged by whether the service instance exists, not by a
			// stored flag.
			boolean isServiceEnable = NotificationsService.getInstance() != null;

			if (isServiceEnable) {

				MobclickAgent.onEvent(this, SettingsKeys.EVENT_NOTIFICATION_ON,
						SettingsKeys.EVENT_LABEL);

			} else {

				MobclickAgent.onEvent(this, SettingsKeys.EVENT_NOTIFICATION_OFF,
						SettingsKeys.EVENT_LABEL);

			}

		}

		super.finish();

	}

	// Utility functions for shake
	private boolean isShakeEnabled() {
		// Both the stored flag and an active admin are needed. A stored true with admin revoked
		// reads as false.
		return SettingsStore.getBoolean(
				appContext, "key_kulockscreen_shake_enable", false) && isAdminActive(this);
	}

	// Utility functions for one click
	private boolean isOneClickEnabled() {
		return SettingsStore.getBoolean(
				appContext,
				"key_kulockscreen_oneclick_enable",
				false) && isAdminActive(this);
	}

	/**
	 * Show or hide the remove-admin item depending on whether the app is an
	 * admin.
	 */
	final void updateRemoveAdminItem() {
		if (isAdminActive(this)) {
			removeAdminItem.setVisibility(View.VISIBLE);
		} else {
			removeAdminItem.setVisibility(View.GONE);
		}
	}

	/**
	 * Refresh the one click item from the stored setting and the admin state,
	 * then apply the setting.
	 */

	final void refreshOneClickItem() {
		// Detaching the listener keeps this programmatic setChecked out of onItemCheckedChanged.
		// That handler would mark the item as changed, rewrite the flag, and could reopen the
		// guide dialog.
		oneClickItem.setOnCheckedChangeListener(null);
		oneClickItem.setChecked(isOneClickEnabled());
		oneClickItem.setOnCheckedChangeListener(this);
		applyOneClickSetting(this);
	}

	/**
	 * Static so it can run with any Context. With the flag on and admin active, it resets style
	 * and substyle to -1 and starts the manager. Otherwise it clears the flag, so a lost admin
	 * turns one-touch off for good, and stops the manager.
	 */
	public static void applyOneClickSetting(Context context) {
		if (SettingsStore.getBoolean(context, "key_kulockscreen_oneclick_enable", false) && isAdminActive(context)) {
			LockScreenStyleSettings
					.setStyle(context, -1);
			LockScreenStyleSettings
					.setSubStyle(context, -1);
			LockScreenManager.getInstance()
					.start();
		} else {
			SettingsStore.putBoolean(context, "key_kulockscreen_oneclick_enable", false);
			LockScreenManager.getInstance().stop();
		}
	}

	/**
	 * Refresh the shake item from the stored setting and the admin state, then
	 * apply the setting.
	 */

	final void refreshShakeItem() {
		shakeItem.setOnCheckedChangeListener(null);
		shakeItem.setChecked(isShakeEnabled());
		shakeItem.setOnCheckedChangeListener(this);
		applyShakeSetting(this);
	}

	/**
	 * Same rule as applyOneClickSetting. The flag persists only while admin is active, and the
	 * shake controller is started or stopped to match.
	 */
	public static void applyShakeSetting(Context context) {
		if (SettingsStore.getBoolean(context, "key_kulockscreen_shake_enable", false)
				&& isAdminActive(context)) {
			ShakeServiceController.start(context);
		} else {
			SettingsStore.putBoolean(context, "key_kulockscreen_shake_enable", false);
			ShakeServiceController.stop();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		if (PasswordSetting.isPasswordEnabled(this)) {

			resetPasswordItem.setVisibility(View.VISIBLE);

		} else {

			resetPasswordItem.setVisibility(View.GONE);

		}

		// Admin state may have changed while the screen was away, for example on the system
		// activation screen, so every resume resyncs these items.
		updateRemoveAdminItem();
		refreshOneClickItem();
		refreshShakeItem();

		MobclickAgent.onEvent(this, "enter_lock_settings");

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The new tag shows while the key is missing, since the default is 255, or still holds
		// 255. Any other value hides it.
		if (preferences.getInt(
				"_newtag_snsappnoti", 255) == 255) {

			snsAppItem.setNewTagVisible(View.VISIBLE);

		} else {

			snsAppItem.setNewTagVisible(View.GONE);

		}

	}

	@Override
	public void onClick(View v) {

		// Each branch builds an intent that is launched below. The remove-admin branch shows a
		// dialog instead and returns early.
		Intent intent = null;

		if (v == aboutItem) {

			intent = new Intent();
			intent.setComponent(new ComponentName(this,
					"com.weldator.iosapp.lockscreen.AboutUsActivity"));

			MobclickAgent.onEvent(this, "enter_lock_about");

		} else if (v == wallpaperItem) {

			intent = new Intent(this, LocalWallpaperActivity.class);

			MobclickAgent.onEvent(this, SettingsKeys.EVENT_WALLPAPER,
					SettingsKeys.EVENT_LABEL);

		} else if (v == snsAppItem) {

			// Marked on opening the chooser, whether or not anything is changed there.
			snsChanged = true;

			intent = new Intent(this, AllAppNotificationChooseList.class);

			SettingsStore.putInt(this,
					"_newtag_snsappnoti", 0);

		} else if (v == resetPasswordItem) {

			intent = new Intent();
			intent.setClass(this, PasswordSetting.class);
			intent.putExtra("STATUS_TAG",
					"STATUS_VerifyReset");
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		} else if (v == removeAdminItem) {

			DialogInterface.OnClickListener clickListener = new RemoveAdminClickListener(this);

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.remove_admin_warning)
					.setCancelable(true)
					.setPositiveButton(android.R.string.ok, clickListener);

			dialog = builder.create();

			dialog.show();

			// The dialog is cancelable, so back or an outside touch runs RemoveAdminCancelListener
			// and resyncs the items.
			dialog.setOnCancelListener(new RemoveAdminCancelListener(this));

			return;

		} else if (v == downloadItem) {

			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.apps-download.example/newapplist/download.php?app=com.weldator.app.allo&lang=en"));
			// The link is opened as a new task outside this activity's stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		}

		startActivity(intent);

		overridePendingTransition(R.anim.stay_pos, R.anim.animationback);

	}

	@Override
	public final void onItemCheckedChanged(
			final CommonSecondItemLayout buttonView, boolean isChecked) {

		if (buttonView == lockScreenSwitch) {

			// The flag is stored before the controller is enabled or disabled.
			SettingsStore.putBoolean(appContext, "key_kulockscreen_enable",
					isChecked);

			if (isChecked) {
				LockScreenController.enable(this);

				startService(new Intent(this, LockScreenService.class));

			} else {
				LockScreenController.disable();
			}

			MobclickAgent.onEvent(this, isChecked ? "ms_start_lockscreen"
					: "ms_stop_lockscreen");

		} else if (buttonView == passwordItem) {

			// The switch does not store anything here. onActivityResult later resets it from
			// PasswordSetting's real state, so backing out of that screen reverts the switch.
			Intent intent = new Intent();
			intent.setClass(this, PasswordSetting.class);
			if (PasswordSetting.isPasswordEnabled(this)) {
				intent.putExtra("STATUS_TAG",
						"STATUS_VerifyCancel");
			} else {
				intent.putExtra("STATUS_TAG",
						"STATUS_SetNew");
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, 0);

		} else if (buttonView == musicSwitch) {

			musicChanged = true;

			SettingsStore.putBoolean(appContext, "key_music_enable",
					isChecked);

		} else if (buttonView == oneClickItem) {

			oneClickChanged = true;

			// The flag is stored even without admin. If the guide dialog is then cancelled, the
			// refresh finds no admin, so applyOneClickSetting writes false and the switch is
			// unchecked.
			SettingsStore.putBoolean(appContext, "key_kulockscreen_oneclick_enable",
					isChecked);
			if (isChecked) {
				if (!isAdminActive(this)) {
					showAdminGuideDialog(new OneTouchAdminClickListener(this));
				} else {
					LockScreenStyleSettings
							.setStyle(appContext, -1);
					LockScreenStyleSettings
							.setSubStyle(appContext, -1);
					LockScreenManager.getInstance().start();
				}
			} else {
				LockScreenManager.getInstance().stop();
			}

		} else if (buttonView == shakeItem) {

			shakeChanged = true;

			// Stored before the admin check, with the same cancel path as one-touch. Without
			// admin, the refresh clears it again.
			SettingsStore.putBoolean(appContext, "key_kulockscreen_shake_enable",
					isChecked);
			if (isChecked) {
				if (!isAdminActive(this)) {
					showAdminGuideDialog(new ShakeAdminClickListener(this));
				} else {
					ShakeServiceController.start(this);
				}
			} else {
				ShakeServiceController.stop();
			}

		}

	}

	/**
	 * Set only by user actions and read in finish() to choose which analytics events to send.
	 */
	private boolean musicChanged = false;
	private boolean oneClickChanged = false;
	private boolean shakeChanged = false;
	private boolean snsChanged = false;

	/*
	 * for the Device Admin
	 */
	private BroadcastReceiver adminStatusReceiver = new AdminStatusReceiver(this);
	/**
	 * Package-private because the listener and receiver classes read these fields. dialog holds
	 * the last dialog shown, and its cancel listeners reset it to null.
	 */
	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;
	Dialog dialog;

	/** Internal utility method to check if the app is an admin. */
	private static boolean isAdminActive(Context context) {
		// Builds the same component as adminComponent from the given context, so the static apply
		// methods work without an activity instance.
		return ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.isAdminActive(new ComponentName(context, LockScreenReceiver.class));
	}

	private void showAdminGuideDialog(DialogInterface.OnClickListener clickListener) {
		dialog = new AdminGuideDialog(this,clickListener);
		dialog.show();

		// Set after show. AdminGuideDialog keeps this listener and calls it only from its cancel
		// button.
		dialog.setOnCancelListener(new AdminGuideCancelListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored. The switch is always reset from the stored
		// password state with its listener detached, so no new launch is triggered.
		passwordItem.setOnCheckedChangeListener(null);
		passwordItem.setChecked(PasswordSetting.isPasswordEnabled(this));
		passwordItem.setOnCheckedChangeListener(this);
	}

}
