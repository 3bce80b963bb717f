package com.linecorp.lineec.android.app.activity.chat.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatPhotoListAdapter;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.imagefactory.chat.ChatThumbImageDrawableFactory;
import com.linecorp.lineec.android.helper.ActionBarHelper;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import unnamed.LoadPhotoListCommand;

/**
 * All photos of one chat room as a grid of rows (chat top menu "photos", or back from a photo's
 * detail screen). A tap opens ChatPhotoDetailActivity on that photo.
 */
public class ChatPhotoListActivity extends BaseFragmentActivity {

    public long shopId;
    public long buyerId;
    public String roomId;
    public String chatName;
    /** Item to show first; -2 scrolls to the end. */
    public int currentPosition = -2;
    public int scrollTopPosition;
    public int numColumns;
    public int screenWidth;

    public ChatPhotoListAdapter adapter;
    public ListView listView;
    public TextView footerTextView;
    public View emptyView;
    public ChatThumbImageDrawableFactory thumbFactory;
    public BeanContainer beanContainer = BeanContainerImpl.instance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_screen_folder_main_chat_room);
        ActionBarHelper.setTitle(this, chatName);
        ActionBarHelper.setBackgroundColorResource(this, R.color.talk_action_bar_bg);

        thumbFactory = new ChatThumbImageDrawableFactory(this, "etc");
        manageDrawableFactory(thumbFactory);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        numColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;

        listView = (ListView) findViewById(R.id.chat_photo_list);
        emptyView = findViewById(R.id.chat_photo_list_empty);
        footerTextView = (TextView) getLayoutInflater().inflate(R.layout.chat_photo_list_footer, listView, false);
        listView.addFooterView(footerTextView, null, false);

        new ProgressAsyncTask(this, new LoadPhotoListCommand(this)).execute();
    }

    @Override
    protected void restoreParam(Intent intent) {
        shopId = intent.getLongExtra("shopId", 0);
        buyerId = intent.getLongExtra("buyerId", 0);
        roomId = intent.getStringExtra("roomId");
        chatName = intent.getStringExtra("chatName");
        currentPosition = intent.getIntExtra("position", -2);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        currentPosition = savedInstanceState.getInt("position", currentPosition);
        scrollTopPosition = savedInstanceState.getInt("scrollTop", 0);
    }

    @Override
    protected void saveInstanceState(Bundle outState) {
        outState.putLong("shopId", shopId);
        outState.putLong("buyerId", buyerId);
        outState.putString("roomId", roomId);
        outState.putString("chatName", chatName);
        if (listView != null && adapter != null) {
            outState.putInt("position", listView.getFirstVisiblePosition() * adapter.getNumColumns());
            View top = listView.getChildAt(0);
            outState.putInt("scrollTop", top == null ? 0 : top.getTop());
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        super.onDestroy();
    }

    public static Intent createIntent(Context context, long shopId, long buyerId, String roomId, String chatName) {
        Intent intent = new Intent(context, ChatPhotoListActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("chatName", chatName);
        return intent;
    }

    public static Intent createIntent(Context context, long shopId, long buyerId, String roomId, String chatName, int position) {
        return createIntent(context, shopId, buyerId, roomId, chatName).putExtra("position", position);
    }
}
