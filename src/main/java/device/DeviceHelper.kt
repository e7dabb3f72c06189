package device

import android.os.Build

/** Facts about the device the app runs on. */
class DeviceHelper {
    fun isSamsungDevice(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
}
