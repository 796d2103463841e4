/*
 * Binds the student card view model's LiveData to the screen. It builds one tab per tab type,
 * wires swipe-to-refresh, and feeds the programme, logo, detail, library and placeholder sources
 * into their views. The card face depends on two sources, the card and the card-tab flag, so each
 * observer reads the other's current value and both call showCardFace. The view model's tabIndex
 * picks the tab selected at start, and later tab changes go back through TabSelectionListener.
 * Barcodes are drawn locally into bitmaps with ZXing.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.TabType;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;

import app.system.ViewUtils;
import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import app.ui.TabSelectionListener;
import app.ui.binding.FragmentViewsBinding;
import views.ViewAdapters;

/**
 * The student card screen (destination StudentCard): the tabs that the config enables, on the
 * card tab the card's face and one card per study programme, on the info and internship tabs
 * their details, on the library tab the first library card with its barcode, and an empty tab's
 * message.
 */
public final class StudentCardFragment extends BaseFragment<FragmentViewsBinding, StudentCardViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.student_card_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner owner = getViewLifecycleOwner();

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        ViewUtils.setupSwipeRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(viewModel::onRefresh);
        // A null refreshing value counts as not refreshing.
        viewModel.isRefreshing.observe(owner, refreshing -> refreshLayout.setRefreshing(Boolean.TRUE.equals(refreshing)));

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        String[] tabTitles = getResources().getStringArray(R.array.student_card_tab_titles);
        for (TabType tabType : viewModel.getTabTypes()) {
            // Titles are looked up by enum ordinal, so student_card_tab_titles must hold a title
            // for each TabType in declaration order. A shorter array throws
            // ArrayIndexOutOfBoundsException.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[tabType.ordinal()]));
        }
        ViewAdapters.setVisibility(tabLayout, viewModel.areTabsEnabled());
        // tabIndex is unboxed here, so it must hold a value before the view is created. An index
        // past the added tabs gives null, and then nothing is selected.
        TabLayout.Tab currentTab = tabLayout.getTabAt(viewModel.tabIndex.getValue());
        if (currentTab != null) {
            currentTab.select();
        }
        // Added after the initial select, so restoring the saved tab is not reported back to the
        // view model.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(viewModel));

        RecyclerView cards = view.findViewById(R.id.rv_student_cards);
        // Starts empty; setPrograms fills it from the programmes source.
        StudentCardAdapter cardAdapter = new StudentCardAdapter(new ArrayList<>(), viewModel, owner);
        cards.setAdapter(cardAdapter);
        viewModel.getProgrammesLiveData().observe(owner, cardAdapter::setPrograms);
        LiveData<StudentCard> studentCard = viewModel.getStudentCardLiveData();
        LiveData<Boolean> cardTabVisible = viewModel.getCardTabVisibleLiveData();
        // The two observers mirror each other. Whichever source changes, the face is redrawn with
        // the other's latest value, and an unset flag counts as hidden.
        studentCard.observe(owner, card -> showCardFace(view, card, Boolean.TRUE.equals(cardTabVisible.getValue())));
        cardTabVisible.observe(owner, visible -> showCardFace(view, studentCard.getValue(), Boolean.TRUE.equals(visible)));
        ImageView logo = view.findViewById(R.id.student_card_logo);
        // A null logo gives Glide a null model, which ends in the view model's error drawable.
        viewModel.getLogoLiveData().observe(owner, programmeLogo -> Glide.with(this)
                .load(programmeLogo == null ? null : programmeLogo.getUrl()).error(viewModel.getLogoDrawable()).into(logo));

        RecyclerView details = view.findViewById(R.id.rv_student_card_details);
        BindingListAdapter<DetailItem> detailAdapter = new BindingListAdapter<>(R.layout.item_generic_detail);
        details.setAdapter(detailAdapter);
        viewModel.getDetailItemsLiveData().observe(owner, detailAdapter::replaceItems);

        TextView borrowerId = view.findViewById(R.id.library_card_borrower_id);
        TextView barcode = view.findViewById(R.id.library_card_barcode);
        ImageView barcodeImage = view.findViewById(R.id.library_card_barcode_image);
        viewModel.getBorrowerIdLiveData().observe(owner, id -> borrowerId.setText(getString(R.string.student_card_borrower_id, id)));
        viewModel.getBarcodeLiveData().observe(owner, code -> {
            // A null code clears both the text and the image. A value its format can't encode
            // gives a null bitmap and an empty image.
            barcode.setText(code == null ? null : getString(R.string.student_card_library_barcode, code.getValue()));
            barcodeImage.setImageBitmap(code == null ? null : barcode(code.getValue(), code.getType()));
        });

        TextView placeholder = view.findViewById(R.id.student_card_placeholder);
        viewModel.getTabMessageIdLiveData().observe(owner, placeholder::setText);
        // empty has three states. True shows the placeholder. False shows the library views, but
        // only on the library tab. Null hides both.
        viewModel.getTabStateLiveData().observe(owner, empty -> {
            ViewAdapters.setVisibility(placeholder, Boolean.TRUE.equals(empty));
            // The library card shows on its own tab, when there is one.
            boolean libraryCardShown = Boolean.FALSE.equals(empty)
                    && viewModel.getTabTypes().get(viewModel.tabIndex.getValue()) == TabType.STUDENT_LIBRARY_CARD;
            ViewAdapters.setVisibility(borrowerId, libraryCardShown);
            ViewAdapters.setVisibility(barcode, libraryCardShown);
            // Reads whatever bitmap the barcode observer set last. A later barcode change alone
            // does not re-run this check.
            ViewAdapters.setVisibility(barcodeImage, libraryCardShown && barcodeImage.getDrawable() != null);
        });
    }

    /**
     * The card tab's face: the logo, the name, the student number, and the photo, the birth date and
     * a barcode of the student number where the view model says so.
     */
    private void showCardFace(View view, StudentCard card, boolean visible) {
        TextView name = view.findViewById(R.id.student_card_name);
        TextView number = view.findViewById(R.id.student_card_student_number);
        TextView birthDate = view.findViewById(R.id.student_card_birth_date);
        ImageView photo = view.findViewById(R.id.student_card_photo);
        ImageView barcode = view.findViewById(R.id.student_card_barcode);
        name.setText(viewModel.getFullName(card));
        // hasCard gates the card's own fields, while the logo, name and programme list depend on
        // visible alone.
        boolean hasCard = visible && card != null;
        ViewAdapters.setVisibility(view.findViewById(R.id.student_card_logo), visible);
        ViewAdapters.setVisibility(name, visible);
        ViewAdapters.setVisibility(view.findViewById(R.id.rv_student_cards), visible);
        ViewAdapters.setVisibility(number, hasCard && !TextUtils.isEmpty(card.getStudentNumber()));
        ViewAdapters.setVisibility(photo, hasCard && viewModel.shouldShowPhoto(card.getPhoto()));
        ViewAdapters.setVisibility(birthDate, hasCard && viewModel.shouldShowBirthDate(card.getBirthDate()));
        // Reads the number's visibility set just above, so this line must stay after it. The
        // barcode needs a shown student number.
        ViewAdapters.setVisibility(barcode, number.getVisibility() == View.VISIBLE && viewModel.shouldShowBarcode());
        // With no card, texts and images keep their last content and only visibility changes.
        if (card == null) {
            return;
        }
        number.setText(getString(R.string.student_card_student_number, card.getStudentNumber()));
        birthDate.setText(getString(R.string.student_card_birth_date, viewModel.formatDateString(card.getBirthDate())));
        if (photo.getVisibility() == View.VISIBLE) {
            // The photo is Base64 text. Invalid Base64 makes decode throw
            // IllegalArgumentException, and bytes that are not an image give a null bitmap.
            byte[] image = Base64.decode(card.getPhoto(), Base64.DEFAULT);
            photo.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
        if (barcode.getVisibility() == View.VISIBLE) {
            // The student number is drawn as CODE_128 whatever format the library barcode uses.
            barcode.setImageBitmap(barcode(card.getStudentNumber(), BarcodeFormat.CODE_128.name()));
        }
    }

    /** The value as a barcode of the ZXing format of that name, black on white; null where it can't be one. */
    private static Bitmap barcode(String value, String format) {
        if (value == null || format == null) {
            return null;
        }
        try {
            // valueOf throws IllegalArgumentException for an unknown format name. encode can throw
            // it for a format without an encoder, and both cases are caught below. The 600 by 160
            // size is a request the writer may widen to fit the code.
            BitMatrix bars = new MultiFormatWriter().encode(value, BarcodeFormat.valueOf(format), 600, 160);
            int[] pixels = new int[bars.getWidth() * bars.getHeight()];
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    // Row-major, so index = y * width + x. A set module becomes black.
                    pixels[y * bars.getWidth() + x] = bars.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
