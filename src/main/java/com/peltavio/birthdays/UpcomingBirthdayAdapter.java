/*
 * Binds a list of birthday entries into recycler rows, showing each person's name, class section,
 * roll number, profile picture and a day-of-month label. Each text field falls back to a localized
 * "not available" string when its value is null or empty. The picture is loaded through Picasso
 * with a placeholder. The static formatter turns a "yyyy-MM-dd" string into the day number with an
 * English ordinal suffix.
 */
package com.peltavio.birthdays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UpcomingBirthdayAdapter extends RecyclerView.Adapter<UpcomingBirthdayAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * changes to it must be followed by an adapter notification.
     */
    private List<BirthdayListResponse.BirthdayDetail> birthdayList;
    /**
     * Used only to resolve the placeholder drawable; the fallback strings come from
     * App.getContext() instead.
     */
    private Context context;


    /**
     * Looks up the row's views once per inflated item so binding does not repeat findViewById.
     * imgBirthDate is a TextView despite its prefix, and it receives the formatted day label.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername, txtRollNumber, txtClassSection, imgBirthDate;
        CircleImageView  imgUserProfilePic;

        public MyViewHolder(View view) {
            super(view);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtRollNumber = view.findViewById(R.id.txtRollNumber);
            txtClassSection = view.findViewById(R.id.txtClassSection);
            imgUserProfilePic = view.findViewById(R.id.imgUserProfilePic);
            imgBirthDate = view.findViewById(R.id.imgBirthDate);
        }
    }


    public UpcomingBirthdayAdapter(List<BirthdayListResponse.BirthdayDetail> birthdayList, Context context) {
        this.birthdayList = birthdayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upcoming_birthday_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BirthdayListResponse.BirthdayDetail birthdayDetail = birthdayList.get(position);

        // Resets the picture first, because holders are reused and a recycled row would otherwise
        // show the previous entry's image until the new load arrives.
        holder.imgUserProfilePic.setImageResource(R.drawable.profile_placeholder);

        if (birthdayDetail.getUserName() != null && !birthdayDetail.getUserName().equalsIgnoreCase("")) {
            holder.txtUsername.setText(birthdayDetail.getUserName());
        } else {
            holder.txtUsername.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (birthdayDetail.getClassSection() != null && !birthdayDetail.getClassSection().equalsIgnoreCase("")) {
            holder.txtClassSection.setText(birthdayDetail.getClassSection());
        } else {
            holder.txtClassSection.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (birthdayDetail.getRollNumber() != null && !birthdayDetail.getRollNumber().equalsIgnoreCase("")) {
            holder.txtRollNumber.setText(birthdayDetail.getRollNumber());
        } else {
            holder.txtRollNumber.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // Both branches go through Picasso, so a new request on the same ImageView replaces any
        // pending load left on a recycled holder. An empty URL loads the placeholder resource.
        if (birthdayDetail.getUserProfileImage() != null && !birthdayDetail.getUserProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(birthdayDetail.getUserProfileImage()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.imgUserProfilePic);
        } else {
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.imgUserProfilePic);
        }

        if (birthdayDetail.getBirthday() != null && !birthdayDetail.getBirthday().equalsIgnoreCase("")) {
            holder.imgBirthDate.setText(formatDateForBirthday(birthdayDetail.getBirthday()));
        } else {
            holder.imgBirthDate.setText(App.getContext().getResources().getString(R.string.na));
        }

    }

    @Override
    public int getItemCount() {
        return birthdayList.size();
    }

    /**
     * Parses with yyyy-MM-dd and re-formats with the same pattern, which normalizes the day to two
     * digits (for example "2012-5-3" becomes day "03"). The suffix then depends on the day's last
     * digits, and 11, 12 and 13 are excluded so they take "th". Example: day "21" ends in 1 but
     * not 11, so it gives "21st", while "12" falls to the default and gives "12th". Only the day
     * and its suffix are returned.
     */
    public static String formatDateForBirthday(String inputDateString) {
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;

        try {
            date = dateSdf.parse(inputDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strDate = dateSdf.format(date);
        String[] dateList = strDate.split("-");

        SimpleDateFormat sdf;

        if (dateList[2].endsWith("1") && !dateList[2].endsWith("11")) {
            sdf = new SimpleDateFormat("d'st'", Locale.getDefault());
        } else if (dateList[2].endsWith("2") && !dateList[2].endsWith("12")) {
            sdf = new SimpleDateFormat("d'nd'", Locale.getDefault());
        } else if (dateList[2].endsWith("3") && !dateList[2].endsWith("13")) {
            sdf = new SimpleDateFormat("d'rd'", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("d'th'", Locale.getDefault());
        }

        return sdf.format(date);
    }

}
