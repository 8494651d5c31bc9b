/*
 * One click listener serves two dialogs, with the constructor's kind choosing whether the click
 * dismisses a bottom sheet or leaves the about dialog.
 */
package ui.clicks;

import androidx.navigation.fragment.NavHostFragment;

public final class DialogButtonListener implements android.view.View.OnClickListener {

    public final int kind;
    public final Object owner;
    
    /**
     * (dialog)
     * 0 -> dismiss the bottom sheet dialog
     * other -> close the about dialog
     */
    public DialogButtonListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public void onClick(android.view.View v) {
        // The owner is cast to the type expected for the kind, so a mismatched pair throws
        // ClassCastException at click time.
        switch(this.kind){
            case 0:
                final com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.owner;
                dialog.dismiss();
                break;
                
            default: 
                final com.dalraro.recnik_android.ui.settings.about.AboutDialog f = (com.dalraro.recnik_android.ui.settings.about.AboutDialog) this.owner;
                // navigateUp goes back from the about dialog's destination through the controller
                // found for that fragment.
                NavHostFragment.findNavController(f).navigateUp();
                break;
        }
    }
}
