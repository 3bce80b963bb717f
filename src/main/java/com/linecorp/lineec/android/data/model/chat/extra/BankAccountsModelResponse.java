/*
 * Response whose result type is the BankAccountsModel list wrapper.
 */
package com.linecorp.lineec.android.data.model.chat.extra;

import com.linecorp.lineec.android.data.model.Response;

public class BankAccountsModelResponse extends Response<BankAccountsModel> {
}
