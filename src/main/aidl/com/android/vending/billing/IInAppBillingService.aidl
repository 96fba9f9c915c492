package com.android.vending.billing;

import android.os.Bundle;

/**
 * The app's copy of Play billing's interface, with the two methods that it calls. The ids keep the
 * transaction codes of the store's full interface.
 */
interface IInAppBillingService {
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) = 2;

    Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) = 3;
}
