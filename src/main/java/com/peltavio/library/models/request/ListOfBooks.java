/*
 * Holds one book entry of an upload request as plain mutable fields, each with a getter and
 * setter; UploadBooks gathers these entries into its list. No method checks, converts or derives
 * anything, so every value goes out exactly as a caller set it, and unset fields keep Java
 * defaults (0, 0.0 or null).
 */
package com.peltavio.library.models.request;

import java.util.List;

public class ListOfBooks {

    private int NoOfPages;

    private String PublisherName;

    private String Isbn;

    private String Image;

    private String BookName;

    /**
     * Kept as an int, not a boolean, and the setter takes any int, so whatever number callers use
     * for this flag is passed on unchanged.
     */
    private int Ebook ;

    private String Summary;

    /**
     * Three separate copy counts are stored; nothing here checks that the readable or issuable
     * counts stay within TotalNoOfCopies, so callers must keep them consistent themselves.
     */
    private int TotalNoOfCopies;

    private String Edition;

    private int NoOfReadableCopies;

    private int ShelfId;

    private int NoOfIssuableCopies;

    /**
     * A float holds decimal prices only approximately, for example 19.99 is stored as the nearest
     * float, not the exact value.
     */
    private float Price;

    /**
     * Both list fields keep the caller's own list object, not a copy, so later changes to that
     * list show up here; they are null until set.
     */
    private List<String> BookTagsList;

    private List<String> AuthorsNameList;

    public int getNoOfPages() {
        return NoOfPages;
    }

    public void setNoOfPages(int noOfPages) {
        NoOfPages = noOfPages;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    public String getIsbn() {
        return Isbn;
    }

    public void setIsbn(String isbn) {
        Isbn = isbn;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public int getEbook() {
        return Ebook;
    }

    public void setEbook(int ebook) {
        Ebook = ebook;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getTotalNoOfCopies() {
        return TotalNoOfCopies;
    }

    public void setTotalNoOfCopies(int totalNoOfCopies) {
        TotalNoOfCopies = totalNoOfCopies;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    public int getNoOfReadableCopies() {
        return NoOfReadableCopies;
    }

    public void setNoOfReadableCopies(int noOfReadableCopies) {
        NoOfReadableCopies = noOfReadableCopies;
    }

    public int getShelfId() {
        return ShelfId;
    }

    public void setShelfId(int shelfId) {
        ShelfId = shelfId;
    }

    public int getNoOfIssuableCopies() {
        return NoOfIssuableCopies;
    }

    public void setNoOfIssuableCopies(int noOfIssuableCopies) {
        NoOfIssuableCopies = noOfIssuableCopies;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public List<String> getBookTagsList() {
        return BookTagsList;
    }

    public void setBookTagsList(List<String> bookTagsList) {
        BookTagsList = bookTagsList;
    }

    public List<String> getAuthorsNameList() {
        return AuthorsNameList;
    }

    public void setAuthorsNameList(List<String> authorsNameList) {
        AuthorsNameList = authorsNameList;
    }
}
