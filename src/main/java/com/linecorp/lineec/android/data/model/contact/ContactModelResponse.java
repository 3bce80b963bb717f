/*
 * Response wrapper typed to carry a single ContactModel result.
 */
package com.linecorp.lineec.android.data.model.contact;

import com.linecorp.lineec.android.data.model.Response;

public class ContactModelResponse extends Response<ContactModel> {

}
