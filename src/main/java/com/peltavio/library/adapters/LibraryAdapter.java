/*
 * Binds `LibraryResponse.ResponseObject` items to `library_module_list_item` rows, filling in the
 * book name, first author, unique id, return date and cover image. Each text field falls back to
 * the `not_available` string when its value is null or empty. The adapter only displays; it has no
 * click handling. It keeps the given list by reference, so callers that change that list must
 * notify the adapter themselves.
 */
package com.peltavio.library.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.library.models.response.core.LibraryResponse;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; `getItemCount` reads its current size on every call.
     */
    private List<LibraryResponse.ResponseObject> bookList;
    /**
     * Used only to resolve the placeholder drawable for Picasso.
     */
    private Context context;

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does no view
     * searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtBookName, txtAuthor, txtPhoneNumber, txtReturnDate;
        ImageView imgLibraryImage;

        public MyViewHolder(View view) {
            super(view);
            txtBookName = view.findViewById(R.id.txtBookName);
            txtAuthor = view.findViewById(R.id.txtAuthor);
            txtPhoneNumber = view.findViewById(R.id.txtPhoneNumber);
            imgLibraryImage = view.findViewById(R.id.imgLibraryImage);
            txtReturnDate = view.findViewById(R.id.txtReturnDate);
        }
    }


    public LibraryAdapter(List<LibraryResponse.ResponseObject> bookList, Context context) {
        this.bookList = bookList;
        this.context = context;
    }

    @NonNull
    @Override
    public LibraryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        // `attachToRoot` is false because `RecyclerView` adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_module_list_item, parent, false);
        return new LibraryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Resets the image first, because a recycled row would otherwise show the previous book's
        // cover until Picasso finishes.
        holder.imgLibraryImage.setImageResource(R.drawable.ic_book_placeholder);
        // Only the first author is shown, e.g. `["A","B"]` shows "A"; a null or empty list shows
        // `not_available`.
        if (bookList.get(position).getAuthorsList() != null && bookList.get(position).getAuthorsList().size() > 0) {
            holder.txtAuthor.setText(bookList.get(position).getAuthorsList().get(0));
        } else {
            holder.txtAuthor.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        if (bookList.get(position).getBookName() != null && !bookList.get(position).getBookName().equalsIgnoreCase("")) {
            holder.txtBookName.setText(bookList.get(position).getBookName());
        } else {
            holder.txtBookName.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        if (bookList.get(position).getUniqueId() != null && !bookList.get(position).getUniqueId().equalsIgnoreCase("")) {
            // The book's unique id is shown in the view named `txtPhoneNumber`.
            holder.txtPhoneNumber.setText(bookList.get(position).getUniqueId());
        } else {
            holder.txtPhoneNumber.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        if (bookList.get(position).getReturnDate() != null && !bookList.get(position).getReturnDate().equalsIgnoreCase("")) {
            // The raw date string is passed through the `AppUtils` formatter before display.
            holder.txtReturnDate.setText(AppUtils.formatDateFromMMddyyyy(bookList.get(position).getReturnDate()));
        } else {
            holder.txtReturnDate.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // Picasso loads the URL asynchronously, showing `noimage` meanwhile, and cancels any
        // earlier request still pending for the same recycled `ImageView`.
        if (bookList.get(position).getImage() != null && !bookList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(bookList.get(position).getImage()).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgLibraryImage);
        } else {
            // With no URL, the fallback still goes through Picasso, so a pending URL load from
            // this view's previous row is cancelled and cannot overwrite it.
            Picasso.get().load(R.drawable.noimage).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgLibraryImage);
        }
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }
}
