package de.fendazo.fendazo360.modules.report.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Month/year header row of the report lists (layout item_pdf_header).
 */
class PdfListHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
