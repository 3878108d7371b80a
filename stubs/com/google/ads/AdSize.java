// Stand-in for the banner sizes of the old ad SDK, which no registry serves.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
