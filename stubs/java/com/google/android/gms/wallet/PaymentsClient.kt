// Stand-in for Google Play services wallet (com.google.android.gms:play-services-wallet, not served;
// Google Pay needs Google's servers): only what the app calls. The client, bound to its activity and environment.
package com.google.android.gms.wallet

import android.app.Activity

class PaymentsClient internal constructor(val activity: Activity, val environment: Int)
