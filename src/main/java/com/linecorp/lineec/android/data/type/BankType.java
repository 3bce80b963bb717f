/*
 * Lists the selectable banks, each with a lookup key, a display string resource and a which index.
 * It resolves a stored bank back to a constant by key, by localized display name or by index.
 * getBankType chooses between the first two ways, and each lookup falls back to OTHER when nothing
 * matches, so none of them returns null.
 */
package com.linecorp.lineec.android.data.type;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public enum BankType {

	BANGKOK_BANK("account_bangkok_bank", R.string.account_bangkok_bank, 0),
    BANK_OF_AYUDTHAYA("account_bank_of_ayudthaya", R.string.account_bank_of_ayudthaya, 1),
    KASIKORN_BANK("account_kasikorn_bank", R.string.account_kasikorn_bank, 2),
    KIATNAKIN_BANK("account_kiatnakin_bank", R.string.account_kiatnakin_bank, 3),
    CIMB_THAI_BANK("account_cimb_thai_bank", R.string.account_cimb_thai_bank, 4),
    TMB_BANK("account_tmb_bank", R.string.account_tmb_bank, 5),
    TISCO_BANK("account_tisco_bank", R.string.account_tisco_bank, 6),
    SIAM_COMMERCIAL_BANK("account_siam_commercial_bank", R.string.account_siam_commercial_bank, 7),
    THANACHART_BANK("account_thanachart_bank", R.string.account_thanachart_bank, 8),
    UOB_BANK("account_uob_bank", R.string.account_uob_bank, 9),
    LAND_AND_HOUSE_BANK("account_land_and_house_bank", R.string.account_land_and_house_bank, 10),
    STANDARD_CHARTERED_BANK("account_standard_chartered_bank", R.string.account_standard_chartered_bank, 11),
    KRUNG_THAI_BANK("account_krung_thai_bank", R.string.account_krung_thai_bank, 12),
    GOVERMENT_SAVING_BANK("account_government_saving_bank", R.string.account_government_saving_bank, 13),
    GOVERMENT_HOUSING_BANK("account_government_housing_bank", R.string.account_government_housing_bank, 14),
    ISLAMIC_BANK("account_islamic_bank", R.string.account_islamic_bank, 15),
    OTHER("account_others", R.string.account_others, 16);

	private final String key; 
	private final int stringId;
	/**
	 * which runs from 0 to 16 in declaration order, the same as each constant's ordinal; fromWhich
	 * looks constants up by it.
	 */
	private final int which;

	private BankType(String key, int stringId, int which) {
		this.key = key;
		this.stringId = stringId;
		this.which = which;
	}

	public final String getKey() {
		return key;
	}

	public final int getStringId() {
		return stringId;
	}

	public final int getWhich() {
		return which;
	}

	/**
	 * Exact, case-sensitive match on key; a null or unknown key yields OTHER.
	 */
	public static BankType fromKey(String key) {
		for(BankType type: BankType.values()) {
			if (type.getKey().equals(key)) {
				return type;
			}
		}
		return OTHER;
	}
	
	/**
	 * Compares bankName, ignoring case, with each constant's string resource as the application's
	 * current resources resolve it, so the result depends on the active locale; a null or
	 * unmatched name gives OTHER.
	 */
	public static BankType fromString(String bankName) {
		for(BankType type: BankType.values()) {
			if (ApplicationKeeper.getApplication().getString(type.getStringId()).equalsIgnoreCase(bankName)) {
				return type;
			}
		}
		return OTHER;
	}
	
    public static BankType fromWhich(int which) {
        for (BankType type : BankType.values()) {
            if (which == type.getWhich()) {
                return type;
            }
        }
        return OTHER;
    }
    
    /**
     * When bankCorde is empty, the lookup goes to bankName through fromString; otherwise bankCorde
     * alone decides through fromKey and bankName is ignored. Example: ("account_tmb_bank", any
     * name) gives TMB_BANK.
     */
    public static BankType getBankType(String bankCorde, String bankName) {
        return StringUtils.isEmpty(bankCorde) ? BankType.fromString(bankName) : BankType.fromKey(bankCorde);
    }
}
