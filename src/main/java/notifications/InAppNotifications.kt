package notifications

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages shown over the app (toasts), from any thread. */
class InAppNotifications(private val context: Context) {
    fun show(@StringRes message: Int) = showMessage(context.getString(message))

    fun showMessage(message: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }
}
