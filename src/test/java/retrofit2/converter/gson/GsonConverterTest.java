/*
 * Checks that GsonConverterFactory's response-body converter reads exactly one JSON document: a
 * single object parses into LotteryPeriod, where the d field comes back through getDate_db, and
 * any content after that document fails.
 */
package retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.stream.MalformedJsonException;

import java.lang.annotation.Annotation;

import net.synevio.sddo.like.LotteryPeriod;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Converter;

public class GsonConverterTest {

    @Test
    public void responseBodyMustHoldOneJsonDocument() throws Exception {
        Converter<ResponseBody, ?> converter = new GsonConverterFactory(new Gson()).responseBodyConverter(LotteryPeriod.class, new Annotation[0], null);
        MediaType json = MediaType.get("application/json");
        LotteryPeriod period = (LotteryPeriod) converter.convert(ResponseBody.create(json,
                "{\"update\":\"u\",\"data\":[{\"d\":\"2026-12-01\",\"th\":\"1\",\"y\":\"2026\"}]}"));
        assertEquals("2026-12-01", period.getPeriod().get(0).getDate_db());
        try {
            // A strict Gson reader rejects a second top-level value outright with
            // MalformedJsonException.
            converter.convert(ResponseBody.create(json, "{\"update\":\"u\"} {}"));
            fail();
        } catch (MalformedJsonException expected) {
        }
        Converter<ResponseBody, ?> lenient = new GsonConverterFactory(new GsonBuilder().setLenient().create())
                .responseBodyConverter(LotteryPeriod.class, new Annotation[0], null);
        try {
            // A lenient reader accepts the second value, so the failure comes from the converter's
            // own check that the reader reached the end of the document.
            lenient.convert(ResponseBody.create(json, "{\"update\":\"u\"} {}"));
            fail();
        } catch (JsonIOException e) {
            assertEquals("JSON document was not fully consumed.", e.getMessage());
        }
    }
}
