/*
 * IteratorMethod that, on each execute, parses one UserAddressModel from the parser's current
 * position and appends it to the user model's addresses. Repeated calls therefore add addresses in
 * the order the parser reaches them.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

public final class UserAddressAdder implements JacksonIterater.IteratorMethod {
    final UserModel model;
    final JsonParser parser;

    public UserAddressAdder(UserModel model, JsonParser parser) {
        this.model = model;
        this.parser = parser;
    }

    @Override
    public final void execute() throws JsonParseException, IOException {
        // JsonParseException and IOException from parsing are not caught here and pass to the
        // caller of execute.
        this.model.addresses.add(UserAddressModel.valueOf(this.parser));
    }
}
