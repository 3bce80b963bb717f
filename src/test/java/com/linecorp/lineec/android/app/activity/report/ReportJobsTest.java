package com.linecorp.lineec.android.app.activity.report;

import static com.linecorp.lineec.android.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.model.DisplayLanguageType;
import jp.quatenex.gallery.android.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** J88: reporting a shop from chat; a report without a reason is refused; the add-photo cell opens the gallery. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportJobsTest {

    @Before
    public void logInAsBuyer() throws Exception {
        ApplicationKeeper.attach(RuntimeEnvironment.getApplication());
        LoginFacade.init(RuntimeEnvironment.getApplication());
        LoginFacade.saveLineAccountInfo(new AccessToken("mid-1", "buyer-token", Long.MAX_VALUE, null));
        LoginFacade.setUserId(1);
        // English on an English device: the screen stays instead of restarting for the locale (a finishing screen shows no dialog)
        PreferenceUtils.setDisplayLanguage(DisplayLanguageType.ENGLISH);
    }

    @Test
    public void reportWithoutReasonIsRefused() throws Exception {
        ShopModel shop = ShopModel.newInstance(11);
        shop.name = "Somchai Fashion";
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntentFromChatBuyer(Robolectric.setupActivity(Activity.class), shop)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Somchai Fashion", ((TextView) report.findViewById(
                com.linecorp.lineec.android.R.id.report_name_text)).getText().toString());

        report.processing = true;
        ReportActivity.validateAndRegister(report);
        shadowOf(Looper.getMainLooper()).idle();
        // refused: the submission is reset before anything is sent, and the user is told why
        assertTrue(!report.processing);
        assertEquals("Please choose a reason for your report.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.linecorp.lineec.android.R.id.dialog_message)).getText().toString());
    }

    /** J88: the form's add-photo cell opens the gallery to pick the report's photos. */
    @Test
    public void addPhotoCellOpensTheGallery() throws Exception {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntentFromChatBuyer(Robolectric.setupActivity(Activity.class), ShopModel.newInstance(11))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(report.getWindow().getDecorView().findViewWithTag("defaultImage"));
        assertEquals(LineGalleryActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
