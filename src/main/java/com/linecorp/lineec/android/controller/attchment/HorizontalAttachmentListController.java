/*
 * Keeps an ordered list of attachments in step with the children of an
 * OrderableHorizontalScrollView's inner layout, treating the last child as the add button. add,
 * remove and clear change the list and the views together and then call notifyDataSetChanged,
 * which rebinds each attachment view through the subclass's updateView, sets dp margins and
 * notifies registered DataSetObservers. Subclasses supply createViewWithTag and updateView, and
 * the image factory is paused, resumed and destroyed through releaseBitmap, restoreBitmap and
 * shutdown. A one-shot global layout listener reads the parent height and triggers a rebind, and
 * drag start and end toggle the cancel flag and the scroll view's drop lines.
 */
package com.linecorp.lineec.android.controller.attchment;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.LinkModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;
import com.linecorp.lineec.android.view.dragndrop.DragController;
import com.linecorp.lineec.android.view.dragndrop.ImageCell;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.common.container.BeanContainer;
import jp.quatenex.android.common.container.BeanContainerImpl;

public abstract class HorizontalAttachmentListController implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    protected BeanContainer container = BeanContainerImpl.instance();

    /**
     * Backs registerDataSetObserver; notifyChanged fires at the end of each notifyDataSetChanged.
     */
    private DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Entry i corresponds to child i of the scroll view's layout; the extra last child is the add
     * button.
     */
    private List<MediaAttachmentModel> items;

    protected Context context;

    private OrderableHorizontalScrollView scrollView;

    private View defaultImageView;

    /**
     * Supplies the layout, size resources and storage type that subclasses bind with; the
     * constructor replaces the default.
     */
    protected AttachmentViewType viewType = AttachmentViewType.UNDEFINE;

    private DragController dragController;

    private View.OnLongClickListener longClickListener;

    private HorizontalAttachmentListController$OnItemClickListener onItemClickListener;

    protected DisplayMetrics metrics;

    protected LecThumbImageDrawableFactory drawableFactory;

    /**
     * Margins in dp, converted to pixels by getMarginedLayoutParam: firstItemMargin sits left of
     * the first child, itemMargin left of each later one, and lastItemMargin right of the add
     * button once attachments exist.
     */
    private final float firstItemMargin;

    private final float lastItemMargin;

    private final float itemMargin;

    /**
     * Parent height in pixels; stays 0 until onGlobalLayout sees a positive height.
     */
    protected int scrollViewHeight = 0;

    public static HorizontalAttachmentListController newInstance(Context context,
            OrderableHorizontalScrollView scrollView,
            HorizontalAttachmentListController$ViewMode viewMode,
            LecThumbImageDrawableFactory drawableFactory,
            AttachmentViewType viewType,
            float firstItemMargin,
            float lastItemMargin,
            float itemMargin) {
        // Only PHOTO and VIDEO build a subclass; STICKER, LINK and any other mode throw
        // IllegalArgumentException, and a null viewMode fails on the switch itself.
        switch (viewMode) {
            case PHOTO:
                return new PhotoAttachmentListController(context, scrollView, drawableFactory, viewType,
                        firstItemMargin, lastItemMargin, itemMargin);
            case VIDEO:
                return new VideoAttachmentListController(context, scrollView, drawableFactory, viewType,
                        firstItemMargin, lastItemMargin, itemMargin);
            default:
                throw new IllegalArgumentException("unknown viewmode");
        }
    }

    public HorizontalAttachmentListController(
            Context context,
            OrderableHorizontalScrollView orderableHorizontalScrollView,
            LecThumbImageDrawableFactory drawableFactory,
            AttachmentViewType viewType,
            float firstItemMargin,
            float lastItemMargin,
            float itemMargin) {
        this.context = context;
        this.scrollView = orderableHorizontalScrollView;
        this.items = new ArrayList<MediaAttachmentModel>();
        this.metrics = this.context.getResources().getDisplayMetrics();
        this.drawableFactory = drawableFactory;
        this.viewType = viewType;
        this.firstItemMargin = firstItemMargin;
        this.lastItemMargin = lastItemMargin;
        this.itemMargin = itemMargin;

        // Registered so onGlobalLayout runs after the first layout pass; the listener removes
        // itself there.
        this.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) on; older platforms only
        // offer the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // Take the height from the scroll view's parent once it has been laid out
        if (scrollView.getParent() instanceof View) {
            int scrollViewParentHeight = ((View) scrollView.getParent()).getHeight();
            // A zero height means the parent isn't sized yet; because the listener was already
            // removed above, that case isn't retried.
            if (scrollViewParentHeight > 0) {
                scrollViewHeight = scrollViewParentHeight;
                notifyDataSetChanged();
            }
        }

    }

    public void setDragInfo(DragController dragController, View.OnLongClickListener longClickListener) {
        this.dragController = dragController;
        this.longClickListener = longClickListener;
    }

    public OrderableHorizontalScrollView getAdapterView() {
        return scrollView;
    }

    @Override
    public void onClick(View v) {

        if (onItemClickListener != null) {
            // Expects an ImageCell whose tag is the attachment set in initDefaultHolder; indexOf
            // yields -1 if that attachment is no longer in the list.
            MediaAttachmentModel attachment = (MediaAttachmentModel) ((ImageCell) v).getTag();
            int position = items.indexOf(attachment);
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * Subclasses return a new item view carrying its view holder as tag; add() inserts it before
     * the add button.
     */
    protected abstract View createViewWithTag();

    /**
     * Rebinds view to data at position; count is the number of attachment views, that is the child
     * count minus the add button.
     */
    protected abstract void updateView(int position, int count, MediaAttachmentModel data, View view);

    /**
     * The cancel flag is only stored; the rebind below is where updateView can read it through
     * isCancelViewVisible.
     */
    public void onDragStart() {
        setCancelViewVisible(false);

        scrollView.resetPendingScroll();
        scrollView.resetLineViews();
        notifyDataSetChanged();
    }

    public void onDragEnd() {
        setCancelViewVisible(true);
        scrollView.clearLines();
        notifyDataSetChanged();
    }

    private boolean cancelViewVisible = true;

    public void setCancelViewVisible(boolean visible) {
        cancelViewVisible = visible;
    }

    public boolean isCancelViewVisible() {
        return cancelViewVisible;
    }

    public void notifyDataSetChanged() {
        // Example: three attachments plus the add button give a child count of 4, so children 0 to
        // 2 are rebound, 0 with firstItemMargin and 1 and 2 with itemMargin on the left. The loop
        // reads items by child index, so the layout needs at least one child and an item for every
        // child before the last.
        int addButtonIndex = scrollView.getLayout().getChildCount() - 1;

        for (int i = 0; i < addButtonIndex; i++) {
            MediaAttachmentModel data = items.get(i);
            View view = scrollView.getLayout().getChildAt(i);

            updateView(i, addButtonIndex, data, view);

            if (i == 0) {
                // 첫번째 view 의 margin 설정.
                view.setLayoutParams(getMarginedLayoutParam(firstItemMargin, 0));
            } else if (i <= (addButtonIndex - 1)) {
                view.setLayoutParams(getMarginedLayoutParam(itemMargin, 0));
            }
        }

        View addView = scrollView.getLayout().getChildAt(addButtonIndex);
        // In the example above the add button gets itemMargin left and lastItemMargin right; with
        // no attachments it is child 0 and takes firstItemMargin like a first item.
        if (addButtonIndex > 0) {
            addView.setLayoutParams(getMarginedLayoutParam(itemMargin, lastItemMargin));
        } else {
            addView.setLayoutParams(getMarginedLayoutParam(firstItemMargin, 0));
        }
        dataSetObservable.notifyChanged();
        scrollView.invalidate();
    }

    /**
     * Must run before any add(), since add() attaches a view only when the layout already has a
     * child to insert before.
     */
    public void addForDefaultImage() {
        defaultImageView = View.inflate(context, R.layout.horizontal_attachment_list_controller_add_for_default_image, null);
        // Marks this child as the add button rather than a view carrying an attachment holder.
        defaultImageView.setTag("defaultImage");
        // The fixed 13.33 dp left margin holds only until notifyDataSetChanged replaces these
        // params.
        scrollView.getLayout().addView(defaultImageView, getMarginedLayoutParam(13.33f, 0));
    }

    public void addForDefaultImage(View defaultView) {
        defaultImageView = defaultView;
        defaultImageView.setTag("defaultImage");
        scrollView.getLayout().addView(defaultImageView, getMarginedLayoutParam(13.33f, 0));
    }

    /**
     * Converts dp to pixels with the display density and truncates; e.g. at density 2.0, 13.33 dp
     * becomes 26.66 and then 26 px.
     */
    protected LinearLayout.LayoutParams getMarginedLayoutParam(float leftMargin, float rightMargin) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMargin, metrics),
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, metrics),
                0);
        return params;
    }

    public void add(MediaAttachmentModel data) {
        add(-1, data);
    }

    /**
     * Any index outside 0..size, including the -1 from add(data), appends; e.g. index 5 with 3
     * items appends at position 3.
     */
    public void add(int index, MediaAttachmentModel data) {
        if (0 <= index && index <= items.size()) {
            items.add(index, data);
        } else {
            items.add(data);
        }

        View view = createViewWithTag();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The view always goes just before the add button, which matches the list position only
        // when appending; for a middle index the content still lines up because
        // notifyDataSetChanged rebinds every view by index.
        int childCount = scrollView.getLayout().getChildCount();
        // With no children yet the new view isn't attached, though the item stays in the list.
        if (childCount > 0) {
            scrollView.getLayout().addView(view, childCount - 1, layoutParams);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<MediaAttachmentModel> list) {
        for (MediaAttachmentModel m : list) {
            add(m);
        }
    }

    /**
     * Removes the list entry and the child at the same index so the two stay aligned; data must be
     * in the list.
     */
    public void remove(MediaAttachmentModel data) {
        int position = items.indexOf(data);
        items.remove(position);
        scrollView.getLayout().removeViewAt(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the attachment views and keeps the add button.
     */
    public void clear() {
        items.clear();
        int childCount = scrollView.getLayout().getChildCount();
        if (childCount > 0) {
            // Drops children 0 to childCount-2, leaving the add button at index 0; the
            // setLayoutParams calls in notifyDataSetChanged then request a new layout.
            scrollView.getLayout().removeViewsInLayout(0, childCount - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip the view syncing done by
     * add and remove.
     */
    public List<MediaAttachmentModel> getItems() {
        return items;
    }

    /**
     * Returns the attachments that are stored locally.
     */
    public List<MediaAttachmentModel> getLocalItems() {
        List<MediaAttachmentModel> addedMedias = new ArrayList<MediaAttachmentModel>();
        for (MediaAttachmentModel m : items) {
            if (m.isLocal()) {
                addedMedias.add(m);
            }
        }
        return addedMedias;
    }

    public int getCount() {
        return items.size();
    }

    public int getLocalCount() {
        int count = 0;
        for (MediaAttachmentModel m : items) {
            count = m.isLocal() ? count + 1 : count;
        }
        return count;
    }

    public boolean isEmpty() {
        return items == null ? true : items.isEmpty();
    }

    /**
     * Out-of-range positions, negatives included, return null instead of throwing.
     */
    public MediaAttachmentModel getItem(int position) {
        MediaAttachmentModel model = null;
        try {
            model = this.items.get(position);
        } catch (IndexOutOfBoundsException e) {
            // ignore;
        }

        return model;
    }

    public void setOnItemClickListener(HorizontalAttachmentListController$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Reorders the list only, clamping toPos to the size after removal; e.g. with 4 items,
     * changeOrder(0, 9) moves the first item to index 3. Views keep their places, and the next
     * notifyDataSetChanged rebinds them in the new order.
     */
    public void changeOrder(int fromPos, int toPos) {

        MediaAttachmentModel m = items.remove(fromPos);
        int p = Math.max(0, Math.min(toPos, items.size()));

        items.add(p, m);
    }

    /**
     * Skips null entries and attachments whose link info is null or reports isEmpty.
     */
    public List<LinkModel> getLinkItems() {
        List<LinkModel> linkInfoList = new ArrayList<LinkModel>();
        for (MediaAttachmentModel m : getItems()) {
            if (m != null && m.getLinkInfo() != null && !m.getLinkInfo().isEmpty()) {
                linkInfoList.add(m.getLinkInfo());
            }
        }
        return linkInfoList;
    }

    /**
     * Matches url exactly against each link attachment's redirected URL only; an empty url or
     * empty list gives false.
     */
    public boolean containsRedirected(String url) {
        if (TextUtils.isEmpty(url) || getItems() == null || getItems().isEmpty()) {
            return false;
        }

        for (MediaAttachmentModel m : getItems()) {
            if (m.getLinkInfo() != null && !m.getLinkInfo().isEmpty()) {
                String redirected = m.getLinkInfo().getRedirected();
                if (!TextUtils.isEmpty(redirected) && url.equals(redirected)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the user's input, the parsed URL and the redirected URL of each link attachment in
     * that order, returning true on the first exact, case-sensitive match.
     */
    public boolean containsUrl(String url) {
        if (TextUtils.isEmpty(url) || getItems() == null || getItems().isEmpty()) {
            return false;
        }

        for (MediaAttachmentModel m : getItems()) {
            if (m.getLinkInfo() != null && !m.getLinkInfo().isEmpty()) {

                String userInput = m.getLinkInfo().getUserInput();

                if (!TextUtils.isEmpty(userInput) && url.equals(userInput)) {
                    return true;
                }

                String parsedUrl = m.getLinkInfo().getUrl();

                if (!TextUtils.isEmpty(parsedUrl) && url.equals(parsedUrl)) {
                    return true;
                }

                String redirected = m.getLinkInfo().getRedirected();

                if (!TextUtils.isEmpty(redirected) && url.equals(redirected)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resumes the factory and rebinds, so subclasses request their images again after
     * releaseBitmap.
     */
    public void restoreBitmap() {
        drawableFactory.resume();
        notifyDataSetChanged();
    }

    /**
     * Pauses and then releases the factory's images; restoreBitmap reverses this, while shutdown
     * destroys the factory instead.
     */
    public void releaseBitmap() {
        drawableFactory.pause();
        drawableFactory.release();
    }

    public void shutdown() {
        drawableFactory.destroy();
    }

    /**
     * Shared binding for subclasses: tags the ImageCell and cancel icon with the attachment at
     * position, gives the cell its number for drag and drop, and wires the drag controller,
     * long-click and item-click listeners.
     */
    protected void initDefaultHolder(int position, int count,
            HorizontalAttachmentListController$AttachmentViewHolder attachmentHolder) {
        attachmentHolder.getImageCell().setTag(items.get(position));
        attachmentHolder.getImageCell().setCellNumber(position);
        attachmentHolder.getImageCell().setDragController(dragController);
        attachmentHolder.getImageCell().setOnLongClickListener(longClickListener);
        attachmentHolder.setTagOnCancelImageView(items.get(position));
        attachmentHolder.setPosition(position);
        attachmentHolder.getImageCell().setOnClickListener(this);
    }

    /**
     * Public and read directly by subclasses; the photo controller attaches its cancel click
     * handler only while this is non-null.
     */
    public HorizontalAttachmentListController$IOnClickAttachmentCancelListener cancelListener;

    public void setOnClickAttachmentCancelListerner(
            HorizontalAttachmentListController$IOnClickAttachmentCancelListener listener) {
        cancelListener = listener;
    }

    HorizontalAttachmentListController$IOnClickEditCoverImageListener editCoverImageListener;

    public void setOnClickEditCoverImageListerner(
            HorizontalAttachmentListController$IOnClickEditCoverImageListener listener) {
        editCoverImageListener = listener;
    }

}
