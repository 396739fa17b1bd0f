// Stand-in for the Radaee PDF SDK's com.radaee.pdf.Document (not served; native renderer): opens a readable file, renders nothing.
package com.radaee.pdf;

import java.io.File;

public class Document {

    private String path;

    /** 0 on success, -10 when the file can't be read (Radaee's "access error"). */
    public int Open(String path, String password) {
        if (path == null || !new File(path).canRead()) return -10;
        this.path = path;
        return 0;
    }

    public void Close() {
        path = null;
    }
}
