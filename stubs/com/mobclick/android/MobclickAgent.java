// Stand-in for the agent of an old analytics service, which no registry serves: it is told of
// pause and resume and sends nothing.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
