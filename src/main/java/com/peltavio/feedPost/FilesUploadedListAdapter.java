/*
 * Lists the file paths picked for upload, showing each file's name, an icon chosen from its
 * extension and a cancel button. The cancel button removes the path from the list and redraws the
 * rows. The constructor keeps the caller's list reference, so removals made here are seen by
 * whoever holds that list.
 */
package com.peltavio.feedPost;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.utils.AppUtils;

import java.io.File;
import java.util.List;

public class FilesUploadedListAdapter extends BaseAdapter {

    private Activity activity;

    private LayoutInflater inflater;
    private List<String> fileList;
    private TextView txtFileUploadedName;
    private ImageView imgCancelFileUploadSelection, imgFileUpload;

    public FilesUploadedListAdapter(Activity activity, List<String> fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int location) {
        return fileList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once, on the first bind, and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.file_upload_list_item, parent, false);

        // Views are looked up again on every bind because there is no holder; these fields only
        // ever point at the row being bound.
        txtFileUploadedName = convertView.findViewById(R.id.txtFileUploadedName);
        imgCancelFileUploadSelection = convertView.findViewById(R.id.imgCancelFileUploadSelection);
        imgFileUpload = convertView.findViewById(R.id.imgFileUpload);

        imgCancelFileUploadSelection.setImageResource(R.drawable.cancel_files);

        File file = new File(fileList.get(position));
        txtFileUploadedName.setText(file.getName());

        // Files without an extension get an empty one
        int dotIndex = fileList.get(position).lastIndexOf(".");
        // For "/docs/report.final.pdf" the last dot gives ".pdf". For "notes" the index is -1, so
        // ext stays empty.
        String ext = dotIndex >= 0 ? fileList.get(position).substring(dotIndex) : "";

        // An extension that matches no branch leaves the icon empty.
        imgFileUpload.setImageDrawable(null);
        if (AppUtils.stringNotEmpty(ext)) {
            // Tests are substring matches run in this order, so ".docx" gets the doc icon and
            // ".xlsx" the xls icon.
            if (ext.contains("pdf")) {
                imgFileUpload.setImageResource(R.drawable.pdf);
            } else if (ext.contains("doc")) {
                imgFileUpload.setImageResource(R.drawable.doc);
            } else if (ext.contains("ppt")) {
                imgFileUpload.setImageResource(R.drawable.ppt);
            } else if (ext.contains("xls")) {
                imgFileUpload.setImageResource(R.drawable.xls);
            } else if (ext.contains("txt")) {
                imgFileUpload.setImageResource(R.drawable.txt);
            }
        }

        // The listener captures the position from this bind. After a removal, notifyDataSetChanged
        // makes the list rebind its visible rows, which gives each cancel button its new position.
        imgCancelFileUploadSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileList.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
