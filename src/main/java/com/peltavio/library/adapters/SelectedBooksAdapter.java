/*
 * Binds `ListOfBooks` entries to `books_added_list_item` rows, showing the name, first author,
 * copy count, page count and cover image. Each row also has a delete icon that removes its entry
 * from the held list and redraws the whole list. The list is the caller's own object; in
 * `SelectedBooksActivity` that is the upload queue, so deleting a row removes the book from what
 * gets posted.
 */
package com.peltavio.library.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.library.models.request.ListOfBooks;

import java.util.List;

public class SelectedBooksAdapter extends RecyclerView.Adapter<SelectedBooksAdapter.MyViewHolder> {

    /**
     * Shared with the caller and changed in place by the delete icon.
     */
    private List<ListOfBooks> bookList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtBookName, txtAuthor, txtPhoneNumber, txtReturnDate;
        /**
         * `ivDeleteBook` is the per-row delete control wired up in `onBindViewHolder`.
         */
        ImageView imgLibraryImage, ivDeleteBook;

        public MyViewHolder(View view) {
            super(view);
            txtBookName = view.findViewById(R.id.txtBookName);
            txtAuthor = view.findViewById(R.id.txtAuthor);
            txtPhoneNumber = view.findViewById(R.id.txtPhoneNumber);
            imgLibraryImage = view.findViewById(R.id.imgLibraryImage);
            txtReturnDate = view.findViewById(R.id.txtReturnDate);
            ivDeleteBook = view.findViewById(R.id.ivDeleteBook);
        }
    }


    public SelectedBooksAdapter(List<ListOfBooks> bookList, Context context) {
        this.bookList = bookList;
        this.context = context;
    }

    @NonNull
    @Override
    public SelectedBooksAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_added_list_item, parent, false);
        return new SelectedBooksAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Resets the image first so a recycled row does not briefly show another book's cover.
        holder.imgLibraryImage.setImageResource(R.drawable.ic_book_placeholder);
        // Only the first author name is displayed; a null or empty list falls back to
        // `not_available`.
        if (bookList.get(position).getAuthorsNameList() != null && bookList.get(position).getAuthorsNameList().size() > 0) {
            holder.txtAuthor.setText(bookList.get(position).getAuthorsNameList().get(0));
        } else {
            holder.txtAuthor.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        if (bookList.get(position).getBookName() != null && !bookList.get(position).getBookName().equalsIgnoreCase("")) {
            holder.txtBookName.setText(bookList.get(position).getBookName());
        } else {
            holder.txtBookName.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        // Zero copies is treated as absent: 3 shows "3", while 0 shows `not_available`.
        if (bookList.get(position).getTotalNoOfCopies() != 0) {
            // The `+ ""` turns the int into text; `setText(int)` would instead look it up as a
            // string resource id.
            holder.txtPhoneNumber.setText(bookList.get(position).getTotalNoOfCopies() + "");
        } else {
            holder.txtPhoneNumber.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        // The page count is shown in the view named `txtReturnDate`, and 0 pages also shows
        // `not_available`.
        if (bookList.get(position).getNoOfPages() != 0) {
            holder.txtReturnDate.setText(bookList.get(position).getNoOfPages() + "");
        } else {
            holder.txtReturnDate.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // Picasso loads the cover asynchronously with `noimage` as placeholder; an absent URL
        // loads `noimage` itself.
        if (bookList.get(position).getImage() != null && !bookList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(bookList.get(position).getImage()).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgLibraryImage);
        } else {
            Picasso.get().load(R.drawable.noimage).placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage)).into(holder.imgLibraryImage);
        }

        // A new listener is set on every bind, replacing the one a recycled row had for its
        // previous item.
        holder.ivDeleteBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from the shared list also drops the book from any other holder of that
                // list, such as the upload request.
                bookList.remove(position);
                Toast.makeText(context, App.getContext().getResources().getString(R.string.item_removed_successfully), Toast.LENGTH_SHORT).show();
                // Redraws every row, so each listener is set again with its row's new position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }
}
