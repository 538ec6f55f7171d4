package com.peltavio.feedHome;

import com.peltavio.feedHome.models.Voter;

import java.util.Comparator;

//class Sortbyroll is created for sorting the arraylist according to roll number
class Sortbyroll implements Comparator<Voter>
{
    /**
     * Orders voters by roll number using the roll number type's own compareTo. A null roll number
     * on the first voter throws.
     */
    @Override
    public int compare(Voter a, Voter b)
    {
        // Returns negative integer, zero, or positive integer as this object is less than, equal to, or greater than the specified object.
        return a.getRollNumber().compareTo(b.getRollNumber());
    }
}
