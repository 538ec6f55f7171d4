/*
 * Lists a student's certificates by name and date of issue; a tap opens the certificate's document
 * in the app that views it.
 */
package com.peltavio.certificates.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.certificates.models.Certificate;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.CertificateViewHolder> {
    private final Activity activity;
    /**
     * Kept as the list that was passed in. getItemCount reads its size, so changes to it only show
     * after a notify call.
     */
    private final List<Certificate> certificateList;

    public CertificateAdapter(Activity activity, List<Certificate> certificateList) {
        this.activity = activity;
        this.certificateList = certificateList;
    }

    @NonNull
    @Override
    public CertificateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CertificateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.certificate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CertificateViewHolder holder, int position) {
        Certificate certificate = certificateList.get(position);
        holder.tvCertificateName.setText(certificate.getCertificateName());
        holder.tvIssueDate.setText(certificate.getIssueDate());
        // A new listener is set at each bind, so a reused row opens the certificate it currently
        // shows, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets Android choose the app that handles the parsed URI.
                // startActivity throws ActivityNotFoundException if no app matches.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(certificate.getCertificateUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return certificateList.size();
    }

    /**
     * Finds the two text views once per row, so binding does not search the row again.
     */
    static class CertificateViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCertificateName, tvIssueDate;

        CertificateViewHolder(View itemView) {
            super(itemView);
            tvCertificateName = itemView.findViewById(R.id.tvCertificateName);
            tvIssueDate = itemView.findViewById(R.id.tvIssueDate);
        }
    }
}
