// Stand-in for the banner view of the old ad SDK, which no registry serves. It is an empty view
// that lets dalberix.common.MyAd place a banner; it fetches and shows no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
