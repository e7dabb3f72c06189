/*
 * Checks whether record permission, battery-optimization exemption or notification-policy access
 * still needs the user to act, and shows dialogs that open the matching system settings screens.
 * The battery and notification checks only count when some activity can handle the settings
 * intent. Each dialog reports which choice closed it through an analytics event sent from its
 * dismiss listener.
 */
package ui.permissions

import android.app.Activity
import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Context.POWER_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.ResolveInfoFlags
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.analytics.Analytics.INSTANCE as Analytics
import state.AppStateChecker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.eltator.playbackmic.R

class PermissionHelper(private val activity: Activity) {

    /**
     * These are lazy, so the checker, the system services and the intent lookups are fetched only
     * when a check first needs them, and only once per helper.
     */
    private val recordPermission by lazy { AppStateChecker(activity.applicationContext) }
    private val notificationManager by lazy { activity.getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    private val powerManager by lazy { activity.getSystemService(POWER_SERVICE) as PowerManager }
    private val notificationPolicyAccess by lazy { canResolveIntent(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)) }
    private val batteryOptimization by lazy { canResolveIntent(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) }

    /**
     * Before TIRAMISU the overload taking int flags is used; from TIRAMISU on, the flags are
     * wrapped in ResolveInfoFlags. Returns true when at least one activity matches.
     */
    private fun canResolveIntent(intent: Intent): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("deprecation")
            activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
        } else {
            activity.packageManager.queryIntentActivities(intent, ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())).isNotEmpty()
        }
    }

    /**
     * The checks short-circuit: later checks, and their lazy lookups, run only if the earlier ones
     * return false.
     */
    fun needsPermission() = isRecordPermissionNeeded() || isBatteryOptimizationNeeded() || isNotificationPolicyNeeded()

    /**
     * Returns false when no settings screen exists for the exemption, because the dialog would
     * have nothing to open.
     */
    fun isBatteryOptimizationNeeded(): Boolean = batteryOptimization && !powerManager.isIgnoringBatteryOptimizations(activity.packageName)

    fun isNotificationPolicyNeeded(): Boolean = notificationPolicyAccess && !notificationManager.isNotificationPolicyAccessGranted

    fun isRecordPermissionNeeded(): Boolean = !recordPermission.hasPermission()

    fun showMuteDialog() {
        MaterialAlertDialogBuilder(activity).apply {
            // Stays dismiss when the dialog closes without a button press, such as a back press.
            // The buttons overwrite it before calling dismiss, so the listener logs their value.
            var choice = "dismiss"
            setTitle(activity.getString(R.string.allow_mute))
            setMessage(R.string.mute_permission)
            setPositiveButton(R.string.ok) { dialog, _ ->
                activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                choice = "allow"
                dialog.dismiss()
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                choice = "cancel"
                dialog.dismiss()
            }
            setOnDismissListener {
                Analytics.logEvent("dialog_mute_response") {
                    it.putString("dialog_mute_response_value", choice)
                }
            }
            show()
        }
    }

    @Suppress("SameParameterValue")
    fun showPowerDialog(onDismiss: (() -> Unit)? = null) {
        MaterialAlertDialogBuilder(activity).apply {
            var choice = "dismiss"
            setTitle(activity.getString(R.string.power_settings))
            setMessage(R.string.power_settings_msg)
            setPositiveButton(R.string.ok) { dialog, _ ->
                activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                choice = "allow"
                dialog.dismiss()
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                choice = "cancel"
                dialog.dismiss()
            }
            setOnDismissListener {
                Analytics.logEvent("dialog_battery_response") {
                    it.putString("dialog_battery_response_value", choice)
                }
                // Runs after the analytics event, for every way the dialog can close.
                onDismiss?.invoke()
            }
            show()
        }
    }
}
