// Stand-in for the Radaee PDF SDK's com.radaee.reader.PDFLayoutView (not served; native renderer): a plain View holding the document.
package com.radaee.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.radaee.pdf.Document;

public class PDFLayoutView extends View {

    public interface PDFLayoutListener {
    }

    private Document document;

    public PDFLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void PDFOpen(Document doc, PDFLayoutListener listener, int dividerColor) {
        document = doc;
    }

    public void PDFClose() {
        document = null;
    }
}
