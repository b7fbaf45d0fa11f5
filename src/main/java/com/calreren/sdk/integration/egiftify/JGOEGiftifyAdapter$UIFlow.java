/*
 * Lists 23 UI flow constants named by area prefix (marketplace, loyalty, affiliate and others),
 * with a static companion and a Kotlin EnumEntries view.
 */
package com.calreren.sdk.integration.egiftify;

public enum JGOEGiftifyAdapter$UIFlow {
	AUTH_LOGIN,
	MARKETPLACE_LANDING,
	MARKETPLACE_WALLET,
	MARKETPLACE_PURCHASE_HISTORY,
	MARKETPLACE_GIFT_RECEIVED,
	MARKETPLACE_SHOPPINGCART,
	MARKETPLACE_MY_CONTACTS,
	MARKETPLACE_MY_REMINDERS,
	MARKETPLACE_MY_FAVORITE,
	MARKETPLACE_PLACES_NEAR_ME,
	MARKETPLACE_TICKET_EVENT,
	MARKETPLACE_OFFER_PROMOS,
	MYPROFILE_SETTINGS,
	CORE_DASHBOARD,
	CORE_NOTIFICATION,
	SURVEY_ON_BOARDING,
	LOYALTY_LANDING,
	LOYALTY_CHALLENGE,
	BUCKETLIST_LANDING,
	BUCKETLIST_MY_MONEY,
	AFFILIATE_MARKETPLACE,
	AFFILIATE_OFFER_LIST,
	AFFILIATE_OFFER_DETAIL;

	public static final EGiftifyCompanion Companion = new EGiftifyCompanion();

	public static kotlin.enums.EnumEntries getEntries() {
		return $ENTRIES;
	}

	/**
	 * Built from values() during class initialisation, so getEntries returns the constants in
	 * declaration order, AUTH_LOGIN first and AFFILIATE_OFFER_DETAIL last.
	 */
	private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
