/*
 * Shows a popup list of order statuses, lets the user pick one and returns the choice to the
 * caller; it can also let the user edit status descriptions. onCreate reads the selected id and an
 * optional status list from the intent. init then chooses the mode: a passed list hides the status
 * container, while a missing list loads statuses from StaticInfoHolder and wires the edit button
 * to an EditToggleClickListener. initStatusItemLayout inflates one row per status, each tagged
 * with a StatusItemViewHolder, and refreshStatusItems redraws every row from editMode and
 * selectedStatusId. Static helpers let outside listeners toggle edit mode, refresh the rows,
 * collect the edited descriptions and save them with a MAKE_ORDER_STATUS call.
 */
package com.linecorp.lineec.android.app.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.order.OrderStatusListRequestModel;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.EditToggleClickListener;
import unnamed.OrderStatusListResponseListener;
import unnamed.StatusItemViewHolder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;

public class OrderStatusPopupActivity extends Activity implements LoadingVisualizer {

    /**
     * Holds one inflated row per status, and the tag of each child is that row's
     * StatusItemViewHolder.
     */
    private LinearLayout statusItemList;

    /**
     * When false, rows show a check icon and a description; when true, rows show an edit field. It
     * is changed by onBackPressed and setEditMode.
     */
    private boolean editMode = false;
    /**
     * Assigned only when no status list came with the intent, so it stays null on the
     * selection-only path.
     */
    private TextView editButton;
    /**
     * Defaults to 0 when the extra is missing; the row whose statusId equals this value is drawn
     * as selected.
     */
    private long selectedStatusId;
    private List<OrderStatusModel> orderStatusList;
    private ViewGroup statusContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_status_popup_activity);
        // Must run before init, because init decides the mode from whether orderStatusList was
        // passed in.
        restoreParam(getIntent());
        init();
        initStatusItemLayout();

    }
    
    protected void restoreParam(Intent intent) {
        selectedStatusId = intent.getLongExtra("selectedStatusId", 0);
        orderStatusList = intent.getParcelableArrayListExtra("orderStatusList");
    }
    
    @Override
    public void startLoadingAnimation() {
        
    }

    @Override
    public void endLoadingAnimation() {

    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves edit mode, resets the button label and redraws the rows; only
        // outside edit mode does it close the popup.
        if (editMode) {
            editMode = !editMode;
            editButton.setText(R.string.common_edit);
            refreshStatusItems();
        } else {
            super.onBackPressed();
        }
    }

    public void init() {
        statusContainer = (ViewGroup) findViewById(R.id.order_status_container);
        // A status list supplied by the caller means selection only, so the editing container is
        // hidden and the edit button is never wired.
        if (orderStatusList != null) {
            statusContainer.setVisibility(View.GONE);
        } else {
            orderStatusList = StaticInfoHolder.getOrderStatus();
            statusContainer.setVisibility(View.VISIBLE);
            editButton = (TextView)findViewById(R.id.order_options_setting_all_edit_button);
            editButton.setOnClickListener(new EditToggleClickListener(this));
        }
        statusItemList = (LinearLayout) findViewById(R.id.order_status_options_items);
    }

    /**
     * 상태 아이템 레이아웃 초기화
     */
    public void initStatusItemLayout() {
        // Existing rows are removed first, so calling this again rebuilds the list instead of
        // adding duplicate rows.
        statusItemList.removeAllViews();
        for (OrderStatusModel status : orderStatusList) {
            StatusItemViewHolder holder = new StatusItemViewHolder();
            View itemView = View.inflate(this, R.layout.order_status_options_item, null);
            holder.itemLayout = itemView.findViewById(R.id.order_status_item);
            holder.colorView = itemView.findViewById(R.id.order_status_item_color_square);
            holder.defaultText = (TextView) itemView.findViewById(R.id.order_status_item_text_default);
            holder.descriptionText = (TextView) itemView.findViewById(R.id.order_status_item_text_description);
            holder.editText = (EditText) itemView.findViewById(R.id.order_status_item_edit);
            holder.checkIcon = (ImageView) itemView.findViewById(R.id.order_status_item_check);
            // The tag is set on the inner item layout as well as the row itself, because
            // onClickStatusItem reads the tag of the clicked view while refreshStatusItems reads
            // the tag of each row.
            holder.itemLayout.setTag(holder);
            holder.statusModel = status;
            itemView.setTag(holder);

            statusItemList.addView(itemView);
        }
        refreshStatusItems();
    }

    /**
     * 현재 컨트롤 상태대로 상태아이템 레이아웃 표시 갱신
     */
    private void refreshStatusItems() {
        // Each row first has all four variable views hidden, then only the ones for the current
        // mode are shown again.
        for (int i = 0, length = statusItemList.getChildCount() ; i < length ; i++) {
            final StatusItemViewHolder holder = (StatusItemViewHolder) statusItemList.getChildAt(i).getTag();
            OrderStatusModel statusModel = holder.statusModel;

            //---------------
            // 레이아웃 공통 설정
            OrderStatusModel.setOrderStatusColorView(holder.colorView, statusModel.color);

            holder.defaultText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);
            holder.editText.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);

            //---------------
            // 에딧 모드
            if (editMode) {
                // In edit mode only the edit field is visible, and it is filled only when the
                // description is non-empty, so an empty description leaves the field's current
                // text in place.
                holder.editText.setVisibility(View.VISIBLE);

                String text = statusModel.description;
                if (StringUtils.isNotEmpty(text)) { // statusModel값 상태변경값 바로 반영
                    holder.editText.setText(text);
                }
            // 선택 모드
            } else {
                //---------------
                // 선택 레이아웃 설정
                holder.checkIcon.setVisibility(View.VISIBLE); // 아이콘 표시
                // For example, with selectedStatusId 3 only the row whose statusId is 3 gets the
                // selected state.
                holder.itemLayout.setSelected(statusModel.statusId == selectedStatusId);

                //---------------
                // 텍스트 레이아웃 설정
                String text = statusModel.description;
                // A non-empty description replaces the default text, and rows without one show the
                // default text view.
                if (StringUtils.isNotEmpty(text)) { // statusModel값 표시
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setText(text);
                } else {
                    holder.defaultText.setVisibility(View.VISIBLE);
                }
            }
        }
        statusItemList.invalidate();

    }

    /**
     * 상태 아이템 클릭 리스너
     */
    public void onClickStatusItem(View view) {
        // Stores the clicked status as the selection, redraws the rows, and returns both the id
        // and the model with RESULT_OK before closing.
        StatusItemViewHolder holder = (StatusItemViewHolder) view.getTag();
        selectedStatusId = holder.statusModel.statusId;

        refreshStatusItems();

        //---------------
        // intent
        Intent intent = new Intent();
        intent.putExtra("selectedStatusId", selectedStatusId);
        intent.putExtra("selectedStatusModel", (Parcelable) holder.statusModel);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }
    
    /**
     * Without a status list, the popup opens with the editable statuses loaded from
     * StaticInfoHolder.
     */
    public static Intent createIntent(Context context, long selectedStatusId) {
        Intent result = new Intent(context, OrderStatusPopupActivity.class);
        result.putExtra("selectedStatusId", selectedStatusId);
        return result;
    }

    /**
     * Passing a list switches the popup to selection only, with no editing.
     */
    public static Intent createIntent(Context context, long selectedStatusId, ArrayList<OrderStatusModel> orderStatusList) {
        Intent result = createIntent(context, selectedStatusId);
        result.putParcelableArrayListExtra("orderStatusList", orderStatusList);
        return result;
    }

    /**
     * Wraps the given models in a status list request and posts it; the activity is passed three
     * times to the listener, along with the same list.
     */
    public static void saveOrderStatusList(OrderStatusPopupActivity activity,
            List list) {
        List<OrderStatusModel> orderStatusModels = list;
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.MAKE_ORDER_STATUS)
        .setContent(OrderStatusListRequestModel.newRequestModel(orderStatusModels))
        .create();
        DataProvider.query(new ApiAccess(),
                param, new OrderStatusListResponseListener(activity, activity, activity, orderStatusModels));
    }

    public static boolean isEditMode(OrderStatusPopupActivity activity) {
        return activity.editMode;
    }

    public static boolean setEditMode(OrderStatusPopupActivity activity,
            boolean editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static TextView getEditButton(OrderStatusPopupActivity activity) {
        return activity.editButton;
    }

    public static void refresh(OrderStatusPopupActivity activity) {
        activity.refreshStatusItems();
    }

    /**
     * Copies each row's edit field text into that row's model in place, so the returned list holds
     * the same model objects in row order. For example, a field reading "Shipped" sets that
     * model's description to "Shipped", and an empty field sets an empty description.
     */
    public static List collectStatusModels(OrderStatusPopupActivity activity) {
        List<OrderStatusModel> result = new ArrayList<OrderStatusModel>();

        // 수정한 전체 내용을 담아야 함.
        for (int i = 0, length = activity.statusItemList.getChildCount() ; i < length ; i++) {

            StatusItemViewHolder holder = (StatusItemViewHolder) activity.statusItemList.getChildAt(i).getTag();
            OrderStatusModel model = holder.statusModel;
            final String modifyDescription = holder.editText.getText().toString();
            model.description = modifyDescription;

            result.add(model);
        }

        return result;
    }

    public static List getOrderStatusList(OrderStatusPopupActivity activity) {
        return activity.orderStatusList;
    }

}
