/*
 * Tracks whether the single in-app product "unlimited_use" is owned, using the Play Billing
 * client, and stores the result as a persisted pro flag. The client starts connecting at
 * construction, and a successful setup queries owned purchases and then loads the product's
 * details. Purchase lists from queries and from the update listener all go through
 * handlePurchases, which updates the pro flag, acknowledges purchased items and shows a notice for
 * pending ones. purchase() re-checks ownership first and opens the billing flow only when proState
 * is not true and product details are loaded.
 */
package purchase

import android.app.Activity
import android.content.Context
import app.audio.UsagePrefRepo
import notifications.InAppNotifications
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import eu.eltator.playbackmic.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PurchaseManagerImpl(
    appContext: Context,
    private val mainScope: CoroutineScope,
    private val inAppNotifications: InAppNotifications,
    private val usagePrefRepo: UsagePrefRepo
) : PurchaseManager {

    private var connected = false
    private var productDetails: ProductDetails? = null

    /**
     * The value is null until the repository flow first emits; collection starts in mainScope on
     * the first access of this lazy property.
     */
    override val proState by lazy {
        usagePrefRepo.usageSettingsFlow
            .map {
                it.isPro
            }
            .stateIn(mainScope, SharingStarted.Eagerly, null)
    }

    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)

        billingClient.acknowledgePurchase(params.build()) {
        }
    }

    /**
     * On success, the connected flag is set before connect() runs, so connect() skips reconnecting
     * and only queries owned purchases; product details are fetched afterwards.
     */
    private val listener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.isOk) {
                connected = true
                connect()
                queryProductDetails()
            }
        }

        // Only clears the flag; reconnection happens on the next connect() or purchase() call.
        override fun onBillingServiceDisconnected() {
            connected = false
        }
    }

    private fun queryProductDetails() {
        val params =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            // to get an in-app product, set ProductType.INAPP

                            .setProductType(ProductType.INAPP)
                            .build()
                    )
                )
                .build()

        // On failure or an empty list, the previous productDetails stays; if several entries
        // match, the last one wins.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            // check billingResult
            // process returned productDetailsList
            if (billingResult.isOk && productDetailsList.isNotEmpty()) {
                productDetailsList.forEach {
                    if (it.productId == productId) {
                        productDetails = it
                    }
                }
            }


        }
    }

    /**
     * A null list does nothing; only purchases whose products include productId are considered.
     */
    private fun handlePurchases(list: List<Purchase>?) {
        if (list == null) return

        for (purchase in list) {
            for (product in purchase.products) {
                if (product == productId) {
                    // A PENDING purchase yields false here, so it does not grant pro.
                    val isPro = purchase.purchaseState == Purchase.PurchaseState.PURCHASED

                    // Writes only on change; because proState starts as null, the first result is
                    // always written, e.g. null vs false writes false.
                    if (proState.value != isPro) {
                        mainScope.launch {
                            usagePrefRepo.setIsPro(isPro)
                        }
                    }

                    // Only purchased and not yet acknowledged items are acknowledged.
                    if (isPro && !purchase.isAcknowledged) {
                        acknowledge(purchase)
                    }

                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        inAppNotifications.show(R.string.purchase_pending)
                    }
                }
            }
        }
    }

    /**
     * Non-OK results, such as a cancelled flow, are ignored.
     */
    private val purchasesListener = PurchasesUpdatedListener { billingResult, list ->
        if (billingResult.isOk) {
            if (list != null) {
                handlePurchases(list)
            }
        }
    }

    /**
     * ITEM_ALREADY_OWNED counts as success, so an already owned product is still processed.
     */
    private val BillingResult.isOk: Boolean
        get() = responseCode == BillingClient.BillingResponseCode.OK
                || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED

    /**
     * Properties initialize in declaration order, so purchasesListener is ready here, and the init
     * block below must stay after this line or it would use an unset client.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(appContext)
        .enablePendingPurchases()
        .setListener(purchasesListener)
        .build()

    /**
     * Returns without launching when product details have not been loaded yet.
     */
    private fun launchBillingFlow(activity: Activity) {
        // An activity reference from which the billing flow will be launched.


        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails ?: return)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    init {
        billingClient.startConnection(listener)
    }

    /**
     * Purchases are queried on every call; billingResult is not checked because handlePurchases
     * only needs the list.
     */
    override fun connect() {
        if (!connected) {
            billingClient.startConnection(listener)
        }

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.INAPP)
            .build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            handlePurchases(purchases)
        }
    }

    /**
     * The notices do not stop the call; the query below still runs, and launchBillingFlow itself
     * returns if details are missing.
     */
    override fun purchase(activity: Activity) {
        if (!connected) {
            billingClient.startConnection(listener)
            inAppNotifications.show(R.string.server_not_available)
        }

        if (productDetails == null) {
            queryProductDetails()
            inAppNotifications.show(R.string.store_error)
        }

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.INAPP)
            .build()
        billingClient.queryPurchasesAsync(params) { billingResult, list ->
            handlePurchases(list)

            // true is the only value that skips the flow, so both null and false lead to a
            // purchase attempt once the re-query has updated ownership.
            if (proState.value != true) {
                launchBillingFlow(activity)
            }
        }
    }

    companion object {
        private const val productId = "unlimited_use"
    }
}
