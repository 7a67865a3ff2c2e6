/*
 * Builds the Retrofit service for the data server and hands out one shared client. getInstance
 * rereads the base URL on every call and builds a new client only when it differs from the cached
 * client's URL, so a caller that keeps an old Service keeps talking to the old URL.
 */
package com.yr.appdata;

import com.yr.sp.bean.BaseResult;
import com.yr.sp.bean.CinemaPlanInfo;
import com.yr.sp.bean.CinemaSearchInfo;
import com.yr.sp.bean.HomeCinemaInfo;
import com.yr.sp.bean.HomeMovieInfo;
import com.yr.sp.bean.MovieDetailInfo;
import com.yr.sp.bean.MovieSearchInfo;
import com.yr.sp.bean.TheaterInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The data server's Retrofit service. Its base URL is the string resource api_base_url, which the
 * preference of the same name overrides; a changed URL builds a new service.
 */
public class ApiClient {

    public static final String PREF_BASE_URL = "api_base_url";

    private static ApiClient instance;

    private final String baseUrl;
    private final Service service;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // Gson turns the JSON bodies into the bean classes, and the RxJava2 adapter lets each
        // method return an Observable that runs its call on the subscribing thread.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * synchronized so the URL check and the rebuild happen as one step across threads.
     */
    public static synchronized ApiClient getInstance() {
        // The resource string is only the default passed to getPref, so a stored preference always
        // wins.
        String baseUrl = AppContext.getPref(PREF_BASE_URL, AppContext.getContext().getString(R.string.api_base_url));
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }

    public interface Service {
        /**
         * The paths have no leading slash, so they resolve under the base URL's path rather than
         * at the host root.
         */
        @GET("home/movies")
        Observable<HomeMovieInfo> getHomeData();

        @GET("home/cinemas")
        Observable<HomeCinemaInfo> getHomeCinemaNomal();

        @GET("movie/search")
        Observable<MovieSearchInfo> searchMovie(@Query("key") String key);

        @GET("cinema/search")
        Observable<CinemaSearchInfo> searchCinema(@Query("key") String key);

        @GET("cinema/plans")
        Observable<CinemaPlanInfo> getCinemaPlans(@Query("movieId") int movieId, @Query("date") String date);

        @GET("movie/detail")
        Observable<MovieDetailInfo> getMovieDetail(@Query("movieId") int movieId);

        @GET("theater")
        Observable<BaseResult<TheaterInfo>> getTheaterInfo(@Query("cinemaId") int cinemaId);

        /** Cities by first letter, letters in order. */
        @GET("city/list")
        Observable<BaseResult<Map<String, List<String>>>> getCityList();
    }
}
