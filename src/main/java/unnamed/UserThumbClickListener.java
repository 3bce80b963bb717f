/*
 * Click handler that passes the user it was built with to onClickUserThumb on the controller's
 * listener, doing nothing when the controller has no listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.user.UserActivityController;
import com.linecorp.lineec.android.data.model.user.UserModel;

public final class UserThumbClickListener implements View.OnClickListener {

    public UserThumbClickListener(final UserActivityController controller, final UserModel user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public final void onClick(final View v) {
                // The listener is looked up at click time, so one set after construction is still
                // used.
                if (UserActivityController.getListener(controller) != null) {
                    UserActivityController.getListener(controller).onClickUserThumb(user);
                }
    }
    /**
     * Both fields are set once in the constructor and never changed.
     */
    final UserActivityController controller;
    final UserModel user;

}
