/*
 * Persists a title string and a remember-selection flag in a shared-preferences store through a
 * lazily created singleton. Every static accessor goes through getInstance, so the store is opened
 * on first use. Reads fall back to an empty title and false when nothing has been saved yet.
 */
package de.fendazo.fendazo360.modules.report.storage;

import de.fendazo.sharedbase.storage.BaseSharedPrefsUtil;
import de.fendazo.sharedlogic.FendazoApplication;

public class PdfMetaInfoUtil extends BaseSharedPrefsUtil
{
    private static PdfMetaInfoUtil instance;

    private PdfMetaInfoUtil()
    {
        super(FendazoApplication.getContext(), "fendazo_afib.pdf_meta_info");
    }

    public static PdfMetaInfoUtil getInstance()
    {
        if (instance == null)
        {
            instance = new PdfMetaInfoUtil();
        }
        return instance;
    }

    public static String getTitle()
    {
        return PdfMetaInfoUtil.getInstance().preferences.getString("prefTitle", "");
    }

    public static boolean isRememberSelection()
    {
        return PdfMetaInfoUtil.getInstance().preferences.getBoolean("prefRememberSelection", false);
    }

    /**
     * commit writes synchronously, so the calling thread waits until the flag is stored.
     */
    public static void setRememberSelection(boolean rememberSelection)
    {
        PdfMetaInfoUtil.getInstance().preferences.edit().putBoolean("prefRememberSelection", rememberSelection).commit();
    }

    public static void setTitle(String title)
    {
        PdfMetaInfoUtil.getInstance().preferences.edit().putString("prefTitle", title).commit();
    }
}
