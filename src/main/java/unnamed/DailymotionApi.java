/*
 * Retrofit call for the channels path; every map entry becomes a query parameter.
 */
package unnamed;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DailymotionApi {

    @GET("channels")
    Call<ChannelListResponse> getChannels(@QueryMap Map<String, String> params);
}
