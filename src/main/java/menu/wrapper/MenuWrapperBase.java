/*
 * Caches one wrapper per AppCompat support menu item and per support submenu, so wrapping the same
 * object again returns the same wrapper. Both maps are created on first use and keyed by the
 * support object, and entries stay for the life of this instance.
 */
package menu.wrapper;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapperBase {
    /**
     * Keyed by the support item; null until the first SupportMenuItem is wrapped.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;
    public final Context context;


    public MenuWrapperBase(Context context){
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem res) {
        MenuItem returnedRes = res;
        // Items that are not SupportMenuItem are returned as they are, and nothing is cached for them.
        if(res instanceof SupportMenuItem) {
            SupportMenuItem supportRes = (SupportMenuItem) res;
            if(menuItemWrappers==null) {
                menuItemWrappers = new SimpleArrayMap<>();
            }
            // On a cache hit the stored wrapper is returned, and no new wrapper is built.
            returnedRes = menuItemWrappers.getOrDefault(supportRes, null);

            if(returnedRes == null) {
                returnedRes = new MenuItemWrapperICS(context, supportRes);
                menuItemWrappers.put(supportRes, returnedRes);
            }
        }
        return returnedRes;
    }

    public final SubMenu wrapSubMenu(SubMenu res) {
        SubMenu returnedRes = res;
        if(res instanceof SupportSubMenu) {
            SupportSubMenu supportRes = (SupportSubMenu) res;
            if(subMenuWrappers==null) {
                subMenuWrappers = new SimpleArrayMap<>();
            }
            returnedRes = subMenuWrappers.getOrDefault(supportRes, null);

            if(returnedRes == null) {
                // AppCompat's SubMenuWrapperICS is package-private: its public way in is the wrapper of
                // the submenu's header item.
                returnedRes = new MenuItemWrapperICS(context, (SupportMenuItem) supportRes.getItem()).getSubMenu();
                subMenuWrappers.put(supportRes, returnedRes);
            }
        }
        return returnedRes;
    }
}
