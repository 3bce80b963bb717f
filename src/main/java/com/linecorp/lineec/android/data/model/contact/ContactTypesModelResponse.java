/*
 * Response wrapper typed to carry a ContactTypesModel result.
 */
package com.linecorp.lineec.android.data.model.contact;

import com.linecorp.lineec.android.data.model.Response;

public class ContactTypesModelResponse extends Response<ContactTypesModel> {
    
}
