/*
 * Models a reply listing books tied to users: an IsOk flag, a Message and a list of ResponseObject
 * entries. Each entry pairs a book's catalogue details (name, summary, image, publisher, authors,
 * tags) with a user name, a unique id, a return date and a fine. Every accessor only stores or
 * returns its field, so callers must check isOk and null-check the list and its entries before
 * use.
 */
package com.peltavio.library.models.response.core;

import java.io.Serializable;
import java.util.List;

public class LibraryResponse implements Serializable{


    /**
     * IsOk : true
     * Message : Successfull
     */

    private boolean IsOk;
    private String Message;
    /**
     * Stays null when no list has been set, so iterate only after a null check.
     */
    private List<ResponseObject> ResponseObject;

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<LibraryResponse.ResponseObject> getResponseObject() {
        return ResponseObject;
    }

    public void setResponseObject(List<LibraryResponse.ResponseObject> responseObject) {
        ResponseObject = responseObject;
    }

    /**
     * An inner, non-static class, so each entry is tied to an enclosing LibraryResponse; its field
     * names differ from the request's ListOfBooks (BookSummary and AuthorsList rather than Summary
     * and AuthorsNameList).
     */
    public class ResponseObject implements Serializable{
        /**
         * BookId : 57
         * UserName : User
         * BookName : kshfg
         * BookSummary : bjhj
         * Image : 62745.jpg
         * PublisherName : azxjb
         * AuthorsList : ["Orion","bb"]
         * BookTagsList : ["hjgjh","hh"]
         * UniqueId : 62985
         * ReturnDate : 29-04-2021
         * Fine : 0
         */

        private int BookId;
        /**
         * Field names keep the capitalised form of the keys in the sample comment above; renaming
         * a field changes the key that a name-based serializer reads.
         */
        private String UserName;
        private String BookName;
        private String BookSummary;
        private String Image;
        private String PublisherName;
        private List<String> AuthorsList;
        private List<String> BookTagsList;
        /**
         * Held as a String even though the sample value is numeric, so compare it as text, not as
         * a number.
         */
        private String UniqueId;
        /**
         * The return date is plain text; the sample shows a day-month-year form, and nothing here
         * parses or checks it.
         */
        private String ReturnDate;
        /**
         * An int, so any fine is a whole number, and it stays 0 when absent.
         */
        private int Fine;

        public int getBookId() {
            return BookId;
        }

        public void setBookId(int bookId) {
            BookId = bookId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getBookName() {
            return BookName;
        }

        public void setBookName(String bookName) {
            BookName = bookName;
        }

        public String getBookSummary() {
            return BookSummary;
        }

        public void setBookSummary(String bookSummary) {
            BookSummary = bookSummary;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getPublisherName() {
            return PublisherName;
        }

        public void setPublisherName(String publisherName) {
            PublisherName = publisherName;
        }

        public List<String> getAuthorsList() {
            return AuthorsList;
        }

        public void setAuthorsList(List<String> authorsList) {
            AuthorsList = authorsList;
        }

        public List<String> getBookTagsList() {
            return BookTagsList;
        }

        public void setBookTagsList(List<String> bookTagsList) {
            BookTagsList = bookTagsList;
        }

        public String getUniqueId() {
            return UniqueId;
        }

        public void setUniqueId(String uniqueId) {
            UniqueId = uniqueId;
        }

        public String getReturnDate() {
            return ReturnDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        public int getFine() {
            return Fine;
        }

        public void setFine(int fine) {
            Fine = fine;
        }
    }
}
