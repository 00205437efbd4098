/*
 * Displays a document's PDF file with toolbar and page controls that appear on interaction and
 * hide after five seconds. onBeforeCreate reads the document from the intent and sets layout and
 * theme, onContentViewReady loads the file or shows an error dialog, and the PDF view's load,
 * scroll and error callbacks then drive the page label and seek bar. The seek bar setup and
 * page-control hiding apply only under the horizontal-document preference. A menu search field
 * jumps to a typed page number, and hideControlsTimer is the shared switch for showing and hiding
 * controls.
 */
package org.qualavik.medicareskm.components.common.components.guides.views;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.FileUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;

public class DocumentViewActivity extends AppActivity {
    private Document document;

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.view_pdf)
    PDFView view_pdf;

    @BindView(R.id.seekbar_page)
    AppCompatSeekBar seekbar_page;

    @BindView(R.id.text_page)
    TextView text_page;

    @BindView(R.id.controls_page)
    RelativeLayout controls_page;

    private MenuItem searchMenuItem;

    /**
     * Runs 5000 ms with a tick every 100 ms; each tick re-shows the controls and toolbar and the
     * finish hides them, so calling start again resets the five-second delay.
     */
    CountDownTimer hideControlsTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(5), 100) {
        @Override
        public void onFinish() {
            if (prefs.hasHorizontalDocument()
                && controls_page.getVisibility() == View.VISIBLE) {
                controls_page.setVisibility(View.GONE);
            }
            // The toolbar stays up while the search field is expanded; before the menu exists the
            // item is null and the toolbar is left as is.
            if (getSearchMenuItem(DocumentViewActivity.this) != null
                    && !getSearchMenuItem(DocumentViewActivity.this).isActionViewExpanded())
                hideActionBar();

            // Subclasses hook in here after every hide, including the immediate one from
            // toggleControls.
            onControlsHidden();
        }

        @Override
        public void onTick(long l) {
            if (prefs.hasHorizontalDocument()
                    && controls_page.getVisibility() != View.VISIBLE) {
                controls_page.setVisibility(View.VISIBLE);
            }
            showActionBar();
        }
    };
    
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is used directly as the zero-based page index; restarting the timer keeps
            // the controls visible while the user drags.
            goToPageFromSeekBar(DocumentViewActivity.this, progress);
            hideControlsTimer.start();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Page rendering is deferred until the current touch handling finishes by posting to
            // the bar's message queue.
            seekBar.post(this::refreshPdf);
        }

        private void refreshPdf() {
            view_pdf.loadPages();
        }
    };

    static void goToPageFromSeekBar(@NonNull DocumentViewActivity activity, int page) {
        activity.goToPageAnimated(page);
    }

    static void goToPageFromSearch(@NonNull DocumentViewActivity activity, int page) {
        activity.goToPageDirect(page);
    }

    private void goToPage(int page, boolean animated) {
        // The label is read back from the view after the jump and shown one-based: index 0 of a
        // 12-page file reads as page 1 of 12.
        view_pdf.jumpTo(page, animated);
        text_page.setText(getString(R.string.text_current_page, view_pdf.getCurrentPage() + 1,
            view_pdf.getPageCount()));
    }

    private void goToPageAnimated(int page) {
        goToPage(page, true);
    }

    private void goToPageDirect(int page) {
        goToPage(page, false);
    }

    private void onPdfClicked(View c) {
        toggleControls();
    }

    private void setupSeekBar(int pageCount) {
        if (prefs.hasHorizontalDocument()) {
            // pageCount comes from the PDF view's onLoad callback, so the bar spans 0 to
            // pageCount.
            seekbar_page.setMax(pageCount);
            text_page.setText(getString(R.string.text_current_page, view_pdf.getCurrentPage() + 1,
                view_pdf.getPageCount()));
            seekbar_page.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    private void onPageScrolled(int page, float ratio) {
        if (prefs.hasHorizontalDocument()) {
            // The listener is detached while the bar follows the scrolled page; otherwise
            // setProgress would call onProgressChanged, jumping to the page again and restarting
            // the hide timer.
            seekbar_page.setOnSeekBarChangeListener(null);
            seekbar_page.setProgress(page);
            seekbar_page.setOnSeekBarChangeListener(seekBarListener);
            text_page.setText(getString(R.string.text_current_page, view_pdf.getCurrentPage() + 1,
                view_pdf.getPageCount()));
        }
    }

    private void showLoadError(Throwable t) {
        FileUtils.showTitledDialog(appContext, t.getMessage(), this::onBackPressed).show();
    }

    private void refreshPdfView() {
        view_pdf.loadPages();
    }

    protected void onControlsHidden() {

    }

    protected void loadDocument(@NonNull File docFile) {
        // Starting the timer shows the controls at load time so they hide after five seconds.
        hideControlsTimer.start();

        DefaultScrollHandle scrollHandle = null;

        // Only vertical mode gets a scroll handle, and swipeHorizontal is keyed off its absence,
        // so the preference decides both.
        if (!prefs.hasHorizontalDocument()) {
            scrollHandle = new DefaultScrollHandle(appContext);
            scrollHandle.setTextColor(ContextUtils.getSecondaryColorStateList(appContext).getDefaultColor());
        }

        view_pdf.setOnClickListener(this::onPdfClicked);

        view_pdf.useBestQuality(prefs.hasQualityDocument());
        view_pdf.setMaxZoom(4f);
        view_pdf.fromFile(docFile)
            .enableDoubletap(true)
            .swipeHorizontal(scrollHandle == null)
            .enableAntialiasing(true)
            .defaultPage(0)
            .onLoad(this::setupSeekBar)
            .onPageScroll(this::onPageScrolled)
            .onError(this::showLoadError)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(scrollHandle)
            .load();
    }

    /**
     * When the toolbar is hidden, starting the timer shows everything; when shown, onFinish hides
     * it at once and cancel stops the pending countdown so a later tick cannot show it again.
     */
    public boolean toggleControls() {
        if (!isActionBarShowing())
            hideControlsTimer.start();
        else {
            hideControlsTimer.onFinish();
            hideControlsTimer.cancel();
        }
        return true;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        setupToolbarWithTitle(app_toolbar, document.getDescription());

        File docFile = document.getFile(appContext);
        if (docFile != null) {
            loadDocument(docFile);
        } else {
            FileUtils.showGenericDialog(appContext, this::onBackPressed).show();
        }
    }

    @Override
    protected void onBeforeCreate() {
        // Runs before the layout is created, so the document needed later in onContentViewReady is
        // read here along with the theme it dictates.
        document = Document.getFromIntent(getIntent());

        layoutRes = R.layout.activity_document_view;
        themeRes = document.getStyle();
        toolbarThemeRes = themeRes;

        alphaPercent = 85;
    }

    @OnClick({R.id.previous_page, R.id.next_page})
    void onClick(@NonNull View v) {
        int page = view_pdf.getCurrentPage();
        // The step is applied only when the current index lies in 0 to pageCount - 1.
        if (page >= 0 && page < view_pdf.getPageCount())
            switch (v.getId()) {
                case R.id.previous_page: {
                    page -= 1;
                    break;
                }

                case R.id.next_page: {
                    page += 1;
                    break;
                }
            }

        goToPageAnimated(page);
        // Setting progress moves the seek bar to the new page; the view's pages are re-rendered
        // after this click finishes.
        seekbar_page.setProgress(page);

        v.post(this::refreshPdfView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setTitle(R.string.action_search_page);
        searchMenuItem.setIcon(R.drawable.ic_action_search_plum);

        MenuItemCompat.setIconTintList(
            searchMenuItem,
            ContextUtils.getSecondaryColorStateList(appContext)
        );
        searchMenuItem.setVisible(true);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(searchMenuItem.getTitle());

        SearchableInfo info = null;
        if (searchManager != null) {
            info = searchManager.getSearchableInfo(getComponentName());
        }
        searchView.setSearchableInfo(info);

        // search_src_text is the SearchView's inner text field; selecting all on focus lets a new
        // page number replace the old one.
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setSelectAllOnFocus(true);

        // Only the ten digits are accepted, and the phone input class asks for a numeric keypad.
        searchText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    int digitQuery = Integer.parseInt(query);

                    // Input is one-based: entering 3 in a 10-page file jumps to index 2, while 0,
                    // 11, empty or non-numeric text fall through to the tooltip.
                    if (digitQuery > 0 && digitQuery <= view_pdf.getPageCount()) {
                        goToPageFromSearch(DocumentViewActivity.this, digitQuery - 1);
                        // Returning false leaves SearchView to run its default submit handling;
                        // the failure path returns true to mark the query as handled.
                        return false;
                    }
                }
                catch (Exception e) {
                    //  Ignore
                }

                ContextUtils.showTooltip(searchText, "Page not found");
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search restarts the countdown, since onFinish skipped hiding the
                // toolbar while search was expanded.
                hideControlsTimer.start();
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Null until onCreateOptionsMenu has run.
     */
    static MenuItem getSearchMenuItem(@NonNull DocumentViewActivity activity) {
        return activity.searchMenuItem;
    }
}
