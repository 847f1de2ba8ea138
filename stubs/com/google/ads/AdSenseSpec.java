/* Stand-in for the AdSense for Mobile Apps ad service, which no registry serves: it takes the ad
 * settings that the activities give and keeps the keywords, which GoogleAdView shows in its bar.
 * No ads are fetched, so the other settings are not kept. */
package com.google.ads;

public class AdSenseSpec {

	public enum AdType { TEXT_IMAGE }

	private String keywords;

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return this;
	}

	public AdSenseSpec setAppName(String appName) {
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		this.keywords = keywords;
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setAdType(AdType adType) {
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean adTestEnabled) {
		return this;
	}

	public String getKeywords() {
		return keywords;
	}
}
