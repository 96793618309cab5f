/*
 * Wraps the Play Billing client for one-time in-app products behind callback-based calls. Each
 * public method opens a connection through connectAndExecute and only then runs a Runnable that
 * queries product details or purchases, so every billing call happens after setup has reported OK.
 * Failures reach the caller's onError with a null throwable. Purchase results from the store come
 * through one shared listener delegate, which launchPurchaseFlow replaces on every call, so only
 * the most recent flow's callback hears of purchase updates.
 */
package com.talrovan.fuelprice.backend.googleplay

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.talrovan.fuelprice.backend.googleplay.internal.PurchasesUpdatedListenerDelegate
import com.talrovan.fuelprice.backend.googleplay.mapper.MapProductDetailsToProduct
import com.talrovan.fuelprice.domain.lib.Callback
import com.talrovan.fuelprice.domain.lib.Consumer
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.product.ProductStatus
import org.apache.commons.collections4.CollectionUtils

class GooglePlayIABBackend(billingClientBuilder: BillingClient.Builder) {

  /**
   * Created before the client so it can be registered at build time; later flows only swap its
   * inner delegate.
   */
  private val purchasesUpdatedListener: PurchasesUpdatedListenerDelegate = PurchasesUpdatedListenerDelegate()
  private val billingClient: BillingClient = billingClientBuilder
      .setListener(purchasesUpdatedListener)
      .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()

  fun getProductDetails(productId: String, callback: Callback<Product?>) {
    // Steps run strictly in order: connect, load details, then query purchase status, and the
    // Product is built only when both lookups succeed; callback is also the error target if setup
    // fails.
    connectAndExecute(loadProductDetails(productId, object : Callback<ProductDetails> {
      override fun onSuccess(productDetails: ProductDetails) {
        getProductPurchaseStatus(productId, object : Callback<ProductStatus> {
          override fun onSuccess(productStatus: ProductStatus) {
            callback.onSuccess(MapProductDetailsToProduct(productStatus).apply(productDetails))
          }

          override fun onError(throwable: Throwable?) {
            callback.onError(throwable)
          }
        })
      }

      override fun onError(throwable: Throwable?) {
        callback.onError(throwable)
      }
    }), callback)
  }

