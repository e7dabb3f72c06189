package purchase

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

/** The Pro purchase: its state (null until known), a refresh from the store and the purchase flow. */
interface PurchaseManager {
    val proState: StateFlow<Boolean?>
    fun connect()
    fun purchase(activity: Activity)
}
