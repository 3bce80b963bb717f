/*
 * JacksonIterater calls execute once per element of the bank-account array. Each call parses the
 * element at the shared parser's current position into a BankAccountModel and appends it to the
 * order.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.order.OrderModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

/**
 * Appends each element of the "shopBankAccounts" array to model.shopBankAccounts, in the order of the JSON array.
 */
public final class ShopBankAccountsIterator implements JacksonIterater.IteratorMethod
{
    final OrderModel model;
    final JsonParser parser;

    public ShopBankAccountsIterator(OrderModel model, JsonParser parser)
    {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute()
        throws JsonParseException, IOException
    {
        // The list must already exist on the model, since add is called on it directly.
        model.shopBankAccounts.add(BankAccountModel.valueOf(parser));
    }
}
