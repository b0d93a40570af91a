/*
 * Loads the lottery sheet for one draw date. The date comes from the date_db and date_th intent
 * extras, or from the first entry of AppState.periods when no extras are passed. A 50 ms delayed
 * post then requests the sheet through the Retrofit service, with a SheetCallback that gets the
 * provider and a failure handler bound to this activity. density, dateTh and lotterySheet are
 * static, so other classes can read them; lotterySheet is not assigned here.
 */
package net.synevio.sddo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.synevio.ui.LottoSheetFailure;
import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.lotto.remote.RetrofitProvider;
import net.synevio.sddo.lotto.remote.SheetCallback;

import net.synevio.sddo.like.LotterySheet;
import net.synevio.sddo.lotto.RetrofitService;

public class LottoSheet extends AppCompatActivity
{
    public Context context;

    public static float density;
    public static String dateTh;
    public static LotterySheet lotterySheet;

    /**
     * Builds a fresh provider on each call; enqueue runs the request asynchronously and hands the
     * result or the failure to SheetCallback.
     */
    public static void loadSheet(LottoSheet activity, String dateDb)
    {
        RetrofitProvider retrofitProvider = new RetrofitProvider();
        RetrofitService retrofitService = retrofitProvider.getRetrofit().create(RetrofitService.class);
        retrofitService.getSheet(dateDb).enqueue(new SheetCallback(retrofitProvider, new LottoSheetFailure(activity)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        density = getResources().getDisplayMetrics().density;
        context = this;
        String dateDb;
        // AppState.periods must be non-empty only when no extras are passed. If extras exist but
        // lack a key, getString returns null.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
        {
            dateDb = AppState.periods.get(0).getDate_db();
            dateTh = AppState.periods.get(0).getDate_th();
        }
        else
        {
            dateDb = extras.getString("date_db");
            dateTh = extras.getString("date_th");
        }
        // The post runs after onCreate returns; dateDb is assigned exactly once, so the Runnable
        // can capture it.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadSheet(LottoSheet.this, dateDb);
            }
        }, 50);
    }
}
