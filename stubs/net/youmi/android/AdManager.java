// Stand-in for the ad SDK's AdManager: accepts the app's init call and serves no ads.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static void init(Context context, String appId, String appSecret, int interval, boolean testMode) {
	}
}