  fun launchPurchaseFlow(activity: Activity, productId: String, callback: Callback<Void?>) {
    // Installed before the flow starts so its result reaches this callback; only the response code
    // is checked, so OK gives onSuccess(null) whatever the purchase list holds, and any other
    // code, such as a user cancel, gives onError(null).
    purchasesUpdatedListener.setDelegate { billingResult: BillingResult, list: List<Purchase?>? ->
      if (billingResult.responseCode == BillingResponseCode.OK) {
        callback.onSuccess(null)
      } else {
        callback.onError(null)
      }
    }
    val consumer: Consumer<ProductDetails> = object : Consumer<ProductDetails> {
      override fun accept(productDetails: ProductDetails) {
        val builder = ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(builder.build())).build()
        // The BillingResult returned here is not checked; the outcome is reported only through the
        // delegate set above.
        billingClient.launchBillingFlow(activity, flowParams)
      }
    }
    connectAndExecute(loadProductDetails(productId, object : Callback<ProductDetails> {
      override fun onSuccess(productDetails: ProductDetails) {
        consumer.accept(productDetails)
      }

      override fun onError(throwable: Throwable?) {
        callback.onError(throwable)
      }
    }), callback)
  }

  fun clearPurchase(productId: String, callback: Callback<Void?>) {
    // Consuming the purchase lets the product be bought again.
    connectAndExecute(consumePurchase(productId, callback), callback)
  }

  private fun getProductPurchaseStatus(productId: String, callback: Callback<ProductStatus>) {
    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
    // Rules: a non-OK query is an error, an empty list is AVAILABLE, and otherwise the first
    // matching purchase in the PURCHASED or PENDING state decides the result; a matching purchase
    // in any other state is skipped, and if none decides, the result is AVAILABLE.
    billingClient.queryPurchasesAsync(params) { queryBillingResult: BillingResult, list: List<Purchase> ->
      if (queryBillingResult.responseCode != BillingResponseCode.OK) {
        callback.onError(null)
        return@queryPurchasesAsync
      }
      if (CollectionUtils.isEmpty(list)) {
        callback.onSuccess(ProductStatus.AVAILABLE)
        return@queryPurchasesAsync
      }
      for (purchase in list) {
        // Only the first product ID of each purchase is compared, which suits the single-product
        // purchases this class launches.
        if (productId == purchase.products[0]) {
          if (purchase.purchaseState == PurchaseState.PURCHASED) {
            // Acknowledgement is started but not awaited, so PURCHASED is reported before it
            // completes.
            if (!purchase.isAcknowledged) {
              val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                  .setPurchaseToken(purchase.purchaseToken).build()
              billingClient.acknowledgePurchase(
                  acknowledgePurchaseParams
              ) { acknowledgeBillingResult: BillingResult ->
                Log.d("FuelPrice", "Purchase of $productId was acknowledged successfully")
              }
            }
            callback.onSuccess(ProductStatus.PURCHASED)
            return@queryPurchasesAsync
          } else if (purchase.purchaseState == PurchaseState.PENDING) {
            callback.onSuccess(ProductStatus.PENDING)
            return@queryPurchasesAsync
          }
        }
      }
      callback.onSuccess(ProductStatus.AVAILABLE)
    }
  }

  private fun consumePurchase(productId: String, callback: Callback<Void?>): Runnable {
    return Runnable {
      val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
      billingClient.queryPurchasesAsync(params) { queryBillingResult: BillingResult, purchases: List<Purchase> ->
        if (queryBillingResult.responseCode != BillingResponseCode.OK) {
          callback.onError(null)
          return@queryPurchasesAsync
        }
        // Unlike the status query, having no purchases here is an error, since there is nothing to
        // consume.
        if (CollectionUtils.isEmpty(purchases)) {
          callback.onError(null)
          return@queryPurchasesAsync
        }
        var purchaseToken: String? = null
        // The first purchase whose first product ID matches supplies the token, whatever its
        // purchase state.
        for (purchase in purchases) {
          if (productId == purchase.products[0]) {
            purchaseToken = purchase.purchaseToken
            break
          }
        }
        if (purchaseToken == null) {
          callback.onError(null)
          return@queryPurchasesAsync
        }
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.consumeAsync(
            consumeParams
        ) { consumeBillingResult: BillingResult, _: String ->
          if (consumeBillingResult.responseCode != BillingResponseCode.OK) {
            callback.onError(null)
            return@consumeAsync
          }
          callback.onSuccess(null)
        }
      }
    }
  }

  /**
   * Wrapped in a Runnable so connectAndExecute can run the query after the connection is set up.
   */
  private fun loadProductDetails(productId: String, callback: Callback<ProductDetails>): Runnable {
    return Runnable {
      val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
          .setProductList(
              listOf(
                  QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()))
          .build()
      billingClient.queryProductDetailsAsync(
          queryProductDetailsParams
      ) { billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult ->
        if (billingResult.responseCode == BillingResponseCode.OK && !CollectionUtils.isEmpty(queryProductDetailsResult.productDetailsList)) {
          // Only one product was requested, so the first entry is the one asked for.
          val productDetails: ProductDetails = queryProductDetailsResult.productDetailsList.iterator().next()
          callback.onSuccess(productDetails)
        } else {
          callback.onError(null)
        }
      }
    }
  }

  /**
   * Starts a connection on every call and runs the work only when setup reports OK. The generic
   * type lets any public callback act as the error target. A later disconnect does nothing here:
   * there is no reconnect and no callback.
   */
  private fun <T> connectAndExecute(runnable: Runnable, errorCallback: Callback<T?>) {
    billingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingServiceDisconnected() {}
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingResponseCode.OK) {
          errorCallback.onError(null)
          return
        }
        runnable.run()
      }
    })
  }
}
