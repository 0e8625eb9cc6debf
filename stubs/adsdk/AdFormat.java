package adsdk;

/** Stand-in for the ads SDK's AdFormat. */
public enum AdFormat {
    BANNER
}
