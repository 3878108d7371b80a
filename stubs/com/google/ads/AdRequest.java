// Stand-in for an ad request of the old ad SDK, which no registry serves; it carries nothing.
package com.google.ads;

public class AdRequest {
}
