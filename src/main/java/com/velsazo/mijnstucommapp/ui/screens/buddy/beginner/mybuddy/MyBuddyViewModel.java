/*
 * Holds one selected buddy and turns it into the data a buddy profile screen binds to: a list of
 * filled-in profile details, flags for whether an email and a telephone exist, and an initials
 * avatar. selectBuddy feeds the selectedBuddy mediator, and the three public LiveData getters map
 * it. Actions open the profile image, an email, WhatsApp or a report confirmation dialog.
 * Confirming calls the repository, and its result flows back through the same mediator. On success
 * a toast is shown, the screen is left and the buddy is cleared, so the derived values reset to
 * empty.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import app.ui.DetailItem;
import app.ui.ScreenViewModel;

import kotlin.collections.IntIterator;
import kotlin.collections.ArraysKt;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.rocnijmegen.R;

import kotlin.jvm.internal.Intrinsics;

import dialog.ModalDialogConfig;

import app.repository.BuddyRepository;

import app.data.Resource;

import kotlin.text.StringsKt;

import com.amulyakhare.textdrawable.TextDrawable;

import app.system.AppContextProvider;
import app.system.CommonIntentsUtils;
import app.system.FontUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MyBuddyViewModel extends ScreenViewModel {
    private final BuddyRepository buddyRepository;
    private final CommonIntentsUtils commonIntentsUtils;
    /**
     * Set to true only after a successful report while the screen sits in the More menu, just
     * before the back event fires; read through isReported.
     */
    private boolean reported;
    /**
     * Single source for every derived LiveData here. Report results are also attached to it as
     * sources, so they are only observed while something observes one of the mapped values.
     */
    private MediatorLiveData<Buddy> selectedBuddy;
    private final ConfigProviderMenuItems menuItems;
    /**
     * Computed once at construction from the menu configuration; it chooses between back
     * navigation and direct navigation in onReportResult and navigateToMore.
     */
    private final boolean isInMoreMenu;

    public MyBuddyViewModel(BuddyRepository buddyRepository, CommonIntentsUtils commonIntentsUtils) {
        super();
        Intrinsics.checkNotNullParameter(buddyRepository, "buddyRepository");
        Intrinsics.checkNotNullParameter(commonIntentsUtils, "commonIntentsUtils");
        this.buddyRepository = buddyRepository;
        this.commonIntentsUtils = commonIntentsUtils;
        selectedBuddy = new MediatorLiveData<>();
        menuItems = new ConfigProviderMenuItems();
        isInMoreMenu = menuItems.isNavDestinationInMoreMenu(R.id.Buddy);
    }

    /**
     * A null buddy or profile gives every item null text, so the result is an empty list; a
     * profile with only hobbies filled in yields a one-item list.
     */
    private static List buildListItems(Buddy buddy) {
        BuddyProfile profile = buddy != null ? buddy.getProfile() : null;
        Iterable<?> items = ArraysKt.asList(new DetailItem[]{
                new DetailItem(R.string.my_buddy_list_item_title_education,
                        profile != null ? profile.getEducation() : null,
                        R.drawable.ic_course),
                new DetailItem(R.string.my_buddy_list_item_title_hobbies,
                        profile != null ? profile.getHobbies() : null,
                        R.drawable.ic_hobby),
                new DetailItem(R.string.my_buddy_list_item_title_notes,
                        profile != null ? profile.getComments() : null,
                        R.drawable.ic_notes_detail)
        });
        // only items with a non-blank value are shown
        List<DetailItem> list = new ArrayList<>();
        for (Object o : items) {
            DetailItem item = (DetailItem) o;
            String value = item.getText();
            if (value != null && !StringsKt.isBlank(value)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Whitespace-only email still counts as present here, unlike the blank check used for list
     * items; a null buddy or profile gives false.
     */
    private static Boolean hasEmail(Buddy buddy) {
        BuddyProfile profile = buddy != null ? buddy.getProfile() : null;
        CharSequence email = profile != null ? profile.getEmail() : null;
        return !(email == null || email.length() == 0);
    }

    /**
     * Same rule as hasEmail, applied to the telephone field.
     */
    private static Boolean hasTelephone(Buddy buddy) {
        BuddyProfile profile = buddy != null ? buddy.getProfile() : null;
        CharSequence telephone = profile != null ? profile.getTelephone() : null;
        return !(telephone == null || telephone.length() == 0);
    }

    /**
     * Runs when the dialog's positive button is pressed and starts the report request.
     */
    private static void onReportConfirmed(MyBuddyViewModel viewModel, Buddy buddy) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(buddy, "$buddy");
        viewModel.reportBuddy(buddy);
    }

    /**
     * Called for every emission of the report request. Success shows a toast, then either goes
     * back (More menu case, marking reported) or navigates to the Buddy destination, and finally
     * clears selectedBuddy. A RESPONSE status shows a generic error, and any other status is
     * ignored.
     */
    private static void onReportResult(MyBuddyViewModel viewModel, Resource resource) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        if (resource.isSuccess()) {
            // Posted first: going back may remove the screen that shows it.
            viewModel.toastEvent.setValue(R.string.my_buddy_reported_successfully);
            if (viewModel.isInMoreMenu) {
                viewModel.reported = true;
                viewModel.backEvent.call();
            } else {
                ScreenViewModel.navigateToScreen$default(viewModel, R.id.Buddy, true, null, null, 12, null);
            }
            // Setting null makes the list map to empty and both contact flags to false.
            viewModel.selectedBuddy.setValue(null);
        } else if (resource.status == Status.RESPONSE) {
            viewModel.toastEvent.setValue(R.string.error_occurred);
        }
    }

    /**
     * Requires a non-null profile. Collects every uppercase character in order, so "Anna van Dijk"
     * gives "AD" and "McKay" gives "MK". A null or empty name, or one with no capitals, leaves the
     * drawable's text empty.
     */
    public final Drawable createAvatarDrawable(Buddy buddy) {
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        StringBuilder builder = new StringBuilder();
        CharSequence name = buddy.getProfile().getName();
        if (!(name == null || name.length() == 0)) {
            String name2 = buddy.getProfile().getName();
            if (name2 != null) {
                // the capital letters of the name form the initials
                Iterator iterator = StringsKt.getIndices(name2).iterator();
                while (iterator.hasNext()) {
                    int nextInt = ((IntIterator) iterator).nextInt();
                    if (Character.isUpperCase(name2.charAt(nextInt))) {
                        String letter = name2.substring(nextInt, nextInt + 1);
                        Intrinsics.checkNotNullExpressionValue(letter, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        Locale ROOT = Locale.ROOT;
                        Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
                        String upperLetter = letter.toUpperCase(ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperLetter, "this as java.lang.String).toUpperCase(locale)");
                        builder.append(upperLetter);
                    }
                }
            }
        }
        // Round, bold badge using the regular app typeface and a text size from the dimension
        // resource, drawn on the default blue colour.
        TextDrawable.IBuilder config = TextDrawable.builder().beginConfig()
                .bold()
                .toUpperCase()
                .fontSize(AppContextProvider.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size))
                .useFont(FontUtils.getRegularTypeface())
                .endConfig().round();
        String abbreviation = builder.toString();
        Intrinsics.checkNotNullExpressionValue(abbreviation, "abbreviation.toString()");
        return config.build(abbreviation, AppContextProvider.getColor(R.color.default_blue));
    }

    public final void openProfileImage(Buddy buddy) {
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        String imageUrl = buddy.getProfile().getImageUrl();
        // Without an image URL nothing happens; otherwise the URL is handed to the fullscreen
        // image screen under the image_url key.
        if (imageUrl != null) {
            ScreenViewModel.navigateToScreen$default(this, R.id.action_MyBuddyFragment_to_FullscreenImage, false, "image_url", imageUrl, 2, null);
        }
    }

    public final void sendEmail(Buddy buddy) {
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        // The email is passed on as it is, including null.
        commonIntentsUtils.sendEmail(buddy.getProfile().getEmail());
    }

    public final void openWhatsApp(Buddy buddy) {
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        String telephone = buddy.getProfile().getTelephone();
        // A missing number becomes an empty string, which skips the rewrite and still opens the
        // URL.
        if (telephone == null) {
            telephone = "";
        }
        String oldValue = telephone;
        // a local number gets the country code in place of its leading zero
        if (oldValue.length() >= 2 && telephone.charAt(0) == '0' && !Intrinsics.areEqual(String.valueOf(telephone.charAt(1)), "0")) {
            oldValue = telephone.replaceFirst("0", "31");
        }
        commonIntentsUtils.openUrl(AppContextProvider.getString(R.string.whatsapp_url, oldValue));
    }

    public final void showReportDialog(Buddy buddy) {
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        // All dialog fields start from their defaults; only the title, message, buttons and
        // positive action are set below.
        ModalDialogConfig modalDialogConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        modalDialogConfig.setTitle(R.string.my_buddy_report_title);
        // The message template is filled with the buddy's name.
        modalDialogConfig.setMessage(AppContextProvider.getString(R.string.my_buddy_report_description, buddy.getProfile().getName()));
        modalDialogConfig.setPositiveButtonText(R.string.dialog_button_report);
        modalDialogConfig.setPositiveAction(() -> onReportConfirmed(this, buddy));
        modalDialogConfig.setNegativeButtonText(R.string.dialog_cancel);
        // The config is passed to the modal dialog destination under the modal_dialog key.
        ScreenViewModel.navigateToScreen$default(this, R.id.ModalDialog, false, "modal_dialog", modalDialogConfig, 2, null);
    }

    private void reportBuddy(Buddy buddy) {
        // Each report adds the repository's LiveData as a new mediator source. Its emissions go to
        // onReportResult rather than into selectedBuddy's value.
        selectedBuddy.addSource(buddyRepository.reportBuddy(buddy.getId(), "Providing a reason is not supported yet"), resource -> onReportResult(this, resource));
    }

    public final void selectBuddy(Buddy buddy) {
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        selectedBuddy.setValue(buddy);
    }

    public final LiveData<List<DetailItem>> getListItems() {
        // Each call builds a new derived LiveData, so a caller should observe one instance rather
        // than call this repeatedly.
        LiveData<List<DetailItem>> map = Transformations.map(selectedBuddy, (Buddy buddy) -> buildListItems(buddy));
        Intrinsics.checkNotNullExpressionValue(map, "map(buddy) { bud ->\n    \u2026NullOrBlank() }\n        }");
        return map;
    }

    public final boolean isReported() {
        return this.reported;
    }

    /**
     * Inside the More menu this opens More. Otherwise the back event fires.
     */
    public final void navigateToMore() {
        if (this.isInMoreMenu) {
            ScreenViewModel.navigateUpToRootAndOpenScreen$default(this, R.id.More, null, null, 6, null);
        } else {
            this.backEvent.call();
        }
    }

    public final boolean isInMoreMenuState() {
        return this.isInMoreMenu;
    }

    public final LiveData<Boolean> getHasEmail() {
        LiveData<Boolean> map = Transformations.map(selectedBuddy, (Buddy buddy) -> hasEmail(buddy));
        Intrinsics.checkNotNullExpressionValue(map, "map(buddy) { !it?.profile?.email.isNullOrEmpty() }");
        return map;
    }

    public final LiveData<Boolean> getHasTelephone() {
        LiveData<Boolean> map = Transformations.map(selectedBuddy, (Buddy buddy) -> hasTelephone(buddy));
        Intrinsics.checkNotNullExpressionValue(map, "map(buddy) { !it?.profil\u2026lephone.isNullOrEmpty() }");
        return map;
    }
}
