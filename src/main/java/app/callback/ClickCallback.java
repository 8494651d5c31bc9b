package app.callback;

import android.view.View;

/**
 * A click listener that hands its id to the binding that made it, as a binding compiler's
 * OnClickListener callbacks do.
 */
public final class ClickCallback implements View.OnClickListener {
    public final ClickHandler handler;
    public final int id;

    public ClickCallback(ClickHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(id);
    }

    public interface ClickHandler {
        void onClick(int id);
    }
}
