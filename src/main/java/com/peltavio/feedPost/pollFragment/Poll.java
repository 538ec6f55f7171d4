package com.peltavio.feedPost.pollFragment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page of the poll screen, named by its number (1, 2, ...); handed to the page as its argument.
 */
public class Poll implements Parcelable {

    private final int number;

    public Poll(int number) {
        this.number = number;
    }

    public String getName() {
        return String.valueOf(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
    }

    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source.readInt());
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };
}
