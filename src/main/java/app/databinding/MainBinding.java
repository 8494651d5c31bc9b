/*
 * Binds the main search screen's views to a MainViewModel and turns taps into view-model events.
 * The constructor maps the layout's views into numbered slots, builds nine numbered ClickCallback
 * objects and a text listener, then requests a first binding pass with dirty bit 4. On that pass
 * executeBindings attaches the callbacks. It also copies the view model's searchText into the
 * search field whenever bit 1 (text changed), bit 2 (view model replaced) or bit 4 is set, while
 * the text listener copies typed text back. onClick turns each callback number into a view-model
 * event, a favourite toggle or text-to-speech playback.
 */
package app.databinding;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickCallback;
import app.main.MainViewModel;
import app.main.SearchWordAltLambda;
import app.main.SearchWordLambda;
import app.main.SpeechDoneLambda;
import app.main.SpeechStartLambda;
import app.model.FavouriteItem;
import app.model.Language;
import app.model.WordPackItem;
import app.speech.SpeechProgressListener;
import kotlin.jvm.internal.Intrinsics;
import speech.TextToSpeechHolder;

import com.dalraro.recnik_android.utils.view.ClearFocusEditText;

import java.util.Locale;
import java.util.Objects;

public final class MainBinding extends MainFragmentBindingBase implements ClickCallback.ClickHandler {
   /**
    * Maps the layout ids of views with no binding logic to their slots 12 to 24 in the array that
    * mapBindings fills; slots 0 to 11 come from the layout's own binding tags.
    */
   public static final SparseIntArray VIEW_IDS;
   public final ClickCallback mClickListener6;
   public final ClickCallback mClickListener4;
   public final ClickCallback mClickListener2;
   public final ClickCallback mClickListener8;
   public final ClickCallback mClickListener9;
   public final ClickCallback mClickListener5;
   public final ClickCallback mClickListener3;
   public final ClickCallback mClickListener1;
   public final ClickCallback mClickListener7;
   /**
    * Two-way path for the search field: on each text change it writes the field's text into
    * viewModel.searchText, and does nothing while no view model or LiveData is set.
    */
   public final InverseBindingListener textWatcher;
   /**
    * Pending work as bits: 1 for searchText changed, 2 for view model replaced, 4 for a full
    * rebind. It is set, read and cleared only under this object's lock.
    */
   public long mDirtyFlags;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_word_progressbar, 12);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_offline_iv, 13);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_previous_iv, 14);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_previous_tv, 15);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_home_iv, 16);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_content_card, 17);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_separator1, 18);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.tags_rv, 19);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_separator2, 20);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_history_rv, 21);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_webView_layout, 22);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_webView, 23);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.main_voice_progressbar, 24);
   }

   public MainBinding(DataBindingComponent bindingComponent, View root) {
      // 25 is the slot count, one past the highest index (24) used in VIEW_IDS and in the casts
      // below.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, VIEW_IDS));
   }

   private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each cast must match the view type found in its slot, or construction fails with
      // ClassCastException; the argument order follows the base constructor, not slot order.
      super(bindingComponent, root, (ImageView) bindings[8], (CardView) bindings[17], (MotionLayout) bindings[3], (ImageView) bindings[1], (Button) bindings[9], (RecyclerView) bindings[21], (ImageView) bindings[16], (TextView) bindings[15], (TextView) bindings[6], (ImageView) bindings[14], (TextView) bindings[5], (ImageView) bindings[2], (ImageView) bindings[4], (ClearFocusEditText) bindings[7], (ImageView) bindings[11], (ProgressBar) bindings[24], (WebView) bindings[23], (ImageView) bindings[10], (RecyclerView) bindings[19], (ConstraintLayout) bindings[0]);
      // These two views are assigned here rather than through the base constructor.
      this.progressView = (ProgressBar) bindings[12];
      this.contentView = (FrameLayout) bindings[22];
      this.textWatcher = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String text = MainBinding.this.searchEdit.getText().toString();
            MainViewModel viewModel = MainBinding.this.viewModel;
            if (viewModel != null) {
               MutableLiveData<String> searchText = viewModel.searchText;
               if (searchText != null) {
                  searchText.setValue(text);
               }
            }
         }
      };
      // All bits are set while the views are still being wired; the value is narrowed to 4 below,
      // once the callbacks exist.
      this.mDirtyFlags = -1L;
      // Clears the binding-marker tags that mapBindings read, so each view's plain tag is free
      // again.
      this.menuButton.setTag(null);
      this.motionLayout.setTag(null);
      this.micButton.setTag(null);
      this.searchButton.setTag(null);
      this.wordText.setTag(null);
      this.typeText.setTag(null);
      this.backButton.setTag(null);
      this.shareButton.setTag(null);
      this.searchEdit.setTag(null);
      this.speakButton.setTag(null);
      this.clearButton.setTag(null);
      this.rootLayout.setTag(null);
      // Lets the library find this binding again from the root view.
      root.setTag(com.dalraro.recnik_android.R.id.dataBinding, this);
      // The number given to each callback is the id onClick switches on. Which view gets which
      // callback is decided in executeBindings, so both places must change together.
      this.mClickListener6 = new ClickCallback(this, 6);
      this.mClickListener4 = new ClickCallback(this, 4);
      this.mClickListener2 = new ClickCallback(this, 2);
      this.mClickListener8 = new ClickCallback(this, 8);
      this.mClickListener9 = new ClickCallback(this, 9);
      this.mClickListener5 = new ClickCallback(this, 5);
      this.mClickListener3 = new ClickCallback(this, 3);
      this.mClickListener1 = new ClickCallback(this, 1);
      this.mClickListener7 = new ClickCallback(this, 7);
      // Only bit 4 is set, so the first pass attaches the listeners and also reads searchText,
      // because 4 lies inside the mask 7 used in executeBindings.
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }
      // Schedules executeBindings rather than running it now.
      requestRebind();
   }

   @Override
   public final void onClick(int id) {
      switch (id) {
      case 1: {
         // Callback 1 is on micButton. setValue(null) works as a signal: observers react to the
         // change, and the value itself carries nothing.
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getOpenFavouritesEvent().setValue(null);
         }
         break;
      }
      case 2: {
         // Callback 2 is on backButton and posts the open-settings event.
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getOpenSettingsEvent().setValue(null);
         }
         break;
      }
      // Share, word text and type text all post the same swapLanguageEvent.
      case 3: {
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getSwapLanguageEvent().setValue(null);
         }
         break;
      }
      case 4: {
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getSwapLanguageEvent().setValue(null);
         }
         break;
      }
      case 5: {
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getSwapLanguageEvent().setValue(null);
         }
         break;
      }
      case 6: {
         // Callback 6 is on menuButton and posts the clear-search event.
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getClearSearchEvent().setValue(null);
         }
         break;
      }
      case 7: {
         // Callback 7 is on searchButton and posts the open-history event.
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.getOpenHistoryEvent().setValue(null);
         }
         break;
      }
      case 8: {
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // Callback 8 is on clearButton. It acts on the word currently shown, and the tap does
            // nothing while getWordResult has no value.
            WordPackItem word = viewModel.getWordResult().getValue();
            if (word != null) {
               boolean atFavourites = word.isAtFavourites();
               String name = word.name;
               String reverseWord = word.reverseWord;
               Language lang = word.lang;
               // Toggles the favourite. A word already in favourites goes to deleteFromFavourites,
               // otherwise to addToFavourites. Both get a FavouriteItem built from the same name,
               // lang and reverseWord, and look the word up again when done.
               if (atFavourites) {
                  FavouriteItem favourite = new FavouriteItem(name, lang, reverseWord);
                  SearchWordLambda callback = new SearchWordLambda(viewModel, word);
                  viewModel.deleteFromFavourites(favourite, callback);
                  break;
               }
               FavouriteItem favourite = new FavouriteItem(name, lang, reverseWord);
               SearchWordAltLambda callback = new SearchWordAltLambda(viewModel, word);
               viewModel.addToFavourites(favourite, callback);
            }
         }
         break;
      }
      case 9: {
         // Callback 9 is on speakButton. Playback needs a non-null ttsWord and a ready holder;
         // otherwise the tap is silent and no progress listener is installed.
         MainViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            WordPackItem word = viewModel.getWordResult().getValue();
            if (word != null) {
               String ttsWord = word.ttsWord;
               if (ttsWord != null) {
                  Language language = viewModel.getLanguage();
                  SpeechStartLambda onStart = new SpeechStartLambda(viewModel);
                  SpeechDoneLambda onDone = new SpeechDoneLambda(viewModel);
                  TextToSpeechHolder speech = viewModel.getTextToSpeechHolder();
                  if (!speech.ready) {
                     break;
                  }
                  TextToSpeech tts = speech.tts;
                  if (tts == null) {
                     // If the holder is ready but has no engine set, this throws
                     // UninitializedPropertyAccessException naming ttsInstance instead of skipping
                     // playback; the throw below is never reached.
                     Intrinsics.throwUninitializedPropertyAccessException("ttsInstance");
                     throw null;
                  }
                  // Installed on every tap, so start and done callbacks reach the current view
                  // model.
                  tts.setOnUtteranceProgressListener(new SpeechProgressListener(onStart, onDone));
                  Locale locale;
                  // Serbian uses the holder's serbianLocale; every other language uses
                  // defaultLocale.
                  if (language == Language.Serbian) {
                     locale = TextToSpeechHolder.serbianLocale;
                  } else {
                     locale = TextToSpeechHolder.defaultLocale;
                  }
                  Log.d("TextToSpeech", locale.getCountry() + locale.getLanguage() + " " + ttsWord);
                  if (speech.ready) {
                     tts = speech.tts;
                     if (tts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ttsInstance");
                        throw null;
                     }
                     // The locale is applied only when availability is at least 0
                     // (TextToSpeech.LANG_AVAILABLE). Any other result leaves the engine's current
                     // language unchanged.
                     if (tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                        tts = speech.tts;
                        if (tts == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("ttsInstance");
                           throw null;
                        }
                        tts.setLanguage(locale);
                     }
                  }
                  // Speaking the same word twice in a row repeats it slowly
                  float speechRate;
                  // Example: the first tap on a word plays at 1.0 and stores the word. A second
                  // tap on the same word plays at 0.3 and clears the stored word, so a third tap
                  // plays at 1.0 again.
                  if (!Objects.equals(ttsWord, speech.lastWord)) {
                     speech.lastWord = ttsWord;
                     speechRate = 1.0F;
                  } else {
                     speech.lastWord = "";
                     speechRate = 0.3F;
                  }
                  tts = speech.tts;
                  if (tts == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ttsInstance");
                     throw null;
                  }
                  tts.setSpeechRate(speechRate);
                  tts = speech.tts;
                  if (tts == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("ttsInstance");
                     throw null;
                  }
                  // QUEUE_FLUSH drops anything still queued or speaking, so quick repeated taps
                  // replace earlier speech instead of piling up.
                  tts.speak(ttsWord, TextToSpeech.QUEUE_FLUSH, null, "MessageId");
               }
            }
         }
         break;
      }
      default:
         break;
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Flags are taken and cleared under the lock, so a bit set while this pass runs is kept
         // for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      MainViewModel viewModel = this.viewModel;
      String searchTextValue = null;
      // Nonzero when any of bits 1, 2 or 4 is set. Example: setViewModel sets 2, and 7 & 2 = 2, so
      // the text is re-read, but the listeners are left as they are because bit 4 is clear.
      long searchTextFlags = 7L & dirtyFlags;
      if (searchTextFlags != 0L) {
         MutableLiveData<String> searchText;
         if (viewModel != null) {
            searchText = viewModel.searchText;
         } else {
            searchText = null;
         }
         // Moves observation slot 0 to the current LiveData and drops the old one. With a null
         // view model the slot is left unobserved and the field is given null text.
         updateLiveDataRegistration(0, searchText);
         if (searchText != null) {
            searchTextValue = searchText.getValue();
         }
      }
      // Listeners are attached only on the first binding pass
      if ((dirtyFlags & 4L) != 0L) {
         this.menuButton.setOnClickListener(this.mClickListener6);
         this.micButton.setOnClickListener(this.mClickListener1);
         this.searchButton.setOnClickListener(this.mClickListener7);
         this.wordText.setOnClickListener(this.mClickListener4);
         this.typeText.setOnClickListener(this.mClickListener5);
         this.backButton.setOnClickListener(this.mClickListener2);
         this.shareButton.setOnClickListener(this.mClickListener3);
         // Only the InverseBindingListener is passed, so the view model is updated on each change
         // to the field's text.
         TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, this.textWatcher);
         this.speakButton.setOnClickListener(this.mClickListener9);
         this.clearButton.setOnClickListener(this.mClickListener8);
      }
      if (searchTextFlags != 0L) {
         // TextViewBindingAdapter.setText leaves the field alone when the text is equal, so the
         // echo of textWatcher's own write neither resets the cursor nor loops.
         TextViewBindingAdapter.setText(this.searchEdit, searchTextValue);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // True while any of the three bits is still set.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only the view model's search text is observed
      if (localFieldId != 0) {
         return false;
      }
      // LiveData changes arrive with fieldId 0 and set bit 1; any other id reports no change.
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setViewModel(MainViewModel viewModel) {
      // The reference is stored without the lock; only the flag update is synchronized.
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }
      // notifyChange informs the binding's own property observers; requestRebind schedules the
      // pass that re-reads searchText with the new model.
      notifyChange();
      requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Overwrites the flags rather than ORing them. Bit 4 alone still re-reads the text,
         // because 4 lies inside mask 7.
         this.mDirtyFlags = 4L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // variableId is not checked: any MainViewModel is accepted, and any other object returns
      // false and changes nothing.
      if (variable instanceof MainViewModel) {
         setViewModel((MainViewModel) variable);
         return true;
      }
      return false;
   }
}
