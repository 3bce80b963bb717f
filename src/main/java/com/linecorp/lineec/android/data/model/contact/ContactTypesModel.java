package com.linecorp.lineec.android.data.model.contact;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.util.ArrayList;

/**
 * The kinds of inquiry the contact form offers, in the order the server lists them.
 */
public class ContactTypesModel extends BaseModel {

    /**
     * One kind of inquiry: its id goes into ContactModel.contactTypeId, its name is shown.
     */
    public static class ContactType {
        @Key
        public long id;
        @Key
        public String displayName;

        public ContactType() {
        }
    }

    @Key
    public ArrayList<ContactType> contactTypes = new ArrayList<ContactType>();

    public ContactTypesModel() {
    }
}
