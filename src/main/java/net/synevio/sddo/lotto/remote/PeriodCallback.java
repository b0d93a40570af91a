/*
 * A Retrofit callback for the lottery period request. A successful response with a body stores the
 * periods in AppState and replaces the host's activity with LottoSheet. Any other outcome sends an
 * error string to host.onFailed.
 */
package net.synevio.sddo.lotto.remote;

import android.content.Intent;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.synevio.sddo.LottoSheet;
import net.synevio.sddo.like.LotteryPeriod;
import app.synevio.ui.FailureDialog;

/**
 * The host passed in must be a FailureDialog, because the success path casts it.
 */
public class PeriodCallback implements Callback<LotteryPeriod> {
    public final RetrofitProvider.MessageHost host;

    public PeriodCallback(RetrofitProvider retrofitProvider, RetrofitProvider.MessageHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<LotteryPeriod> call, Response<LotteryPeriod> response) {
        Log.d("HAY", "onResponse: " + response.isSuccessful() + " | " + response.body());

        // Periods are stored only when response.isSuccessful() holds and a body is present; otherwise the
        // status text goes to onFailed.
        if (response.isSuccessful() && response.body() != null) {
            LotteryPeriod item = response.body();
            // The periods go into static AppState before the activity switch, so they outlive the
            // activity that is finished below.
            AppState.periods = item.getPeriod();

            // update is used only in the log line below.
            String update = item.getUpdate();
            FailureDialog dialog = (FailureDialog) host;
            if (dialog == null) {
                throw null;
            }
            Log.d("HAY", "lottoPeriod (" + AppState.periods.size() + ") :: " + update);
            // Starts LottoSheet, turns off the transition animation with (0, 0), then finishes the
            // current activity so that Back does not return to it.
            Intent intent = new Intent(dialog.activity.context, LottoSheet.class);
            dialog.activity.startActivity(intent);
            dialog.activity.overridePendingTransition(0, 0);
            dialog.activity.finish();

        } else {
            // response.message() is the HTTP reason phrase of the response.
            String error = "Success => " + response.message();
            host.onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<LotteryPeriod> call, Throwable throwable) {
        // Network and conversion errors arrive here, and their toString (class name and message)
        // is passed on.
        host.onFailed(throwable.toString());
    }
}
