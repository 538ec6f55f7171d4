/*
 * Backs a list of a feed item's uploaded files, with one row per FilesUploaded entry showing its
 * position and file name. Rows are recycled through a ViewHolder stored as the view's tag. Tapping
 * a name sends an ACTION_VIEW intent for WebServiceURLS.BASE_URL joined with the stored path, so
 * the system chooses the viewer.
 */
package com.peltavio.adminApproval.FeedApproval.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.models.FeedListResponse;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private List<FeedListResponse.FilesUploaded> filePathList;
    private Context context;
    private ViewHolder viewHolder;

    public FileListAdapter(List<FeedListResponse.FilesUploaded> files, Context context) {
        this.filePathList = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any files are known.
        if (filePathList == null) {
            return 0;
        }
        return filePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.feed_type_file_layout_item, parent, false);

            viewHolder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String fileName = filePathList.get(position).getFileUrl();
        if (AppUtils.stringNotEmpty(fileName)) {
            // Shows a 1-based index and the text after the last slash. For example, position 0
            // with "uploads/docs/report.pdf" gives "1: report.pdf". A path with no slash is shown
            // whole, because lastIndexOf returns -1 and substring then starts at 0.
            viewHolder.tvFileName.setText((position + 1) + ": " + fileName.substring(fileName.lastIndexOf("/") + 1));
        } else {
            viewHolder.tvFileName.setText("");
        }

        // The listener is replaced on every bind, so a recycled row opens the file it now shows.
        viewHolder.tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.stringNotEmpty(fileName)) {
                    return;
                }
                // The stored path is appended to BASE_URL with no separator added, so the two
                // values must already join into a valid URL.
                String url = WebServiceURLS.BASE_URL + fileName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView tvFileName;
    }
}
