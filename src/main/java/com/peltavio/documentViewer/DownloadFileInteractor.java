/*
 * Contract for downloading either a FilesList entry or a URL string, each with a Context.
 */
package com.peltavio.documentViewer;

import android.content.Context;

import com.peltavio.feedHome.models.FilesList;

public interface DownloadFileInteractor {

    void download(FilesList file, Context context);

    void download(String file, Context context);
}
