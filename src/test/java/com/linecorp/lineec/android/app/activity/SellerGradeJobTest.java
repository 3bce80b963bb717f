package com.linecorp.lineec.android.app.activity;

import static com.linecorp.lineec.android.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.TestScreens;
import com.linecorp.lineec.android.app.activity.shop.ShopGradeFragmentActivity;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.ReplacementServers;

/**
 * The owner's application for the verified grade, in a class of its own: uploads of one kind share
 * one object id (the id formats stay hidden), so this shop upload runs in a JVM where no other shop
 * image went up before.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SellerGradeJobTest {

    /** The owner sends a document photo for the verified grade; the shop is saved as SECOND grade with it. */
    @Test
    public void verifiedGradeIsAppliedFor() throws Exception {
        SellerJobsTest.logInAsSeller();
        SellerJobsTest.bindUploadService();
        ShopGradeFragmentActivity grade = TestScreens.open(ShopGradeFragmentActivity.class,
                ShopGradeFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), ShopModel.newInstance(11)));
        TestScreens.tap(grade.findViewById(R.id.txt_about)); // the Help link opens the help board
        assertEquals("jp.quatenex.common.android.notice.board.NoticeBoardActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ViewGroup photos = ((OrderableHorizontalScrollView) grade.findViewById(R.id.attachItemsScrollView)).getLayout();
        TestScreens.tap(photos.getChildAt(photos.getChildCount() - 1));
        SellerJobsTest.answerGallery(grade, "licence");
        await(() -> photos.getChildCount() == 2);
        shadowOf(grade).clickMenuItem(R.id.menu_save);
        await(() -> "SECOND".equals(ReplacementServers.shared().store.shop(11).get("grade")));
        assertFalse(((List<?>) ReplacementServers.shared().store.shop(11).get("attachments")).isEmpty());
    }
}
