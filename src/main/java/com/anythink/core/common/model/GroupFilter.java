/*
 * Matches an OfferItem against one stored criterion picked by the item's sourceOrder: 2 compares
 * its ad id with keyValue, 3 compares its ad type with kind, and any other order or a null item
 * never matches.
 */
package com.anythink.core.common.model;

public final class GroupFilter {

	private String keyValue;
	private String label;
	private int kind;

	public GroupFilter(String k, String l, int aType) {
		keyValue = k;
		label = l;
		kind = aType;
	}

	public final boolean matches(OfferItem pair) {
		if (pair != null) {
			switch (pair.sourceOrder) {
				case 2:
					return pair.getAdId().equals(getKeyValue());
				case 3:
					return pair.getAdType() == getKind();
				default:
					break;
			}
		}
		return false;
	}

	public final String getLabel() {
		return label;
	}

	private String getKeyValue() {
		return keyValue;
	}

	private int getKind() {
		return kind;
	}
}
