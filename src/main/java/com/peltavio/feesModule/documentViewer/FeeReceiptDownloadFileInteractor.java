/*
 * Contract for fetching a file from a URL and handling it with a Context.
 */
package com.peltavio.feesModule.documentViewer;

import android.content.Context;

public interface FeeReceiptDownloadFileInteractor {
    void download(String fileUrl,Context context);
}
