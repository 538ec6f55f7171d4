/*
 * Wraps a batch of ListOfBooks entries together with the user id and school id they belong to,
 * forming the whole upload request passed on as one object.
 */
package com.peltavio.library.models.request;

import java.util.List;

public class UploadBooks {


   private int UserId;

   private int SchoolId;

   /**
    * Holds the caller's list itself and stays null until setListOfBooks runs; the field has the
    * same name as its element type.
    */
   private List<ListOfBooks> ListOfBooks;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    public List<com.peltavio.library.models.request.ListOfBooks> getListOfBooks() {
        return ListOfBooks;
    }

    public void setListOfBooks(List<com.peltavio.library.models.request.ListOfBooks> listOfBooks) {
        ListOfBooks = listOfBooks;
    }
}
