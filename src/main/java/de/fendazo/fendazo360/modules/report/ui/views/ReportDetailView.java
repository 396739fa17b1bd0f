/*
 * Shows a report header with date and time, and a PDF preview of a report or dossier. Two
 * PDFLayoutViews, a small one and a large one, share one Document. The show methods close any
 * previous Document, open a new one and render it in the small view. updatePreviewVisibility moves
 * that same Document between the small and large views, and closePreviews releases both views and
 * the Document. viewState must be set first, because it picks the file path and the colours.
 */
package de.fendazo.fendazo360.modules.report.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendazo.heartbeats.R;
import com.radaee.pdf.Document;
import com.radaee.reader.PDFLayoutView;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.sharedbase.utils.FormatUtils;
import de.fendazo.sharedbase.utils.LocaleUtils;

import java.util.Date;

public class ReportDetailView extends RelativeLayout {

    private static final String TAG = ReportDetailView.class.getSimpleName();
    private Context context;

    public interface IReportDetailViewListener {

        void onTccReportClicked();
    }


    @BindView(R.id.reportDate)
    public TextView mDate;

    @BindView(R.id.reportTextDivider)
    public TextView mDivider;

    @BindView(R.id.reportTime)
    public TextView mTime;

    @BindView(R.id.tccReportButton)
    public TextView mTccReportButton;

    @BindView(R.id.reportPreview)
    public PDFLayoutView mPreview;

    @BindView(R.id.reportPreviewLarge)
    public PDFLayoutView mReportPreviewLarge;

    @BindView(R.id.pdfProgressBar)
    public ProgressBar mProgressBar;


    /**
     * Decides which file and colours are used; any value other than ANALYZED gets the not-analyzed
     * colours.
     */
    public EReportViewState viewState;

    private IReportDetailViewListener listener;

    /**
     * The single open document that both preview views render; replaced by each show call and
     * released by closePreviews.
     */
    private Document document;
    /**
     * Keeps the large view from opening the document a second time; only closePreviews resets it.
     */
    private boolean largePreviewOpened = false;

    public ReportDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    private void closeDocument() {
        if (document != null) {
            document.Close();
        }

        document = null;
    }

    /**
     * Both views release the document first, and only then is the document closed.
     */
    public void closePreviews() {

        mPreview.PDFClose();
        mReportPreviewLarge.PDFClose();

        closeDocument();

        largePreviewOpened = false;
    }

    public void hideTccReportButton() {
        mTccReportButton.setVisibility(GONE);
        mTccReportButton.setText(SyncIds.PDF_VIEWER_LINKED_TCC_REPORT_BUTTON_LABEL.getLocalizedText());
    }

    public void showReportPreview(PdfReport report) {

        closeDocument();

        // ANALYZED uses the analyzed background as divider colour; any other state, including
        // null, uses turquoise.
        int documentDividerColor = ContextCompat.getColor(context,
                viewState == EReportViewState.ANALYZED ? R.color.analyzed_report_bg_color : R.color.main_turqoise);

        // NOT_ANALYZED shows the raw file; every other state, including null, shows the analyzed
        // file.
        String filePath = viewState == EReportViewState.NOT_ANALYZED ? report.getFilePath() : report.getAnalyzedFilePath();
        document = new Document();
        document.Open(filePath, null);

        mPreview.PDFOpen(document, null, documentDividerColor);
    }

    public void showDossierPreview(Dossier dossier) {
        closeDocument();

        int dividerColor = ContextCompat.getColor(context, R.color.analyzed_report_bg_color);

        String filePath = dossier.getFilePath();
        document = new Document();
        document.Open(filePath, null);

        mPreview.PDFOpen(document, null, dividerColor);
    }

    /**
     * filePath is only tested for emptiness; the document rendered is the one opened by an earlier
     * show call. With show true, the small view closes and the large one opens the document once.
     * With show false, the small view reopens and the large one is only hidden. An empty path
     * changes visibility only.
     */
    public void updatePreviewVisibility(boolean show, String filePath) {

        int documentDividerColor = ContextCompat.getColor(context,
                viewState == EReportViewState.ANALYZED ? R.color.analyzed_report_bg_color : R.color.main_turqoise);

        mReportPreviewLarge.setVisibility(show ? VISIBLE : GONE);


        if (show && !TextUtils.isEmpty(filePath)) {

            mPreview.PDFClose();

            if (!largePreviewOpened) {
                mReportPreviewLarge.PDFOpen(document, null, documentDividerColor);
                largePreviewOpened = true;
            }

        } else if (!show && !TextUtils.isEmpty(filePath)) {

            mPreview.PDFOpen(document, null, documentDividerColor);
        }
    }

    public void showTccReportButton() {
        mTccReportButton.setVisibility(VISIBLE);
        mTccReportButton.setText(SyncIds.PDF_VIEWER_LINKED_TCC_REPORT_BUTTON_LABEL.getLocalizedText());
    }

    public void setProgressVisible(boolean visible) {
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateColors() {
        boolean isAnalyzedReport = viewState == EReportViewState.ANALYZED;

        int bgColor = ContextCompat.getColor(context, isAnalyzedReport ? R.color.analyzed_report_bg_color : R.color.main_turqoise);
        // Analyzed reports get turquoise text on the analyzed background; others get white text on
        // turquoise.
        int textColor = ContextCompat.getColor(context, isAnalyzedReport ? R.color.main_turqoise : android.R.color.white);

        setBackgroundColor(bgColor);

        mDate.setTextColor(textColor);
        mDivider.setTextColor(textColor);
        mTime.setTextColor(textColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
        onViewBound();

    }

    @OnClick(R.id.tccReportButton)
    public void onTccLinkClicked() {
        if (listener != null) {
            listener.onTccReportClicked();
        }
    }

    private void onViewBound() {

    }

    public void setDateAndTime(Date date) {

        // Only German gets the German date and time formats plus a localized clock suffix; every
        // other language uses the general formats.
        if (!LocaleUtils.getLanguage().equals("de")) {
            mDate.setText(FormatUtils.formatDate(date));
            mTime.setText(FormatUtils.formatTime(date));
        } else {

            mDate.setText(FormatUtils.formatDateGerman(date));

            String hours = FormatUtils.formatTimeGerman(date);
            mTime.setText(hours + " " + SyncIds.REPORT_LIST_CLOCK_STRING.getLocalizedText());
        }
    }

    /**
     * Must be called before showReportPreview, updatePreviewVisibility or updateColors, which all
     * read this state.
     */
    public void setReportViewState(EReportViewState viewState) {
        this.viewState = viewState;
    }

    public void setViewListener(IReportDetailViewListener listener) {
        this.listener = listener;
    }
}
