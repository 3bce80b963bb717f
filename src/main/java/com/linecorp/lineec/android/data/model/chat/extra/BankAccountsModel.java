/*
 * Wraps the list of bank accounts under the key items; the list stays null until it is set.
 */
package com.linecorp.lineec.android.data.model.chat.extra;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.util.List;

public class BankAccountsModel extends BaseModel {
    @Key
    public List<BankAccountModel> items;
}
