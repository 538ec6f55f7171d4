/*
 * Declares the library endpoints as Retrofit calls relative to the base URL that
 * PeltavioLibraryClient sets. Each method returns a Call, which the caller enqueues for an
 * asynchronous result. The three GETs take the school id as the SchoolId query string, and the
 * POST sends a JSON body.
 */
package com.peltavio.library.retrofit;

import com.peltavio.library.models.request.UploadBooks;
import com.peltavio.library.models.response.core.BookTagsResponse;
import com.peltavio.library.models.response.core.LibraryResponse;
import com.peltavio.library.models.response.core.SelectShelfResponse;
import com.peltavio.library.models.response.core.UploadBooksResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The library service: a school's book records, shelves and tags, and the upload of new books.
 */
public interface PeltavioLibraryApiService {

    /**
     * Both values go as strings, so school 12 and page 1 append SchoolId=12&PageNumber=1 to the
     * path.
     */
    @GET("api/Library/GetLibraryDetails")
    Call<LibraryResponse> getLibraryDetails(@Query("SchoolId") String schoolId, @Query("PageNumber") String pageNumber);

    @GET("api/Library/GetShelves")
    Call<SelectShelfResponse> getShelves(@Query("SchoolId") String schoolId);

    @GET("api/Library/GetBookTags")
    Call<BookTagsResponse> getBookTags(@Query("SchoolId") String schoolId);

    /**
     * The UploadBooks object becomes the request body through the client's Gson converter.
     */
    @POST("api/Library/SendBooksData")
    Call<UploadBooksResponse> sendBooksData(@Body UploadBooks uploadBooks);
}
