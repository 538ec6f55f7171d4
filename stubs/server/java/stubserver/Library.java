// Stand-in for the library service (under /library/): a school's shelves, book tags, books and
// their copies, which are the records listed with the borrower, return date and fine of each.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

class Library {

    static final int PAGE_SIZE = 50;
    static final DateTimeFormatter RETURN_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    static void register(StubServer s) {
        s.route("library/api/Library/GetLibraryDetails", req -> reply(true, "Success", records(s, req)));
        s.route("library/api/Library/GetShelves", req -> reply(true, "Success", rows(s, "library_shelves", req)));
        s.route("library/api/Library/GetBookTags", req -> reply(true, "Success", rows(s, "library_tags", req)));
        s.route("library/api/Library/SendBooksData", req -> sendBooks(s, req));
    }

    /** The service's own answer form: IsOk, Message and ResponseObject. */
    static JsonObject reply(boolean ok, String message, JsonArray responseObject) {
        JsonObject reply = new JsonObject();
        reply.addProperty("IsOk", ok);
        reply.addProperty("Message", message);
        if (responseObject != null) reply.add("ResponseObject", responseObject);
        return reply;
    }

    static JsonArray rows(StubServer s, String table, JsonObject req) {
        JsonArray rows = new JsonArray();
        s.where(table, "SchoolId", StubServer.str(req, "SchoolId")).forEach(rows::add);
        return rows;
    }

    /** One record per copy of the school's books, a page of PAGE_SIZE at a time (PageNumber from 1). */
    static JsonArray records(StubServer s, JsonObject req) {
        JsonArray records = new JsonArray();
        int page = Math.max(1, Integer.parseInt(StubServer.str(req, "PageNumber").isEmpty() ? "1" : StubServer.str(req, "PageNumber")));
        int finePerDay = s.db.getAsJsonObject("school").get("library_fine_per_day").getAsInt();
        int index = 0;
        for (JsonObject book : s.where("library_books", "SchoolId", StubServer.str(req, "SchoolId"))) {
            for (JsonObject copy : s.where("library_copies", "BookId", StubServer.str(book, "BookId"))) {
                if (index++ / PAGE_SIZE != page - 1) continue;
                JsonObject record = StubServer.pick(book, "BookId", "BookName", "Image", "PublisherName", "BookTagsList");
                record.add("BookSummary", book.get("Summary"));
                record.add("AuthorsList", book.get("AuthorsNameList"));
                record.add("UniqueId", copy.get("UniqueId"));
                JsonObject borrower = s.find("users", "id", StubServer.str(copy, "IssuedTo"));
                record.addProperty("UserName", StubServer.str(borrower, "name"));
                String returnDate = StubServer.str(copy, "ReturnDate");
                record.addProperty("ReturnDate", returnDate);
                long daysLate = returnDate.isEmpty() ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(returnDate, RETURN_DATE), LocalDate.now());
                record.addProperty("Fine", Math.max(0, daysLate) * finePerDay);
                records.add(record);
            }
        }
        return records;
    }

    /** Stores each book with its copies, numbered SchoolId-BookId-n; every shelf must be the school's. */
    static JsonObject sendBooks(StubServer s, JsonObject req) {
        String schoolId = StubServer.str(req, "SchoolId");
        if (s.find("users", "id", StubServer.str(req, "UserId")) == null) return reply(false, "Unknown user", null);
        JsonArray books = req.getAsJsonArray("ListOfBooks");
        for (JsonElement e : books) {
            JsonObject shelf = s.find("library_shelves", "Id", StubServer.str(e.getAsJsonObject(), "ShelfId"));
            if (shelf == null || !StubServer.str(shelf, "SchoolId").equals(schoolId)) return reply(false, "Unknown shelf", null);
        }
        for (JsonElement e : books) {
            JsonObject book = e.getAsJsonObject().deepCopy();
            int bookId = 1;
            for (JsonElement b : s.table("library_books")) bookId = Math.max(bookId, b.getAsJsonObject().get("BookId").getAsInt() + 1);
            book.addProperty("BookId", bookId);
            book.addProperty("SchoolId", Integer.parseInt(schoolId));
            s.table("library_books").add(book);
            for (int n = 1; n <= book.get("TotalNoOfCopies").getAsInt(); n++) {
                JsonObject copy = new JsonObject();
                copy.addProperty("UniqueId", schoolId + "-" + bookId + "-" + n);
                copy.addProperty("BookId", bookId);
                s.table("library_copies").add(copy);
            }
        }
        return reply(true, books.size() + " books added", null);
    }
}
