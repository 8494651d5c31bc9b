package menu.wrapper;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import n.h_2;

/**
 * Wrappers are cached per underlying object, so the same item or submenu always gets the same
 * wrapper. Each map is created on first use.
 */
public abstract class MenuWrapperBase {
    public h_2<e0.b_2, MenuItem> menuItemWrappers;
    public h_2<e0.c, SubMenu> subMenuWrappers;
    public final Context context;


    public MenuWrapperBase(Context context){
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem res) {
        MenuItem returnedRes = res;
        // Items that are not e0.b_2 are returned as they are, and nothing is cached for them.
        if(res instanceof e0.b_2) {
            e0.b_2 supportRes = (e0.b_2) res;
            if(menuItemWrappers==null) {
                menuItemWrappers = new h_2<>();
            }
            returnedRes = menuItemWrappers.getOrDefault(supportRes, null);

            // A wrapper is created only on a cache miss and is then reused for that item.
            if(returnedRes == null) {
                returnedRes = new MenuItemWrapper(context, supportRes);
                menuItemWrappers.put(supportRes, returnedRes);
            }
        }
        return returnedRes;
    }

    public final SubMenu wrapSubMenu(SubMenu res) {
        SubMenu returnedRes = res;
        if(res instanceof e0.c) {
            e0.c supportRes = (e0.c) res;
            if(subMenuWrappers==null) {
                subMenuWrappers = new h_2<>();
            }
            returnedRes = subMenuWrappers.getOrDefault(supportRes, null);

            if(returnedRes == null) {
                returnedRes = new SubMenuWrapper(context, supportRes);
                subMenuWrappers.put(supportRes, returnedRes);
            }
        }
        return returnedRes;
    }
}
