/*
 * Adds a banner ad view to a LinearLayout found by id, then posts itself to that layout so the ad
 * request runs later on the UI thread.
 */
package dalberix.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MyAd implements Runnable {
	/**
	 * Set by load; run reads it, so load must come first.
	 */
	private AdView ad;

	public void load(Activity activity, int layoutId, String adId) {
		LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
		ad = new AdView(activity, AdSize.BANNER, adId);
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addView(ad, layoutParam);
		// Defers the request until the layout's message queue runs this.
		layout.post(this);
	}

	@Override
	public void run() {
		AdRequest request = new AdRequest();
		ad.loadAd(request);
	}
}
