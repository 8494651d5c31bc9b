/*
 * Abstract base for list-style menu popups built on AppCompat's internal menu classes. Each
 * instance is a ShowableListMenu, a MenuPresenter and the click listener for its own list.
 * Subclasses supply the layout setters and addMenu, while this class fixes the presenter hooks and
 * sends item clicks back to the owning MenuBuilder. Two static helpers let a subclass decide
 * whether to reserve icon space and how wide to make the popup.
 */
package menu.wrapper;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * expandItemActionView, initForMenu and collapseItemActionView are final no-ops, and the two
 * item-action-view methods always return false. Subclasses cannot change them.
 */
public abstract class MenuPopupBase implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {

    public Rect epicenterBounds;

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int y);

    public abstract void setAnchorView(View anchorView);

    public abstract void addMenu(MenuBuilder menu);

    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public final boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Returns true as soon as any visible item has an icon; icons on hidden items are ignored, and
     * an empty menu gives false.
     */
    public static boolean hasItemsWithIcons(MenuBuilder menu){
        int count = menu.size();
        for(int i = 0; i < count; i++){
            MenuItem item = menu.getItem(i);
            if(item.isVisible() && item.getIcon() != null)
                return true;
        }
        return false;
    }

    /**
     * Measures the width of the menu adapter's content.
     */
    public static int measureContentWidth(MenuAdapter adapter, Context context, int mWidth) {
        // Mode 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural width without a
        // limit.
        int w = View.MeasureSpec.makeMeasureSpec(0,0);
        int h = View.MeasureSpec.makeMeasureSpec(0,0);

        int count = adapter.getCount();

        FrameLayout frame = null;
        View itemView = null;
        int maxWidth = 0;
        int itemType = 0;

        for(int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);

            // A row view is reused only between rows of the same view type; a change of type drops
            // it, so getView receives a null convertView.
            if(positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // One FrameLayout is passed as the parent to getView for every row; it is created only
            // if the adapter has rows.
            if(frame == null) {
                frame = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, frame);
            itemView.measure(w, h);

            int itemWidth = itemView.getMeasuredWidth();

            // Stops early at the cap: with mWidth 300 and row widths 120 then 350, it returns 300
            // without measuring later rows, and with widths 120 and 200 it returns 200. An empty
            // adapter gives 0.
            if(itemWidth >= mWidth) {
                return mWidth;
            }
            else if(itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter, which may wrap header rows, so the
        // position counts those rows; the MenuAdapter is unwrapped only to reach its menu.
        ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
        MenuAdapter adapter;

        if(listAdapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) listAdapter;
            adapter = (MenuAdapter) wrapperAdapter.getWrappedAdapter();
        }
        else
            adapter = (MenuAdapter) listAdapter;

        MenuItem item = (MenuItem) listAdapter.getItem(position);

        // AppCompat passes 4 only for its own CascadingMenuPopup, which is never a MenuPopupBase.
        adapter.getAdapterMenu().performItemAction(item, this, 0);
    }
}
